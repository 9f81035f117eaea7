/*
 * Runs permission requests for an activity. request collects the groups and reports granted at
 * once if nothing is missing. It can first fetch explanation texts through a
 * PermissionExtraInfoTools, and then a Request walks the groups in order. For each missing group
 * it may show an explanation dialog, then shows top tips and calls
 * ActivityCompat.requestPermissions under a code kept in the static requests map; the host's
 * onRequestPermissionsResult finds the Request by that code and continues. A group refused with
 * "don't ask again" leads to a settings dialog, and the Request then waits in the map until
 * onResume of the same activity rechecks it. The configs, maps and code counter are static and
 * shared by every activity.
 */
package cn.universaltools.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.hj.permission.R;
import cn.universaltools.permission.inspector.InspectionReport;
import cn.universaltools.permission.interfaces.PermissionDialogConfig;

/**
 * Runs permission requests: checks what is granted (ContextCompat.checkSelfPermission), explains
 * and asks for the missing groups one after another (ActivityCompat.requestPermissions), and
 * reports to the callback. The host activity hands its results to onRequestPermissionsResult and
 * its resumes to onResume (PermissionActivity and PermissionFragmentActivity do so).
 */
public class PermissionHelper {

    private static final String TAG = "PermissionTools";
    /**
     * Preferences file that records, under each group name, whether that group was asked for
     * before; next reads it and ask writes it.
     */
    private static final String SP_NAME = "permission_tools";
    /**
     * System requests use codes 0x7100 to 0x71FF. Requests waiting for the settings screen are
     * parked at 0x7200 to 0x72FF, so the two ranges never meet.
     */
    private static final int REQUEST_CODE_BASE = 0x7100;

    /**
     * Hook used by getPermission for activities that are not permission-tools activities.
     */
    private static AppActivityConfig appActivityConfig;
    /**
     * Fallback for requests given no dialog config. When it is null, the built-in texts and the V2
     * flow are used.
     */
    private static PermissionDialogConfig permissionDialogConfig;

    /**
     * Holds requests waiting for a system result, under their code, and requests waiting to return
     * from the settings screen, under a parked code. An entry leaves the map when it is handled or
     * when its activity is destroyed.
     */
    private static final SparseArray<Request> requests = new SparseArray<>();
    /**
     * Holds the requests with an open dialog, so that onDestroy can close them. showDialog adds a
     * request and dismissDialog removes it.
     */
    private static final List<Request> dialogRequests = new ArrayList<>();
    /**
     * Only the counter's value modulo 0x100 is used. For example, counter values 5 and 261 both
     * give code 0x7105.
     */
    private static int nextRequestCode = 0;

    public static void setConfig(AppActivityConfig config) {
        appActivityConfig = config;
    }

    public static void setPermissionDialogConfig(PermissionDialogConfig config) {
        permissionDialogConfig = config;
    }

    public static PermissionDialogConfig getPermissionDialogConfig() {
        return permissionDialogConfig;
    }

    /**
     * Same as the full overload, but with no per-call dialog config.
     */
    public static void getPermission(Activity activity, PermissionCallback callback, String serviceTag,
                                     PermissionExtraInfoTools extraInfoTools, PermissionEnum permission, PermissionEnum... permissions) {
        getPermission(activity, callback, serviceTag, extraInfoTools, null, permission, permissions);
    }

    /**
     * Entry for any activity: permission-tools activities run the request themselves, others go
     * to the app's AppActivityConfig first, and are asked directly when it does not take them.
     */
    public static void getPermission(Activity activity, PermissionCallback callback, String serviceTag,
                                     PermissionExtraInfoTools extraInfoTools, PermissionDialogConfig dialogConfig,
                                     PermissionEnum permission, PermissionEnum... permissions) {
        // These activities forward their results and resumes, so the request can run on them
        // directly.
        if (activity instanceof PermissionActivity || activity instanceof PermissionFragmentActivity) {
            request(activity, callback, serviceTag, extraInfoTools, dialogConfig, permission, permissions);
            return;
        }
        // The app hook sees the call first. Returning true means it took the request, and nothing
        // more happens here.
        if (appActivityConfig != null && activity != null
                && appActivityConfig.onGetPermission(activity, callback, serviceTag, extraInfoTools, dialogConfig, permission, permissions)) {
            return;
        }
        // If the host forwards nothing, the Request stays in requests and its callback is never
        // called, unless every group was already granted.
        request(activity, callback, serviceTag, extraInfoTools, dialogConfig, permission, permissions);
    }

