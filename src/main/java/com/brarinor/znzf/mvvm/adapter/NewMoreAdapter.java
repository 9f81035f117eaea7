/*
 * Builds a filter panel from a mixed list: type 0 rows are NewMoreLabel headings and type 1 rows
 * are grids of TagsItem chips from NewMoreLabelSecond. Each grid gets its own NewPriceAdapter over
 * the row's list, and taps toggle isSelect on those list elements, so selection state lives in the
 * data and survives rebinding.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.graphics.drawable.ColorDrawable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.NewMoreLabel;
import com.brarinor.znzf.mvvm.model.bean.NewMoreLabelSecond;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.view.MyGridView;

import java.util.List;

public class NewMoreAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public NewMoreAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_new_more_first);
        addItemType(1, R.layout.item_new_more_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                NewMoreLabel newMoreLabel = (NewMoreLabel) item;
                helper.setText(R.id.tv_label, newMoreLabel.getValue());
                break;
            case 1:
                MyGridView gv_more = helper.getView(R.id.gv_more);
                NewMoreLabelSecond newMoreLabelSecond = (NewMoreLabelSecond) item;
                List<TagsItem> price = newMoreLabelSecond.getList();
                // A new adapter is made on every bind; setReSetClick(true) makes its chips forward
                // taps to the callback below.
                NewPriceAdapter adapter = new NewPriceAdapter(mContext, R.layout.item_new_price, price);
                adapter.setReSetClick(true);
                gv_more.setAdapter(adapter);
                // A transparent selector stops the grid's default press highlight from drawing
                // over the chips.
                gv_more.setSelector(new ColorDrawable(0));
                adapter.setItemClick(new NewPriceAdapter.itemClick() {

                    @Override
                    public void OnClick(int position) {
                        if (price.get(position).isSelect()) {
                            price.get(position).setSelect(false);
                        } else {
                            price.get(position).setSelect(true);
                        }
                        // Redraws the grid so the chip colours follow the toggled flag.
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }
}
