/*
 * Starts EntrySubmitResultActivity twice, once with a bank card id and no age flag and once with
 * an empty id and the age flag set. It checks whether a dialog appears, whether the hint shows,
 * and that the finish button closes the screen.
 */
package com.brarinor.znzf.category.entry.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brarinor.znzf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The result of a broker's employment submission (job 50, brokerentry). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntrySubmitResultActivityTest {

    /**
     * Each call builds a fresh activity with its own intent and drives it through create, start
     * and resume with setup(), so the two calls in the test never share an instance.
     */
    private static EntrySubmitResultActivity submit(String bankcardId, boolean ageOver) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntrySubmitResultActivity.class)
                .putExtra("bankcardId", bankcardId).putExtra("ageOver", ageOver);
        return Robolectric.buildActivity(EntrySubmitResultActivity.class, intent).setup().get();
    }

    @Test
    public void aMissingBankCardIsPointedOutAndAnOverAgeApplicantAskedForAHealthReport() {
        EntrySubmitResultActivity plain = submit("6222000011112222", false);
        // getLatestDialog stays null only if no dialog of any kind has been shown so far in this
        // test.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, plain.findViewById(R.id.tv_hint).getVisibility());

        // Both inputs change at once here, so the test does not tell which extra brings up the
        // dialog and which one shows the hint.
        EntrySubmitResultActivity result = submit("", true);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_hint).getVisibility());
        // Only a substring is matched, so the rest of the hint's wording can change without
        // breaking the test.
        assertTrue(((android.widget.TextView) result.findViewById(R.id.tv_hint)).getText().toString().contains("检报告（半年内有效）"));

        // Checking isFinishing before the click proves that the click, and not the setup, ends the
        // activity.
        assertFalse(result.isFinishing());
        result.findViewById(R.id.tv_finish).performClick();
        assertTrue(result.isFinishing());
    }
}
