/*
 * Backs the left column of ValuePicker with one row per key, each drawn from the
 * list_item_card_number layout. A row is red when it is the first row, or when its entry in the
 * selection map names something other than that key's first value, so keys still on their default
 * stay black. The value map is fixed at construction. The selection map is replaced by
 * setCheckedPosition before the list is shown and by setData on reset, and only setData triggers a
 * redraw.
 */
package com.brarinor.znzf.view.list_select;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarinor.znzf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单选ListView的adapter,左侧适配器
 */
public class SingleCheckedListAdapter1 extends BaseAdapter {

	private Context context;
	private List<String> key = new ArrayList<String>();
	private Map<String, List<String>> value = new HashMap<String, List<String>>();
	private Map<String, List<String>> mdata = new HashMap<String, List<String>>();//要选中的位置


	public SingleCheckedListAdapter1(Context context, List<String> key,Map<String, List<String>> data) {
		this.context = context;
		this.key = key;
		// The cast means the map must be a HashMap, or construction throws ClassCastException. The
		// clone is shallow, so the per-key lists are still shared with the caller.
		this.value=(Map<String, List<String>>) (((HashMap<String, List<String>>) data).clone());
	}


	public void setData(Map<String, List<String>> data) {
		this.mdata = (Map<String, List<String>>) (((HashMap<String, List<String>>) data).clone());
		notifyDataSetChanged();
	}

	/**根据名称选中数据,多选*/
	public void setCheckedPosition(Map<String, List<String>> data){
		this.mdata = (Map<String, List<String>>) (((HashMap<String, List<String>>) data).clone());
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
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_card_number, null);
			vh.tv = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv.setTextColor(Color.BLACK);
			if(position==0){
				vh.tv.setTextColor(Color.RED);
			}else{
				// 选中值不是默认的第一项时高亮
				String s=value.get(key.get(position)).get(0);
				List<String> v=mdata.get(key.get(position));
				if(v!=null&&v.size()>0&&!v.contains(s))
					vh.tv.setTextColor(Color.RED);
				else
					vh.tv.setTextColor(Color.BLACK);
			}

		vh.tv.setText(key.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView tv;
	}

}
