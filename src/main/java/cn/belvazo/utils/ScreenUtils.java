package cn.belvazo.utils;

import android.content.Context;
import android.content.res.Resources;

import cn.belvazo.IHKChatApplication;

/**
 * Screen and status-bar sizes in px, from the chat context's display (the system's before the
 * chat module has one).
 */
public class ScreenUtils {

    private static Resources resources() {
        Context context = IHKChatApplication.getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight() {
        Resources resources = resources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
