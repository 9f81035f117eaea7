/*
 * Opens shop 401 for sale through JumpUtils.jumpToSecondShopHouseDetail and checks two parts of
 * its page. The first is the find-shop card for a user with no card yet. The second is the hotline
 * dialog that both contact buttons fall back to when the shop has no broker. Both tests log in,
 * start from a blank activity and take the detail screen from TestApp.next.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A shop for sale from JumpUtils.jumpToSecondShopHouseDetail, and its 帮我找商铺 card (job find-shop). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SecondShopHouseDetailActivityTest {

    @Test
    public void theFindShopCardOfAUserWithoutACardShowsNoAreaYet() throws Exception {
        TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // getShopInfo.htm serves shop 401 and a card info without a card and without areas.
        JumpUtils.jumpToSecondShopHouseDetail(list, "401", "SALE", null, null);
        Activity detail = TestApp.next(3000);
        assertTrue(detail instanceof SecondShopHouseDetailActivity);
        // The shop's title text confirms that the served shop was loaded.
        assertTrue(TestApp.shownTexts(detail.getWindow().getDecorView()).contains("北京路临街旺铺 人流密集"));

        View card = detail.findViewById(R.id.ll_findhouse);
        List<String> shown = TestApp.shownTexts(card);
        // With no card, the section offers to add one.
        assertTrue(shown.toString(), shown.contains("添加找房卡"));
        // With no areas, the location line holds an empty string.
        assertEquals("", ((TextView) card.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void askingAboutAShopWithoutABrokerOffersTheHotline() throws Exception {
        TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // getShopInfo.htm serves shop 401 without a broker; contactUs.htm the hotline.
        JumpUtils.jumpToSecondShopHouseDetail(list, "401", "SALE", null, null);
        Activity detail = TestApp.next(3000);

        // Both contact buttons must lead to the same hotline dialog.
        for (String button : new String[]{"在线咨询", "咨询经纪 预约看房"}) {
            TestApp.shownText(detail.getWindow().getDecorView(), button).performClick();
            TestApp.idle(1000);
            // getLatestDialog returns the most recent dialog, so it is read only after idle(1000)
            // has given the click time to show one.
            Dialog hotline = ShadowDialog.getLatestDialog();
            assertTrue(button, hotline != null && hotline.isShowing());
            assertEquals("400-830-1234", ((TextView) hotline.findViewById(R.id.text)).getText().toString());
            // Dismissing matters for the second pass. If that click showed no dialog,
            // getLatestDialog would return this one, and because it is dismissed the isShowing
            // check would fail instead of passing on a stale dialog.
            hotline.dismiss();
        }
    }
}
