/*
 * Records the current Wi-Fi state in the static MyApplication.wifi_tag each time a broadcast
 * arrives: wifi_isopen when InternetUtils.getWifiConnect() returns true, wifi_isclose otherwise.
 */
package com.brarinor.znzf.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;

public class NetworkBroadcast extends BroadcastReceiver {
    private InternetUtils internetUtils;
    @Override
    public void onReceive(Context context, Intent intent) {
        // The InternetUtils is built from the first receive's context and reused on later receives
        // of this receiver instance.
        if (internetUtils == null) {
            internetUtils = new InternetUtils(context);
        }
        if (internetUtils.getWifiConnect()) {
            MyApplication.wifi_tag = MyApplication.wifi_isopen;
        } else {
            MyApplication.wifi_tag = MyApplication.wifi_isclose;
        }

        LogUtils.d("--->wifi_tag==" + MyApplication.wifi_tag);
    }
}
