/*
 * Checks that changing the account's phone number sends the SMS code request to the new number.
 * The test stores the current number under USERCODE and opens ChangePhone. It types a new number,
 * taps the captcha button, fills the code dialog that appears and confirms it. The request count
 * taken first lets it pick out the one sendSmsCode request this flow adds and read its mobile
 * parameter.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the account's phone number from the personal data screen: the SMS code goes to the new number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChangePhoneTest {

    @Test
    public void theSmsCodeIsSentToTheNewNumber() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        // USERCODE holds the account's current number, so the test can tell a request to the old
        // number apart from one to the new.
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "USERCODE", "13800000000");
        int sent = TestApp.requests("sms/sendSmsCode.htm").size();
        Activity change = TestApp.open(ChangePhone.class, new Intent(RuntimeEnvironment.getApplication(), ChangePhone.class), 300);

        ((EditText) change.findViewById(R.id.edittext_newphone)).setText("13900001111");
        assertTrue(change.findViewById(R.id.button_captcha).performClick());
        TestApp.idle(300);
        // getLatestDialog returns the most recently shown dialog, which is the code prompt the
        // captcha tap opened.
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.edittext_code)).setText("ab12");
        assertTrue(code.findViewById(R.id.btn_confirm).performClick());
        TestApp.idle(1000);

        List<BackendStandIn.Request> requests = TestApp.requests("sms/sendSmsCode.htm");
        // One tap-and-confirm sequence adds exactly one SMS request.
        assertEquals(sent + 1, requests.size());
        // mobile must be the typed new number, not the stored one.
        assertEquals("13900001111", TestApp.params(requests.get(sent)).get("mobile"));
    }
}
