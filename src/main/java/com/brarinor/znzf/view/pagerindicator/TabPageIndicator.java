/*
 * Builds one centered, weighted TextView per adapter page title inside a horizontal LinearLayout
 * held by this scroll view, and keeps the tab selection in step with the ViewPager both ways. A
 * swipe reaches setCurrentItem through the page listener, and a tab click moves the pager and then
 * the tabs. setViewPager must run before notifyDataSetChanged, because the rebuild reads the
 * pager's adapter.
 */
package com.brarinor.znzf.view.pagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tabs, one per page title of a ViewPager's adapter; tapping a tab shows its page, and
 * the tab of the current page is highlighted and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView {

    /**
     * Package-private, so the underline subclass uses the same selected color.
     */
    static final int COLOR_SELECTED = Color.parseColor("#E63C3C");
    static final int COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * Holds the tab views in adapter order, so child i is page i; the subclass reads it to find
     * the current tab.
     */
    final LinearLayout tabLayout;
    private ViewPager viewPager;
    private int selectedTabIndex;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Filling the viewport, together with weight 1 on each tab, stretches a few short tabs
        // across the full width, while a long row of tabs scrolls.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager view) {
        // Returning early for the same pager keeps its listener from being added twice; a new
        // pager's listener replaces the old one.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the adapter's page titles. */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding((int) (14 * d), 0, (int) (14 * d), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The direct call updates the tabs even when the tapped page is already
                    // current, because the pager then reports no page change.
                    viewPager.setCurrentItem(index);
                    setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (selectedTabIndex >= count) {
            selectedTabIndex = count - 1;
        }
        setCurrentItem(viewPager.getCurrentItem());
        requestLayout();
    }

    public void setCurrentItem(int item) {
        selectedTabIndex = item;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            boolean selected = i == item;
            child.setSelected(selected);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        final View tab = tabLayout.getChildAt(item);
        if (tab != null) {
            // Posted so the scroll uses the tab's position after the pending layout. The target
            // centers the tab: a 100 px tab at left 500 in a 300 px wide view scrolls to 400.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        // Redraws so the subclass's underline, drawn in dispatchDraw, follows the new selection.
        invalidate();
    }

    public int getCurrentItem() {
        return selectedTabIndex;
    }
}