    /**
     * Runs a request on the given activity, which must pass its permission results and resumes
     * on to this class.
     */
    public static void request(Activity activity, PermissionCallback callback, String serviceTag,
                               PermissionExtraInfoTools extraInfoTools, PermissionDialogConfig dialogConfig,
                               PermissionEnum permission, PermissionEnum... permissions) {
        // Groups are kept in order, the single one first, and nulls and duplicates are dropped;
        // for example, CAMERA with [LOCATION, CAMERA, null] gives [CAMERA, LOCATION].
        List<PermissionEnum> enums = new ArrayList<>();
        if (permission != null) {
            enums.add(permission);
        }
        if (permissions != null) {
            for (PermissionEnum e : permissions) {
                if (e != null && !enums.contains(e)) {
                    enums.add(e);
                }
            }
        }
        // No callback is made when there is no live activity; the groups are only logged.
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "no activity for permission request " + enums);
            return;
        }
        // A dialog config passed with the call wins over the global one.
        final Request request = new Request(activity, callback, serviceTag,
                dialogConfig != null ? dialogConfig : permissionDialogConfig, enums);
        // allGranted is also true for an empty list, so a request with no groups reports granted
        // at once.
        if (request.allGranted()) {
            request.granted();
            return;
        }
        // The texts are fetched once for the whole request, before any group is asked. On failure,
        // extraInfo stays null and the default or config texts are used.
        if (extraInfoTools != null && !enums.isEmpty()) {
            PermissionEnum first = enums.get(0);
            // The list is split back into a first group and the rest to fit requestExtraInfo's
            // parameters.
            PermissionEnum[] rest = enums.subList(1, enums.size()).toArray(new PermissionEnum[0]);
            extraInfoTools.requestExtraInfo(new PermissionExtraInfoCallback() {
                @Override
                public void onGetExtraInfoSuccess(PermissionExtraInfo extraInfo) {
                    request.extraInfo = extraInfo;
                    request.next();
                }

                @Override
                public void onFail() {
                    request.next();
                }
            }, activity, serviceTag, request.dialogConfig, first, rest);
        } else {
            request.next();
        }
    }

    /**
     * A group counts as granted only if all of its Android permissions are; for example, LOCATION
     * needs both fine and coarse.
     */
    public static boolean isGranted(Context context, PermissionEnum permissionEnum) {
        for (String p : permissionEnum.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Result of a system request, passed on by the host activity.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Request request = requests.get(requestCode);
        if (request == null) {
            return;
        }
        // The entry is removed before onResult, because onResult may register a new code for the
        // next group.
        requests.remove(requestCode);
        request.onResult(permissions, grantResults);
    }

    /**
     * The host activity is shown again (e.g. back from the system settings).
     */
    public static void onResume(Activity activity) {
        // The loop runs backwards because entries are removed while it loops.
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request request = requests.valueAt(i);
            // Only requests that opened the settings screen are resumed. Requests waiting on a
            // system dialog are left alone, because the host also resumes when that dialog closes.
            if (request.activity == activity && request.waitingForSettings) {
                requests.removeAt(i);
                request.waitingForSettings = false;
                request.afterSettings();
            }
        }
    }

    /**
     * The host activity is gone: its open requests are dropped.
     */
    public static void onDestroy(Activity activity) {
        // The callbacks of the dropped requests are not called.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.valueAt(i).activity == activity) {
                requests.valueAt(i).dismissDialog();
                requests.removeAt(i);
            }
        }
        // Running backwards keeps the index valid while dismissDialog removes entries from this
        // list.
        for (int i = dialogRequests.size() - 1; i >= 0; i--) {
            if (dialogRequests.get(i).activity == activity) {
                dialogRequests.get(i).dismissDialog();
            }
        }
    }

    /**
     * These are the defaults used when no dialog config supplies texts; the title is built from
     * the group name alone.
     */
    public static String getTopTipsTitle(PermissionEnum permissionEnum, InspectionReport inspectionReport, PermissionExtraInfo extraInfo) {
        return permissionEnum.getPermissionName() + "权限使用说明";
    }

    /**
     * The server description is looked up by group name or by Android permission; if there is
     * none, the enum's default text is used.
     */
    public static String getTopTips(PermissionEnum permissionEnum, InspectionReport inspectionReport, PermissionExtraInfo extraInfo) {
        String describe = extraInfo != null ? extraInfo.getDescribe(permissionEnum) : null;
        return describe != null ? describe : permissionEnum.getDefaultDescribe();
    }

    /**
     * A never-ask report always gets the fixed settings hint, even when extra info exists.
     * Otherwise the server content is used, or a sentence built from the name and the top tips.
     */
    public static String getTips(PermissionEnum permissionEnum, InspectionReport inspectionReport, PermissionExtraInfo extraInfo) {
        if (inspectionReport != null && inspectionReport.isNeverAsk()) {
            return "您已关闭" + permissionEnum.getPermissionName() + "权限，请在系统设置-权限中开启后再使用该功能";
        }
        String content = extraInfo != null ? extraInfo.getContent(permissionEnum) : null;
        if (content == null) {
            content = "需要获取您的" + permissionEnum.getPermissionName() + "权限，" + getTopTips(permissionEnum, inspectionReport, extraInfo);
        }
        return content;
    }

    /**
     * Builds the permission view (permission_tools_default_dialog) with the texts of the config.
     * With a callback it is a dialog (isForceRequest: the permission has to be turned on in the
     * settings); without one, only the top tips are shown while the system asks.
     */
    public static View updatePermissionDialog(PermissionDialogConfig config, Activity activity, PermissionEnum permissionEnum,
                                              InspectionReport inspectionReport, boolean isForceRequest, boolean hasBasePermission,
                                              PermissionExtraInfo extraInfo, final PermissionDialogCallback callback) {
        // The view is inflated without a parent. showDialog sets it as dialog content, and
        // showTopTips adds it to the activity's content frame.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.permission_tools_default_dialog, null, false);
        String topTitle = config != null ? config.getTopTipsTitle(permissionEnum, inspectionReport, extraInfo)
                : getTopTipsTitle(permissionEnum, inspectionReport, extraInfo);
        String topTips = config != null ? config.getTopTips(permissionEnum, inspectionReport, extraInfo)
                : getTopTips(permissionEnum, inspectionReport, extraInfo);
        String tips = config != null ? config.getTips(permissionEnum, inspectionReport, extraInfo)
                : getTips(permissionEnum, inspectionReport, extraInfo);
        setText(rootView, R.id.tv_top_title, topTitle);
        setText(rootView, R.id.tv_top_tips, topTips);
        // The settings case gets its own title and a settings button label; in other cases the
        // dialog reuses the top title.
        setText(rootView, R.id.dialog_title, isForceRequest ? "开启" + permissionEnum.getPermissionName() + "权限" : topTitle);
        setText(rootView, R.id.dialog_content, tips);
        setText(rootView, R.id.dialog_ok, isForceRequest ? "去设置" : "确定");
        setText(rootView, R.id.dialog_cancel, "取消");

        // One layout serves both uses: the top tips block when there is no callback, and the
        // dialog block with its cover when there is one.
        boolean asDialog = callback != null;
        setVisible(rootView, R.id.ll_top_tips, !asDialog);
        setVisible(rootView, R.id.ll_dialog, asDialog);
        setVisible(rootView, R.id.view_cover, asDialog);
        View ok = rootView.findViewById(R.id.dialog_ok);
        View cancel = rootView.findViewById(R.id.dialog_cancel);
        if (asDialog) {
            if (ok != null) {
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onConfirm();
                    }
                });
            }
            if (cancel != null) {
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onCancel();
                    }
                });
            }
        }
        return rootView;
    }

    /**
     * Views that are missing or are not text views are skipped, so a layout may leave out any of
     * these ids.
     */
    private static void setText(View root, int id, String text) {
        View v = root.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    private static void setVisible(View root, int id, boolean visible) {
        View v = root.findViewById(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One request: its permission groups are handled in order, each explained, asked for and
     * checked; the first refused group ends it.
     */
    private static class Request {
        final Activity activity;
        final PermissionCallback callback;
        final String serviceTag;
        final PermissionDialogConfig dialogConfig;
        final List<PermissionEnum> enums;
        /**
         * Index of the group being handled. It starts at -1 because next increments it before use.
         */
        int index = -1;
        PermissionExtraInfo extraInfo;
        Dialog dialog;
        View topTips;
        /**
         * Set once the settings screen is opened; onResume resumes only the requests with this
         * flag.
         */
        boolean waitingForSettings;
        InspectionReport lastReport;

        Request(Activity activity, PermissionCallback callback, String serviceTag, PermissionDialogConfig dialogConfig, List<PermissionEnum> enums) {
            this.activity = activity;
            this.callback = callback;
            this.serviceTag = serviceTag;
            this.dialogConfig = dialogConfig;
            this.enums = enums;
        }

        boolean allGranted() {
            for (PermissionEnum e : enums) {
                if (!isGranted(activity, e)) {
                    return false;
                }
            }
            return true;
        }

        PermissionEnum current() {
            return enums.get(index);
        }

        /**
         * Built from the current grant state only. Denied permissions are never marked never-ask
         * here, because that is only known after a request.
         */
        InspectionReport inspect(PermissionEnum e) {
            InspectionReport report = new InspectionReport(e);
            for (String p : e.getPermissions()) {
                if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                    report.addGranted(p);
                } else {
                    report.addDenied(p, false);
                }
            }
            return report;
        }

        /** Moves on to the next group that is not granted yet. */
        void next() {
            // A finishing activity ends the request silently, with no callback.
            if (activity.isFinishing()) {
                return;
            }
            index++;
            // Groups already granted are skipped. Running past the end means every group is
            // granted.
            while (index < enums.size() && isGranted(activity, current())) {
                index++;
            }
            if (index >= enums.size()) {
                granted();
                return;
            }
            final PermissionEnum e = current();
            final InspectionReport report = inspect(e);
            // The flag is stored per group name, so it persists across launches.
            boolean askedBefore = sp(activity).getBoolean(e.name(), false);
            // V2 asks at once and shows top tips. Without V2, the explanation dialog comes first,
            // or only the first time when justFirstRequest is set; for example, justFirstRequest
            // with askedBefore true asks directly.
            boolean useV2 = dialogConfig == null || dialogConfig.useV2();
            // useV2 is false only when a config exists, so dialogConfig is non-null whenever it is
            // dereferenced here.
            boolean explainFirst = !useV2 && !(dialogConfig.justFirstRequest() && askedBefore);
            if (explainFirst) {
                showDialog(e, report, false, new PermissionDialogCallback() {
                    @Override
                    public void onConfirm() {
                        dismissDialog();
                        ask(e, report);
                    }

                    @Override
                    public void onCancel() {
                        dismissDialog();
                        // Cancelling ends the whole request, and the remaining groups are not
                        // asked.
                        rejected(report);
                    }
                });
            } else {
                ask(e, report);
            }
        }

        void ask(PermissionEnum e, InspectionReport report) {
            // The flag is set before the system dialog, so a request that is interrupted still
            // counts as asked.
            sp(activity).edit().putBoolean(e.name(), true).apply();
            if (dialogConfig == null || dialogConfig.useV2()) {
                showTopTips(e, report);
            }
            // Example: with the counter at 3, the code is 0x7100 + 3 = 0x7103, and the counter
            // then becomes 4.
            int requestCode = REQUEST_CODE_BASE + (nextRequestCode++ % 0x100);
            requests.put(requestCode, this);
            // Only the group's denied permissions are requested; for example, if coarse location
            // is granted, only fine location is asked.
            ActivityCompat.requestPermissions(activity, report.getDeniedPermissions().toArray(new String[0]), requestCode);
        }

        void onResult(String[] permissions, int[] grantResults) {
            // The top tips are removed whatever the result.
            hideTopTips();
            PermissionEnum e = current();
            InspectionReport report = new InspectionReport(e);
            List<String> asked = permissions != null ? Arrays.asList(permissions) : new ArrayList<String>();
            for (String p : e.getPermissions()) {
                int i = asked.indexOf(p);
                // A permission missing from the result arrays, such as in an interrupted request
                // with empty arrays, is judged by a fresh check instead.
                boolean granted = i >= 0 && grantResults != null && i < grantResults.length
                        ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                        : ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    report.addGranted(p);
                } else {
                    // After a refusal, a false rationale flag means the system will not show its
                    // dialog for this permission again.
                    report.addDenied(p, !ActivityCompat.shouldShowRequestPermissionRationale(activity, p));
                }
            }
            // If everything is granted, the request moves on. If any permission is never-ask, it
            // takes the settings path even when others were only denied. Otherwise the request
            // ends rejected.
            if (report.isAllGranted()) {
                next();
            } else if (report.isNeverAsk()) {
                toSettings(e, report);
            } else {
                rejected(report);
            }
        }

        /** The group is turned off for good: offer the system settings. */
        void toSettings(final PermissionEnum e, final InspectionReport report) {
            lastReport = report;
            PermissionDialogCallback settingCallback = new PermissionDialogCallback() {
                @Override
                public void onConfirm() {
                    dismissDialog();
                    openSettings();
                    // With checkByRestart, or with no config, the result is read in onResume.
                    // Without it, the request is reported rejected at once, even if the user turns
                    // the permission on.
                    if (dialogConfig == null || dialogConfig.checkByRestart()) {
                        waitingForSettings = true;
                        // The request is parked under a code no system request uses, so only
                        // onResume, through waitingForSettings, picks it up.
                        requests.put(REQUEST_CODE_BASE + 0x100 + (nextRequestCode++ % 0x100), Request.this);
                    } else {
                        rejected(report);
                    }
                }

                @Override
                public void onCancel() {
                    dismissDialog();
                    rejected(report);
                }
            };
            // A config can show its own settings dialog and return true. The request then goes on
            // only when that dialog calls settingCallback.
            if (dialogConfig != null && dialogConfig.showSettingDialog(activity, e, report, true, settingCallback)) {
                return;
            }
            showDialog(e, report, true, settingCallback);
        }

        void afterSettings() {
            // Only the current group is rechecked; if it is granted, next continues with the
            // groups that remain.
            if (isGranted(activity, current())) {
                next();
            } else {
                rejected(inspect(current()));
            }
        }

        void openSettings() {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            } catch (Exception ex) {
                Log.e(TAG, "cannot open settings", ex);
                // This fallback is not inside a try, so a failure here is not caught.
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }

        void showDialog(PermissionEnum e, InspectionReport report, boolean isForceRequest, PermissionDialogCallback dialogCallback) {
            // A request keeps at most one dialog, so an older one is closed first.
            dismissDialog();
            View view = dialogConfig != null
                    ? dialogConfig.updatePermissionDialog(activity, e, report, isForceRequest, report.hasGranted(), extraInfo, dialogCallback)
                    : updatePermissionDialog(null, activity, e, report, isForceRequest, report.hasGranted(), extraInfo, dialogCallback);
            // A config can supply its own Dialog; a null falls back to the built-in style.
            Dialog d = dialogConfig != null ? dialogConfig.createPermissionDialog(activity) : null;
            if (d == null) {
                d = new Dialog(activity, R.style.permission_tools_sty_dialog_default_permission);
            }
            // The dialog cannot be cancelled, so it closes only through its buttons, whose
            // listeners call the callback.
            d.setCancelable(false);
            d.setContentView(view);
            Window window = d.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog = d;
            // Registered so that onDestroy can close the dialog if the activity goes away while it
            // is open.
            dialogRequests.add(this);
            d.show();
        }

        void dismissDialog() {
            if (dialog != null) {
                dialogRequests.remove(this);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }

        /** Tips at the top of the screen while the system dialog is shown. */
        void showTopTips(PermissionEnum e, InspectionReport report) {
            hideTopTips();
            View view = dialogConfig != null
                    ? dialogConfig.updatePermissionDialog(activity, e, report, false, report.hasGranted(), extraInfo, null)
                    : updatePermissionDialog(null, activity, e, report, false, report.hasGranted(), extraInfo, null);
            // The tips overlay the top of the activity's content frame at full width. Nothing is
            // shown if the frame or the view is missing.
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && view != null) {
                content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                topTips = view;
            }
        }

        void hideTopTips() {
            // Does nothing when no tips are shown or when they were already detached.
            if (topTips != null && topTips.getParent() instanceof ViewGroup) {
                ((ViewGroup) topTips.getParent()).removeView(topTips);
            }
            topTips = null;
        }

        void granted() {
            // A null callback makes the result silent.
            if (callback != null) {
                callback.permissionGranted();
            }
        }

        void rejected(InspectionReport report) {
            // The service tag is logged so the rejection can be traced to its caller.
            Log.i(TAG, "rejected " + serviceTag + ": " + report);
            if (callback != null) {
                callback.permissionRejected(report);
            }
        }
    }
}
