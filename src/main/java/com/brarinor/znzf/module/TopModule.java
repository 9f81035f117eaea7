/*
 * Builds a grid of entry icons from Top_list items and sends each tap to MyCallBack with the
 * item's module type, URL and name. setTab refills the list shared with the adapter, chooses the
 * column count from the item count, and hides the grid when there are no items.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.view.MyGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class TopModule {
	@ViewInject(R.id.gridView)
	private MyGridView gridView;

	private View convertView;
	private Context context;
	private CommonAdapter adapter;
	private List<FirstIndexFragmentBean.Top_list> topList = new ArrayList<>();

	public TopModule(final Context context){
		this.context = context;
		// Inflated without a parent, so the owner must add getConvertView() to its own layout. The
		// grid stays hidden until setTab receives items.
		convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_tab, null);

		ViewUtils.inject(this, convertView);
		
		adapter = new CommonAdapter<FirstIndexFragmentBean.Top_list>(context, topList, R.layout.item_home_gridview_item) {

			@Override
			public void convert(ViewHolder holder, FirstIndexFragmentBean.Top_list item, int position) {
				holder.setText(R.id.tv_name,item.getModelName());

				holder.setImageWithUrl(R.id.iv_ioc,item.getModuleImg(),R.drawable.image_default_failed);
			}
		};

		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index topList, which the adapter also shows, so the tapped cell and
				// the item always match.
				FirstIndexFragmentBean.Top_list item = topList.get(position);
				if (item != null){
					MyCallBack.newInstance(context).set(item.getModuleType(),item.getModuleUrl(),item.getModelName());
				}

			}
		});
		convertView.setVisibility(View.GONE);

	}
	
	public View getConvertView() {
		return convertView;
	}
	
	/**
	 * Column count follows the number of items: fewer than 7 gives 3, 7 or 8 gives 4, and 9 or
	 * more gives 5. For example, 8 items make two rows of 4.
	 */
	public void setTab(List<FirstIndexFragmentBean.Top_list> list){
		convertView.setVisibility(list !=null && list.size() > 0?View.VISIBLE:View.GONE);

		// Cleared even for a null or empty list, so the grid never keeps old entries. The notify
		// at the end covers both cases.
		topList.clear();

		if (list !=null && list.size() > 0) {
			int size = 3;
			if(list.size()<7){
				size = 3;
			}else if (list.size()<9){
				size = 4;
			}else {
				size = 5;
			}
			topList.addAll(list);
			gridView.setNumColumns(size);
		}

		adapter.notifyDataSetChanged();
	}
	
}
