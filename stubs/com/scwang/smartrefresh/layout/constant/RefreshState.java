// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// the layout states with the 1.x names; from/to convert to the 2.x enum.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish;

    public static RefreshState from(com.scwang.smart.refresh.layout.constant.RefreshState state) {
        return state == null ? null : valueOf(state.name());
    }

    public com.scwang.smart.refresh.layout.constant.RefreshState toKernel() {
        return com.scwang.smart.refresh.layout.constant.RefreshState.valueOf(name());
    }

    public boolean isHeader() {
        return toKernel().isHeader;
    }

    public boolean isFooter() {
        return toKernel().isFooter;
    }
}
