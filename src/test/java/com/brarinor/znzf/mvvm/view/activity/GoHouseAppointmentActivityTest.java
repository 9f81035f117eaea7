/*
 * Checks the viewing-booking screen as a detail page opens it for house 1001 and broker B2603. One
 * test books a second-hand viewing: it taps tomorrow's weekday tab, picks the all-day slot and
 * submits. It then checks the see_house_order.htm parameters and the success dialog. Another test
 * checks only the title a new house gets. A third moves the default time zone so the local clock
 * reads 23:30, then checks that today's time picker offers no periods, restoring the zone
 * afterwards. The clickable helper finds controls by their shown text, because the indicator tabs
 * are reached that way.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.mvvm.view.fragment.GoHouseAppointmentOptionalFragment;
import com.brarinor.znzf.mvvm.view.fragment.GoHouseAppointmentWeekFragment;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.view.wheelview.weight.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a viewing from a detail page (job 24, appointment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GoHouseAppointmentActivityTest {

    private static GoHouseAppointmentActivity open(HouseSubscribeDialogUtils.HouseType type) throws Exception {
        // The logged-in number 13800002603 is what the booking form later shows masked and sends
        // as user_tel.
        TestApp.loggedIn("U2603", "黄先生", "13800002603", "CLIENT_USER");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the house type, house id 1001, broker B2603 and user U2603, followed
        // by three empty strings.
        GoHouseAppointmentActivity.startActivity(detail, type, "1001", "B2603", "U2603", "", "", "");
        return (GoHouseAppointmentActivity) TestApp.next(1000);
    }

    /** The view showing the text, or the first of its parents that takes clicks. */
    private static View clickable(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            // Climbs until it finds a view with a click listener; if none has one, it stops at the
            // top view, whose performClick then does nothing useful.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSecondHandViewingIsBookedForTomorrow() throws Exception {
        GoHouseAppointmentActivity booking = open(HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE);
        assertEquals("预约看房", ((TextView) booking.findViewById(R.id.title_bar_centre)).getText().toString());
        // The weekday label and the sent book_date are both derived from this same date, so the
        // test holds on any day it runs.
        Date tomorrow = DateUtils.getDateAfter(new Date(), 1);
        clickable(booking.findViewById(R.id.magic_indicator), DateUtils.getWeekOfDate(tomorrow)).performClick();
        TestApp.idle(500);
        View page = null;
        for (Fragment fragment : booking.getSupportFragmentManager().getFragments()) {
            // The test expects tomorrow's tab to show the week page whose pageIndex argument is 2;
            // if none matches, page stays null and the next line throws.
            if (fragment instanceof GoHouseAppointmentWeekFragment && fragment.getArguments().getInt("pageIndex") == 2) {
                page = fragment.getView();
            }
        }
        assertTrue(page.isShown() && page.getHeight() > 0);
        page.findViewById(R.id.linear_oneday).performClick();
        // The number 13800002603 is shown with its middle four digits masked as 138****2603.
        assertTrue(TestApp.shownTexts(page).contains("138****2603"));
        page.findViewById(R.id.textView_submit).performClick();
        TestApp.idle(1000);

        List<BackendStandIn.Request> sent = TestApp.requests("activityregisterNew/see_house_order.htm");
        // Exactly one order must be sent, so a double submit would fail here.
        assertEquals(1, sent.size());
        Map<String, String> order = TestApp.params(sent.get(0));
        assertEquals("1001", order.get("objId"));
        assertEquals("B2603", order.get("brokerId"));
        assertEquals("13800002603", order.get("user_tel"));
        assertEquals(DateUtils.getYMDTime(tomorrow), order.get("book_date"));
        // Tapping linear_oneday chooses the whole-day slot, sent as book_time "随时可看" with period
        // "allDay".
        assertEquals("随时可看", order.get("book_time"));
        assertEquals("allDay", order.get("period"));
        // The success dialog is the latest dialog shown after the submit.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertTrue(TestApp.shownTexts(done.getWindow().getDecorView()).contains("预约看房成功"));
    }

    @Test
    public void aNewHouseBooksACar() throws Exception {
        GoHouseAppointmentActivity booking = open(HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE);
        assertEquals("预约专车", ((TextView) booking.findViewById(R.id.title_bar_centre)).getText().toString());
    }

    @Test
    public void todaysTimePickerOpensLateInTheEvening() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The number of milliseconds in a day.
        long day = 24 * 3600 * 1000L;
        // The local clock reads 23:30, when every period of today is over.
        long offset = ((23 * 3600 + 1800) * 1000L - new Date().getTime() % day + day) % day;
        // Offsets above half a day are moved back by a day to stay within ±12 hours, so +13:30
        // becomes −37800000 (−10:30), which still gives a local time of 23:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "GMT+late"));
        // The finally block restores the original zone even when an assertion fails, so later
        // tests keep the real clock.
        try {
            GoHouseAppointmentActivity booking = open(HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE);
            clickable(booking.findViewById(R.id.magic_indicator), "自选").performClick();
            TestApp.idle(500);
            View page = null;
            for (Fragment fragment : booking.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GoHouseAppointmentOptionalFragment) {
                    page = fragment.getView();
                }
            }
            page.findViewById(R.id.textView_select_date).performClick();
            // Confirming the date popup without turning its wheel keeps the default date, which
            // must be today.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_confirm).performClick();
            assertTrue(((TextView) page.findViewById(R.id.textView_select_date)).getText().toString().startsWith(DateUtils.getYMDTime(new Date())));

            page.findViewById(R.id.textView_select_time).performClick();
            View times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(times.findViewById(R.id.wheelViewTime_Appointment).isShown());
            // At 23:30 the time wheel must hold no entries, because every period of today has
            // ended.
            assertEquals(0, ((WheelView) times.findViewById(R.id.wheelViewTime_Appointment).findViewById(R.id.wheel1)).getCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
