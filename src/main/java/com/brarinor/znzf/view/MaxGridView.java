/*
 * GridView whose measured height is capped at a pixel value; without a cap it measures as a plain
 * GridView.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView whose height grows with its rows up to the height set with
 * {@link #setGridViewHeight(int)}; beyond that it scrolls.
 */
public class MaxGridView extends GridView {

    /**
     * The cap is in pixels; -1, or any value of 0 or less, means no cap.
     */
    private int maxHeight = -1;

    public MaxGridView(Context context) {
        super(context);
    }

    public MaxGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGridViewHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // Replaces the parent's height spec with AT_MOST maxHeight, so the grid measures no
            // taller than the cap, and shorter when its rows need less.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
