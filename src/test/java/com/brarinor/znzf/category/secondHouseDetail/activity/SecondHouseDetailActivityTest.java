/*
 * Opens second-hand listing 201 through JumpUtils.jumpToSecondHouseDetail and checks the bargain
 * dialog, the link to the estate's deal records and one row of the recommendation adapter. The
 * first two tests share openListing, which logs in and returns the detail screen. The adapter test
 * skips the activity and builds a row directly on TestApp.create. Requests the app makes are read
 * back through TestApp.requests and TestApp.params.
 */
package com.brarinor.znzf.category.secondHouseDetail.activity;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.DealRecordActivity;
import com.brarinor.znzf.category.secondHouseDetail.adapter.SecondHouseRecommendAdapter;
import com.brarinor.znzf.category.secondHouseDetail.bean.LikeListBean;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A second-hand listing from JumpUtils.jumpToSecondHouseDetail: the bargain dialog (job bargain) and the estate's
 * deal records it links to (job deals).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SecondHouseDetailActivityTest {

    /** getEsfInfo.htm serves listing 201 in 珠江花城 (estate 301), 520万. */
    private static Activity openListing() throws Exception {
        Application app = TestApp.loggedIn("u23", "陈先生", "13800000023", "CLIENT_USER");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty third argument is passed as given.
        JumpUtils.jumpToSecondHouseDetail(list, "201", "");
        Activity detail = TestApp.next(3000);
        assertTrue(detail instanceof SecondHouseDetailActivity);
        return detail;
    }

    @Test
    public void theBargainDialogAsksForAPriceBeforeSendingOne() throws Exception {
        Activity detail = openListing();

        // The bargain dialog opens inside the activity's own layout, so its views are found
        // through detail.findViewById.
        detail.findViewById(R.id.tv_isBargain).performClick();
        TestApp.idle(300);
        View dialog = detail.findViewById(R.id.ll_dialog_view);
        List<String> shown = TestApp.shownTexts(dialog);
        // The prompt quotes the listing's asking price of 520万.
        assertTrue(shown.toString(), shown.contains("房主当前定价520万，合理出价成功率更高哦"));
        // Confirming with no price entered must stop at a toast.
        dialog.findViewById(R.id.tv_affirm).performClick();
        TestApp.idle(300);
        assertEquals("请出价", ShadowToast.getTextOfLatestToast());
        // No userBargain request may be sent without a price.
        assertTrue(TestApp.requests("userBargain").isEmpty());
    }

    @Test
    public void moreDealInformationListsTheEstatesDeals() throws Exception {
        Activity detail = openListing();

        detail.findViewById(R.id.tv_more_estate_deal_info).performClick();
        Activity deals = TestApp.next(3000);
        assertTrue(deals instanceof DealRecordActivity);
        List<BackendStandIn.Request> asked = TestApp.requests("getDealPropertyList");
        // The deal list is keyed on the listing's estate, 301, in its last request.
        assertEquals("301", TestApp.params(asked.get(asked.size() - 1)).get("estateId"));
        RecyclerView rows = deals.findViewById(R.id.refreshListView);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Each row must be visible with a height above zero, so both are really laid out.
            assertTrue(rows.getChildAt(i).isShown() && rows.getChildAt(i).getHeight() > 0);
        }
        List<String> first = TestApp.shownTexts((ViewGroup) rows.getChildAt(0));
        assertTrue(first.toString(), first.contains("珠江花城   3房2厅") && first.contains("成交时间：2024-05-18"));
        assertTrue(TestApp.shownTexts(rows.getChildAt(1)).contains("珠江花城   2房1厅"));
    }

    @Test
    public void aRecommendedListingRowShowsItsTitleAndPrices() throws Exception {
        // A bare application is enough here because the adapter needs only a context.
        Application app = TestApp.create();
        LikeListBean liked = new LikeListBean();
        liked.setEstateName("珠江花城");
        liked.setPropertyTitle("南北通透三房");
        liked.setStrPrice("520万");
        liked.setUtilPrice("53061元/m²");
        // onItemClick gets an empty body because the row is only rendered, never clicked.
        SecondHouseRecommendAdapter adapter = new SecondHouseRecommendAdapter(app, Collections.singletonList(liked)) {
            @Override
            public void onItemClick(LikeListBean bean, int position) {
            }
        };
        // With a null convertView the adapter builds a fresh row. The FrameLayout serves only as
        // its parent.
        View row = adapter.getView(0, null, new FrameLayout(app));
        // The title joins the estate name and the property title with one space.
        assertEquals("珠江花城 南北通透三房", ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertEquals("520万", ((TextView) row.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("53061元/m²", ((TextView) row.findViewById(R.id.tv_average_price)).getText().toString());
    }
}
