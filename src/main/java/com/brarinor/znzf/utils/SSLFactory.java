package com.brarinor.znzf.utils;

import android.content.Context;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS socket factory for the xUtils clients: TLS with the platform's trusted certificates.
 */
public class SSLFactory {

    private static SSLSocketFactory factory;

    public static synchronized SSLSocketFactory getSslSocketFactory(Context context) {
        if (factory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
                factory = sslContext.getSocketFactory();
            } catch (Exception e) {
                LogUtils.e("SSLFactory", e);
                factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            }
        }
        return factory;
    }
}
