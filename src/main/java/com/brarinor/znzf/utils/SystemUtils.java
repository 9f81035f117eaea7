package com.brarinor.znzf.utils;

import android.os.Build;

public class SystemUtils {

    /**
     * API level of the running system.
     */
    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }
}
