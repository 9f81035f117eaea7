/*
 * Searches estates for 翠湖 and checks that both matches are listed. It then takes the screen
 * through pause, stop, restart, start and resume, and checks that the same list still shows both,
 * without typing again.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertTrue;

/** The estate search of the deal records (DealRecordActivity's search box). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchHouseActivityTest {

    @Test
    public void theFoundEstatesStayAfterTheScreenTurnsOffAndOn() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchHouseActivity.class);
        // An empty content extra opens the search with nothing filled in.
        intent.putExtra("content", "");
        ActivityController<SearchHouseActivity> controller = Robolectric.buildActivity(SearchHouseActivity.class, intent).setup();
        SearchHouseActivity search = controller.get();
        ((EditText) search.findViewById(R.id.editview_search)).setText("翠湖");
        // The wait lets the text change trigger the search and the results bind.
        TestApp.idle(1500);
        ListView results = search.findViewById(R.id.listview_search);
        List<String> shown = TestApp.shownTexts(results);
        assertTrue(shown.toString(), shown.contains("翠湖花园") && shown.contains("翠湖山庄"));

        // The full stop and restart cycle is what a screen turning off and on again puts the
        // activity through.
        controller.pause().stop().restart().start().resume();
        TestApp.idle(300);
        // The same ListView is read again, so the results must survive in place rather than in a
        // rebuilt list.
        shown = TestApp.shownTexts(results);
        assertTrue(shown.toString(), shown.contains("翠湖花园") && shown.contains("翠湖山庄"));
    }
}
