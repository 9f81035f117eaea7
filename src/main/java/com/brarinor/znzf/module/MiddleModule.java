/*
 * Builds a two-column grid of entries, each showing a name, a description and an image loaded from
 * a URL, and passes a tapped entry's type, URL and name to MyCallBack. The constructor inflates
 * the layout, binds the grid and hides the whole view. setFuntion later fills the list the adapter
 * reads, and shows the view only when that list has at least one entry.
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

public class MiddleModule {

    private Context context;
    private View convertView;

    @ViewInject(R.id.gridView)
    private MyGridView gridView;
    private CommonAdapter adapter;
    /**
     * Shared with the adapter: setFuntion changes this same list in place, so the adapter sees new
     * items without being rebuilt.
     */
    private List<FirstIndexFragmentBean.MiddleListBean> middleList=new ArrayList<>();

    public MiddleModule(final Context context) {
        this.context = context;

        convertView=LayoutInflater.from(context).inflate(R.layout.layout_main_tab,null);
        // Must run before gridView is used, because the field is only filled by this injection
        // from the inflated layout.
        ViewUtils.inject(this,convertView);

        gridView.setNumColumns(2);
        adapter = new CommonAdapter<FirstIndexFragmentBean.MiddleListBean>(context, middleList, R.layout.layout_main_item_middle) {
            @Override
            public void convert(ViewHolder viewHolder, FirstIndexFragmentBean.MiddleListBean item, int position) {
                viewHolder.setText(R.id.tv_name, item.getModelName());
                viewHolder.setText(R.id.tv_content, item.getDescription());
                viewHolder.setImageWithUrl(R.id.iv_ioc, item.getModuleImgMiddle(), R.drawable.indicator_bg_gray);
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FirstIndexFragmentBean.MiddleListBean bean=middleList.get(position);
                if(bean!=null){
                    MyCallBack.newInstance(context).set(bean.getModuleType(),bean.getModuleUrl(),bean.getModelName());
                }
            }
        });
        // Stays hidden until setFuntion receives a non-empty list.
        convertView.setVisibility(View.GONE);
    }

    public View getConvertView() {
        return convertView;
    }

    public void setFuntion(List<FirstIndexFragmentBean.MiddleListBean> list){
        // A null or empty list hides the view, and after the clear below the grid is left empty.
        convertView.setVisibility(list!=null&&list.size()>0?View.VISIBLE:View.GONE);
        middleList.clear();
        if(list!=null&&list.size()>0){
            middleList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
