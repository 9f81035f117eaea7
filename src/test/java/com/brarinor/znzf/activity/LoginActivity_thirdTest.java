/*
 * Checks which login taps get past the screen's own checks. open() builds LoginActivity_third with
 * from=mainLogin and keeps it in the login field, which tapLogin then fills in and clicks.
 * tapLogin reports whether the tap went on to a login request by clearing loginType first and
 * checking afterwards that it reads CLIENT_USER. open must run before tapLogin, which reads login.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's checks before anything is sent (job 37, login). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivity_thirdTest {

    /**
     * Null until open() runs; tapLogin reads it.
     */
    private LoginActivity_third login;

    private LoginActivity_third open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity_third.class).putExtra("from", "mainLogin");
        login = Robolectric.buildActivity(LoginActivity_third.class, intent).setup().get();
        return login;
    }

    /** Whether the tap went on to a login request (which first records the login type). */
    private boolean tapLogin(String phone, String code, boolean agreed) {
        ((EditText) login.findViewById(R.id.edittext_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edittext_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb_deal)).setChecked(agreed);
        // Clearing the flag first keeps each tap's result from leaking from the previous tap.
        SharedPreferencesUtil.saveString("loginType", "");
        login.findViewById(R.id.btn_login).performClick();
        // Runs the tasks posted to the main looper, so work the click posts is done before the
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        return "CLIENT_USER".equals(SharedPreferencesUtil.getString("loginType"));
    }

    @Test
    public void smsLoginNeedsAMobileNumberACodeAndTheAgreement() {
        SharedPreferencesUtil.saveString("USERID", "");
        open();
        // Refused: a number starting with 2, then a ten-digit number, then an empty code, then an
        // unchecked agreement; only the last tap, with an 11-digit number starting with 1, a code
        // and the agreement, gets through.
        assertFalse(tapLogin("23812345678", "1234", true));
        assertFalse(tapLogin("1381234567", "1234", true));
        assertFalse(tapLogin("13812345678", "", true));
        assertFalse(tapLogin("13812345678", "1234", false));
        assertTrue(tapLogin("13812345678", "1234", true));
        // the login button waits for both fields
        ((EditText) login.findViewById(R.id.edittext_code)).setText("");
        // With the code emptied the button turns disabled, so a click could not even reach the
        // checks.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void switchingToPasswordLoginClearsTheFormAndAsksForAPassword() {
        open();
        ((EditText) login.findViewById(R.id.edittext_phone)).setText("13812345678");
        login.findViewById(R.id.tv_change_way).performClick();
        // The switch clears the phone field typed just before it.
        assertEquals("", ((EditText) login.findViewById(R.id.edittext_phone)).getText().toString());
        assertEquals("账号密码登录", ((TextView) login.findViewById(R.id.text)).getText().toString());
        // a password login takes any user name, but not an empty password
        assertFalse(tapLogin("zhang3", "", true));
        assertTrue(tapLogin("zhang3", "secret", true));
    }
}
