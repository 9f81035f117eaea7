/*
 * Opens rental R880021 through JumpUtils.jumpToSecondRentHouseDetail and checks that its bargain
 * button opens the bargain panel with the rent quoted. The flow matches the sale listings: log in,
 * start from a blank activity, then take the detail screen from TestApp.next.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.app.Activity;
import android.view.View;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A rental listing from JumpUtils.jumpToSecondRentHouseDetail: its bargain button (job bargain). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SecondRentHouseDetailActivityTest {

    @Test
    public void theBargainButtonOpensTheBargainPanel() throws Exception {
        TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // getZuFangInfo.htm serves rental R880021, 5800 a month, with broker 王志明
        JumpUtils.jumpToSecondRentHouseDetail(list, "R880021", "RENT");
        Activity detail = TestApp.next(3000);
        assertTrue(detail instanceof SecondRentHouseDetailActivity);

        // The button is found by its visible text. A null result fails the next assertion, whose
        // message lists every shown text to help diagnose it.
        View bargain = TestApp.shownText(detail.getWindow().getDecorView(), "提出价格 帮您议价");
        assertNotNull(TestApp.shownTexts(detail.getWindow().getDecorView()).toString(), bargain);
        bargain.performClick();
        // idle(300) lets the panel open before its texts are read.
        TestApp.idle(300);
        List<String> shown = TestApp.shownTexts(detail.findViewById(R.id.ll_dialog_view));
        // For a rental the price is quoted as a plain number, without the 万 used for sale prices.
        assertTrue(shown.toString(), shown.contains("房主当前定价5800，合理出价成功率更高哦"));
    }
}
