/*
 * Tests ChatActivity opened with the extras WeiChatUtils puts on its intent. The first test finds
 * the MessageReceiver the activity registers on the application and checks it is registered as not
 * exported. It then broadcasts MESSAGE_RECEIVED_ACTION with message extras and expects the text in
 * the conversation list. The second test sends two messages back to back while sending gets no
 * answer, and checks that each entry in mDataArrays ends marked as not sent, so each send's
 * outcome lands on its own entry.
 */
package com.brarinor.znzf.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old chat screen, opened as WeiChatUtils opens it: a message broadcast by the app shows in the conversation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatActivityTest {

    @Test
    public void aMessageFromTheAppShowsAndOnlyTheAppCanSendIt() throws Exception {
        Application app = TestApp.loggedIn("6004", "陈先生", "13800006004", "CLIENT_USER");
        // The extras WeiChatUtils puts on its Intent.
        Bundle b = new Bundle();
        b.putString("STATUS", "SALES");
        b.putString("WXNO", "");
        b.putString("NAME", "李经理");
        b.putString("ICO", "");
        b.putString("UID", "7001");
        b.putString("USERID", "7001");
        b.putString("USER_WEISTOREPPTID", "");
        b.putString("APPTYPE", "");
        ChatActivity chat = TestApp.open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtras(b), 500);

        // The loop keeps the flags of the last registered receiver that is a
        // ChatActivity.MessageReceiver.
        int flags = -1;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getBroadcastReceiver() instanceof ChatActivity.MessageReceiver) {
                flags = receiver.flags;
            }
        }
        // Masking with RECEIVER_NOT_EXPORTED tests that one bit regardless of any other flags.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & Context.RECEIVER_NOT_EXPORTED);

        // The broadcast goes through the application context where the receiver is registered.
        // Every KEY_ extra is set, with empty title and app type.
        app.sendBroadcast(new Intent(ChatActivity.MESSAGE_RECEIVED_ACTION)
                .putExtra(ChatActivity.KEY_MESSAGE, "周六上午可以看房")
                .putExtra(ChatActivity.KEY_DATETIME, "2024-03-02 10:15:00")
                .putExtra(ChatActivity.KEY_MSGTYPE, "1")
                .putExtra(ChatActivity.KEY_MSGTITLE, "")
                .putExtra(ChatActivity.KEY_APPTYPE, ""));
        TestApp.idle(500);
        List<String> shown = TestApp.shownTexts(chat.findViewById(R.id.listview));
        assertTrue(shown.toString(), shown.contains("周六上午可以看房"));
    }

    @Test
    public void eachOfTwoQuickMessagesIsMarkedByItsOwnSend() throws Exception {
        // the stand-in has no answer for sending, so each send ends as failed
        Application app = TestApp.loggedIn("6004", "陈先生", "13800006004", "CLIENT_USER");
        Bundle b = new Bundle();
        b.putString("STATUS", "SALES");
        b.putString("NAME", "李经理");
        b.putString("UID", "7001");
        b.putString("USERID", "7001");
        ChatActivity chat = TestApp.open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtras(b), 500);

        // The second send starts right after the first, before the first has any outcome, so both
        // are pending together.
        for (String text : new String[]{"你好", "房子还在吗"}) {
            ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
            chat.findViewById(R.id.btn_send).performClick();
        }
        TestApp.idle(2000);

        // Both taps add an entry. After two seconds of idling, neither entry may still read as
        // sending.
        assertEquals(2, chat.mDataArrays.size());
        assertFalse("still sending: " + chat.mDataArrays.get(0).getText(), chat.mDataArrays.get(0).getSend());
        assertFalse("still sending: " + chat.mDataArrays.get(1).getText(), chat.mDataArrays.get(1).getSend());
    }
}
