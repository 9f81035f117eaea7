/*
 * Shows coupons in three tabs, each a CouponFragment, paged by a view pager and labelled by a
 * MagicIndicator title strip. initData must run initView, then resetTitle, then initTable, because
 * initTable and the navigator adapter size themselves from the label list that resetTitle builds.
 * The pager's page-change listener forwards scroll events to the indicator and asks the newly
 * selected fragment to load its data. Tapping a title records its index in postion and moves the
 * pager. resetTitle can later swap the three labels and rebuild the title strip, restoring
 * postion.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.fragment.CouponFragment;
import com.brarinor.znzf.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CouponActivity extends BaseActivity<BaseViewModel> implements View.OnClickListener {

    private TextView title;
    private WrapContentHeightViewPager vp_coupon;
    private MagicIndicator magic_indicator;

    private List<Fragment> fragmentList;
    private List<String> coupon_type;
    /**
     * Filter codes passed to the fragments, matched by index to the three labels: the first tab
     * gets "0", the second "1" and the third "2".
     */
    private String[] seachType = new String[]{"0", "1", "2"};

    private String coupon_unuse = "未激活";
    private String coupon_use = "已激活";
    private String coupon_delay = "已失效";
    /**
     * Index of the last tab tapped in the title strip; resetTitle uses it to reselect that tab
     * after rebuilding the strip. Page changes made by other means do not update it.
     */
    private int postion = 0;

    @Override
    public void initData() {
        super.initData();
        initView();
        resetTitle(coupon_unuse, coupon_use, coupon_delay, false);
        initTable();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_title_bar_title);
        // Uses the caller's title extra when the extras carry one, otherwise a default heading.
        if (getIntent().getExtras().getString("title") != null) {
            title.setText(getIntent().getExtras().getString("title"));
        } else {
            title.setText("优惠券");
        }
        findViewById(R.id.iv_title_bar_back).setOnClickListener(this);
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        vp_coupon = (WrapContentHeightViewPager) findViewById(R.id.vp_coupon);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_coupon;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
        }
    }

    public void initTable() {
        fragmentList = new ArrayList<>();
        // One fragment per label; resetTitle always adds exactly three labels, so i stays within
        // seachType.
        for (int i = 0; i < coupon_type.size(); i++) {
            CouponFragment couponFragment = new CouponFragment();
            Bundle bundle = new Bundle();
            bundle.putString("seachType", seachType[i]);
            couponFragment.setArguments(bundle);
            fragmentList.add(couponFragment);
        }
        vp_coupon.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // The limit equals the page count, so all three fragments stay alive instead of being
        // recreated when their page leaves the screen.
        vp_coupon.setOffscreenPageLimit(fragmentList.size());
        vp_coupon.setSlide(false);
        magic_indicator.setNavigator(getCommon());
        vp_coupon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magic_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magic_indicator.onPageSelected(position);
                // Lays the pager out again after each page change so it can size itself to the
                // newly shown page.
                vp_coupon.requestLayout();
                // Each selection calls getData on the shown fragment, so switching back to a tab
                // fetches its list again.
                if(fragmentList.get(position)!=null){
                    ((CouponFragment)fragmentList.get(position)).getData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magic_indicator.onPageScrollStateChanged(state);
            }
        });
    }

    private CommonNavigator getCommon() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own widths rather than being spread evenly
        // across the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is inflated from a layout holding a text and an image below it; the
                // listener below restyles both when the tab gains or loses selection.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(CouponActivity.this);
                commonPagerTitleView.setContentView(R.layout.item_home_tab_title);
                final ImageView titleImg = (ImageView) commonPagerTitleView.findViewById(R.id.iv_line);
                final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.text);
                titleText.setText(coupon_type.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected tab: black text at the text_18 dimension, applied in pixels
                        // because getDimension returns pixels, with the identification icon
                        // underneath.
                        titleText.setTextColor(getResources().getColor(R.color.black_word));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
                        titleImg.setImageResource(R.mipmap.icon_identification);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Unselected tab: grey text at text_15, with the plain rounded drawable in
                        // place of the icon.
                        titleText.setTextColor(getResources().getColor(R.color.grey_word));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
                        titleImg.setImageResource(R.drawable.round_white_r2);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tapped index before switching pages, so a later resetTitle
                        // with change true can restore it.
                        postion = index;
                        vp_coupon.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; selection shows only through the title styling
                // above.
                return null;
            }
        });
        return commonNavigator;
    }

    /**
     * Replaces the three labels. With change false it only builds the list, which is how initData
     * uses it before the strip exists. With change true it rebuilds the navigator so the new text
     * shows, then points both strip and pager back to postion. Example: after the second tab is
     * tapped (postion 1), resetTitle(a, b, c, true) redraws the titles as a, b, c and keeps the
     * second tab selected.
     */
    public void resetTitle(String un_use, String use, String delay, boolean change) {
        coupon_type = new ArrayList<>();
        coupon_type.add(un_use);
        coupon_type.add(use);
        coupon_type.add(delay);
        if (change) {
            magic_indicator.setNavigator(getCommon());
            magic_indicator.onPageSelected(postion);
            vp_coupon.setCurrentItem(postion);
        }
    }
}
