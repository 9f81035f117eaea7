/*
 * Gives an activity permission requests: getPermission hands the request to
 * PermissionHelper.request with this activity as host. The activity also passes its permission
 * results, resumes and destruction to PermissionHelper, so an open request can carry on after the
 * system dialog or the settings screen, or be dropped with the activity.
 */
package cn.universaltools.permission;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.universaltools.permission.interfaces.PermissionDialogConfig;

/**
 * Base activity with permission requests: getPermission explains, asks for and checks the
 * given permission groups and reports to the callback.
 */
public class PermissionActivity extends FragmentActivity {

    public void getPermission(PermissionCallback callback, String serviceTag, PermissionExtraInfoTools extraInfoTools,
                              PermissionEnum permission, PermissionEnum... permissions) {
        // With no dialog config here, the request uses the global one set through
        // PermissionHelper.
        PermissionHelper.request(this, callback, serviceTag, extraInfoTools, null, permission, permissions);
    }

    public void getPermission(PermissionCallback callback, String serviceTag, PermissionExtraInfoTools extraInfoTools,
                              PermissionDialogConfig dialogConfig, PermissionEnum permission, PermissionEnum... permissions) {
        PermissionHelper.request(this, callback, serviceTag, extraInfoTools, dialogConfig, permission, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only codes a pending request registered are handled; other results are ignored.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionHelper.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so this activity's open dialogs are dismissed and its
        // requests dropped without any callback.
        PermissionHelper.onDestroy(this);
        super.onDestroy();
    }
}
