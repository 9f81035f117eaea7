/*
 * Lists sort options, each showing its TagsItem getPrice text in tv_sort, coloured red_main when
 * selected and black_word otherwise; both branches set the colour so recycled rows never keep an
 * old highlight.
 */
package com.brarinor.znzf.mvvm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;

import java.util.List;

public class NewSortAdapter extends BaseQuickAdapter<TagsItem, BaseViewHolder> {
    public NewSortAdapter(int layoutResId, List<TagsItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagsItem item) {
        helper.setText(R.id.tv_sort, item.getPrice());
        if (item.isSelect()) {
            helper.setTextColor(R.id.tv_sort, mContext.getResources().getColor(R.color.red_main));
        } else {
            helper.setTextColor(R.id.tv_sort, mContext.getResources().getColor(R.color.black_word));
        }
    }
}
