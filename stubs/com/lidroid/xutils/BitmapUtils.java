/*
 * Replacement for xUtils 2 (com.lidroid.xutils.BitmapUtils): displays images from a URI or path
 * in a view by handing on to Glide 3 (the image of an ImageView, else the background), with the
 * configured loading and failure drawables and the BitmapLoadCallBack callbacks.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.util.LogUtils;

public class BitmapUtils {

    private final Context context;
    private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
    private long defaultCacheExpiry = -1;

    public BitmapUtils(Context context) {
        if (context == null) throw new IllegalArgumentException("context may not be null");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BitmapUtils configDefaultLoadingImage(Drawable drawable) {
        defaultDisplayConfig.setLoadingDrawable(drawable);
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(Drawable drawable) {
        defaultDisplayConfig.setLoadFailedDrawable(drawable);
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultShowOriginal(boolean showOriginal) {
        defaultDisplayConfig.setShowOriginal(showOriginal);
        return this;
    }

    /** Images older than this (ms) are fetched again; 0 takes no cached image at all. */
    public BitmapUtils configDefaultCacheExpiry(long defaultExpiry) {
        this.defaultCacheExpiry = defaultExpiry;
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null, null);
    }

    public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig) {
        display(container, uri, displayConfig, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, null, callBack);
    }

    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig displayConfig,
                                         BitmapLoadCallBack<T> callBack) {
        if (container == null) return;
        final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
        final BitmapDisplayConfig config = displayConfig != null ? displayConfig : defaultDisplayConfig;
        cb.onPreLoad(container, uri, config);
        if (TextUtils.isEmpty(uri)) {
            cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        final BitmapLoadFrom[] from = {BitmapLoadFrom.URI};
        BitmapRequestBuilder<String, Bitmap> request = requestManager().load(uri).asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        LogUtils.e("load failed: " + model, e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // Only the memory-cache flag is checked, so an image served from Glide's
                        // disk cache is reported as URI; xUtils also reports DISK_CACHE for that
                        // case.
                        from[0] = isFromMemoryCache ? BitmapLoadFrom.MEMORY_CACHE : BitmapLoadFrom.URI;
                        return false;
                    }
                });
        if (config.isShowOriginal()) {
            request = request.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        if (defaultCacheExpiry == 0) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        } else if (defaultCacheExpiry > 0) {
            // The signature changes once per expiry-long slot of wall-clock time, not per image
            // age: with an expiry of 60000 ms, every cached image is fetched again when
            // currentTimeMillis passes the next multiple of 60000, even one loaded a moment
            // before. xUtils instead gives each cached entry its own expiry time.
            request = request.signature(new StringSignature(String.valueOf(System.currentTimeMillis() / defaultCacheExpiry)));
        }
        request.into(new ViewTarget<T, Bitmap>(container) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                Drawable loading = config.getLoadingDrawable();
                if (loading != null) cb.setDrawable(view, loading);
                cb.onLoadStarted(view, uri, config);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                cb.onLoadFailed(view, uri, config.getLoadFailedDrawable());
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                cb.onLoadCompleted(view, uri, resource, config, from[0]);
            }
        });
    }

    public void clearCache() {
        Glide.get(context).clearMemory();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
    }

    public void pause() {
        requestManager().pauseRequests();
    }

    public void resume() {
        requestManager().resumeRequests();
    }

    private RequestManager requestManager() {
        return Glide.with(context);
    }
}
