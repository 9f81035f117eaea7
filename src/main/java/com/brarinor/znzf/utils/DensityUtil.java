package com.brarinor.znzf.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/sp/px conversions. The forms without a Context use the application context, or the
 * system metrics before the application has started.
 */
public class DensityUtil {

    private static Resources res(Context context) {
        if (context == null) {
            context = UIUtils.getContext();
        }
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = res(context).getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(float dpValue) {
        return dip2px(null, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = res(context).getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return px2dip(null, pxValue);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = res(context).getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = res(context).getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        return px2sp(null, pxValue);
    }

    /**
     * A dp value expressed in sp, for text sizes that should follow the dp grid.
     */
    public static int dp2sp(Context context, float dpValue) {
        return px2sp(context, dip2px(context, dpValue));
    }
}
