package cn.belvazo.utils;

import android.content.Context;
import android.content.res.Resources;

import cn.belvazo.IHKChatApplication;

/**
 * dp to px with the display density of the chat context (the system's before the chat module has
 * one).
 */
public class ChatDensityUtil {

    public static int dip2px(float dpValue) {
        return dip2px(IHKChatApplication.getContext(), dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        float scale = resources.getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
