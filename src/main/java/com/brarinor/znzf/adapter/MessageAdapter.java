/*
 * Binds message-center entries to list rows. Each row shows a type name, a date, HTML content with
 * clickable links, an optional image and a selection checkbox. For each row, getView decides which
 * views to show from the item's line count compared with min and from three item flags: expand,
 * toggled by the arrow; edit mode, set by setVisibility; and checked, set by the checkbox. A
 * checkbox click counts the checked items across the whole list and reports the count through
 * OnCallBack. getIdList and get_IdList read the same checked flags to return the selected ids.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.MessageCenter_Info;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.RefreshListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒的adapter
 *
 */
public class MessageAdapter extends MyBaseAdapter {

	private List<MessageCenter_Info> list;
	/**
	 * Holds the row bound most recently by getView. setVisibility reads it, so it stays null until
	 * at least one row has been bound.
	 */
	private ViewHolder viewHolder = null;
	private RefreshListView listView;
	/**
	 * Line-count threshold. Messages with more lines than this show a clipped preview and an
	 * expand arrow, while shorter ones show their full text.
	 */
	private int min;
	private int durationMillis = 350;
	private OnCallBack onCallBack ;
	private BitmapUtils bitmapUtils;

	public MessageAdapter(List<MessageCenter_Info> list, Context context,int min) {
		super(list, context);
		// Keeps the same list reference as the base adapter, so flags changed here are what later
		// getView calls read.
		this.list = list;
		this.min = min;
		bitmapUtils = new BitmapUtils(context);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			convertView.setTag(viewHolder);
			viewHolder.imageView_msgImageUrl = (ImageView) convertView.findViewById(R.id.imageView_msgImageUrl);
			viewHolder.imageView_expand = (ImageView) convertView.findViewById(R.id.imageView_expand);
			viewHolder.textView_msgTypeName = (TextView) convertView.findViewById(R.id.textView_msgTypeName);
			viewHolder.textView__msgRegDate = (TextView) convertView.findViewById(R.id.textView__msgRegDate);
			viewHolder.textView_msgContent = (TextView) convertView.findViewById(R.id.textView_msgContent);
			viewHolder.textView_msgContent2 = (TextView) convertView.findViewById(R.id.textView_msgContent2);
			viewHolder.relativeLayout_checkBox = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_checkBox);
			viewHolder.relativeLayout_msgImageUrl = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_msgImageUrl);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			viewHolder.scrollView_msgContent = (ScrollView) convertView.findViewById(R.id.scrollView_msgContent);
			viewHolder.linearLayout_msgContent = (LinearLayout) convertView.findViewById(R.id.linearLayout_msgContent);
		} else {																			
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Returning true consumes touches that reach the scroll view itself, so the clipped
		// preview cannot be scrolled and only the arrow reveals the rest.
		viewHolder.scrollView_msgContent.setOnTouchListener(new View.OnTouchListener(){ 
		          @Override 
		          public boolean onTouch(View v, MotionEvent event) {
		                 return true; 
		              } 
		              }); 
		// Fixes the preview height at min lines whatever the content length; for example, a 40px
		// line height with min 3 gives 120px.
		viewHolder.textView_msgContent.setHeight(viewHolder.textView_msgContent.getLineHeight() * min);
		// Default choice by length: with min 3, a 5-line message gets the clipped preview and a
		// 3-line message gets the full-text view directly. The branches below may override this.
		viewHolder.linearLayout_msgContent.setVisibility(list.get(position).getLine() > min ? View.VISIBLE : View.GONE);
		viewHolder.textView_msgContent2.setVisibility(list.get(position).getLine() > min ? View.GONE : View.VISIBLE);
		viewHolder.imageView_expand.setOnClickListener(new MyOnClickListener(position));
		// Expanded rows swap the preview for the full text and load the image when the item has an
		// image URL. Collapsed rows hide the image.
		if (list.get(position).isExpand()) {
			
			if (list.get(position).getImageUrl().isEmpty()) {
				viewHolder.relativeLayout_msgImageUrl.setVisibility(View.GONE);
			} else {
				viewHolder.relativeLayout_msgImageUrl.setVisibility(View.VISIBLE);
				bitmapUtils.display(viewHolder.imageView_msgImageUrl,list.get(position).getImageUrl());
			}
			viewHolder.textView_msgContent2.setVisibility(View.VISIBLE);
			viewHolder.linearLayout_msgContent.setVisibility(View.GONE);
			viewHolder.imageView_expand.setImageResource(R.drawable.expand_up);
			} else {
				viewHolder.relativeLayout_msgImageUrl.setVisibility(View.GONE);
				viewHolder.textView_msgContent2.setVisibility(list.get(position).getLine() > min ? View.GONE : View.VISIBLE);
				viewHolder.imageView_expand.setImageResource(R.drawable.expand_down);
			}
		// Short messages have no expand step, so their image is shown whenever an image URL
		// exists, regardless of the expand flag.
		if (list.get(position).getLine() <= min) {
			if (list.get(position).getImageUrl().isEmpty()) {
				viewHolder.relativeLayout_msgImageUrl.setVisibility(View.GONE);
			} else {
				viewHolder.relativeLayout_msgImageUrl.setVisibility(View.VISIBLE);
				bitmapUtils.display(viewHolder.imageView_msgImageUrl,list.get(position).getImageUrl());
			}
		}
		viewHolder.textView_msgTypeName.setText(list.get(position).getMsgTypeName());
		viewHolder.textView__msgRegDate.setText(list.get(position).getRegDate());
		// In edit mode the checkbox replaces the arrow, and the preview or full-text choice goes
		// back to the line-count rule, so an expanded long message shows as collapsed. An expanded
		// item also loses its image here.
		if (list.get(position).isVisibility()) {
			viewHolder.relativeLayout_checkBox.setVisibility(View.VISIBLE);
			viewHolder.imageView_expand.setVisibility(View.GONE);
			viewHolder.linearLayout_msgContent.setVisibility(list.get(position).getLine() > min ? View.VISIBLE : View.GONE);
			viewHolder.textView_msgContent2.setVisibility(list.get(position).getLine() > min ? View.GONE : View.VISIBLE);
			if (list.get(position).isExpand()) {
				viewHolder.relativeLayout_msgImageUrl.setVisibility(View.GONE);
			}
		} else {
			viewHolder.relativeLayout_checkBox.setVisibility(View.GONE);
			viewHolder.imageView_expand.setVisibility(list.get(position).getLine() <= min ? View.GONE : View.VISIBLE);
		}
		// Disabling these views in edit mode stops link, image and arrow clicks while items are
		// being selected.
		viewHolder.textView_msgContent.setEnabled(!list.get(position).isVisibility());
		viewHolder.textView_msgContent2.setEnabled(!list.get(position).isVisibility());
		viewHolder.imageView_msgImageUrl.setEnabled(!list.get(position).isVisibility());
		viewHolder.imageView_expand.setEnabled(!list.get(position).isVisibility());
		viewHolder.imageView_msgImageUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// An empty goUrl makes the image inert. Otherwise the URL opens in
					// WebViewActivity with empty type and title extras.
					if (!list.get(position).getGoUrl().isEmpty()) {
						Intent intent = new Intent();
						intent.setClass(context, WebViewActivity.class);
						intent.putExtra("type", "");
						intent.putExtra("title", "");
						intent.putExtra("url", list.get(position).getGoUrl());
						context.startActivity(intent);
					}
				}
		});
		// The listener is replaced before the setChecked call below. Restoring this row's state on
		// a recycled view therefore writes to this position, not to the item the view showed
		// before.
		viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				list.get(position).setVisible(isChecked);
			}
		});
		// CompoundButton toggles its checked state, firing the listener above, before the click
		// listener runs. The count therefore already includes this click: with two items checked,
		// newly checking this one reports 3.
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int checkedCount = 0;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isVisible()) {
						checkedCount++;
					}
				}
				if (onCallBack != null) {
					onCallBack.onSetCallBack(checkedCount);
				}
			}
		});
		viewHolder.checkBox.setChecked(list.get(position).isVisible());
		// Both text views get the same link-rewritten content, since either one may be the view
		// that is displayed.
		jump(list.get(position).getContent(),viewHolder.textView_msgContent);
		jump(list.get(position).getContent(),viewHolder.textView_msgContent2);
		return convertView;
	}

	public class ViewHolder {
		private ImageView imageView_msgImageUrl, imageView_expand;
		private TextView textView_msgTypeName, textView__msgRegDate,
														textView_msgContent,textView_msgContent2;
		private RelativeLayout relativeLayout_checkBox,relativeLayout_msgImageUrl;
		private CheckBox checkBox;
		private ScrollView scrollView_msgContent;
		private LinearLayout linearLayout_msgContent;
	}

	/**
	 * Captures the row position so the arrow toggles that item's expand flag. notifyDataSetChanged
	 * then rebinds every row to show the new state.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			list.get(position).setExpand(!list.get(position).isExpand());
			LogUtils.d("position=" + position + ";isExpand=" + list.get(position).isExpand());
			notifyDataSetChanged();
		}
	}

	/**
	 * 点击事件是否显示
	 */
	public void setVisibility(Boolean b) {
		// These two setEnabled calls act only on the last bound row. The loop and the rebind below
		// apply edit mode to every item.
		viewHolder.textView_msgContent.setEnabled(!b);
		viewHolder.imageView_msgImageUrl.setEnabled(!b);
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setVisibility(b);
		}
		notifyDataSetChanged();
	}

	/**
	 * checkBox是否被选中
	 */
	public void setVisible(Boolean b) {
		// Sets the checked flag of every item without refreshing. Checkboxes show the new state
		// only after the caller triggers notifyDataSetChanged, and OnCallBack is not told.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setVisible(b);
		}
	}

	public void setListView(RefreshListView refreshListView) {
		this.listView = refreshListView;
		// Item clicks are only logged; row actions come from the listeners on the row's own views.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
															long id) {
				LogUtils.d("arg2:" + itemPosition);
			}
		});
	}

	/**
	 * 获取已选择的id
	 */
	public StringBuffer getIdList() {
		// Builds the checked items' ids in list order: ids 3 and 7 give "3,7," and the trailing
		// comma is then removed to give "3,7". With nothing checked, the result is empty.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isVisible()) {
				buffer.append(list.get(i).getId());
				buffer.append(",");
			}
		}
		// Every id adds at least one character before its comma, so a comma can only appear past
		// index 0 and this removes exactly the trailing one.
		if (buffer.lastIndexOf(",") > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		LogUtils.d("buffer：" + buffer.toString());
		return buffer;
	}

	/**已选择的id为ArrayList<Integer>类型
	 *
	 * @return ArrayList<Integer>
	 */
	public ArrayList<Integer> get_IdList() {
		// Uses the same selection as getIdList but returns the ids as a list instead of a joined
		// string.
		ArrayList<Integer> list2=new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isVisible()) {
				list2.add(list.get(i).getId());
			}
		}
		return list2;
	}
	/**
	 * Parses the content as HTML and replaces each URLSpan with a MyURLSpan over the same range,
	 * so a tapped link opens in WebViewActivity.
	 */
	private void jump(String data, TextView textView_msgContent) {
		Spannable spannable = (Spannable) Html.fromHtml(data);
		URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
		SpannableStringBuilder style = new SpannableStringBuilder(spannable);
		// clearSpans drops every span, including formatting such as bold or color, so the rendered
		// text keeps only the rebuilt links.
		style.clearSpans();// should clear old spans
		for (URLSpan url : urls) {
			MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
			style.setSpan(myURLSpan, spannable.getSpanStart(url),
							spannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView_msgContent.setText(style);
		// LinkMovementMethod is what lets the spans receive taps; without it the links would
		// display but not respond.
		textView_msgContent.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * Link span whose click starts WebViewActivity with the span's URL and empty type and title
	 * extras, instead of the default URLSpan behaviour.
	 */
	private class MyURLSpan extends URLSpan {

		private String url;
		public MyURLSpan(String url) {
			super(url);
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			LogUtils.d("addsdasdasds："+url);
			Intent intent = new Intent();
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("type", "");
			intent.putExtra("title", "");
			intent.putExtra("url", url);
			context.startActivity(intent);
		}
	}

	/**
	 * Receives the number of checked items after each checkbox click.
	 */
	public interface OnCallBack {
		public void onSetCallBack(int checkedCount);
	}

	public void setCallBack(OnCallBack onCallBack) {
		this.onCallBack = onCallBack;
	}
}
