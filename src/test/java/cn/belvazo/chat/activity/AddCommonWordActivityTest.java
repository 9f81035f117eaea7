/*
 * Opens AddCommonWordActivity through its own startActivityForResult with an existing phrase.
 * Saving an empty text must send no edit request, and saving a changed text must send exactly one,
 * carrying the new words. After each test the chat is logged out, so the next test starts without
 * a chat user.
 */
package cn.belvazo.chat.activity;

import android.app.Activity;
import android.widget.EditText;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.login.LoginObserverManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import backend.BackendStandIn;
import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing one of the broker's common phrases, opened as the phrase manager opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddCommonWordActivityTest {

    @After
    public void logOutOfChat() {
        // Logs out the same way the app does, then idles so any work the log-out posts finishes
        // before the next test sets up.
        IHKChatApplication.onLoginOut();
        TestApp.idle(300);
    }

    @Test
    public void aClearedPhraseIsNotSentAndAnEditedOneIs() throws Exception {
        TestApp.loggedIn("7301", "赵经纪", "13800007301", "SALES");
        // Notifying login success makes the chat log in as the user that loggedIn set up.
        LoginObserverManager.getInstance().notifyOnLoginSuccess();
        // A bare activity that has been set up acts as the caller the edit screen returns its
        // result to.
        Activity manager = Robolectric.buildActivity(Activity.class).setup().get();
        // as CommonWordManagerActivity opens a phrase to edit
        AddCommonWordActivity.startActivityForResult(manager, false, 100, 12, "周末可以看房", false);
        // The phrase passed in must already fill the text field, which shows the screen opened in
        // edit mode.
        Activity edit = TestApp.next(500);
        EditText word = edit.findViewById(R.id.et_common_word);
        assertEquals("周末可以看房", word.getText().toString());

        word.setText("");
        edit.findViewById(R.id.tv_title_bar_right).performClick();
        TestApp.idle(1000);
        // An empty phrase is refused before any request is made, so the edit path records nothing.
        assertTrue(TestApp.requests("/commonWord/editCommonWord.htm").isEmpty());

        word.setText("周六上午可以看房");
        edit.findViewById(R.id.tv_title_bar_right).performClick();
        TestApp.idle(1000);
        List<BackendStandIn.Request> sent = TestApp.requests("/commonWord/editCommonWord.htm");
        // A count of exactly one proves the earlier empty save sent nothing and this save sent
        // once. Its works parameter carries the new text.
        assertEquals(1, sent.size());
        assertEquals("周六上午可以看房", TestApp.params(sent.get(0)).get("works"));
    }
}
