/*
 * Passes every scroll change to an optional callback, together with whether the last overscroll
 * check clamped the vertical position, which happens at the top or bottom limit. The flag comes
 * from onOverScrolled and is read in onScrollChanged.
 */
package com.brarinor.znzf.view.tabScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change, and whether the last scroll hit the top or bottom
 * edge, to its {@link Callbacks}.
 */
public class CustomScrollView extends ScrollView {

    private Callbacks callbacks;
    private boolean clampedY;

    public interface Callbacks {
        void onScrollChanged(int x, int y, int oldX, int oldY, boolean clampedY);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Stored before the super call, because that call applies the scroll and so triggers
        // onScrollChanged, which must already see this value.
        this.clampedY = clampedY;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(l, t, oldl, oldt, clampedY);
        }
    }
}
