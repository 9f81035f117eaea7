/*
 * Shows a five-column icon grid of top entries with white labels, hidden while it has no items.
 * setTab refills the list the adapter was built on and refreshes it. A tap looks up the entry at
 * that position and sends its type, URL and name to MyCallBack.
 */
package com.brarinor.znzf.module.fristIndex1module;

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

public class TopModule2 {

    private Context context;
    private View convertView;
    @ViewInject(R.id.gridView)
    private MyGridView gridView;
    private List<FirstIndexFragmentBean.Top_list> topList = new ArrayList<>();
    private CommonAdapter adapter;
    public TopModule2(Context context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_tab2, null);
        ViewUtils.inject(this, convertView);
        // The adapter is built over topList itself, so setTab refills that list in place for the
        // adapter to see the changes.
        adapter = new CommonAdapter<FirstIndexFragmentBean.Top_list>(context, topList, R.layout.item_home_gridview){
            @Override
            public void convert(ViewHolder holder, FirstIndexFragmentBean.Top_list top_list, int position) {
                holder.setText(R.id.tv_name, top_list.getModelName());
                // The label colour is set on every bind from the white colour resource.
                holder.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.white));
                holder.setImageWithUrl(R.id.iv_ioc,top_list.getModuleImg(),R.drawable.image_default_failed);
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches topList because the grid's adapter was built over it.
                FirstIndexFragmentBean.Top_list bean = topList.get(position);
                if (bean != null) {
                    MyCallBack.newInstance(context).set(bean.getModuleType(), bean.getModuleUrl(), bean.getModelName());
                }
            }
        });
        convertView.setVisibility(View.GONE);
    }


    public View getConvertView() {
        return convertView;
    }

    public void setTab(List<FirstIndexFragmentBean.Top_list> list) {
        convertView.setVisibility(list!=null&&list.size()>0?View.VISIBLE:View.GONE);
        // Clearing first means a null or empty list leaves the grid empty as well as hidden.
        topList.clear();
        if (list != null && list.size()>0) {
            topList.addAll(list);
            gridView.setNumColumns(5);
        }
        // This is called on every path so the grid redraws after clears too.
        adapter.notifyDataSetChanged();
    }
}
