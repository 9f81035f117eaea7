package com.brarinor.znzf.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Tells which vendor system the device runs.
 */
public class RomUtil {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))
                || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp("ro.build.version.opporom"))
                || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getProp(String name) {
        BufferedReader reader = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + name);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
