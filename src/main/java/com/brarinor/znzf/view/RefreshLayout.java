package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout holding a list (its own, or the ListView given in the layout): pull down to
 * refresh, and when the list is scrolled to its end the next page is asked for through
 * {@link OnLoadListener} (while more rows exist, see {@link #setResultSize(int, int)}).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /** State for {@link #setState(int)}: not loading, ready to load the next page. */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView mListView;
    private final LinearLayout footerView;
    private final TextView footerHint;
    private final ProgressBar footerProgress;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading;
    private boolean enableMore = true;
    private int state = STATE_NORMAL;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        float d = context.getResources().getDisplayMetrics().density;
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        footerProgress = new ProgressBar(context);
        footerView.addView(footerProgress, new LinearLayout.LayoutParams((int) (20 * d), (int) (20 * d)));
        footerHint = new TextView(context);
        footerHint.setTextColor(Color.parseColor("#999999"));
        footerHint.setPadding((int) (8 * d), 0, 0, 0);
        footerView.addView(footerHint);
        mListView.addFooterView(footerView, null, false);
        mListView.setOnScrollListener(this);
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateFooter();
    }

    /**
     * A layout that nests its own list in this one gets that list in place of the built-in one, so
     * the adapter set here and the listeners the screen sets on the list meet on one view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView && child != mListView) {
                mListView.removeFooterView(footerView);
                mListView.setOnScrollListener(null);
                removeView(mListView);
                mListView = (ListView) child;
                mListView.addFooterView(footerView, null, false);
                mListView.setOnScrollListener(this);
                updateFooter();
                return;
            }
        }
    }

    public ListView getListView() {
        return mListView;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
        updateFooter();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        mListView.setSelection(position);
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        if (loading) {
            state = STATE_LOADING;
        } else if (state == STATE_LOADING) {
            state = STATE_NORMAL;
        }
        updateFooter();
    }

    /** Whether the list asks for more rows at its end. */
    public void setEnableMore(boolean enableMore) {
        this.enableMore = enableMore;
        if (enableMore && state == STATE_NO_MORE) {
            state = STATE_NORMAL;
        }
        updateFooter();
    }

    /** {@link #STATE_NORMAL}, {@link #STATE_LOADING} or {@link #STATE_NO_MORE}. */
    public void setState(int state) {
        this.state = state;
        isLoading = state == STATE_LOADING;
        updateFooter();
    }

    /** Rows loaded so far and rows in all; at the end no further page is asked for. */
    public void setResultSize(int current, int total) {
        isLoading = false;
        state = current < total ? STATE_NORMAL : STATE_NO_MORE;
        updateFooter();
    }

    private void updateFooter() {
        int rows = mListView.getAdapter() == null ? 0
                : mListView.getAdapter().getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
        if (rows <= 0 || (!enableMore && state != STATE_LOADING)) {
            footerView.setVisibility(View.GONE);
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        String hint = state == STATE_LOADING ? "正在加载..." : state == STATE_NO_MORE ? "没有更多了" : "上拉加载更多";
        // Called on every scroll and layout: setting the same text again would ask for a new
        // layout each time.
        if (!hint.contentEquals(footerHint.getText())) {
            footerHint.setText(hint);
        }
    }

    private boolean canLoad() {
        return enableMore && !isLoading && !isRefreshing() && state == STATE_NORMAL && mOnLoadListener != null
                && mListView.getAdapter() != null
                && mListView.getLastVisiblePosition() >= mListView.getAdapter().getCount() - 1
                && mListView.getAdapter().getCount() > mListView.getHeaderViewsCount() + mListView.getFooterViewsCount();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && canLoad()) {
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateFooter();
    }
}
