/*
 * Checks the sex dialog's error path: a logged-in user picks each radio option in turn and
 * confirms. After the wait, the loading dialog must be closed and the failure toast shown.
 */
package com.brarinor.znzf.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Changing my sex in its bottom dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SexDialogTest {

    @Test
    public void aFailedChangeClosesTheLoadingViewAndSaysSo() throws Exception {
        // the stand-in has no answer for the update, as a server that fails
        Application app = TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        SexDialog dialog = TestApp.open(SexDialog.class, new Intent(app, SexDialog.class), 0);
        for (int option : new int[]{R.id.male, R.id.female}) {
            // Toasts are reset for each option so the second pass cannot pass on the toast left by
            // the first.
            ShadowToast.reset();
            ((RadioButton) dialog.findViewById(option)).setChecked(true);
            dialog.findViewById(R.id.textview_confirm).performClick();
            // Two seconds of idling lets the request fail and its callback run before the checks.
            TestApp.idle(2000);

            // The latest dialog is the loading view that the confirm opened; it must be dismissed
            // after both options.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
