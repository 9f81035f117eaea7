/*
 * Builds the home page's row of hot-house labels: an inflated layout stays hidden until setTab
 * receives at least one entry. setTab clears the old labels, inflates one item per entry showing
 * its recommend title, and makes each label open the matching new-house detail page. The host
 * places the view returned by getConvertView into its own layout.
 */
package com.brarinor.znzf.module.fristIndex1module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.utils.JumpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class TopModuleLabel {
    private View convertView;
    private Context context;
    @ViewInject(R.id.linearLayout_label)
    private LinearLayout linearLayout_label;
    /**
     * Holds a copy of the most recent non-empty list passed to setTab.
     */
    private List<FirstIndexFragmentBean.Top_hot_house_list> topList = new ArrayList<FirstIndexFragmentBean.Top_hot_house_list>();

    public TopModuleLabel(Context context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_label, null);
        // Binds the @ViewInject field from the inflated view; it must run before
        // linearLayout_label is used in setTab.
        ViewUtils.inject(this, convertView);
        convertView.setVisibility(View.GONE);
    }

    public View getConvertView() {
        return convertView;
    }

    public void setTab(final List<FirstIndexFragmentBean.Top_hot_house_list> topList) {
        // A null or empty list returns at once, leaving the previous labels and visibility as they
        // were.
        if (null==topList||topList.size()==0){
            return;
        }
        convertView.setVisibility(topList != null && topList.size() > 0 ? View.VISIBLE : View.GONE);
        // Old labels are removed first so repeated calls replace the row instead of appending to
        // it.
        linearLayout_label.removeAllViews();
        this.topList.clear();
        if (topList != null && topList.size() > 0) {
            this.topList.addAll(topList);
        }
        for (int i = 0; i < topList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_label, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(topList.get(i).getRecommendTitle());
            linearLayout_label.addView(view);
            // A final copy of the loop index is needed for the click listener to capture each
            // label's own entry.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the list passed to this call; the id becomes a string,
                    // e.g. 57 turns into "57".
                    JumpUtils.jumpToNewHouseDetail(context, topList.get(finalI).getHouseInfoId() + "");
                }
            });
        }
    }
}
