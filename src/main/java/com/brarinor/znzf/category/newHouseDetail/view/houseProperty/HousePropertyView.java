/*
 * Wraps an inflated layout holding a ViewPager and a MagicIndicator tab strip; the class is not a
 * View itself, and getView hands out the root. setConfig copies the price entries and takes one
 * tab title per entry from its property usage, then reanderUI builds the pager content. reanderUI
 * creates one HouseTypeFragment per entry and a navigator whose titles restyle on select or
 * deselect and report the index to OnItemSelectd. It also sets up a FragmentPagerAdapter, and
 * ViewPagerHelper then binds the strip to the pager. currentIndex and setSelect read and move the
 * pager directly.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseProperty;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseInfoBean;
import com.brarinor.znzf.mvvm.view.fragment.HouseTypeFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HousePropertyView {
    @ViewInject(R.id.vp_zx1)
    ViewPager mPager;
    @ViewInject(R.id.indicator_zx1)
    MagicIndicator magicIndicator;
    Context context;
    View rootview;
    FragmentManager fragmentManager;
    /**
     * Kept in step with tabTitle: index i of tabTitle is the usage of priceList entry i.
     */
    List<NewHouseInfoBean.DataBean.PriceListBean> priceList = new ArrayList<>();
    /**
     * Optional; while it is null, tab selection is not reported.
     */
    private OnItemSelectd onItemSelectd;

    List<String> tabTitle = new ArrayList<>();
    private String wdUserId;

    public HousePropertyView(Context context, FragmentManager fragmentManager, String wdUserId) {
        this.context = context;
        this.wdUserId = wdUserId;
        this.fragmentManager = fragmentManager;
        rootview = View.inflate(context, R.layout.layout_house_type_info, null);
        // Fills mPager and magicIndicator from rootview, so both exist as soon as the constructor
        // returns.
        ViewUtils.inject(this, rootview);
    }

    public void setOnItemSelectd(OnItemSelectd onItemSelectd) {
        this.onItemSelectd = onItemSelectd;
    }

    public View getView() {
        return rootview;
    }

    public int currentIndex() {
        return mPager.getCurrentItem();
    }

    public void setSelect(int index) {
        mPager.setCurrentItem(index);
    }

    private void reanderUI() {
        // An empty list returns here, so the navigator and adapter from any earlier call stay in
        // place.
        if (priceList.size() == 0) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        // tabTitle.size() equals priceList.size() because setConfig fills both together. The beans
        // are the caller's own objects, so stamping wdUserId changes them for the caller too.
        for (int i = 0; i < tabTitle.size(); i++) {
            priceList.get(i).setWdUserId(wdUserId);
            fragments.add(HouseTypeFragment.newInstance(priceList.get(i)));
        }
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitle.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.item_home_tab_title, null);
                // Only the first tab gets the extra 5dp of right padding.
                if (index == 0) {
                    view.setPadding(0, 0, TCDensityUtil.dp2px(context, 5), 0);
                }
                commonPagerTitleView.setContentView(view, null);
                ImageView iv_line = (ImageView) commonPagerTitleView.findViewById(R.id.iv_line);
                TextView text = (TextView) commonPagerTitleView.findViewById(R.id.text);
                text.setText(tabTitle.get(index));
                // Selected tabs get 18dp dark text with the underline shown. Deselected tabs get
                // 14dp grey text with the underline gone.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        if (onItemSelectd != null) {
                            onItemSelectd.onSeleted(i);
                        }
                        text.setTextColor(Color.parseColor("#222222"));
                        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        iv_line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        text.setTextColor(Color.parseColor("#AAAAAA"));
                        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        iv_line.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                // The page change reaches the strip through the ViewPagerHelper binding, and the
                // strip then fires onSelected.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; each title's own iv_line acts as the underline.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);


        // The adapter captures this call's fragments list, so later setConfig calls need a new
        // adapter to change the pages.
        mPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps up to three pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(3);

        ViewPagerHelper.bind(magicIndicator, mPager);


    }

    public void setConfig(List<NewHouseInfoBean.DataBean.PriceListBean> priceListBeans) {
        // A null list is ignored and the current tabs stay as they are.
        if (priceListBeans != null) {
            priceList.clear();
            priceList.addAll(priceListBeans);
            tabTitle.clear();
            for (int i = 0; i < priceList.size(); i++) {
                tabTitle.add(priceList.get(i).getPropertyUsage());
            }
            reanderUI();
        }
    }


    /**
     * id is the index of the selected tab.
     */
    public interface OnItemSelectd {
        void onSeleted(int id);
    }
}
