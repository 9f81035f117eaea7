package cn.universaltools.permission;

import android.app.Activity;

import cn.universaltools.permission.interfaces.PermissionDialogConfig;

/**
 * Supplies the explanation texts of a request (usually from the server) before the
 * permissions are asked for.
 */
public abstract class PermissionExtraInfoTools {

    public abstract void requestExtraInfo(PermissionExtraInfoCallback callback, Activity context, String sourceType,
                                          PermissionDialogConfig extraPermissionDialogConfig,
                                          PermissionEnum permissionEnumCallbackTag, PermissionEnum... permissionEnum);

    /**
     * Servers send an empty map as an empty JSON array; turns those into empty objects so the
     * text maps parse.
     */
    protected String replaceToObj(String json) {
        if (json == null) {
            return null;
        }
        return json.replaceAll(":\\s*\\[\\s*\\]", ":{}");
    }
}
