/*
 * Checks the privacy consent dialog. checkPrivacyPolicy returns false and shows a dialog while no
 * consent is stored, and returns true without a new dialog once it is. Agreeing calls the
 * listener, closes the dialog and stores the consent that getPrivacyPolicy reads. Declining shows
 * a second dialog and stores nothing, and that dialog's ok button closes it and leaves a dialog
 * whose ok button again reads 我同意 as the latest.
 */
package com.brarinor.znzf.utils.permissionDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.brarinor.znzf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The privacy consent the start screen asks for before anything else runs (job 1, start). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionDialogUtilTest {
    private Activity activity;
    /**
     * Counts listener calls, so a test can tell whether agreement reached the caller.
     */
    private int agreed;
    private final PermissionDialogUtil.AgreePrivacyPolicyListener listener = () -> agreed++;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static TextView button(Dialog dialog, int id) {
        return dialog.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void acceptingThePolicyIsStoredAndNotAskedAgain() {
        // false means consent was not stored yet and a dialog was shown instead.
        assertFalse(PermissionDialogUtil.getInstance().checkPrivacyPolicy(activity, listener));
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals("用户隐私政策指引", button(policy, R.id.dialog_title).getText().toString());
        TextView agree = button(policy, R.id.dialog_ok);
        assertEquals("我同意", agree.getText().toString());

        agree.performClick();
        assertEquals(1, agreed);
        assertFalse(policy.isShowing());
        // The consent is now stored and reads back as true.
        assertTrue(PermissionDialogUtil.getPrivacyPolicy(activity));
        assertTrue(PermissionDialogUtil.getInstance().checkPrivacyPolicy(activity, listener));
        // The same dialog is still the latest, so the second check showed nothing new.
        assertSame(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningAsksAgainAndStoresNothing() {
        PermissionDialogUtil.getInstance().checkPrivacyPolicy(activity, listener);
        button(ShadowDialog.getLatestDialog(), R.id.dialog_cancel).performClick();

        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("您需要同意本隐私政策才能继续使用邦邻找房", button(again, R.id.dialog_title).getText().toString());
        assertFalse(PermissionDialogUtil.getPrivacyPolicy(activity));
        // Declining never calls the listener.
        assertEquals(0, agreed);

        button(again, R.id.dialog_ok).performClick();
        assertFalse(again.isShowing());
        // The dialog that is now latest again offers the agree button.
        assertEquals("我同意", button(ShadowDialog.getLatestDialog(), R.id.dialog_ok).getText().toString());
    }
}
