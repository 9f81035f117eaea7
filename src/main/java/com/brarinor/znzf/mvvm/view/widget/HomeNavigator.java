/*
 * Builds the tab strip for a home ViewPager. Each title uses item_home_tab_title and turns red
 * when selected and black otherwise, and its line image grows or shrinks as the pager scrolls.
 * Tapping a title moves the pager to that page. No separate sliding indicator is drawn.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HomeNavigator {

    public static CommonNavigator initNavigator(String[] name, ViewPager viewPager) {
        CommonNavigator commonNavigator = new CommonNavigator(MyApplication.getContext());
        // Adjust mode spreads the tabs evenly across the width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(MyApplication.getContext());
                //自定义指示器视图
                pagerTitleView.setContentView(R.layout.item_home_tab_title);
                final ImageView titleImg = pagerTitleView.findViewById(R.id.iv_line);

                final TextView titleText = pagerTitleView.findViewById(R.id.text);
                titleText.setText(name[index]);
                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(Color.RED);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                        // Leaving shrinks the line from 1.3 to 0.8; at leavePercent 0.5 the scale
                        // is 1.05.
                        titleImg.setScaleX(1.3f - 0.5f * leavePercent);
                        titleImg.setScaleY(1.3f - 0.5f * leavePercent);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                        // Entering grows it from 0.8 back to 1.3, so a tab halfway in and one
                        // halfway out both sit at 1.05.
                        titleImg.setScaleX(0.8f + 0.5f * enterPercent);
                        titleImg.setScaleY(0.8f + 0.5f * enterPercent);
                    }
                });
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the navigator without its own indicator; the line image in
                // each title takes that role.
                return null;
            }

            @Override
            public int getCount() {
                // The tab count is fixed at five whatever the array length. Since getTitleView
                // reads name[index] for index 0 to 4, name must hold at least five entries.
                return 5;
            }
        });
        return commonNavigator;
    }
}
