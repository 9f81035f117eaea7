// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// dp/px conversion by the screen density.
package com.scwang.smartrefresh.layout.util;

public class SmartUtil {
    public static int dp2px(float dpValue) {
        return com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(dpValue);
    }

    public static float px2dp(int pxValue) {
        return com.scwang.smart.refresh.layout.util.SmartUtil.px2dp(pxValue);
    }
}
