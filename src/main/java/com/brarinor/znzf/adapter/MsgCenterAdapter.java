/*
 * Shows message-center entries whose HTML content is rendered with custom link handling, with
 * per-row expand and collapse, an optional image and a selection mode. Each MessageCenter_Info
 * carries its row's state (expanded, edit mode, selected), and click handlers flip those flags on
 * the shared list and call notifyDataSetChanged, so getView re-derives every visibility from the
 * flags on the next pass. Long messages are shown clipped to minLine lines inside a non-scrollable
 * ScrollView until expanded. getIdList and get_IdList read back the ids of the selected rows.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.MessageCenter_Info;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterAdapter extends MyBaseAdapter{
	private List<MessageCenter_Info> list;
	/**
	 * Shared field reused for whichever row is being bound; getView reassigns it on every call,
	 * and the listeners below read only the list, not this holder.
	 */
	private ViewHolder viewHolder = null;
	private BitmapUtils bitmapUtils;
	/**
	 * Messages with more lines than this show clipped until expanded; the clip height is this
	 * count times content1's line height.
	 */
	private int minLine = 3;//最小行数
	
	public MsgCenterAdapter(List<MessageCenter_Info> list, Context context) {
		super(list, context);
		this.list = list;
		bitmapUtils = new BitmapUtils(context);
	}
	public class ViewHolder {
		private TextView content1; // 内容
		private TextView content2; // 内容
		private TextView typeName; // 分类
		private TextView regDate; // 发布日期
		private CheckBox checkBox; //选择框
		private ImageView imageExpand;// 展开箭头
		private ImageView container;  //容器view
		private ImageView imageUrl; //图片
		private ScrollView sl_content1;
		private LinearLayout ll_content1;
		private RelativeLayout rl_imageUrl;
		private RelativeLayout rl_checkBox;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflate and cache the children once; recycled rows read the holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, null);
			viewHolder.content1 = (TextView) convertView.findViewById(R.id.content1);
			viewHolder.content2 = (TextView) convertView.findViewById(R.id.content2);
			viewHolder.typeName = (TextView) convertView.findViewById(R.id.typeName);
			viewHolder.regDate = (TextView) convertView.findViewById(R.id.regDate);
			viewHolder.imageExpand = (ImageView) convertView.findViewById(R.id.imageExpand);
			viewHolder.container = (ImageView) convertView.findViewById(R.id.container);
			viewHolder.imageUrl = (ImageView) convertView.findViewById(R.id.imageUrl);
			viewHolder.sl_content1 = (ScrollView) convertView.findViewById(R.id.sl_content1);
			viewHolder.ll_content1 = (LinearLayout) convertView.findViewById(R.id.ll_content1);
			viewHolder.rl_imageUrl = (RelativeLayout) convertView.findViewById(R.id.rl_imageUrl);
			viewHolder.rl_checkBox = (RelativeLayout) convertView.findViewById(R.id.rl_checkBox);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Consuming every touch stops the ScrollView from scrolling on drags, so only the first
		// minLine lines of a long message stay in view.
		viewHolder.sl_content1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		//计算隐藏内容高度
		ViewGroup.LayoutParams lp = viewHolder.ll_content1.getLayoutParams();
		// Fixes the clip box at minLine lines, e.g. a 40px line height gives 120px; ll_content1 is
		// shown only when getLine() exceeds minLine, otherwise the unclipped content2 carries the
		// text.
		lp.height = viewHolder.content1.getLineHeight() * minLine;
		viewHolder.ll_content1.setLayoutParams(lp);
		viewHolder.ll_content1.setVisibility(list.get(position).getLine()>minLine?View.VISIBLE:View.GONE);
		viewHolder.content2.setVisibility(list.get(position).getLine()>minLine?View.GONE:View.VISIBLE);
		
		//跳转功能
		jump(list.get(position).getContent(), viewHolder.content1);
		// Both text views get the same content, so switching between clipped and full view only
		// changes visibility.
		jump(list.get(position).getContent(), viewHolder.content2);
		
		//显示类型
		viewHolder.typeName.setText(list.get(position).getMsgTypeName());
		viewHolder.typeName.getPaint().setFakeBoldText(true); //粗体显示
		//显示日期
		viewHolder.regDate.setText(formatDate(list.get(position).getRegDate()));
		
		//根据展开状态显示内容
		if (list.get(position).isExpand()) {
			// Expanded rows show the full text, an up arrow and the image when a URL is present;
			// collapsed rows hide the image, which the short-message block below can override.
			// getImageUrl must not return null, since isEmpty is called on it.
			viewHolder.content2.setVisibility(View.VISIBLE);
			viewHolder.ll_content1.setVisibility(View.GONE); //隐藏 大布局
			viewHolder.imageExpand.setImageResource(R.drawable.expand_up); //箭头朝上
			
			if (list.get(position).getImageUrl().isEmpty()) {
				viewHolder.rl_imageUrl.setVisibility(View.GONE);
			} else {
				viewHolder.rl_imageUrl.setVisibility(View.VISIBLE);
				bitmapUtils.display(viewHolder.imageUrl, list.get(position).getImageUrl()); //加载图片
			}
		} else {
			viewHolder.content2.setVisibility(list.get(position).getLine()>minLine?View.GONE:View.VISIBLE);
			viewHolder.imageExpand.setImageResource(R.drawable.expand_down); //箭头朝下
			viewHolder.rl_imageUrl.setVisibility(View.GONE);
		}
		
		//行数不超过最小行数时，根据图片地址显示图片
		if (list.get(position).getLine() <= minLine) {
			// Short messages have nothing to expand, so their image depends only on whether a URL
			// is present; this runs after the expand branch and replaces its image visibility.
			if (list.get(position).getImageUrl().isEmpty()) {
				viewHolder.rl_imageUrl.setVisibility(View.GONE);
			} else {
				viewHolder.rl_imageUrl.setVisibility(View.VISIBLE);
				bitmapUtils.display(viewHolder.imageUrl, list.get(position).getImageUrl()); //加载图片
			}
		}
		
		//更改数据源事件
		viewHolder.imageExpand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handlers capture position and mutate that list entry, then redraw all rows;
				// this relies on the list not being reordered between bind and click.
				list.get(position).setExpand(!list.get(position).isExpand());
				notifyDataSetChanged();
			}
		});
		viewHolder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// container covers the row in edit mode; tapping it flips the selection flag,
				// which the checkbox reflects on the next bind.
				list.get(position).setVisible(!list.get(position).isVisible());
				notifyDataSetChanged();
			}
		});
		viewHolder.imageUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty goUrl makes the image do nothing on tap; getGoUrl must not return null.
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
		
		// Edit mode, set for every entry by setVisibility(Boolean), recomputes the clip visibility
		// from getLines(), overriding the values set above, hides the expand arrow and shows the
		// container that catches taps.
		if (list.get(position).isVisibility()) {
			//显示选择框
			viewHolder.rl_checkBox.setVisibility(View.VISIBLE);
			viewHolder.imageExpand.setVisibility(View.GONE);
			viewHolder.container.setVisibility(View.VISIBLE);
			viewHolder.ll_content1.setVisibility(list.get(position).getLines()>minLine?View.VISIBLE:View.GONE);
			viewHolder.content2.setVisibility(list.get(position).getLines()>minLine?View.GONE:View.VISIBLE);
			
			if (list.get(position).isExpand()) {
				viewHolder.rl_imageUrl.setVisibility(View.GONE);
			} else {
				// In edit mode an expanded row hides its image, while a collapsed one with a URL
				// shows it only when getLines() is at most minLine; with an empty URL the earlier
				// visibility stands.
				if (!list.get(position).getImageUrl().isEmpty())
					viewHolder.rl_imageUrl.setVisibility(list.get(position).getLines()>minLine?View.GONE:View.VISIBLE);
			}
			
		} else {
			//不显示选择框
			viewHolder.rl_checkBox.setVisibility(View.GONE);
			// Outside edit mode the arrow appears only for messages long enough to collapse.
			viewHolder.imageExpand.setVisibility(list.get(position).getLine()>minLine?View.VISIBLE:View.GONE);
			viewHolder.container.setVisibility(View.GONE);
		}
		// The checkbox reads the same isVisible flag the container toggles, keeping a recycled
		// checkbox in step with its row.
		viewHolder.checkBox.setChecked(list.get(position).isVisible());
		return convertView;
	}
	
	/**
	 * 显示/隐藏编辑框
	 * @param b
	 */
	public void setVisibility(Boolean b) {
		// Switches edit mode on or off for every entry, then redraws.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setVisibility(b);
		}
		notifyDataSetChanged();
	}
	
	public void setVisible(Boolean b) {
		// Selects or clears every entry without redrawing, so the caller needs
		// notifyDataSetChanged to update the checkboxes.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setVisible(b);
		}
	}
	
	public interface OnCallBack {
		public void onSetCallBack(int index);
	}
	public void setCallBack(OnCallBack onCallBack){
		this.onCallBack = onCallBack;
	}
	private OnCallBack onCallBack;

	/**
	 * 返回选择消息的id
	 */
	public StringBuffer getIdList(){
		// Joins selected ids with commas, e.g. ids 3 and 7 give "3,7"; with nothing selected
		// lastIndexOf returns -1 and the empty buffer is returned as is.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isVisible()) {
				buffer.append(list.get(i).getId());
				buffer.append(",");
			}
		}
		// Drops the single trailing comma left by the loop.
		if (buffer.lastIndexOf(",") > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		LogUtils.d("buffer："+buffer.toString());
		return buffer;
	}

	/**
	 * 返回选择消息的id集合
	 */
	public ArrayList<Integer> get_IdList(){
		// Same selection as getIdList, as a list in row order.
		ArrayList<Integer> buffer = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isVisible()) {
				buffer.add(Integer.valueOf(list.get(i).getId()));
			}
		}
		return buffer;
	}

	/**
	 * 将"2014-3-7"格式转换为"3月7日"格式
	 */
	private String formatDate(String Date) {
		String date = "";
		// The split runs outside the try, so Date must be non-null; fewer than three parts, such
		// as "2014-3", throw on the index access, which is caught and yields "".
		String d[] = Date.split("-");
		try {
			date = d[1] + "月" + d[2] + "日";
		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * 处理textView某种格式的超链接跳转问题
	 *
	 * @param textView
	 */
	private void jump(String content, TextView textView) {
		//处理动态跳转问题
		//获取富文本(处理含有html标签的文本)
		Spannable spannable_content = (Spannable) Html.fromHtml(content);
		//截取带有超链接的字符串
		URLSpan[] urls = spannable_content.getSpans(0, spannable_content.length(), URLSpan.class);
		// Copies the parsed text, then clearSpans removes every span on the copy, formatting as
		// well as links; each link's start and end, read from the original spannable, are then
		// reused to attach one MyURLSpan.
		SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(spannable_content);
		//清除所有自带的URLSpan，包括：URLSpan，URLSpan_
		stylesBuilder.clearSpans();
		for (URLSpan url : urls) {
			MyURLSpan my_url = new MyURLSpan(url.getURL());
			stylesBuilder.setSpan(my_url, spannable_content.getSpanStart(url), spannable_content.getSpanEnd(url),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// LinkMovementMethod, set next, routes taps on the spans to MyURLSpan.onClick.
		textView.setText(stylesBuilder);
		//开始响应点击事件
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 自定义地址拦截显示
	 */
	private class MyURLSpan extends URLSpan {
		private String url;

		public MyURLSpan(String url) {
			super(url);
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			LogUtils.e("截取的链接:"+url);
			// The scheme checks look for the substring anywhere in the URL and run in order, so a
			// URL containing both "tel:" and "http:" is treated as a phone link; a URL matching
			// none does nothing, since super.onClick is never called.
			if (url.indexOf("tel:") != -1) { //电话
				AppUtils.newCallRuleMethod(context,url);
			} else if (url.indexOf("sms:") != -1) { //短信
				// Removes every "sms:" occurrence and rebuilds the number as an smsto: URI for
				// ACTION_SENDTO with an empty prefilled body, so "sms:123" becomes "smsto:123".
				Uri uri = Uri.parse("smsto:" + (url.replace("sms:","")));
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", ""); //短信内容
				context.startActivity(it);
			} else if (url.indexOf("http:") != -1 || url.indexOf("https:") != -1) {
				// Web links open in WebViewActivity with empty type and title extras.
				Intent intent = new Intent();
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("type", "");
				intent.putExtra("title", "");
				intent.putExtra("url", url);
				context.startActivity(intent); //跳转
			}
		}
	}
}
