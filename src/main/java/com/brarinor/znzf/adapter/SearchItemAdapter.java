/*
 * Renders related-house search results as list rows, one per RelativeHouseInfo.Data, and picks one
 * of three sub-layouts from each item's propertyType. The where string passed to the constructor
 * selects the mode: it decides how the bind icon looks, whether the row body opens a detail page,
 * and what a bind click does. getView recycles rows through ViewHolper and stores each row's
 * position in the tags of its clickable views. The shared listener reads that position back to
 * find the item in mlist. In RelevanceHouseActivity mode, binding a different house goes through
 * Dialog, which returns the chosen Data as the activity result.
 */
package com.brarinor.znzf.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.VideoEditActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.RelativeHouseInfo;
import com.brarinor.znzf.utils.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SearchItemAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	
	private List<RelativeHouseInfo.Data> mlist;
	private Context context;
	
	private BitmapUtils bitmapUtils;
	
	/**
	 * Mode selector, compared by equals against three activity names, so it must be non-null; any
	 * other value leaves rows without mode-specific click handling.
	 */
	private String where;
	/**
	 * Only the five-argument constructor sets this, so a bind click in VideoEditActivity mode
	 * needs that constructor.
	 */
	private Handler mHandler;
	
	/**
	 * Compared as text with String.valueOf(propertyId), so "42" matches propertyId 42; it must be
	 * non-null in RelevanceHouseActivity mode, where equals is called on it.
	 */
	private String houseId;				 // 视频关联的房源id
	
	/**
	 * One listener serves every row; the Integer tag set in getView tells it which item was
	 * clicked, and mlist is read at click time.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int whichItem = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.linear:				 //查看房源详情
				LogUtils.i("linear:" +  mlist.get(whichItem).propertyDetailUrl);
				// The detail page opens only when the item has a non-empty URL; otherwise the
				// click only logs.
				if (mlist.get(whichItem).propertyDetailUrl != null &&!mlist.get(whichItem).propertyDetailUrl.isEmpty()) {
				// The URL and current houseId travel in a Bundle with empty type and title; the
				// cast below requires context to be an Activity, and the request code is 1.
				Intent intent = new Intent(context, WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "");
				bundle.putString("title", "");
				bundle.putString("houseId", houseId);
				bundle.putString("url", mlist.get(whichItem).propertyDetailUrl);
				intent.putExtras(bundle);
				((Activity)context).startActivityForResult(intent, 1);
				}
				break;
			case R.id.iamgeView_bind:
				if (where.equals("VideoEditActivity")) {
					// Only the empty message 7 reaches the handler; which row was clicked is not
					// passed along.
					mHandler.sendEmptyMessage(7);
				} else if (where.equals("RelevanceHouseActivity")) {

					// Clicking the house that is already bound shows a toast instead of asking to
					// bind it again.
					if (houseId.equals(String.valueOf(mlist.get(whichItem).propertyId))) {
						Toast.makeText(context, "已是当前视频关联房源", Toast.LENGTH_SHORT).show();
					} else {
						Dialog(mlist.get(whichItem));
					}
				} else if (where.equals("VideoDetailActivity")) {
					
				}
				break;
			default:
				break;
			}
			
		}
	};
	
	/**
	 * Leaves houseId and mHandler null, so this form suits only modes that never read them.
	 */
	public SearchItemAdapter(Context context, List<RelativeHouseInfo.Data> mlist, String where) {
		this.context = context;
		this.mlist = mlist;
		this.inflater = LayoutInflater.from(context);
		this.where = where;
		bitmapUtils = new BitmapUtils(context);
	}
	
	public SearchItemAdapter(Context context, List<RelativeHouseInfo.Data> mlist, String where, String houseId) {
		this.context = context;
		this.mlist = mlist;
		this.inflater = LayoutInflater.from(context);
		this.where = where;
		bitmapUtils = new BitmapUtils(context);
		this.houseId = houseId;
	}
	
	public SearchItemAdapter(Context context, List<RelativeHouseInfo.Data> mlist, String where, Handler mHandler, String houseId) {
		this.context = context;
		this.mlist = mlist;
		this.inflater = LayoutInflater.from(context);
		this.where = where;
		bitmapUtils = new BitmapUtils(context);
		this.houseId = houseId;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return mlist == null ? 0 :mlist.size();
	}
	
	/**
	 * Replaces the list without notifyDataSetChanged; the caller must notify for the list view to
	 * redraw.
	 */
	public void setData(List<RelativeHouseInfo.Data> mData) {

		this.mlist = mData;
		
	}

	@Override
	public Object getItem(int arg0) {
		return mlist.get(arg0);
	}
	
	/**
	 * Changes which house counts as bound for later getView calls and returns the argument
	 * unchanged.
	 */
	public String HouseId(String houseid){
		
		this.houseId = houseid;
		
		return houseid;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolper holper = null;
		// A new row inflates the layout once and caches its views in a ViewHolper kept as the
		// row's tag; recycled rows reuse that holder.
		if(convertView == null) {
			holper = new ViewHolper();
			convertView = inflater.inflate(R.layout.video_edit_item, null);
			holper.imageView_pic = (ImageView)convertView.findViewById(R.id.imageView_pic);				// 图片
			holper.textView_relevance_describe_SR = (TextView)convertView.findViewById(R.id.textView_relevance_describe_SR);	// 描述
			holper.textView_fwt_area_SR = (TextView)convertView.findViewById(R.id.textView_fwt_area_SR);		// 房间配置
			holper.textView_second_price_SR = (TextView)convertView.findViewById(R.id.textView_second_price_SR); // 价格
			holper.textView_distance_area_SR = (TextView)convertView.findViewById(R.id.textView_distance_area_SR); // 区域
			holper.textView_house_label1 = (TextView)convertView.findViewById(R.id.textView_house_label1);		// 标签
			holper.textView_house_label2 = (TextView)convertView.findViewById(R.id.textView_house_label2);
			holper.textView_house_label3 = (TextView)convertView.findViewById(R.id.textView_house_label3);
			holper.iamgeView_bind = (ImageView)convertView.findViewById(R.id.iamgeView_bind);
			holper.linearLayout_second_rent = (LinearLayout)convertView.findViewById(R.id.linearLayout_second_rent);	// 二手房、租房
			holper.linear = (LinearLayout)convertView.findViewById(R.id.linear);
			holper.linearLayout_newhouse = (LinearLayout)convertView.findViewById(R.id.linearLayout_newhouse);		// 新房
			holper.textView_newhouse_estateName = (TextView)convertView.findViewById(R.id.textView_newhouse_estateName);	// 楼盘名字
			holper.textView_distance_area_XF = (TextView)convertView.findViewById(R.id.textView_distance_area_XF);		// 区域
			holper.textView_newhouse_price_XF = (TextView)convertView.findViewById(R.id.textView_newhouse_price_XF);	// 价格
			holper.textView_relevance_describe_XF = (TextView)convertView.findViewById(R.id.textView_relevance_describe_XF); // 描述
			holper.linearLayout_label = (LinearLayout)convertView.findViewById(R.id.linearLayout_label);		// 标签
			holper.linearLayout_shop_office_rent_sell = (LinearLayout)convertView.findViewById(R.id.linearLayout_shop_office_rent_sell);  // 商铺写字楼租售
			holper.textView_relevance_describe_SX = (TextView)convertView.findViewById(R.id.textView_relevance_describe_SX);			// 描述
			holper.textView_shop_office_square = (TextView)convertView.findViewById(R.id.textView_shop_office_square);					// 面积
			holper.textView_distance_area_SX = (TextView)convertView.findViewById(R.id.textView_distance_area_SX);						// 区域
			holper.textView_shop_office_price_SX = (TextView)convertView.findViewById(R.id.textView_shop_office_price_SX);				// 价格
			
			holper.line_top = convertView.findViewById(R.id.line_top);
			holper.line_bottom = convertView.findViewById(R.id.line_bottom);
			
			// Set only when the row is created; VideoDetailActivity mode hides the icon again on
			// every bind.
			holper.iamgeView_bind.setVisibility(View.VISIBLE);
			
			convertView.setTag(holper);
		} else {
			holper = (ViewHolper)convertView.getTag();
		}
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holper.imageView_pic.getLayoutParams();
		// Width follows height at 232:175 with integer division, e.g. a height of 100 gives 23200
		// / 175 = 132.
		params.width = params.height * 232 / 175;
		holper.imageView_pic.setLayoutParams(params);
		
		bitmapUtils.display(holper.imageView_pic, mlist.get(position).picUrl);
		
		// These defaults are configured after the display call above, so they apply to later loads
		// rather than the current one.
		bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.drawable.pictures_no));
		bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.drawable.pictures_no));
		
		// Tags are rewritten on every bind because a recycled row may now show a different
		// position.
		holper.iamgeView_bind.setTag(position);
		holper.linear.setTag(position);
		holper.iamgeView_bind.setOnClickListener(listener);
		
		// One params object is shared by all three labels: width wraps the text and height fills
		// the label row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// 标签
		// 复用的行可能隐藏过标签，先恢复显示
		holper.textView_house_label1.setVisibility(View.VISIBLE);
		holper.textView_house_label2.setVisibility(View.VISIBLE);
		holper.textView_house_label3.setVisibility(View.VISIBLE);
		// The tag text must be non-null; split drops trailing empty strings, so "a,b" shows two
		// labels, "" gives one empty label, and "," gives length 0, which hides all three;
		// anything past the third value is not shown.
		if(mlist.get(position).tag.split(",").length >= 3) {
			holper.textView_house_label1.setText(mlist.get(position).tag.split(",")[0]);
			holper.textView_house_label2.setText(mlist.get(position).tag.split(",")[1]);
			holper.textView_house_label3.setText(mlist.get(position).tag.split(",")[2]);
		} else {
			if (mlist.get(position).tag.split(",").length == 2) {
				holper.textView_house_label1.setText(mlist.get(position).tag.split(",")[0]);
				holper.textView_house_label2.setText(mlist.get(position).tag.split(",")[1]);
				holper.textView_house_label3.setVisibility(View.GONE);
			} else if(mlist.get(position).tag.split(",").length == 1){
				holper.textView_house_label1.setText(mlist.get(position).tag.split(",")[0]);
				holper.textView_house_label2.setVisibility(View.GONE);
				holper.textView_house_label3.setVisibility(View.GONE);
			}else {
				holper.textView_house_label1.setVisibility(View.GONE);
				holper.textView_house_label2.setVisibility(View.GONE);
				holper.textView_house_label3.setVisibility(View.GONE);
			}
		}
		
		holper.textView_house_label1.setLayoutParams(layoutParams);
		holper.textView_house_label2.setLayoutParams(layoutParams);
		holper.textView_house_label3.setLayoutParams(layoutParams);
		
		if (where.equals("VideoEditActivity")) {
			
			// In this mode the divider lines are hidden; other modes never touch them, so they
			// keep the layout's own visibility.
			holper.line_bottom.setVisibility(View.GONE);
			holper.line_top.setVisibility(View.GONE);
			holper.iamgeView_bind.setBackground(context.getResources().getDrawable(R.drawable.relate_house_delect));
				
		} else if (where.equals("RelevanceHouseActivity")) {

			holper.linear.setOnClickListener(listener);
			
			LogUtils.i("houseId::" + houseId);
			LogUtils.i("houseId_propertyId:" + mlist.get(position).propertyId);
			
			// The item's isRefVideo_img flag is rewritten on each bind, so it only reflects
			// houseId for rows that have been displayed.
			if (houseId.equals(String.valueOf(mlist.get(position).propertyId))) {
				mlist.get(position).isRefVideo_img = true;
				holper.iamgeView_bind.setBackground(context.getResources().getDrawable(R.drawable.ioc17));
			} else {
				mlist.get(position).isRefVideo_img = false;
				holper.iamgeView_bind.setBackground(context.getResources().getDrawable(R.drawable.ioc16));
			}

		} else if (where.equals("VideoDetailActivity")) {
			
			// Detail mode has no binding: the icon is hidden and only the row body reacts to
			// clicks.
			holper.iamgeView_bind.setVisibility(View.GONE);
			holper.linear.setOnClickListener(listener);
		}
		
		// Second-hand and rental items share one layout, new houses use another, and every other
		// type, including null, falls through to the shop and office layout, which hides the label
		// row.
		if(mlist.get(position).propertyType != null && ( mlist.get(position).propertyType.equals("二手房") || mlist.get(position).propertyType.equals("租房") )) {
			holper.linearLayout_second_rent.setVisibility(View.VISIBLE);
			holper.linearLayout_label.setVisibility(View.VISIBLE);
			holper.linearLayout_newhouse.setVisibility(View.GONE);
			holper.linearLayout_shop_office_rent_sell.setVisibility(View.GONE);
			
			// String concatenation prints a null field as "null", so missing estate or title
			// values appear literally.
			holper.textView_relevance_describe_SR.setText(mlist.get(position).estateName + " " + mlist.get(position).recommendTitle); 	// 标题
			holper.textView_fwt_area_SR.setText(mlist.get(position).fangTingWeiStr + "  " + mlist.get(position).squareStr);  // 房间面积
			holper.textView_second_price_SR.setText(mlist.get(position).priceStr);															// 价格
			holper.textView_distance_area_SR.setText(mlist.get(position).areaName + "-" + mlist.get(position).plateName); 	// 区域
		} else if(mlist.get(position).propertyType != null && mlist.get(position).propertyType.equals("新房")) {
			
			holper.linearLayout_newhouse.setVisibility(View.VISIBLE);
			holper.linearLayout_label.setVisibility(View.VISIBLE);
			holper.linearLayout_second_rent.setVisibility(View.GONE);
			holper.linearLayout_shop_office_rent_sell.setVisibility(View.GONE);
			
			holper.textView_newhouse_estateName.setText(mlist.get(position).estateName + "【" + mlist.get(position).propertyUsageStr + "】");
			holper.textView_distance_area_XF.setText(mlist.get(position).areaName + "-" + mlist.get(position).plateName);
			holper.textView_newhouse_price_XF.setText(mlist.get(position).priceStr);
			holper.textView_relevance_describe_XF.setText(mlist.get(position).recommendTitle);
		} else {
			
			holper.linearLayout_shop_office_rent_sell.setVisibility(View.VISIBLE);
			holper.linearLayout_newhouse.setVisibility(View.GONE);
			holper.linearLayout_second_rent.setVisibility(View.GONE);
			holper.linearLayout_label.setVisibility(View.GONE);
			
			holper.textView_relevance_describe_SX.setText(mlist.get(position).recommendTitle);
			holper.textView_shop_office_square.setText(mlist.get(position).squareStr);
			holper.textView_distance_area_SX.setText(mlist.get(position).areaName + "-" + mlist.get(position).plateName);
			holper.textView_shop_office_price_SX.setText(mlist.get(position).priceStr);
		}
		
		
		return convertView;
	}
	
	/**
	 * Shows the dialog first and then sets its content on the dialog's window; the confirm and
	 * cancel buttons are looked up in that window.
	 */
	public void Dialog(final RelativeHouseInfo.Data data){
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,dialog_truefalse.xml文件中定义view内容
		View view = View.inflate(context,R.layout.dialog_truefalse, null);
        ((TextView)view.findViewById(R.id.textview_msg)).setText("确定关联这个房源？");
		window.setContentView(view);
		// 确认关联：把房源返回给上一个页面并关闭当前页面
		TextView ok = (TextView) window.findViewById(R.id.textview_confirm);
		ok.setText("确定关联");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VideoEditActivity.class);
				// The whole Data item goes back as an extra, so Data must be Serializable or
				// Parcelable for this putExtra call.
				intent.putExtra("RelativeHouseInfo_Data", data);
				
				((Activity) context).setResult(1, intent);
				((Activity) context).finish();
				// The dialog is cancelled after the activity has been told to finish, carrying
				// result code 1.
				dlg.cancel();
			}
		});
		TextView cancel = (TextView) window.findViewById(R.id.textview_cancel);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	/**
	 * Holds the views found once per inflated row so getView does not repeat findViewById on
	 * recycled rows.
	 */
	class ViewHolper {
		public ImageView imageView_pic;					// 图片
		public TextView textView_relevance_describe_SR;	// 描述
		public TextView textView_fwt_area_SR;			// 房间配置
		public TextView textView_second_price_SR;		// 价格
		public TextView textView_distance_area_SR;		// 区域
		public TextView textView_house_label1;			// 标签
		public TextView textView_house_label2;
		public TextView textView_house_label3;
		public ImageView iamgeView_bind;
		public LinearLayout linearLayout_second_rent;
		public LinearLayout linear;
		public LinearLayout linearLayout_newhouse;				// 新房
		public TextView textView_newhouse_estateName;			// 楼盘名字
		public TextView textView_distance_area_XF;				// 区域
		public TextView textView_newhouse_price_XF;				// 价格
		public TextView textView_relevance_describe_XF; 		// 描述
		public LinearLayout linearLayout_label;					// 标签
		public LinearLayout linearLayout_shop_office_rent_sell; // 商铺写字楼租售
		public TextView textView_relevance_describe_SX;			// 描述
		public TextView textView_shop_office_square;			// 面积
		public TextView textView_distance_area_SX;				// 区域
		public TextView textView_shop_office_price_SX;			// 价格
		
		public View line_top;
		public View line_bottom;
	}
}
