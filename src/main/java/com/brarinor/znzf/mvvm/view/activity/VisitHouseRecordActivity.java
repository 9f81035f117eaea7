/*
 * Shows visit records in a swipeable pager of VisitHouseRecordFragment tabs, with a MagicIndicator
 * tab strip. initData injects the annotated views through xUtils, then changeDiscrete picks tab
 * titles and type keys from Constant depending on AppUtils.isSubstation. initViewPager then builds
 * one fragment per type and binds the strip to the pager. changeDiscrete must run before
 * initViewPager, because initViewPager reads type_show and titleList. Selecting a tab passes that
 * tab's type to its fragment.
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
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.view.fragment.VisitHouseRecordFragment;
import com.brarinor.znzf.mvvm.viewmodel.VisitHouseRecordViewModel;
import com.brarinor.znzf.utils.AppUtils;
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

/**
 * desc   : 看房记录
 */
public class VisitHouseRecordActivity extends BaseActivity<VisitHouseRecordViewModel> implements VisitHouseRecordFragment.OnFragmentInteractionListener{

    /**
     * These fields are filled by ViewUtils.inject in initView and stay null until it runs.
     */
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView back;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.mPager)
    private WrapContentHeightViewPager mPager;
    @ViewInject(R.id.magic_indicator)
    private MagicIndicator magic_indicator;

    /**
     * Index-aligned with type_show: entry i of each describes tab i, and the strip takes its tab
     * count from this list.
     */
    private List<String> titleList = new ArrayList<>();
    private ArrayList<VisitHouseRecordFragment> fragments = new ArrayList<>();
    private String[] title_show;
    private String type_show[];//fragment分类

    private boolean mHasLoadedOnce = false;

    private void initView() {
        // Injection must come first, because the lines below use the injected views.
        ViewUtils.inject(this);
        back.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setText("看房记录");
    }

    @Override
    public VisitHouseRecordViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.getApplication())).get(VisitHouseRecordViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    @Override
    public void initData() {
        initView();
        // Order matters: changeDiscrete fills titleList and type_show, which initViewPager then
        // reads.
        changeDiscrete();
        initViewPager();
    }



    /**
     * xUtils routes the back button's click here, so it closes the screen.
     */
    @OnClick({R.id.title_bar_leftback_black})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_visit_house_record;
    }

    /**
     * Clears and refills the shared titleList with three fixed titles, replacing what
     * changeDiscrete put there.
     */
    private List<String> getTitleList() {
        String[] title_str = new String[]{"新房","二手房", "租房"};
        titleList.clear();
        for (int i=0;i<3;i++) {
            titleList.add(title_str[i]);
        }
        return titleList;
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Each call rebuilds the fragment list from type_show, creating one fragment per type key.
        fragments.clear();
        fragments = new ArrayList<>();
        for (int i = 0; i < type_show.length; i++) {
            VisitHouseRecordFragment Fragment = VisitHouseRecordFragment.instantiation(type_show[i]);
            fragments.add(Fragment);
        }

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their natural width instead of being stretched to fill
        // the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(VisitHouseRecordActivity.this);
                commonPagerTitleView.setContentView(R.layout.item_home_tab_title);

                ImageView titleImg = commonPagerTitleView.findViewById(R.id.iv_line);
                TextView titleText = commonPagerTitleView.findViewById(R.id.text);
                titleText.setText(titleList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#222222"));
                        titleText.setTextSize(18);
                        titleImg.setImageResource(R.mipmap.icon_identification);
                        // Re-sends the type to the fragment each time its tab is selected.
                        fragments.get(index).setQueryType(type_show[index]);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#AAAAAA"));
                        titleText.setTextSize(15);
                        // Deselected tabs get a smaller grey title and a plain image in place of
                        // the underline icon.
                        titleImg.setImageResource(R.drawable.round_white_r2);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {


                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and ViewPagerHelper.bind then moves the
                        // strip to match.
                        mPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }



            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate indicator is drawn; the iv_line image in each title serves as the
                // selection mark.
                return null;
            }


        });
        // The pager takes its page count from fragments, while the strip takes its count from
        // titleList.
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }



            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps one page on each side of the current one alive.
        mPager.setOffscreenPageLimit(1);
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, mPager);
        mPager.setCurrentItem(0);
    }

    @Override
    public void onFragmentListFetchFinish(String type, boolean isNeedClear) {

    }

    @Override
    public void onFragmentInteraction() {

    }

    public void changeDiscrete(){
        // Substations use the discrete title and type arrays; otherwise the default arrays are
        // used, each copied index by index into titleList and type_show.
        if (AppUtils.isSubstation(this)){
            titleList = new ArrayList<>();
            type_show = new String[Constant.visithouseRecord_type_discrete.length];
            for (int i=0;i<Constant.visithouseRecord_title_discrete.length;i++) {
                titleList.add(Constant.visithouseRecord_title_discrete[i]);
                type_show[i] = Constant.visithouseRecord_type_discrete[i];

            }
        }else{
            titleList = new ArrayList<>();
            type_show = new String[Constant.visithouseRecord_type.length];
            for (int i=0;i<Constant.visithouseRecord_title.length;i++) {
                titleList.add(Constant.visithouseRecord_title[i]);
                type_show[i] = Constant.visithouseRecord_type[i];

            }
        }
    }
}
