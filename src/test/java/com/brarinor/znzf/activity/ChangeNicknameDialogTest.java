/*
 * Checks the nickname dialog when the update gets no answer. The test types a new name, confirms
 * and waits, then expects the dialog to stay open with no result intent set, so an unsaved
 * nickname never reaches the caller.
 */
package com.brarinor.znzf.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import start.TestApp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Changing my nickname in its bottom dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChangeNicknameDialogTest {

    @Test
    public void aNicknameTheServerDidNotSaveIsNotReturned() throws Exception {
        // the stand-in has no answer for the update, as a server that fails
        Application app = TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        ChangeNicknameDialog dialog = TestApp.open(ChangeNicknameDialog.class, new Intent(app, ChangeNicknameDialog.class), 0);
        ((EditText) dialog.findViewById(R.id.editView_nickname)).setText("李四");
        dialog.findViewById(R.id.textview_confirm).performClick();
        // Idling lets the unanswered update run its course before the checks.
        TestApp.idle(2000);

        assertFalse(dialog.isFinishing());
        // A null result intent means the typed name was not handed back.
        assertNull(shadowOf(dialog).getResultIntent());
    }
}
