/*
 * A BaseQuickAdapter whose rows are titled sections, each holding a vertical RecyclerView of
 * houses. convert builds a new HouseListAdapter from the row bean's house list and attaches it to
 * the nested list. Taps on "more" go to the base adapter's child-click listener.
 */
package com.brarinor.znzf.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SuperplayerHouseBean;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;

import java.util.List;

/**
 * Both fields are overwritten on every bind, so they only ever refer to the views and adapter of
 * the row bound most recently.
 */
public class SuperplayerHouseAadapter extends BaseQuickAdapter<SuperplayerHouseBean, BaseViewHolder> {
    private RecyclerView rv_districts;
    private HouseListAdapter newListAdapter;


    public SuperplayerHouseAadapter(int layoutResId, @Nullable List<SuperplayerHouseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper,  SuperplayerHouseBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        rv_districts = helper.getView(R.id.rv_districts);
        // A new adapter and layout manager are set on each bind. This replaces whatever a recycled
        // row was showing before.
        newListAdapter = new HouseListAdapter(item.getHouseBean(), null);
        rv_districts.setLayoutManager(new LinearLayoutManager(mContext));
        rv_districts.setAdapter(newListAdapter);
       helper.addOnClickListener(R.id.tv_more);
    }
}
