/*
 * Shows a list of MessageCenterInfo.MessageDetail messages held directly in this adapter. Each row
 * shows HTML-rendered content, the type name, the date and an unread marker. A selection mode
 * switched by showDelectBtn adds a per-row icon that reflects each message's needToDelect flag.
 * refresh swaps the list and leaves selection mode, and both refresh and showDelectBtn call
 * notifyDataSetChanged so the rows are redrawn.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MessageCenterInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MyMessageCenterAdapter extends BaseAdapter{

	private List<MessageCenterInfo.MessageDetail> messageInfos;
	private Context context;
	private BitmapUtils bitmapUtils;
	/**
	 * Selection-mode flag, read by getView for every row; a change shows only after
	 * notifyDataSetChanged.
	 */
	private boolean isShowDelectBtn = false;
	
	public MyMessageCenterAdapter(Context context,List<MessageCenterInfo.MessageDetail> list){
		this.context = context;
		this.messageInfos = list;
		bitmapUtils =new BitmapUtils(context);
	}
	
	/**
	 * Replaces the list reference and always turns selection mode off before redrawing.
	 */
	public void refresh(List<MessageCenterInfo.MessageDetail> list){
		this.messageInfos = list;
		isShowDelectBtn = false;
		notifyDataSetChanged();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_messagecenter, null);
			
			holder.img_read_state = (ImageView) convertView.findViewById(R.id.img_read_state);
			holder.img_select_btn = (ImageView) convertView.findViewById(R.id.img_select_btn);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView.findViewById(R.id.text);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
	
		MessageCenterInfo.MessageDetail info = messageInfos.get(position);
		
		// Html.fromHtml turns markup in the content into styled text; its one-argument form is
		// deprecated, which is why getView carries the suppression.
		holder.tv_content.setText(Html.fromHtml(info.content));
		
		holder.tv_title.setText(info.msgTypeName);
		
		holder.tv_time.setText(info.regDate);
		
		//判断未读状态
		if(info.readState.equals("unRead")){
			// The marker shows only when readState is exactly "unRead"; any other state hides it.
			holder.img_read_state.setVisibility(View.VISIBLE);
		} else {
			holder.img_read_state.setVisibility(View.GONE);
		}
		
		if(isShowDelectBtn){
			// In selection mode every row shows the icon, with a selected or unselected background
			// chosen from the message's needToDelect flag.
			holder.img_select_btn.setVisibility(View.VISIBLE);
			//判断该条消息是否已选中待删除
			if(info.needToDelect){
				holder.img_select_btn.setBackgroundResource(R.drawable.message_center_select);
			} else {
				holder.img_select_btn.setBackgroundResource(R.drawable.message_center_triangle_ring_orange);
			}
			
		} else {
			holder.img_select_btn.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// The count comes straight from the held list, so that list must be non-null whenever the
		// ListView asks for it.
		return messageInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads messages from messageInfos directly, not through this method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	private class ViewHolder {
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_time;
		public ImageView img_read_state;
		public ImageView img_select_btn;
		
	}

	/**
	 * 删除按钮的显示
	 * @param isShowDelectBtn
	 */
	public void showDelectBtn(boolean isShowDelectBtn) {
		// True shows the selection icons on all rows and false hides them; the redraw applies the
		// change to the rows on screen.
		this.isShowDelectBtn = isShowDelectBtn;
		notifyDataSetChanged();
		
	}
}
