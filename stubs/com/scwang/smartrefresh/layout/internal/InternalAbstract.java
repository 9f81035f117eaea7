// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// base of a custom header/footer view: a 2.x SimpleComponent whose 2.x callbacks call the 1.x ones.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.impl.RefreshBridge;

/**
 * Bridges callbacks both ways: the 2.x kernel calls the 2.x overloads, which convert their
 * arguments through RefreshBridge and RefreshState.from and call the 1.x overloads, and those,
 * unless a subclass overrides them, fall back to SimpleComponent's 2.x code.
 */
public abstract class InternalAbstract extends SimpleComponent implements RefreshInternal {

    protected InternalAbstract(View wrappedView) {
        super(wrappedView);
    }

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 2.x entry points

    @Override
    public void onInitialized(com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
        onInitialized(RefreshBridge.kernel(kernel), height, maxDragHeight);
    }

    @Override
    public void onReleased(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onReleased(RefreshBridge.layout(refreshLayout), height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onStartAnimator(RefreshBridge.layout(refreshLayout), height, maxDragHeight);
    }

    @Override
    public int onFinish(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        return onFinish(RefreshBridge.layout(refreshLayout), success);
    }

    @Override
    public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                               com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                               com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        onStateChanged(RefreshBridge.layout(refreshLayout), RefreshState.from(oldState), RefreshState.from(newState));
    }

    // 1.x callbacks, by default the 2.x behaviour

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        super.onInitialized(RefreshBridge.toKernel(kernel), height, maxDragHeight);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // A null state is passed on as null rather than converted.
        super.onStateChanged(refreshLayout, oldState == null ? null : oldState.toKernel(), newState == null ? null : newState.toKernel());
    }
}
