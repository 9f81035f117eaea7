/*
 * Tests searching agents by name. Each test logs in, runs MyCallBack with the ZJJ4.0 menu code
 * from a bare host activity to reach the agents list, and taps its search field to open
 * AgentSearchWithHistoryActivity. Pressing Enter in the search box sends findBrokerByName.htm. The
 * first test checks the request's userName and the two rows it lists. The second checks that one
 * Enter press, made of a key-down and a key-up, sends only one request.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.MyCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Finding an agent by name from the agents screen (job 26, agents). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AgentSearchWithHistoryActivityTest {

    @Test
    public void aNameSearchShowsTheMatchingAgents() throws Exception {
        TestApp.loggedIn("U2605", "吴先生", "13800002605", "CLIENT_USER");
        // A plain set-up Activity is enough as the context MyCallBack starts the agents screen
        // from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new MyCallBack(home).set("ZJJ4.0", null, "找经纪人");
        Activity agents = TestApp.next(1500);
        agents.findViewById(R.id.tv_search).performClick();
        AgentSearchWithHistoryActivity search = (AgentSearchWithHistoryActivity) TestApp.next(500);

        EditText name = search.findViewById(R.id.edt_search);
        name.setText("王");
        // Only a key-down is dispatched here, and the assertion below shows the search already
        // fires from it.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestApp.idle(1000);
        // Index 0 reads the first findBrokerByName.htm request, whose userName must be the typed
        // text.
        assertEquals("王", TestApp.params(TestApp.requests("findBrokerByName.htm").get(0)).get("userName"));
        RecyclerView results = search.findViewById(R.id.refreshListView);
        // getChildCount counts laid-out rows, so both matches must fit on the configured screen.
        // The empty-state view must stay hidden.
        assertEquals(2, results.getChildCount());
        List<String> shown = TestApp.shownTexts(results);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王志强", "服务评分:4.9", "王丽华", "服务评分:4.8")));
        assertFalse(search.findViewById(R.id.empty_tv).isShown());
    }

    @Test
    public void oneEnterPressSearchesOnce() throws Exception {
        TestApp.loggedIn("U2605", "吴先生", "13800002605", "CLIENT_USER");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new MyCallBack(home).set("ZJJ4.0", null, "找经纪人");
        Activity agents = TestApp.next(1500);
        agents.findViewById(R.id.tv_search).performClick();
        AgentSearchWithHistoryActivity search = (AgentSearchWithHistoryActivity) TestApp.next(500);
        // Counting after the search screen opens leaves out any request sent while the earlier
        // screens loaded.
        int sent = TestApp.requests("findBrokerByName.htm").size();

        EditText name = search.findViewById(R.id.edt_search);
        name.setText("王");
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The key-up of the same press must not start a second search, so the total grows by
        // exactly one.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestApp.idle(1000);
        assertEquals(sent + 1, TestApp.requests("findBrokerByName.htm").size());
    }
}
