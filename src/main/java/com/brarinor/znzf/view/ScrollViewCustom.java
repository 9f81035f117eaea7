package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that, once {@link #startScrollerTask()} is called (on finger up), waits
 * until the scrolling stops and then tells its listener where it stopped.
 */
public class ScrollViewCustom extends HorizontalScrollView {

    private static final int CHECK_DELAY = 100;
    private OnScrollStopListner onScrollStopListner;
    private int initialPosition;
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newPosition = getScrollX();
            if (initialPosition - newPosition == 0) {
                if (onScrollStopListner == null) {
                    return;
                }
                onScrollStopListner.onScrollStoped();
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                if (newPosition <= 0) {
                    onScrollStopListner.onScrollToLeftEdge();
                } else if (child != null && newPosition + getWidth() >= child.getWidth()) {
                    onScrollStopListner.onScrollToRightEdge();
                } else {
                    onScrollStopListner.onScrollToMiddle();
                }
            } else {
                initialPosition = newPosition;
                postDelayed(scrollerTask, CHECK_DELAY);
            }
        }
    };

    public interface OnScrollStopListner {
        void onScrollStoped();

        void onScrollToLeftEdge();

        void onScrollToRightEdge();

        void onScrollToMiddle();
    }

    public ScrollViewCustom(Context context) {
        super(context);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStopListner(OnScrollStopListner listner) {
        this.onScrollStopListner = listner;
    }

    public void startScrollerTask() {
        initialPosition = getScrollX();
        removeCallbacks(scrollerTask);
        postDelayed(scrollerTask, CHECK_DELAY);
    }
}
