/*
 * Compares the visible position span of a RecyclerView after each scroll with the span seen before
 * it and reports the difference. Positions in the old span but not the new one are reported as
 * exits; positions in the new span but not the old one as entries. The span comes from
 * LinearLayoutManager (and its grid subclass) or StaggeredGridLayoutManager; other layout managers
 * produce no calls. The first scroll with visible items only records a baseline.
 */
package com.brarinor.znzf.mvvm.view.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Watches a RecyclerView while it scrolls and reports each item position that comes into view
 * and each one that leaves it.
 */
public class OnItemEnterOrExitVisibleHelper {

    public interface OnScrollStatusListener {
        void onSelectEnterPosition(int position);

        void onSelectExitPosition(int position);
    }

    private OnScrollStatusListener listener;
    private RecyclerView recyclerView;
    /**
     * lastStart and lastEnd hold the previous visible span; -1 means no baseline yet.
     */
    private int lastStart = -1;
    private int lastEnd = -1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            dealScrollEvent(rv);
        }
    };

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Binding resets the baseline so spans from the old list are never compared with the new one.
     */
    public void setRecyclerScrollListener(RecyclerView rv) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = rv;
        lastStart = -1;
        lastEnd = -1;
        if (rv != null) {
            rv.addOnScrollListener(scrollListener);
        }
    }

    private void dealScrollEvent(RecyclerView rv) {
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        int first;
        int last;
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too
            first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            int[] firsts = staggered.findFirstVisibleItemPositions(null);
            int[] lasts = staggered.findLastVisibleItemPositions(null);
            first = min(firsts);
            last = max(lasts);
        } else {
            return;
        }
        // A negative position means nothing is visible, so the scroll is ignored and the baseline
        // kept.
        if (first < 0 || last < 0) {
            return;
        }
        if (lastStart < 0) {
            lastStart = first;
            lastEnd = last;
            return;
        }
        // Example: an old span of 3..7 and a new span of 5..9 report exits 3 and 4, then entries 8
        // and 9. Every exit is reported before any entry.
        if (listener != null) {
            // positions that left the screen
            for (int p = lastStart; p <= lastEnd; p++) {
                if (p < first || p > last) {
                    listener.onSelectExitPosition(p);
                }
            }
            // positions that came into view
            for (int p = first; p <= last; p++) {
                if (p < lastStart || p > lastEnd) {
                    listener.onSelectEnterPosition(p);
                }
            }
        }
        // The baseline moves even without a listener, so a listener set later sees only changes
        // from then on.
        lastStart = first;
        lastEnd = last;
    }

    /**
     * Columns with no visible item report a negative position and are skipped; -1 is returned only
     * when every column is empty. max needs no such check because it starts at -1.
     */
    private static int min(int[] values) {
        int result = -1;
        for (int v : values) {
            if (v >= 0 && (result < 0 || v < result)) {
                result = v;
            }
        }
        return result;
    }

    private static int max(int[] values) {
        int result = -1;
        for (int v : values) {
            if (v > result) {
                result = v;
            }
        }
        return result;
    }
}
