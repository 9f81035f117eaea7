/*
 * Shows a row of removable area labels that is hidden whenever the list is empty or null. setTab
 * rebuilds the row from a list. Tapping a label's delete icon broadcasts that label's name under
 * the action "com.ihk.plate.label" and removes its view, while the stored copy of the list stays
 * unchanged.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块名称：标签
 */
public class SelectAreaModuleLabel {

    private Context context;
    private View convertView;
    @ViewInject(R.id.linearLayout_label)
    private LinearLayout linearLayout_label;

    public SelectAreaModuleLabel(Context context) {

        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_label,
                null);
        ViewUtils.inject(this, convertView);
        // The bar starts hidden until setTab receives a non-empty list.
        convertView.setVisibility(View.GONE);
    }

    /**
     * A copy of the last list given to setTab; later deletions do not remove names from it.
     */
    private List<String> topList = new ArrayList<>();

    public View getConvertView() {
        return convertView;
    }

    /**
     * 设置标签
     */
    public void setTab(final List<String> topList) {

        // Old views and the old copy are cleared first, so calling setTab again replaces the row
        // instead of appending to it.
        this.convertView.setVisibility(topList != null && topList.size() > 0 ? View.VISIBLE :
                View.GONE);
        linearLayout_label.removeAllViews();
        this.topList.clear();
        if (topList != null && topList.size() > 0)
            this.topList.addAll(topList);
        for (int i = 0; topList != null && i < topList.size(); i++) {
            final View itemLabelView = LayoutInflater.from(context).inflate(R.layout.choose_area_label, null);
            TextView textView_name = itemLabelView.findViewById(R.id.tv_name);
            ImageView imageView_del = itemLabelView.findViewById(R.id.imageView_del);
            textView_name.setText(topList.get(i));
            linearLayout_label.addView(itemLabelView);
            // Each listener keeps its own index into the list passed to this call, so deleting one
            // label does not shift the others. With [A, B, C], deleting B broadcasts "B", and
            // deleting C afterwards still broadcasts "C".
            final int finalI = i;
            imageView_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("com.ihk.plate.label");
                    intent.putExtra("plateName", topList.get(finalI));
                    context.sendBroadcast(intent);
                    linearLayout_label.removeView(itemLabelView);
                }
            });
        }
    }

    public interface OnListener {
        public void onClick(String plateName);
    }


}
