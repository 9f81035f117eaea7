/*
 * Shows a list of videos, each row with a thumbnail loaded by BitmapUtils plus its title, length
 * and view count read from VideoDetailsInfo.VideoInfoList. Rows are recycled through ViewHolper,
 * which is stored as the row's tag.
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
import com.brarinor.znzf.bean.VideoDetailsInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class VideoDetailsAdapter extends BaseAdapter{

	private List<VideoDetailsInfo.VideoInfoList> mlist;
	private Context context;
	private BitmapUtils bitmapUtils;
	private LayoutInflater inflater;
	
	public VideoDetailsAdapter(Context context, List<VideoDetailsInfo.VideoInfoList> mlist) {

		this.context = context;
		this.mlist = mlist;
		this.inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		
	}
	
	
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolper holper = null;
		// Inflates without a parent and caches the row's views in the holder only when the row is
		// first created.
		if(convertView == null) {
			holper = new ViewHolper();
			convertView = inflater.inflate(R.layout.video_details_item, null);
			holper.imageView_pic = (ImageView) convertView.findViewById(R.id.imageView_pic);
			holper.textView_describe = (TextView) convertView.findViewById(R.id.textView_describe);
			holper.textView_video_time = (TextView) convertView.findViewById(R.id.textView_video_time);
			holper.textView_look_video_count = (TextView) convertView.findViewById(R.id.textView_look_video_count);
			holper.textView_del = (TextView) convertView.findViewById(R.id.textView_del);
			
			convertView.setTag(holper);
		} else {
			holper = (ViewHolper) convertView.getTag();
		}
		
		// The image view is reused across positions, and each bind starts a new load of the
		// current item's thumbnail URL into it.
		bitmapUtils.display(holper.imageView_pic, mlist.get(position).imageUrlPath);
		holper.textView_describe.setText(mlist.get(position).title);
		holper.textView_video_time.setText(mlist.get(position).videoLength);
		holper.textView_look_video_count.setText(mlist.get(position).count);
		
		return convertView;
	}

	/**
	 * Holds the view references cached for one row, including the delete text view.
	 */
	class ViewHolper {
		public ImageView imageView_pic;
		public TextView textView_describe;
		public TextView textView_video_time;
		public TextView textView_look_video_count;
		public TextView textView_del;
	}
	
	

}
