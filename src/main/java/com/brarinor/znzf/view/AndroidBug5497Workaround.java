/*
 * Resizes an activity's content so the soft keyboard does not cover it. assistActivity registers a
 * global-layout listener on the first child of android.R.id.content, so it must be called after
 * setContentView. On each layout pass the listener compares the window's visible height with the
 * root height. When more than a quarter is hidden, it shrinks the child's FrameLayout height.
 * Otherwise it restores the height captured on the first layout.
 */
package com.brarinor.znzf.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;

/**
 * 描述：安卓键盘弹出不顶上去；
 */
public class AndroidBug5497Workaround {
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private Activity activity;
    private boolean isfirst = true;
    /**
     * The child's height at the first layout, restored when the keyboard hides.
     */
    private int contentHeight;
    private int statusBarHeight;

    /**
     * No reference is returned; the registered listener keeps the instance alive.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        statusBarHeight = AppUtils.getStatusBarHeight(activity);
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(
                android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The first layout pass captures the original height before any resize can
                        // change it.
                        if (isfirst) {
                            contentHeight = mChildOfContent.getHeight();
                            isfirst = false;
                        }
                        possiblyResizeChildOfContent();
                    }
                });
        // The cast requires the child's parent to be a FrameLayout. The params are read after the
        // listener is registered, and the listener only fires on a later layout pass.
        frameLayoutParams  = (FrameLayout.LayoutParams)
                mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Work is skipped when the visible height has not changed; requestLayout below triggers
        // another global layout, and this check stops that from looping.
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeightNow;
            // Example: with root 1920 and visible 1000, the difference is 920, which is over 480,
            // so the keyboard branch runs. The height becomes 1000 plus the status bar minus 20dp
            // on KitKat and later, or 1000 minus 20dp before that.
            if (heightDifference > (rootViewHeight / 4)) {
                // keyboard probably just became visible
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    frameLayoutParams.height = rootViewHeight - heightDifference+statusBarHeight- DensityUtil.dip2px(20f);
                    LogUtils.i("statusBarHeight:"+frameLayoutParams.height);
                } else {
                    frameLayoutParams.height = rootViewHeight - heightDifference- DensityUtil.dip2px(20f);
                    LogUtils.i("statusBarHeight:::"+frameLayoutParams.height);
                }
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = contentHeight;
                LogUtils.i("statusBarHeight::::"+frameLayoutParams.height);
            }
            // The new height takes effect only after a layout request.
            mChildOfContent.requestLayout();
            mChildOfContent.findFocus();
            mChildOfContent.invalidate();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Height of the window's visible display frame; the area covered by the keyboard is excluded.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
