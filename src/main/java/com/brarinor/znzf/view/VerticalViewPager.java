/*
 * Sizes every child to its own size and stacks them one below another, so page i starts at y = i ×
 * height; a page is shown by scrolling vertically. setCurrentItem clamps the requested index,
 * scrolls there animated or at once, and notifies the listener. While the finger moves, touch
 * handling drags the scroll offset directly. On release it picks a page by fling velocity or by
 * the nearest page and hands it to setCurrentItem. onLayout re-aligns the scroll to currentItem
 * whenever no animation runs, which keeps the page after a size change.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Stacks its child views vertically, one page per view height; the user flips pages with a
 * vertical swipe. Each page change is reported with the page's index and view.
 */
public class VerticalViewPager extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Four times the system minimum, so only a clearly fast release turns the page without a drag
     * past halfway.
     */
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;
    private int currentItem;
    /**
     * Applies to setCurrentItem calls from code; touch releases always animate.
     */
    private boolean smoothScroll = true;
    private OnPageChangeListener onPageChangeListener;

    public interface OnPageChangeListener {
        void onPageChanged(int position, View pageView);
    }

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /** Whether page changes are animated (true) or jump straight to the page (false). */
    public void smoothscroll(boolean smooth) {
        this.smoothScroll = smooth;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // With no children yet, only the index is stored, never negative. onLayout scrolls to it
        // later, and no listener call is made.
        if (getChildCount() == 0) {
            currentItem = Math.max(0, item);
            return;
        }
        // Clamps to valid pages: with 3 children, 5 becomes 2 and -1 becomes 0.
        item = Math.max(0, Math.min(item, getChildCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        int targetY = item * getHeight();
        // Animation needs a measured height. Before layout the target is 0 and the jump path runs;
        // onLayout later aligns the scroll to the stored page.
        if (smoothScroll && getHeight() > 0) {
            // No duration is given, so the Scroller's default applies.
            scroller.startScroll(0, getScrollY(), 0, targetY - getScrollY());
            invalidate();
        } else {
            scroller.forceFinished(true);
            scrollTo(0, targetY);
        }
        // Also notifies while the height is 0, so a selection made before layout is reported even
        // when it equals the current item.
        if (changed || getHeight() == 0) {
            notifyPageChanged();
        }
    }

    private void notifyPageChanged() {
        // The bound check keeps getChildAt in range; the listener gets the page index and that
        // page's view.
        if (onPageChangeListener != null && currentItem < getChildCount()) {
            onPageChangeListener.onPageChanged(currentItem, getChildAt(currentItem));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes its size from its own spec, then forces every child to exactly that
        // size, so each page fills the viewport.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i*height to (i+1)*height in scroll coordinates; with a height of 800,
            // page 2 spans 1600 to 2400.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Skipped while animating, so a layout pass does not cut a running scroll short.
        if (scroller.isFinished()) {
            scrollTo(0, currentItem * height);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the scroller's position and schedules another frame until the
            // scroll finishes.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // A touch during a running scroll is taken at once, so the user can catch a moving
                // page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical movement past the slop from the down point starts a drag. lastY is
                // reset so the first drag step does not include the slop distance.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                // UP, CANCEL and other actions clear the drag state, so the next gesture starts
                // fresh.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created lazily for each gesture and released on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // Stops the animation; the view keeps the offset computeScroll last applied,
                    // and the drag continues from there.
                    scroller.abortAnimation();
                }
                downY = lastY = event.getY();
                // Returning true on DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up, which moves the offset toward the next
                // page.
                float dy = lastY - event.getY();
                lastY = event.getY();
                int maxY = Math.max(0, (getChildCount() - 1) * getHeight());
                // The offset stays between 0 and the top of the last page: 3 pages of 800px allow
                // 0 to 1600.
                int newY = (int) Math.max(0, Math.min(maxY, getScrollY() + dy));
                scrollTo(0, newY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; a negative value means an upward fling.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                int target = currentItem;
                // A fling moves one page from currentItem, however far the drag went;
                // setCurrentItem clamps a target past either end.
                if (velocityY < -minFlingVelocity) {
                    target = currentItem + 1;
                } else if (velocityY > minFlingVelocity) {
                    target = currentItem - 1;
                } else if (getHeight() > 0) {
                    // With no fling, the nearest page wins by rounding: a height of 800 and
                    // scrollY 1250 give (1250+400)/800 = 2.
                    target = (getScrollY() + getHeight() / 2) / getHeight();
                }
                // Forces an animated settle for the release, then restores the caller's smooth
                // setting.
                boolean smooth = smoothScroll;
                smoothScroll = true;
                setCurrentItem(target);
                smoothScroll = smooth;
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                // Other actions, such as extra pointers, get the default handling.
                return super.onTouchEvent(event);
        }
    }
}
