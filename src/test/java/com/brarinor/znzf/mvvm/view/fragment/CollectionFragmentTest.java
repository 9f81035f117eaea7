/*
 * Tests of the favourites tab of MainActivity under the full application, logged in as a client
 * user. The first test checks the per-kind count titles, both saved new houses and, after
 * scrolling to the end, the find-house card shown when there is no more data. The second swipes
 * the tab's pager to its seventh page, leaves for the settings tab and comes back. It then checks
 * that the page is kept, the manage button is hidden and the count titles are filled again.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Favourites (tab 收藏): the counts per kind, the saved houses of the first kind and the find-house card after them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CollectionFragmentTest {

    @Test
    public void theFavouritesTabListsBothSavedNewHouses() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        MainActivity main = TestApp.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 1000);
        // Clicking the radio button switches tabs, and idling lets the fragment's requests return
        // and its list lay out.
        main.findViewById(R.id.rb_collection).performClick();
        TestApp.idle(2500);

        List<String> shown = TestApp.shownTexts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("新房(2)") && shown.contains("二手房(2)"));
        RecyclerView list = main.findViewById(R.id.rv_coll);
        assertTrue(list.isShown() && list.getHeight() > 0);
        List<String> rows = TestApp.shownTexts(list);
        assertTrue(rows.toString(), rows.contains("珠江新城·云璟花园"));
        assertTrue(rows.toString(), rows.contains("番禺万博·悦湖轩"));

        // after the saved houses, the find-house card (no card made yet)
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.idle(500);
        View card = list.getChildAt(list.getChildCount() - 1);
        assertEquals("没有更多数据，试试找房卡，帮您高效找房", ((TextView) card.findViewById(R.id.tv_text)).getText().toString());
        assertTrue(card.findViewById(R.id.find_house).isShown());
        assertTrue(TestApp.shownTexts(card).contains("一键生成"));
    }

    @Test
    public void theCountsComeBackWhileTheAgentPageIsShown() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        MainActivity main = TestApp.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 1000);
        main.findViewById(R.id.rb_collection).performClick();
        TestApp.idle(2500);

        // the seventh page (agents) has no tab title; swiping there, leaving the tab and coming back asks for the counts again
        ViewPager pager = main.findViewById(R.id.vp_collection);
        // Index 6 is the seventh page, the one without a tab title.
        pager.setCurrentItem(6);
        TestApp.idle(1000);
        main.findViewById(R.id.rb_setting).performClick();
        TestApp.idle(1000);
        main.findViewById(R.id.rb_collection).performClick();
        TestApp.idle(2500);

        View favourites = null;
        // Scans the attached fragments for the CollectionFragment's view, which holds the tab's
        // own widgets; the last match wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CollectionFragment) {
                favourites = fragment.getView();
            }
        }
        assertEquals(6, pager.getCurrentItem());
        // On this page the manage button stays hidden.
        assertEquals(View.GONE, favourites.findViewById(R.id.tv_manage).getVisibility());
        List<String> titles = TestApp.shownTexts(favourites.findViewById(R.id.magic_indicator));
        // The count title is back after returning, so the counts were requested again.
        assertTrue(titles.toString(), titles.contains("二手房(2)"));
    }
}
