package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.app.Activity;
import android.app.Application;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A deal's detail (job deals) from JumpUtils.jumpToSecondHouseDealDetail, for a deal whose estate has listings for sale. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SecondHouseDealDetailActivityTest {

    @Test
    public void theDealShowsWithTheListingsForSaleInItsEstate() throws Exception {
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity deals = Robolectric.buildActivity(Activity.class).setup().get();

        JumpUtils.jumpToSecondHouseDealDetail(deals, "401");
        Activity detail = TestApp.next(3000);
        assertTrue(detail instanceof SecondHouseDealDetailActivity);
        assertNotEquals("数据解析失败", ShadowToast.getTextOfLatestToast());
        List<String> shown = TestApp.shownTexts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("珠江花城  3室2厅  98m²", "成交时间：2024-05-18")));
        List<String> forSale = TestApp.shownTexts(detail.findViewById(R.id.houseTypeView));
        assertTrue(forSale.toString(), forSale.containsAll(Arrays.asList("398万", "720万")));
    }
}
