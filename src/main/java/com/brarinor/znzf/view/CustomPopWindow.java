/*
 * All settings live on the CustomPopWindow itself. PopupWindowBuilder writes them directly, and
 * create() calls build() to make the PopupWindow from them, so settings must be given before
 * create(). Each show and update method does nothing while mPopupWindow is null. After build(),
 * getWidth and getHeight return measured pixel sizes in place of WRAP_CONTENT, and updateView uses
 * them to resize a showing window.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow built with a {@link PopupWindowBuilder}: content view (or layout), size, focus,
 * outside touch, animation and dismiss listener; shown as a drop down or at a location.
 */
public class CustomPopWindow {

    private final Context mContext;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mIsFocusable = true;
    private boolean mIsOutside = true;
    /**
     * -1 means no layout resource. setView(View) and setView(int) each clear the other choice.
     */
    private int mResLayoutId = -1;
    private View mContentView;
    private PopupWindow mPopupWindow;
    /**
     * -1 keeps the platform's default animation.
     */
    private int mAnimationStyle = -1;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /** Replaces the content and shows the window below anchor. */
    public CustomPopWindow updateView(View contentView, View anchor) {
        mContentView = contentView;
        if (mPopupWindow != null) {
            mPopupWindow.setContentView(contentView);
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAsDropDown(anchor);
            } else {
                // When already showing, only the content, position and size change, using the
                // sizes build() measured.
                mPopupWindow.update(anchor, mWidth, mHeight);
            }
        }
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void dismiss() {
        dissmiss();
    }

    private PopupWindow build() {
        if (mContentView == null) {
            // A view given to setView wins. Only without one is mResLayoutId inflated, with no
            // parent.
            mContentView = LayoutInflater.from(mContext).inflate(mResLayoutId, null);
        }
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mIsFocusable);
        // A transparent background; on older platform versions PopupWindow needs a background for
        // outside touches and Back to dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(mIsOutside);
        if (mOnDismissListener != null) {
            mPopupWindow.setOnDismissListener(mOnDismissListener);
        }
        // WRAP_CONTENT (-2) sizes are replaced by the content's natural size, measured with
        // UNSPECIFIED. Content measuring 300x120 px gives mWidth 300 and mHeight 120 for later
        // updateView calls. The PopupWindow itself was already made with the WRAP_CONTENT values.
        if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT || mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mWidth = mContentView.getMeasuredWidth();
            }
            if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mHeight = mContentView.getMeasuredHeight();
            }
        }
        mPopupWindow.update();
        return mPopupWindow;
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        /**
         * Pixel sizes or the LayoutParams MATCH_PARENT and WRAP_CONTENT constants.
         */
        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mIsFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setView(int resLayoutId) {
            mCustomPopWindow.mResLayoutId = resLayoutId;
            mCustomPopWindow.mContentView = null;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            mCustomPopWindow.mResLayoutId = -1;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mIsOutside = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            mCustomPopWindow.mOnDismissListener = onDismissListener;
            return this;
        }

        /**
         * Each call builds a new PopupWindow from the current settings and replaces mPopupWindow
         * with it.
         */
        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
