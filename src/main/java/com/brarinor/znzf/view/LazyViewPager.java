package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager with its own page change listener type; the listener set with
 * {@link #setOnPageChangeListener(OnPageChangeListener)} replaces the one set before.
 */
public class LazyViewPager extends ViewPager {

    private OnPageChangeListener onPageChangeListener;

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (onPageChangeListener != null) {
            removeOnPageChangeListener(onPageChangeListener);
        }
        onPageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }
}
