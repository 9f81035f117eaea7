/*
 * Logs in a sales user, switches the chat to AppType.TYPE_HFR for this test only, and opens
 * AutoReplyActivity. The test checks that the list is laid out and that the title, the add button
 * and two replies are shown. Tapping the second row must send one checkedAutoResponse request with
 * id 12 and isChecked 1, after which the list is fetched a second time. A finally block puts back
 * the earlier app type, and the chat is logged out after each test.
 */
package cn.belvazo.chat.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.login.LoginObserverManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.Map;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.tim.AppType;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job "autoreply": the broker's auto-replies, opened as the chat demo's menu opens them in the sales
 * app type it logs in with; tapping one switches it on at the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AutoReplyActivityTest {

    /** Logs out of the chat as the app's log-out does: the chat keeps its user beyond one test. */
    @After
    public void logOutOfChat() {
        IHKChatApplication.onLoginOut();
        // Idles so any work the log-out posts runs before the next test's setup.
        TestApp.idle(300);
    }

    @Test
    public void repliesShowAndTappingOneSwitchesItOn() throws Exception {
        Application app = TestApp.loggedIn("7301", "赵经纪", "13800007301", "SALES");
        LoginObserverManager.getInstance().notifyOnLoginSuccess();
        // Saved so the finally block can restore whatever app type the application had, even when
        // an assertion fails.
        AppType before = IHKChatApplication.getAppType();
        IHKChatApplication.setAppType(AppType.TYPE_HFR);
        try {
            AutoReplyActivity replies = TestApp.open(AutoReplyActivity.class, new Intent(app, AutoReplyActivity.class), 2000);

            ListView list = replies.findViewById(R.id.swipeListView);
            // A positive height shows the list has actually been laid out, not only added to the
            // screen.
            assertTrue(list.getHeight() > 0);
            List<String> shown = TestApp.shownTexts(replies.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("自动回复") && shown.contains("添加"));
            assertTrue(shown.toString(), shown.contains("您好，我现在不方便回复，稍后联系您。")
                    && shown.contains("周末可以约看房，请留下您的电话。"));

            // Taps the second row (position 1, id 1). The server must then receive that reply's
            // id, 12, switched on.
            list.performItemClick(list.getChildAt(1), 1, 1);
            TestApp.idle(1500);
            List<?> asked = TestApp.requests("/autoResponse/checkedAutoResponse.htm");
            assertEquals(1, asked.size());
            Map<String, String> params = TestApp.params(TestApp.requests("/autoResponse/checkedAutoResponse.htm").get(0));
            assertEquals("12", params.get("id"));
            assertEquals("1", params.get("isChecked"));
            // Two list fetches: the one made on opening, and one after the switch, so the screen
            // reloads from the server.
            assertEquals(2, TestApp.requests("/autoResponse/getAutoResponseList.htm").size());
        } finally {
            IHKChatApplication.setAppType(before);
        }
    }
}
