/*
 * Drives a search ListView that shares one row layout between two modes. History rows show a
 * single text line, and result rows show the estate name, address and deal count. setList swaps in
 * the list together with the mode string, and getView casts each item according to current_type,
 * so the items passed in must match the mode given with them. In result mode, targetString is
 * highlighted inside the estate name.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SearchBaseBean;
import com.brarinor.znzf.bean.SearchBean;
import com.brarinor.znzf.bean.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private static final String TAG = "SearchAdapter";
    private Context context;
    private LayoutInflater inflater;
	/**
	 * Any value other than HISTORY is handled as result mode in getView.
	 */
	public String current_type="history";
	public static final String HISTORY="history";
	public static final String RESULT="result";
	
	/**
	 * Starts empty, so getCount is 0 before setList is called.
	 */
	List<? extends SearchBaseBean> mBeanList = new ArrayList<>();
	public SearchAdapter(Context context) 
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

	public void setTargetString(String targetString) {
		this.targetString = targetString;
	}

	/**
	 * An empty string turns highlighting off.
	 */
	private String targetString="";

	public String getTargetString() {
		return targetString;
	}

	/**
	 * Stores the given list reference rather than copying it, then redraws with the new mode.
	 */
	public void setList(List<? extends SearchBaseBean> list,String s)
	{
		mBeanList = list;
		current_type=s;
		notifyDataSetChanged();
	}
	public String getCurrent_type() {
		return current_type;
	}

	@Override
	public int getCount() {
		return mBeanList.size();
	}


	@Override
	public Object getItem(int position) {
		return mBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_of_searchhoust_, null);
			holder = new ViewHolder();
			holder.tv_history = (TextView) convertView.findViewById(R.id.tv_history);
			holder.tv_list_housename = (TextView) convertView.findViewById(R.id.tv_list_housename);
			holder.tv_list_address = (TextView) convertView.findViewById(R.id.tv_list_address);
			holder.tv_list_number = (TextView) convertView.findViewById(R.id.tv_list_number);
			holder.rl_reasult_content = (RelativeLayout) convertView.findViewById(R.id.rl_reasult_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(current_type.equals(HISTORY)) {
			// Both visibilities are set in each mode because a recycled row may come from the
			// other mode.
			holder.rl_reasult_content.setVisibility(View.GONE);
			holder.tv_history.setVisibility(View.VISIBLE);
			SearchHistoryBean category = (SearchHistoryBean) getItem(position);
			holder.tv_history.setText(category.getHistroyText());
		}else {
			holder.rl_reasult_content.setVisibility(View.VISIBLE);
			holder.tv_history.setVisibility(View.GONE);
			SearchBean.DataBean category = (SearchBean.DataBean) getItem(position);
			// The length check matters because replace with an empty target would insert the font
			// tag between every pair of characters.
			if(targetString.length()>0)
			{

				if(category.getEstateName().contains(targetString)) {
					// Example: name "Green Park" with target "Park" becomes "Green <font
					// color='#FBB86B'>Park</font>". Every occurrence is wrapped.
					String s = "<font color='#FBB86B'>" + targetString + "</font>";
					String highlightedName = category.getEstateName().replace(targetString, s);
					holder.tv_list_housename.setText(Html.fromHtml(highlightedName));
				}
				else   holder.tv_list_housename.setText(category.getEstateName());
			}
			else   holder.tv_list_housename.setText(category.getEstateName());
			holder.tv_list_address.setText(category.getEstateAddress());
			// Example: totalVolume 12 shows "成交12套".
			holder.tv_list_number.setText("成交" + String.valueOf(category.getTotalVolume()) + "套");
		}
		return convertView;
	}

	/**
	 * Caches the row's views, and the row holds it as its tag, so recycled rows skip the lookups.
	 */
	class ViewHolder{
		TextView tv_history;
		TextView tv_list_housename;
		TextView tv_list_address;
		TextView tv_list_number;
		RelativeLayout rl_reasult_content;
	}
    
   
}
