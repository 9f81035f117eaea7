/*
 * Fills a list with up to three deal records for housing estates. Each row shows a picture loaded
 * through xUtils BitmapUtils, a title built from the estate name and house, and a description line
 * assembled from optional fields. Each row also shows the deal date, the price and the average
 * price. Rows reuse inflated views through a ViewHolder kept in the view's tag.
 */
package com.brarinor.znzf.category.houseProperty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.EstateHouseTypeListInfo.HouseTypeDetail;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MyHousingPropertyAdapter extends BaseAdapter {

	private Context context;
	private List<HouseTypeDetail> houseTypeListInfo;
	private BitmapUtils bitmapUtils;

	public MyHousingPropertyAdapter(Context context,
			List<HouseTypeDetail> houseTypeListInfo) {
		this.context = context;
		this.houseTypeListInfo = houseTypeListInfo;
		// One BitmapUtils per adapter uses the same drawable while a picture loads and when it
		// fails to load.
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.defalut_pic);
		bitmapUtils.configDefaultLoadingImage(R.drawable.defalut_pic);
	}
	
	
	/**
	 * Replaces the list reference, not its contents, and then asks the list view to redraw.
	 */
	public void setData(List<HouseTypeDetail> houseTypeListInfo) {
		this.houseTypeListInfo=houseTypeListInfo;
		notifyDataSetChanged();
	}

	/** 最多返回三条数据 **/
	@Override
	public int getCount() {
		// Caps the rows at three; a list of 5 gives 3 rows, so getView is only asked for positions
		// 0 to 2.
		return houseTypeListInfo == null?0:Math.min(houseTypeListInfo.size(),3);
	}

	@Override
	public Object getItem(int position) {
		return houseTypeListInfo!=null ? houseTypeListInfo.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views are looked up once; recycled rows take them
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_estate_history,
					null);
			holder.img_house_pic = (ImageView) convertView
					.findViewById(R.id.img_house_pic);
			holder.tv_title = (TextView) convertView.findViewById(R.id.text);
			holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_average_price = (TextView) convertView
					.findViewById(R.id.tv_average_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HouseTypeDetail detail = houseTypeListInfo.get(position);
		bitmapUtils.display(holder.img_house_pic, detail.picUrl);
		String title = detail.estateName+"  "+detail.house;
		holder.tv_title.setText(title);
		// The description keeps only non-empty parts. A direction of "不限" and a total of "0" are
		// skipped. The total floor count appears only when floorType is non-empty. For square
		// "89", direction "南", floorType "中层" and totalFloor "18", the result is "89m²  南向
		// 中层/共18层".
		String desc = "";
		if(detail.square !=null && !detail.square.equals("")){
			desc = detail.square + "m²  ";
		}
		if(detail.direction !=null && !detail.direction.equals("") && !detail.direction.equals("不限")){
			desc += detail.direction + "向  ";
		}
		if(detail.floorType !=null && !detail.floorType.equals("")){
			desc += detail.floorType;
			if(detail.totalFloor !=null && !detail.totalFloor.equals("") && !detail.totalFloor.equals("0")){
				if(detail.floorType !=null && !detail.floorType.equals("")){
					desc +="/";
				}
				desc+="共"+detail.totalFloor+"层";
			}
		}
		holder.tv_des.setText(desc);
		holder.tv_date.setText("成交时间: "+detail.dealDate);
		// The price is shown with the 万 unit appended.
		holder.tv_price.setText(detail.price+"万");
		holder.tv_average_price.setText(detail.avgPrice);
		return convertView;
	}

	private class ViewHolder {
		public ImageView img_house_pic;
		public TextView tv_title, tv_des, tv_date, tv_price,tv_average_price;
	}

}
