/*
 * Drives the contract checkout through three outcomes: a failure code, a success code, and a
 * cancel result from an external pay screen. Each test builds a fresh screen with the same extras
 * through checkout(), then feeds the outcome in. The PayUtils tests hold only if the instance from
 * PayUtils.newInstance() reports to the screen just opened.
 */
package com.brarinor.znzf.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.PayUtils;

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
import static org.robolectric.Shadows.shadowOf;

/** The checkout of a signed contract (job 47, contract). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayActivityTest {

    private static PayActivity checkout() {
        // The amount of 100 and the total of 2500.00 differ, so the checks can tell which one
        // reaches the screen and the result URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("where", "MySignFragment").putExtra("contractId", "c9")
                .putExtra("amount", "100").putExtra("totalAmount", "2500.00").putExtra("address", "天河路1号");
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void aContractCheckoutShowsTheTotalAndStaysOpenWhenThePaymentFails() {
        PayActivity pay = checkout();
        assertEquals("2500.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

        // 1000 is a non-success code here. The screen must show a dialog, stay open and start
        // nothing.
        PayUtils.newInstance().onResult("1000", "支付失败");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void onlyAConfirmedPaymentOpensTheResultPageWithTheTotal() {
        PayActivity pay = checkout();
        // 0000 is the code treated as success. The result page is started for a result, so it is
        // read from the for-result queue.
        PayUtils.newInstance().onResult("0000", "");
        Intent result = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(WebViewActivity.class.getName(), result.getComponent().getClassName());
        // The URL must carry the address and the total, not the amount, placed before billNo.
        assertTrue(result.getStringExtra("url").contains("&adress=天河路1号&amount=2500.00&billNo="));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aCancelledCloudPayOpensNoResultPage() {
        PayActivity pay = checkout();
        Intent cloudPay = new Intent("cloud.pay");
        pay.startActivityForResult(cloudPay, 10);
        // Drains the cloud.pay start from the queue, so the later null check sees only what the
        // cancel result triggers.
        shadowOf(pay).getNextStartedActivity();
        // Request code 10 matches the start above; Robolectric delivers a result only for an
        // intent that was started that way.
        shadowOf(pay).receiveResult(cloudPay, 10, new Intent().putExtra("pay_result", "cancel"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }
}
