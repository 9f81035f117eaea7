/*
 * Lists Baidu map POI results by name and marks one row as selected. setPosition stores the chosen
 * index and redraws every row, so convert gives the selected row red text and the icon_add012 icon
 * and resets all other rows to black text and the normal location icon.
 */
package com.brarinor.znzf.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;

import java.util.List;

/**
 * Description：地址信息
 */
public class PoiResultAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public PoiResultAdapter(int layoutResId, List<PoiInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setPosition is called.
     */
    private int mPosition;

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {

        // Both branches set colour and icon, because a recycled row may still carry the other
        // state.
        if (helper.getAdapterPosition() == mPosition) {
            helper.setTextColor(R.id.tv_loaction_address, mContext.getResources().getColor(R.color.red_main));
            helper.setBackgroundRes(R.id.iv_second_house_location, R.drawable.icon_add012);
        } else {
            helper.setTextColor(R.id.tv_loaction_address, mContext.getResources().getColor(R.color.black22));
            helper.setBackgroundRes(R.id.iv_second_house_location, R.drawable.ic_second_house_location);
        }
        helper.setText(R.id.tv_loaction_address, item.getName());
        // Registers lay_address as a child click target, so the adapter's item-child click
        // callback receives taps on it.
        helper.addOnClickListener(R.id.lay_address);
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }
}
