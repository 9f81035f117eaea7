// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi): initialises no engine; init tells the listener that the
// key check passed (0), as there is no service to refuse it.
package com.baidu.lbsapi;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

public class BMapManager {

    public BMapManager(Context context) {
        if (SDKInitializer.getContext() == null) {
            SDKInitializer.initialize(context);
        }
    }

    public boolean init(MKGeneralListener listener) {
        if (listener != null) {
            listener.onGetPermissionState(0);
        }
        return true;
    }
}
