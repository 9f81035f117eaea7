/*
 * Backs a fragment pager with two parallel lists: the fragment at index i is shown under the title
 * at index i. setFragmentList swaps both lists at once and then asks the pager to refresh.
 */
package com.brarinor.znzf.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppointmentAdapter extends FragmentPagerAdapter {


    private List<String> mTabs = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();


    public AppointmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
    }


    @Override
    public int getCount() {
        // The page count follows the title list, so the fragment list must be at least as long, or
        // getItem fails for the extra positions.
        return mTabs == null ? 0 : mTabs.size();
    }

    public void setFragmentList(List<Fragment> fragmentList, List<String> tabList) {
        this.mFragmentList = fragmentList;
        this.mTabs = tabList;
        notifyDataSetChanged();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position);
    }
}
