/*
 * Binds each CheckBookBean.SearchList record into a recycled item_check_book row. getView reuses
 * or inflates the row through ViewHolder and colours the status label from the record's status and
 * from whether the stored USERCODE matches its handler id. It then fills or hides the address,
 * user, area and date views. When isPhoto is the string "true", setImgWH rebuilds the image strip
 * with up to three thumbnails loaded through the one BitmapUtils made in the constructor. Records
 * come from the getItem of the mBaseAdapter parent.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.CheckBookBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 查看台账适配器
 *
 */
public class MyCheckBookAdapter extends mBaseAdapter<CheckBookBean.SearchList> {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * One loader instance serves every row; setImgWH hands it each thumbnail ImageView and picture
	 * URL.
	 */
	private BitmapUtils bitmapUtils;

	public MyCheckBookAdapter(Context pContext) {
		mContext = pContext;
		mInflater = LayoutInflater.from(pContext);
		bitmapUtils = new BitmapUtils(pContext);
		// 加载中及下载失败显示的图片
		bitmapUtils.configDefaultLoadingImage(R.drawable.video_failure_bg);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.video_failure_bg);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no view to recycle, the row is inflated and its views are found once and cached in
		// a ViewHolder tag, so later calls only read the holder back from getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_check_book, null);
			holder = new ViewHolder();
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_times = (TextView) convertView
					.findViewById(R.id.tv_times);
			holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
			holder.layout_image = (LinearLayout) convertView
					.findViewById(R.id.layout_image);
			holder.layout_addr = (LinearLayout) convertView
					.findViewById(R.id.layout_addr);
			holder.layout_user = (LinearLayout) convertView
					.findViewById(R.id.layout_user);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every value bound below is read from this one record.
		CheckBookBean.SearchList item = getItem(position);
		// 状态
				String colorStr = null;
				// "待处理" is always styled #e82837 on the orange frame. When USERCODE equals the
				// handler id, "处理中" also gets orange, "已完成" green and "失败" red. Otherwise every
				// status except "待处理" turns grey; e.g. a "已完成" record handled by someone else ends
				// grey with #888888.
				if (item.getAffStatus().equals("待处理")) {
					holder.tv_status.setBackgroundResource(R.drawable.label_orangeframe);
					colorStr = "#e82837";
				}
				// The stored USERCODE preference compared with the record's handler id decides
				// between the coloured styles and the grey style.
				if (SharedPreferencesUtil.getString(mContext, "USERCODE").equals(
						item.getHandlerId())) {
					if (item.getAffStatus().equals("处理中")) {
						holder.tv_status
								.setBackgroundResource(R.drawable.label_orangeframe);
						colorStr = "#e82837";
					} else if(item.getAffStatus().equals("已完成")){
						holder.tv_status.setBackgroundResource(R.drawable.label_greenframe);
						colorStr = "#35c467";
					}else if(item.getAffStatus().equals("失败")){
						holder.tv_status.setBackgroundResource(R.drawable.label_redframe);
						colorStr = "#db4c3f";
					}
				} else {
					if (!(item.getAffStatus().equals("待处理"))) {
						holder.tv_status
								.setBackgroundResource(R.drawable.label_greyframe);
						colorStr = "#888888";
					}
				}
				
				// 生成台账时所拍照片
				if (item.getIsPhoto() != null) {
					if (item.getIsPhoto().equals("true")) {
						holder.layout_image.setVisibility(View.VISIBLE);
						holder.tv_times.setVisibility(View.VISIBLE);
						List<CheckBookBean.SearchList.PictureList> pictureList = item
								.getPictureList();
						// 循环动态添加图片
						setImgWH(holder.layout_image, pictureList);
					} else {
						holder.layout_image.setVisibility(View.GONE);
						holder.tv_times.setVisibility(View.GONE);
					}
				} else {
					holder.layout_image.setVisibility(View.GONE);
					holder.tv_times.setVisibility(View.GONE);
				}
				
				// The address and user rows are hidden when their text is null or empty.
				holder.layout_addr
				.setVisibility((item.getPptAddr() == null || item.getPptAddr()
						.isEmpty()) ? View.GONE : View.VISIBLE);
				holder.layout_user
				.setVisibility((item.getPptAddrUser() == null || item
						.getPptAddrUser().isEmpty()) ? View.GONE : View.VISIBLE);
				
				if(item.getPptAddrUser()!=null && !item.getPptAddrUser().isEmpty()){
					holder.tv_user.setText(item.getPptAddrUser());
				}
				
				if(item.getRegDate()!=null && !item.getRegDate().isEmpty()){
					holder.tv_time.setText(item.getRegDate());
				} else {
					holder.tv_time.setText("");
				}
				
				// tv_times gets the same registration date as tv_time; its visibility follows the
				// photo flag set above.
				if(item.getRegDate()!=null && !item.getRegDate().isEmpty()){
					holder.tv_times.setText(item.getRegDate());
				} else {
					holder.tv_times.setText("");
				}
				
				if(item.getAreaName()!=null && !item.getAreaName().isEmpty()){
					holder.tv_area.setText(item.getAreaName());
				} else {
					holder.tv_area.setText("");
				}
				
				// colorStr stays null only for the handler's own rows whose status is none of the
				// four checked values; the text colour is then left as it was.
				if(colorStr!=null){
					holder.tv_status.setTextColor(Color.parseColor(colorStr));
				}
				
				if(item.getAffStatus()!=null && !item.getAffStatus().isEmpty()){
					holder.tv_status.setText(item.getAffStatus());
				}
				
				if(item.getPptAddr()!=null && !item.getPptAddr().isEmpty()){
					holder.tv_addr.setText(item.getPptAddr());
				}
				
		return convertView;
	}

	/**
	 * Per-row cache of view references, stored as the row view's tag.
	 */
	class ViewHolder {
		TextView tv_status;
		TextView tv_time;
		TextView tv_times;
		TextView tv_user;
		TextView tv_area;
		TextView tv_addr;
		LinearLayout layout_image;
		LinearLayout layout_addr;
		LinearLayout layout_user;
	}

	/**
	 * 显示图片（最多三张未审核的图片）
	 *
	 * @param layout
	 */
	private void setImgWH(LinearLayout layout, List<CheckBookBean.SearchList.PictureList> list) {
		// Clearing first stops thumbnails from an earlier record building up when a row is reused.
		layout.removeAllViews();
		if (list != null) {
			for (CheckBookBean.SearchList.PictureList pictureItem : list) {
				// Only pictures whose isCheck is the string "false" are added; null or any other
				// value is skipped.
				if (pictureItem.getIsCheck() != null && pictureItem.getIsCheck().equals("false")) {
					int screenWidth = ScreenUtils.getScreenWidth(mContext);
					// Each thumbnail is a sixth of the screen width by 60dp tall with a 5dp right
					// margin; e.g. on a 1080px-wide screen each is 180px wide.
					int imgViewWidth = screenWidth / 6;
					android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							imgViewWidth, DensityUtil.dip2px(mContext, 60));

					ImageView imageView = new ImageView(mContext);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					params.rightMargin = DensityUtil.dip2px(mContext, 5);
					
					layout.addView(imageView, params);

					bitmapUtils.display(imageView,
							pictureItem.getPictureUrl());
					// Because removeAllViews emptied the layout, the child count equals the
					// thumbnails added, so the loop stops after three even when more pictures
					// qualify.
					if (layout.getChildCount() == 3) {
						break;
					}
				}
			}
		}
	}
}
