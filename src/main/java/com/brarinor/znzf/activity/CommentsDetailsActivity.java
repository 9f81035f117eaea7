/*
 * Shows a list of advisor comments for one listing through a CommentsView, under a fixed
 * black-on-color title bar. onCreate reads the intent extras first, then builds the title, then
 * fills the view. For SHOP or OFFICE sources it hands the view the detail bean and deal-user list
 * that came with the intent. For any other source it lets the view request the data itself by
 * house and property id. Optional chat parameters are forwarded to the view, and Glide's memory
 * cache is cleared when the screen is destroyed.
 */
package com.brarinor.znzf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.view.CommentsView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.activity_comments_details)
public class CommentsDetailsActivity extends StatusBarActivity {

    /**
     * Read only by the branch that is neither SHOP nor OFFICE, where CommentsView requests its
     * data by these two ids.
     */
    private String houseId;
    private String propertyId;
    @ViewInject(R.id.commentsView)
    private CommentsView commentsView;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    private List<SecondBuildingDetailInfo.DataBean.DealUserListBean> dealUserList;
    private SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfo;
    private String typeSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before initTitle and setData, because both dereference the
        // injected views.
        ViewUtils.inject(this);
        houseId = getIntent().getStringExtra("houseId");
        propertyId = getIntent().getStringExtra("propertyId");
        typeSource = getIntent().getStringExtra("typeSource");
        // The bean is read from the extra key "esInfo". If either extra is missing, the field
        // stays null and setData passes that null on to the view.
        if (typeSource != null && (typeSource.equals("SHOP") || typeSource.equals("OFFICE"))) {
            esfInfo = (SecondBuildingDetailInfo.DataBean.EsfInfoBean) getIntent().getSerializableExtra("esInfo");
            dealUserList = (List<SecondBuildingDetailInfo.DataBean.DealUserListBean>) getIntent().getSerializableExtra("dealUserList");
        }
        initTitle();
        setData();
    }

    /**
     * 给titleBar赋值
     */
    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.new_title_bar_color));
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setText("金牌顾问");
        title_bar_centre.setTextColor(Color.BLACK);
    }

    @OnClick({R.id.title_bar_leftback_black})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
        }
    }

    private void setData() {
        // This is the same test as in onCreate, so the fields read there are exactly the ones
        // passed on. For example, "SHOP" calls setData, while a null or any other value calls
        // requestData.
        if (typeSource != null && (typeSource.equals("SHOP") || typeSource.equals("OFFICE"))) {
            commentsView.setData(typeSource, esfInfo, dealUserList);
        } else {
            commentsView.requestData(houseId, propertyId);
        }
        //设置聊天界面跳转params
        if (getIntent().hasExtra("params") && getIntent().getSerializableExtra("params") != null && getIntent().getSerializableExtra("params") instanceof ChatHouseInfoParams) {
            commentsView.setParams((ChatHouseInfoParams) getIntent().getSerializableExtra("params"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops Glide's in-memory image cache as the screen goes away.
        Glide.get(this).clearMemory();
    }
}
