/*
 * Opens the message centre through JumpUtils.jumpToMsgCenterList from a bare host activity and
 * checks that both messages, the single details link and the unread count show. Tapping the first
 * row's more view must open HistoryFeedbackActivity with the reply text. A second test opens the
 * centre with a searchKey extra and checks the keyword sent to /message/search.htm.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Message centre (JumpUtils.jumpToMsgCenterList, as the chat list's message-centre row calls it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessageCenterActivityTest {

    @Test
    public void bothMessagesShowAndAFeedbackReplyOpensItsDetail() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        // A plain Activity, opened with no intent and no idle time, is only the starting point for
        // the jump.
        Activity host = TestApp.open(Activity.class, null, 0);
        JumpUtils.jumpToMsgCenterList(host);
        Activity center = TestApp.next(2000);
        assertTrue(center instanceof MessageCenterActivity);

        ListView rows = center.findViewById(R.id.refreshListView);
        // A height above zero shows the list was laid out, so the texts read below come from drawn
        // rows.
        assertTrue(rows.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(rows);
        assertTrue(shown.toString(), shown.contains("反馈通知"));
        assertTrue(shown.toString(), shown.contains("您反馈的“地图找房页面打开很慢”已有回复，点击查看。"));
        assertTrue(shown.toString(), shown.contains("系统公告"));
        assertTrue(shown.toString(), shown.contains("端午节期间（6月10日）门店营业时间调整为10:00-18:00。"));
        // Two messages show but only one offers 查看详情, so the count must be exactly 1.
        assertEquals(1, shown.stream().filter("查看详情"::equals).count());
        // The unread count is read from the whole window, not from the list rows.
        assertTrue(TestApp.shownTexts(center.getWindow().getDecorView()).contains("未读(1)"));

        // Row 0 is expected to be the feedback message, since its more view must open the feedback
        // reply.
        View more = rows.getChildAt(0).findViewById(R.id.ll_more);
        more.performClick();
        Activity reply = TestApp.next(1500);
        assertTrue(reply instanceof HistoryFeedbackActivity);
        assertTrue(TestApp.shownTexts(reply.getWindow().getDecorView()).contains("感谢反馈，新版本已优化地图加载速度。"));
    }

    @Test
    public void aSearchSendsTheKeywordAsTyped() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        Activity host = TestApp.open(Activity.class, null, 0);
        // as a message card of MessageCenterSearchActivity opens it
        TestApp.open(MessageCenterActivity.class, new Intent(host, MessageCenterActivity.class).putExtra("searchKey", "R&F 富力"), 1500);

        List<BackendStandIn.Request> sent = TestApp.requests("/message/search.htm");
        assertTrue(!sent.isEmpty());
        // The last recorded search request must carry the key unchanged as keyword.
        assertEquals("R&F 富力", TestApp.params(sent.get(sent.size() - 1)).get("keyword"));
    }
}
