/*
 * Starts the camera, gallery and crop activities for a head picture, and turns the resulting Uri
 * into a file path. getFromCamara and cutCorePhoto first insert a new JPEG entry in the media
 * store and keep its Uri in a static field, so the caller reads photoCamare or cutPhoto when the
 * matching result arrives. getFromLocation stores nothing, and the chosen Uri comes back in the
 * result intent. getRealPathFromURI tries the Uri's file scheme first, then the media store's data
 * column, and last a copy in the cache directory.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Taking a head picture: camera (request 0), gallery (request 1) and square crop (request 2).
 * The camera picture and the crop result are new entries of the media store (photoCamare,
 * cutPhoto).
 */
public class HeadImageUtils {

    /**
     * The caller's onActivityResult tells the three flows apart by these request codes.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CROP = 2;

    /**
     * Each getFromCamara call overwrites this field, so only the newest capture's Uri is kept.
     * Read it when the REQUEST_CAMERA result comes back.
     */
    public static Uri photoCamare;
    /**
     * cutCorePhoto sets this before the crop starts. The cropped picture is read from here, not
     * from the returned intent, because return-data is false.
     */
    public static Uri cutPhoto;

    /**
     * Inserts an empty image row in external storage and returns its Uri. The row is named by the
     * prefix, the current milliseconds and .jpg, so calls in different milliseconds get different
     * names.
     */
    private static Uri newImageUri(Context context, String prefix) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, prefix + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void getFromCamara(Activity activity) {
        photoCamare = newImageUri(activity, "head_camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoCamare);
        // Lets the camera app write into a media store entry that this app created.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void getFromLocation(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Crops the picture to a 300 x 300 square, written to cutPhoto.
     */
    public static void cutCorePhoto(Activity activity, Uri uri) {
        cutPhoto = newImageUri(activity, "head_crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1 to 1 keeps the crop frame square, and outputX and outputY scale the
        // result to 300 by 300 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false the crop writes to EXTRA_OUTPUT instead of putting a bitmap in
        // the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cutPhoto);
        intent.putExtra("outputFormat", "JPEG");
        // The crop activity needs read access to the source Uri and write access to cutPhoto.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * File path of a picture Uri: its file, its media store path, or else a copy in the cache.
     */
    public static String getRealPathFromURI(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // For content Uris the DATA column may hold a direct path. It is used only if it is
            // not null and the file exists.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // A failed query is only logged, and the method still falls back to copying.
            LogUtils.e("HeadImageUtils", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached whenever no usable path was found. The content is copied so the caller still
        // gets a path, or null if the copy fails.
        return copyToCache(uri, context);
    }

    private static String copyToCache(Uri uri, Context context) {
        // Each copy goes to a new pick_ file named with the current milliseconds in the cache
        // directory.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read signals the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("HeadImageUtils", e);
            // Any error while opening or copying gives null, the same as a missing stream.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
