/*
 * Lets callers choose a popup's horizontal position and its content size; the size defaults to
 * wrap-content and the animation direction to 0.
 */
package com.brarinor.znzf.utils;

import android.view.View;
import android.widget.RelativeLayout;

public abstract class PopConfig {
    public abstract int getX(View mAnchorView, View contentView, int[] mPopPos, int[] mAnchorViewPos, int contenViewWidth);

    public int getContentViewWidth() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    public int getContentViewHeight() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    public int getAnimDirection() {
        return 0;
    }
}
