/*
 * Shows a full-page list of gold-medal advisers in a CommentsView2 under a black-text title bar.
 * onCreate injects the layout and views, reads houseId, propertyId and typeSource from the intent,
 * and then fills the view. For SHOP or OFFICE it passes the serialized house info and deal users
 * directly; any other or missing type makes the view fetch brokers by house and property id. An
 * optional chat "params" extra is forwarded afterwards, and Glide's memory cache is cleared when
 * the page is destroyed.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.category.newHouseDetail.view.CommentsView2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.activity_new_house_comments_details)
public class NewHouseCommentsDetailsActivity extends Activity {

    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.commentsView)
    private CommentsView2 commentsView;
    private String houseId;
    private String propertyId;
    private String typeSource;//区分二手房，二手商铺，二手写字楼
    private SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfo;
    private List<SecondBuildingDetailInfo.DataBean.DealUserListBean> dealUserList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initTitle and setData, because the view fields stay null
        // until it runs.
        ViewUtils.inject(this);
        houseId = getIntent().getStringExtra("houseId");
        propertyId = getIntent().getStringExtra("propertyId");
        typeSource = getIntent().getStringExtra("typeSource");
        // Only SHOP and OFFICE read the serialized extras; for any other type esfInfo and
        // dealUserList stay null and are never used.
        if (typeSource != null) {
            if (typeSource.equals("SHOP") || typeSource.equals("OFFICE")) {
                // The key is "esInfo", so the caller must put the object under exactly that name.
                esfInfo = (SecondBuildingDetailInfo.DataBean.EsfInfoBean) getIntent().getSerializableExtra("esInfo");
                dealUserList = (List<SecondBuildingDetailInfo.DataBean.DealUserListBean>) getIntent().getSerializableExtra("dealUserList");
            }
        }
        initTitle();
        setData();
    }

    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.new_title_bar_color));
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setText("金牌顾问");
        title_bar_centre.setTextColor(Color.BLACK);
    }


    /**
     * xUtils binds this method to the listed ids. Only the back button is listed, and it closes
     * the page.
     */
    @OnClick({R.id.title_bar_leftback_black})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                this.finish();
                break;
            default:
                break;
        }
    }


    private void setData() {
        if (typeSource != null) {
            if (typeSource.equals("SHOP") || typeSource.equals("OFFICE")) {
                // The three-argument setData passes isNeedUp = true, so every adviser is listed
                // and the view's own title row is hidden.
                commentsView.setData(typeSource, esfInfo, dealUserList);
            } else {
                commentsView.requestData(houseId, propertyId);
            }
        } else {
            commentsView.requestData(houseId, propertyId);
        }

        // instanceof already rejects null. The cast passes the chat parameters to the view, which
        // hands them to its adapter and its "all comments" jump.
        if (getIntent().hasExtra("params") &&getIntent().getSerializableExtra("params")!=null&& getIntent().getSerializableExtra("params") instanceof ChatHouseInfoParams){
            commentsView.setParams((ChatHouseInfoParams) getIntent().getSerializableExtra("params"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Glide's in-memory image cache when this page closes.
        Glide.get(this).clearMemory();
    }
}
