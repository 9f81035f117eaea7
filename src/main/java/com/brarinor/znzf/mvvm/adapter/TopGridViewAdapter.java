/*
 * Fills a grid with one cell per TopViewBean, showing its image resource and title in the layout
 * given to the constructor, or item_home_modular_item by default. Cells are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.TopViewBean;

import java.util.List;

/**
 * 图标 + 文字的宫格（首页房源类型、我的页工具栏）；布局里需有 R.id.image 和 R.id.text
 */
public class TopGridViewAdapter extends BaseAdapter {

    private List<TopViewBean> list;
    private int layoutId;

    public TopGridViewAdapter(List<TopViewBean> list) {
        this(list, R.layout.item_home_modular_item);
    }

    public TopGridViewAdapter(List<TopViewBean> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid never asks for positions in it.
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
        // Only a freshly inflated view looks up its children; a recycled one reuses the holder
        // from its tag, so the layout must contain R.id.image and R.id.text for binding to work.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopViewBean bean = list.get(position);
        // getPic is passed to setImageResource, so it must be a drawable resource id.
        holder.image.setImageResource(bean.getPic());
        holder.text.setText(bean.getTitle());
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView text;
    }
}
