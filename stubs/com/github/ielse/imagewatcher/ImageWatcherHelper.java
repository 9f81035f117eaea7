// Replacement for ImageWatcher (com.github.ielse.imagewatcher): sets up an ImageWatcher over an activity's content on first show() and passes its
// loader, index provider and listeners on; handleBackPressed closes it when it is open.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {
    private final Activity holder;
    private final ViewGroup activityDecorView;
    private ImageWatcher mImageWatcher;
    private final ImageWatcher.Loader loader;
    private ImageWatcher.IndexProvider indexProvider;
    private ImageWatcher.OnStateChangedListener onStateChangedListener;
    private ImageWatcher.OnPictureLongPressListener onPictureLongPressListener;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader l) {
        holder = activity;
        loader = l;
        activityDecorView = (ViewGroup) activity.getWindow().getDecorView();
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader l) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (l == null) {
            throw new NullPointerException("loader is null");
        }
        return new ImageWatcherHelper(activity, l);
    }

    public ImageWatcherHelper setIndexProvider(ImageWatcher.IndexProvider ip) {
        indexProvider = ip;
        if (mImageWatcher != null) {
            mImageWatcher.setIndexProvider(ip);
        }
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        onStateChangedListener = listener;
        if (mImageWatcher != null) {
            mImageWatcher.addOnStateChangedListener(listener);
        }
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        onPictureLongPressListener = listener;
        if (mImageWatcher != null) {
            mImageWatcher.setOnPictureLongPressListener(listener);
        }
        return this;
    }

    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        init();
        mImageWatcher.show(i, imageGroupList, urlList);
    }

    public boolean handleBackPressed() {
        return mImageWatcher != null && mImageWatcher.handleBackPressed();
    }

    private void init() {
        if (mImageWatcher == null) {
            mImageWatcher = new ImageWatcher(holder);
            mImageWatcher.setLoader(loader);
            mImageWatcher.setIndexProvider(indexProvider);
            mImageWatcher.addOnStateChangedListener(onStateChangedListener);
            mImageWatcher.setOnPictureLongPressListener(onPictureLongPressListener);
        }
        if (mImageWatcher.getParent() == null) {
            activityDecorView.addView(mImageWatcher, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
