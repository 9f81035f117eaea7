/*
 * Quick-adapter rows that show each ClientIssueTreeDict's code in tv_content and register ll_item
 * as a child-click target, so taps arrive through the adapter's item-child click listener rather
 * than through a per-row listener.
 */
package com.brarinor.znzf.category.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.entry.bean.ClientIssueTreeDict;

import java.util.List;

public class BottomQuestionsAdapter extends BaseQuickAdapter<ClientIssueTreeDict, BaseViewHolder> {

    public BottomQuestionsAdapter(int layoutResId, List<ClientIssueTreeDict> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientIssueTreeDict item) {
        helper.setText(R.id.tv_content, item.getCode());
        helper.addOnClickListener(R.id.ll_item);
    }
}
