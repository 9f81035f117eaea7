/*
 * Passes a stored system push token to TIMOfflineUtils, together with the report key that matches
 * the stored system code, at most once per process.
 */
package com.brarinor.znzf.utils;

import android.content.Context;

import cn.belvazo.jpush.JPushSPUtil;
import cn.belvazo.tim.TIMOfflineUtils;

public class IMOfflineUtil {

    /**
     * ChatToken操作系统相关 对应上报的key
     */
    private static final long hwId = 16110L;
    private static final long xmId = 16111L;
    private static final long meizuId = 16112L;
    private static final long vivoId = 16113L;
    private static final long oppoId = 16114L;

    /**
     * Set before the first token is handed over, so later calls are ignored until the process
     * restarts, even with a different token or after setPushToken fails.
     */
    private static boolean success=false;

    public static void register(Context activity) {
        // Does nothing unless a non-blank system token is stored. Codes 1 to 5 map to xmId, hwId,
        // meizuId, oppoId and vivoId in that order, and any other code sends 0.
        if (StringUtils.isNotTrimEmpty(JPushSPUtil.getString(activity, JPushSPUtil.KEY_SYSTEM_TOKEN))) {
            int systemCode = JPushSPUtil.getInt(activity, JPushSPUtil.KEY_SYSTEM_CODE);
            long aLong = 0;
            switch (systemCode) {
                case 1:
                    aLong = xmId;
                    break;
                case 2:
                    aLong = hwId;
                    break;
                case 3:
                    aLong = meizuId;
                    break;
                case 4:
                    aLong = oppoId;
                    break;
                case 5:
                    aLong = vivoId;
                    break;
                default:
                    break;
            }
            registerOffline(activity, JPushSPUtil.getString(activity, JPushSPUtil.KEY_SYSTEM_TOKEN), aLong);
        }
    }

    /**
     * 注册离线
     */
    private static void registerOffline(Context activity, String token, long busId) {
        if(!success) {
            success = true;
            TIMOfflineUtils.getInstance().setPushToken(token, busId);
        }
    }

}
