/*
 * Reports whether the device has a connected network, using ConnectivityManager's active network.
 * The application context is fetched on every call, and the singleton holds no state.
 */
package cn.belvazo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.belvazo.IHKChatApplication;

/**
 * Network state of the device, from the chat context.
 */
public class InternetUtils {

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile InternetUtils instance;

    private InternetUtils() {
    }

    public static InternetUtils getInstance() {
        if (instance == null) {
            synchronized (InternetUtils.class) {
                if (instance == null) {
                    instance = new InternetUtils();
                }
            }
        }
        return instance;
    }

    /**
     * True when a network is connected.
     */
    public boolean getNetConnect() {
        Context context = IHKChatApplication.getContext();
        // With no application context yet, the method reports offline rather than throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so the result is false. A network that is
        // present but not yet connected also gives false.
        return info != null && info.isConnected();
    }
}
