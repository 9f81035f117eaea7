/*
 * Fills a grid with one cell per CityModule_Info.Data, showing the module name and an icon. Cells
 * are recycled through a ViewHolder kept in each view's tag. The fromNet flag, which setData
 * changes together with the list, decides whether every icon is loaded from a network address with
 * Glide or set from a local drawable resource id.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.CityModule_Info;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页城市功能模块宫格：图标 + 模块名
 */
public class GridView_Adapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports 0 and no cell is requested.
     */
    private List<CityModule_Info.Data> list;
    /**
     * true: 模块图标为网络图片 moduleImg；false: 本地图标 loactionUrl（资源 id）
     */
    private boolean fromNet = true;

    public GridView_Adapter(Context context, List<CityModule_Info.Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 换成新的模块列表；fromNet 为 false 时用本地图标
     */
    public void setData(List<CityModule_Info.Data> list, boolean fromNet) {
        // Only swaps the two fields and does not call notifyDataSetChanged, so the grid shows the
        // new list only after the caller notifies it.
        this.list = list;
        this.fromNet = fromNet;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_listview, null);
            holder = new ViewHolder();
            holder.iv_ioc = (ImageView) convertView.findViewById(R.id.iv_ioc);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // The holder is stored in the tag so that a recycled cell skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityModule_Info.Data data = list.get(position);
        holder.tv_name.setText(data.modelName);
        // When true, moduleImg is loaded through Glide, with pictures_no shown while loading and
        // on failure; when false, loactionUrl is passed as a drawable resource id.
        if (fromNet) {
            Glide.with(context).load(data.moduleImg).placeholder(R.drawable.pictures_no).error(R.drawable.pictures_no).into(holder.iv_ioc);
        } else {
            holder.iv_ioc.setImageResource(data.loactionUrl);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_ioc;
        TextView tv_name;
    }
}
