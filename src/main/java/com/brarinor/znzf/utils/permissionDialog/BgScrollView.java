/*
 * Recomputes its top and bottom state on every scroll change and calls exactly one of the three
 * listener methods each time. The listener is therefore called again and again while scrolling,
 * not only when a state is entered. Nothing is reported before the first scroll change.
 */
package com.brarinor.znzf.utils.permissionDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports whether it is scrolled to the top, the bottom or in between.
 */
public class BgScrollView extends ScrollView {

    /**
     * A single listener; while it is null, scroll changes only update the two flags.
     */
    private ISmartScrollChangedListener mSmartScrollChangedListener;
    /**
     * Starts true to match a view that has not scrolled; both flags change only in
     * onScrollChanged.
     */
    private boolean isScrolledToTop = true;
    private boolean isScrolledToBottom = false;

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrolledToOther();
    }

    public BgScrollView(Context context) {
        super(context);
    }

    public BgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the first child is measured, since a ScrollView hosts one direct child.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        isScrolledToTop = getScrollY() == 0;
        // For example, a view 800 px high with no padding and a 2000 px child is at the bottom
        // once scrollY reaches 1200, because 1200 + 800 >= 2000.
        isScrolledToBottom = child != null && getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getHeight();
        notifyScrollChangedListeners();
    }

    private void notifyScrollChangedListeners() {
        if (mSmartScrollChangedListener == null) {
            return;
        }
        // Top is tested before bottom, so content no taller than the view, where both hold at
        // scrollY 0, is reported only as top.
        if (isScrolledToTop) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (isScrolledToBottom) {
            mSmartScrollChangedListener.onScrolledToBottom();
        } else {
            mSmartScrollChangedListener.onScrolledToOther();
        }
    }
}
