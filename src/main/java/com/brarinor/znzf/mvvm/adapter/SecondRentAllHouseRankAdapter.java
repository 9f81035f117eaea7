/*
 * Binds one ranking list that can hold two kinds of HouseBean. CommunityBean rows show an estate's
 * picture, name, sale and rent counts, build year and average price, and they open the estate
 * detail page. HouseSecondListBean rows show a listing's picture, name, area and plate, layout and
 * rent, and they open the listing detail page. After either branch, the rank badge is set from the
 * row's layout position: distinct icons for the first three places, a shared icon for fourth and
 * fifth, and no badge from sixth place on.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;

import java.util.List;

public class SecondRentAllHouseRankAdapter extends BaseQuickAdapter<HouseBean, BaseViewHolder> {
    public SecondRentAllHouseRankAdapter(int layoutResId, @Nullable List<? extends HouseBean> data) {
        // The generic cast is unchecked at runtime. It lets callers pass a list of a single
        // subtype, such as CommunityBean, as the same list object.
        super(layoutResId, (List<HouseBean>) data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseBean houseBean) {
        LinearLayout ll_item_rank = helper.getView(R.id.ll_item_rank);

        // The two instanceof checks are separate ifs. A bean of neither type skips both, so only
        // the rank badge below is updated for it.
        if (houseBean instanceof CommunityBean) {
            /*===========================小区排行适配器==============================*/
            CommunityBean communityBean = (CommunityBean) houseBean;
            //房源图片
            Glide.with(mContext).load(communityBean.getPropertyImg()).error(R.drawable.defalut_pic).into((ImageView) helper.getView(R.id.iv_pic));
            //房产名称
            helper.setText(R.id.tv_name, communityBean.getPropertyName());
            //在售在租套数
            helper.setText(R.id.tv_sale_state, "在售" + communityBean.getSaleCount() + "套" + "/在租" + communityBean.getRentCount() + "套");
            //竣工时间
            helper.setText(R.id.tv_time, communityBean.getYear() + "年建成");

            String averagePrice = communityBean.getAveragePrice();
            String averagePriceUnit = communityBean.getAveragePriceUnit();
            // When the average price is null or empty, only the unit text is shown. Otherwise the
            // text is 均价 followed by the price and the unit, so price 52000 with unit U reads
            // 均价52000U.
            if (TextUtils.isEmpty(averagePrice)) {
                helper.setText(R.id.tv_price, averagePriceUnit);
            } else {
                helper.setText(R.id.tv_price, "均价" + averagePrice + averagePriceUnit);
            }

            ll_item_rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("小区：：" + new Gson().toJson(houseBean));
                    // getIsOldEstate is appended to an empty string to pass it as text, while the
                    // estate id is passed as it is.
                    JumpUtils.jumpToSecondEstateDetail(mContext, communityBean.getIsOldEstate() + "", communityBean.getId());
                }
            });
        }
        // Uses the same view ids as the estate branch, so one item layout serves both kinds of
        // row.
        if (houseBean instanceof HouseSecondListBean) {
            /*===========================房源排行适配器==============================*/
            HouseSecondListBean houseSecondListBean = (HouseSecondListBean) houseBean;
            //房源图片
            Glide.with(mContext).load(houseSecondListBean.getPropertyImg()).error(R.drawable.defalut_pic).into((ImageView) helper.getView(R.id.iv_pic));
            //小区名称
            helper.setText(R.id.tv_name, houseSecondListBean.getPropertyName());
            //区域-板域
            helper.setText(R.id.tv_sale_state, houseSecondListBean.getAreaName() + "-" + houseSecondListBean.getPlateName());
            //房型
            helper.setText(R.id.tv_time, houseSecondListBean.getFtw());
            //租金
            helper.setText(R.id.tv_price, houseSecondListBean.getRentPrice() + houseSecondListBean.getRentPriceUnit());

            ll_item_rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listing id is converted to a string by appending it to an empty string,
                    // and the third argument is passed as an empty string.
                    JumpUtils.jumpToSecondHouseDetail(mContext, houseSecondListBean.getId() + "", "");
                }
            });
        }

        RelativeLayout rl_tag = helper.getView(R.id.rl_tag);
        // Set visible on every bind because a recycled view may come from a row past fifth place,
        // where the badge was hidden.
        rl_tag.setVisibility(View.VISIBLE);
        // Layout position is zero-based, so tv_position shows position + 1. Position 0 shows 1
        // with the first-place icon, and positions 3 and 4 show 4 and 5 with the same
        // icon_ranking4.
        if (helper.getLayoutPosition() == 0) {
            helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_one);
            helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
        } else if (helper.getLayoutPosition() == 1) {
            helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_tow);
            helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
        } else if (helper.getLayoutPosition() == 2) {
            helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_thr);
            helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
        } else if (helper.getLayoutPosition() == 3) {
            helper.setImageResource(R.id.iv_tag, R.mipmap.icon_ranking4);
            helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
        } else if (helper.getLayoutPosition() == 4) {
            helper.setImageResource(R.id.iv_tag, R.mipmap.icon_ranking4);
            helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
        } else {
            // From position 5 (sixth place) on, the badge is hidden and tv_position keeps its last
            // text, which cannot be seen.
            rl_tag.setVisibility(View.GONE);
        }
    }
}
