package cn.universaltools.permission.interfaces;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.universaltools.permission.PermissionDialogCallback;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionExtraInfo;
import cn.universaltools.permission.inspector.InspectionReport;

/**
 * How the permission tools explain a request.
 * <ul>
 * <li>useV2: show the explanation as tips at the top of the screen while the system asks;
 * otherwise as a dialog the user confirms before the system asks.</li>
 * <li>justFirstRequest: (dialog form) explain only before the first request of a permission.</li>
 * <li>checkByRestart: after sending the user to the system settings, check again when the
 * screen comes back; otherwise report the refusal at once.</li>
 * <li>showSettingDialog: shows an own dialog for a permission the user has turned off for good;
 * false lets the tools show theirs.</li>
 * <li>createPermissionDialog: the dialog that hosts the view of updatePermissionDialog (null: the
 * tools' default).</li>
 * </ul>
 */
public interface PermissionDialogConfig {

    boolean checkByRestart();

    boolean showSettingDialog(Activity activity, PermissionEnum permissionEnum, InspectionReport inspectionReport,
                              boolean forceUsePermissionDialog, PermissionDialogCallback callback);

    Dialog createPermissionDialog(Activity activity);

    String getTopTipsTitle(PermissionEnum permissionEnum, InspectionReport inspectionReport, PermissionExtraInfo permissionExtraInfo);

    String getTopTips(PermissionEnum permissionEnum, InspectionReport inspectionReport, PermissionExtraInfo permissionExtraInfo);

    String getTips(PermissionEnum permissionEnum, InspectionReport inspectionReport, PermissionExtraInfo permissionExtraInfo);

    boolean justFirstRequest();

    View updatePermissionDialog(Activity activity, PermissionEnum permissionEnum, InspectionReport inspectionReport,
                                boolean isForceRequest, boolean hasBasePermission, PermissionExtraInfo extraInfo,
                                PermissionDialogCallback callback);

    boolean useV2();
}
