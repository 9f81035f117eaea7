/*
 * Checks, under Robolectric with native graphics on a fixed 360x760dp screen, that the commercial
 * list opened for shops for sale shows the titles and prices the back end returns, and that
 * clicking a row starts the shop detail screen for that listing.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondShopHouseDetailActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing shops for sale from the home 商业 button (job 8, list-business). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BusinessHouseListJobTest {

    @Test
    public void theListShowsTheServersShopsAndARowOpensItsDetail() throws Exception {
        // The user is logged in before the activity opens, so the screen starts with a session
        // already present.
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        // The two extras pick the commercial list and, within it, shops for sale.
        Intent intent = new Intent(app, BusinessHouseResourceActivity.class)
                .putExtra("type", "BUSINESSHOUSE").putExtra("businessType", "STORE_SALES");
        BusinessHouseResourceActivity activity = TestApp.open(BusinessHouseResourceActivity.class, intent, 3000);

        RecyclerView list = activity.findViewById(R.id.house_rv);
        // isShown alone still passes for a view of zero height, so the height check makes sure the
        // list was really laid out.
        assertTrue(list.isShown() && list.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("北京路临街旺铺 人流密集", "320万", "天河路商场首层铺位", "260万")));

        // Drains every activity started while opening, so the single intent read after the click
        // can only be the one the row started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the row's start is looked at
        }
        // The click goes to the row's rl_house view, which the assertions below expect to start
        // the detail screen.
        NewHouseListJobTest.row(list, "北京路临街旺铺 人流密集").findViewById(R.id.rl_house).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecondShopHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id is read as a String extra, so an id put as a number would come back null and fail
        // here.
        assertEquals("401", detail.getStringExtra("propertyId"));
    }
}
