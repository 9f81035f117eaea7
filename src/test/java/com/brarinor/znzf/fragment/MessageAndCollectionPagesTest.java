/*
 * Tests how the web pages of the message centre and of the collections handle links. It opens both
 * screens and gathers the fragments of five page kinds. Each page's WebViewClient is asked about
 * an outside link, which must go to the browser while the page stays put. It is also asked about a
 * link to the app's own property page, which must load in the page with extra parameters appended.
 */
package com.brarinor.znzf.fragment;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MessageCenterFragment;
import com.brarinor.znzf.activity.MyCollectionActivity_old;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.permissionDialog.PermissionDialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server pages of the message centre and of the collections, shown with the app's script bridge. */
@RunWith(RobolectricTestRunner.class)
public class MessageAndCollectionPagesTest {

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndOneToTheAppsPageInThePage() throws Exception {
        // Marks the privacy policy accepted and sets a user id before the screens open.
        SharedPreferencesUtil.saveBoolean(PermissionDialogUtil.privacyPolicyKey, true);
        SharedPreferencesUtil.saveString("USERID", "u42");
        // a device has an id (an earlier test in the same sandbox may have read it before one was set)
        Field machineID = AppUtils.class.getDeclaredField("machineID");
        machineID.setAccessible(true);
        machineID.set(null, "");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        List<Fragment> pages = new ArrayList<>();
        pages.addAll(Robolectric.buildActivity(MessageCenterFragment.class).setup().get().getSupportFragmentManager().getFragments());
        // the collections show their pages once the request for the first tab has ended
        FragmentActivity collections = Robolectric.buildActivity(MyCollectionActivity_old.class).setup().get();
        // Polls up to 200 times until the four collection pages exist, each round idling the main
        // looper 50 ms and sleeping 20 ms to let background work finish: at most about 14 seconds.
        for (int i = 0; i < 200 && collections.getSupportFragmentManager().getFragments().size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        pages.addAll(collections.getSupportFragmentManager().getFragments());
        int checked = 0;
        for (Fragment page : pages) {
            // Any other fragment is skipped.
            if (!(page instanceof AvailabilityFragment || page instanceof ContactStateFragment || page instanceof FavorableFragment
                    || page instanceof RentHouseCollectFragment || page instanceof AgentCollectFragment)) {
                continue;
            }
            WebView view = page.getView().findViewById(R.id.webview_messageCenter);
            ShadowWebView web = shadowOf(view);
            // The URL shown before the test link, kept to check that the page does not move.
            String shown = web.getLastLoadedUrl();
            // A true result means the WebView does not load the link itself.
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/ad"));
            assertEquals(page.toString(), shown, web.getLastLoadedUrl());
            // The outside link goes out as an ACTION_VIEW intent carrying the same URL.
            Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://example.org/ad", browser.getDataString());

            // A link to the app's property page is loaded in the page, with more parameters after
            // an ampersand.
            web.getWebViewClient().shouldOverrideUrlLoading(view, IP.BASE_URL + "/ihkapp_web/wap/toProperty.htm?id=7");
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(IP.BASE_URL + "/ihkapp_web/wap/toProperty.htm?id=7&"));
            checked++;
        }
        // A count below five means fewer pages of the listed kinds were created than expected.
        assertEquals(5, checked);
    }
}
