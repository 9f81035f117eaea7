/*
 * Drives the forgot-password screen end to end: it starts from a logged-in app with the stored
 * user id blanked, fills in phone, code, new password and agreement, and taps submit. It then
 * looks at the requests recorded for user/forgetPassword.htm and checks that the password travels
 * in the POST body and not in the URI. It also checks that the stored user id comes from the
 * answer and that the screen finishes.
 */
package com.brarinor.znzf.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Resetting a forgotten password from the login screen: the new password goes in the body, and the user is logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForgotPasswordActivityTest {

    @Test
    public void theNewPasswordIsSentInTheBodyAndTheUserIsLoggedIn() throws Exception {
        Application app = TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        // Blanking USERID first means the later check for "20001" can only pass if the reset's
        // answer wrote it.
        SharedPreferencesUtil.saveString(app, "USERID", "");
        // Counting earlier requests first lets the test pick out exactly the one this tap sends,
        // at index sent, whatever setup already sent.
        int sent = TestApp.requests("user/forgetPassword.htm").size();
        ForgotPasswordActivity forgot = TestApp.open(ForgotPasswordActivity.class,
                new Intent(app, ForgotPasswordActivity.class).putExtra("titletag", "1"), 300);

        ((EditText) forgot.findViewById(R.id.edittext_phone)).setText("13812345678");
        ((EditText) forgot.findViewById(R.id.edittext_note)).setText("1234");
        ((EditText) forgot.findViewById(R.id.edittext_newpassword)).setText("new&pass 1");
        ((CheckBox) forgot.findViewById(R.id.cb_deal)).setChecked(true);
        // performClick returns true only when a click listener ran, so this also proves the button
        // is wired.
        assertTrue(forgot.findViewById(R.id.btn_register).performClick());
        TestApp.idle(1000);

        List<BackendStandIn.Request> requests = TestApp.requests("user/forgetPassword.htm");
        assertEquals(sent + 1, requests.size());
        // With sent earlier requests, the new one sits at index sent, e.g. 0 earlier requests
        // gives index 0.
        BackendStandIn.Request request = requests.get(sent);
        assertEquals("POST", request.method);
        // The URI is the failure message, so a failure prints where the password showed up.
        assertFalse(request.uri, request.uri.contains("password"));
        assertTrue(request.body, request.body.contains("password="));
        // The value holds an ampersand and a space, so it only comes back whole if the body is
        // form-encoded; a raw "&" would cut it to "new".
        assertEquals("new&pass 1", TestApp.params(request).get("password"));
        assertEquals("13812345678", TestApp.params(request).get("mobile"));
        // the answer logs the user in and closes the screen, as before
        assertEquals("20001", SharedPreferencesUtil.getString(app, "USERID"));
        // isFinishing is true once finish() was called, even before the activity is destroyed.
        assertTrue(forgot.isFinishing());
    }
}
