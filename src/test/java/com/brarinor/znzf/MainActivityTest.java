/*
 * Opens MainActivity through TestApp after a login, taps its bottom radio buttons and checks which
 * fragment is visible after each tap. shownPage looks for the one page whose view is shown and
 * laid out, and fails if two pages are. A switch that leaves the previous page visible is
 * therefore caught. The second test logs in with the SALES type and checks that the My page shows
 * the listed-property count text.
 */
package com.brarinor.znzf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarinor.znzf.fragment.FirstIndexFragment;
import com.brarinor.znzf.fragment.MapFragment;
import com.brarinor.znzf.fragment.SearchFragment;
import com.brarinor.znzf.fragment.SettingFragment;
import com.brarinor.znzf.fragment.WeiChatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import start.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The old-generation home (job 56, legacyhome): com.brarinor.znzf.MainActivity and its five tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityTest {

    /** The one tab page that is shown. */
    private static Fragment shownPage(FragmentActivity home) {
        Fragment shown = null;
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            // A height above zero leaves out pages whose view exists but has not been laid out.
            if (page.getView() != null && page.getView().isShown() && page.getView().getHeight() > 0) {
                assertNull("two pages shown", shown);
                shown = page;
            }
        }
        return shown;
    }

    /**
     * tab is the radio button's view id. The click must leave the button checked, and then 500 ms
     * of idling let the fragment switch and layout finish before the visible page is read.
     */
    private static Fragment tap(FragmentActivity home, int tab) {
        RadioButton button = home.findViewById(tab);
        button.performClick();
        assertTrue(button.isChecked());
        TestApp.idle(500);
        return shownPage(home);
    }

    @Test
    public void itOpensAndEachTabShowsItsPage() throws Exception {
        TestApp.loggedIn("u1", "张三", "13800000000", "CLIENT_USER");
        // The My page's header slides its pictures for ever; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        FragmentActivity home = TestApp.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 1000);
        // The start page must be shown without any tap.
        assertEquals(FirstIndexFragment.class, shownPage(home).getClass());
        assertTrue(home.findViewById(R.id.scrollView_container).isShown());

        // Map, search and chat are the old layout's tabs; the shared layout keeps their buttons hidden.
        assertEquals(MapFragment.class, tap(home, R.id.Map).getClass());
        // Clicking a hidden button still runs its click handling, so these tabs can be reached
        // here.
        assertEquals(SearchFragment.class, tap(home, R.id.search_Voice).getClass());
        assertEquals(WeiChatFragment.class, tap(home, R.id.WeiChat).getClass());
        Fragment mine = tap(home, R.id.rb_setting);
        assertEquals(SettingFragment.class, mine.getClass());
        // The texts shown under the My page must include the logged-in user's name.
        assertTrue(TestApp.shownTexts(mine.getView()).contains("张三"));
        // Tapping rb_function brings the start page back.
        assertEquals(FirstIndexFragment.class, tap(home, R.id.rb_function).getClass());
    }

    @Test
    public void aSalesAccountSeesItsListedPropertyCountOnTheMyPage() throws Exception {
        TestApp.loggedIn("u2", "李四", "13800000001", "SALES");
        ShadowChoreographer.setPaused(true);
        FragmentActivity home = TestApp.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 1000);
        Fragment mine = tap(home, R.id.rb_setting);
        // The extra second lets the property count arrive and be drawn after the page first
        // appears.
        TestApp.idle(1000);
        // The assert message prints every shown text, so a failure shows what the page held
        // instead.
        assertTrue(TestApp.shownTexts(mine.getView()).toString(), TestApp.shownTexts(mine.getView()).contains("已上架房源3套"));
    }
}
