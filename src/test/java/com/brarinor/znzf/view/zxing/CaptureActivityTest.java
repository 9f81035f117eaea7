/*
 * Feeds decoded text straight into CaptureActivity.handleDecode, with no camera frame, then checks
 * which page gets started and what gets stored. Each scan builds a new activity after silencing
 * the ringer. Three kinds of text are covered: an agent shop link, a server switch code of the
 * form "android,IP,address", and anything else.
 */
package com.brarinor.znzf.view.zxing;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a scanned QR code opens (job 54, scan). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    private static CaptureActivity scan(String text) {
        // a silent phone plays no beep (no sound file under test)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The result carries only the text and format; its raw bytes, points and the second
        // argument are all null.
        capture.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        return capture;
    }

    @Test
    public void anAgentShopCodeOpensTheShopPageTitledWithTheAgentsName() {
        // For this link the expected title is "经纪人" plus the userName value: userName=张三 gives
        // "经纪人张三", with type "wd".
        String url = "https://app.example/ihkapp_web/wap/weidianPerson.htm?id=7&userName=张三";
        CaptureActivity capture = scan(url);
        Intent opened = shadowOf(capture).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("wd", opened.getStringExtra("type"));
        assertEquals("经纪人张三", opened.getStringExtra("title"));
        assertEquals(url, opened.getStringExtra("url"));
        // The scan screen is expected to close once it has opened the page.
        assertTrue(capture.isFinishing());
    }

    @Test
    public void theServerSwitchCodeStoresTheServerAndOpensNothing() {
        // Clearing myIP first ensures the value checked below comes from this scan and not from an
        // earlier run.
        SharedPreferencesUtil.saveString("myIP", "");
        CaptureActivity capture = scan("android,IP,http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", SharedPreferencesUtil.getString("myIP"));
        assertNull(shadowOf(capture).getNextStartedActivity());

        // When the second field is anything other than "IP", myIP is expected to stay at the
        // address stored by the first scan.
        scan("android,XX,http://10.0.0.1");
        assertEquals("http://127.0.0.1:8080", SharedPreferencesUtil.getString("myIP"));
    }

    @Test
    public void anyOtherTextOpensAsAPlainPage() {
        // Text of neither special form opens with type "else" and the text itself as the URL.
        CaptureActivity capture = scan("https://example.org/page");
        Intent opened = shadowOf(capture).getNextStartedActivity();
        assertEquals("else", opened.getStringExtra("type"));
        assertEquals("https://example.org/page", opened.getStringExtra("url"));
    }
}
