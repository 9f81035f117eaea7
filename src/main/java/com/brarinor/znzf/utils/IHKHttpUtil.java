/*
 * xUtils HttpUtils whose constructor installs the socket factory from SSLFactory for the given
 * context.
 */
package com.brarinor.znzf.utils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;

public class IHKHttpUtil extends HttpUtils {
    public IHKHttpUtil(Context context) {
        super();
        super.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
    }
}
