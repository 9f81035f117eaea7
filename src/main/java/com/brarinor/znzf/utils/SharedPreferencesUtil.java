/*
 * Reads and writes typed values in one private preferences file named by SP_NAME. Every method
 * goes through getSp, which ignores its Context argument and opens the file from
 * UIUtils.getContext, so the overloads with and without a Context reach the same data. Writes use
 * apply, so they return before the value is on disk, while later reads in the same process already
 * see the new value.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file the whole app shares (user, city, settings, the "myIP" server
 * setting), always taken from the application context.
 */
public class SharedPreferencesUtil {

    /**
     * Changing this name would leave every stored value behind in the file under the old name.
     */
    public static final String SP_NAME = "config";

    /** The app's preferences, whatever context is given: callers pass activities before onCreate too. */
    private static SharedPreferences getSp(Context context) {
        return UIUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value) {
        saveString(null, key, value);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string, not null; getBoolean likewise falls back to
        // false and getInt to 0.
        return getSp(context).getString(key, "");
    }

    public static String getString(String key) {
        return getString(null, key);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        saveBoolean(null, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(null, key);
    }

    /**
     * Unlike the other getBoolean forms, this one lets the caller choose the value returned for a
     * missing key.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getSp(null).getBoolean(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }

    public static int getInt(String key) {
        return getInt(null, key);
    }
}
