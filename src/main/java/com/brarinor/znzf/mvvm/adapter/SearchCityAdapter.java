/*
 * Binds each City to a list row that shows its name, and registers the ll_item container as a
 * child-click target so taps on it reach the host's item child click listener.
 */
package com.brarinor.znzf.mvvm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.City;

import java.util.List;

public class SearchCityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {

    public SearchCityAdapter(int layoutResId, @Nullable List<City> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, City item) {
        helper.setText(R.id.tv_city,item.getCityName());
        helper.addOnClickListener(R.id.ll_item);
    }
}
