/*
 * The header is a LinearLayout that starts at height 0 and grows with finger movement in
 * onTouchEvent, while its 56dp content stays against the header's bottom edge. If the finger lifts
 * with the header taller than 56dp, the list enters refreshing, holds the header at 56dp and calls
 * onRefresh, and only stopRefresh collapses it again. The footer loads the next page either on tap
 * or when scrolling stops at the end, and it stays loading until setResultSize or stopLoadMore is
 * called. The list registers itself as its own scroll listener and forwards each event to the
 * listener the caller sets.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-down header that starts a refresh and a footer that loads the next page
 * when the list is scrolled to its end. Base of the RefreshListView variants, which each declare
 * their own listener type.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** Called back for a pull-down refresh and for loading the next page. */
    public interface PullListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger movement is divided by this value before it grows the header, so a 90px drag adds
     * 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private PullListener pullListener;
    private OnScrollListener userScrollListener;
    private LinearLayout headerView;
    private View headerContent;
    private TextView headerHint;
    private ProgressBar headerProgress;
    private LinearLayout footerView;
    private TextView footerHint;
    private ProgressBar footerProgress;
    /**
     * This is the content height in pixels; pulling past it arms a refresh, and a running refresh
     * holds the header at it.
     */
    private int headerHeight;
    private int headerState = STATE_NORMAL;
    /**
     * -1 means no gesture is being tracked, and onTouchEvent then takes the event's raw Y as the
     * start.
     */
    private float lastY = -1;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean clickToLoad;
    private boolean refreshing;
    private boolean loading;
    private boolean hasMore = true;
    /**
     * This is the item count from the latest onScroll, with header and footer included;
     * onScrollStateChanged uses it to find the last item.
     */
    private int totalItemCount;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float d = context.getResources().getDisplayMetrics().density;
        // 56dp is 168px at density 3.0.
        headerHeight = (int) (56 * d);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        content.addView(headerProgress, new LinearLayout.LayoutParams((int) (20 * d), (int) (20 * d)));
        headerHint = new TextView(context);
        headerHint.setTextColor(Color.parseColor("#999999"));
        headerHint.setPadding((int) (8 * d), 0, 0, 0);
        content.addView(headerHint);
        headerContent = content;
        headerView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        // The header starts collapsed; the height in these params is the value setHeaderHeight and
        // getHeaderHeight write and read.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setHeaderState(STATE_NORMAL);
        // false makes the header unselectable, so taps on it do not count as item clicks.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        footerProgress = new ProgressBar(context);
        footerView.addView(footerProgress, new LinearLayout.LayoutParams((int) (20 * d), (int) (20 * d)));
        footerHint = new TextView(context);
        footerHint.setTextColor(Color.parseColor("#999999"));
        footerHint.setPadding((int) (8 * d), 0, 0, 0);
        footerView.addView(footerHint);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is unselectable too; its own click listener above starts the load instead.
        addFooterView(footerView, null, false);
        // No adapter is set yet, so rows is 0 and the footer starts hidden.
        updateFooter();
        // super is needed because the override below stores the caller's listener instead of
        // registering it, and that keeps this list as the real listener.
        super.setOnScrollListener(this);
    }

    /**
     * Package-private, so only classes in this package can receive the callbacks.
     */
    void setPullListener(PullListener listener) {
        this.pullListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // The header collapses at once even if it is partly pulled out.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    /** true: the next page loads when the footer is tapped; false: as soon as the end shows. */
    public void setLoadMoreType(boolean clickToLoad) {
        this.clickToLoad = clickToLoad;
        updateFooter();
    }

    /** Tells the list how many rows are loaded and how many there are; it stops loading at the end. */
    public void setResultSize(int current, int total) {
        // 20 of 45 leaves hasMore true; 45 of 45, or 0 of 0, sets it false and the footer shows
        // its no-more text.
        hasMore = current < total;
        // This also ends a running load, so callers do not need stopLoadMore as well.
        loading = false;
        updateFooter();
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        // The header resets and collapses whether or not a refresh was running.
        setHeaderState(STATE_NORMAL);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    private void startLoadMore() {
        // Only one load runs at a time, never during a refresh, and none after the last page or
        // while loading is disabled.
        if (loading || refreshing || !pullLoadEnable || !hasMore) {
            return;
        }
        // loading is set before the listener runs, so a scroll event it triggers cannot start a
        // second load.
        loading = true;
        updateFooter();
        if (pullListener != null) {
            pullListener.onLoadMore();
        }
    }

    private void updateFooter() {
        if (footerView == null) {
            return;
        }
        // With header and footer views the adapter's count includes them, so they are subtracted:
        // 10 data rows plus 1 header and 1 footer count 12, which gives rows = 10.
        int rows = getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        // An empty list shows no footer at all, so an empty page has no load hint.
        if (!pullLoadEnable || rows <= 0) {
            footerView.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            footerHint.setText("");
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        if (loading) {
            footerProgress.setVisibility(View.VISIBLE);
            footerHint.setText("正在加载...");
        } else if (!hasMore) {
            footerProgress.setVisibility(View.GONE);
            footerHint.setText("没有更多了");
        } else {
            footerProgress.setVisibility(View.GONE);
            footerHint.setText(clickToLoad ? "点击加载更多" : "上拉加载更多");
        }
    }

    /**
     * An upward drag can give a negative height, which clamps to 0.
     */
    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderState(int state) {
        headerState = state;
        switch (state) {
            case STATE_READY:
                headerProgress.setVisibility(View.GONE);
                headerHint.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerHint.setText("正在刷新...");
                break;
            default:
                headerProgress.setVisibility(View.GONE);
                headerHint.setText("下拉刷新");
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This seeds lastY when no gesture is tracked, so the first move measures its delta from a
        // real position instead of -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move only at the top of the list, either on a downward pull
                // or while it is already out; an upward move first shrinks an open header before
                // the list scrolls.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // A 60px header with a finger moving 36px down becomes 60 + 36 / 1.8 = 80px.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    setHeaderState(getHeaderHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
                    // Pins the list to its first position so the rows do not scroll while the
                    // header changes height.
                    setSelection(0);
                    // The move is consumed here, so ListView does not scroll along with the pull.
                    return true;
                }
                break;
            default:
                // Every action other than DOWN and MOVE, UP and CANCEL included, ends the gesture.
                lastY = -1;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // A release past 56dp starts the refresh and snaps the header to exactly 56dp;
                    // a shorter pull collapses it at once.
                    if (headerState == STATE_READY) {
                        refreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        setHeaderHeight(headerHeight);
                        if (pullListener != null) {
                            pullListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The event still reaches ListView, so it keeps seeing DOWN and UP for clicks and
        // scrolling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // In automatic mode, the next page loads when scrolling stops with the last position
        // visible; totalItemCount includes the footer, so totalItemCount - 1 is the footer's
        // position.
        if (scrollState == SCROLL_STATE_IDLE && !clickToLoad && getLastVisiblePosition() >= totalItemCount - 1) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        // Running on every scroll lets the footer pick up adapter changes, such as newly added
        // rows.
        updateFooter();
        onListScroll(firstVisibleItem);
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** Hook for the variants that react to the scroll position. */
    void onListScroll(int firstVisibleItem) {
    }
}
