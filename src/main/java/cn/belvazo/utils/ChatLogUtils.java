package cn.belvazo.utils;

import android.util.Log;

/**
 * Log output of the chat module. Debug and info lines are written only while the level is on
 * (IHKChatApplication.setDebug); errors are always written.
 */
public class ChatLogUtils {

    private static final String TAG = "IHKChat";

    private static boolean isDebug = true;

    public static void setLevel(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
