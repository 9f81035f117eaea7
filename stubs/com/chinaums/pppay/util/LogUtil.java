// Stand-in for the ChinaUMS unified-pay plugin (com.chinaums.pppay.util.LogUtil): its log helper, on android.util.Log.
package com.chinaums.pppay.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "pppay";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
