/*
 * Builds a grid of hot search words from a JSON string. The constructor parses the string once
 * with Gson into HotSearchInfo and keeps, in server order, only the codeValue of entries whose
 * codeType matches the tag. The tags map as "NEW" to HOT_NEW, "SECOND" to HOT_SECOND and "REND" to
 * HOT_RENT. Each kept word then becomes the text of one grid cell, and the word list does not
 * change after construction.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.HotSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
	private String adapterlist,url,tag;
	private Context context;
	/**
	 * The only data the grid shows. The other parsed fields serve only the constructor.
	 */
	private List<String> mlist=new ArrayList<String>();
	private Gson gson=new Gson();	
	private HotSearchInfo hotSearchInfo=new HotSearchInfo();
	private LayoutInflater inflater;
	private HotSearchInfo.Data data=new HotSearchInfo().new Data();
	private List<HotSearchInfo.Data> list=new ArrayList<HotSearchInfo.Data>();
	public HotSearchAdapter(Context context, String adapterlist,String tag) {

		this.adapterlist = adapterlist;
		this.context = context;
		this.tag=tag;
		inflater = LayoutInflater.from(context);
		hotSearchInfo=gson.fromJson(adapterlist, HotSearchInfo.class);
		// Only a result code of 10000 fills the list. Any other code, or an unknown tag, leaves
		// the grid empty.
		if (hotSearchInfo.getResult() == 10000) {
			if (hotSearchInfo.getData() != null&&!hotSearchInfo.getData().equals("")) {
				for (int i = 0; i < hotSearchInfo.getData().size(); i++) {
					// The three checks are independent, so each entry is added at most once. For
					// example, entries [HOT_NEW "a", HOT_RENT "b"] with tag "REND" give ["b"].
					// Every entry's codeType must be non-null.
					if (tag.equals("NEW")&&hotSearchInfo.getData().get(i).getCodeType().equals("HOT_NEW")) {
						mlist.add(hotSearchInfo.getData().get(i).getCodeValue());
					}
					if (tag.equals("SECOND")&&hotSearchInfo.getData().get(i).getCodeType().equals("HOT_SECOND")) {
						mlist.add(hotSearchInfo.getData().get(i).getCodeValue());
					}
					if (tag.equals("REND")&&hotSearchInfo.getData().get(i).getCodeType().equals("HOT_RENT")) {
						mlist.add(hotSearchInfo.getData().get(i).getCodeValue());
					}
				}

			}

		}

	}
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each cell holds one TextView, reused through the tag and rebound with the word at its
	 * position.
	 */
	@Override
	public View getView(final int position, View conertView, ViewGroup parent) {
		ViewHolper holper;
		if (conertView==null) {
			holper=new ViewHolper();
			conertView=inflater.inflate(R.layout.hotsearch_grid_item, null);
			holper.textview_sort = (TextView) conertView.findViewById(R.id.textview_sort);	
			conertView.setTag(holper);
		}else {
			holper=(ViewHolper) conertView.getTag();
		}
		holper.textview_sort.setText(mlist.get(position));
		return conertView;
	}
	class ViewHolper{
		public TextView textview_sort;
	}
}
