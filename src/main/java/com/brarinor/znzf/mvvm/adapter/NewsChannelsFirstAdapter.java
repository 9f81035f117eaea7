/*
 * Binds each news channel entry into an item_newschannels_info row: title, abstract behind a 【摘要】
 * label, show time, source behind a 来源： label, and an image loaded with Glide. Taps on the row's
 * ll_data area are reported through the adapter's item child click listener.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.text.SpannableString;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannelsResuIt;

import java.util.List;

public class NewsChannelsFirstAdapter extends BaseQuickAdapter<NewsChannelsResuIt.NewsChannelsListDataDetails, BaseViewHolder> {
    SpannableString msp =null;
    public NewsChannelsFirstAdapter(List<NewsChannelsResuIt.NewsChannelsListDataDetails> data) {
        super(R.layout.item_newschannels_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsChannelsResuIt.NewsChannelsListDataDetails item) {
        helper.setText(R.id.tv_houseinfo_title, item.getTittle());
        helper.setText(R.id.tv_title, "【摘要】"+item.getNewsAbstract());
        helper.setText(R.id.tv_left_cor_info, item.getShowTime());
        // getDataSources() must not be null. When it is empty, tv_data_sources is cleared.
        if (!item.getDataSources().isEmpty()) {
            helper.setText(R.id.tv_data_sources, "来源："+item.getDataSources());
        } else {
            helper.setText(R.id.tv_data_sources, "");
        }
        // If the image fails to load, house_failure_bg is shown in its place.
        Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.house_failure_bg).into((ImageView)
                helper.getView(R.id.iv_houseinfo_img));
        // Registers ll_data so that taps on it reach whatever child click listener the owner set
        // on this adapter.
        helper.addOnClickListener(R.id.ll_data);
    }
}
