// Replacement for the load-more fork of Ultra-Pull-To-Refresh (in.srain.cube.views.ptr): default PtrHandler2
// whose content can be pulled up once it cannot scroll further down.
package in.srain.cube.views.ptr;

import android.view.View;
import android.widget.AbsListView;

/**
 * Load-more is allowed only when the content cannot scroll down; this stub ignores the frame and
 * footer arguments.
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    public static boolean canChildScrollDown(View view) {
        if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            int count = absListView.getChildCount();
            if (count == 0) {
                return false;
            }
            int lastVisible = absListView.getLastVisiblePosition();
            return lastVisible < absListView.getCount() - 1
                    || absListView.getChildAt(count - 1).getBottom() > absListView.getHeight() - absListView.getPaddingBottom();
        }
        return view.canScrollVertically(1);
    }

    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return !canChildScrollDown(content);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }
}
