/*
 * Opens the hot list for a user who has given consent. It checks that at least one recorded
 * getHotWatchList request carries "9999" in its body, and that the list lays out two ranked rows
 * with their numbers and titles.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertTrue;

/** The hot list, from the news column's more link (job: news), served by the second server (IP.ZT_URL). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HotListActivityTest {

    @Test
    public void theNationalHotListShowsItsRankedRows() throws Exception {
        Application app = TestApp.consented();
        // TestApp.open builds the activity from the intent; the 1500 is passed through to TestApp
        // along with it.
        Activity hot = TestApp.open(HotListActivity.class, new Intent(app, HotListActivity.class), 1500);

        // Only one matching request is needed, so other getHotWatchList requests may carry other
        // bodies.
        assertTrue(TestApp.requests("getHotWatchList").stream().anyMatch(r -> r.body.contains("\"9999\"")));
        RecyclerView list = hot.findViewById(R.id.rv_hot_list);
        // Exactly two rows must be attached, and the second must have a real height, so it is laid
        // out and not just bound.
        assertTrue(list.isShown() && list.getChildCount() == 2 && list.getChildAt(1).getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        // The rank numbers are shown zero-padded, as "01" and "02".
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("01", "天河新盘开盘首日成交过半",
                "02", "广州二手房成交量连续三月上涨")));
    }
}
