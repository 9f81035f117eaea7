// Replacement for the load-more fork of Ultra-Pull-To-Refresh (in.srain.cube.views.ptr): a PtrHandler that can
// also be asked about pulling up to load more. The served 1.0.11 PtrFrameLayout takes it as a PtrHandler and
// drives the pull-down part.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
