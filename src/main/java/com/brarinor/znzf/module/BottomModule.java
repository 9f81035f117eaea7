/*
 * Builds a service strip that is not itself a View: the constructor inflates a layout holding a
 * horizontal list, and callers place it via getConvertView. The strip starts hidden. setService
 * shows it only for a non-empty list and refills the entries. Each entry shows a name and a URL
 * image at a width of two ninths of the screen width minus 20dp. Clicking an entry passes its
 * module type, URL and name to MyCallBack.set.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.view.MyHorizontalListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class BottomModule {

    private Context context;
    private View convertView;
    @ViewInject(R.id.horizontalListView)
    private MyHorizontalListView listView;
    private List<FirstIndexFragmentBean.Bottom_list> bottomList = new ArrayList<>();
    private CommonAdapter adapter;

    public BottomModule(Context context) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_service, null);
        ViewUtils.inject(this, convertView);
        adapter = new CommonAdapter<FirstIndexFragmentBean.Bottom_list>(context, bottomList, R.layout.item_home_listview) {
            @Override
            public void convert(ViewHolder viewHolder, FirstIndexFragmentBean.Bottom_list bottom_list, int position) {
                viewHolder.setText(R.id.tv_name, bottom_list.getModelName());
                viewHolder.setImageWithUrl(R.id.iv_ioc, bottom_list.getModuleImgBottom(), R.drawable.image_default_failed);
                // Integer arithmetic: on a 1080px screen where 20dp is 60px, the width is (1080 −
                // 60) × 2 / 9 = 226px, so about four and a half cells are visible.
                viewHolder.setLayoutParams(R.id.linear, ((ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20)) * 2 / 9), ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHolder.setVisble(R.id.view_line, false);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FirstIndexFragmentBean.Bottom_list bottom = bottomList.get(position);
                // A null element in the list passed to setService makes the click do nothing.
                if (bottom != null) {
                    MyCallBack.newInstance(context).set(bottom.getModuleType(), bottom.getModuleUrl(), bottom.getModelName());
                }
            }
        });
        // Hidden until setService receives at least one entry.
        convertView.setVisibility(View.GONE);
    }

    public View getConvertView() {
        return convertView;
    }

    public void setService(List<FirstIndexFragmentBean.Bottom_list> bottom_lists) {
        // Visibility and contents come from the same emptiness test, so a null or empty list hides
        // the strip and leaves the list empty.
        convertView.setVisibility(bottom_lists != null && bottom_lists.size() > 0 ? View.VISIBLE : View.GONE);
        // Clears and refills the same list object given to the adapter in the constructor, then
        // notifies, rather than replacing the reference.
        bottomList.clear();
        if (bottom_lists != null && bottom_lists.size() > 0) {
            bottomList.addAll(bottom_lists);
        }
        adapter.notifyDataSetChanged();
    }
}
