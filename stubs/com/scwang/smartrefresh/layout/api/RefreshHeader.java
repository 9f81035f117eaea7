// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// a 1.x header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
