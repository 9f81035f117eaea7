/*
 * Opens MortgageProgressActivity through the menu code AJCX and checks it lists two mortgages with
 * their addresses and current steps. An item click must start MortgageDetailActivity with the
 * mortgage's ID. A second test finds the paid label on the paid bill and checks that tapping it
 * starts PayDetailsActivity with the bill number.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.view.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Follow my mortgage progress (job 46, progress): menu code AJCX opens MortgageProgressActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MortgageProgressActivityTest {

    @Test
    public void myTwoMortgagesShowTheirStepsAndOpenTheirDetail() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        // A throwaway activity is set up as the caller, since MyCallBack is built on an activity.
        MyCallBack.newInstance(Robolectric.setupActivity(Activity.class)).set("AJCX", "", "");
        // Idling first lets the menu code's work run before the started activity is taken.
        TestApp.idle(1000);
        Activity progress = TestApp.next(1000);
        // The exact class is compared, so a subclass would fail.
        assertEquals(MortgageProgressActivity.class, progress.getClass());

        ListView list = ((RefreshLayout) progress.findViewById(R.id.refreshLayout_mortgage)).getListView();
        assertTrue(list.isShown());
        // ListView's adapter count includes footer views once any are added, so they are taken off
        // to count only the mortgages.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("天河区翠湖花园3栋1203", "当前进度：银行审批",
                "越秀区锦绣花园8栋502", "当前进度：办理过户")));

        // Position 1 is the second mortgage, 越秀区锦绣花园8栋502, whose ID must be M1002;
        // performItemClick returns true only if an item listener ran.
        assertTrue(list.performItemClick(list.getChildAt(1), 1, 1));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MortgageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M1002", detail.getStringExtra("ID"));
    }

    @Test
    public void aPaidBillShowsPaidAndOpensItsPaymentDetails() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        MyCallBack.newInstance(Robolectric.setupActivity(Activity.class)).set("AJCX", "", "");
        TestApp.idle(1000);
        Activity progress = TestApp.next(1000);

        // toMortgageList.htm: the bill of 越秀区锦绣花园8栋502 is paid (billStatus P)
        ListView list = ((RefreshLayout) progress.findViewById(R.id.refreshLayout_mortgage)).getListView();
        // shownText returns null when no view shows 已支付, and the message then lists what was
        // shown.
        View paid = TestApp.shownText(list, "已支付");
        assertNotNull(TestApp.shownTexts(list).toString(), paid);
        // The paid label's own click starts the payment details, not the row's item click.
        paid.performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayDetailsActivity.class.getName(), details.getComponent().getClassName());
        // billNo must be B1002, the bill of that paid mortgage.
        assertEquals("B1002", details.getStringExtra("billNo"));
    }
}
