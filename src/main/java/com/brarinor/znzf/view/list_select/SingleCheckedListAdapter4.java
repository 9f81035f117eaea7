package com.brarinor.znzf.view.list_select;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选ListView的adapter,右侧适配器: the options of the chosen group as TextView rows, the checked one
 * in the chosen colour; the first option can be shown under another text ({@link #setReplace}).
 */
public class SingleCheckedListAdapter4 extends BaseAdapter {

	private Context context;
	private List<String> data = new ArrayList<String>();
	private String checked = "";
	private String replace = "";
	private int textColor = Color.RED;
	private int textSize = 14;

	public SingleCheckedListAdapter4(Context context, List<String> data) {
		this.context = context;
		this.data = data == null ? new ArrayList<String>() : data;
	}

	/** 根据名称选中数据 */
	public void setCheckedPosition(String name) {
		this.checked = name == null ? "" : name;
		notifyDataSetChanged();
	}

	/** Shows the options of another group, with checked (may be null) selected. */
	public void setData(String checked, List<String> data) {
		this.checked = checked == null ? "" : checked;
		this.data = data == null ? new ArrayList<String>() : data;
		notifyDataSetChanged();
	}

	/** 右侧替换list中的第一个: text shown instead of the first option (empty keeps it). */
	public void setReplace(String replace) {
		this.replace = replace == null ? "" : replace;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/** Text size in sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = SingleCheckedListAdapter3.newRow(context, textSize);
		}
		String option = data.get(position);
		tv.setText(position == 0 && !TextUtils.isEmpty(replace) ? replace : option);
		tv.setTextColor(option.equals(checked) ? textColor : Color.BLACK);
		return tv;
	}
}
