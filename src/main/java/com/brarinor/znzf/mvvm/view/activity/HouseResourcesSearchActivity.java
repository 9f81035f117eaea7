/*
 * Hosts one or more HouseResourcesSearchFragment pages in a ViewPager and carries typed search
 * text across them. initData reads the house type and the home-page flag from the intent, then
 * initView picks a layout. From the home page it builds five tabbed fragments driven by a
 * MagicIndicator navigator; otherwise it uses a single fragment and leaves the indicator as the
 * layout defines it. In the tabbed mode each fragment reports its text through OnSearchTextChange
 * into searchContent, and selecting a tab pushes that stored text into the fragment. Clicking a
 * tab also asks its fragment to load its search history.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.view.fragment.HouseResourcesSearchFragment;
import com.brarinor.znzf.utils.AppUtils;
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

public class HouseResourcesSearchActivity extends BaseActivity<BaseViewModel> implements HouseResourcesSearchFragment.OnSearchTextChange {

    private LinearLayout rlTop;
    private MagicIndicator magicIndicator;
    private WrapContentHeightViewPager viewPager;
    private List<Fragment> fragmentList;
    /**
     * Read from the "type" extra; it stays null when the extra is absent, and in the tabbed mode
     * it selects the initial tab.
     */
    private String houseType;
    private boolean isFromHomePage;
    /**
     * The last text reported by any tab fragment; it starts empty, and empty text is never pushed
     * to a fragment.
     */
    private String searchContent = "";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_house_resources_search;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            houseType = intent.getStringExtra("type");
        }
        if (intent.hasExtra("isFromHomePage")) {
            isFromHomePage = intent.getBooleanExtra("isFromHomePage", false);
        }
        initView();
    }

    private void initView(){
        rlTop = findViewById(R.id.rl_top);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.vp);
        fragmentList = new ArrayList<>();
        // Only the home-page entry shows the tab indicator and builds several fragments.
        if (isFromHomePage) {
            magicIndicator.setVisibility(View.VISIBLE);
            initTable();
        } else {
            // The single fragment gets the caller's type, the home-page flag and the substation
            // flag from AppUtils, but no text-change listener, so searchContent is not updated in
            // this mode.
            HouseResourcesSearchFragment homeSearchFragment = new HouseResourcesSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", houseType);
            bundle.putBoolean("isFromHomePage", isFromHomePage);
            bundle.putBoolean("isSubstation", AppUtils.isSubstation(this));
            homeSearchFragment.setArguments(bundle);
            fragmentList.add(homeSearchFragment);
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }
            });
        }

    }

    private void initTable (){
        // The order of these keys must match Constant.searchHouseType, because getTitleView reads
        // that array by the same index; the initial-tab check below compares houseType against
        // them.
        String[] searchKey = new String[]{"NEW_PROPERTY_TYPE", "SECOND_PROPERTY_TYPE", "RENT_PROPERTY_TYPE", "residentialQuarters", "store"};
        for (int i = 0; i < searchKey.length; i++) {
            HouseResourcesSearchFragment homeSearchFragment = new HouseResourcesSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", searchKey[i]);
            // Every tab fragment is marked as opened from the home page and reports text changes
            // to this activity; no substation flag is passed here.
            bundle.putBoolean("isFromHomePage", true);
            homeSearchFragment.setArguments(bundle);
            homeSearchFragment.setOnSearchTextChange(this);
            fragmentList.add(homeSearchFragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // The offscreen limit equals the page count (5), so all fragments stay created and keep
        // their state while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setSlide(false);
        magicIndicator.setNavigator(getCommon());
        // The navigator is fed pager events by hand through this listener, and on each page change
        // the pager is laid out again so it can be measured for the new page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        //设置当前的viewPager
        if (houseType.equals(searchKey[0])) {
            viewPager.setCurrentItem(0);
        } else if (houseType.equals(searchKey[1])) {
            viewPager.setCurrentItem(1);
        } else if (houseType.equals(searchKey[2])) {
            viewPager.setCurrentItem(2);
        } else if (houseType.equals(searchKey[3])) {
            viewPager.setCurrentItem(3);

        } else if (houseType.equals(searchKey[4])) {
            viewPager.setCurrentItem(4);
        }
    }

    /**
     * Builds one title per fragment; with adjust mode off, titles keep their own width instead of
     * being stretched to fill the bar.
     */
    private CommonNavigator getCommon() {
        CommonNavigator result = new CommonNavigator(this);
        result.setAdjustMode(false);
        result.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title inflates an icon-plus-text layout and looks up its text by the tab
                // index in Constant.searchHouseType.
                final CommonPagerTitleView title = new CommonPagerTitleView(HouseResourcesSearchActivity.this);
                title.setContentView(R.layout.item_tab_text_icon);
                final ImageView titleImg = title.findViewById(R.id.iv_icon);
                final TextView titleText = title.findViewById(R.id.tv_title);
                titleText.setText(Constant.searchHouseType[index]);
                title.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // Besides enlarging and darkening the title, selection hands the shared search
                    // text to the newly shown fragment, so a query typed on one tab follows the
                    // user to the next.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.black_word));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
                        titleImg.setImageResource(R.mipmap.icon_identification);
                        HouseResourcesSearchFragment homeSearchFragment = (HouseResourcesSearchFragment) fragmentList.get(index);
                        if(!TextUtils.isEmpty(searchContent)){
                            homeSearchFragment.setSearchContent(searchContent);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Deselected titles go back to the smaller grey style and a plain icon
                        // background.
                        titleText.setTextColor(getResources().getColor(R.color.grey_word));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
                        titleImg.setImageResource(R.drawable.round_white_r2);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                });
                // 点击切换
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click switches the page and then asks that fragment to load its saved
                        // search history.
                        viewPager.setCurrentItem(index);
                        //触发点击tab 调用fragment 获取搜索历史
                        HouseResourcesSearchFragment homeSearchFragment = (HouseResourcesSearchFragment) fragmentList.get(index);
                        homeSearchFragment.setSearchHistoryData();
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        return result;
    }


    /**
     * Called by the tab fragments; only the latest text is kept, and it is applied to a fragment
     * the next time its tab is selected.
     */
    @Override
    public void OnSearchTextChange(String searchText) {
        searchContent = searchText;
    }
}
