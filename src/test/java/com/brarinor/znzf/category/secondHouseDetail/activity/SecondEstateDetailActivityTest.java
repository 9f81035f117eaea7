package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.SameCommunityActivity;
import com.brarinor.znzf.category.secondHouseDetail.view.estateTrend.EstateDealPriceItem;
import com.brarinor.znzf.category.secondHouseDetail.view.estateTrend.EstateDealPriceLineGraphicView2;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Estate detail (job estate) from JumpUtils.jumpToSecondEstateDetail, with two neighbouring estates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SecondEstateDetailActivityTest {

    @Test
    public void theEstateShowsItsNeighbourhoodsSideBySide() throws Exception {
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        JumpUtils.jumpToSecondEstateDetail(list, "0", "301");
        Activity estate = TestApp.next(3000);
        assertTrue(estate instanceof SecondEstateDetailActivity);
        assertTrue(TestApp.shownTexts(estate.getWindow().getDecorView()).containsAll(Arrays.asList("珠江花城", "天河区花城大道88号")));
        ViewGroup cards = estate.findViewById(R.id.ll_neibu_content);
        assertEquals(2, cards.getChildCount());
        assertTrue(TestApp.shownTexts(cards.getChildAt(0)).containsAll(Arrays.asList("天河公园小区", "在售5套 | 在租3套")));
        assertTrue(TestApp.shownTexts(cards.getChildAt(1)).containsAll(Arrays.asList("华景新城", "在售8套 | 在租0套")));
        assertTrue("the second card lies beside the first", cards.getChildAt(1).getLeft() >= cards.getChildAt(0).getRight());
    }

    @Test
    public void navigatingToANearbyStoreBeforeTheOwnLocationIsKnownOffersTheMapApp() throws Exception {
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        SharedPreferencesUtil.saveString("USER_USERSLNG", "");
        SharedPreferencesUtil.saveString("USER_USERSLAT", "");
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduMap);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        // getEstateInfo.htm serves one store nearby, 花城大道店.
        JumpUtils.jumpToSecondEstateDetail(list, "0", "301");
        Activity estate = TestApp.next(3000);
        View store = estate.findViewById(R.id.secondNearbyDepartmentView);
        assertTrue(TestApp.shownTexts(store).contains("花城大道店"));
        store.findViewById(R.id.iv_navi).performClick();
        TestApp.idle(300);
        Dialog maps = ShadowDialog.getLatestDialog();
        assertTrue(maps != null && maps.isShowing());
        assertTrue(TestApp.shownTexts(maps.getWindow().getDecorView()).contains("百度地图"));
    }

    @Test
    public void theClosedSameCommunityListNoLongerReloadsOnLogin() throws Exception {
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToSecondEstateDetail(list, "0", "301");
        Activity estate = TestApp.next(3000);
        estate.findViewById(R.id.ll_nei_more).performClick();
        ActivityController<SameCommunityActivity> same = Robolectric.buildActivity(SameCommunityActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        TestApp.idle(1000);
        int asked = TestApp.requests("/getSameNeighborhood.htm").size();
        assertEquals(1, asked);

        same.get().findViewById(R.id.image_back).performClick();
        same.pause().stop().destroy();
        app.sendBroadcast(new Intent("com.brarinor.znzf.Login"));
        TestApp.idle(1000);
        assertEquals(asked, TestApp.requests("/getSameNeighborhood.htm").size());
    }

    @Test
    public void anEmptyDealListShowsTheServersMessage() throws Exception {
        TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToSecondEstateDetail(list, "0", "301");
        Activity estate = TestApp.next(3000);

        // getEstateDealInfo.htm answers 10001 with data null.
        estate.findViewById(R.id.ll_to_estate_average_price_detail).performClick();
        Activity prices = TestApp.next(3000);
        assertTrue(String.valueOf(prices), prices instanceof EstateAveragePriceDetailActivity);
        assertEquals("暂无成交记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePriceTrendSpreadsOverTheSizeItsLayoutGives() throws Exception {
        TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToSecondEstateDetail(list, "0", "301");
        Activity estate = TestApp.next(3000);

        EstateDealPriceLineGraphicView2 trend = estate.findViewById(R.id.price_trend);
        List<EstateDealPriceItem> prices = Arrays.asList(new EstateDealPriceItem(50000, 48000, "元/㎡", "2024-04"),
                new EstateDealPriceItem(60000, 52000, "元/㎡", "2024-05"));
        trend.setData("天河区", prices, 1);
        int height = trend.getLayoutParams().height;
        trend.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        trend.layout(0, 0, 700, height);
        trend.draw(new Canvas(Bitmap.createBitmap(700, height, Bitmap.Config.ARGB_8888)));
        assertTrue(prices.get(1).estatePoint.y < prices.get(0).estatePoint.y);
        trend.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        assertTrue(trend.getMeasuredWidth() <= 100);
    }

    @Test
    public void theTrendTooltipGivesEachPriceRowTheColourOfItsLine() throws Exception {
        TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToSecondEstateDetail(list, "0", "301");
        Activity estate = TestApp.next(3000);

        EstateDealPriceLineGraphicView2 trend = estate.findViewById(R.id.price_trend);
        trend.setData("天河区", Arrays.asList(new EstateDealPriceItem(50000, 48000, "元/㎡", "2024-04"),
                new EstateDealPriceItem(60000, 52000, "元/㎡", "2024-05")), 1);
        int height = trend.getLayoutParams().height;
        trend.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        trend.layout(0, 0, 700, height);
        Bitmap shot = Bitmap.createBitmap(700, height, Bitmap.Config.ARGB_8888);
        trend.draw(new Canvas(shot));

        // The tooltip lists the area price first, then the estate price; the area line is blue
        // (#3f7ccf) and the estate line red (#e82837). Dots are too small to hold a 12 px square.
        int areaSwatch = topOfSquare(shot, Color.parseColor("#3f7ccf"), 12);
        int estateSwatch = topOfSquare(shot, Color.parseColor("#e82837"), 12);
        assertTrue(areaSwatch + " " + estateSwatch, areaSwatch >= 0 && estateSwatch > areaSwatch);
    }

    private static int topOfSquare(Bitmap shot, int colour, int side) {
        for (int y = 0; y + side <= shot.getHeight(); y++) {
            for (int x = 0; x + side <= shot.getWidth(); x++) {
                boolean filled = true;
                for (int k = 0; k < side * side && filled; k++) {
                    filled = shot.getPixel(x + k % side, y + k / side) == colour;
                }
                if (filled) {
                    return y;
                }
            }
        }
        return -1;
    }
}
