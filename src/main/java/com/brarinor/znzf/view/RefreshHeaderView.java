/*
 * Implements the pull-to-refresh library's header callbacks, each setting the progress bar's
 * visibility and the hint text for its phase of the refresh. While the user drags,
 * onUIPositionChange switches the hint between pull and release around the frame's refresh offset.
 * The reset and prepare callbacks both give the idle look, and the complete callback hides the
 * progress bar and shows a done text until the next reset.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Header of a pull-to-refresh frame: tells the user to pull, to release, that the page is
 * refreshing and that the refresh is done.
 */
public class RefreshHeaderView extends LinearLayout implements PtrUIHandler {

    private final TextView tvHint;
    private final ProgressBar progressBar;

    public RefreshHeaderView(Context context) {
        // Delegates to the two-argument constructor, which builds the children.
        this(context, (AttributeSet) null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float d = context.getResources().getDisplayMetrics().density;
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams((int) (20 * d), (int) (20 * d)));
        tvHint = new TextView(context);
        tvHint.setTextColor(Color.parseColor("#999999"));
        tvHint.setPadding((int) (8 * d), 0, 0, 0);
        addView(tvHint);
        // Gives the idle look before any frame callback arrives.
        reset();
    }

    private void reset() {
        progressBar.setVisibility(View.GONE);
        tvHint.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        reset();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        tvHint.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(View.VISIBLE);
        tvHint.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        tvHint.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Reacts only while a finger drags in the prepare phase, so during release and refresh the
        // text set by the other callbacks stays.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        int offsetToRefresh = frame.getOffsetToRefresh();
        int current = ptrIndicator.getCurrentPosY();
        // Below the refresh offset the hint says pull; at or past it the release hint shows only
        // when the frame refreshes on release, because in pull-to-refresh mode the refresh starts
        // without a release.
        if (current < offsetToRefresh) {
            tvHint.setText("下拉刷新");
        } else if (!frame.isPullToRefresh()) {
            tvHint.setText("松开刷新");
        }
    }
}
