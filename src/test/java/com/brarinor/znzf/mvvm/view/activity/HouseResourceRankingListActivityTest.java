/*
 * Opens the ranking screen as the search page does, through JumpUtils with index 0, and checks the
 * new-house hot-sale ranking with its rows, update time and pinned tab strip. The first test
 * switches to the estate ranking through the header tabs and checks that its rows replace the old
 * ones and that the pinned strip follows the choice. The second switches to the second-hand tab,
 * whose reply has no update time, and checks that no date is shown.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.JumpUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job "ranking": the hot-sale ranking as the search page opens it, then the switch to the estate ranking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HouseResourceRankingListActivityTest {

    @Test
    public void hotSaleRankingShowsItsHousesAndTheEstateTabShowsTheEstates() throws Exception {
        Application app = TestApp.consented();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 0 opens the new-house hot-sale ranking, titled "新房热销榜".
        JumpUtils.jumpToRankingList(caller, 0);
        Activity ranking = TestApp.next(3000);

        assertEquals("新房热销榜", ((TextView) ranking.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = ranking.findViewById(R.id.rv_house);
        // At least two rows must be attached, and the second must have a real height.
        assertTrue(list.getChildCount() >= 2 && list.getChildAt(1).getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.contains("保利天汇花园") && shown.contains("越秀星汇云锦"));
        // The update time comes from the reply and is shown as a written-out date.
        assertTrue(TestApp.shownTexts(ranking.findViewById(R.id.tv_update_time)).contains("更新时间:2024年3月1日"));
        // only the strip in the header shows; the pinned one waits for a scroll
        assertEquals(View.INVISIBLE, ranking.findViewById(R.id.rl_top_menu_two).getVisibility());

        TabLayout tabs = ranking.findViewById(R.id.tab_one);
        // The tab at index 3 of the header strip is the estate ranking, served by
        // communityTop.htm.
        tabs.getTabAt(3).view.performClick();
        TestApp.idle(2000);

        assertFalse(TestApp.requests("/estateInfo/V4/communityTop.htm").isEmpty());
        assertEquals("热门小区榜", ((TextView) ranking.findViewById(R.id.tv_title)).getText().toString());
        shown = TestApp.shownTexts(ranking.findViewById(R.id.rv_house));
        assertTrue(shown.toString(), shown.contains("汇景新城") && shown.contains("珠江帝景"));
        assertTrue(shown.toString(), shown.contains("72000元/㎡") && shown.contains("85000元/㎡"));
        // The hot-sale rows must be gone, not just joined by the estate rows.
        assertFalse(shown.contains("保利天汇花园"));
        // the pinned strip follows the choice
        assertTrue(((TabLayout) ranking.findViewById(R.id.tab_two)).getTabAt(3).isSelected());
    }

    @Test
    public void aRankingWithoutUpdateTimeShowsNoMadeUpDate() throws Exception {
        TestApp.consented();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.jumpToRankingList(caller, 0);
        Activity ranking = TestApp.next(3000);

        // getEsfList.htm carries no updateTime
        ((TabLayout) ranking.findViewById(R.id.tab_one)).getTabAt(2).view.performClick();
        TestApp.idle(2000);

        // Proves the second-hand reply was actually requested before its missing update time is
        // judged.
        assertFalse(TestApp.requests("/v4/esf/getEsfList.htm").isEmpty());
        assertFalse(TestApp.shownTexts(ranking.findViewById(R.id.rv_house)).contains("保利天汇花园"));
        String updateTime = ((TextView) ranking.findViewById(R.id.tv_update_time)).getText().toString();
        // A date would contain "年"; its absence shows that no date was made up, without relying on
        // what else the view holds.
        assertFalse(updateTime, updateTime.contains("年"));
    }
}
