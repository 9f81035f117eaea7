/*
 * Shows past name searches in the same item_name_search layout as the search results. Each row's
 * name TextView is kept in a ViewHolder tag, and on every bind it receives the history text of the
 * NameSearchHistoryBean that mBaseAdapter's getItem returns for the position.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.NameSearchHistoryBean;

public class NameSearchHistoryAdapter extends mBaseAdapter<NameSearchHistoryBean>{

    private Context context;
    private LayoutInflater inflater;
    public NameSearchHistoryAdapter(Context context) {
        this.context = context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled views skip inflation and reuse the holder saved in their tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_name_search, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_search_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        NameSearchHistoryBean bean = getItem(position);
        // The same view id is filled as in NameSearchAdapter, here with the bean's getHistroyText
        // value.
        viewHolder.tvName.setText(bean.getHistroyText());
        return convertView;
    }


    class ViewHolder {
        TextView tvName;
        TextView ivRight;
    }
}
