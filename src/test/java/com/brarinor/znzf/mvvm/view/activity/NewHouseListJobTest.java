/*
 * Opens the new-house list with type NEW_PROPERTY_TYPE for a logged-in client and checks that the
 * rows show the test server's houses, districts and per-square-metre prices. It then checks that
 * tapping a row starts NewHouseDetailActivity with that house's ID. row() is package-visible
 * because the rental list test reuses it to find rows by title.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseDetailActivity;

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

/** Browsing new-house listings from the home 新房 button (job 5, list-new). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewHouseListJobTest {

    /** A row of the house list whose title is the given text. */
    static View row(RecyclerView list, String title) {
        // Only laid-out children are scanned, so a row scrolled off screen is not found. The first
        // row whose tv_house_title matches is returned, and contentEquals compares the
        // CharSequence directly.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_house_title);
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        // Failing with every text the list shows makes it plain which titles were on screen
        // instead.
        throw new AssertionError("no row " + title + " in " + TestApp.shownTexts(list));
    }

    @Test
    public void theListShowsTheServersHousesAndARowOpensItsDetail() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        Intent intent = new Intent(app, NewHouseResourcesActivity.class).putExtra("type", "NEW_PROPERTY_TYPE");
        NewHouseResourcesActivity activity = TestApp.open(NewHouseResourcesActivity.class, intent, 3000);

        RecyclerView list = activity.findViewById(R.id.house_rv);
        assertTrue(list.isShown() && list.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("天河云峰花园", "天河·珠江新城", "68000元/㎡", "番禺星河湾畔", "32000元/㎡")));

        // Each call pops one queued intent, so draining here leaves the row tap's intent as the
        // next one read.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the row's start is looked at
        }
        row(list, "天河云峰花园").findViewById(R.id.rl_house).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // "101" is the ID the test server gives 天河云峰花园, passed to the detail screen as houseId.
        assertEquals("101", detail.getStringExtra("houseId"));
    }
}
