/*
 * Opens deal 401 through JumpUtils.jumpToSecondHouseDealDetail and follows its links: the estate's
 * other deals, a search that reloads that list, and the photo album. Every test starts from
 * openDeal, which logs in and returns the detail screen. Later steps read the request log through
 * TestApp.requests and TestApp.params to see which parameters the app sent. The two album tests
 * depend on an album that has a VR tour but no picture list.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.DealRecordActivity;
import com.brarinor.znzf.activity.SearchHouseActivity;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseAlbumCategoryActivity;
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

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A deal's detail (job deals) from JumpUtils.jumpToSecondHouseDealDetail, for a deal whose estate has listings for sale and more deals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SecondHouseDealDetailActivityTest {

    /** getDealInfo.htm serves deal 401 in 珠江花城 (estate 301), one of its 5 deals. */
    private static Activity openDeal() throws Exception {
        // Logging in first sets up the session the detail request needs, and every test here goes
        // through this helper.
        TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity deals = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToSecondHouseDealDetail(deals, "401");
        Activity detail = TestApp.next(3000);
        // Because the helper returns only after this check, callers can treat the result as the
        // deal detail screen.
        assertTrue(detail instanceof SecondHouseDealDetailActivity);
        return detail;
    }

    @Test
    public void theDealShowsWithTheListingsForSaleInItsEstate() throws Exception {
        Activity detail = openDeal();
        // A parse-failure toast would mean the deal data could not be read, even if the layout
        // appeared.
        assertNotEquals("数据解析失败", ShadowToast.getTextOfLatestToast());
        List<String> shown = TestApp.shownTexts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("珠江花城  3室2厅  98m²", "成交时间：2024-05-18")));
        List<String> forSale = TestApp.shownTexts(detail.findViewById(R.id.houseTypeView));
        // These prices come from the houseTypeView section, which holds the estate's listings for
        // sale.
        assertTrue(forSale.toString(), forSale.containsAll(Arrays.asList("398万", "720万")));
    }

    @Test
    public void moreDealsOfTheEstateOpenTheEstatesDealList() throws Exception {
        Activity detail = openDeal();

        View more = detail.findViewById(R.id.tv_more_estate_deal_info);
        // The link must be visible and laid out with a real height, not just present.
        assertTrue(more.isShown() && more.getHeight() > 0);
        more.performClick();
        Activity list = TestApp.next(3000);
        assertTrue(String.valueOf(list), list instanceof DealRecordActivity);
        List<BackendStandIn.Request> asked = TestApp.requests("getDealPropertyList");
        // The last getDealPropertyList request is the one the list made, and its estateId must be
        // the deal's estate, 301.
        assertEquals("301", TestApp.params(asked.get(asked.size() - 1)).get("estateId"));
        RecyclerView rows = list.findViewById(R.id.refreshListView);
        // Two rows are laid out from the served records.
        assertEquals(2, rows.getChildCount());
        assertTrue(TestApp.shownTexts(rows.getChildAt(0)).contains("珠江花城   3房2厅"));
    }

    @Test
    public void anEstatePickedInTheSearchReloadsTheEstatesDealList() throws Exception {
        Activity detail = openDeal();
        detail.findViewById(R.id.tv_more_estate_deal_info).performClick();
        Activity list = TestApp.next(3000);
        // This click starts the search screen, whose result receiveResult then answers.
        list.findViewById(R.id.text_search).performClick();
        Intent picked = new Intent().putExtra("searchResltHouseName", "珠江花城").putExtra("searchResultID", 301);
        // receiveResult hands the picked estate back as if the search screen had returned
        // RESULT_OK to the request the click made.
        shadowOf(list).receiveResult(new Intent(list, SearchHouseActivity.class), Activity.RESULT_OK, picked);
        TestApp.idle(1000);
        List<BackendStandIn.Request> asked = TestApp.requests("getDealPropertyList");
        // The reload sends the picked name as content, so the last request must carry it.
        assertEquals("珠江花城", TestApp.params(asked.get(asked.size() - 1)).get("content"));
    }

    @Test
    public void anAlbumWithOnlyAVrTourOpens() throws Exception {
        Activity detail = openDeal();
        // getEsfPic.htm serves an album with a VR tour and no picture list.
        detail.findViewById(R.id.houseTopPictureView).findViewById(R.id.tv_total_count).performClick();
        // idle(1000) lets the album request answer before the started activity is taken.
        TestApp.idle(1000);
        Activity album = TestApp.next(1000);
        assertTrue(String.valueOf(album), album instanceof NewHouseAlbumCategoryActivity);
        assertTrue(TestApp.shownTexts(album.getWindow().getDecorView()).contains("VR"));
    }

    @Test
    public void theAlbumIsToldTheDealsEstateAndProperty() throws Exception {
        Activity detail = openDeal();
        detail.findViewById(R.id.houseTopPictureView).findViewById(R.id.tv_total_count).performClick();
        TestApp.idle(1000);
        // Instead of opening the album, this test reads the intent the click started.
        Intent album = shadowOf(detail).getNextStartedActivity();
        HouseAlbumCallBackInfo info = (HouseAlbumCallBackInfo) album.getSerializableExtra("data");
        assertEquals("301", info.estateId);
        assertEquals("201", info.propertyId);
        // squareStr keeps the m² unit, as in the deal's title line.
        assertEquals("98m²", info.squareStr);
    }
}
