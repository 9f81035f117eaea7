/*
 * Builds a two-tab section whose tabs are TabFragment1 and TabFragment2, shown in a non-swipeable
 * pager with a MagicIndicator tab strip and a page counter. The constructor inflates the layout,
 * finds the views and creates both fragments once. The optional second constructor adds a fragment
 * manager to use instead of the activity's. setHeadLines passes the subscription and property data
 * to the fragments through arguments and builds a fresh adapter over the same two fragments. It
 * also replaces the page listener, which forwards pager events to the indicator and toggles the
 * counter.
 */
package com.brarinor.znzf.module.fristIndex1module;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.module.fristIndex1module.ProfessionalLookHouse.MyTabFragmentPagerAdapter;
import com.brarinor.znzf.module.fristIndex1module.ProfessionalLookHouse.TabFragment1;
import com.brarinor.znzf.module.fristIndex1module.ProfessionalLookHouse.TabFragment2;
import com.brarinor.znzf.utils.CommonNavigatorUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.WrapContentHeightViewPager;
import com.lidroid.xutils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProfessionalLookHouseModule1 {
    private FragmentActivity context;
    /**
     * When this is left null, the adapter uses the activity's support fragment manager.
     */
    private FragmentManager childFragmentManager = null;

    private List<FirstIndexFragmentBean.NewsListBean> newsList = new ArrayList<>();
    private View convertView;
    private List<Fragment> fragments;
    private WrapContentHeightViewPager mViewPager;
    private MagicIndicator cardIndicator;
    private MyTabFragmentPagerAdapter mMyTabFragmentPagerAdapter;
    TabFragment1 mTabFragment1;
    TabFragment2 mTabFragment2;
    private TextView tvNum;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public ProfessionalLookHouseModule1(FragmentActivity context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_lookhouse, null);
        cardIndicator = (MagicIndicator) convertView.findViewById(R.id.card_indicator);
        mViewPager = (WrapContentHeightViewPager) convertView.findViewById(R.id.vp_menu_pager);
        tvNum = (TextView) convertView.findViewById(R.id.tv_num);
        ViewUtils.inject(this, convertView);
        fragments = new ArrayList<Fragment>();
        mTabFragment1 = new TabFragment1();
        mTabFragment2 = new TabFragment2();
        fragments.add(mTabFragment1);
        fragments.add(mTabFragment2);
        String[] names = {"专业找房", "房产管理"};
        // The tab titles are given in the same order as the two fragments added above.
        cardIndicator.setNavigator(CommonNavigatorUtils.getCommon(context, names, mViewPager));
    }

    public ProfessionalLookHouseModule1(FragmentActivity context, FragmentManager childFragmentManager) {
        this(context);
        // This is assigned after this(context) runs and is first read in setHeadLines, so it is
        // set before any adapter is built.
        this.childFragmentManager = childFragmentManager;

    }

    public View getConvertView() {
        return convertView;
    }

    public TabFragment2 getmTabFragment2() {
        return mTabFragment2;
    }

    public void setHeadLines(FirstIndexFragmentBean.PersonalPropertyListBean bean, FirstIndexFragmentBean.UserSubscribeListBean userSubscribeListBean) {
        // Moves the indicator back to the first tab before the pager is rebuilt.
        cardIndicator.onPageSelected(0);
        // One Bundle is filled and passed to each fragment, so it ends up holding both the
        // subscription keys and the property keys.
        Bundle bundle = new Bundle();
        if (userSubscribeListBean != null) {
            LogUtils.i("测试2：：：");
            bundle.putSerializable("userSubscribeListBean", (Serializable) userSubscribeListBean.getList());
            bundle.putInt("count_subcribe", userSubscribeListBean.getCount());
            mTabFragment1.setArguments(bundle);
            mTabFragment1.setGetPosition(new TabFragment1.GetPosition() {
                @Override
                public void getPosition(int position) {
                    LogUtils.i("这里是" + position);
                    // Shows the 1-based position over the total, with the position in black;
                    // position 2 with a count of 5 shows 3/5.
                    tvNum.setText(Html.fromHtml("<font color=black>" + (position+1) + "</font>/" + userSubscribeListBean.getCount()));
                }
            });
        } else {
            bundle.putSerializable("userSubscribeListBean", null);
            bundle.putInt("count_subcribe", 0);
            mTabFragment1.setArguments(bundle);
        }
        if (bean != null) {
            bundle.putSerializable("personalPropertyListBean", (Serializable) bean.getList());
            bundle.putInt("count_personal", bean.getCount());
            mTabFragment2.setArguments(bundle);
        } else {
            bundle.putSerializable("personalPropertyListBean", null);
            bundle.putInt("count_personal", 0);
            mTabFragment2.setArguments(bundle);
        }
        if (mMyTabFragmentPagerAdapter != null) {
            mMyTabFragmentPagerAdapter = null;
        }
        // A new adapter is made on every call over the same fragment list, using the child manager
        // when one was given.
        mMyTabFragmentPagerAdapter = new MyTabFragmentPagerAdapter(
                childFragmentManager == null ? context.getSupportFragmentManager() : childFragmentManager,
                fragments);
        // Clears the page views left from the previous adapter before the new one is attached.
        mViewPager.removeAllViews();
        // 设置缓存的界面数
        mViewPager.setOffscreenPageLimit(1);
        // 加载和页面滑动监听器
        mViewPager.setAdapter(mMyTabFragmentPagerAdapter);
        mViewPager.setSlide(false);//设置为false时则viewpager不能滑动，设置为true时则viewpager水平翻页
        // The previous listener is removed so that only the one holding the latest subscription
        // data stays registered.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                cardIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The counter shows only on the first tab, and only when there is at least one
                // subscription.
                if (position == 0 && userSubscribeListBean != null && userSubscribeListBean.getCount() > 0) {
                    tvNum.setVisibility(View.VISIBLE);
                } else {
                    tvNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {
                cardIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                cardIndicator.onPageScrollStateChanged(state);
            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }


}
