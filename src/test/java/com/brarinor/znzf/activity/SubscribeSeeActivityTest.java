/*
 * Tests of the booking list reached from the My tab. MyCallBack.jumpToActivity with ToType.WDYY
 * starts SubscribeSeeActivity from a bare Activity, and TestApp.next returns the started screen.
 * The recorded myBookList.htm request shows which user and house type the first page asks for. The
 * detail screen's comment form is checked through the parameters sent to dianPingForMyBook.htm.
 * The adapter's addData is observed to insert rows rather than redraw the whole list.
 * TestApp.loggedIn runs first because the user id that is sent comes from it.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SubscribeSeeAdapter;
import com.brarinor.znzf.bean.MySubscribeListBean;
import com.brarinor.znzf.utils.MyCallBack;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My bookings from the My tab (job 24, appointment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SubscribeSeeActivityTest {

    @Test
    public void myBookingsListTheBookingsOfTheFirstHouseType() throws Exception {
        Application app = TestApp.loggedIn("U2604", "周女士", "13800002604", "CLIENT_USER");
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        new MyCallBack(my).jumpToActivity(MyCallBack.ToType.WDYY);
        // TestApp.next is given 1500 ms and its result is cast, so any other screen starting here
        // fails the cast.
        SubscribeSeeActivity bookings = (SubscribeSeeActivity) TestApp.next(1500);

        // Only the first recorded request is read; usersId comes from the login above, and NEW is
        // the house type the first tab asks for.
        Map<String, String> asked = TestApp.params(TestApp.requests("activityregister/myBookList.htm").get(0));
        assertEquals("U2604", asked.get("usersId"));
        assertEquals("NEW", asked.get("houseType"));
        RecyclerView list = null;
        // Fragments are picked by their pageCodeIndex argument, not by list position; if none has
        // index 0, list stays null and the count check throws.
        for (Fragment page : bookings.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("pageCodeIndex") == 0) {
                list = page.getView().findViewById(R.id.recyclerview);
            }
        }
        assertEquals(2, list.getChildCount());
        // A positive height on the second row shows it was laid out, not only attached.
        assertTrue(list.getChildAt(1).getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("天河公园雅苑 3室2厅", "待确认", "珠江新城华庭 2室1厅", "已看房")));
    }

    @Test
    public void aCommentOnTheAgentIsSentAsTyped() throws Exception {
        TestApp.loggedIn("U2604", "周女士", "13800002604", "CLIENT_USER");
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the detail for booking 31 of house type NEW directly, without going through the
        // list.
        MyAppointmentDetailAcitivity.newInstance(my, 31, "NEW");
        Activity detail = TestApp.next(1500);

        detail.findViewById(R.id.btn_comment).performClick();
        TestApp.idle(300);
        View stars = detail.findViewById(R.id.star_rating);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the right edge of the rating bar selects the right-most
        // star, which the request must carry as grade E.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() - 1, 10, 0));
        ((EditText) detail.findViewById(R.id.et_content)).setText("准时 & 热情");
        detail.findViewById(R.id.tv_commit).performClick();
        TestApp.idle(1500);

        Map<String, String> sent = TestApp.params(TestApp.requests("activityregister/dianPingForMyBook.htm").get(0));
        assertEquals("E", sent.get("commentGrade"));
        assertEquals("准时 & 热情", sent.get("commentInfo"));
    }

    @Test
    public void aFurtherPageOfBookingsShowsBelowTheFirst() throws Exception {
        TestApp.loggedIn("U2604", "周女士", "13800002604", "CLIENT_USER");
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        new MyCallBack(my).jumpToActivity(MyCallBack.ToType.WDYY);
        SubscribeSeeActivity bookings = (SubscribeSeeActivity) TestApp.next(1500);
        RecyclerView list = bookings.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        assertEquals(2, list.getChildCount());

        // The third booking is parsed from JSON so it has the same shape as the items in the
        // loaded list.
        MySubscribeListBean.Data.Info next = new Gson().fromJson("{\"activityRegisterId\":26033,\"bookState\":\"已取消\","
                + "\"houseName\":\"体育西公寓 1室1厅\",\"bookTime\":\"2026-12-05 10:00\",\"brokerName\":\"张伟\"}", MySubscribeListBean.Data.Info.class);
        List<String> told = new ArrayList<>();
        // The observer records which range notification the adapter sends; a plain
        // notifyDataSetChanged goes to onChanged, records nothing and fails the check.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count);
            }
        });
        ((SubscribeSeeAdapter) list.getAdapter()).addData(Collections.singletonList(next));
        // With two rows present, one added item is reported as inserted at position 2 with count
        // 1.
        assertEquals("[inserted 2+1]", told.toString());
        // Idling lets the RecyclerView lay out the new row before the child count reaches 3.
        TestApp.idle(500);
        assertEquals(3, list.getChildCount());
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("天河公园雅苑 3室2厅", "珠江新城华庭 2室1厅", "体育西公寓 1室1厅")));
    }
}
