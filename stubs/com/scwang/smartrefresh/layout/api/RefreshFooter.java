// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// a 1.x footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    boolean setNoMoreData(boolean noMoreData);
}
