/*
 * Shows browsing history as tabs, with one MyBrowseFragemt page per history type and a
 * MagicIndicator synced to the ViewPager. initData calls initView, and changeDiscrete fills the
 * type and title arrays from one of two constant sets depending on AppUtils.isSubstation. That has
 * to happen before the navigator and the pages are built. Each page gets its type and the
 * launching intent's fromMessage flag as arguments.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.view.fragment.MyBrowseFragemt;
import com.brarinor.znzf.mvvm.viewmodel.MyBrowseViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.CommonNavigatorUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class MyBrowseActivity extends BaseActivity<MyBrowseViewModel> implements View.OnClickListener {
    private MagicIndicator magicIndicator;
    private ViewPager mPager;
    private List<MyBrowseFragemt> fragments = new ArrayList<>();
    private String[] title_show,type_show;

    @Override
    public void initViewObservable() {
        super.initViewObservable();

    }

    /**
     * The view model comes from the app-wide factory, so MyBrowseViewModel is built with whatever
     * dependencies that factory supplies.
     */
    @Override
    public MyBrowseViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(MyBrowseViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_browse;

    }

    @Override
    public void initData() {
        super.initData();
        initView();

    }

    private void initView() {
        findViewById(R.id.iv_title_bar_back).setOnClickListener(this);
        TextView textView= (TextView) findViewById(R.id.tv_title_bar_title);
        textView.setText("浏览历史");
        // Must run before getCommon and the page loop, since title_show and type_show are still
        // null before this call.
        changeDiscrete();
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mPager = (ViewPager) findViewById(R.id.vp_collection);
        magicIndicator.setNavigator(CommonNavigatorUtils.getCommon(this,title_show,mPager));
        // One page is made per type string, so the page count always equals type_show's length.
        // fromMessage is false when the intent lacks that extra.
        for (int i = 0; i < type_show.length; i++) {
            MyBrowseFragemt evaluateResultFragemt = new MyBrowseFragemt();
            Bundle bundle = new Bundle();
            bundle.putString("type",type_show[i]);
            bundle.putBoolean("fromMessage",getIntent().getBooleanExtra("fromMessage",false));
            evaluateResultFragemt.setArguments(bundle);
            fragments.add(evaluateResultFragemt);
        }
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int positsion) {
                return fragments.get(positsion);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A limit of 5 keeps up to five pages on each side alive, so the history pages are not
        // rebuilt when the user switches tabs.
        mPager.setOffscreenPageLimit(5);
        ViewPagerHelper.bind(magicIndicator,mPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
        }
    }

    /**
     * Copies the chosen constant arrays into fresh arrays. The title array is indexed using the
     * type array's length, so each pair of constant arrays needs matching lengths.
     */
    public void changeDiscrete(){
        if (AppUtils.isSubstation(this)) {
            type_show = new String[Constant.mybrowse_type_discrete.length];
            title_show = new String[Constant.mybrowse_title_discrete.length];
            for (int i = 0; i < Constant.mybrowse_type_discrete.length; i++) {
                type_show[i] = Constant.mybrowse_type_discrete[i];
                title_show[i] = Constant.mybrowse_title_discrete[i];
            }
        } else {
            type_show = new String[Constant.mybrowse_type.length];
            title_show = new String[Constant.mybrowse_title.length];
            for (int i = 0; i < Constant.mybrowse_type.length; i++) {
                type_show[i] = Constant.mybrowse_type[i];
                title_show[i] = Constant.mybrowse_title[i];
            }
        }
    }
}
