/*
 * Shows a property's introduction screen: an optional overview image, advantage and scale text,
 * and a block of nearby facilities, with three tab entries bound to the sections that hold them.
 * onCreate injects the annotated views first, then initTitle and init fill them from the launching
 * intent. The title comes from the "title" extra, and all other content comes from a detail bean
 * in the "data" extra. Blank or missing values fall back to placeholder text rather than leaving
 * fields empty.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseDetailInfo;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.tabScroll.CustomScrollView;
import com.brarinor.znzf.view.tabScroll.TabScrollInfo;
import com.brarinor.znzf.view.tabScroll.TabScrollManager;
import com.brarinor.znzf.view.tabScroll.TabScrollTitleStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘介绍 界面
 */
@ContentView(R.layout.activity_new_house_introduce)
public class NewHouseIntroduceActivity extends Activity {
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_line)
    private View title_line;
    @ViewInject(R.id.customScrollView)
    private CustomScrollView customScrollView;
    @ViewInject(R.id.ll_tab_scroll_root)
    private LinearLayout ll_tab_scroll_root;
    @ViewInject(R.id.ll_tab1)
    private LinearLayout ll_tab1;
    @ViewInject(R.id.ll_tab2)
    private LinearLayout ll_tab2;
    @ViewInject(R.id.ll_tab3)
    private LinearLayout ll_tab3;
    @ViewInject(R.id.ll_top_info_root)
    private LinearLayout ll_top_info_root;
    @ViewInject(R.id.iv_house_overview)
    private ImageView iv_house_overview;
    @ViewInject(R.id.tv_advantage)
    private TextView tv_advantage;
    @ViewInject(R.id.tv_scale)
    private TextView tv_scale;
    @ViewInject(R.id.tv_business)
    private TextView tv_business;
    @ViewInject(R.id.tv_school)
    private TextView tv_school;
    @ViewInject(R.id.tv_supermarket)
    private TextView tv_supermarket;
    @ViewInject(R.id.tv_bank)
    private TextView tv_bank;
    @ViewInject(R.id.tv_park)
    private TextView tv_park;
    @ViewInject(R.id.tv_hospital)
    private TextView tv_hospital;

    /**
     * Set once in init and never null after it, because a missing extra is replaced by an empty
     * bean.
     */
    private NewHouseDetailInfo.DataBean.NewHouseForDetailBean newHouseForDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before initTitle and init, because both dereference the
        // annotated fields, which stay null until this call.
        ViewUtils.inject(this);
        initTitle();
        init();
    }

    private void init() {
        // getSerializableExtra returns null when the launcher passed no "data" extra.
        newHouseForDetail = (NewHouseDetailInfo.DataBean.NewHouseForDetailBean) getIntent().getSerializableExtra("data");
        if (newHouseForDetail == null) {
            // A fresh bean lets the getters below be called without null checks; wherever they
            // return blank values, the screen shows placeholders.
            newHouseForDetail = new NewHouseDetailInfo.DataBean.NewHouseForDetailBean();
        }

        // Each entry pairs a label with the section layout it refers to, and list order gives the
        // order of the three entries.
        List<TabScrollInfo> list = new ArrayList<>();
        list.add(new TabScrollInfo("优势", "优势", ll_tab1));
        list.add(new TabScrollInfo("规模", "规模", ll_tab2));
        list.add(new TabScrollInfo("配套", "配套", ll_tab3));


        TabScrollTitleStyle tabScrollTitleStyle = new TabScrollTitleStyle();
        tabScrollTitleStyle.setTextSize(16);
        tabScrollTitleStyle.setSelectLineColor(Color.parseColor("#e82837"));
        tabScrollTitleStyle.setSelectLineHeight(3.5f);
        tabScrollTitleStyle.setSelectTextBold(true);
        tabScrollTitleStyle.setSelectTextColor(Color.parseColor("#222222"));
        tabScrollTitleStyle.setUnSelectTextColor(Color.parseColor("#AAAAAA"));
        tabScrollTitleStyle.setSelectTextSize(20);
        tabScrollTitleStyle.setUnSelectTextSize(16);
        tabScrollTitleStyle.setTagViewOffsetRight(26);
        tabScrollTitleStyle.setTagViewGravity(Gravity.BOTTOM);

        TabScrollManager tabScrollManager = new TabScrollManager(this);

        // The manager is handed the tab list and style and then bound to the tab root and the
        // scroll view that holds ll_tab1 to ll_tab3.
        tabScrollManager.setTabScrollInfoList(list)
                .setOverTab(false)
                .setTabScrollTitleStyle(tabScrollTitleStyle)
                .bind(ll_tab_scroll_root, customScrollView);


        // The image is only shown for a non-blank map URL; otherwise it is set to GONE so it takes
        // no space. Glide shows defalut_pic while loading and icon_default_deal if loading fails.
        if (!StringUtils.isTrimEmpty(newHouseForDetail.getMapUrl())) {
            iv_house_overview.setVisibility(View.VISIBLE);
            Glide.with(this).load(newHouseForDetail.getMapUrl()).placeholder(R.drawable.defalut_pic).error(R.drawable.icon_default_deal).into(iv_house_overview);
        } else {
            iv_house_overview.setVisibility(View.GONE);
        }

        // Advantage and scale fall back to "暂无" in grey #AAAAAA and show real text in dark
        // #222222. The facility fields below use checkEmpty's "- -" instead and keep their default
        // colour.
        if (StringUtils.isTrimEmpty(newHouseForDetail.getProductAdvantage())) {
            tv_advantage.setText("暂无");
            tv_advantage.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            tv_advantage.setText(newHouseForDetail.getProductAdvantage());
            tv_advantage.setTextColor(Color.parseColor("#222222"));
        }

        if (StringUtils.isTrimEmpty(newHouseForDetail.getPropertyOverview())) {
            tv_scale.setText("暂无");
            tv_scale.setTextColor(Color.parseColor("#AAAAAA"));
        } else {
            tv_scale.setText(newHouseForDetail.getPropertyOverview());
            tv_scale.setTextColor(Color.parseColor("#222222"));
        }

        tv_business.setText(checkEmpty(newHouseForDetail.getStore()));
        tv_school.setText(checkEmpty(newHouseForDetail.getEducation()));
        tv_supermarket.setText(checkEmpty(newHouseForDetail.getSupermarket()));
        tv_bank.setText(checkEmpty(newHouseForDetail.getBank()));
        tv_park.setText(checkEmpty(newHouseForDetail.getPark()));
        tv_hospital.setText(checkEmpty(newHouseForDetail.getHospital()));
    }

    /**
     * Returns "- -" for null or whitespace-only input and otherwise the original string untrimmed.
     * For example, "  " gives "- -", while " 银行 " is returned with its spaces.
     */
    private String checkEmpty(String s) {
        if (s == null || s.trim().isEmpty()) {
            return "- -";
        }
        return s;
    }

    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.new_title_bar_color));
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);

        String newHouseTitle = getIntent().getStringExtra("title");
        // Falls back to "楼盘介绍" only for a null or exactly empty extra; a whitespace-only title is
        // shown as given.
        if (newHouseTitle == null || newHouseTitle.equals("")) {
            newHouseTitle = "楼盘介绍";
        }

        title_bar_centre.setText(newHouseTitle);
        title_bar_centre.setTextColor(Color.BLACK);
        title_line.setVisibility(View.VISIBLE);
    }

    /**
     * xUtils routes clicks on the back view here, and tapping it closes the screen.
     */
    @OnClick({
            R.id.title_bar_leftback_black
    })
    private void OnClick(View v) {
        if (v.getId() == R.id.title_bar_leftback_black) {
            finish();
        }
    }

}
