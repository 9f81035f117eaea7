/*
 * Records how one permission group's Android permissions stand after a check or a request.
 * PermissionHelper fills it through addGranted and addDenied, once per permission of the group. It
 * then reads isAllGranted, isNeverAsk and hasGranted to choose whether to go on, offer the
 * settings, or reject, and passes the report to the caller's callback.
 */
package cn.universaltools.permission.inspector;

import java.util.ArrayList;
import java.util.List;

import cn.universaltools.permission.PermissionEnum;

/**
 * State of the Android permissions of one permission group after a check or a request.
 */
public class InspectionReport {

    private final PermissionEnum permissionEnum;
    private final List<String> grantedPermissions = new ArrayList<>();
    private final List<String> deniedPermissions = new ArrayList<>();
    /** Denied with "don't ask again": only the system settings can grant them now. */
    private final List<String> neverAskPermissions = new ArrayList<>();

    public InspectionReport(PermissionEnum permissionEnum) {
        this.permissionEnum = permissionEnum;
    }

    public void addGranted(String permission) {
        grantedPermissions.add(permission);
    }

    /**
     * A never-ask permission is recorded in both lists, so the never-ask list is always a subset
     * of the denied list.
     */
    public void addDenied(String permission, boolean neverAskAgain) {
        deniedPermissions.add(permission);
        if (neverAskAgain) {
            neverAskPermissions.add(permission);
        }
    }

    public PermissionEnum getPermissionEnum() {
        return permissionEnum;
    }

    public List<String> getGrantedPermissions() {
        return grantedPermissions;
    }

    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }

    public List<String> getNeverAskPermissions() {
        return neverAskPermissions;
    }

    /**
     * Also true for an empty report, because nothing was denied.
     */
    public boolean isAllGranted() {
        return deniedPermissions.isEmpty();
    }

    public boolean hasGranted() {
        return !grantedPermissions.isEmpty();
    }

    /**
     * One never-ask permission is enough, even if the others were only denied.
     */
    public boolean isNeverAsk() {
        return !neverAskPermissions.isEmpty();
    }

    @Override
    public String toString() {
        // Used in the rejection log lines.
        return "InspectionReport{" + permissionEnum + ", granted=" + grantedPermissions
                + ", denied=" + deniedPermissions + ", neverAsk=" + neverAskPermissions + "}";
    }
}
