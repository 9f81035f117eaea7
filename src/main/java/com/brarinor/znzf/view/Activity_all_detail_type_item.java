/*
 * A listing overview block showing price, layout and area, plus an icon that opens a loan
 * calculator. setAllDetailTypeItemData stores the calculator URL, picks the price label from the
 * listing type, and hides the calculator for rent and deal listings. A tap on the icon then
 * launches WebViewActivity with that stored URL. The setter has to run before a tap, or the URL
 * extra is null.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 描述：这是二手房详情房源概况户型展示；
 */
public class Activity_all_detail_type_item extends RelativeLayout {

    /**
     * Each value view has a matching key view; only the price key is relabelled by type.
     */
    @ViewInject(R.id.textView_price)            //售价
    private TextView textView_price;
    @ViewInject(R.id.textView_price_key)        //售价key值
    private TextView textView_price_key;
    @ViewInject(R.id.textView_house_type)       //户型
    private TextView textView_house_type;
    @ViewInject(R.id.textView_house_type_key)   // 户型key值
    private TextView textView_house_type_key;
    @ViewInject(R.id.textView_area)             //面积
    private TextView textView_area;
    @ViewInject(R.id.textView_area_key)         //面积key值
    private TextView textView_area_key;
    @ViewInject(R.id.textView_instalment_credit)//首付
    private TextView textView_instalment_credit;
    @ViewInject(R.id.relative_calculator)       //计算器
    private RelativeLayout relative_calculator;
    @ViewInject(R.id.imageView_calculator1)
    private ImageView imageView_calculator1;

    private Context context;
    public Activity_all_detail_type_item(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        InitUI();
    }
    private void InitUI() {
        ViewUtils.inject(View.inflate(getContext(), R.layout.activity_all_detail_type_item, this), this);  // 加载布局
    }
    /**
     * xUtils binds this private method to clicks on the icon when inject runs in InitUI.
     */
    @OnClick({R.id.imageView_calculator1})
    private void onClick(View view){
        if (view.getId()==R.id.imageView_calculator1){//计算器
            Intent intent=new Intent(context,WebViewActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("type","dkjsq");
            bundle.putString("title","");
            // This is null if the icon is tapped before setAllDetailTypeItemData has run.
            bundle.putString("url",loansUrl);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
    private String loansUrl;
    public void setAllDetailTypeItemData(SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfoBean,String type,String loansUrl){
        this.loansUrl=loansUrl;
        LogUtils.i("详：：：：：：：："+type);
        // A null type or an unrecognised type falls back to the generic price label, and the
        // calculator keeps its layout visibility.
        if (type!=null){
            if (type.equals("SECOND")){
                textView_price_key.setText("售价");
                // Only "SECOND" fills the down-payment text; the empty-string prefix turns a null
                // value into the text "null".
                textView_instalment_credit.setText(""+esfInfoBean.getDownPaymentInfo());
            }else if (type.equals("RENT")){
                textView_price_key.setText("租价");
                // Visibility is only ever set to GONE in this method, so a later bind with another
                // type does not bring the calculator back.
                relative_calculator.setVisibility(GONE);
            }else if (type.equals("MAKE")){
                textView_price_key.setText("成交价");
                relative_calculator.setVisibility(GONE);
            }else {
                textView_price_key.setText("价格");
            }
        }else {
            textView_price_key.setText("价格");
        }
        // Price, layout and area are filled for every type.
        textView_price.setText(esfInfoBean.getStrPrice());
        textView_house_type.setText(esfInfoBean.getHouse());
        textView_area.setText(esfInfoBean.getStrSquare());
    }
    public void detailItem1OnDestroy(){

    }
}
