/*
 * Pages through a caller-supplied fragment list; each position indexes the list directly, and a
 * null list yields zero pages.
 */
package com.brarinor.znzf.module.fristIndex1module.ProfessionalLookHouse;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 专业看房模块的两个 tab 页
 */
public class MyTabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MyTabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment stored for the position
        // yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
