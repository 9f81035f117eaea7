package com.brarinor.znzf.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.brarinor.znzf.R;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Attachments of the project screens: picking a file, its type and icon, its size on the
 * server, free space, and opening it with another app.
 */
public class OpenFileUtil {

    public static final int REQUEST_SELECT_FILE = 0x3F1;
    /** getNetFileSize: message with the size (int) in obj. */
    public static final int MSG_SIZE = 100;
    /** getNetFileSize: the size could not be read. */
    public static final int MSG_SIZE_FAIL = 101;

    private static final String AUTHORITY = "com.brarinor.znzf.file.provider";

    private final Activity activity;

    public OpenFileUtil(Activity activity) {
        this.activity = activity;
    }

    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_SELECT_FILE);
    }

    /**
     * The local path of a picked file (a copy in the cache for other providers), else null.
     */
    public String onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        return HeadImageUtils.getRealPathFromURI(data.getData(), activity);
    }

    /**
     * [0] the MIME type of the file name, [1] the icon drawable for it or -1.
     */
    public Object[] getFileThumbnailAndType(String fileName) {
        String mime = getMimeType(fileName);
        int icon = -1;
        if ("application/pdf".equals(mime)) {
            icon = R.drawable.icon_pdf;
        }
        return new Object[]{mime, icon};
    }

    private static String getMimeType(String fileName) {
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null ? mime : "*/*";
    }

    /**
     * Opens the file with an app for its type (the given MIME type, or the one of its name).
     */
    public void openFile(File file, String fileType) {
        if (file == null || !file.exists()) {
            ToastUtils.showShort("文件不存在");
            return;
        }
        String mime = fileType != null ? fileType : getMimeType(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mime);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可以打开该文件的应用");
        }
    }

    /**
     * Asks the server for the size of the file (HEAD request) and sends MSG_SIZE with the size,
     * or MSG_SIZE_FAIL, to the handler.
     */
    public void getNetFileSize(String url, final Handler handler) {
        new OkHttpClient().newCall(new Request.Builder().url(url).head().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("OpenFileUtil", e);
                handler.sendEmptyMessage(MSG_SIZE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String length = response.header("Content-Length");
                response.close();
                Message msg = Message.obtain();
                try {
                    msg.obj = Integer.parseInt(length);
                    msg.what = response.isSuccessful() ? MSG_SIZE : MSG_SIZE_FAIL;
                } catch (Exception e) {
                    msg.what = MSG_SIZE_FAIL;
                }
                handler.sendMessage(msg);
            }
        });
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }

    /**
     * Free bytes on the external storage.
     */
    public static long getAvailableSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBytes();
    }
}
