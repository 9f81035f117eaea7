/*
 * Fills a grid with one cell per TopHouseType, showing its name and an image that is either a
 * resource id or an address loaded with Glide. When the given layout lacks R.id.image or R.id.text
 * and its root is a LinearLayout, a new 40 dp icon and a 12 sp text line are added to that root
 * and used instead. Cells are recycled through a ViewHolder kept in the view's tag, so these
 * fallback views are built only once per cell.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.TopHouseType;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 房源频道页顶部的分类宫格：图标 + 名称。图标为图片资源 id 或网址。
 * 布局里的 R.id.image / R.id.text 没有时，在布局根上补一个图标和一行文字。
 */
public class TopHouseTypeAdapter extends BaseAdapter {

    private Context context;
    private int layoutId;
    private List<TopHouseType> list;

    public TopHouseTypeAdapter(Context context, int layoutId, List<TopHouseType> list) {
        this.context = context;
        this.layoutId = layoutId;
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
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            // The fallback replaces both holder fields even if one of them was found; layouts
            // whose root is not a LinearLayout must contain both ids.
            if ((holder.image == null || holder.text == null) && convertView instanceof LinearLayout) {
                LinearLayout root = (LinearLayout) convertView;
                root.setOrientation(LinearLayout.VERTICAL);
                root.setGravity(Gravity.CENTER_HORIZONTAL);
                // 40 dp in pixels: at a density of 3 the icon is 120 px square.
                int size = (int) (40 * context.getResources().getDisplayMetrics().density);
                holder.image = new ImageView(context);
                root.addView(holder.image, new LinearLayout.LayoutParams(size, size));
                holder.text = new TextView(context);
                holder.text.setGravity(Gravity.CENTER);
                holder.text.setTextSize(12);
                root.addView(holder.text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopHouseType bean = list.get(position);
        holder.text.setText(bean.getName());
        // String.valueOf turns a null image into the text "null", which then goes to Glide.
        String image = String.valueOf(bean.getImageUrl());
        // isDigitsOnly is true for an empty string, hence the length check; an all-digit value
        // such as "123" is used as a resource id, and anything else, such as a web address, is
        // loaded by Glide.
        if (TextUtils.isDigitsOnly(image) && !image.isEmpty()) {
            holder.image.setImageResource(Integer.parseInt(image));
        } else {
            Glide.with(context).load(image).into(holder.image);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView text;
    }
}
