/*
 * Tests the account login. The fragment is hosted in a plain FragmentActivity, the phone and
 * password fields are filled, and the login button is clicked. The test then checks that the new
 * request to the login path went by POST with the password only in the encoded body. It also
 * checks that the reply stored the user id and closed the host.
 */
package com.brarinor.znzf.fragment;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

/** Logging in with account and password: the password goes in the body, and the user is logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MemberLoginFragmentTest {

    @Test
    public void thePasswordIsSentInTheBodyAndTheUserIsLoggedIn() throws Exception {
        // Sets up a logged-in app, then clears USERID so the id written by the reply can be seen.
        Application app = TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        SharedPreferencesUtil.saveString(app, "USERID", "");
        // Counts the requests made to this path before the click, so the new one can be found at
        // that index.
        int sent = TestApp.requests("user/loginUser.htm").size();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberLoginFragment login = new MemberLoginFragment();
        // commitNow attaches the fragment at once, so its views exist for the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, login).commitNow();
        TestApp.idle(300);

        ((EditText) login.getView().findViewById(R.id.edittext_phone)).setText("13812345679");
        ((EditText) login.getView().findViewById(R.id.edittext_note)).setText("my&pass 2");
        // performClick returns true only when a click listener is set.
        assertTrue(login.getView().findViewById(R.id.button_login).performClick());
        TestApp.idle(1000);

        List<BackendStandIn.Request> requests = TestApp.requests("user/loginUser.htm");
        assertEquals(sent + 1, requests.size());
        BackendStandIn.Request request = requests.get(sent);
        assertEquals("POST", request.method);
        // The password must not appear in the request URI.
        assertFalse(request.uri, request.uri.contains("password"));
        assertTrue(request.body, request.body.contains("password="));
        assertEquals("my&pass 2", TestApp.params(request).get("password"));
        assertEquals("13812345679", TestApp.params(request).get("enrollNumber"));
        // the answer logs the user in and closes the screen, as before
        assertEquals("20002", SharedPreferencesUtil.getString(app, "USERID"));
        assertTrue(host.isFinishing());
    }
}
