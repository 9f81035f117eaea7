// Stand-in for the Baidu map SDK (com.baidu.mapapi): hands a driving route to an installed map client through a
// direction URI; with no client that handles it, an ActivityNotFoundException reaches the caller.
package com.baidu.mapapi.utils.route;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapRoutePlan {

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        if (option == null || context == null) {
            throw new IllegalArgumentException("route option and context are required");
        }
        if (option.endPoint == null && option.endName == null) {
            throw new IllegalArgumentException("route end is missing");
        }
        StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving");
        uri.append("&origin=").append(place(option.startPoint, option.startName));
        uri.append("&destination=").append(place(option.endPoint, option.endName));
        uri.append("&src=").append(Uri.encode(context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("no map client handles " + uri);
        }
        context.startActivity(intent);
        return true;
    }

    private static String place(LatLng point, String name) {
        if (point == null) {
            return Uri.encode(name == null ? "我的位置" : name);
        }
        String at = "latlng:" + point.latitude + "," + point.longitude;
        return Uri.encode(name == null ? at : at + "|name:" + name);
    }
}
