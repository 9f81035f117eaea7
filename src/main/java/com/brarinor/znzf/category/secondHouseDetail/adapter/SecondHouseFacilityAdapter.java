/*
 * Fills a facility grid, giving each cell the facility name and an image loaded by Glide. The
 * image shows a placeholder while loading and a fallback icon if the load fails. getHeight sizes
 * an ImageView from the screen width so that three cells and four gaps fit across.
 */
package com.brarinor.znzf.category.secondHouseDetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.FacilityListBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;

import java.util.List;

public class SecondHouseFacilityAdapter extends BaseAdapter {

    private List<FacilityListBean> facilityList;
    private Context context;

    /**
     * The list is kept as given and is read directly by getCount and getView, so it must be
     * non-null.
     */
    public SecondHouseFacilityAdapter(Context context, List<FacilityListBean> facilityList){
        this.facilityList = facilityList;
        this.context = context;
    }
    @Override
    public int getCount() {
        return facilityList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder  gridViewHolder = null;
        if(convertView == null) {
            gridViewHolder = new GridViewHolder();
            // Inflated without a parent; the holder cached in the tag lets recycled cells skip
            // findViewById.
            convertView = View.inflate(context,R.layout.item_second_house_facility,null);

            gridViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            gridViewHolder.img_pic = (ImageView) convertView.findViewById(R.id.img_pic);

            // 设置控件为可复用状态
            convertView.setTag(gridViewHolder);
        }else{
            gridViewHolder = (GridViewHolder) convertView.getTag();
        }
        FacilityListBean facilityListBean = facilityList.get(position);
        gridViewHolder.tv_name.setText(facilityListBean.getFacilityStr());
        // Each bind starts a fresh load into the reused ImageView, replacing the image left from a
        // recycled cell.
        Glide.with(context).load(facilityListBean.getFacilityImage()).placeholder(R.drawable.defalut_pic).error(R.drawable.icon_default_deal).into(gridViewHolder.img_pic);
        return convertView;
    }
    private class GridViewHolder{
        public TextView tv_name;
        public ImageView img_pic;
    }
    /**
     * Width is the screen width minus four 14dp gaps, divided by 3, and height is a fifth of the
     * screen width. For a 1080px screen where 14dp is 42px, that gives (1080 - 168) / 3 = 304 wide
     * and 216 high.
     */
    public void getHeight(ImageView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (ScreenUtil.getScreenWidth() - DensityUtil.dip2px(14.0F)*4 ) / 3;
        params.height = ScreenUtil.getScreenWidth()/5;
        view.setLayoutParams(params);
    }
}
