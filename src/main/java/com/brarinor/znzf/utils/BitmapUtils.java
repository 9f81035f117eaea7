package com.brarinor.znzf.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's picture helpers: decodeBmp and getTargetImage are the chat library's; saving as
 * JPEG and decoding at a requested size are added here.
 */
public class BitmapUtils extends cn.belvazo.utils.BitmapUtils {

    /**
     * Saves the bitmap as folder/name.jpg (quality 90), creating the folder.
     */
    public static void saveBitmapToJpg(Bitmap bitmap, String name, String folder) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e("BitmapUtils", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The picture at path decoded down (by powers of two) to about reqWidth x reqHeight, with
     * the given display density; null when it cannot be read.
     */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight, int imgId, DisplayMetrics metrics) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        if (metrics != null) {
            options.inTargetDensity = metrics.densityDpi;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
