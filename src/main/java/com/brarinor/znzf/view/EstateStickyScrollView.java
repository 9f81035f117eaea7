/*
 * Each scroll change works out whether the view now touches the top or the bottom. The listener is
 * called only when one of those states turns on, and both are remembered for the next change.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener when it has been scrolled to the top or to the bottom
 * (e.g. to load the next page of a list inside it).
 */
public class EstateStickyScrollView extends ScrollView {

    private ISmartScrollChangedListener listener;
    /**
     * Starts true, so the starting position at the top reports nothing.
     */
    private boolean scrolledToTop = true;
    private boolean scrolledToBottom;

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    public EstateStickyScrollView(Context context) {
        super(context);
    }

    public EstateStickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EstateStickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        boolean top = t <= 0;
        // Bottom is reached when the offset plus the view height is at least the child height plus
        // vertical padding. With an 800 px view, no padding and a 2000 px child, that is from t =
        // 1200.
        boolean bottom = child != null && t + getHeight() >= child.getHeight() + getPaddingBottom() + getPaddingTop();
        if (listener != null) {
            if (top && !scrolledToTop) {
                listener.onScrolledToTop();
            }
            if (bottom && !scrolledToBottom) {
                listener.onScrolledToBottom();
            }
        }
        // Updated even without a listener, so a listener set later hears only later transitions.
        scrolledToTop = top;
        scrolledToBottom = bottom;
    }
}
