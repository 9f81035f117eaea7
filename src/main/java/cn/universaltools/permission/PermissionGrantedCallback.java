package cn.universaltools.permission;

import android.util.Log;

import cn.universaltools.permission.inspector.InspectionReport;

/**
 * A PermissionCallback for callers that only act when the permissions are granted.
 */
public abstract class PermissionGrantedCallback implements PermissionCallback {

    @Override
    public void permissionRejected(InspectionReport inspectionReport) {
        Log.i("PermissionTools", "permission rejected: " + inspectionReport);
    }
}
