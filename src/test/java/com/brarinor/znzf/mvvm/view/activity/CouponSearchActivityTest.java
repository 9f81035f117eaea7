/*
 * Covers the keyword search of the time-limit coupon houses: the list's title bar opens the search
 * for a result, a typed key comes back with RESULT_OK, back returns no intent, the clear icon
 * depends on its own attribute, and the list's loading view is dismissed once data arrives. The
 * list is reached through JumpUtils from a host activity, and the search screen is built by hand
 * from the intent the list started.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.viewmodel.CouponNewHouseViewModel;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching the time-limit coupon houses by keyword from the list's title bar (job 25, offers). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CouponSearchActivityTest {

    @Test
    public void theTitleBarOpensTheSearchWhichSendsTheTypedKeyBackAndBackSendsNothing() throws Exception {
        // Every test logs a user in first, since the list and search screens are opened as that
        // user.
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        Activity host = TestApp.open(Activity.class, null, 0);
        // The list is reached through the app's own jump helper from a plain host activity.
        JumpUtils.jumpToCouponNews(host, 2);
        Activity list = TestApp.next(1000);
        assertTrue(list instanceof CouponNewHouseActivity);

        list.findViewById(R.id.title_bar_right_add).performClick();
        // The search is started for a result, so the recorded intent tells which screen was asked
        // for and lets it be built.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CouponSearchActivity.class.getName(), opened.intent.getComponent().getClassName());
        CouponSearchActivity search = Robolectric.buildActivity(CouponSearchActivity.class, opened.intent).setup().get();
        EditText input = ((SearchLayout) search.findViewById(R.id.search_layout)).getEd_search();
        assertTrue(input.isShown());
        input.setText("保利");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key and should end
        // the screen with the typed key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowActivity shadow = shadowOf(search);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The key comes back under searchkey, exactly as typed.
        assertEquals("保利", shadow.getResultIntent().getStringExtra("searchkey"));

        // A second search screen, built without an intent, is closed with tv_back.
        CouponSearchActivity back = Robolectric.buildActivity(CouponSearchActivity.class).setup().get();
        back.findViewById(R.id.tv_back).performClick();
        assertTrue(back.isFinishing());
        // Leaving by back sets no result intent, so the list gets no key to search for.
        assertNull(shadowOf(back).getResultIntent());
    }

    @Test
    public void theClearButtonFollowsItsOwnAttribute() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        CouponSearchActivity search = Robolectric.buildActivity(CouponSearchActivity.class).setup().get();
        // The two layouts differ in one attribute each: one turns on search_show_clear, the other
        // search_ime_search.
        SearchLayout clearing = new SearchLayout(search, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.search_editable, "true").addAttribute(R.attr.search_show_clear, "true").build());
        SearchLayout searching = new SearchLayout(search, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.search_editable, "true").addAttribute(R.attr.search_ime_search, "true").build());
        SearchLayout shown = search.findViewById(R.id.search_layout);
        // The same text goes into all three layouts, so only their attributes decide the clear
        // icon.
        for (SearchLayout layout : new SearchLayout[]{clearing, searching, shown}) {
            layout.getEd_search().setText("保利");
        }
        assertEquals(View.VISIBLE, clearing.findViewById(R.id.iv_clear).getVisibility());
        // IME search alone does not show the clear icon; only search_show_clear does.
        assertEquals(View.GONE, searching.findViewById(R.id.iv_clear).getVisibility());
        // The screen's own search layout shows the clear icon once text is entered.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void theSeckillListClosesItsLoadingViewWhenItArrives() throws Exception {
        TestApp.loggedIn("u1001", "张三", "13800000000", "CLIENT_USER");
        Activity host = TestApp.open(Activity.class, null, 0);
        JumpUtils.jumpToCouponNews(host, 2);
        // The list opens from the same jump, and the shown texts below show that its data has
        // arrived.
        CouponNewHouseActivity list = (CouponNewHouseActivity) TestApp.next(2000);
        List<String> shown = TestApp.shownTexts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("保利天悦"));
        // Asked for with the activity as owner and the app's factory, the provider returns the
        // activity's existing view model rather than a new one.
        LiveData<Void> dismissed = ViewModelProviders.of(list, AppViewModelFactory.getInstance(list.getApplication()))
                .get(CouponNewHouseViewModel.class).getUC().getDismissCustomLoadingEvent();
        // a new observer is handed the last value sent, if one was ever sent
        boolean[] sent = {false};
        dismissed.observeForever(value -> sent[0] = true);
        // The observer being called at once shows the dismiss event was sent; had it never been
        // posted, sent[0] would stay false.
        assertTrue(sent[0]);
    }
}
