/*
 * Binds hot-list records into ranked rows, each with a title, a 1-based rank, rank styling and a
 * "new" badge, and reports clicks on rl_item through the adapter's child-click callback.
 */
package com.brarinor.znzf.mvvm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.HotListBean;

import java.util.List;

public class InfoHotListAdapter extends BaseQuickAdapter<HotListBean.Data.Records, BaseViewHolder> {
    public InfoHotListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InfoHotListAdapter(int layoutResId, List<HotListBean.Data.Records> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotListBean.Data.Records item) {

        helper.setText(R.id.tv_content,item.getTitle());
        // Layout position is zero-based, so the first row shows rank 1.
        helper.setText(R.id.tv_num,String.valueOf(helper.getLayoutPosition()+1));
        // Positions 0 to 2 get the badge background and red text, and later rows clear the
        // background and use grey; both branches set both values so a recycled row loses its old
        // styling.
        if (helper.getLayoutPosition()>=3){
            helper.setBackgroundRes(R.id.tv_num,0);
            helper.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.grey_word));
        }else {
            helper.setBackgroundRes(R.id.tv_num,R.mipmap.ic_num_bg);
            helper.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.red_word_e62));
        }
        if (item.isNewHot()){
            helper.setVisible(R.id.iv_new_lab,true);
        }else {
            helper.setVisible(R.id.iv_new_lab,false);
        }
        helper.addOnClickListener(R.id.rl_item);
    }
}
