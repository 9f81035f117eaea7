/*
 * Binds one property card for a visit record: its title, tags, image and a status badge.
 * record_type chooses the layout of the area line and price: "new" for new homes, "second" for
 * resale, and any other value for rentals. Clicks on the card's ll_house child are reported
 * through the base adapter's item-child click listener.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.PropertyInfo;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.ListHouseTagUtil;

import java.util.List;

public class VisitHouseRecordAdapter extends BaseQuickAdapter<PropertyInfo, BaseViewHolder> {

    private String record_type;

    public VisitHouseRecordAdapter(int itemRes, List<PropertyInfo> list,String type) {
        super(itemRes, list);
        record_type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyInfo item) {
        helper.setText(R.id.tv_house_title, item.getPropertyName());
        LinearLayout view = helper.getView(R.id.ll_label);
        // Tags are built by ListHouseTagUtil when present. An empty tag list hides the label row
        // instead.
        if (item.getPropertyTags().size() != 0) {
            ListHouseTagUtil.getAutoTagManager(mContext, item.getPropertyTags(), null, view);
        } else {
            view.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(item.getPropertyImg()).placeholder(R.drawable.defalut_pic).into((RoundImageView) helper.getView(R.id.iv_image));
        // The badge is made visible on every bind, because a recycled holder may have hidden it
        // earlier.
        helper.setGone(R.id.tv_type, true);
        switch (item.getPropertyStatus()){
            // An empty status shows 在售. Any other status shows 上新 when the property is flagged
            // new, and otherwise hides the badge.
            case "":
                helper.setText(R.id.tv_type,"在售");
                break;
            default:
                if (item.getNewUp()){
                    helper.setText(R.id.tv_type,"上新");
                }else {
                    helper.setGone(R.id.tv_type,false);
                }
                break;

        }
        switch (record_type){
            case "new":
                // For new homes the usages are joined with no separator, so [A, B] gives "AB". The
                // line reads as plate·area | usages, with showPrice as the price.
                StringBuilder builder = new StringBuilder();
                for (int k = 0; k < item.getPropertyUsage().size(); k++) {
                    String item1 = item.getPropertyUsage().get(k);
                    builder.append(item1);
                }
                String information = item.getPlateName() + "·" + item.getAreaName() + " | " + builder;
                helper.setText(R.id.tv_area,information);
                helper.setText(R.id.tv_showPrice,item.getShowPrice());
                break;
            case "second":
                // Resale shows plate·area | layout | area size, the total price with its unit, and
                // the average price with its unit.
                helper.setText(R.id.tv_area, item.getPlateName() + "·" + item.getAreaName() + " | " + item.getFtw() + " | " + item.getShowSquareArea());
                helper.setText(R.id.tv_showPrice, item.getPrice() + item.getPriceUnit());
                helper.setText(R.id.tv_average, item.getAveragePrice() + item.getAveragePriceUnit());
                break;
            default:
                // Every other type, rentals included, uses the same area line as resale but shows
                // the rent price with its unit. tv_average is left untouched.
                helper.setText(R.id.tv_area, item.getPlateName() + "·" + item.getAreaName() + " | " + item.getFtw() + " | " + item.getShowSquareArea());
                helper.setText(R.id.tv_showPrice, item.getRentPrice() + item.getRentPriceUnit());
                break;
        }
        helper.addOnClickListener(R.id.ll_house);
    }

}
