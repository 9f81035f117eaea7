/*
 * Checks how IP.getmyIp picks service addresses and a mini-program type from the saved server
 * preference. Each test writes the preference through SharedPreferencesUtil and then reads keys
 * back. A blank value, or the production base itself, gives the production set; any other full URL
 * becomes the base together with the test services.
 */
package com.brarinor.znzf.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Which server the app talks to follows the "myIP" preference (jobs.md 4.2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPTest {

    private static void server(String value) {
        // Saved under the key IP reads, so the next lookup sees it at once.
        SharedPreferencesUtil.saveString("myIP", value);
    }

    @Test
    public void noServerSetMeansProduction() {
        server("");
        assertEquals("https://app.example", IP.getmyIp("BASE_URL"));
        assertEquals("https://api.example", IP.getmyIp("hopechina"));
        // The type key gives a number rather than a string: 0 for production.
        assertEquals(0, IP.getmyIp("WxMiniProgramType"));
    }

    @Test
    public void theProductionAddressItselfKeepsTheProductionServices() {
        server("https://app.example");
        assertEquals("https://app.example", IP.getmyIp("BASE_URL"));
        assertEquals("https://api.example", IP.getmyIp("hopechina"));
        assertEquals(0, IP.getmyIp("WxMiniProgramType"));
    }

    @Test
    public void anyOtherUrlIsUsedAsBaseWithTheTestServices() {
        server("http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080", IP.getmyIp("BASE_URL"));
        assertEquals("https://api-test.example", IP.getmyIp("hopechina"));
        // Any other base gives type 2.
        assertEquals(2, IP.getmyIp("WxMiniProgramType"));
        // An unknown key gives an empty string.
        assertEquals("", IP.getmyIp("other"));
    }

    @Test
    public void theSecondServerFollowsItsOwnSettingOnATestBaseOnly() {
        server("http://127.0.0.1:8080");
        SharedPreferencesUtil.saveString("myZTIP", "http://127.0.0.1:8081");
        // On a test base, the second server setting wins when it is a full URL.
        assertEquals("http://127.0.0.1:8081", IP.getmyIp("hopechina"));
        SharedPreferencesUtil.saveString("myZTIP", "127.0.0.1:8081");
        // Without a scheme it is ignored, and the default test address comes back.
        assertEquals("https://api-test.example", IP.getmyIp("hopechina"));
        SharedPreferencesUtil.saveString("myZTIP", "http://127.0.0.1:8081");
        server("https://app.example");
        // A production base ignores even a valid second server setting.
        assertEquals("https://api.example", IP.getmyIp("hopechina"));
    }
}
