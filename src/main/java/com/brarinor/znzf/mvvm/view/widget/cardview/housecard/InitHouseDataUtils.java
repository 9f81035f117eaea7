/*
 * Fills one property page view from the PersonalBean at the given position and wires its two click
 * actions. The text shows the layout and area line, the community name, a valuation or fallback
 * text, the price trend with an arrow icon, and an n/size counter, and Glide loads the community
 * picture. Tapping textView_fp copies a subset of fields into a PropertyTabBean through
 * initTabBean and opens SaleActivity. Tapping ll_add_house copies a larger set and goes through
 * JumpUtils for a result.
 */
package com.brarinor.znzf.mvvm.view.widget.cardview.housecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.SaleActivity;
import com.brarinor.znzf.bean.PersonalBean;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.JumpUtils;

import java.util.List;

public class InitHouseDataUtils {
    public static void initHousedata(final Context context, View view, final int position, final List<PersonalBean> listBean) {
        LinearLayout ll_add_house = view.findViewById(R.id.ll_add_house);
        final TextView textView_name_item = view.findViewById(R.id.textView_name_item);
        TextView ftwTw4Addr = view.findViewById(R.id.tv4);
        TextView tv5Evaluate = view.findViewById(R.id.tv5);
        TextView textView_current_num = view.findViewById(R.id.textView_current_num);
        final ImageView imageView_pic = view.findViewById(R.id.imageView_pic);
        TextView textView_fp = view.findViewById(R.id.textView_fp);

        TextView tv_trend = view.findViewById(R.id.tv_trend);//走势
        ImageView iv_trend = view.findViewById(R.id.iv_trend);//箭头

        // Starts with getFtwSt; the " | " separator is added only if that text is non-empty, so an
        // empty value with an area gives just the area followed by ㎡.
        StringBuilder builder = new StringBuilder();
        builder.append(listBean.get(position).getFtwSt());
        if (listBean.get(position).getSquare() != null) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(FormatUtil.ScientificToGeneralNumber(listBean.get(position).getSquare()) + "㎡");
        }
        ftwTw4Addr.setText(builder.toString());
        textView_name_item.setText(listBean.get(position).getCommunityName());
        // Empty, "0" and "0.0" all show getEvaluateStr; otherwise "123.7" shows as 估价123 followed
        // by getUtil, since the int cast drops the fraction.
        if (listBean.get(position).getEvaluate().isEmpty() || listBean.get(position).getEvaluate().equals("0") || listBean.get(position).getEvaluate().equals("0.0")) {
            tv5Evaluate.setText(listBean.get(position).getEvaluateStr());
        } else {
            tv5Evaluate.setText("估价" + (int) Double.parseDouble(listBean.get(position).getEvaluate()) + listBean.get(position).getUtil());
        }

        //获取涨跌幅数据和升降图片
        if (listBean.get(position).getPriceFloating() != null && !listBean.get(position).getPriceFloating().isEmpty()) {
            // When getPriceFloating is null or empty this block is skipped and the trend text and
            // icon keep whatever the layout defines.
            double changeCommunityPrice = Double.parseDouble(listBean.get(position).getPriceFloating());
            // The sign is dropped here because the arrow icon shows the direction: "-2.5" reads
            // 2.5% with the down icon.
            tv_trend.setText("同小区房源近期走势：" + Math.abs(changeCommunityPrice) + "%");
            // The value -999999 is handled like 0: the flat icon is shown and the percentage set
            // just above is cleared from the text.
            if (changeCommunityPrice == 0 || changeCommunityPrice == -999999) {
                iv_trend.setImageResource(R.mipmap.icon_flat001);
                tv_trend.setText("同小区房源近期走势：");
            } else if (changeCommunityPrice > 0) {//判断图片
                //涨
                iv_trend.setImageResource(R.mipmap.icon_up001);
            } else {
                //跌
                iv_trend.setImageResource(R.mipmap.icon_down001);
            }
        }
        // Position 0 of a 3-item list renders as 1/3, with only the 1 in black.
        textView_current_num.setText(Html.fromHtml("<font color=black>" + (position + 1) + "</font>" + "/" + listBean.size()));

        // The same default picture is shown while loading and when loading fails.
        Glide.with(context).load(listBean.get(position).getCommunityPicUrl()).placeholder(R.drawable.defalut_pic).
                error(R.drawable.defalut_pic).into(imageView_pic);
        // The listener captures position and the list, so it reads the list as it stands at click
        // time, not as it was when the page was built.
        textView_fp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyTabBean bean = new PropertyTabBean();
                initTabBean(listBean, position, bean);
                // SaleActivity receives the subset bean along with fixed where and type extras.
                Intent intent = new Intent(context, SaleActivity.class);
                intent.putExtra("where", "fristFragment");
                intent.putExtra("type", "SALE");
                intent.putExtra("property_data", bean);
                context.startActivity(intent);
            }
        });

        // Copies more than initTabBean does, adding id, communityId, picture URL and isOldEstate.
        ll_add_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyTabBean bean = new PropertyTabBean();
                bean.setCommunityName(listBean.get(position).getCommunityName());
                bean.setCommunityAddr(listBean.get(position).getCommunityAddr());
                bean.setId(listBean.get(position).getId());
                bean.setCommunityId(listBean.get(position).getCommunityId());
                bean.setSquare(listBean.get(position).getSquare());
                bean.setCountF(listBean.get(position).getCountF());
                bean.setCountT(listBean.get(position).getCountT());
                bean.setCountW(listBean.get(position).getCountW());
                bean.setFtwSt(listBean.get(position).getFtwSt());
                bean.setFloor(listBean.get(position).getFloor());
                bean.setEvaluateStr(listBean.get(position).getEvaluateStr());

                bean.setCommunityPicUrl(listBean.get(position).getCommunityPicUrl());
                bean.setFloorCount(listBean.get(position).getFloorCount());
                bean.setIsOldEstate(listBean.get(position).getIsOldEstate());

                // The context is cast to Activity for the for-result jump, so a page built with a
                // non-Activity context throws ClassCastException on this click; the n/size label
                // matches the page counter.
                JumpUtils.jumpToMyHousingPropertyDetailForResult(((Activity) context), "" + (position + 1) + "/" + listBean.size(), bean);
            }
        });
    }

    /**
     * Copies the ten fields the sale screen is given, leaving out id, communityId, picture URL and
     * isOldEstate; within this code only the textView_fp click calls it.
     */
    private static void initTabBean(List<PersonalBean> listBean, int position, PropertyTabBean bean) {
        bean.setCommunityName(listBean.get(position).getCommunityName());
        bean.setSquare(listBean.get(position).getSquare());
        bean.setFtwSt(listBean.get(position).getFtwSt());
        bean.setFloor(listBean.get(position).getFloor());
        bean.setFloorCount(listBean.get(position).getFloorCount());
        bean.setCountF(listBean.get(position).getCountF());
        bean.setCountT(listBean.get(position).getCountT());
        bean.setCountW(listBean.get(position).getCountW());
        bean.setCommunityAddr(listBean.get(position).getCommunityAddr());
        bean.setEvaluateStr(listBean.get(position).getEvaluateStr());
    }
}
