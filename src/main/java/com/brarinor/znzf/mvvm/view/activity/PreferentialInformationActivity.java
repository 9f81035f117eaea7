/*
 * Full-screen poster viewer. It reads image URLs from the "poster" intent extra, wraps each one in
 * the two picture models, and shows them in a ViewPager paired with a circle indicator. A loading
 * dialog opens before the adapter is attached and closes when the adapter reports success. The
 * index bar is hidden when there is at most one image.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.mvvm.adapter.PictureSlidePagerAdapter;
import com.brarinor.znzf.mvvm.model.PropertyPictures;
import com.brarinor.znzf.mvvm.view.widget.ScaleCircleNavigator;
import com.brarinor.znzf.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class PreferentialInformationActivity extends BaseActivity<BaseViewModel> {

    private TextView tvBack;
    private TextView tvTitle;
    private LinearLayout llIndex;
    private ViewPager viewPager;
    /**
     * URL list passed in by the caller under the "poster" key. Its order sets the page order.
     */
    private ArrayList<String> poster;
    private Dialog loadingDialog;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_preferential_information;
    }

    @Override
    public void initData() {
        super.initData();
        poster = getIntent().getStringArrayListExtra("poster");
        initView();
        // Each URL goes into both lists at the same position, so the two lists stay parallel.
        List<PropertyPictures> list = new ArrayList<>();
        List<PictureInfo> list1 = new ArrayList<>();
        for (int i = 0; i < poster.size(); i++) {
            PropertyPictures propertyPictures = new PropertyPictures();
            PictureInfo pictureInfo = new PictureInfo();
            propertyPictures.setPropertyPictureUrl(poster.get(i));
            pictureInfo.imageUrl = (poster.get(i));
            list.add(propertyPictures);
            list1.add(pictureInfo);
        }
        // Must run after initView, because it uses the loading dialog and pager that initView
        // creates.
        intiViewPage(list, list1);
        initMagicIndicator(list.size());

        // With 0 or 1 images there is nothing to page between, so the index area is hidden.
        if (list.size() <= 1) {
            llIndex.setVisibility(View.GONE);
        } else {
            llIndex.setVisibility(View.VISIBLE);

        }


    }

    private void initView() {
        // The dialog is only created here. intiViewPage shows it, and the adapter's success
        // callback dismisses it.
        loadingDialog = new ProgressDialog().reateLoadingDialog(PreferentialInformationActivity.this);
        viewPager = findViewById(R.id.vp);
        tvTitle = findViewById(R.id.title_bar_centre);
        tvBack = findViewById(R.id.title_bar_leftback_black);
        tvTitle.setText("项目特惠资讯");
        llIndex = findViewById(R.id.ll_index);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    /**
     * Builds one circle per image. The selected circle is white with radius 12 and the others are
     * gray with radius 11. Clicking a circle moves the pager, and ViewPagerHelper.bind keeps the
     * indicator following page scrolls.
     */
    private void initMagicIndicator(int imageSize) {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        scaleCircleNavigator.setCircleCount(imageSize);
        scaleCircleNavigator.setMaxRadius(12);
        scaleCircleNavigator.setMinRadius(11);
        scaleCircleNavigator.setNormalCircleColor(Color.GRAY);
        scaleCircleNavigator.setSelectedCircleColor(Color.WHITE);
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        magicIndicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void intiViewPage(List<PropertyPictures> value, List<PictureInfo> list1) {
        // The guard keeps an already visible dialog from being shown again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        PictureSlidePagerAdapter pagerAdapter = new PictureSlidePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setPicList(value);
        // The adapter signals through this callback when loading has succeeded, which closes the
        // dialog.
        pagerAdapter.setOnSuccessNum(new PictureSlidePagerAdapter.OnSuccessNum() {
            @Override
            public void OnSuccess() {
                loadingDialog.dismiss();
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // This listener only logs scroll, selection and state changes. Indicator syncing is
        // handled by ViewPagerHelper.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("Test", "onPageScrolled-" + position);

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("Test", "onPageSelected-" + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("Test", "onPageScrollStateChanged-" + state);
            }
        });


    }
}
