/*
 * Feeds ListView rows from a list of ActiveTeamInBranch.Data, each row showing a team's head image
 * through Glide and its team name. The list is replaced whole by setData, which also tells the
 * view to refresh. Until setData is called, the count is zero. Row views are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.brarinor.znzf.category.entry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.entry.bean.ActiveTeamInBranch;

import java.util.List;

public class ChargerAdapter extends BaseAdapter {
	private Context context;
	
	private List<ActiveTeamInBranch.Data> list;
	
	public void setData(List<ActiveTeamInBranch.Data> list)
	{
		// The caller's list is stored by reference, and a null list reads as empty everywhere
		// except getView.
		this.list = list;
		notifyDataSetChanged();
	}

	public ChargerAdapter(Context context)
	{
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Null comes back instead of an exception for a null list or a position outside 0 to size
		// minus 1. For example, position 3 in a list of 3 returns null.
		if (list == null)
		{
			return null;
		}
		
		if (position < 0)
		{
			return null;
		}
		
		if (list.size() <= position)
		{
			return null;
		}
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			// Inflating without a parent means layout parameters on the row layout's root are not
			// applied by the list.
			convertView = View.inflate(context, R.layout.item_select_entry_charger,null);
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ActiveTeamInBranch.Data data = list.get(position);
		// The same drawable is shown while loading and when headUrl fails to load.
		Glide.with(context).load(data.headUrl).
				placeholder(R.drawable.entry_type_red).
				error(R.drawable.entry_type_red).
				centerCrop().
				into(holder.iv_photo);
		holder.tv_name.setText(data.teamName);
		
		return convertView;
	}
	
	private class ViewHolder {
		public ImageView iv_photo;
		public TextView tv_name;
	}
}
