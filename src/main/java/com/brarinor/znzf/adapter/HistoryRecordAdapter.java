/*
 * Shows search history strings in a list, one per row in the history_item layout, and reuses rows
 * through a ViewHolder kept in each view's tag.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarinor.znzf.R;

import java.util.List;

/**
 * 搜索历史记录列表，每行一条搜索词
 */
public class HistoryRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * A null list shows as empty through getCount; getItem and getView expect a non-null list and
     * a position below its size.
     */
    private List<String> list;

    public HistoryRecordAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_item, null);
            holder = new ViewHolder();
            holder.textview_history = (TextView) convertView.findViewById(R.id.textview_history);
            // Stored in the tag so that reused rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is reset on every call, so a recycled row never keeps the entry it showed
        // before.
        holder.textview_history.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView textview_history;
    }
}
