package start;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.GuideActivity;
import com.brarinor.znzf.activity.WelcomeActivity;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.mvvm.view.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each program's start (jobs 1 and 57). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyLoad.ON)
public class ProgramStartTest {

    @Test
    @Config(application = MyApplication.class)
    public void theAppAsksForConsentAndOnceAcceptedReachesTheHomeTab() throws Exception {
        ProgramStart.createApplication();
        ProgramStart.pointAppAtBackend();
        Activity welcome = ProgramStart.startApp();
        assertTrue(welcome instanceof WelcomeActivity);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView agree = consent.findViewById(R.id.dialog_ok);
        assertEquals("我同意", agree.getText().toString());

        agree.performClick();
        Activity guide = ProgramStart.runOn(welcome, 4000);
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.tv_guide_skip).performClick();
        Activity main = ProgramStart.runOn(guide, 2000);

        assertTrue(main instanceof MainActivity);
        assertEquals(R.id.rb_function, ((RadioGroup) main.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
        boolean homeShown = false;
        for (Fragment fragment : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            homeShown |= fragment instanceof HomeFragment && fragment.isVisible();
        }
        assertTrue(homeShown);
    }

    @Test
    @Config(application = cn.belvazo.MyApplication.class)
    public void theChatDemoShowsItsLoginButton() {
        ProgramStart.createApplication();
        Activity main = ProgramStart.startChatDemo();
        assertTrue(main instanceof cn.belvazo.MainActivity);
        View login = main.findViewById(cn.belvazo.chat.R.id.tv_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertTrue(login.isShown());
    }
}
