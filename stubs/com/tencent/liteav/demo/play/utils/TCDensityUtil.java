// Stand-in for the Tencent SuperPlayer UI kit (com.tencent.liteav.demo.play.utils.TCDensityUtil): dp to px.
package com.tencent.liteav.demo.play.utils;

import android.content.Context;

public class TCDensityUtil {
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
