/*
 * Shows a ranking screen with one fragment and one tab per entry in tabs, plus today's date as the
 * update time. onCreate sets up the status bar, then the views, the date, the pager and the tab
 * indicator, in that order. The indicator comes last because it selects tab 1 on a pager whose
 * adapter must already be set. The pager and indicator are kept in step by hand: page events are
 * forwarded to the indicator, and tab clicks move the pager. Both paths ask the chosen fragment to
 * load its data.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.HotListTabNavigatorAdapter;
import com.brarinor.znzf.mvvm.view.fragment.HotListFragment;
import com.brarinor.znzf.view.LazyViewPager;
import com.lidroid.xutils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HotListActivity extends AppCompatActivity implements OnClickListener {

    private ImageView iv_back;
    private LazyViewPager vp_coupon;
    private MagicIndicator magic_indicator;
    private TextView tv_updatetime;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Each entry becomes one fragment's city argument and one tab title, so page i and tab i share
     * an index.
     */
    private List<String> tabs = Arrays.asList("全国", "本地");
    private List<HotListFragment> fragmentList;
    private CommonNavigator commonNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and newer the status bar is made transparent and content is laid out beneath
        // it; on KitKat only the translucent status flag is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_hot_list);
        ViewUtils.inject(this);
        initView();
        initData();
        initViewPager();
        initMagicindicator();
    }

    private void initView() {
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        vp_coupon = (LazyViewPager) findViewById(R.id.vp_coupon);
        iv_back = findViewById(R.id.iv_back);
        tv_updatetime = findViewById(R.id.tv_updatetime);
        iv_back.setOnClickListener(this);
    }

    private void initData() {
        // Formatted once when the screen is created and not refreshed afterwards.
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        tv_updatetime.setText("更新时间:" + simpleDateFormat.format(new Date()).toString());
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        for(int i = 0; i < tabs.size(); i++) {
            // Looks up a fragment the FragmentManager may have restored, using the tag
            // FragmentPagerAdapter gives its pages, so the list holds the instances the adapter
            // will show. Only a missing fragment is created, with its city argument.
            HotListFragment fragment = (HotListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp_coupon.getId() + ":" + i);
            if (fragment == null) {
                Bundle bundle = new Bundle();
                fragment = new HotListFragment();
                bundle.putString("city", tabs.get(i));
                fragment.setArguments(bundle);
            }
            fragmentList.add(fragment);
        }
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vp_coupon.setAdapter(fragmentPagerAdapter);
        vp_coupon.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magic_indicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magic_indicator.onPageSelected(i);
                vp_coupon.requestLayout();
                // Every page selection asks that page's fragment to load data, so revisiting a tab
                // fetches again.
                if(fragmentList.size() != 0) fragmentList.get(i).getData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magic_indicator.onPageScrollStateChanged(i);
            }
        });
        // With two pages, a limit of 2 keeps both alive once loaded.
        vp_coupon.setOffscreenPageLimit(2);
    }

    public void initMagicindicator(){
        // The navigator is built only when the indicator has none.
        if (magic_indicator.getNavigator() == null) {
            commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdjustMode(true);
            HotListTabNavigatorAdapter commonNavigatorApater = new HotListTabNavigatorAdapter(tabs, new HotListTabNavigatorAdapter.OnTabClickListener() {
                @Override
                public void onClickTab(View view, int i) {
                    // A tapped tab is selected on the indicator and the pager, and its fragment is
                    // asked to load data.
                    magic_indicator.onPageSelected(i);
                    vp_coupon.setCurrentItem(i);
                    if(fragmentList.size() != 0) fragmentList.get(i).getData();
                }
            });
            commonNavigator.setAdapter(commonNavigatorApater);
            magic_indicator.setNavigator(commonNavigator);
        }
        // Starts on the second tab, index 1, selecting it on the indicator, the navigator and the
        // pager.
        magic_indicator.onPageSelected(1);
        commonNavigator.onPageSelected(1);
        vp_coupon.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
