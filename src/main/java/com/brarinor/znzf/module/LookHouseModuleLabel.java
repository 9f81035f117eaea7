/*
 * Shows a row of text labels for a house by inflating one item_home_label view per string into a
 * horizontal container. The root view starts hidden. Each setTab call shows the root only for a
 * non-empty list and rebuilds every label from scratch.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class LookHouseModuleLabel {
    private Context context;
    private View convertView;
    private List<String> topList = new ArrayList<>();

    @ViewInject(R.id.linearLayout_label)
    private LinearLayout linearLayout_label;


    public LookHouseModuleLabel(Context context) {
        this.context = context;

        convertView = LayoutInflater.from(context).inflate(R.layout.layout_lookhouse_label, null);
        ViewUtils.inject(this, convertView);

        // The view stays hidden until setTab receives at least one label.
        convertView.setVisibility(View.GONE);

    }


    public View getConvertView() {
        return convertView;
    }

    public void setTab(List<String> list) {

        int visible = (list != null && list.size() > 0) ? View.VISIBLE : View.GONE;
        convertView.setVisibility(visible);

        // Old labels are removed first so repeated calls replace the labels and do not pile them
        // up.
        linearLayout_label.removeAllViews();
        topList.clear();
        if (list != null && list.size() > 0) {
            topList.addAll(list);
        }

        // The null check in the loop condition makes a null list add nothing.
        for (int i = 0; list != null && i < list.size(); i++) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_home_label, null);
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            // Each label gets the same grey rounded background and dark text, set in code rather
            // than taken from the item layout.
            tv_name.setBackground(context.getResources().getDrawable(R.drawable.shape_solid_20_f2f3f7));
            tv_name.setTextColor(context.getResources().getColor(R.color.black22));
            tv_name.setText(list.get(i));
            linearLayout_label.addView(convertView);

        }

    }

}
