/*
 * Implements the Boxing picker's media-loader interface with Glide. Both methods first turn the
 * path into something Glide can load through toUri; thumbnails are cropped and decoded at the
 * requested cell size, while displayRaw fits the whole picture and reports the outcome to the
 * optional callback.
 */
package com.brarinor.znzf.view.album.impl;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads the pictures of the album screens with Glide: cropped thumbnails for the grid, and the
 * whole picture (reporting success or failure) for the viewer.
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        String path = toUri(absPath);
        // override decodes at width × height, e.g. 270 × 270 for a quarter of a 1080 px screen,
        // rather than at full size.
        Glide.with(img.getContext()).load(path).centerCrop().override(width, height).crossFade().into(img);
    }

    @Override
    public void displayRaw(final ImageView img, String absPath, int width, int height, final IBoxingCallback callback) {
        String path = toUri(absPath);
        Glide.with(img.getContext()).load(path).fitCenter().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onFail(e);
                }
                // Returning false leaves Glide's normal handling of the target in place; the
                // callback only observes the outcome.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                // Same as for failure: false lets Glide set the loaded picture on the ImageView
                // itself.
                return false;
            }
        }).into(img);
    }

    /** Plain file paths become file:// URIs; URLs and URIs stay as they are. */
    private static String toUri(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }
}
