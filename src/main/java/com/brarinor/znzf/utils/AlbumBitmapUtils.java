/*
 * Loads pictures into ImageViews through Glide and offers small file helpers for the album
 * screens. Both display forms build their request in request. That method reads the loading and
 * failure pictures at call time, so the config methods must run before display. The zoomable form
 * can add a thumbnail pass and, once Glide has the picture, asks the given PhotoViewAttacher to
 * update. The static helpers stand alone.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.brarinor.znzf.view.photo.PhotoViewAttacher;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Shows album pictures (local paths or URLs) with a loading and a failure picture, and file
 * helpers of the album screens.
 */
public class AlbumBitmapUtils {

    private final Context context;
    /**
     * A value of 0 means not configured, and request then adds no placeholder or error picture.
     */
    private int loadingImg;
    private int loadedFailImg;

    public AlbumBitmapUtils(Context context) {
        this.context = context;
    }

    public void configLoadingImg(int resId) {
        this.loadingImg = resId;
    }

    public void configLoadedFailImg(int resId) {
        this.loadedFailImg = resId;
    }

    private DrawableRequestBuilder<?> request(String path) {
        DrawableRequestBuilder<?> builder;
        // A path is loaded as a local File only when it does not start with "http" and the file
        // exists; anything else, including a missing local path, goes to Glide as a plain string.
        if (path != null && !path.startsWith("http") && new File(path).exists()) {
            builder = Glide.with(context).load(new File(path));
        } else {
            builder = Glide.with(context).load(path);
        }
        if (loadingImg != 0) {
            builder = builder.placeholder(loadingImg);
        }
        if (loadedFailImg != 0) {
            builder = builder.error(loadedFailImg);
        }
        return builder;
    }

    public void display(ImageView imageView, String path) {
        request(path).into(imageView);
    }

    /**
     * Shows the picture in a zoomable view; the attacher is updated once it is shown.
     */
    public void display(String path, ImageView imageView, final PhotoViewAttacher attacher, boolean isThumbnail) {
        DrawableRequestBuilder<?> builder = request(path);
        if (isThumbnail) {
            // Glide first shows a copy at 20% of the size while the full picture loads.
            builder = builder.thumbnail(0.2f);
        }
        builder.listener(new RequestListener<Object, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves Glide to show the error picture as usual.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false below still lets Glide set the picture itself; the attacher
                // update is posted through UIUtils.runInMainThread.
                if (attacher != null) {
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            attacher.update();
                        }
                    });
                }
                return false;
            }
        }).into(imageView);
    }

    public static String md5(String key) {
        return MD5Utils.justMd5(key);
    }

    /**
     * A byte count as B, KB, MB or GB.
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        DecimalFormat format = new DecimalFormat("0.0");
        // Picks the largest unit the size reaches and keeps one decimal: 1536 gives "1.5 KB",
        // while 1023 gives "1023 B".
        if (size >= gb) {
            return format.format((float) size / gb) + " GB";
        } else if (size >= mb) {
            return format.format((float) size / mb) + " MB";
        } else if (size >= kb) {
            return format.format((float) size / kb) + " KB";
        }
        return size + " B";
    }

    /**
     * The app's picture cache folder: on external storage when it is mounted and preferred,
     * else in internal storage.
     */
    public static String getCacheDirectoryPath(Context context, boolean preferExternal) {
        File dir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // Falls back to the internal cache when external storage was not wanted or not mounted, or
        // when getExternalCacheDir returned null.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File album = new File(dir, "album");
        if (!album.exists()) {
            album.mkdirs();
        }
        return album.getAbsolutePath();
    }
}
