/*
 * Test of the home feed in MainActivity under the full application after the user's consent. It
 * finds the HomeFragment among the activity's fragments and checks the menu grid labels and the
 * cards in the consultant pager. It also checks the new-house HouseListFragment among the home
 * fragment's child fragments. It then clears earlier started intents and taps the 人气榜单 item, which
 * must open HouseResourceRankingListActivity at index 0.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.activity.HouseResourceRankingListActivity;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the home feed: menu grid, recommended houses, consultants (job 2, home). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeJobTest {

    @Test
    public void theHomeShowsAllMenuItemsRecommendedHousesAndConsultantsAndTheThirdItemOpensItsList() throws Exception {
        Application app = TestApp.consented();
        Intent intent = new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MainActivity main = TestApp.open(MainActivity.class, intent, 4000);
        HomeFragment home = null;
        // The last HomeFragment found wins; if none is attached, home stays null and the next
        // assertion fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        assertNotNull(home);

        RecyclerView menu = home.getView().findViewById(R.id.gv_modular);
        List<String> menuTexts = TestApp.shownTexts(menu);
        assertTrue(menuTexts.toString(), menuTexts.containsAll(Arrays.asList("新房", "二手房", "人气榜单")));
        List<String> consultants = TestApp.shownTexts(home.getView().findViewById(R.id.vp_zxs));
        assertTrue(consultants.toString(), consultants.contains("王顾问"));
        // consultantOrBroker.htm: the broker 李经纪 has no comment and four houses; three fit his card
        assertTrue(consultants.toString(), consultants.containsAll(Arrays.asList("李经纪", "江南西花园", "中海花城湾")));
        List<String> houses = null;
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            // Only the child list whose type argument is NEW_PROPERTY_TYPE is read. If none
            // matches, houses stays null and the assertion below fails with "null" as its message.
            if (fragment instanceof HouseListFragment && "NEW_PROPERTY_TYPE".equals(fragment.getArguments().getString("type"))) {
                RecyclerView rows = fragment.getView().findViewById(R.id.rl_house_list);
                assertTrue(rows.isShown() && rows.getHeight() > 0);
                houses = TestApp.shownTexts(rows);
            }
        }
        // The texts must include both houses and the link row for more new houses.
        assertTrue(String.valueOf(houses), houses.containsAll(Arrays.asList("天河云峰花园", "番禺星河湾畔", "查看更多新房")));

        drainStarted();
        View third = itemWithText(menu, "人气榜单");
        third.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HouseResourceRankingListActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default tells a missing extra apart from index 0.
        assertEquals(0, next.getIntExtra("index", -1));
    }

    /**
     * Scans only attached children, so the item must be laid out on screen. A miss fails the test
     * with the label in the message.
     */
    private static View itemWithText(RecyclerView menu, String text) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each grid child's ll_gv is the clickable item holding the label.
            View item = menu.getChildAt(i).findViewById(R.id.ll_gv);
            TextView label = item.findViewById(R.id.text);
            if (text.equals(label.getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static void drainStarted() {
        // Polling until null discards every intent started so far, so the next read returns the
        // tap's intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // earlier starts (update check, services) are not this test's
        }
    }
}
