/*
 * Shows search-by-name results. Each row inflates item_name_search once, keeps its name TextView
 * in a ViewHolder stored as the view's tag, and on every bind writes the user name of the
 * NameSearchDetailBean that mBaseAdapter's getItem returns for that position.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.NameSearchDetailBean;

public class NameSearchAdapter extends mBaseAdapter<NameSearchDetailBean> {

    private Context context;
    /**
     * Created once in the constructor so that getView does not look up an inflater for each new
     * row.
     */
    private LayoutInflater inflater;
    public NameSearchAdapter(Context context) {
        this.context = context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A view is inflated only when no recycled view is passed; otherwise the holder saved in
        // its tag is reused.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_name_search, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_search_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        NameSearchDetailBean bean = getItem(position);
        viewHolder.tvName.setText(bean.getUserName());
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView ivRight;
    }
}
