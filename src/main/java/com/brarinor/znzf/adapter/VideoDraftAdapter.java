/*
 * Lists locally saved draft videos, showing each thumbnail decoded from its file, a description or
 * a grey placeholder, the formatted save time and the duration. Tapping a thumbnail sends a
 * Message with what 0 and a Bundle naming the video path and prefix name to the handler, where the
 * owner acts on it. getItem returns null and getItemId returns 0, so callers must map positions to
 * drafts through their own list.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.VideoInfo;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoDraftAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this initial empty list with the caller's list, which getCount and
	 * getView then read directly.
	 */
	private List<VideoInfo> videoInfos = new ArrayList<VideoInfo>();
	
	/**
	 * Formats save times as year-month-day hour:minute in the default locale.
	 */
	private SimpleDateFormat format;
	
	private Context context;
	
	private Handler mHandler;
	/**
	 * The handler may be null; thumbnail taps are then ignored.
	 */
	public VideoDraftAdapter(Context context, List<VideoInfo> vInfos, Handler mHandler) {

		this.videoInfos = vInfos;
		this.context = context;
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		this.mHandler = mHandler;
		
	}
	
	@Override
	public int getCount() {
		return videoInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Treats val as milliseconds since the epoch in the default time zone, e.g. 0 formats as
	 * "1970-01-01 00:00" when that zone is UTC.
	 */
	public String formatTime(long val) {
		Date date = new Date(val);
		
		return format.format(date);
	}

	/**
	 * Captures the draft shown when the row was bound, so a tap reports that draft rather than
	 * looking up a position.
	 */
	private class onMyItemClickListener implements android.view.View.OnClickListener{

		private VideoInfo info;
		public onMyItemClickListener(VideoInfo info) {
			this.info = info;
		}
		@Override
		public void onClick(View v) {
			
			if (mHandler != null) {
				Bundle bundle = new Bundle();
				bundle.putString("where", "VideoEditActivity");
				bundle.putString("videoPath",info.videoPath);
				bundle.putString("prefixName", info.name);
				
				Message msg = new Message();
				// The handler must read msg.obj as a Bundle and check the what value 0 to tell
				// this message apart.
				msg.what = 0;
				msg.obj = bundle;
				mHandler.sendMessage(msg);
			}
			
		}
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.video_draft_item, null);
			holder.rel_pic = convertView.findViewById(R.id.rel_pic);
			holder.img_pic = (ImageView) convertView.findViewById(R.id.imageView_pic);
			holder.tv_des = (TextView) convertView.findViewById(R.id.textView_describe);
			holder.tv_time = (TextView) convertView.findViewById(R.id.textView_date);
			holder.tv_duration = (TextView) convertView.findViewById(R.id.textView_video_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The thumbnail frame is sized to 16:9 from its height, e.g. a height of 90 gives a width
		// of 160.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rel_pic.getLayoutParams();
		params.width = params.height * 16 / 9;
		holder.rel_pic.setLayoutParams(params);
		
		VideoInfo info = videoInfos.get(position);
		
		// The file is decoded on every bind, and a null result, such as for a missing or
		// unreadable file, falls back to the failure image.
		Bitmap bitmap = BitmapFactory.decodeFile(info.picPath);
		if (bitmap != null) {
			holder.img_pic.setImageBitmap(bitmap);
		} else {
			holder.img_pic.setImageResource(R.drawable.video_failure_bg);
		}
		
		// The text color is set in both branches because a recycled row may still carry the other
		// color.
		if(info.des == null || info.des.equals("")) {
			holder.tv_des.setText("无标题(点击补充)");
			holder.tv_des.setTextColor(Color.GRAY);
		} else {
			holder.tv_des.setText(info.des);
			holder.tv_des.setTextColor(Color.BLACK);
		}
		
		holder.tv_time.setText(formatTime(info.saveTime));
		
		holder.tv_duration.setText(info.duration);
		
		// A fresh listener is attached on every bind so a recycled row's tap reports its current
		// draft.
		holder.img_pic.setOnClickListener(new onMyItemClickListener(info));
		return convertView;
	}

	private class ViewHolder {
		public View rel_pic;
		public ImageView img_pic;
		public TextView tv_des;
		public TextView tv_time;
		public TextView  tv_duration;
	}
}
