/*
 * Shows a titled screen with two tabs, each backed by its own fragment in a ViewPager, and a back
 * arrow that closes it. initView builds the tab labels and the fragment list in one loop over
 * titles, so index i means the same page in the tab layout, the fragment list and the adapter. The
 * inner adapter reads the activity's titles and fragments fields directly instead of holding
 * copies.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brarinor.znzf.R;
import com.brarinor.znzf.fragment.CertificatesFragment;
import com.brarinor.znzf.fragment.TableFragment;
import com.brarinor.znzf.view.EnhanceTabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 入职资料
 */

public class EntryInfoActivity extends StatusBarFragmentActivity {
    MyViewPagerAdapter mPagerAdapter;
    /**
     * Filled once in initView with one fragment per title; getItem indexes into it while getCount
     * uses titles.length, so both must keep the same size.
     */
    List<Fragment> fragments = new ArrayList<>();
    String[] titles = {"电子证件", "证件缴交表"};
    @ViewInject(R.id.title_bar_leftback_black)
    TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_centre)
    TextView title_bar_centre;
    @ViewInject(R.id.tab_layout)
    EnhanceTabLayout mTabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_info);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title_bar_centre.setText("入职资料");
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        // Index 0 gets a CertificatesFragment and every other index a TableFragment, so with the
        // two titles tab 0 shows certificates and tab 1 the table.
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(titles[i]);
            fragments.add(i == 0 ? new CertificatesFragment() : new TableFragment());
        }
        mTabLayout.setupWithViewPager(mViewPager);
        // The adapter is created only after the loop so getItem finds every fragment already in
        // the list.
        mPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Page swipes select the matching tab on the wrapped TabLayout, keeping the tab highlight
        // in step with the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout.getTabLayout()));
        mTabLayout.setupWithViewPager(mViewPager);

    }


    /**
     * Bound through the xUtils annotation, so it only fires after ViewUtils.inject has run in
     * onCreate.
     */
    @OnClick({R.id.title_bar_leftback_black})
    public void onclick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_leftback_black) {
            finish();
        }
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
