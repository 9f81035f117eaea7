package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link RefreshLayout} variant with its own load listener type: pull down to refresh, next page
 * at the end of the list.
 */
public class RefreshLayout_MyListView extends RefreshLayout {

    public interface OnLoadListener extends RefreshLayout.OnLoadListener {
    }

    public RefreshLayout_MyListView(Context context) {
        super(context);
    }

    public RefreshLayout_MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        super.setOnLoadListener(loadListener);
    }
}
