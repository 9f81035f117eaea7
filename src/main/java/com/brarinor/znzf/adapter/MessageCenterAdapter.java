/*
 * Supplies message-center pages to a pager from a list of recorded tabs. addTab stores a Fragment
 * class with its arguments and notifies the pager. getItem builds the fragment for a position by
 * class name through Fragment.instantiate, passing it the stored Bundle.
 */
package com.brarinor.znzf.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心的分页：addTab 依次加入各页 Fragment 的类和参数，页面用到时才创建
 */
public class MessageCenterAdapter extends FragmentPagerAdapter {

    private final FragmentActivity activity;
    /**
     * Position n is the nth addTab call; tabs are never removed here.
     */
    private final List<TabInfo> tabs = new ArrayList<>();

    static final class TabInfo {
        private final Class<?> clss;
        private final Bundle args;

        TabInfo(Class<?> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }

    public MessageCenterAdapter(FragmentActivity activity) {
        // Uses the activity's support fragment manager, so the pages are managed by the activity
        // rather than by a fragment.
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    public void addTab(Class<?> clss, Bundle args) {
        tabs.add(new TabInfo(clss, args));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        return Fragment.instantiate(activity, info.clss.getName(), info.args);
    }
}
