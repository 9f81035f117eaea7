package com.brarinor.znzf.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.brarinor.znzf.view.photo.PhotoViewAttacher;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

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

    /**
     * The picture is put on the view by a target of this class: the album adapter keeps the URL in
     * the view's tag, which Glide's own view target would take over for its request.
     */
    public void display(final String url, final ImageView imageView, int width, int height, boolean fitPage,
                        final PhotoViewAttacher attacher, Handler pageHandler) {
        DrawableRequestBuilder<String> builder = Glide.with(imageView.getContext()).load(url);
        if (loadedFailImg != 0) {
            builder = builder.error(loadedFailImg);
        }
        if (fitPage && width > 0 && height > 0) {
            builder = builder.override(width, height).fitCenter();
        }
        builder.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                imageView.setImageDrawable(resource);
                if (attacher != null) {
                    attacher.update();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                LogUtils.e("HouseAlbumBitmapUtils", "load failed: " + url);
                if (errorDrawable != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
            }
        });
    }
}
