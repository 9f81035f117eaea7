package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh list that loads the next page at its end.
 */
public class RefreshListView extends PullRefreshListView {

    public interface IXListViewListener extends PullListener {
    }

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(IXListViewListener listener) {
        setPullListener(listener);
    }
}
