/*
 * Adapts a list of TagsItem to chip views for a grid, reading count, items and rows from its own
 * data field rather than ArrayAdapter's storage; setData swaps that list and refreshes. Each chip
 * shows getPrice text, coloured and backed by its isSelect flag. The adapter never changes
 * selection itself: when setReSetClick(true) is in effect, a chip tap only reports its position to
 * the itemClick callback.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;

import java.util.List;

public class NewPriceAdapter extends ArrayAdapter<TagsItem> {
    private List<TagsItem> data;
    private Context context;
    private int resource;
    private itemClick itemClick;

    public void setReSetClick(boolean reSetClick) {
        isReSetClick = reSetClick;
    }

    private boolean isReSetClick;

    public NewPriceAdapter(Context context, int resource, List<TagsItem> data) {
        // The list is not passed to super, so ArrayAdapter's own array stays empty and the
        // overrides below supply the data.
        super(context, resource);
        this.context = context;
        this.resource = resource;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public TagsItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView tvPrice;
        private LinearLayout llItem;
    }

    public void setData(List<TagsItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<TagsItem> getData() {
        return data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // context must be an Activity, since the inflater is taken from it; the parent is
            // passed with attach false so the item root's layout params are kept.
            convertView = ((Activity) context).getLayoutInflater().inflate(resource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvPrice.setText(data.get(position).getPrice());
        // The listener is set again on every bind so a recycled view reports its current position;
        // without setReSetClick(true) no listener is attached.
        if (isReSetClick) {
            viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null)
                        itemClick.OnClick(position);
                }
            });
        }
        if (data.get(position).isSelect()) {
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.red_main));
            viewHolder.tvPrice.setBackgroundResource(R.drawable.bg_greyfa_fillet_5);
        } else {
            viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.black_word));
            viewHolder.tvPrice.setBackgroundResource(R.drawable.round_gray_5dp_f7f7f7);
        }
        return convertView;
    }

    public void setItemClick(itemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface itemClick {
        void OnClick(int position);
    }
}
