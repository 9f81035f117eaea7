/*
 * Builds a frame holding the content view plus three generated full-size views for the loading
 * (spinner and text), empty and retry states, and puts the frame where the content view was in the
 * layout tree. Each show method makes one of the four views visible and sets the rest to GONE;
 * construction starts on the content. The retry text can be changed, and callers attach their own
 * click handling to the retry view.
 */
package com.brarinor.znzf.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Frame that takes the place of a page's content view and shows either the content or one of
 * the loading, empty and retry (error) views over the same area.
 */
class StateLayout extends FrameLayout {

    private final View contentView;
    private final View loadingView;
    private final View emptyView;
    private final View retryView;
    private final TextView retryText;
    static final String DEFAULT_RETRY_TEXT = "加载失败，点击重试";

    private StateLayout(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        // The content view must already be detached here, since a view can have only one parent;
        // wrap removes it first.
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout loading = centred(context);
        loading.addView(new ProgressBar(context));
        loading.addView(hint(context, "加载中..."));
        loadingView = loading;
        LinearLayout empty = centred(context);
        empty.addView(hint(context, "暂无数据"));
        emptyView = empty;
        LinearLayout retry = centred(context);
        retryText = hint(context, DEFAULT_RETRY_TEXT);
        retry.addView(retryText);
        retryView = retry;
        // The state views are added after the content so they sit above it in the frame's drawing
        // order; each one fills the frame.
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(retryView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show(contentView);
    }

    /** Puts a StateLayout in the place of contentView inside its parent (if it has one). */
    static StateLayout wrap(View contentView) {
        // Parent, index and layout params are read before removal so the frame goes in at the same
        // position with the same params. For example, content at index 2 of a LinearLayout is
        // replaced by the frame at index 2.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        int index = -1;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (parent != null) {
            index = parent.indexOfChild(contentView);
            parent.removeView(contentView);
        }
        StateLayout layout = new StateLayout(contentView.getContext(), contentView);
        if (parent != null) {
            if (lp != null) {
                parent.addView(layout, index, lp);
            } else {
                parent.addView(layout, index);
            }
        }
        return layout;
    }

    private static LinearLayout centred(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // Clickable so a touch on a state view is consumed there and does not fall through to
        // views behind it.
        layout.setClickable(true);
        return layout;
    }

    private static TextView hint(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        // Top padding of 10 dp separates the text from the spinner; at density 3 that is 30 px.
        tv.setPadding(0, (int) (10 * context.getResources().getDisplayMetrics().density), 0, 0);
        return tv;
    }

    View getRetryView() {
        return retryView;
    }

    void setRetryText(CharSequence text) {
        retryText.setText(text);
    }

    void show(View target) {
        contentView.setVisibility(target == contentView ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(target == loadingView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(target == emptyView ? View.VISIBLE : View.GONE);
        retryView.setVisibility(target == retryView ? View.VISIBLE : View.GONE);
    }

    void showContent() {
        show(contentView);
    }

    void showLoading() {
        show(loadingView);
    }

    void showEmpty() {
        show(emptyView);
    }

    void showRetry() {
        show(retryView);
    }
}
