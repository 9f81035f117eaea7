/*
 * Replacement for xUtils 2 (com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack): the callbacks
 * of one BitmapUtils.display call, made on the main thread.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {

    public void onPreLoad(T container, String uri, BitmapDisplayConfig config) {
    }

    public void onLoadStarted(T container, String uri, BitmapDisplayConfig config) {
    }

    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
    }

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable failedDrawable);

    /** Shows a drawable in the container: the image of an ImageView, else the background. */
    public void setDrawable(T container, Drawable drawable) {
        if (container instanceof android.widget.ImageView) {
            ((android.widget.ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackgroundDrawable(drawable);
        }
    }

    public void setBitmap(T container, Bitmap bitmap) {
        if (container instanceof android.widget.ImageView) {
            ((android.widget.ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(container.getResources(), bitmap));
        }
    }
}
