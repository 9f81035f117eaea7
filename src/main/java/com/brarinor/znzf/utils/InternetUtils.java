/*
 * Reports whether the device has a connected network and whether that network is Wi-Fi. Both
 * checks read the active network of the connectivity service.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class InternetUtils {

    private final Context context;

    public InternetUtils(Context context) {
        // Falls back to UIUtils' context when none is given. If that is null too, both checks
        // return false.
        this.context = context != null ? context : UIUtils.getContext();
    }

    private NetworkInfo activeNetwork() {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /**
     * True when any network is connected.
     */
    public boolean getNetConnect() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * True when the connected network is Wi-Fi.
     */
    public boolean getWifiConnect() {
        NetworkInfo info = activeNetwork();
        // A connected network of any type other than Wi-Fi gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
