/*
 * Backs the right column, showing the value list of one key at a time and painting red the rows
 * found in the current selection. setData switches to another key by index, takes a copy of that
 * key's selection and redraws. setCheckedPosition only replaces the selection and leaves the
 * redraw to the caller or to the next getView. The key list and the value map are held as passed
 * in and are not copied.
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
 * 单选ListView的adapter,右侧适配器
 */
public class SingleCheckedListAdapter2 extends BaseAdapter {

	private Context context;
	private Map<String, List<String>> data = new HashMap<String, List<String>>();
	private List<String> key = new ArrayList<String>();
	private List<String> temp = new ArrayList<String>();
	private List<String> mtemp = new ArrayList<String>();


	public SingleCheckedListAdapter2(Context context,List<String> key, Map<String, List<String>> data) {
		this.context = context;
		this.key = key;
		this.data = data;
		// The key list must not be empty; the first key's values are shown until setData picks
		// another key.
		temp=getValue(key.get(0));
	}
	
	public void setCheckedPosition(List<String> position) {
		if(position!=null){
			// A null argument keeps the previous selection; a non-null one must be an ArrayList
			// for the clone cast to succeed.
			mtemp=(List<String>) (((ArrayList<String>)position).clone());
		}
	}

	public void setData(int position, List<String> data) {
		temp = getValue(key.get(position));
		mtemp.clear();
		mtemp=(List<String>) (((ArrayList<String>)data).clone());
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return temp.size();
	}

	@Override
	public Object getItem(int position) {
		return temp.get(position);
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
		
		// With an empty selection the first row stands for the default and turns red. Otherwise
		// every row whose text equals a selected string turns red; for example, selection
		// ["B","C"] over ["A","B","C"] reddens rows 1 and 2.
		if(mtemp!=null){
			
			if(mtemp.size()==0&&position==0){
				vh.tv.setTextColor(Color.RED);
			}
			
			if(mtemp.size()>0){
				for(String tt:mtemp){
					if(tt.equals(temp.get(position))){
						vh.tv.setTextColor(Color.RED);;
						continue;
					}
				}
			}
			
		}else{
			if(position==0){
				vh.tv.setTextColor(Color.RED);;
			}
		}	
		vh.tv.setText(temp.get(position));
		return convertView;
	}
	
	/**
	 * Scans all entries and returns the value map's own list for the matching key. When the key is
	 * absent it returns a new empty list, so getCount is then zero.
	 */
	private List<String> getValue(String key){
		List<String> list=new ArrayList<String>();
		for(Map.Entry<String, List<String>> entry:data.entrySet()){
			if(entry.getKey().equals(key))
				list=entry.getValue();
		}
		return list;
	}

	class ViewHolder {
		TextView tv;
	}

}
