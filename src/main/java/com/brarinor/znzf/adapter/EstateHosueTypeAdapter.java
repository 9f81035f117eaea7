/*
 * Lists past house deals of an estate. Each row shows a picture, the estate name with house type,
 * a one-line description, the deal date, the total price in 万 and the average price. Pictures load
 * through an xUtils BitmapUtils set up with defalut_pic for loading and failure. setData swaps the
 * list and redraws, and a null list shows no rows.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.EstateHouseTypeListInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Description: 楼盘详情 房源历史 适配器
 */
public class EstateHosueTypeAdapter extends BaseAdapter {

    private List<EstateHouseTypeListInfo.HouseTypeDetail> houseTypeListInfo;
    private Context context;
    private BitmapUtils bitmapUtils;

    public EstateHosueTypeAdapter(Context context,List<EstateHouseTypeListInfo.HouseTypeDetail> houseTypeListInfo) {
        this.context = context;
        this.houseTypeListInfo = houseTypeListInfo;

        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.defalut_pic);
        bitmapUtils.configDefaultLoadingImage(R.drawable.defalut_pic);
    }

    public void setData(List<EstateHouseTypeListInfo.HouseTypeDetail> houseTypeListInfo) {
        this.houseTypeListInfo = houseTypeListInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return houseTypeListInfo == null ? 0 : houseTypeListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Handles a null list, but a position outside the list still throws.
        return houseTypeListInfo != null ? houseTypeListInfo.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot use ids to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();

            view = View.inflate(context, R.layout.item_estate_history, null);
            viewHolder.img_house_pic = (ImageView) view.findViewById(R.id.img_house_pic);
            // The title view has the id text in this layout, not tv_title.
            viewHolder.tv_title = (TextView) view.findViewById(R.id.text);
            viewHolder.tv_des = (TextView) view.findViewById(R.id.tv_des);
            viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tv_average_price = (TextView) view.findViewById(R.id.tv_average_price);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        EstateHouseTypeListInfo.HouseTypeDetail houseTypeDetail = houseTypeListInfo.get(position);
        bitmapUtils.display(viewHolder.img_house_pic,houseTypeDetail.picUrl);

        String title = houseTypeDetail.estateName + "  " + houseTypeDetail.house;
        viewHolder.tv_title.setText(title);

        // Assembles the description from optional parts, each followed by two spaces, skipping
        // empty ones. Square 89, direction 南, floor type 中层 and total floor 18 give 89m²  南向
        // 中层/共18层.
        String des = "";
        if(houseTypeDetail.square != null && !houseTypeDetail.square.equals("")){
            des += houseTypeDetail.square + "m²" + "  ";
        }
        // The value 不限 is left out just like an empty direction.
        if(houseTypeDetail.direction != null && !houseTypeDetail.direction.equals("") && !houseTypeDetail.direction.equals("不限")){
            des += houseTypeDetail.direction + "向" + "  ";
        }
        if(houseTypeDetail.floorType != null && !houseTypeDetail.floorType.equals("")){
            des += houseTypeDetail.floorType;
            // Total floors are added only after a floor type, and only when not empty or 0. A
            // missing floor type therefore drops the floor count too.
            if (houseTypeDetail.totalFloor != null && !houseTypeDetail.totalFloor.equals("") && !houseTypeDetail.totalFloor.equals("0")){
                if (houseTypeDetail.floorType != null && !houseTypeDetail.floorType.equals("")){
                    des += "/";
                }
                des += "共" + houseTypeDetail.totalFloor + "层";
            }
        }
        viewHolder.tv_des.setText(des);
        // Date and price are shown as received from the bean, with no formatting; the price gets
        // the 万 suffix.
        viewHolder.tv_date.setText("成交时间: " + houseTypeDetail.dealDate);
        viewHolder.tv_price.setText(houseTypeDetail.price + "万");
        viewHolder.tv_average_price.setText(houseTypeDetail.avgPrice);

        return view;
    }

    private class ViewHolder {
        public ImageView img_house_pic;
        public TextView tv_title;
        public TextView tv_des;
        public TextView tv_date;
        public TextView tv_price;
        public TextView tv_average_price;
    }
}
