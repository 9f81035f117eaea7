/*
 * Fills a carousel-style house card for each item, where view type 4 items are cast to
 * HouseLuxuryListBean and type 16 items to CommunityBean, both in one shared layout. convert first
 * writes the "n/total" label through setNormal and then fills image, title, price, address, area
 * and click target for the item's type. Each type reads one of two sets of fields: when the
 * primary price (getPrice or getAveragePrice) is non-null it uses the area/plate getters,
 * otherwise the property-prefixed getters and the small picture URL. Each item's type value must
 * match its class, or the casts in convert throw.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.JumpUtils;

import java.util.List;

public class HouseCardAdapter extends BaseMultiItemQuickAdapter<HouseBean, BaseViewHolder> {

    public HouseCardAdapter(List<? extends HouseBean> data) {
        // The unchecked cast accepts a list of any HouseBean subtype; nothing checks element
        // classes here, so convert's casts depend on each item reporting the right type.
        super((List<HouseBean>) data);

        // Both types inflate the same card layout, so the two cases differ only in which bean
        // fields convert copies into it.
        addItemType(4, R.layout.item_news_house_card);
        addItemType(16, R.layout.item_news_house_card);
    }


    @Override
    protected void convert(BaseViewHolder holder, HouseBean item) {
        setNormal(holder, item);

        switch (holder.getItemViewType()) {
            case 4: {
                HouseLuxuryListBean bean = (HouseLuxuryListBean) item;
                // The error drawable replaces the picture when loading fails; the null-price
                // branch below starts a second load from the small picture URL into the same view.
                Glide.with(mContext).load(bean.getPropertyImg()).error(R.drawable.defalut_pic).into((RoundImageView) holder.getView(R.id.iv_house_pic));
                holder.setText(R.id.tv_video_title, bean.getPropertyName());

                // A non-null price selects the area/plate field set; a null price selects the
                // property-prefixed set.
                if (bean.getPrice() != null) {
                    // An empty unit becomes the "price pending" text; the bean itself is changed,
                    // so the value stays on later binds of the same item.
                    if ("".equals(bean.getPriceUnit())) {
                        bean.setPriceUnit("价格待定");
                    }
                    holder.setText(R.id.tv_price, bean.getPrice());
                    holder.setText(R.id.tv_price_unit, bean.getPriceUnit());

                    // Address is built from area and plate: area "A" with plate "B" gives "A・B",
                    // only one of them gives that one, neither gives an empty string.
                    String t_address = "";
                    if (!TextUtils.isEmpty(bean.getAreaName()) && TextUtils.isEmpty(bean.getPlateName())) {
                        t_address = bean.getAreaName();
                    } else if (!TextUtils.isEmpty(bean.getAreaName()) && !TextUtils.isEmpty(bean.getPlateName())) {
                        t_address = bean.getAreaName() + "・" + bean.getPlateName();
                    }
                    // This separate check covers the empty-area, non-empty-plate case that the
                    // if/else-if above leaves out.
                    if (TextUtils.isEmpty(bean.getAreaName()) && !TextUtils.isEmpty(bean.getPlateName())) {
                        t_address = bean.getPlateName();
                    }
                    holder.setText(R.id.tv_video_add, t_address);
                } else {
                    Glide.with(mContext).load(bean.getSmallPicUrl()).error(R.drawable.defalut_pic).into((RoundImageView) holder.getView(R.id.iv_house_pic));
                    // A "price pending" price is moved into the unit slot and the price is
                    // blanked, so the card shows that text where the unit normally goes; this also
                    // rewrites the bean.
                    if (bean.getPropertyPrice().equals("价格待定")){
                        bean.setPropertyPrice("");
                        bean.setPropertyUnit("价格待定");
                    }
                    holder.setText(R.id.tv_price, bean.getPropertyPrice());
                    holder.setText(R.id.tv_price_unit, bean.getPropertyUnit());

                    String t_address = "";
                    if (!TextUtils.isEmpty(bean.getPropertyArea()) && TextUtils.isEmpty(bean.getPropertyPlate())) {
                        t_address = bean.getPropertyArea();
                    } else if (!TextUtils.isEmpty(bean.getPropertyPlate()) && !TextUtils.isEmpty(bean.getPropertyArea())) {
                        t_address = bean.getPropertyArea() + "・" + bean.getPropertyPlate();
                    }

                    if (TextUtils.isEmpty(bean.getPropertyArea()) && !TextUtils.isEmpty(bean.getPropertyPlate())) {
                        t_address = bean.getPropertyPlate();
                    }
                    holder.setText(R.id.tv_video_add, t_address);

                }

                // The listener is set again on every bind and captures this bean, so a click
                // always opens the item shown in that row.
                holder.setOnClickListener(R.id.rv_house, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty id is filled from getAppHouseId and stored back into the bean
                        // before the detail screen opens.
                        if (TextUtils.isEmpty(bean.getId()))
                            bean.setId(bean.getAppHouseId());
                        JumpUtils.jumpToNewHouseDetail(mContext, bean.getId() + "");
                    }
                });
                // With no minimum area, or a minimum of "0", the prepared square-list text is
                // shown; otherwise a range, e.g. min 80 and max 120 gives "80㎡-120㎡".
                if (TextUtils.isEmpty(bean.getMinSouare()) || "0".equals(bean.getMinSouare())) {
                    holder.setText(R.id.tv_video_area, bean.getSquareList());
                } else {
                    holder.setText(R.id.tv_video_area, bean.getMinSouare() + "㎡" + "-" + bean.getMaxSouare() + "㎡");
                }


                break;
            }
            case 16: {

                // The community case follows the same two-field-set pattern, using the
                // average-price fields when they are present.
                CommunityBean communityBean = (CommunityBean) item;
                Glide.with(mContext).load(communityBean.getPropertyImg()).error(R.drawable.defalut_pic).into((RoundImageView) holder.getView(R.id.iv_house_pic));

                holder.setText(R.id.tv_video_title, communityBean.getPropertyName());

                if (communityBean.getAveragePrice() != null) {
                    holder.setText(R.id.tv_price, communityBean.getAveragePrice());
                    holder.setText(R.id.tv_price_unit, communityBean.getAveragePriceUnit());

                    String t_address = "";
                    if (!TextUtils.isEmpty(communityBean.getAreaName()) && TextUtils.isEmpty(communityBean.getPlateName())) {
                        t_address = communityBean.getAreaName();
                    } else if (!TextUtils.isEmpty(communityBean.getAreaName()) && !TextUtils.isEmpty(communityBean.getPlateName())) {
                        t_address = communityBean.getAreaName() + "・" + communityBean.getPlateName();
                    }
                    if (TextUtils.isEmpty(communityBean.getAreaName()) && !TextUtils.isEmpty(communityBean.getPlateName())) {
                        t_address = communityBean.getPlateName();
                    }
                    holder.setText(R.id.tv_video_add, t_address);
                } else {

                    Glide.with(mContext).load(communityBean.getSmallPicUrl()).error(R.drawable.defalut_pic).into((RoundImageView) holder.getView(R.id.iv_house_pic));
                    // As in type 4, a "price pending" price moves into the unit field and the bean
                    // is changed.
                    if (communityBean.getPropertyPrice().equals("价格待定")){
                        communityBean.setPropertyPrice("");
                        communityBean.setPropertyPriceUnit("价格待定");
                    }
                    holder.setText(R.id.tv_price, communityBean.getPropertyPrice());

                    holder.setText(R.id.tv_price_unit, communityBean.getPropertyPriceUnit());

                    String t_address = "";
                    if (!TextUtils.isEmpty(communityBean.getPropertyArea()) && TextUtils.isEmpty(communityBean.getPropertyPlate())) {
                        t_address = communityBean.getPropertyArea();
                    } else if (!TextUtils.isEmpty(communityBean.getPropertyArea()) && !TextUtils.isEmpty(communityBean.getPropertyPlate())) {
                        t_address = communityBean.getPropertyArea() + "・" + communityBean.getPropertyPlate();
                    }
                    if (TextUtils.isEmpty(communityBean.getPropertyArea()) && !TextUtils.isEmpty(communityBean.getPropertyPlate())) {
                        t_address = communityBean.getPropertyPlate();
                    }
                    holder.setText(R.id.tv_video_add, t_address);
                }
                holder.setOnClickListener(R.id.rv_house, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in type 4, an empty id falls back to the app house id before opening
                        // the second-hand detail screen.
                        if (TextUtils.isEmpty(communityBean.getId()))
                            communityBean.setId(communityBean.getAppHouseId());
                        JumpUtils.jumpToSecondEstateDetail(mContext, "1", communityBean.getId() + "");
                    }
                });

                // Community cards never show the area line; views are recycled only within the
                // same view type, so type 4 cards keep it visible.
                holder.setVisible(R.id.tv_video_area, false);

                break;
            }
        }

    }

    /**
     * Shows the 1-based position over the list size, e.g. the second of five items reads "2/5";
     * with one item or none the label is hidden.
     */
    private void setNormal(BaseViewHolder holder, HouseBean item) {
        TextView textView = holder.getView(R.id.tv_position);
        if (mData.size() > 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setText((holder.getLayoutPosition() + 1) + "/" + mData.size());
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
