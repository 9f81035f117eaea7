/*
 * Opens the broker's store listings as a SALES user. It checks that the list shows two listings
 * with their estate, layout, area, tag and price texts and no monthly rent price. It also checks
 * that tapping the left part of the first row starts SecondHouseDetailActivity with that listing's
 * propertyId.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondHouseDetailActivity;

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

/** A broker manages the listings of his store (job 49, brokerstore): 房源管理 (ToType FYGL). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ManageMyStoreTest {

    @Test
    public void myTwoListingsAreShownAndOneOpensItsDetail() throws Exception {
        TestApp.loggedIn("b1", "王经纪", "13900000000", "SALES");
        // The 1500 ms idle lets the listings load before the list is read.
        Activity store = TestApp.open(ManageMyStore.class, new Intent(RuntimeEnvironment.getApplication(), ManageMyStore.class), 1500);

        ListView list = store.findViewById(R.id.refreshListView);
        assertTrue(list.isShown());
        // The adapter count is the number of rows the list holds, two here.
        assertEquals(2, list.getAdapter().getCount());
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("翠湖花园", "3房2厅", "89㎡", "满五唯一", "300万",
                "锦绣花园", "2房1厅", "260万")));
        // A monthly rent price must not show among these listings.
        assertTrue(!shown.contains("5200元/月"));

        // performClick returns true only if layout_left has its own click listener, so a tap on
        // that part of the row starts the detail.
        assertTrue(list.getChildAt(0).findViewById(R.id.layout_left).performClick());
        // getNextStartedActivity hands back, and removes, the intent of the next activity started
        // through the application.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecondHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9001", detail.getStringExtra("propertyId"));
    }
}
