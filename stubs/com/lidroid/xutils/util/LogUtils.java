/*
 * Replacement for xUtils 2 (com.lidroid.xutils.util.LogUtils): writes to android.util.Log under a
 * tag made from the calling class and method.
 */
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Only e and i calls exist here; the xUtils LogUtils also has d, v, w and wtf, each with its own
 * allow flag.
 */
public class LogUtils {

    public static String customTagPrefix = "";

    public static boolean allowE = true;
    public static boolean allowI = true;

    private LogUtils() {
    }

    private static String generateTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String tag = "xUtils";
        if (trace.length > 2) {
            StackTraceElement caller = trace[2];
            String className = caller.getClassName();
            className = className.substring(className.lastIndexOf('.') + 1);
            tag = className + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
        }
        return customTagPrefix == null || customTagPrefix.isEmpty() ? tag : customTagPrefix + ":" + tag;
    }

    public static void e(String content) {
        if (allowE) Log.e(generateTag(), String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        if (allowE) Log.e(generateTag(), String.valueOf(content), tr);
    }

    public static void i(String content) {
        if (allowI) Log.i(generateTag(), String.valueOf(content));
    }
}
