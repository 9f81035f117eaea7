package cn.universaltools.permission;

import cn.universaltools.permission.inspector.InspectionReport;

/**
 * Result of a permission request: all asked permissions granted, or not (with the report).
 */
public interface PermissionCallback {

    void permissionGranted();

    void permissionRejected(InspectionReport inspectionReport);
}
