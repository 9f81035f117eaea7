/*
 * Shows a screen with a back button, a centred title and two swipeable pages, one per fixed tab
 * title, with a tab strip above them. initData first binds the annotated views, then fills
 * titleList, then builds the pager. titleList is the single source for both the number of
 * fragments and the number of tab titles, so the two stay in step. Each page is a
 * MortgagePragressOfFragment told which tab it belongs to through its arguments, and tapping a tab
 * or swiping the pager moves the other.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.view.fragment.MortgagePragressOfFragment;
import com.brarinor.znzf.mvvm.viewmodel.MortgageProgressOfViewModel;
import com.brarinor.znzf.view.WrapContentHeightViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MortgageProgressOfActivity extends BaseActivity<MortgageProgressOfViewModel> {
    @ViewInject(R.id.title_bar_leftback)
    private TextView back;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.magic_indicator)
    private MagicIndicator magic_indicator;
    /**
     * Tab titles in display order; index i here is page i of the pager and tab i of the indicator.
     */
    private List<String> titleList = new ArrayList<>();

    @ViewInject(R.id.mPager)
    private WrapContentHeightViewPager mPager;
    /**
     * Reassigned for each page in initViewPager, so after setup it refers only to the last
     * fragment created.
     */
    MortgagePragressOfFragment fragment;


    @Override
    public void initData() {
        super.initData();
        // Must run before initView, which dereferences the injected views; it also wires the
        // @OnClick handler below.
        ViewUtils.inject(this);
        initView();
        // Comes after initView because the page and tab counts are read from titleList, which
        // initView fills.
        initViewPager();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setText("交易订单");
        // Called for its side effect of filling titleList; the returned list is not used here.
        getTitleList();
    }

    private List<String> getTitleList() {
        String[] strings = new String[]{"二手买卖", "租约"};
        // Clearing first keeps repeated calls from doubling the titles.
        titleList.clear();
        for (int i = 0; i < strings.length; i++) {
            titleList.add(strings[i]);
        }
        return titleList;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mortgage_progress_of;
    }


    @Override
    public MortgageProgressOfViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(MortgageProgressOfViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

    }

    private void initViewPager() {
        final ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            fragment = new MortgagePragressOfFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its own tab title under the key "type", so what it shows is
            // keyed on the tab text, not on its position.
            bundle.putString("type", titleList.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off the titles keep their own width instead of being stretched to share
        // the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(MortgageProgressOfActivity.this);
                commonPagerTitleView.setContentView(R.layout.item_home_tab_title);

                final ImageView iv_line = (ImageView) commonPagerTitleView.findViewById(R.id.iv_line);
                final TextView textView = (TextView) commonPagerTitleView.findViewById(R.id.text);

                textView.setText(titleList.get(index));
                // The selected tab gets darker, larger text and the identification icon under it;
                // deselected tabs get lighter, smaller text and the plain background image.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        textView.setTextColor(Color.parseColor("#222222"));
                        textView.setTextSize(16);
                        iv_line.setImageResource(R.mipmap.icon_identification);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        textView.setTextColor(Color.parseColor("#AAAAAA"));
                        textView.setTextSize(13);
                        iv_line.setImageResource(R.drawable.round_white_r2);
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
                        // index is captured from getTitleView, so the tap selects the page at the
                        // same position as the tab.
                        mPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is returned, so the selected state is shown only by the title
                // styling set in onSelected.
                return null;
            }
        });

        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Fragments are created once in the list above and kept, so the adapter hands back
                // the same instance for a position.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        });
        // With two pages, a limit of one keeps the page next to the visible one alive as well.
        mPager.setOffscreenPageLimit(1);
        magic_indicator.setNavigator(commonNavigator);
        // The navigator is set on the indicator before binding, so pager scroll and selection
        // events reach the title views.
        ViewPagerHelper.bind(magic_indicator, mPager);
        // Starts on the first tab so its title gets the selected styling.
        mPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.title_bar_leftback})
    public void onclick(View v) {
        // Only the back button is routed here through @OnClick; it closes the screen.
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
        }
    }
}
