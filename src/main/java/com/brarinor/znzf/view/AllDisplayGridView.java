/*
 * A GridView that measures itself tall enough to hold every row, so it does not scroll on its own
 * and can sit inside another scrolling container.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 描述：这个自定义的GridView用于显示GridView中的所有的Item项。
 */

public class AllDisplayGridView extends GridView {
    public AllDisplayGridView(Context context,
                              AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AllDisplayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllDisplayGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 设置不滚动
         */
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
