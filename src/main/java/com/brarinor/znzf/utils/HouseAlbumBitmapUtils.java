package com.brarinor.znzf.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.brarinor.znzf.view.photo.PhotoViewAttacher;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads the pictures of the house album pager at the page size; the page's zoom attacher is
 * updated when a picture is shown.
 */
public class HouseAlbumBitmapUtils {

    private static HouseAlbumBitmapUtils instance;

    private int loadedFailImg;
    private Handler handler;

    private HouseAlbumBitmapUtils() {
    }

    public static synchronized HouseAlbumBitmapUtils getInstance(Context context) {
        if (instance == null) {
            instance = new HouseAlbumBitmapUtils();
        }
        return instance;
    }

    public void configLoadedFailImg(int resId) {
        this.loadedFailImg = resId;
    }

    /** Handler of the album screen. */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void display(String url, ImageView imageView, int width, int height, boolean fitPage,
                        final PhotoViewAttacher attacher, Handler pageHandler) {
        DrawableRequestBuilder<String> builder = Glide.with(imageView.getContext()).load(url);
        if (loadedFailImg != 0) {
            builder = builder.error(loadedFailImg);
        }
        if (fitPage && width > 0 && height > 0) {
            builder = builder.override(width, height).fitCenter();
        }
        builder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                LogUtils.e("HouseAlbumBitmapUtils", "load failed: " + model);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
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
}
