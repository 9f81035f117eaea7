package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh list that loads the next page at its end and tells a {@link ToTopListner}
 * when a "back to top" button should show (once the first screen has been scrolled past).
 */
public class RefreshListViewWithToTop extends PullRefreshListView {

    private ToTopListner topListner;
    private boolean showing;

    public interface IXListViewListener extends PullListener {
    }

    public interface ToTopListner {
        void show(boolean isshow);
    }

    public RefreshListViewWithToTop(Context context) {
        super(context);
    }

    public RefreshListViewWithToTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(IXListViewListener listener) {
        setPullListener(listener);
    }

    public void setTopListner(ToTopListner topListner) {
        this.topListner = topListner;
    }

    @Override
    void onListScroll(int firstVisibleItem) {
        int visible = getLastVisiblePosition() - getFirstVisiblePosition() + 1;
        boolean show = firstVisibleItem > Math.max(visible, 1);
        if (show != showing) {
            showing = show;
            if (topListner != null) {
                topListner.show(show);
            }
        }
    }
}
