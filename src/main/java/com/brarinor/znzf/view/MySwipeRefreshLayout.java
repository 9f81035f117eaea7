package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout for a page whose scrolling view is not its direct child: the pull starts a
 * refresh only while the view given to {@link #setViewGroup(View)} is scrolled to its top.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private View viewGroup;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(View viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean canChildScrollUp() {
        if (viewGroup != null) {
            return viewGroup.canScrollVertically(-1) || viewGroup.getScrollY() > 0;
        }
        return super.canChildScrollUp();
    }
}
