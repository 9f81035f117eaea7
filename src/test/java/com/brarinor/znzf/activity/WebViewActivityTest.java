/*
 * Tests of WebViewActivity.urlparam, which turns an H5 address into the one the browser loads, and
 * of what JsCallBaseInfo tells a page. Relative paths get IP.BASE_URL in front. After privacy
 * consent the app adds city and app-type parameters, empties 不限 filters on its own paths and
 * encodes them on other hosts, and leaves some hosts as given. A scanned outside page opens
 * without the user's id or encrypt value, and the page only gets them after a link to the app's
 * own server. The @Before step empties the cached machine id and sets a known device id before
 * each test.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.JSUserInfo;

import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.permissionDialog.PermissionDialogUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How the in-app browser builds the address of a server H5 page and what it tells the page (job 53, web). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void aDeviceHasAnId() throws Exception {
        // An earlier test in the same sandbox may have read the machine id before any was set.
        java.lang.reflect.Field machineID = com.brarinor.znzf.utils.AppUtils.class.getDeclaredField("machineID");
        machineID.setAccessible(true);
        machineID.set(null, "");
        SharedPreferencesUtil.saveString("ANDROID_ID", "");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /**
     * Calls the static urlparam with the application context and returns the address the browser
     * would load.
     */
    private static String open(String url) {
        return WebViewActivity.urlparam(RuntimeEnvironment.getApplication(), url);
    }

    @Test
    public void beforeConsentAPageGetsTheServerButNoUserData() {
        // With consent off, a stored user id adds nothing: only the server base is put in front,
        // and an outside address stays as given.
        SharedPreferencesUtil.saveBoolean(PermissionDialogUtil.privacyPolicyKey, false);
        SharedPreferencesUtil.saveString("USERID", "u42");
        assertEquals(IP.BASE_URL + "/ihkapp_web/wap/v4/counter/counter.htm?a=1",
                open("/ihkapp_web/wap/v4/counter/counter.htm?a=1"));
        assertEquals("https://example.org/x", open("https://example.org/x"));
    }

    @Test
    public void afterConsentAPageCarriesTheUserAndDropsUnsetFilters() {
        SharedPreferencesUtil.saveBoolean(PermissionDialogUtil.privacyPolicyKey, true);
        SharedPreferencesUtil.saveString("USERID", "u42");
        SharedPreferencesUtil.saveString("CityID", "440100");
        String url = open("/ihkapp_web/wap/list.htm?area=不限&usersId=mine");
        // On the app's own path 不限 is emptied to area=, the usersId already present keeps its
        // value, and the app's parameters follow after '&'.
        assertTrue(url, url.startsWith(IP.BASE_URL + "/ihkapp_web/wap/list.htm?area=&usersId=mine&"));
        assertTrue(url, url.contains("&cityId=440100"));
        assertTrue(url, url.contains("&appType=ANDROID"));
        // The stored user id does not replace usersId=mine.
        assertFalse(url, url.contains("usersId=u42"));

        String search = open("https://example.org/s?keyword=不限");
        // On an outside host 不限 is percent-encoded instead of emptied.
        assertTrue(search, search.startsWith("https://example.org/s?keyword=%E4%B8%8D%E9%99%90&"));

        // This host comes back unchanged, with no parameters added.
        assertEquals("http://www.vr-tour.example/vr/1?a=b", open("http://www.vr-tour.example/vr/1?a=b"));
    }

    @Test
    public void aScannedOutsidePageOpensWithoutTheUserWhomTheAppsOwnPageGets() {
        SharedPreferencesUtil.saveBoolean(PermissionDialogUtil.privacyPolicyKey, true);
        SharedPreferencesUtil.saveString("USERID", "u42");
        SharedPreferencesUtil.saveString("ENCRYPT", "enc42");
        // as CaptureActivity opens a scanned text that is no code of the app
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("type", "else").putExtra("url", "https://example.org/page");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, scanned).setup().get();
        WebView view = web.findViewById(R.id.wv);
        ShadowWebView page = shadowOf(view);
        // The loaded address must start with the scanned one and carry neither the stored id nor
        // the encrypt value.
        String opened = page.getLastLoadedUrl();
        assertTrue(opened, opened.startsWith("https://example.org/page"));
        assertFalse(opened, opened.contains("u42") || opened.contains("enc42"));
        // The shadow WebView runs no client callbacks itself, so onPageStarted is called by hand
        // before JsCallBaseInfo is asked for the page's user info.
        page.getWebViewClient().onPageStarted(view, opened, null);
        JSUserInfo told = new Gson().fromJson(web.JsCallBaseInfo(), JSUserInfo.class);
        assertEquals("", told.usersId);
        assertEquals("", told.userEncrypt);

        // a link on it to the app's own page
        page.performSuccessfulPageLoadClientCallbacks();
        // After the load callbacks finish the outside page, a link to IP.BASE_URL is followed;
        // idling the main looper runs any posted work before the user info is read again.
        page.getWebViewClient().shouldOverrideUrlLoading(view, IP.BASE_URL + "/ihkapp_web/wap/weidianPerson.htm?id=7");
        shadowOf(Looper.getMainLooper()).idle();
        told = new Gson().fromJson(web.JsCallBaseInfo(), JSUserInfo.class);
        // For the app's own page, the stored user id and encrypt value are now returned.
        assertEquals("u42", told.usersId);
        assertEquals("enc42", told.userEncrypt);
    }
}
