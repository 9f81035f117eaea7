package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh list that loads the next page at its end; a refresh can be ended with a
 * listener that is told whether it succeeded.
 */
public class RefreshListView_Style2 extends PullRefreshListView {

    public interface IXListViewListener extends PullListener {
    }

    public interface OnRefreshFinishListener {
        void refreshFinish(boolean success);
    }

    public RefreshListView_Style2(Context context) {
        super(context);
    }

    public RefreshListView_Style2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(IXListViewListener listener) {
        setPullListener(listener);
    }

    public void stopRefresh(boolean success) {
        stopRefresh();
    }

    /** Ends the refresh, then tells listener the result (first value; false when none is given). */
    public void stopRefresh(OnRefreshFinishListener listener, boolean... result) {
        stopRefresh();
        if (listener != null) {
            listener.refreshFinish(result != null && result.length > 0 && result[0]);
        }
    }
}
