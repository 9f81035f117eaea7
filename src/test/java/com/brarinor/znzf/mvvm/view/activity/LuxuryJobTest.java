/*
 * Checks the luxury-home screen end to end. A logged-in client opens LuxuryHouseActivity, and its
 * new, second-hand and rental sections and its fourth tag strip must show the homes the test
 * server replies with. Its new-section see-all link must then start BaseHouseResourcesActivity
 * with the luxury type extras and a high-end list query. The started-activity queue is drained
 * before that click, so the one intent read afterwards belongs to the link.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing luxury homes from the home 豪宅 button (job 9, list-luxury). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LuxuryJobTest {

    @Test
    public void eachSectionShowsTheServersHomesAndSeeAllOpensTheLuxuryNewHouseList() throws Exception {
        // The session is set up before the activity is created, so the screen starts as a
        // logged-in client user.
        Application app = TestApp.loggedIn("u22", "陈先生", "13800138000", "CLIENT_USER");
        LuxuryHouseActivity activity = TestApp.open(LuxuryHouseActivity.class, new Intent(app, LuxuryHouseActivity.class), 3000);

        // containsAll tolerates any other text the rows show. Only these listing names and the
        // per-square-metre price have to appear somewhere among the laid-out rows.
        assertTrue(TestApp.shownTexts(activity.findViewById(R.id.rv_new)).containsAll(Arrays.asList("珠江新城壹号府", "150000元/㎡", "二沙岛江湾府邸")));
        assertTrue(TestApp.shownTexts(activity.findViewById(R.id.rv_second)).containsAll(Arrays.asList("星河湾半岛 江景大平层", "2600万", "侨鑫汇悦台 复式")));
        assertTrue(TestApp.shownTexts(activity.findViewById(R.id.rv_rent)).containsAll(Arrays.asList("凯旋新世界 江景四房", "38000元/月", "保利天悦 豪装大平层")));
        assertTrue(TestApp.shownTexts(activity.findViewById(R.id.ll_tag_four)).containsAll(Arrays.asList("名校学区", "优质教育资源")));

        // getNextStartedActivity pops one intent per call, so looping until null discards every
        // start queued while the screen loaded.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the link's start is looked at
        }
        View seeAll = activity.findViewById(R.id.tv_all_new);
        // performClick works even on a hidden or zero-height view, so visibility and height are
        // asserted first to prove a user could tap the link.
        assertTrue(seeAll.isShown() && seeAll.getHeight() > 0);
        seeAll.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseHouseResourcesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LUXURYHOUSE", next.getStringExtra("type"));
        assertEquals("NEW", next.getStringExtra("luxuryType"));
        // Besides the type extras, the NewHouseListPara handed over must carry high-end value "1".
        assertEquals("1", ((NewHouseListPara) next.getSerializableExtra("para")).getHighEnd());
    }
}
