/*
 * Serves prebuilt page views to a ViewPager. instantiateItem adds the view at a position to the
 * container and returns that same view as the page key, so isViewFromObject can compare by
 * identity. destroyItem removes the view from the container while the list keeps it for later
 * reuse.
 */
package com.brarinor.znzf.mvvm.view.widget.pagegridview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    private List<View> viewLists;
    //构造器：
    public MyViewPagerAdapter(List<View> viewLists) {
        this.viewLists = viewLists;
    }
    @Override
    public int getCount() {
        //列表为空时返回0
        return viewLists != null ? viewLists.size() : 0;
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {

        return view == o;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewLists.get(position));
    }
    @Override
    public  Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }
}
