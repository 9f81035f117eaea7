package cn.universaltools.permission;

import android.app.Activity;

import cn.universaltools.permission.interfaces.PermissionDialogConfig;

/**
 * Lets the app run a request on activities that are not permission-tools activities.
 * Returns true when it has taken the request.
 */
public interface AppActivityConfig {

    boolean onGetPermission(Activity activity, PermissionCallback callback, String parameter, PermissionExtraInfoTools extraInfo,
                            PermissionDialogConfig dialogConfig, PermissionEnum permission, PermissionEnum... permissions);
}
