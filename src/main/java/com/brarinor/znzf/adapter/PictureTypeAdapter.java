/*
 * Fills a GridView with one cell per Selectpic_Info.Data, each showing its imageType text; the
 * GridView passed in is kept as the parent for inflating cells.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.Selectpic_Info;

import java.util.List;

/**
 * 上传图片时的图片类型宫格，每格一个类型名
 */
public class PictureTypeAdapter extends BaseAdapter {

    private GridView gridView;
    private List<Selectpic_Info.Data> list;
    private Context context;

    public PictureTypeAdapter(GridView gridView, List<Selectpic_Info.Data> list, Context context) {
        this.gridView = gridView;
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView assume the list is non-null.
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
        if (convertView == null) {
            // Inflating against the grid with attachToRoot false applies the layout's own size
            // parameters, while the grid still adds the cell itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_type, gridView, false);
        }
        // Without a holder, the TextView is looked up again on every call.
        TextView tv = (TextView) convertView.findViewById(R.id.tv_picture_type);
        tv.setText(list.get(position).imageType);
        return convertView;
    }
}
