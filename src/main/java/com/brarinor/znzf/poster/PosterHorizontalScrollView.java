/*
 * A HorizontalScrollView that, after the base class has handled a scroll change, reports the view
 * and its new and old offsets to a single optional listener.
 */
package com.brarinor.znzf.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class PosterHorizontalScrollView extends HorizontalScrollView {

    /**
     * Only one listener is kept; setting a new one replaces the old, and null stops the callbacks.
     */
    private OnScrollListener listener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public PosterHorizontalScrollView(Context context) {
        super(context);
    }

    public PosterHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PosterHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class updates its own state before the listener sees the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(this, l, t, oldl, oldt);
        }
    }

    /**
     * l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the previous
     * ones.
     */
    public interface OnScrollListener {
        void onScroll(View scrollView, int l, int t, int oldl, int oldt);
    }
}
