/*
 * Price rows for a shop or office listing, each built as HTML with a fixed-width label and a
 * styled value. With "SALE" it shows total price and unit price. With "RENT", a new listing shows
 * only the unit rent in the first row, and any other listing shows monthly rent and unit rent. The
 * area row is filled for every type. Other types leave the price rows as they were, and a null
 * type throws at the first equals.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 *描述：这是二手铺，写字楼；
 */
public class Activity_detail_shop_office_price_item extends RelativeLayout {


    @ViewInject(R.id.textView_price1)
    private TextView textView_price1;
    @ViewInject(R.id.textView_price2)
    private TextView textView_price2;
    @ViewInject(R.id.textView_area)
    private TextView textView_area;

    private Context context;
    public Activity_detail_shop_office_price_item(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        InitUI();
    }
    private void InitUI() {
        ViewUtils.inject(View.inflate(getContext(), R.layout.activity_detail_shop_office_price_item, this), this);  // 加载布局
    }

    public void setAllDetailTagItem(SecondBuildingDetailInfo.DataBean.EsfInfoBean esfInfoBean,String  type){
        // The match is case-sensitive, and type must not be null.
        if (type.equals("SALE")){
            textView_price1.setVisibility(VISIBLE);
            textView_price2.setVisibility(VISIBLE);
            // Eight &nbsp; between the two characters make each label as wide as the others, since
            // HTML would collapse plain spaces. The main value is red and bold, the secondary one
            // grey.
            textView_price1.setText(Html.fromHtml("总&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;价："+"<font color=#e82837><b>"+esfInfoBean.getStrPrice()+"</b></font>"));
            textView_price2.setText(Html.fromHtml("单&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;价："+"<font color=#888888><b>"+esfInfoBean.getStrPriceUnit()+"</b></font>"));
        }else  if (type.equals("RENT")){
            // isNew decides between one rent row and two.
            if (esfInfoBean.isNew()){
                textView_price1.setVisibility(VISIBLE);
                // The second row is hidden because only one rent value is shown.
                textView_price2.setVisibility(GONE);
                textView_price1.setText(Html.fromHtml("租&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;价："+"<font color=#e82837><b>"+esfInfoBean.getStrRentPriceUnit()+"</b></font>"));
            }else{
                textView_price1.setVisibility(VISIBLE);
                textView_price2.setVisibility(VISIBLE);
                textView_price1.setText(Html.fromHtml("月&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;租："+"<font color=#e82837><b>"+esfInfoBean.getStrRentPrice()+"</b></font>"));
                textView_price2.setText(Html.fromHtml("租&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;价："+"<font color=#888888><b>"+esfInfoBean.getStrRentPriceUnit()+"</b></font>"));
            }
        }
        // This runs for every type, including those that match neither branch.
        textView_area.setText(Html.fromHtml("面&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;积："+"<font color=#888888><b>"+esfInfoBean.getStrSquare()+"</b></font>"));
    }
    /**
     * Empty hook; nothing to release.
     */
    public void detailItem1OnDestroy(){

    }
}
