/*
 * Checks that a title search from CustomerCheckBookActivity sends the typed address unchanged. An
 * agent logs in, types an address containing a space and an ampersand, and taps search. The last
 * getsearchlist request's searchaddress must equal the text exactly, so neither character is
 * dropped or splits the parameter.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;

/** Customers' title searches (客户查册) from the My tab of an agent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerCheckBookActivityTest {

    @Test
    public void anAddressWithSpacesAndAnAmpersandIsSearchedAsTyped() throws Exception {
        TestApp.loggedIn("s1", "王经纪", "13800000002", "SALES");
        Activity books = TestApp.open(CustomerCheckBookActivity.class, new Intent(RuntimeEnvironment.getApplication(), CustomerCheckBookActivity.class), 1500);
        ((TextView) books.findViewById(R.id.editview_search)).setText("翠湖花园 3栋&4栋");
        books.findViewById(R.id.textview_search).performClick();
        TestApp.idle(1500);

        List<BackendStandIn.Request> lists = TestApp.requests("/app/search/getsearchlist.htm");
        // The last request is read because it is the one the search tap sent. Earlier ones may
        // come from the screen loading.
        assertEquals("翠湖花园 3栋&4栋", TestApp.params(lists.get(lists.size() - 1)).get("searchaddress"));
    }
}
