/*
 * ListView that can measure tall enough to hold every item, so it can sit inside a ScrollView and
 * let that parent do the scrolling. While the flag is off, which is the default, it measures as a
 * plain ListView.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 重新定义ListView
 * 能够适应滚动层的高度，能够在ScrollView滑动
 *
 */
public class MeasureListView extends ListView {

    private boolean isMeasureHeight;

    public MeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureListView(Context context) {
        super(context);
    }

    public MeasureListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果是需要测量高度的， 重新指定一个大小
        int expandSpec = isMeasureHeight ?
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST)
                : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    /**
     * 设置是否需要测量Item的全部高度.
     *
     * @param isMeasureHeight true为测量高度， false为不测量高度
     */
    public void setMeasureHeight(boolean isMeasureHeight) {
        // No layout is requested here; the new setting applies at the next measure pass.
        this.isMeasureHeight = isMeasureHeight;
    }
}
