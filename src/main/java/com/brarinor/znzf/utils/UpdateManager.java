/*
 * checkUpdate fetches the version JSON on an OkHttp background thread, compares its versionCode
 * with the installed one and moves to the main thread to show the offer. Accepting the offer asks
 * for storage permission through PermissionHelper. After that, download enqueues the APK with
 * DownloadManager into a file from targetDir and registers a receiver for download completion. The
 * receiver matches the finished id against downloadId, unregisters itself and starts the installer
 * for apkFile. downloadId, apkFile and downloadReceiver carry state between these steps, and the
 * receiver stays registered on the activity until it fires or UnbindService is called.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brarinor.znzf.enums.PermissionFunction;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;
import cn.universaltools.permission.PermissionHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App update: reads the newest version from the update address
 * ({"result":10000,"data":{"versionCode":n,"versionName":"…","url":"…apk","content":"…","isForce":"0|1"}}),
 * offers a newer one, downloads the APK with the system download manager and opens the
 * installer when it is complete. UnbindService stops following the download.
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";
    /**
     * This is the authority given to FileProvider for the installer's content URI; getUriForFile
     * throws if no provider with this authority is declared for the app.
     */
    private static final String AUTHORITY = "com.brarinor.znzf.file.provider";

    private final Activity activity;
    private final String versionUrl;
    private final String savePath;
    /**
     * Stays -1 until a download is enqueued; the receiver compares finished ids with it, so only
     * the latest enqueued download leads to installation.
     */
    private long downloadId = -1;
    private File apkFile;
    private BroadcastReceiver downloadReceiver;

    public UpdateManager(Activity activity, String versionUrl, String savePath) {
        this.activity = activity;
        this.versionUrl = versionUrl;
        this.savePath = savePath;
    }

    /**
     * Each check makes a new OkHttpClient, and onFailure only logs, so a network error shows
     * nothing to the user.
     */
    public void checkUpdate() {
        new OkHttpClient().newCall(new Request.Builder().url(versionUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full and the response closed before parsing, all on OkHttp's
                // background thread.
                String body = response.body() != null ? response.body().string() : "";
                response.close();
                try {
                    JSONObject json = new JSONObject(body);
                    // Only result 10000 with a data object counts as an answer; anything else,
                    // including unparsable text caught below, ends the check silently.
                    if (json.optInt("result") != 10000 || json.optJSONObject("data") == null) {
                        return;
                    }
                    final JSONObject data = json.optJSONObject("data");
                    int serverCode = data.optInt("versionCode", 0);
                    final String url = data.optString("url", "");
                    // For example, installed versionCode 12 against server versionCode 13 with a
                    // non-empty url shows the dialog, while 12 against 12, or a missing
                    // versionCode read as 0, shows nothing.
                    if (serverCode > currentVersionCode() && !TextUtils.isEmpty(url)) {
                        // The dialog must be built on the main thread, so the parsed values are
                        // handed over in this Runnable.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showNoticeDialog(data.optString("versionName", ""), data.optString("content", ""),
                                        "1".equals(data.optString("isForce", "0")), url);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                }
            }
        });
    }

    private int currentVersionCode() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // Any lookup failure counts as version 0, so any server version above 0 is then
            // offered.
            return 0;
        }
    }

    /**
     * An activity that is finishing cannot host a dialog, so the offer is dropped and not shown
     * again until checkUpdate runs again.
     */
    private void showNoticeDialog(String versionName, String content, boolean force, final String url) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + versionName)
                .setMessage(TextUtils.isEmpty(content) ? "是否更新到最新版本？" : content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDownload(url);
                    }
                });
        // A forced update gets no negative button and is not cancelable, which leaves starting the
        // download as the only way out of the dialog.
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /**
     * download runs only from the granted callback; a refused permission ends the flow here
     * without a message from this class.
     */
    private void requestDownload(final String url) {
        PermissionHelper.getPermission(activity, new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                download(url);
            }
        }, PermissionFunction.UpdateManager_EXTERNAL_STORAGE.getServiceTag(), null, PermissionEnum.EXTERNAL_STORAGE);
    }

    /**
     * savePath is used only when it exists or can be created and is writable; otherwise a
     * subfolder of the app's external files directory is used.
     */
    private File targetDir() {
        File dir = savePath != null ? new File(savePath) : null;
        // exists() short-circuits mkdirs, so an existing folder is not created again; a failed
        // mkdirs or a folder that is not writable both lead to the fallback.
        if (dir == null || !(dir.exists() || dir.mkdirs()) || !dir.canWrite()) {
            dir = new File(activity.getExternalFilesDir(null), "ihkdata");
            dir.mkdirs();
        }
        return dir;
    }

    private void download(String url) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        // The file name is the package name plus .apk, so each download replaces the file from an
        // earlier one instead of adding copies.
        apkFile = new File(targetDir(), activity.getPackageName() + ".apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("正在下载新版本");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // DownloadManager writes straight to this file, the same File object that installApk later
        // checks.
        request.setDestinationUri(Uri.fromFile(apkFile));
        request.setMimeType("application/vnd.android.package-archive");
        // enqueue returns at once; the system service carries on with the download even if this
        // object goes away.
        downloadId = manager.enqueue(request);
        // This drops any receiver left from an earlier download before a new one is registered, so
        // each UpdateManager holds at most one receiver.
        UnbindService();
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Completion broadcasts for other download ids are ignored.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downloadId) {
                    UnbindService();
                    // installApk checks apkFile again, because a download that ends without
                    // success may leave no file behind.
                    installApk();
                }
            }
        };
        ContextCompat.registerReceiver(activity, downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
        ToastUtils.showShort("开始下载新版本");
    }

    private void installApk() {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer activity start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Stops following the download (the download itself goes on).
     */
    public void UnbindService() {
        if (downloadReceiver != null) {
            try {
                // Unregistering a receiver that is no longer registered throws
                // IllegalArgumentException; ignoring it lets this method be called more than once.
                activity.unregisterReceiver(downloadReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            downloadReceiver = null;
        }
    }
}
