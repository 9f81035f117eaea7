/*
 * Hosts two NewsChannelsFirstFragment pages in a ViewPager under a MagicIndicator tab bar, titled
 * by tabTitle in the same order. initView finds the indicator and the pager, and initData calls
 * init, which builds the pages. The first page gets fragmentType "all" and a listener that
 * forwards its page-1 outcome to this fragment's onSuccessListener. The second page gets "type2"
 * and no listener.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.CommonNavigatorUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class SubNewsFragment extends BaseFragment<BaseViewModel> {

    private MagicIndicator magicIndicator;
    private ViewPager mPager;
    /**
     * Index of the tab shown first; 0 selects the "all" page.
     */
    private int page = 0;
    /**
     * Titles are matched to pages by index, so this array and the fragments list must keep the
     * same length and order.
     */
    String[] tabTitle = {"全部", "市场资讯"};

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_sub_news;
    }

    /**
     * This can be set before or after init, because the forwarding listener reads it at each call
     * and skips the call when it is null.
     */
    OnSuccessListener onSuccessListener;

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    public interface OnSuccessListener {
        void isSuccess(boolean isSuccess);
    }


    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        magicIndicator = parentView.findViewById(R.id.indicator_zx);
        mPager = parentView.findViewById(R.id.vp_zx);
    }

    @Override
    public void initData() {
        super.initData();
        init();
    }

    private void init() {
        List<Fragment> fragments = new ArrayList<>();

        NewsChannelsFirstFragment nc = new NewsChannelsFirstFragment();
        Bundle bundle = new Bundle();

        bundle.putString("fragmentType", "all");

        nc.setArguments(bundle);
        final NewsChannelsFirstFragment.OnSuccessListener firstListener = new NewsChannelsFirstFragment.OnSuccessListener() {
            @Override
            public void isSuccess(boolean isSuccess) {
                if (onSuccessListener != null) {
                    onSuccessListener.isSuccess(isSuccess);
                }
            }
        };
        nc.setListener(firstListener);
        fragments.add(nc);

        NewsChannelsFirstFragment nc2 = new NewsChannelsFirstFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("fragmentType", "type2");
        nc2.setArguments(bundle2);
        fragments.add(nc2);
        // Built from tabTitle and mPager. ViewPagerHelper.bind below keeps the indicator in step
        // with pager scrolling.
        magicIndicator.setNavigator(CommonNavigatorUtils.getCommon(getContext(), tabTitle, mPager, false, 14, 14, null));
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter returns the fragment the child FragmentManager already
                // holds for a position when there is one. After a restore that is not the instance
                // in fragments, so the forwarding listener is set again on whatever comes back for
                // page 0.
                Object item = super.instantiateItem(container, position);
                if (position == 0 && item instanceof NewsChannelsFirstFragment) {
                    ((NewsChannelsFirstFragment) item).setListener(firstListener);
                }
                return item;
            }
        });
        // A limit of 3 is more than two pages need, so both pages are created up front and kept
        // while switching tabs.
        mPager.setOffscreenPageLimit(3);//预加载
        ViewPagerHelper.bind(magicIndicator, mPager);
        mPager.setCurrentItem(page);
    }
}
