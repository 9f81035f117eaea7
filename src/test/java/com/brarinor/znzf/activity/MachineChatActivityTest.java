/*
 * Opens the robot Q&A chat through ChatUtils.toWeiChat with the cute-hand type and sends a typed
 * question. It then reads the chat list's shown texts for the question, the answer and its two
 * choices, and checks the last request to /robotQAndA/qusetionAndAnswer.htm. Tapping a choice must
 * send another request with the choice's text as content, along with msgId and sessionId values.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job "robot": a question to the Q&A helper gets an answer with its choices; a choice is asked on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MachineChatActivityTest {

    @Test
    public void anAnswerShowsWithItsChoicesAndAChoiceIsAskedOn() throws Exception {
        Application app = TestApp.loggedIn("6004", "陈先生", "13800006004", "CLIENT_USER");
        // A bare activity acts as the caller, since toWeiChat starts the chat from an activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatUtils.toWeiChat(caller, ChatUtils.getCuteHandParam(), ChatUtils.ChatType.type_cute_hand);
        // next takes the activity toWeiChat started; the instanceof check below confirms which
        // screen it is.
        Activity robot = TestApp.next(1500);
        assertTrue(robot instanceof MachineChatActivity);

        ((EditText) robot.findViewById(R.id.edt_content)).setText("我能在广州买房吗");
        robot.findViewById(R.id.btn_send).performClick();
        // Idling lets the question go out and the answer be drawn before the list is read.
        TestApp.idle(2000);

        View chat = robot.findViewById(R.id.recyclerView_machine_chat);
        List<String> shown = TestApp.shownTexts(chat);
        assertTrue(shown.toString(), shown.contains("我能在广州买房吗"));
        assertTrue(shown.toString(), shown.contains("请问您想了解哪方面的问题？")
                && shown.contains("购房资格") && shown.contains("首付比例"));
        List<BackendStandIn.Request> asked = TestApp.requests("/robotQAndA/qusetionAndAnswer.htm");
        // The last recorded request holds the typed question as its content.
        assertEquals("我能在广州买房吗", TestApp.params(asked.get(asked.size() - 1)).get("content"));

        // shownText finds the view showing exactly this text, or null, hence the assertNotNull
        // before the click.
        View choice = TestApp.shownText(chat, "首付比例");
        assertNotNull(choice);
        choice.performClick();
        TestApp.idle(2000);
        // The list is fetched again, since the click adds a newer request at its end.
        asked = TestApp.requests("/robotQAndA/qusetionAndAnswer.htm");
        Map<String, String> params = TestApp.params(asked.get(asked.size() - 1));
        assertEquals("首付比例", params.get("content"));
        assertEquals("q2", params.get("msgId"));
        assertEquals("S20240301", params.get("sessionId"));
    }

}
