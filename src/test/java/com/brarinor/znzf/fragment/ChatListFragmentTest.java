/*
 * Tests the messages tab of the home screen end to end. Chat pushes are fed in as if from the push
 * service, and a remark is stored for one agent. The tab's list must then show that remark in
 * place of the agent's name, beside each last message. The test then opens the search from the tab
 * and checks that typing finds agents and the server's messages, and that clearing the box hides
 * the results. After each test the chat is logged out so its user does not carry over.
 */
package com.brarinor.znzf.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MessageCenterSearchActivity;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.utils.login.LoginObserverManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.jpush.JPushMsgObserverManager;
import cn.belvazo.IHKChatApplication;
import start.TestApp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job "chatlist": tab 消息 of the home screen lists my conversations, a remark in place of the name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatListFragmentTest {

    /**
     * The logged-in user's id; every push is addressed to it.
     */
    private static final String ME = "6003";

    /**
     * Builds a text-message push in the JSON form parseJPushMsg reads, sent by a sales agent to ME
     * with a fixed send time; the arguments are placed into the JSON as they are.
     */
    private static void receive(Application app, String agentId, String agentName, String logId, String text) {
        JPushMsgObserverManager.getInstance().parseJPushMsg(app, "{\"USERSID\":\"" + agentId + "\",\"CUSTOMERNAME\":\"" + agentName
                + "\",\"SENDERUSERTYPE\":\"SALES\",\"RECEIVERID\":\"" + ME + "\",\"RECEIVERNAME\":\"陈先生\",\"MSGTYPE\":\"TEXT\","
                + "\"MESSAGE\":\"" + text + "\",\"LOGID\":\"" + logId + "\",\"SENDTIME\":1709280000000}", false);
    }

    /** Logs out of the chat as the app's log-out does: the chat keeps its user beyond one test. */
    @After
    public void logOutOfChat() {
        IHKChatApplication.onLoginOut();
        // Gives the work posted by the log-out time to run before the next test.
        TestApp.idle(300);
    }

    @Test
    public void messagesTabListsMyConversationsWithTheRemarkIGave() throws Exception {
        Application app = TestApp.loggedIn(ME, "陈先生", "13800006003", "CLIENT_USER");
        // Announces the login to its observers before any push arrives, as after a real login.
        LoginObserverManager.getInstance().notifyOnLoginSuccess();
        TestApp.idle(500);
        receive(app, "7001", "王经纪", "L7001", "周六可以看房");
        receive(app, "7002", "李经纪", "L7002", "这套还在售");
        // Lets the two pushes be stored before the list is opened.
        TestApp.idle(1000);
        // what the remark screen stores once the server has accepted the remark
        ChatDBUtil.getInstance().getPersonTabManager().setUserRemark("7001", "王哥（天河）", null);
        // Writes the remark to the chat database, then tells the observers that it changed.
        ChatMsgObserverManager.getInstance().notifyUserRemarkChange("7001", "王哥（天河）", false);

        MainActivity main = TestApp.open(MainActivity.class, new Intent(app, MainActivity.class), 2000);
        // Switches to the messages tab.
        main.findViewById(R.id.rb_weichat).performClick();
        TestApp.idle(2000);

        ListView list = main.findViewById(R.id.listView);
        // The list must be on screen with a real height, not just present in the layout.
        assertTrue(list.isShown() && list.getHeight() > 0);
        List<String> shown = TestApp.shownTexts(list);
        assertTrue(shown.toString(), shown.contains("王哥（天河）") && shown.contains("周六可以看房"));
        assertTrue(shown.toString(), shown.contains("李经纪") && shown.contains("这套还在售"));
        // The agent with a remark no longer shows under the name the push gave.
        assertFalse(shown.contains("王经纪"));

        // the search over the list finds the agents in the chat and the server's messages; an emptied box hides them
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatListFragment) {
                // The chat list fragment's search box opens the search screen when clicked.
                tab.getView().findViewById(R.id.sl_home).performClick();
            }
        }
        Activity search = TestApp.next(500);
        assertTrue(search instanceof MessageCenterSearchActivity);
        EditText input = ((SearchLayout) search.findViewById(R.id.search_layout)).getEd_search();
        input.setText("经纪");
        TestApp.idle(1500);
        View results = search.findViewById(R.id.ll_result);
        List<String> found = TestApp.shownTexts(results);
        // Results for the typed text include an agents section with a matching agent and a section
        // of the server's messages.
        assertTrue(found.toString(), found.contains("经纪人") && found.contains("李经纪"));
        assertTrue(found.toString(), found.contains("经纪人动态"));
        input.setText("");
        TestApp.idle(300);
        // An empty box hides the whole result area.
        assertFalse(results.isShown());
    }
}
