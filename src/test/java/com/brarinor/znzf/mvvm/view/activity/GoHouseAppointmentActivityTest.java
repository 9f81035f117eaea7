package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Booking a viewing from a detail page: a free-time page and the next seven days (job 24, appointment). */
@RunWith(RobolectricTestRunner.class)
public class GoHouseAppointmentActivityTest {

    private static GoHouseAppointmentActivity open(HouseSubscribeDialogUtils.HouseType type) {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        GoHouseAppointmentActivity.startActivity(detail, type, "H1", "B2", "U3", "", "", "W4");
        Intent sent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(GoHouseAppointmentActivity.class, sent).setup().get();
    }

    @Test
    public void aSecondHandListingBooksAViewingOverEightPages() {
        GoHouseAppointmentActivity booking = open(HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE);
        assertEquals("预约看房", ((TextView) booking.findViewById(R.id.title_bar_centre)).getText().toString());
        assertEquals(8, ((ViewPager) booking.findViewById(R.id.mPager)).getAdapter().getCount());
    }

    @Test
    public void aNewHouseBooksACar() {
        GoHouseAppointmentActivity booking = open(HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE);
        assertEquals("预约专车", ((TextView) booking.findViewById(R.id.title_bar_centre)).getText().toString());
    }
}
