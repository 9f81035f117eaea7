/*
 * Scrolls by means of a Runnable that reposts itself on the view's queue every 16 ms while both
 * running and canRun are set. start() sets both flags and posts it, and stop() clears running and
 * drops the pending post. A touch pauses and resumes it, and detach and attach drop and re-post
 * the task without changing running.
 */
package com.brarinor.znzf.category.newHouseDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * RecyclerView that scrolls its items on by itself, a few pixels every frame interval, once
 * start() is called; a touch pauses it until the finger is lifted.
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Delay in ms between steps, about one frame at 60 Hz.
     */
    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP_DP = 1;

    private final AutoPollTask autoPollTask;
    private boolean running;
    private boolean canRun;

    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        autoPollTask = new AutoPollTask(this);
    }

    private static class AutoPollTask implements Runnable {
        /**
         * Weak so the queued task does not keep a detached view reachable; run() does nothing once
         * the reference is cleared.
         */
        private final WeakReference<AutoPollRecyclerView> reference;

        AutoPollTask(AutoPollRecyclerView view) {
            reference = new WeakReference<AutoPollRecyclerView>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = reference.get();
            if (view != null && view.running && view.canRun) {
                // One dp in pixels, at least 1: density 2.75 gives (int)2.75 = 2 px, while density
                // 0.75 gives 0, which is raised to 1.
                int step = Math.max(1, (int) (STEP_DP * view.getResources().getDisplayMetrics().density));
                // Vertical layouts scroll down; horizontal layouts, or a missing layout manager,
                // scroll sideways.
                if (view.getLayoutManager() != null && view.getLayoutManager().canScrollVertically()) {
                    view.scrollBy(0, step);
                } else {
                    view.scrollBy(step, 0);
                }
                view.postDelayed(view.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    public void start() {
        // Removing the pending post first keeps a second start() from running two chains at double
        // speed.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        // canRun stays true here, so a later finger lift restarts scrolling.
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
            default:
                break;
        }
        // Every event is still passed on, so the user can drag the list while it is paused.
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // running survives detach, so scrolling resumes here; the remove keeps a leftover post
        // from starting a second chain.
        if (running) {
            removeCallbacks(autoPollTask);
            postDelayed(autoPollTask, TIME_AUTO_POLL);
        }
    }
}
