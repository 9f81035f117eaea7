// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi): the panorama data service; it needs Baidu's service, so the
// stand-in holds only the application context.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

public class PanoramaRequest {

    private static PanoramaRequest instance;

    private final Context context;

    private PanoramaRequest(Context context) {
        this.context = context;
    }

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
