package com.brarinor.znzf.view;

import android.content.Context;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header that also passes every position change of the pull on to its
 * {@link OnScrollListener} (e.g. to fade a title bar while pulling).
 */
public class RefreshHeaderView1 extends RefreshHeaderView {

    private final OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void OnScrollListener(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
    }

    public RefreshHeaderView1(Context context, OnScrollListener onScrollListener) {
        super(context);
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
        if (onScrollListener != null) {
            onScrollListener.OnScrollListener(frame, isUnderTouch, status, ptrIndicator);
        }
    }
}
