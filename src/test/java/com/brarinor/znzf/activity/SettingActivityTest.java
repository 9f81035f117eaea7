/*
 * Robolectric tests that build SettingActivity with setup() and check it against values stored
 * through SharedPreferencesUtil before it is created. The USERID string decides whether the exit
 * and cancel-account rows show, and the sound-tips key decides the second switch. Each test stores
 * its preferences first, because the activity reads them while it is created. It then clicks views
 * and reads the next started intent or the latest dialog from Robolectric's shadows.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ch.ielse.view.SwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page: notification switches, log out and cancel account (job 38, profile). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Reads a SwitchView's opened state by resource id; the cast throws ClassCastException if the
     * id names another view type.
     */
    private static boolean on(SettingActivity page, int id) {
        return ((SwitchView) page.findViewById(id)).isOpened();
    }

    @Test
    public void aGuestGetsAllNotificationsOnAndNoAccountActions() {
        // An empty USERID is the guest case: both account rows are hidden, and after creation the
        // sound-tips key holds the string "true".
        SharedPreferencesUtil.saveString("USERID", "");
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(on(page, R.id.wiperSwitch1));
        assertTrue(on(page, R.id.wiperSwitch2));
        assertTrue(on(page, R.id.wiperSwitch3));
        assertEquals("true", SharedPreferencesUtil.getString(SettingActivity.KEY_STRING_SOUNDTIPS));
        assertEquals(View.GONE, page.findViewById(R.id.button_exit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_cancellation).getVisibility());
    }

    @Test
    public void aUsersSwitchedOffSoundStaysOffAndTheAccountActionsOpenTheirScreens() {
        SharedPreferencesUtil.saveString("USERID", "u42");
        // Stored as the string "false", since the page's key is read back with getString; switch 2
        // follows it while switch 3 stays on.
        SharedPreferencesUtil.saveString(SettingActivity.KEY_STRING_SOUNDTIPS, "false");
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(on(page, R.id.wiperSwitch2));
        assertTrue(on(page, R.id.wiperSwitch3));

        // Each getNextStartedActivity call takes one intent in start order, so the exit intent is
        // read here before the cancellation click adds another.
        page.findViewById(R.id.button_exit).performClick();
        Intent exit = shadowOf(page).getNextStartedActivity();
        assertEquals(ExitDialog.class.getName(), exit.getComponent().getClassName());
        page.findViewById(R.id.ll_cancellation).performClick();
        Intent cancel = shadowOf(page).getNextStartedActivity();
        assertEquals(CancellationAcountActivity.class.getName(), cancel.getComponent().getClassName());
    }

    @Test
    public void theNotificationSoundEntryOpensTheRingtonePicker() {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // isShown is checked first because performClick also fires on a view that is not visible.
        View sound = page.findViewById(R.id.textView_soundfile);
        assertTrue(sound.isShown());

        sound.performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertNotNull("no picker opened", picker);
        // The picker is matched by its RingtoneManager action rather than a component class, since
        // it is started by action.
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
    }

    @Test
    public void switchingPersonalisedPushOffAsksWithConfirmAndCancelButtons() {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This is the switch-off named in the test; ShadowDialog.getLatestDialog returns the
        // prompt it raises, and both buttons are checked by their text.
        page.findViewById(R.id.wiperSwitch1).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) ask.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals("取消", ((TextView) ask.findViewById(R.id.tv_cancel)).getText().toString());
    }
}
