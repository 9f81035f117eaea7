/*
 * Lists earlier search texts, one text row per NameSearchHistoryBean. Items come through
 * mBaseAdapter, and rows are recycled through a ViewHolder stored in the view tag.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.NameSearchHistoryBean;

public class BuyHouseInfoSearchHistoryAdapter extends mBaseAdapter<NameSearchHistoryBean> {

    private LayoutInflater inflater;
    private Context context;


    public BuyHouseInfoSearchHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A new row is inflated and its text view is looked up once; recycled rows take the holder
        // from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_name_search, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_search_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each bind overwrites the text, so a recycled row never shows the previous entry.
        NameSearchHistoryBean bean = getItem(position);
        viewHolder.tvName.setText(bean.getHistroyText());
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView ivRight;
    }
}
