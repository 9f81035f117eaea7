/*
 * Reads display size and status bar height from a Resources chosen by res: the given context, else
 * the application context from UIUtils, else the system resources.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and status bar height in pixels. The forms without a Context use the
 * application context.
 */
public class ScreenUtil {

    /**
     * Resources.getSystem, the last fallback, needs no context, so these methods still get metrics
     * when both the argument and UIUtils.getContext are null.
     */
    private static Resources res(Context context) {
        if (context == null) {
            context = UIUtils.getContext();
        }
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = res(context).getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = res(context).getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static int getStatusHeight(Context context) {
        Resources resources = res(context);
        // The height is looked up by name among the platform's dimension resources; an id of 0
        // means no such resource was found, and the method then returns 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusHeight() {
        return getStatusHeight(null);
    }
}
