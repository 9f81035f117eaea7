/*
 * Horizontal scroller that holds queued views in one row. While started, it moves the scroll
 * position a fixed number of pixels every 16 ms and jumps back when it reaches the end of its
 * range. The runnable is posted to the view itself. Detaching removes it but keeps the scrolling
 * flag, so reattaching resumes it. Only startScroll and stopScroll change the flag.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Scrolls a row of queued views continuously across its width, starting again from the other
 * side when the row has passed (direction {@link #RIGHT_TO_LEFT} or {@link #LEFT_TO_RIGHT}).
 */
public class MarqueeView extends HorizontalScrollView {

    public static final int RIGHT_TO_LEFT = 1;
    public static final int LEFT_TO_RIGHT = 2;
    private static final long FRAME_MS = 16;

    private final LinearLayout container;
    private int scrollSpeed = 2;
    private int scrollDirection = RIGHT_TO_LEFT;
    private int viewMargin;
    private boolean scrolling;
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            // A zero width means the row is not laid out yet, so the runnable keeps polling each
            // frame until it is.
            int contentWidth = container.getWidth();
            int leading = getWidth();
            if (contentWidth > 0) {
                // The range is how far the row can scroll. For example, 1500 px of content in a
                // 1000 px view gives 500, so at speed 2 one pass takes 250 frames, about 4 s.
                int range = contentWidth - leading;
                int x = getScrollX();
                if (scrollDirection == LEFT_TO_RIGHT) {
                    x -= scrollSpeed;
                    if (x <= 0) {
                        // Left-to-right wraps to the far end; a row narrower than the view yields
                        // 0.
                        x = Math.max(range, 0);
                    }
                } else {
                    x += scrollSpeed;
                    // A row no wider than the view has a range of 0 or less, so x resets to 0
                    // every frame and the row stays still.
                    if (x >= range) {
                        x = 0;
                    }
                }
                scrollTo(x, 0);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addViewInQueue(View view) {
        // A view that already has a parent is first removed from it, since a view can have only
        // one parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first view gets no left margin, so gaps appear only between views.
        lp.leftMargin = container.getChildCount() == 0 ? 0 : dp(viewMargin);
        container.addView(view, lp);
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    /** Gap in dp between the queued views. */
    public void setViewMargin(int viewMargin) {
        this.viewMargin = viewMargin;
        // Starts at 1 to keep the first view flush left; the dp value is converted on each call.
        for (int i = 1; i < container.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) container.getChildAt(i).getLayoutParams()).leftMargin = dp(viewMargin);
        }
        container.requestLayout();
    }

    public void startScroll() {
        // Repeated calls while already scrolling do not post a second runnable.
        if (!scrolling) {
            scrolling = true;
            post(scrollRunnable);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(scrollRunnable);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            removeCallbacks(scrollRunnable);
            post(scrollRunnable);
        }
    }
}
