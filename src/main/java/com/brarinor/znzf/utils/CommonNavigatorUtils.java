/*
 * Builds MagicIndicator CommonNavigator tab strips for a ViewPager from an array of title strings.
 * Each factory installs an adapter that sizes itself from the array and inflates one title view
 * per tab. Each title view restyles itself in the library's select and deselect callbacks,
 * forwards those events to an optional ClickListion, and switches the pager when tapped. The
 * getCommon overloads all funnel into the seven-argument version, with default text sizes 18 and
 * 15. getCommonCustomView records a viewType string in shared static state before delegating to
 * getCommonCustom.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CommonNavigatorUtils {

    /**
     * Static and shared by every caller; only getCommonCustomView writes it, and each call
     * overwrites the previous value.
     */
    public static String viewType = "";

    /**
     * Receives the index of the tab the navigator reports as selected or deselected; both
     * factories call it only when it is non-null.
     */
    public interface ClickListion {
        void onSelected(int index);

        void onDeselected(int index);
    }

    /**
     * Defaults to isAdjustMode false, a selected size of 18, an unselected size of 15 and no
     * listener.
     */
    public static CommonNavigator getCommon(final Context context, final String[] tabTitle, final ViewPager viewPager) {
        return getCommon(context, tabTitle, viewPager, false);
    }

    public static CommonNavigator getCommon(final Context context, final String[] tabTitle, final ViewPager viewPager, final boolean isAdjustMode) {
        // The sizes 18 and 15 are passed on as dp values that the selection callbacks convert.
        return getCommon(context, tabTitle, viewPager, isAdjustMode, 18, 15, null);
    }

    /**
     * Same defaults as above, but with a caller-supplied listener for selection events.
     */
    public static CommonNavigator getCommon(final Context context, final String[] tabTitle, final ViewPager viewPager, final boolean isAdjustMode, final ClickListion clickListion) {
        return getCommon(context, tabTitle, viewPager, isAdjustMode, 18, 15, clickListion);
    }

    /**
     * 根据指定样式得到 MagicIndicator CommonNavigator 必须自己实现`CommonNavigatorAdapter` 的函数 getIndicator（）
     * 不需要指示器：getIndicator()返回 null
     * 点击标题，切换到该标签
     *
     * @param context 上下文
     * @param tabTitle 要渲染的标题
     * @param viewPager viewPager 用于选择
     */
    public static CommonNavigator getCommon(final Context context, final String[] tabTitle, final ViewPager viewPager, final boolean isAdjustMode, final int selectTextSize, final int unSelectTextSize, final ClickListion clickListion) {
        final CommonNavigator commonNavigator = new CommonNavigator(context);
        // When true, the library spreads the titles across the navigator's width; when false, the
        // strip can scroll.
        commonNavigator.setAdjustMode(isAdjustMode);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows the array length, so an empty array yields no tabs and a
                // null array throws here.
                return tabTitle.length;

            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_home_tab_title);
                // The iv_line image acts as the underline and is shown only on the selected tab.
                final ImageView title_img = commonPagerTitleView.findViewById(R.id.iv_line);
                final TextView title_text = commonPagerTitleView.findViewById(R.id.text);

                // The library asks for indices from 0 to getCount()-1, so this lookup stays within
                // the array.
                title_text.setText(tabTitle[index]);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // In this style the listener hears onSelected before the restyle but
                        // onDeselected after it.
                        if (clickListion!=null){
                            clickListion.onSelected(index);
                        }
                        // Both states use black, so only the size, the weight and the underline
                        // mark the selected tab.
                        title_text.setTextColor(context.getResources().getColor(R.color.black));
                        // The size makes a round trip through DensityUtil from dp to px to sp,
                        // because setTextSize takes sp by default; a selectTextSize of 18 is
                        // therefore meant as 18dp.
                        title_text.setTextSize(DensityUtil.px2sp(DensityUtil.dip2px(selectTextSize)));
                        title_img.setVisibility(View.VISIBLE);
                        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                        title_text.setTypeface(typeface);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title_text.setTextColor(context.getResources().getColor(R.color.black));
                        title_text.setTextSize(DensityUtil.px2sp(DensityUtil.dip2px(unSelectTextSize)));
                        // INVISIBLE rather than GONE keeps the underline's space reserved, so the
                        // item's layout size does not change between states.
                        title_img.setVisibility(View.INVISIBLE);
                        Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                        title_text.setTypeface(typeface);
                        if (clickListion!=null){
                            clickListion.onDeselected(index);
                        }
                    }

                    // With empty enter and leave callbacks nothing animates during a swipe; the
                    // style switches only when the selection settles.
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {}

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {}
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap only changes the pager page; the restyle happens through
                        // onSelected and onDeselected once the navigator learns of the page
                        // change.
                        viewPager.setCurrentItem(index);

                    }
                });
                return commonPagerTitleView;
            }

            //如果不需要指标，必须重写此方法返回 null
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator, so selection shows only through each title
                // view's own styling.
                return null;
            }
        });

        return commonNavigator;
    }


    /**
     * 得到自定义视图的常规样式
     */
    public static CommonNavigator getCommonCustom(final Context context, final String[] tabTitle, final ViewPager viewPager, final boolean isAdjustMode, final ClickListion clickListion) {
        final CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(isAdjustMode);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitle.length;

            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // This layout uses a separate index view as the selection marker instead of an
                // underline image.
                commonPagerTitleView.setContentView(R.layout.item_home_tab_un_line);
                final TextView title_text = commonPagerTitleView.findViewById(R.id.text);
                final View indexView = commonPagerTitleView.findViewById(R.id.index);

                title_text.setText(tabTitle[index]);
                // The cast requires the text's layout params to be RelativeLayout params; any
                // other parent layout throws ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_text.getLayoutParams();
                // The outer edges get 15dp and each inner side gets 10dp, so adjacent tabs sit
                // 20dp apart. With a single tab, the index-0 branch wins and gives 15dp on the
                // left and 10dp on the right.
                if(index == 0){
                    layoutParams.leftMargin = DensityUtil.dip2px(15);
                    layoutParams.rightMargin = DensityUtil.dip2px(10);
                }else if(index==tabTitle.length-1){
                    layoutParams.leftMargin = DensityUtil.dip2px(10);
                    layoutParams.rightMargin = DensityUtil.dip2px(15);
                }else {
                    layoutParams.leftMargin = DensityUtil.dip2px(10);
                    layoutParams.rightMargin = DensityUtil.dip2px(10);
                }
                // The params must be set back on the view for the changed margins to take effect.
                title_text.setLayoutParams(layoutParams);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // In this style, colour (black_word versus grey_word) and the marker show
                        // selection, and the listener hears both events after the restyle.
                        title_text.setTextColor(context.getResources().getColor(R.color.black_word));
                        indexView.setVisibility(View.VISIBLE);
                        if(clickListion!=null){
                            clickListion.onSelected(index);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title_text.setTextColor(context.getResources().getColor(R.color.grey_word));
                        // GONE removes the marker from layout entirely, unlike the INVISIBLE
                        // underline in getCommon.
                        indexView.setVisibility(View.GONE);
                        if(clickListion!=null){
                            clickListion.onDeselected(index);
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {}

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {}
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in getCommon, the pager switch leads to the select and deselect
                        // callbacks that do the restyling.
                        viewPager.setCurrentItem(index);

                    }
                });
                return commonPagerTitleView;
            }

            //如果不需要指标，必须重写此方法返回 null
            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });

        return commonNavigator;
    }

    public static CommonNavigator getCommonCustomView(final Context context, final String[] tabTitle, final ViewPager viewPager, final boolean isAdjustMode, String viewType, ClickListion clickListion){
        // Writes the shared static field before building, so the most recent call's viewType is
        // what every reader sees.
        CommonNavigatorUtils.viewType = viewType;
        return getCommonCustom(context, tabTitle, viewPager, isAdjustMode, clickListion);
    }




}
