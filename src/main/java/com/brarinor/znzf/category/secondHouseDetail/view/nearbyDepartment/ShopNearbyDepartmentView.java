/*
 * Shows a row of property cards, one for each entry in an EstateProperty list, inside the
 * ll_nearby_department_root container that is inflated at construction. setConfig first stores the
 * house type and wdUserId. Only when the config is non-null does it store the config and rebuild
 * every card through setData and setSelectData. A null config keeps the earlier cards and config.
 * Because each card's tap handler reads the houseType and wdUserId fields at tap time, a later
 * setConfig call with a null config still changes which detail screen the existing cards open, and
 * with which wdUserId.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateProperty;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.view.AnimationImageView;

import java.util.List;

public class ShopNearbyDepartmentView extends LinearLayout {

    private LinearLayout ll_nearby_department_root;//内容区域
    private EstateProperty config;
    private String houseType;//house类型
    private String wdUserId;

    public ShopNearbyDepartmentView(Context context) {
        super(context);
        init();
    }

    public ShopNearbyDepartmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopNearbyDepartmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the container layout into this view and caches the root, so it must run before any
     * setConfig call; setSelectData depends on ll_nearby_department_root.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_second_nearby_department, this);
        ll_nearby_department_root = (LinearLayout) findViewById(R.id.ll_nearby_department_root);
    }

    /**
     * 设置配置信息,刷新自己，在代码中创建控件引用并赋值，在此处填充数据，此处刷新数据
     *
     * @param config 配置对象
     */
    public void setConfig(EstateProperty config, String houseType, String wdUserId) {
        this.houseType = houseType;
        this.wdUserId = wdUserId;
        if (config != null) {
            this.config = config;
            setData();
        }
    }

    private void setData() {
        setSelectData();
    }


    /**
     * 设置房源数据
     */
    private void setSelectData() {
        List<EstateProperty.ListBean> list = config.getList();
        // Clearing happens before the empty check, so an empty or null list removes the cards from
        // a previous config instead of leaving them shown.
        ll_nearby_department_root.removeAllViews();
        if (list == null || list.size() <= 0) {
            return;
        }
        final int size = list.size();
        // A single LayoutParams object is shared by every card, which gives each card a 12dp right
        // margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dip2px(getContext(), 12);//设置右间距
        for (int i = 0; i < size; i++) {
            // The item is inflated with a null parent, so the item layout's own root layout params
            // are dropped and the params above take their place at addView.
            final View view = View.inflate(getContext(), R.layout.layout_second_shop_nearby_department_item, null);
            TextView tvLine1 = (TextView) view.findViewById(R.id.tv_line1);// 房源标题
            RoundImageView ivPicture = (RoundImageView) view.findViewById(R.id.iv_picture);
            TextView tvSq = (TextView) view.findViewById(R.id.tv_sq);//面积
            TextView tvRentPrice = (TextView) view.findViewById(R.id.tv_rent_price);//租金
            TextView tvSqPrice = (TextView) view.findViewById(R.id.tv_sq_price);// 平均价格
            final EstateProperty.ListBean row = list.get(i);
            Glide.with(getContext()).load(row.getPropertyImg()).placeholder(R.drawable.icon_default_deal).centerCrop()
                    .error(R.drawable.icon_default_deal)
                    .into(ivPicture);
            tvLine1.setText(row.getPropertyName());
            tvSq.setText(row.getShowSquareArea());
            // 均价处理
            if (row.getPropertyStatus().equals("SALE")) {// 租售类型 SALE=售 RENT=租
                tvRentPrice.setText(row.getPrice() + row.getPriceUnit());
                tvSqPrice.setText(row.getAveragePrice() + row.getAveragePriceUnit());
            } else if (row.getPropertyStatus().equals("RENT")) {
                tvRentPrice.setText(row.getRentPrice() + row.getRentPriceUnit());
                // A rental whose houseType is not "office" shows the average rent. An office
                // rental shows a struck-through original price only when the entry is marked
                // reduced and has a non-empty original price; otherwise tvSqPrice keeps its layout
                // text.
                if (!houseType.equals("office")) {
                    tvSqPrice.setText(row.getAverageRentPrice() + row.getAverageRentPriceUnit());
                } else if (row.isReducePrice() && !TextUtils.isEmpty(row.getOriginalPrice())) {
                    tvSqPrice.setText(row.getOriginalPrice() + row.getOriginalPriceUnit());
                    tvSqPrice.setPaintFlags(tvSqPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                }
            }
            // The listener captures this card's row. A houseType other than "office" or "business"
            // makes the tap do nothing.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击房源进入详情
                    if (houseType.equals("office")) {
                        JumpUtils.jumpToSecondOfficeHouseDetail(getContext(), String.valueOf(row.getId()), row.getPropertyStatus(), wdUserId, null);
                    } else if (houseType.equals("business")) {
                        JumpUtils.jumpToSecondShopHouseDetail(getContext(), String.valueOf(row.getId()), row.getPropertyStatus(), wdUserId, null);
                    }
                }
            });

            AnimationImageView ivVrIcon = (AnimationImageView) view.findViewById(R.id.iv_vr_icon);
            ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);
            // The VR and video badges are GONE rather than INVISIBLE, so a missing badge takes no
            // space in the card.
            ivVrIcon.setVisibility(row.isHaveVr() ? View.VISIBLE : View.GONE);
            ivVideo.setVisibility(row.isHaveVideo() ? View.VISIBLE : View.GONE);

            ll_nearby_department_root.addView(view, params);
        }
    }
}
