// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// hands a 1.x header that is not a 2.x one to the 2.x layout.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RefreshHeaderWrapper implements com.scwang.smart.refresh.layout.api.RefreshHeader {
    private final com.scwang.smartrefresh.layout.api.RefreshHeader wrapped;

    public RefreshHeaderWrapper(com.scwang.smartrefresh.layout.api.RefreshHeader wrapped) {
        this.wrapped = wrapped;
    }

    public com.scwang.smartrefresh.layout.api.RefreshHeader getWrapped() {
        return wrapped;
    }

    @Override
    public View getView() {
        return wrapped.getView();
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.toKernel(wrapped.getSpinnerStyle());
    }

    @Override
    public void setPrimaryColors(int... colors) {
        wrapped.setPrimaryColors(colors);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // The 1.x header gets a new RefreshKernelWrapper on each call, not the layout's own kernel
        // object.
        wrapped.onInitialized(RefreshBridge.kernel(kernel), height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        wrapped.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The 1.x header gets a null layout when it sits in a 2.x layout that is not a 1.x
        // RefreshLayout; onStartAnimator, onFinish and onStateChanged below do the same.
        wrapped.onReleased(RefreshBridge.layout(refreshLayout), height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        wrapped.onStartAnimator(RefreshBridge.layout(refreshLayout), height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return wrapped.onFinish(RefreshBridge.layout(refreshLayout), success);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        wrapped.onHorizontalDrag(percentX, offsetX, offsetMax);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return wrapped.isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        wrapped.onStateChanged(RefreshBridge.layout(refreshLayout),
                com.scwang.smartrefresh.layout.constant.RefreshState.from(oldState),
                com.scwang.smartrefresh.layout.constant.RefreshState.from(newState));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RefreshHeaderWrapper) {
            return wrapped == ((RefreshHeaderWrapper) obj).wrapped;
        }
        return obj == wrapped || obj == wrapped.getView() || super.equals(obj);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }
}
