/*
 * Follows a keyword search from the home search bar from start to finish. It opens the search page
 * for all houses and checks that the typed text reaches searchKeyword.htm and that the results are
 * shown. Tapping the first result must open its new-house detail and add the result to the search
 * history. It then opens the more-results page, which keeps the keyword, and checks that cancel
 * finishes that page. Before each check of a started intent, the application's queue of started
 * intents is drained, so only the start under test is read.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseDetailActivity;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching houses by keyword from the home search bar, with the search history (job 4, search). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class KeywordSearchJobTest {

    @Test
    public void aTypedKeywordShowsTheServersResultsAndATappedResultOpensItAndEntersTheHistoryAndMoreResultsKeepTheKeywordTillCancel() throws Exception {
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        // The history is emptied, so the later history check sees only the tapped result.
        DaoUtilsStore.getInstance().getHouseSearchHistoryCommonDaoUtils().deleteAll();
        Intent intent = new Intent(app, HouseResourcesSearchActivity.class).putExtra("type", "allHouse").putExtra("isFromHomePage", true);
        HouseResourcesSearchActivity activity = TestApp.open(HouseResourcesSearchActivity.class, intent, 2000);
        // The page's views live in its first fragment, so every lookup goes through that
        // fragment's view.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Hot-search and history entries are shown with a trailing space, so both checks include
        // it.
        assertTrue(TestApp.shownTexts(page.findViewById(R.id.ll_hot_search)).contains("天河云峰花园 "));

        EditText input = ((SearchLayout) page.findViewById(R.id.search_layout)).getEd_search();
        input.setText("天河");
        TestApp.idle(2000);
        // The first searchKeyword.htm request must carry exactly the typed text.
        assertEquals("天河", TestApp.params(TestApp.requests("/search/searchKeyword.htm").get(0)).get("keywords"));
        RecyclerView results = page.findViewById(R.id.rv_search);
        assertTrue(results.isShown() && results.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(results);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("天河云峰花园", "68000元/㎡", "天河汇悦台", "天河公园小区")));

        // The loop body is empty: polling removes each started intent until none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the result's start is looked at
        }
        // The click listener sits on ll_item inside the row, not on the row itself.
        View first = results.getChildAt(0).findViewById(R.id.ll_item);
        assertEquals("天河云峰花园", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first result's id 101 is passed to the detail as houseId.
        assertEquals("101", detail.getStringExtra("houseId"));

        // Emptying the box brings back the history section, which must now hold the tapped result.
        input.setText("");
        TestApp.idle(500);
        View history = page.findViewById(R.id.ll_search_history);
        assertTrue(TestApp.shownTexts(history).toString(), TestApp.shownTexts(history).contains("天河云峰花园 "));

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the more-results start is looked at
        }
        // as the search page's "more results" footer of the allHouse search starts it
        JumpUtils.jumpToMoreSearchResult(activity, "天河", "MORE_SEARCH", "allHouse", null, null, null, null, null, null, null, true);
        // The more-results page must show "天河" in its search box.
        MoreSearchResultActivity more = (MoreSearchResultActivity) TestApp.next(2000);
        View box = more.findViewById(R.id.search_layout);
        assertTrue(TestApp.shownTexts(box).toString(), TestApp.shownTexts(box).contains("天河"));
        // TestApp.shownText returns the view in the top bar that shows "取消".
        TestApp.shownText(more.findViewById(R.id.rl_top), "取消").performClick();
        assertTrue(more.isFinishing());
    }
}
