/*
 * Opens the report screen for a second-hand listing directly from an Intent and checks the listing
 * number, the character counter and the submit button. The first test passes the propertyId and
 * propertyNo extras. The second passes none, and that absence is what hides the number row.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Reporting an error in a second-hand listing (job 20, report-listing). */
@RunWith(RobolectricTestRunner.class)
public class ReportSecondHouseActivityTest {

    @Test
    public void theListingNumberShowsAndTheCounterFollowsTheText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportSecondHouseActivity.class)
                .putExtra("propertyId", "88").putExtra("propertyNo", "GZ0012");
        ReportSecondHouseActivity report = Robolectric.buildActivity(ReportSecondHouseActivity.class, intent).setup().get();
        TextView number = report.findViewById(R.id.tv_propertyNo);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("GZ0012", number.getText().toString());
        // tv_bh is the label beside the number, and its visibility follows the number's.
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_bh).getVisibility());

        ((EditText) report.findViewById(R.id.et)).setText("价格不对");
        // The counter shows text length over a limit of 100, so the four characters of 价格不对 give
        // 4/100.
        assertEquals("4/100", ((TextView) report.findViewById(R.id.tv_totle)).getText().toString());

        // with no reason ticked the page stays open (the refusal toast itself is in the fault report)
        report.findViewById(R.id.title_bar_right_icon4).performClick();
        // isFinishing stays false because the click with no reason ticked never asks the activity
        // to finish.
        assertFalse(report.isFinishing());
    }

    @Test
    public void withoutANumberTheLabelIsHiddenToo() {
        ReportSecondHouseActivity report = Robolectric.buildActivity(ReportSecondHouseActivity.class).setup().get();
        // Without a propertyNo extra, both the number and its label are GONE rather than left
        // blank.
        assertEquals(View.GONE, report.findViewById(R.id.tv_propertyNo).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.tv_bh).getVisibility());
    }
}
