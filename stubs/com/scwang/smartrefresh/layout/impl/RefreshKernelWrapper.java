// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// shows the 2.x kernel to 1.x headers.
package com.scwang.smartrefresh.layout.impl;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Passes each 1.x kernel call straight to the wrapped 2.x kernel, converting the state with
 * toKernel and returning itself for chaining.
 */
public class RefreshKernelWrapper implements RefreshKernel {
    private final com.scwang.smart.refresh.layout.api.RefreshKernel kernel;

    public RefreshKernelWrapper(com.scwang.smart.refresh.layout.api.RefreshKernel kernel) {
        this.kernel = kernel;
    }

    public com.scwang.smart.refresh.layout.api.RefreshKernel getWrapped() {
        return kernel;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return RefreshBridge.layout(kernel.getRefreshLayout());
    }

    @Override
    public RefreshKernel setState(RefreshState state) {
        kernel.setState(state.toKernel());
        return this;
    }

    @Override
    public RefreshKernel startTwoLevel(boolean open) {
        kernel.startTwoLevel(open);
        return this;
    }

    @Override
    public RefreshKernel finishTwoLevel() {
        kernel.finishTwoLevel();
        return this;
    }

    @Override
    public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
        kernel.moveSpinner(spinner, isDragging);
        return this;
    }

    @Override
    public ValueAnimator animSpinner(int endSpinner) {
        return kernel.animSpinner(endSpinner);
    }
}
