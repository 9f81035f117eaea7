/*
 * Drives the demo's screens under Robolectric. The first test logs in from LoginActivity, checks
 * the login and user-signature requests and the IM user, then opens MainActivity to chat with a
 * typed id and finally opens the chat list that the login started. The second test checks that
 * logging in from MainActivity swaps its login button for the chat-target input. The third follows
 * the chat list's more menu to IMStatusActivity. The first two tests point the chat at
 * TestApp.backendUrl() and log the IM out beforehand, and request checks read the newest recorded
 * request through last.
 */
package cn.belvazo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.soloader.SoLoader;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import backend.BackendStandIn;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.MsgListActivity;
import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.imStatus.IMStatusActivity;
import cn.belvazo.jpush.JPushMsgObserverManagerTest;
import cn.belvazo.test.LoginActivity;
import cn.belvazo.tim.TIMLoginUtil;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.IhkChatIpManager;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat library's demo program (job 57, chatdemo) against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityTest {

    @Test
    public void theDemoLogsInToTheBackEndAndIMAndChatsWithATypedId() throws Exception {
        // Puts SoLoader in its test mode before any screen opens, so nothing tries to load real
        // native libraries.
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        // as ProgramStart#chatDemo points the demo at the stand-in; a new process has no IM login
        ChatSPUtil.saveString(IhkChatIpManager.KEY_CHAT_IP, TestApp.backendUrl());
        TIMLoginUtil.loginOut();

        Activity login = TestApp.open(LoginActivity.class, new Intent(app, LoginActivity.class), 300);
        // The first login button only fills in the account, so the test checks the field holds
        // 10000 before pressing the real login button.
        login.findViewById(R.id.tv_login1).performClick();
        assertEquals("10000", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        login.findViewById(R.id.tv_login).performClick();
        // Idles so the back-end login, the signature request and the IM login can all finish
        // before their results are checked.
        TestApp.idle(1500);
        // The back-end login and the signature request must carry the same id, so the IM login
        // uses the account that logged in.
        assertEquals("10000", TestApp.params(last(TestApp.requests("/oa/users/commonHFLogin.htm"))).get("enrollNumber"));
        assertEquals("10000", TestApp.params(last(TestApp.requests("/chat/v3/getUserSig.htm"))).get("usersId"));
        // the first login button is the HFR app, whose users are sales
        assertEquals("SALES", TestApp.params(last(TestApp.requests("/chat/v3/getUserSig.htm"))).get("userType"));
        // The IM SDK's own record of its user confirms that the login reached the IM and did not
        // stop at the back end.
        assertEquals("10000", V2TIMManager.getInstance().getLoginUser());
        // The login starts MsgListActivity without opening it. Its Intent is kept and opened at
        // the end, so the list can show the message sent in between.
        Intent msgList = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), msgList.getComponent().getClassName());

        // With the IM now logged in, MainActivity shows the chat-target input and hides its own
        // login button.
        Activity main = TestApp.open(MainActivity.class, new Intent(app, MainActivity.class), 300);
        EditText toChat = main.findViewById(R.id.et_to_chat);
        assertTrue(toChat.isShown());
        assertFalse(main.findViewById(R.id.tv_login).isShown());
        toChat.setText("2001");
        main.findViewById(R.id.tv_to_chat).performClick();
        TestApp.idle(800);
        // TestApp.next returns the next started activity, which must be the chat with the typed id
        // 2001.
        Activity chat = TestApp.next(1000);
        assertTrue(chat instanceof IHKChatActivity);
        ((EditText) chat.findViewById(R.id.et_content)).setText("明天上午方便看房吗");
        chat.findViewById(R.id.btn_send).performClick();
        TestApp.idle(1000);

        List<String> shown = TestApp.shownTexts(chat.<ListView>findViewById(R.id.listview));
        assertTrue(shown.toString(), shown.contains("明天上午方便看房吗"));
        // The sendMsg request's uri carries both ends: sender 10000 from the login and receiver
        // 2001 as typed.
        String sent = last(TestApp.requests("/chat/v3/sendMsg.htm")).uri;
        assertTrue(sent, sent.contains("senderId=10000") && sent.contains("receiverId=2001"));

        // the chat list the login opened fills the screen and its more menu opens on the first tap
        Activity chats = TestApp.open(MsgListActivity.class, msgList, 1000);
        // android.R.id.content is the page area. When the list frame has the same height, the list
        // fills the page.
        View page = chats.findViewById(android.R.id.content);
        assertEquals(page.getHeight(), chats.findViewById(R.id.fl_msg_list).getHeight());
        List<String> rows = TestApp.shownTexts(chats.findViewById(R.id.listView));
        assertTrue(rows.toString(), rows.contains("明天上午方便看房吗"));
        chats.findViewById(R.id.iv_title_bar_chat_list_more).performClick();
        TestApp.idle(100);
        // One tap and a 100 idle must be enough for the menu to list its auto-reply entry; the
        // test allows no second tap.
        assertTrue(TestApp.shownTexts(chats.findViewById(R.id.ll_content)).contains("自动回复"));
    }

    @Test
    public void loggingInOnTheMainScreenShowsTheChatTargetInput() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        // Same start as the first test, so MainActivity opens with no IM login and must show its
        // own login button.
        ChatSPUtil.saveString(IhkChatIpManager.KEY_CHAT_IP, TestApp.backendUrl());
        TIMLoginUtil.loginOut();

        Activity main = TestApp.open(MainActivity.class, new Intent(app, MainActivity.class), 300);
        EditText toChat = main.findViewById(R.id.et_to_chat);
        // While logged out, the chat-target input stays hidden until the main screen's own login
        // succeeds.
        assertFalse(toChat.isShown());
        main.findViewById(R.id.tv_login).performClick();
        TestApp.idle(1000);
        assertFalse(main.findViewById(R.id.tv_login).isShown());
        assertTrue(toChat.isShown());
    }

    @Test
    public void theMoreMenuOpensTheIMStatusScreen() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        // Logs in through JPushMsgObserverManagerTest's helper rather than through the login
        // screen.
        JPushMsgObserverManagerTest.logIn();
        Activity chats = TestApp.open(MsgListActivity.class, new Intent(app, MsgListActivity.class), 1000);
        chats.findViewById(R.id.iv_title_bar_chat_list_more).performClick();
        TestApp.idle(100);
        View row = TestApp.shownText(chats.findViewById(R.id.ll_content), "IM状态查询");
        // The matched text view may have no listener of its own, so the loop climbs through
        // parents to the clickable row that holds it.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        TestApp.idle(100);
        // The first poll must be IMStatusActivity and the second must be null, so the tap starts
        // exactly one screen.
        assertEquals(IMStatusActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Fails with "no such request" instead of an index error when nothing was recorded. Otherwise
     * it returns the newest request; with three logins recorded, that is the third.
     */
    private static BackendStandIn.Request last(List<BackendStandIn.Request> requests) {
        assertFalse("no such request", requests.isEmpty());
        return requests.get(requests.size() - 1);
    }
}
