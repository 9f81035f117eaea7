/*
 * Shows two pages of MySignFragment in a ViewPager under an EnhanceTabLayout, one page per entry
 * in titles, each fragment built with the isSigns value at the same index. initView fills the tabs
 * and the fragments list together, then links the tabs and the pager in both directions. The
 * adapter serves fragments from that list and writes back whatever instance the FragmentManager
 * actually attaches. This lets onNewIntent call refresh(true) on the page now on screen.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brarinor.znzf.R;
import com.brarinor.znzf.fragment.MySignFragment;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.EnhanceTabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MySignActivity extends StatusBarFragmentActivity {
    @ViewInject(R.id.tab_layout)
    EnhanceTabLayout mTabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager mViewPager;

    private MyViewPagerAdapter mPagerAdapter;

    /**
     * Parallel to isSigns: index i of both arrays feeds the same tab and fragment, and initView
     * reads isSigns using titles' bounds, so isSigns must be at least as long.
     */
    private String[] titles = {"待签署", "已签署"};

    private String[] isSigns = {"0", "1"};

    /**
     * One fragment per tab, indexed by page position; instantiateItem may replace entries with
     * restored instances.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_sign);

        // Must run after setContentView so the @ViewInject fields find their views; otherwise
        // mTabLayout is null when initView runs.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {


        // Each pass adds a tab and its fragment, so tab i and fragments.get(i) describe the same
        // page.
        for (int i = 0; i < titles.length; i++) {

            mTabLayout.addTab(titles[i]);
            fragments.add(MySignFragment.newInstance(isSigns[i]));
        }

        mTabLayout.setupWithViewPager(mViewPager);
        mPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps the selected tab in step with swipes on the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout
                .getTabLayout()));

        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The title bar back button is bound here through xUtils and closes the screen.
     */
    @OnClick({R.id.title_bar_leftback_black})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
        }

    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {


        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the same instances built in initView. instantiateItem puts any restored
            // instance in their place, so onNewIntent refreshes the attached one.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For a position whose fragment the FragmentManager already holds, such as after a
            // restore, super returns that instance instead of calling getItem; storing it keeps
            // fragments pointing at the live page.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows titles, so adding a page needs entries in titles and isSigns.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles[position];
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("onNewIntent====");
        // Only the page currently shown is refreshed; the other fragment keeps its data.
        int currentItem = mViewPager.getCurrentItem();
        ((MySignFragment)fragments.get(currentItem)).refresh(true);
    }
}
