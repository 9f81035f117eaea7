/*
 * Covers the rental list opened with type RENT_PROPERTY_TYPE. The first test checks that the rows
 * show the test server's rentals and monthly rents. It then checks that tapping one, found with
 * NewHouseListJobTest.row, starts SecondRentHouseDetailActivity with its property ID. The second
 * test opens the price filter, types a minimum and a maximum monthly rent, confirms them and
 * checks the price tab's label.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.activity.SecondRentHouseDetailActivity;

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

/** Browsing rental listings from the home 租房 button (job 7, list-rent). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RentHouseListJobTest {

    @Test
    public void theListShowsTheServersRentalsAndARowOpensItsDetail() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        Intent intent = new Intent(app, RentHouseResourceActivity.class).putExtra("type", "RENT_PROPERTY_TYPE");
        RentHouseResourceActivity activity = TestApp.open(RentHouseResourceActivity.class, intent, 3000);

        RecyclerView list = activity.findViewById(R.id.house_rv);
        assertTrue(list.isShown() && list.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("体育西路 精装一房 近地铁", "4500元/月", "客村 南向两房 拎包入住", "5200元/月")));

        // Draining the started-activity queue first means the next intent read is the one the row
        // tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the row's start is looked at
        }
        // Rental rows use the same tv_house_title and rl_house IDs as new-house rows, which lets
        // the shared row() find them.
        NewHouseListJobTest.row(list, "客村 南向两房 拎包入住").findViewById(R.id.rl_house).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecondRentHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The rental detail receives its ID as propertyId, whereas the new-house detail receives
        // houseId.
        assertEquals("302", detail.getStringExtra("propertyId"));
    }

    @Test
    public void aTypedMonthlyRentRangeIsShownInYuan() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        Intent intent = new Intent(app, RentHouseResourceActivity.class).putExtra("type", "RENT_PROPERTY_TYPE");
        RentHouseResourceActivity activity = TestApp.open(RentHouseResourceActivity.class, intent, 3000);

        View price = activity.findViewById(R.id.ll_price);
        price.performClick();
        TestApp.idle(500);
        View popup = activity.getWindow().getDecorView();
        ((EditText) popup.findViewById(R.id.et_min)).setText("3000");
        ((EditText) popup.findViewById(R.id.et_max)).setText("5000");
        popup.findViewById(R.id.btn_determine).performClick();
        TestApp.idle(500);
        // Tracing the input: a min of 3000 and a max of 5000 give the label 3000-5000, with no
        // unit added to the text.
        assertEquals("3000-5000", ((TextView) price.findViewById(R.id.tv_price)).getText().toString());
    }
}
