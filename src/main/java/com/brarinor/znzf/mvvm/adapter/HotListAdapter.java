/*
 * Binds hot-topic titles as a ranked list. Each row shows a two-digit rank from its adapter
 * position, a "new" tag with extra end padding for new items, and a distinct colour for ranks 01
 * to 03. Clicks on the title go through the adapter's child-click listener.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.HotListBean;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.List;

/**
 * @description: 首页热点列表
 * @packageName: com.brarinor.znzf.mvvm.adapter
 */
public class HotListAdapter extends BaseQuickAdapter<HotListBean.Data.Records, BaseViewHolder> {

    public HotListAdapter(int layoutResId, List<HotListBean.Data.Records> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotListBean.Data.Records item) {
        helper.setText(R.id.tv_content, item.getTitle());
        TextView tvCount = helper.getView(R.id.tv_hot_list_sort);

        // Pads ranks below 10 with a zero: position 0 gives "01", 8 gives "09" and 9 gives "10".
        String count = helper.getAdapterPosition() + 1 < 10 ? "0" + (helper.getAdapterPosition() + 1) :
                String.valueOf(helper.getAdapterPosition() + 1);

        tvCount.setText(count);
        if (item.isNewHot()) {
            // Shows tv_new and keeps 30dp free at the end of ly_content. The else branch removes
            // both, so recycled rows don't keep them.
            helper.setGone(R.id.tv_new, true);
            View currentView = helper.getView(R.id.ly_content);
            currentView.setPaddingRelative(0, 0, DensityUtil.dip2px(mContext, 30), 0 );
        } else {
            helper.setGone(R.id.tv_new, false);
            View currentView = helper.getView(R.id.ly_content);
            currentView.setPaddingRelative(0, 0, 0, 0);
        }

        // Clears any background on the rank view at every bind.
        tvCount.setBackground(null);
        // Matches the padded strings, so only the first three positions get the red shades and
        // every other rank uses black_word.
        switch (count) {
            case "01":
                tvCount.setTextColor(mContext.getResources().getColor(R.color.red_hot_list_one));
                break;
            case "02":
                tvCount.setTextColor(mContext.getResources().getColor(R.color.red_hot_list_second));

                break;
            case "03":
                tvCount.setTextColor(mContext.getResources().getColor(R.color.red_hot_list_third));

                break;
            default:
                tvCount.setTextColor(mContext.getResources().getColor(R.color.black_word));
                break;
        }

        helper.addOnClickListener(R.id.tv_content);
    }
}
