/*
 * Exercises the news search screen through its views. The first test reaches it from
 * MainActivity's rb_map tab and search icon. It types words with a space, submits them with the
 * keyboard search action and checks the getWatchPointByPage request carries them with the space
 * removed. It also checks that the expected rows appear and that 取消 closes the screen. The second
 * test opens the screen directly, searches, then taps the already-selected 搜本站 tab and checks that
 * the rows remain and that a row still opens WebViewActivity.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News search, opened from the search icon of tab 资讯: typed words give article and video rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsSearchActivityTest {

    @Test
    public void aSearchShowsItsArticlesAndCancelCloses() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        MainActivity main = TestApp.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 1000);
        // That tab is selected and given time to show before its search icon is tapped.
        main.findViewById(R.id.rb_map).performClick();
        TestApp.idle(1500);
        main.findViewById(R.id.iv_search).performClick();
        // The activity started by the tap is taken and its type asserted before it is used.
        Activity search = TestApp.next(500);
        assertTrue(search instanceof NewsSearchActivity);

        EditText input = ((SearchLayout) search.findViewById(R.id.search_layout)).getEd_search();
        assertTrue(input.isShown());
        input.setText("学区 房");
        // Sending IME_ACTION_SEARCH to the field stands in for pressing the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle(1500);
        // Tracing the input: the typed 学区 房 is sent as searchWord 学区房, so the space is removed
        // before the request. last() picks the newest matching request.
        assertEquals("学区房", TestApp.params(last(TestApp.requests("/newsV4/getWatchPointByPage.htm"))).get("searchWord"));

        RecyclerView rows = search.findViewById(R.id.rv);
        assertTrue(rows.isShown() && rows.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(rows);
        assertTrue(shown.toString(), shown.contains("天河学区房新政解读") && shown.contains("广州楼市观察"));
        assertTrue(shown.toString(), shown.contains("学区房看房避坑指南") && shown.contains("置业小课堂"));

        TestApp.shownText(search.getWindow().getDecorView(), "取消").performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void tappingTheSelectedTabKeepsTheRowsThatShow() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        NewsSearchActivity search = TestApp.open(NewsSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsSearchActivity.class), 500);
        EditText input = ((SearchLayout) search.findViewById(R.id.search_layout)).getEd_search();
        input.setText("学区房");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idle(1500);

        // 搜本站 is selected already, so no request is sent and the rows stay.
        ((View) TestApp.shownText(search.findViewById(R.id.indicator_zx), "搜本站").getParent().getParent()).performClick();
        TestApp.idle(500);
        RecyclerView rows = search.findViewById(R.id.rv);
        assertTrue(TestApp.shownTexts(rows).contains("天河学区房新政解读"));
        // Tapping ll_root of the first row must start WebViewActivity, read from the search
        // activity's own start queue.
        rows.getChildAt(0).findViewById(R.id.ll_root).performClick();
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fails with a readable message instead of an index error when no request matched.
     */
    private static <T> T last(List<T> list) {
        assertTrue("no such request", !list.isEmpty());
        return list.get(list.size() - 1);
    }
}
