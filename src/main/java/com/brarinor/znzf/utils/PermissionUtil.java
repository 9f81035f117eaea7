/*
 * Static helpers for runtime permissions that treat devices below API 23 (M) as having every
 * permission granted. hasPermission checks against the application context, requestPermissions
 * asks only on M and above, and getDeniedPermissions filters a list down to the ungranted entries.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brarinor.znzf.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Example: on API 22 this returns true without any check.
     */
    public static boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (MyApplication.getContext().checkSelfPermission(permission)) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below M, or with a null activity, nothing is requested and no result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns null, never an empty array, when nothing is denied or below M; e.g. two permissions
     * with one denied give a one-element array.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.size() > 0) {
                return deniedPermissions.toArray(new String[deniedPermissions.size()]);
            }
        }
        return null;
    }
}
