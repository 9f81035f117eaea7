/*
 * Row container that places the content at full row width and the menu view just to its right, off
 * screen. It reveals the menu by scrolling horizontally by up to the menu's width. Offset 0 means
 * closed, and the menu's measured width means fully open. swipe sets the offset directly during a
 * drag, while smoothOpenMenu and smoothCloseMenu animate it with a Scroller stepped from
 * computeScroll. The menu width is known only after measurement.
 */
package com.brarinor.znzf.view.SwipeMenuList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row of a {@link SwipeMenuListView}: the row content with its menu laid out to the right
 * of it; the row scrolls left to reveal the menu.
 */
public class SwipeMenuLayout extends FrameLayout {

    private View mContentView;
    private final SwipeMenuView mMenuView;
    private final Scroller mScroller;
    private int position;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenuView = menuView;
        mScroller = new Scroller(getContext());
        // List-row layout params: the row fills the list's width and wraps its content's height.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentView);
        addView(menuView);
    }

    public View getContentView() {
        return mContentView;
    }

    public void setContentView(View contentView) {
        // Swaps only when the adapter returned a different view. The new content goes in at index
        // 0, so the menu stays drawn after it.
        if (contentView != mContentView) {
            removeView(mContentView);
            mContentView = contentView;
            addView(contentView, 0);
        }
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // Kept in step with the menu view, which reports this position when a button is tapped.
        mMenuView.setPosition(position);
    }

    public int getMenuWidth() {
        return mMenuView.getMeasuredWidth();
    }

    public boolean isOpen() {
        // A row counts as open while it is scrolled at all, or while an animation is heading to a
        // positive offset, so a row in the middle of opening is already treated as open.
        return getScrollX() > 0 || (!mScroller.isFinished() && mScroller.getFinalX() > 0);
    }

    /** Scrolls the row to the given open amount, kept between closed and fully open. */
    void swipe(int x) {
        // Negative input means closed, and anything beyond the menu width means fully open. With a
        // 300px menu, x=420 scrolls to 300.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    public void smoothOpenMenu() {
        // Animates for 250ms from the current offset to the full menu width; postInvalidate leads
        // to computeScroll, which steps the animation.
        mScroller.startScroll(getScrollX(), 0, getMenuWidth() - getScrollX(), 0, 250);
        postInvalidate();
    }

    public void smoothCloseMenu() {
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
        postInvalidate();
    }

    public void closeMenu() {
        // Stops any running animation first, so computeScroll does not move the row back out after
        // the jump to closed.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the Scroller's x and asks for another frame until the animation
            // ends.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content gets the exact row width, and its height under the parent's height spec
        // becomes the row height.
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        // The menu's width is unconstrained, so it takes the sum of its buttons' widths; its
        // height is forced to the content's.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
        // The menu starts at x = width, just past the visible area, so scrolling by its width
        // brings it fully into view.
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mContentView.getMeasuredHeight());
    }
}
