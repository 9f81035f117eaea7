/*
 * Lays out a list one page at a time by attaching a PagerSnapHelper, and reports page events to an
 * OnViewPagerListener. Attaching to a RecyclerView registers this manager as a child attach
 * listener, and detaching removes it. The scroll overrides record the last delta in mDrift, and
 * when a page leaves the screen its sign becomes the isNext flag. When scrolling goes idle, the
 * snapped view is reported as the selected page.
 */
package com.brarinor.znzf.mvvm.view.widget.videolist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that pages one full item at a time (PagerSnapHelper) and reports the page
 * that settled and the page that left the screen.
 */
public class MyLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * The last dx or dy passed to the scroll methods; only its sign is used.
     */
    private int mDrift;

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Skips repeat calls for the same RecyclerView so the listener is not registered twice.
        if (mRecyclerView != view) {
            mRecyclerView = view;
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when another
            // OnFlingListener is already set, so that case is left without snapping.
            if (view.getOnFlingListener() == null) {
                mPagerSnapHelper.attachToRecyclerView(view);
            }
            view.addOnChildAttachStateChangeListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
        // Cleared so that a later attach registers the listener again.
        mRecyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Fires whenever an attaching child is the only one laid out, for example the first page
        // of the first layout.
        if (mOnViewPagerListener != null && getChildCount() == 1) {
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (mOnViewPagerListener == null) {
            return;
        }
        int position = getPosition(view);
        // A drift of 0, before any scroll, also counts as moving to the next page.
        mOnViewPagerListener.onPageRelease(mDrift >= 0, position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            // The view the snap helper would settle on; null when no child is laid out.
            View viewIdle = mPagerSnapHelper.findSnapView(this);
            if (viewIdle == null) {
                return;
            }
            int positionIdle = getPosition(viewIdle);
            // isBottom is true only for the last adapter position.
            mOnViewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before delegating, so a following child detach sees this scroll's direction.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
