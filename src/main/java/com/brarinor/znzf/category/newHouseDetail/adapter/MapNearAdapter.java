/*
 * Lists nearby Baidu POI results, each showing a name, an address and the straight-line distance
 * in whole metres from a reference point. setDataList replaces the list and refreshes the adapter.
 * setLatLng changes the reference point but ignores null and does not refresh, so new distances
 * appear only on the next bind.
 */
package com.brarinor.znzf.category.newHouseDetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BaiduPoiResult;

import java.util.List;

public class MapNearAdapter extends BaseAdapter {

    private Context context;
    private LatLng latLng;
    private List<BaiduPoiResult.BaiduPoiInfo> dataList;

    public MapNearAdapter(Context context, LatLng latLng) {
        this.context = context;
        this.latLng = latLng;
    }

    /**
     * A null argument keeps the previous point; no redraw is triggered.
     */
    public void setLatLng(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        this.latLng = latLng;
    }

    public void setDataList(List<BaiduPoiResult.BaiduPoiInfo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 until setDataList has been given a non-null list, so getView is never reached
        // without data.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getListView(position, convertView, parent);
    }

    public View getListView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {

            holder = new ViewHolder();
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            view = View.inflate(context, R.layout.item_new_house_near_list, null);

            holder.tv_distance = view.findViewById(R.id.tv_distance);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_detail = view.findViewById(R.id.tv_detail);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        BaiduPoiResult.BaiduPoiInfo info = dataList.get(position);
        holder.tv_name.setText(info.getInfo().name);
        // DistanceUtil returns metres as a double, and the cast truncates it, so 152.9 shows as
        // "152m".
        int distance = (int) DistanceUtil.getDistance(info.getInfo().location, latLng);
        holder.tv_distance.setText(distance + "m");
        holder.tv_detail.setText(info.getInfo().address);
        return view;
    }

    private static class ViewHolder {
        public TextView tv_distance;
        public TextView tv_name;
        public TextView tv_detail;
    }

}
