/*
 * Adds an underline under the tab of the current page, drawn over the tab row that the base class
 * builds. The tab is found through the base class's selected index, and setCurrentItem invalidates
 * the view, so the line follows every change of page.
 */
package com.brarinor.znzf.view.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * {@link TabPageIndicator} that also draws a line under the tab of the current page.
 */
public class MyPageIndicator extends TabPageIndicator {

    private final Paint linePaint = new Paint();

    public MyPageIndicator(Context context) {
        this(context, null);
    }

    public MyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(COLOR_SELECTED);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabLayout.getChildAt(getCurrentItem());
        if (tab == null) {
            return;
        }
        // The line is 2 dp high, flush with the bottom edge, and spans the middle half of the tab:
        // a 200 px tab at left 100 has an inset of 50, so the line runs from 150 to 250.
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        float inset = tab.getWidth() / 4f;
        canvas.drawRect(tab.getLeft() + inset, getHeight() - lineHeight, tab.getRight() - inset, getHeight(), linePaint);
    }
}
