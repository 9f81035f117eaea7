/*
 * Wraps android.util.Log with one global threshold: each v/d/i/w/e call writes only when
 * mDebuggable is at or above that call's level. The one-argument forms use the shared tag "znzf".
 */
package com.brarinor.znzf.utils;

import android.util.Log;

/**
 * App-wide log helper. A message is written when mDebuggable is at or above its level;
 * mDebuggable 0 turns all logging off (release).
 */
public class LogUtils {

    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_DEBUG = 4;
    public static final int LEVEL_VERBOSE = 5;

    /**
     * Starts at LEVEL_VERBOSE, so every message is written until this public field is lowered.
     * LEVEL_NONE stops all output, since even errors need 1.
     */
    public static int mDebuggable = LEVEL_VERBOSE;

    private static final String TAG = "znzf";

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (mDebuggable >= LEVEL_VERBOSE) {
            // String.valueOf writes a null message as the text "null".
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (mDebuggable >= LEVEL_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (mDebuggable >= LEVEL_INFO) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (mDebuggable >= LEVEL_WARN) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (mDebuggable >= LEVEL_ERROR) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Uses the throwable's toString as the message and passes the throwable on, so Log also writes
     * its stack trace.
     */
    public static void e(String tag, Throwable tr) {
        if (mDebuggable >= LEVEL_ERROR) {
            Log.e(tag, String.valueOf(tr), tr);
        }
    }
}
