/*
 * Tabs are added one by one, by title, to an inner fixed, fill-width TabLayout. setupWithViewPager
 * adds a listener that moves the pager to each selected tab, then selects the tab for the pager's
 * current page.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Wraps a TabLayout whose tabs are added by title; {@link #setupWithViewPager(ViewPager)} keeps
 * those titles and links tab selection to the pager.
 */
public class EnhanceTabLayout extends FrameLayout {

    private final TabLayout mTabLayout;
    private TabLayout.OnTabSelectedListener pagerListener;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(String title) {
        mTabLayout.addTab(mTabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (pagerListener != null) {
            // Drops the earlier pager's listener so selections move only the latest pager.
            mTabLayout.removeOnTabSelectedListener(pagerListener);
        }
        // Only the tab-to-pager direction is wired. The tabs keep their added titles rather than
        // taking them from the pager's adapter.
        pagerListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        mTabLayout.addOnTabSelectedListener(pagerListener);
        TabLayout.Tab tab = mTabLayout.getTabAt(viewPager.getCurrentItem());
        // The tab is null when fewer tabs than the current item index have been added.
        if (tab != null) {
            tab.select();
        }
    }
}
