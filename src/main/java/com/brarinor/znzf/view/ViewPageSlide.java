/*
 * A ViewPager whose finger swiping can be turned off at run time: while scanScroll is false both
 * touch hooks report false, so the pager neither takes gestures away from its pages nor changes
 * page by dragging.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off with {@link #setScanScroll(boolean)}.
 */
public class ViewPageSlide extends ViewPager {

    private boolean scanScroll = true;

    public ViewPageSlide(Context context) {
        super(context);
    }

    public ViewPageSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit means the base intercept logic does not run at all while swiping is
        // off.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
