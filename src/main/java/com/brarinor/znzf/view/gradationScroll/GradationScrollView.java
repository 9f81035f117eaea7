/*
 * Forwards each scroll change of this vertical ScrollView to one optional listener, along with the
 * view itself, so a caller can react to the new and previous offsets, for example by turning the
 * scroll position into a title bar's opacity.
 */
package com.brarinor.znzf.view.gradationScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a {@link ScrollViewListener}, e.g. to fade a
 * title bar in as the page scrolls.
 */
public class GradationScrollView extends ScrollView {

    /**
     * Single listener slot: setting a new one replaces the old one, and setting null stops
     * forwarding.
     */
    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The superclass handles the change first; with no listener set, the change is simply not
        // reported.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
