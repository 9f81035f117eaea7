/*
 * Opens the smart-search confirm dialog with the extras SearchFragment builds for a nearby search
 * with a typed note, and taps confirm. It then checks that the last request to
 * /property/saveVoice.htm carries the typed address as location and the note as remark, both
 * exactly as typed.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;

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
import java.util.Map;

import backend.BackendStandIn;
import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Smart house search (SearchFragment's confirm dialog): the chosen conditions are sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImmediatelySoufun_DialogTest {

    @Test
    public void aNearbySearchSendsTheAddressAndTheNoteAsTyped() throws Exception {
        // The returned app is not needed; what matters is the logged-in state it leaves behind.
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        // as SearchFragment builds it for a nearby search with a typed note
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImmediatelySoufun_Dialog.class)
                .putExtra("type", "二手房").putExtra("adr", "天河区体育西路")
                .putExtra("district", "附近").putExtra("areaid", "").putExtra("plateid", "")
                .putExtra("housetype", "三房").putExtra("housetypevalue", "3")
                .putExtra("areavalue", "不限").putExtra("areamin", "").putExtra("areamax", "")
                .putExtra("pricevalue", "总价:不限").putExtra("pricemin", "0").putExtra("pricemax", "0")
                .putExtra("leavetext", "近地铁 南北通透").putExtra("leavefile", "");
        // district is "附近" while adr holds a full street address, so the location assertion shows
        // which of the two is sent.
        Activity dialog = TestApp.open(ImmediatelySoufun_Dialog.class, intent, 500);

        dialog.findViewById(R.id.button_affirm).performClick();
        // Idling lets the confirm's request go out and be recorded before it is read.
        TestApp.idle(2000);

        List<BackendStandIn.Request> sent = TestApp.requests("/property/saveVoice.htm");
        assertFalse("the search was never sent", sent.isEmpty());
        // The last request is taken, not the first, so any sent earlier in the run do not count.
        Map<String, String> params = TestApp.params(sent.get(sent.size() - 1));
        assertEquals("天河区体育西路", params.get("location"));
        // The note holds a space between its two parts, and it must arrive unchanged.
        assertEquals("近地铁 南北通透", params.get("remark"));
    }
}
