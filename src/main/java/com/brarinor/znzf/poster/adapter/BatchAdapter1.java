/*
 * A ViewPager adapter that pages through views the caller has already built. It adds the same view
 * instance back each time its page is shown, and the view itself serves as the page key in
 * isViewFromObject.
 */
package com.brarinor.znzf.poster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 批量海报预览：每页是调用方已建好的一张海报 View
 */
public class BatchAdapter1 extends PagerAdapter {

    private Context context;
    private List<View> items;

    public BatchAdapter1(Context context, List<View> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = items.get(position);
        // Adding a view that still has a parent throws, so the view is first detached from any
        // container it is still in. This lets the same instance be shown again.
        if (item.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
