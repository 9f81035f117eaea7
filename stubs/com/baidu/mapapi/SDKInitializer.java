// Stand-in for the Baidu map SDK (com.baidu.mapapi): initialises no engine; it only keeps the application context
// that the other stand-ins (bitmaps from resources) use.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The context given to initialize, or null before it ran. */
    public static Context getContext() {
        return sContext;
    }
}
