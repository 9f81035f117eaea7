/*
 * Renders the home screen's bottom icon entries, each an icon with a name, from
 * FirstIndexFragmentBean.Bottom_list items held by the mBaseAdapter base. Each newly inflated
 * row's container is sized to two ninths of the screen width. The icon comes either from a local
 * drawable or from a URL loaded by xUtils BitmapUtils, depending on the item's isFailData flag.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.utils.ScreenUtil;
import com.lidroid.xutils.BitmapUtils;

/**
 * 首页Fragment 底部图标 适配器
 */
public class FirstFragmemtBottomAdapter extends mBaseAdapter<FirstIndexFragmentBean.Bottom_list> {

    private Context context;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;

    public FirstFragmemtBottomAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_home_listview, null);
            holder.iv_ioc = (ImageView) view.findViewById(R.id.iv_ioc);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);

            // 一行几个LinearLayout
            LinearLayout l_item = (LinearLayout) view.findViewById(R.id.linear);
            int w = ScreenUtil.getScreenWidth(context);
            ViewGroup.LayoutParams LayoutParams = l_item.getLayoutParams();
            // Two ninths of the width fits four and a half items across the screen, e.g. 1080px
            // gives 240px per item. This is set only on newly inflated rows, and recycled rows
            // keep the width they were given.
            LayoutParams.width = w * 2 / 9;
            l_item.setLayoutParams(LayoutParams);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        FirstIndexFragmentBean.Bottom_list item = getItem(position);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
        // 数据获取失败时使用本地图标，否则加载网络图片
        if (item.isFailData() == true) {
            // On the local fallback path, moduleImg holds a drawable resource id as a decimal
            // string, parsed here; a non-numeric value throws NumberFormatException.
            holder.iv_ioc.setImageResource(Integer.valueOf(item.getModuleImg()));
        } else {
            // Otherwise moduleImg is a URL, loaded asynchronously with pictures_no shown on
            // failure.
            bitmapUtils.display(holder.iv_ioc, item.getModuleImg());
        }
        holder.tv_name.setText(item.getModelName());
        return view;
    }

    class ViewHolder {
        ImageView iv_ioc;
        TextView tv_name;
    }
}
