/*
 * An estate summary block that fills the estate name, an "area-address" line and the average
 * reference price from a listing bean, and stores the bean's coordinates in lat and lng. The
 * layout is inflated and its views bound in the constructor.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 描述：这是小区详情定位展示；
 */
public class Activity_housing_estate_detail_tag_item extends RelativeLayout {

    
    @ViewInject(R.id.textView_title_name)
    private TextView textView_title_name;
    @ViewInject(R.id.textView_address)           //地址
    private TextView textView_address;
    @ViewInject(R.id.textView_reference_price)   //参考价格
    private TextView textView_reference_price;
    @ViewInject(R.id.textView_textView_reference_price_key)
    private TextView textView_textView_reference_price_key;
    private Context context;
    public Activity_housing_estate_detail_tag_item(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        InitUI();
    }
    private void InitUI() {
        // The layout used is activity_second_estate_type_item, so the injected ids must exist in
        // that layout, or the fields stay null.
        ViewUtils.inject(View.inflate(getContext(), R.layout.activity_second_estate_type_item, this), this);  // 加载布局
    }
    /**
     * Coordinates of the most recently bound bean.
     */
    double lat;
    double lng;
    public void setAllDetailTagItem(SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfoBean,String  type){
      lng = esfInfoBean.getLng();
        lat = esfInfoBean.getLat();
        textView_title_name.setText(esfInfoBean.getEstateName());
        // The two parts are joined with a hyphen: area "A" and address "B" give "A-B", and a null
        // part prints as "null".
        textView_address.setText(esfInfoBean.getAreaName()+"-"+esfInfoBean.getEstateAddr());
        textView_reference_price.setText(esfInfoBean.getStrAvgPrice());
    }
    public void detailItem1OnDestroy(){

    }
}
