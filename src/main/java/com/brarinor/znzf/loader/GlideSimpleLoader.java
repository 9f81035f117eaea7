/*
 * Adapts Glide to ImageWatcher's loader. Each load call fetches the uri with Glide into a
 * SimpleTarget, and that target's start, ready and failure callbacks pass straight on to the given
 * LoadCallback.
 */
package com.brarinor.znzf.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Glide图片加载器
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {
    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        Glide.with(context)
                .load(uri)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The finished GlideDrawable goes to ImageWatcher as is, and the animation
                        // argument is ignored.
                        lc.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        lc.onLoadStarted(placeholder);
                    }

                    // Glide's exception is dropped; ImageWatcher only gets the placeholder Glide
                    // supplies.
                    @Override
                    public void onLoadFailed(Exception e, Drawable placeholder) {
                        // 也可以给个图片占位
                        lc.onLoadFailed(placeholder);
                    }
                });
    }
}
