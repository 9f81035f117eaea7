// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// makes the header a layout gets when none is set.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
