/*
 * Reads local pictures with a power-of-two subsample so large files decode at roughly the size
 * needed. decodeBmp stops there, using the screen width. getTargetImage goes on with EXIF
 * rotation, an exact downscale to 1280 px and a JPEG write into the cache folder. Each bitmap it
 * replaces is recycled, so only the final one is live when it is compressed and then recycled.
 */
package cn.belvazo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import cn.belvazo.IHKChatApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding local pictures at a size fit for the screen, and preparing pictures for upload.
 */
public class BitmapUtils {

    private static final int UPLOAD_MAX_SIDE = 1280;
    private static final int UPLOAD_QUALITY = 80;

    /**
     * The picture at path, scaled down by powers of two to about the screen width; null when it
     * cannot be read.
     */
    public static Bitmap decodeBmp(String path) {
        if (ChatStringUtils.isTrimEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return decode(path, ScreenUtils.getScreenWidth());
    }

    /**
     * A copy of the picture for upload: upright (by its EXIF orientation), at most 1280 px on
     * its longer side, JPEG, in the cache folder. Its path, or null when it cannot be made.
     */
    public static String getTargetImage(String path) {
        if (ChatStringUtils.isTrimEmpty(path) || !new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = decode(path, UPLOAD_MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        // Rotation comes before the exact scale. decode only got the picture within a factor of
        // two of 1280, so scale does the final fit on the upright picture.
        bitmap = scale(rotate(bitmap, readDegree(path)), UPLOAD_MAX_SIDE);
        File dir = IHKChatApplication.getContext().getCacheDir();
        // The name hashes the path with its last-modified time. The same unchanged file maps to
        // the same cache file and overwrites it, while an edited file gets a new name.
        File target = new File(dir, "upload_" + MD5Utils.justMd5(path + new File(path).lastModified()) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_QUALITY, out);
            out.flush();
            return target.getAbsolutePath();
        } catch (IOException e) {
            ChatLogUtils.e(e.toString());
            return null;
        } finally {
            // The last bitmap is recycled on both the success and the error path; the caller gets
            // only the file path.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without pixels. For an unreadable file the sizes
        // stay negative, the loop below never runs, and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample while the halved side still reaches maxSide, so the decoded side
        // stays at least maxSide. For example, with a 5000 px side and maxSide 1280: 5000/2=2500
        // passes, 5000/4=1250 stops, so sample is 2 and the decoded side is 2500. A maxSide of 0
        // or less keeps sample 1.
        while (maxSide > 0 && side / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int readDegree(String path) {
        try {
            // A missing orientation tag counts as normal. Any orientation other than the three
            // plain rotations, mirrored ones included, gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An EXIF read error also gives 0, so the picture is kept as decoded.
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the same object, which must not be recycled since it is
        // returned.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static Bitmap scale(Bitmap bitmap, int maxSide) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= maxSide) {
            return bitmap;
        }
        // For example, 2500x1875 with maxSide 1280 gives ratio 0.512 and a result of 1280x960.
        float ratio = maxSide / (float) side;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
