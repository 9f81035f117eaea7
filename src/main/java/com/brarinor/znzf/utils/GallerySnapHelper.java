/*
 * Snaps a horizontal RecyclerView so that the child whose start edge is nearest the list's padded
 * start lines up with it. findSnapView picks that child, and calculateDistanceToFinalSnap gives
 * the scroll needed to align it. Vertical lists keep LinearSnapHelper's own choice of view.
 */
package com.brarinor.znzf.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gallery-style snapping for horizontal lists: after a fling the item nearest to the start edge
 * is aligned with it.
 */
public class GallerySnapHelper extends LinearSnapHelper {

    private OrientationHelper horizontalHelper;

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        // The helper is rebuilt when it is used with a different layout manager.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper h = helper(layoutManager);
            // A child starting at 120 px in a list with 16 px start padding needs 104 px of
            // scroll; the vertical distance stays 0.
            out[0] = h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper h = helper(layoutManager);
        int start = h.getStartAfterPadding();
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(h.getDecoratedStart(child) - start);
            // Strict less-than keeps the first of equally near children, and with no children
            // attached the result is null.
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }
}
