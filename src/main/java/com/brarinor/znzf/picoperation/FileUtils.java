package com.brarinor.znzf.picoperation;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures saved for upload in the app's image cache folder (MyApplication.SDPATH).
 */
public class FileUtils {

    /** Path a picture of this name has (or would have) in the cache folder. */
    public static String getImgPath(String imgName) {
        return MyApplication.SDPATH + imgName;
    }

    /** Saves the bitmap as PNG under this name in the cache folder. */
    public static void saveBitmapToPNG(Bitmap bm, String picName) {
        save(bm, picName, Bitmap.CompressFormat.PNG, 100);
    }

    /** Saves the bitmap as JPEG under this name in the cache folder; its path, or null when it failed. */
    public static String saveImage(Bitmap bm, String picName) {
        return save(bm, picName, Bitmap.CompressFormat.JPEG, 90);
    }

    private static String save(Bitmap bm, String picName, Bitmap.CompressFormat format, int quality) {
        if (bm == null || TextUtils.isEmpty(picName) || MyApplication.SDPATH == null) {
            return null;
        }
        File dir = new File(MyApplication.SDPATH);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.e("FileUtils", "cannot create " + MyApplication.SDPATH);
            return null;
        }
        File file = new File(dir, picName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bm.compress(format, quality, out);
            out.flush();
            return ok ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            LogUtils.e("FileUtils", e.toString());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean fileIsExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /** Deletes the files in the cache folder. */
    public static void clearImgCache() {
        if (MyApplication.SDPATH == null) {
            return;
        }
        File dir = new File(MyApplication.SDPATH);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
