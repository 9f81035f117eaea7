// Stand-in for the UnionPay control (com.unionpay.UPPayAssistEx): billing stand-in. Neither the UnionPay app nor
// its plugin is here, so startPay opens nothing, pays nothing and answers PLUGIN_NOT_FOUND.
package com.unionpay;

import android.app.Activity;
import android.util.Log;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Log.w("UPPayAssistEx", "UnionPay is not available, order " + orderInfo + " not paid");
        return PLUGIN_NOT_FOUND;
    }
}
