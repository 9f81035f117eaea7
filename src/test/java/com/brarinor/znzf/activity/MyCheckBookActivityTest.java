/*
 * Checks, on a fixed 360x760 dp xhdpi screen, that a logged-in user's title searches are listed
 * with district, status and address, that the empty-state layout stays hidden, and that tapping
 * the first row starts the result screen for that search. The login comes first, so the activity
 * opens with a user already set.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.view.RefreshLayout;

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

/** Keep my title searches (job 48, titlesearch): 我的查册 from the My tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyCheckBookActivityTest {

    @Test
    public void myTwoSearchesAreShownAndOneOpensItsResult() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        Activity mine = TestApp.open(MyCheckBookActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCheckBookActivity.class), 1500);
        assertTrue(TestApp.shownTexts(mine.getWindow().getDecorView()).contains("我的查册"));

        ListView list = ((RefreshLayout) mine.findViewById(R.id.refreshLayout)).getListView();
        assertTrue(list.isShown());
        // The adapter count includes any footer views added to the list, so they are subtracted to
        // count data rows only; two rows means both searches arrived.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("天河区", "已完成", "天河路1号翠湖花园3栋1203",
                "越秀区", "处理中", "中山路8号锦绣花园8栋502")));
        // With rows present, the empty layout must not show as well.
        assertTrue(!mine.findViewById(R.id.layout_empty).isShown());

        // performItemClick returns true only when an item click listener is set, so this also
        // proves that tapping a row is handled.
        assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));
        // The started intent is read from the application's shadow, which records starts made from
        // the activity too.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckBookResultActivity.class.getName(), result.getComponent().getClassName());
        // Row 0 must carry the id S2001, so the list order decides which search opens.
        assertEquals("S2001", result.getStringExtra("searchid"));
    }
}
