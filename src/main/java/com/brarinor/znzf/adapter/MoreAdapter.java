/*
 * Shows the filter sections of a "more" menu, one row per title, each with a grid of option maps
 * looked up in datas by that title. Each option map carries "value" for display, "selected" as a
 * Boolean and "codeValue" for the request. Grid clicks write the selected flag straight into these
 * maps, so the state survives rebinding and getDatas reads it back. The "排序" section is
 * single-choice, while every other section toggles its options independently.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.MyGridView;
import com.brarinor.znzf.view.list_select.DataProvider;

import java.util.List;
import java.util.Map;

/**
 * 更多筛选项GridView适配器
 */
public class MoreAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Every title in titles must have a list here, because getView, resetDatas and getDatas all
	 * look each one up.
	 */
	private Map<String, List<Map<String, Object>>> datas;
	private List<String> titles;
	// 为true时使用DataProvider.MORE_ID，否则使用DataProvider.more_ID
	private boolean tag;

	public MoreAdapter(Context context, List<String> titles, Map<String, List<Map<String, Object>>> datas, boolean... tag) {
		this.mContext = context;
		this.datas = datas;
		this.titles = titles;
		// Only the first vararg counts; calling with none gives false.
		this.tag = tag != null && tag.length > 0 ? tag[0] : false;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler = null;
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.layout_item_menu_more, null);
			viewHodler = new ViewHolder();
			viewHodler.mGridView = (MyGridView) convertView.findViewById(R.id.gv_content);
			viewHodler.mTextView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}
		// 填充数据
		List<Map<String, Object>> dataItems = datas.get(titles.get(position));
		// 根据标题设置显示列数
		viewHodler.mGridView.setNumColumns(titles.get(position).equals("排序") ? 3 : 4);
		// A new grid adapter is built on each bind. The label drops "m²" because the section title
		// carries the unit instead.
		viewHodler.mGridView.setAdapter(new CommonAdapter<Map<String, Object>>(mContext, dataItems, R.layout.layout_item_menu_more_item) {
			@Override
			public void convert(com.brarinor.znzf.pager.ViewHolder holder, Map<String, Object> item, int position) {
				holder.setTextSelected(R.id.text, ((String) item.get("value")).replace("m²", ""), (Boolean) item.get("selected"));
			}
		});
		final ViewHolder holder = viewHodler;
		// The title is stored on the grid so that the click handler can tell which section was
		// clicked.
		viewHodler.mGridView.setTag(titles.get(position));
		viewHodler.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取当前标题和点击的对象
				String tag = (String) holder.mGridView.getTag();
				CommonAdapter<Map<String, Object>> mGridViewAdapter = (CommonAdapter<Map<String, Object>>) parent.getAdapter();
				Map<String, Object> item = mGridViewAdapter.getItem(position);
				// 更新选项选中状态
				if (tag.equals("排序")) {
					List<Map<String, Object>> items = datas.get(tag);
					for (Map<String, Object> mapItem : items) {
						mapItem.put("selected", item.get("value").equals(mapItem.get("value")));
					}
				} else {
					item.put("selected", !(boolean) item.get("selected"));
				}
				mGridViewAdapter.notifyDataSetChanged();
			}
		});
		viewHodler.mTextView.setText(titles.get(position).equals("面积") ? titles.get(position) + " (m²)" : titles.get(position));
		return convertView;
	}

	private class ViewHolder {
		MyGridView mGridView;
		TextView mTextView;
	}

	/**
	 * 设定新的数据源更新Adapter
	 */
	public void setDatas(List<String> titles, Map<String, List<Map<String, Object>>> datas) {
		this.datas = datas;
		this.titles = titles;
		this.notifyDataSetChanged();
	}

	/**
	 * 重置数据
	 */
	public void resetDatas() {
		for (String title : titles) {
			for (Map<String, Object> item : datas.get(title)) {
				// Leaves selected only the options whose value is "默认排序"; every other option in
				// every section is cleared.
				item.put("selected", item.get("value").toString().equals("默认排序"));
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 获取界面选中的数据
	 */
	public String getDatas() {
		// For each section, joins the selected codeValues and appends "&name=values", where name
		// is looked up by title in the map chosen by tag. Selected codeValues 2 and 5 give
		// "&name=2,5", and none gives "&name=".
		String dt = "";
		for (String title : titles) {
			String item = "";
			for (Map<String, Object> map : datas.get(title)) {
				if ((boolean) map.get("selected")) {
					item += map.get("codeValue") + ",";
				}
			}
			// 根据tag选择参数名映射
			dt += "&" + (tag ? DataProvider.MORE_ID : DataProvider.more_ID).get(title) + "=" + (!item.isEmpty() ? item.substring(0, item.length() - 1) : "");
		}
		return dt;
	}

	/**
	 * 设置默认标签
	 */
	public void setDefaultTag(String name) {
		// Selects the first option in the "特色标签" section whose value equals name, without clearing
		// others. Does nothing if that section is missing or empty.
		List<Map<String, Object>> maps = datas.get("特色标签");
		if (null != maps && maps.size() > 0) {
			for (Map<String, Object> map : maps) {
				if (map.get("value").toString().equals(name)) {
					map.put("selected", true);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
}
