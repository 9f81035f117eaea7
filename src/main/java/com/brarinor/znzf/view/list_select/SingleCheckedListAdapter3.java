/*
 * Left-hand adapter of a single-choice filter. Each group name becomes one TextView row; the row
 * matching the checked name gets the chosen colour on white, and the others are black on the list
 * colour. The row factory newRow is shared with the right-hand adapter, so both lists have
 * matching rows.
 */
package com.brarinor.znzf.view.list_select;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarinor.znzf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选ListView的adapter,左侧适配器: one TextView row per group name; the checked group is drawn in
 * the chosen colour on white, the others black on the list colour.
 */
public class SingleCheckedListAdapter3 extends BaseAdapter {

	private Context context;
	private List<String> key = new ArrayList<String>();
	private String checked = "";
	private int textColor = Color.RED;
	private int textSize = 14;

	public SingleCheckedListAdapter3(Context context, List<String> key) {
		this.context = context;
		// The caller's list is kept, not copied, so later changes to it show after
		// notifyDataSetChanged.
		this.key = key;
	}

	/** 根据名称选中数据 */
	public void setCheckedPosition(String name) {
		this.checked = name == null ? "" : name;
		notifyDataSetChanged();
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
		return key.size();
	}

	@Override
	public Object getItem(int position) {
		return key.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			// The text size is applied only when a row is created, so recycled rows keep the size
			// they were built with.
			tv = newRow(context, textSize);
		}
		String name = key.get(position);
		tv.setText(name);
		// With no checked name, the first row counts as chosen: checked "" and names [区域, 地铁]
		// highlight 区域. A checked name that is not in the list highlights no row.
		if (name.equals(checked) || (checked.isEmpty() && position == 0)) {
			tv.setTextColor(textColor);
			tv.setBackgroundResource(R.color.white);
		} else {
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundResource(R.color.select_button);
		}
		return tv;
	}

	static TextView newRow(Context context, int textSize) {
		TextView tv = new TextView(context);
		float d = context.getResources().getDisplayMetrics().density;
		// Rows are 44 dp high with 15 dp side padding, converted by density and truncated; at
		// density 2 that gives 88 px and 30 px.
		tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * d)));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding((int) (15 * d), 0, (int) (15 * d), 0);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		tv.setSingleLine(true);
		return tv;
	}
}
