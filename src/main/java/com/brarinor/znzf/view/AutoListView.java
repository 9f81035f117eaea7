/*
 * The constructor builds a hidden footer and installs the view as its own scroll listener.
 * Reaching the end while idle sets isLoading, shows the spinner and calls onLoad. The caller then
 * reports back with setResultSize or onLoadComplete, which clears isLoading. setResultSize also
 * decides through isLoadFull whether later scrolls may load again. A listener given to
 * setOnScrollListener receives each event after this class has handled it.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ListView;

/**
 * ListView that asks its {@link OnLoadListener} for the next page when it is scrolled to its end;
 * a page shorter than {@link #pageSize} ends the list.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Static, so every AutoListView shares it. setResultSize measures each page against it.
     */
    public static int pageSize = 20;

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private final LinearLayout footer;
    private final TextView footerHint;
    private final ProgressBar footerProgress;
    private boolean isLoading;
    private boolean isLoadFull;
    private OnScrollListener userScrollListener;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        footerProgress = new ProgressBar(context);
        footer.addView(footerProgress, new LinearLayout.LayoutParams((int) (20 * d), (int) (20 * d)));
        footerHint = new TextView(context);
        footerHint.setTextColor(Color.parseColor("#999999"));
        footerHint.setPadding((int) (8 * d), 0, 0, 0);
        footer.addView(footerHint);
        // Added in the constructor, before any adapter, as a non-selectable row. Its row counts in
        // the adapter's count.
        addFooterView(footer, null, false);
        footer.setVisibility(View.GONE);
        // The view itself stays the real listener. The override below only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    /** The current page has arrived. */
    public void onLoadComplete() {
        // Leaves isLoadFull, footer visibility and the hint text as they are. Only the spinner is
        // hidden.
        isLoading = false;
        footerProgress.setVisibility(View.GONE);
    }

    /** Size of the page that just arrived; a short page means there is nothing more. */
    public void setResultSize(int resultSize) {
        isLoading = false;
        // A zero-size page with no rows besides headers and footers is an empty list, so the
        // footer is hidden instead of showing the end hint.
        if (resultSize == 0 && (getAdapter() == null || getAdapter().getCount() <= getFooterViewsCount() + getHeaderViewsCount())) {
            isLoadFull = true;
            footer.setVisibility(View.GONE);
            return;
        }
        footer.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        // With pageSize 20, a page of 20 keeps loading open. A page of 7, or 0 when rows are
        // shown, sets isLoadFull, and no onLoad fires until a full page is reported again.
        if (resultSize < pageSize) {
            isLoadFull = true;
            footerHint.setText("没有更多了");
        } else {
            isLoadFull = false;
            footerHint.setText("上拉加载更多");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter here includes the footer row, so count - 1 is the footer and seeing it means
        // the end is visible. isLoading blocks a second request until the caller reports back.
        if (scrollState == SCROLL_STATE_IDLE && !isLoading && !isLoadFull && onLoadListener != null
                && getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            isLoading = true;
            footer.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerHint.setText("正在加载...");
            onLoadListener.onLoad();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
