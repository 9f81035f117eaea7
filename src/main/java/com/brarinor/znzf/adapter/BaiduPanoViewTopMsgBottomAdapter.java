/*
 * Fills a list with exactly two rows, each inflated from item_of_panoview_top_content_listvew, and
 * keeps each row's child views in a ViewHolder stored as the row's tag so a recycled row skips the
 * lookups. getView returns the row either freshly inflated or as recycled, and the mBaseAdapter
 * parent supplies the rest of the adapter contract.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BaiduPanoViewTopMsgBottom;

public class BaiduPanoViewTopMsgBottomAdapter extends mBaseAdapter<BaiduPanoViewTopMsgBottom> {
	private Context context;
	private LayoutInflater inflater;
	private final String TAG = "BaiduPanoViewTopMsgBottomAdapter";
	public BaiduPanoViewTopMsgBottomAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The row count is this constant, so the list always asks for positions 0 and 1 whatever
		// data is held.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			// Inflating with a null root drops the layout_* attributes on the item layout's root,
			// so the row takes the list's default layout parameters.
			convertView = inflater.inflate(R.layout.item_of_panoview_top_content_listvew, null);
			holder = new ViewHolder();
			//子控件实例化
			holder.iv_panoview_listview_img = (ImageView)convertView.findViewById(R.id.iv_panoview_listview_img);
			holder.iv_panoview_listview_img_type = (ImageView)convertView.findViewById(R.id.iv_panoview_listview_img_type);
			holder.tv_panoview_title = (TextView)convertView.findViewById(R.id.item_mysb_type);
			holder.tv_panoview_housesize = (TextView)convertView.findViewById(R.id.tv_panoview_housesize);
			holder.tv_panoview_price = (TextView)convertView.findViewById(R.id.tv_panoview_price);
			holder.tv_panoview_area = (TextView)convertView.findViewById(R.id.tv_panoview_area);
			holder.tv_panoview_bottom_1 = (TextView)convertView.findViewById(R.id.tv_panoview_bottom_1);
			holder.tv_panoview_bottom_2 = (TextView)convertView.findViewById(R.id.tv_panoview_bottom_2);
			holder.tv_panoview_bottom_3 = (TextView)convertView.findViewById(R.id.tv_panoview_bottom_3);
			// The holder must be stored here because the recycled branch below reads it back from
			// the tag.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		return convertView;
	}
	
	class ViewHolder{
		ImageView iv_panoview_listview_img;
		ImageView iv_panoview_listview_img_type;
		TextView tv_panoview_title;
		TextView tv_panoview_housesize;
		TextView tv_panoview_price;
		TextView tv_panoview_area;
		TextView tv_panoview_bottom_1;
		TextView tv_panoview_bottom_2;
		TextView tv_panoview_bottom_3;
	}
}
