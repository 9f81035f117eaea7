/*
 * Renders a city picker from one mixed list whose entity item types select the row: 0 is a section
 * label from SelectCityBean, 1 the current-location row and 2 a city entry, both from CitySub.
 * convert casts each item by view type, so an entity's type number must match its class. Taps on
 * the location row and city names are registered with addOnClickListener and reach the base
 * adapter's child click listener, while the relocate icon calls the OnReLocation callback instead.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.CitySub;
import com.brarinor.znzf.mvvm.model.bean.SelectCityBean;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.List;

public class NewCitySelectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public NewCitySelectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_label);
        addItemType(1, R.layout.item_location);
        addItemType(2, R.layout.item_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                SelectCityBean selectCityBean = (SelectCityBean) item;
                helper.setText(R.id.tv_label, selectCityBean.getLabel());
                break;
            case 1:
                CitySub location = (CitySub) item;
                TextView tv_city = helper.getView(R.id.tv_city);
                helper.addOnClickListener(R.id.rl_location);
                tv_city.setText(location.getLocation());
                ProgressBar pb = helper.getView(R.id.pb);
                // An empty location means it is not known yet: the progress bar shows and the city
                // line stays hidden until a location string arrives.
                if (TextUtils.isEmpty(location.getLocation())) {
                    pb.setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_city).setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.GONE);
                    helper.getView(R.id.ll_city).setVisibility(View.VISIBLE);
                }
                ImageView iv_relocation = helper.getView(R.id.iv_relocation);
                iv_relocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expects setOnReLocation to have been called before the icon can be
                        // tapped.
                        onReLocation.onLocation();
                    }
                });
                // The tip line is shown only while isClose is true.
                if (location.isClose()) {
                    helper.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_tip).setVisibility(View.GONE);
                }
                break;
            case 2:
                CitySub citySub = (CitySub) item;
                helper.setText(R.id.tv_city_name, citySub.getCity().getCityName());
                helper.addOnClickListener(R.id.tv_city_name);
                LinearLayout ll_item = helper.getView(R.id.ll_item);
                // Fresh params on each bind replace whatever a recycled row had; every city row
                // gets a 10 dp top and right margin, and rows flagged isLast also get a 15 dp
                // bottom margin, others 0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (citySub.isLast()) {
                    params.setMargins(0, DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 15));
                } else {
                    params.setMargins(0, DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 0));
                }
                ll_item.setLayoutParams(params);
                break;
        }
    }

    public void setOnReLocation(OnReLocation onReLocation) {
        this.onReLocation = onReLocation;
    }

    private OnReLocation onReLocation;

    public interface OnReLocation {
        void onLocation();
    }
}
