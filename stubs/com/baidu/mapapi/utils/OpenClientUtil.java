// Stand-in for the Baidu map SDK (com.baidu.mapapi): opens the app store page of the map client so the user can
// install or update it.
package com.baidu.mapapi.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class OpenClientUtil {

    static final String MAP_APP_PACKAGE = "com.baidu.BaiduMap";

    public static void getLatestBaiduMapApp(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MAP_APP_PACKAGE));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("OpenClientUtil", "no app store to open the map client page");
        }
    }
}
