/*
 * Shows commuting-way options in a list where one row, the index stored in mPosition, is drawn as
 * selected with its selected icon, highlighted background and accent text colour. Every other row
 * uses the unselected icon and style. Callers move the highlight with setmPosition, which rebinds
 * every row.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.CommutingWayBean;

import java.util.List;

public class SearchCommutingAdapter extends BaseQuickAdapter<CommutingWayBean,BaseViewHolder> {
    public SearchCommutingAdapter(int layoutResId, @Nullable List<CommutingWayBean> data) {
        super(layoutResId, data);
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        // All rows are rebound because the previously selected row also has to be redrawn in the
        // unselected style.
        notifyDataSetChanged();
    }

    /**
     * Starts at 0, so the first row appears selected before any call to setmPosition.
     */
    private int mPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper,CommutingWayBean item){
        helper.setText(R.id.tv_way,item.getName());
        helper.addOnClickListener(R.id.ll_data);
        LinearLayout relativeLayout = helper.getView(R.id.lay_commuting);
        if (mPosition==helper.getAdapterPosition()){
            // The image value is stored as text. Integer.valueOf turns it into an int resource id,
            // which Glide loads as a drawable resource.
            Glide.with(mContext).load(Integer.valueOf(item.getImageUrl())).into((ImageView) helper.getView(R.id.iv_way));
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.btn_commuting_way_selected));
            helper.setTextColor(R.id.tv_way,mContext.getResources().getColor(R.color.e82837));
        }else {
            Glide.with(mContext).load(Integer.valueOf(item.getUnSelect_pic())).into((ImageView) helper.getView(R.id.iv_way));
            relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.btn_commuting_way_unselect));
            helper.setTextColor(R.id.tv_way,mContext.getResources().getColor(R.color.black22));

        }
        helper.addOnClickListener(R.id.lay_commuting);

    }
}
