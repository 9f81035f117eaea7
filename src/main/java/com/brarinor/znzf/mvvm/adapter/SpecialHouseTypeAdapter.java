/*
 * Lists the house types of one property. Each card shows a picture, a layout or area label and a
 * price. A tap on the card opens the house type detail page for that item, together with the
 * houseId given at construction.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.SpecialHouseTypeBean;
import com.brarinor.znzf.utils.JumpUtils;

import java.util.List;

public class SpecialHouseTypeAdapter extends BaseQuickAdapter<SpecialHouseTypeBean, BaseViewHolder> {

    /**
     * Context supplied by the caller, used for the detail-page jump. Image loading uses the base
     * class's mContext instead.
     */
    private Context context;
    private String  houseId;

    public SpecialHouseTypeAdapter(Context context, int layoutResId, @Nullable List<SpecialHouseTypeBean> data, String houseId) {
        super(layoutResId, data);
        this.context = context;
        this.houseId = houseId;
    }


    @Override
    protected void convert(BaseViewHolder helper, SpecialHouseTypeBean item) {
        Glide.with(mContext).load(item.getPropertyImg()).error(R.drawable.defalut_pic).into((ImageView) helper.getView(R.id.iv_pic));
        // The ftw text is shown unless it is null, empty or exactly 0房0厅0卫. In those cases the
        // area text is shown instead.
        if (!TextUtils.isEmpty(item.getFtw()) && !item.getFtw().equals("0房0厅0卫")){
            helper.setText(R.id.tv_house_type,item.getFtw());
        }else {
            helper.setText(R.id.tv_house_type,item.getHxShowArea());
        }
        helper.setText(R.id.tv_total_price,item.getHxShowPrice());


        helper.getView(R.id.card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToNewHouseTypeDetail(context, item.getId() + "", "", houseId);

            }
        });

    }

}
