/*
 * Lets a list item be dragged left to reveal a menu by scrolling the item's own content.
 * onInterceptTouchEvent watches each gesture. On down it picks the touched item and measures its
 * menu; once a move is clearly horizontal, or a fast horizontal fling, it takes over the gesture.
 * onTouchEvent then follows the finger with scrollTo. On release it starts the Scroller towards
 * fully open or fully closed, and computeScroll advances that animation frame by frame. flingView,
 * menuWidth and isSlide carry the state between these calls.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose items slide left to show a menu. An item is a ViewGroup whose last child is
 * the menu, laid out past the item's right edge (e.g. a horizontal LinearLayout with the content
 * at full width); the item is scrolled to reveal it. Only one item is open at a time.
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Speed in px per second, matching computeCurrentVelocity(1000), above which a release snaps
     * by direction alone.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private ViewGroup flingView;
    private int menuWidth;
    private int lastX;
    private int firstX;
    private int firstY;
    private boolean isSlide;
    private final Rect touchFrame = new Rect();

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        obtainVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any snap still running, so the item stays where the finger
                // caught it.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                firstX = lastX = x;
                firstY = y;
                ViewGroup touched = findItem(x, y);
                if (flingView != null && touched != flingView && flingView.getScrollX() != 0) {
                    // a touch elsewhere closes the open item
                    closeMenu();
                }
                flingView = touched;
                // 0 marks an item with no slidable menu, and a touch on such an item is never
                // taken over.
                menuWidth = 0;
                if (flingView != null && flingView.getChildCount() >= 2) {
                    View menu = flingView.getChildAt(flingView.getChildCount() - 1);
                    // only a menu laid out past the item's right edge can be slid into view
                    if (menu.getVisibility() != View.GONE && menu.getLeft() >= flingView.getWidth() - flingView.getScrollX() - 1) {
                        menuWidth = menu.getWidth();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = Math.abs(velocityTracker.getXVelocity());
                float yVelocity = Math.abs(velocityTracker.getYVelocity());
                // The move counts as horizontal once the x travel from the down reaches the touch
                // slop and exceeds the y travel.
                boolean horizontal = Math.abs(x - firstX) >= touchSlop && Math.abs(x - firstX) > Math.abs(y - firstY);
                if (menuWidth > 0 && (horizontal || (xVelocity >= SNAP_VELOCITY && xVelocity > yVelocity))) {
                    isSlide = true;
                    // Returning true takes the gesture away from the child; later events of this
                    // gesture arrive in onTouchEvent.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isSlide && flingView != null) {
            int x = (int) e.getX();
            obtainVelocity(e);
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left gives a positive dx, which scrolls the content left
                    // to show more menu. The result is clamped to 0..menuWidth; for example,
                    // scroll 150 plus dx 80 with a 200px menu stops at 200.
                    int dx = lastX - x;
                    int target = Math.max(0, Math.min(menuWidth, flingView.getScrollX() + dx));
                    flingView.scrollTo(target, 0);
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = velocityTracker.getXVelocity();
                    int scrollX = flingView.getScrollX();
                    int delta;
                    // A fast leftward release opens and a fast rightward one closes. Otherwise the
                    // item snaps to whichever end is nearer, opening from half the menu width on.
                    if (xVelocity < -SNAP_VELOCITY) {
                        delta = menuWidth - scrollX;
                    } else if (xVelocity > SNAP_VELOCITY) {
                        delta = -scrollX;
                    } else if (scrollX >= menuWidth / 2) {
                        delta = menuWidth - scrollX;
                    } else {
                        delta = -scrollX;
                    }
                    // The duration in ms equals the distance in px, so short snaps end sooner.
                    scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta));
                    isSlide = false;
                    releaseVelocity();
                    invalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(e);
    }

    private ViewGroup findItem(int x, int y) {
        // Searches from the last child, the one drawn on top, and returns null when the hit child
        // is not a ViewGroup.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(touchFrame);
                if (touchFrame.contains(x, y)) {
                    return child instanceof ViewGroup ? (ViewGroup) child : null;
                }
            }
        }
        return null;
    }

    private void obtainVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    /**
     * The tracker is returned to the pool after each gesture and obtained again on the next event.
     */
    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (flingView != null && scroller.computeScrollOffset()) {
            flingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /** Closes the open item, if any. */
    public void closeMenu() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (flingView != null && flingView.getScrollX() != 0) {
            flingView.scrollTo(0, 0);
        }
        // Also resets any other child left scrolled, such as a view recycled while open.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getScrollX() != 0) {
                child.scrollTo(0, 0);
            }
        }
    }
}
