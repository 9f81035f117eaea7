/*
 * Renders one card for each element of the list supplied by the config's ModelBuilder. Name,
 * description, picture, price and the VR and video badges all come through the builder's abstract
 * getters. Elements that are NearbyCommunityBean can also replace the price text with a reference
 * price and show a reference marker. setConfig ignores null; otherwise it stores the config,
 * clears the container and adds cards in list order. Taps pass the tapped element to the config's
 * OnEstateItemClickListener, if one is set.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.nearbyEstate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateDetailBean;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.view.AnimationImageView;

import java.util.List;

/**
 * 附近的楼盘
 */
public class NearbyEstateView extends LinearLayout {

    private LinearLayout ll_nearby_estate_root;//附近楼盘标签
    /**
     * The click listener reads the item listener from this config when a tap happens, so a
     * listener set on the same config after setConfig still receives taps.
     */
    private NearbyEstateConfig config;

    public NearbyEstateView(Context context) {
        super(context);
        init();
    }


    public NearbyEstateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearbyEstateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the container layout and caches its root; this must happen before setConfig, which
     * adds cards to ll_nearby_estate_root.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_second_nearby_estate, this);
        ll_nearby_estate_root = (LinearLayout) findViewById(R.id.ll_nearby_estate_root);
    }

    /**
     * 设置配置信息,刷新自己
     * 在代码中创建控件引用并赋值，在此处填充数据，此处刷新数据
     *
     * @param config 设置配置
     */
    public void setConfig(NearbyEstateConfig config) {
        if (config != null) {
            this.config = config;
            setData();
        }
    }

    private void setData() {
        setSelectData();
    }


    /**
     * 设置楼盘数据
     */
    private void setSelectData() {
        // The list is raw, so each element goes to the builder as Object. The config must carry a
        // non-null ModelBuilder here.
        List nearbyDepartmentList = config.getModelBuilder().getNearbyDepartmentList();
        // The container is cleared before the empty check, so a null or empty list removes earlier
        // cards.
        ll_nearby_estate_root.removeAllViews();
        if (nearbyDepartmentList == null || nearbyDepartmentList.size() <= 0)
            return;
        // The if/else below reassigns this flag for each element, so one community's reference
        // price never carries over to the next card.
        boolean hasReferencePrice = false;
        int size = nearbyDepartmentList.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every card shares this one params object, which gives it a 12dp right margin.
        params.rightMargin = DensityUtil.dip2px(config.getContext(), 12);
        for (int i = 0; i < size; i++) {
            // Inflated with a null parent, so the shared params replace the item root's own layout
            // params at addView.
            View view = View.inflate(config.getContext(), R.layout.layout_second_nearby_estate_item, null);
            TextView tvEstateName = (TextView) view.findViewById(R.id.tv_estate_name);// 楼盘名称
            TextView tvEstateDes = (TextView) view.findViewById(R.id.tv_estate_des);// 描述
            TextView tvEstateAveragePrice = (TextView) view.findViewById(R.id.tv_estate_average_price);// 平均价格
            TextView tvEstateAveragePriceUnit = (TextView) view.findViewById(R.id.tv_estate_average_price_unit);
            // 装修信息
            TextView tvStrHousInfo = (TextView) view.findViewById(R.id.tv_str_housInfo);

            RoundImageView ivPicture = (RoundImageView) view.findViewById(R.id.iv_picture);
            // Besides going through the builder, elements of type NearbyCommunityBean also supply
            // the reference price and decoration info. Other element types skip both.
            final Object row = nearbyDepartmentList.get(i);
            final EstateDetailBean.DataBean.NearbyCommunityBean community = row instanceof EstateDetailBean.DataBean.NearbyCommunityBean ? (EstateDetailBean.DataBean.NearbyCommunityBean) row : null;

            // Uses the view's context, while inflation uses the config's context. The placeholder
            // and error drawables differ.
            Glide.with(getContext()).load(config.getModelBuilder().getPicture(row))
                    .placeholder(R.drawable.defalut_pic).centerCrop()
                    .error(R.drawable.icon_default_deal)
                    .into(ivPicture);
            tvEstateName.setText(config.getModelBuilder().getEstateName(row));
            tvEstateDes.setText(config.getModelBuilder().getEstateDes(row));

            //判断是否有参考均价
            if (community != null && !TextUtils.isEmpty(community.getReferenceAveragePrice())
                    && !"0".equals(community.getReferenceAveragePrice())
                    ) {
                hasReferencePrice = true;
            } else {
                hasReferencePrice = false;
            }

            // getAveragePrice must not return null, because equals is called on its result. A
            // value of "0" shows "价格待定" with an empty unit; for example, "8000" shows "8000"
            // followed by getAveragePriceUnit.
            tvEstateAveragePrice.setText(config.getModelBuilder().getAveragePrice(row).equals("0") ? "价格待定" : config.getModelBuilder().getAveragePrice(row));
            // The unit decision repeats the same "0" test, so the price and unit views stay
            // consistent with each other.
            tvEstateAveragePriceUnit.setText(config.getModelBuilder().getAveragePrice(row).equals("0") ? "" : config.getModelBuilder().getAveragePriceUnit(row));
            //房价参考走这个
            if (hasReferencePrice) {
                // Only the price text is replaced, and the unit set just above stays. For example,
                // an average price of "0" with a reference price of "12000" shows "12000" with an
                // empty unit.
                tvEstateAveragePrice.setText(community.getReferenceAveragePrice());
            }
            //装修信息
            if (community != null)
                tvStrHousInfo.setText(community.getStrHousInfo());
            //房价参考标
            TextView tvPriceGg = (TextView) view.findViewById(R.id.tv_price_gg);
            // The reference-price marker is shown only when this card's reference price was used.
            tvPriceGg.setVisibility(hasReferencePrice ? VISIBLE : GONE);
            view.setOnClickListener(new MyOnClickListener(ClickType.TYPE_ITEM, row, i));

            AnimationImageView ivVrIcon = (AnimationImageView) view.findViewById(R.id.iv_vr_icon);
            ImageView ivVideo = (ImageView) view.findViewById(R.id.iv_video);
            ivVrIcon.setVisibility(config.getModelBuilder().isVr(row) ? View.VISIBLE : View.GONE);
            ivVideo.setVisibility(config.getModelBuilder().isHaveVideo(row) ? View.VISIBLE : View.GONE);

            ll_nearby_estate_root.addView(view, params);
        }
    }

    /**
     * Carries the element captured when the card was built, so a tap reports the element that card
     * was rendered from.
     */
    private class MyOnClickListener implements OnClickListener {
        private ClickType type;
        private Object row;
        private int position;

        public MyOnClickListener(ClickType type, Object row, int position) {
            this.type = type;
            this.row = row;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case TYPE_ITEM:
                    // With no estate-item listener on the config, the tap is ignored.
                    if (config.getOnEstateItemClickListener() != null)
                        config.getOnEstateItemClickListener().onEstateItemClick(row);
                    break;
            }
        }
    }

    private enum ClickType {
        TYPE_ITEM
    }

    private String checkEmpty(String string) {
        return string == null || string.trim().isEmpty() ? "- -" : string;
    }
}
