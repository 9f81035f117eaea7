/*
 * Drives a multi-select filter list: tapping a text item toggles it in mSelectedDatas, and getView
 * shows membership through the view's selected state. Tapping the entry named "全部" selects or
 * clears the whole list. Index 0 is added or removed when ordinary picks complete or break a full
 * selection. One shared click listener finds the tapped item through a tag keyed by the view's id,
 * which getView sets on each bind.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SearchBook_area_type_info;
import com.brarinor.znzf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选列表的多选适配器
 */

public class CheckBookFilterAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchBook_area_type_info.Data> mDatas;

    private View.OnClickListener mOnSelectedClick;
    /**
     * Selected entries, matched with equals by contains and remove. initMultiMode creates the
     * list, and it stays the same list object afterwards.
     */
    private List<SearchBook_area_type_info.Data> mSelectedDatas;

    public CheckBookFilterAdapter(Context context, List<SearchBook_area_type_info.Data> datas) {
        mDatas = datas;
        mContext = context;
        // Must run in the constructor because getView and setSelectedDatas use the list and the
        // listener it creates.
        initMultiMode();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public SearchBook_area_type_info.Data getItem(int position) {
        if (mDatas == null || mDatas.size() == 0) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 重新赋值数据源
     */
    public void setDatas(List<SearchBook_area_type_info.Data> datas) {
        // Does not notify the view, so callers refresh it after replacing the data.
        mDatas = datas;
    }

    public List<SearchBook_area_type_info.Data> getSelectedDatas() {
        return mSelectedDatas;
    }

    /**
     * Copies into the existing list instead of replacing it; a null argument leaves the selection
     * as it is.
     */
    public void setSelectedDatas(List<SearchBook_area_type_info.Data> selectedDatas) {
        if (selectedDatas != null) {
            mSelectedDatas.clear();
            mSelectedDatas.addAll(selectedDatas);
        }
    }

    private void initMultiMode() {
        mSelectedDatas = new ArrayList<>();
        mOnSelectedClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the tag using the view's id as its key, which matches the keyed setTag
                // call in getView.
                SearchBook_area_type_info.Data item = (SearchBook_area_type_info.Data) v.getTag(v.getId());
                if (item == null) {
                    return;
                }
                LogUtils.d("onClick: " + item.name);

                //判断是选中还是反选
                if (mSelectedDatas.contains(item)) {
                    LogUtils.d("反选移除...");
                    //一次性把元素全部删除
                    if (TextUtils.equals("全部", item.name)) {
                        // Unselecting "全部" removes every entry of the current data, leaving no
                        // selection.
                        mSelectedDatas.removeAll(mDatas);
                    } else {
                        mSelectedDatas.remove(item);
                        // Unselecting any ordinary item also unselects the entry at index 0,
                        // treated here as "全部", because not everything is selected any more.
                        if (mSelectedDatas.contains(mDatas.get(0))) {
                            mSelectedDatas.remove(mDatas.get(0));
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    LogUtils.d("选中添加...");
                    //注意，此时做的是多选模式！
                    if (TextUtils.equals("全部", item.name)) {
                        // Removing first and then adding everything keeps each entry in the list
                        // only once.
                        mSelectedDatas.removeAll(mDatas);
                        mSelectedDatas.addAll(mDatas);
                    } else {
                        mSelectedDatas.add(item);
                        // Example: with "全部" plus four entries (size 5), selecting the fourth
                        // ordinary entry makes four selections, which equals 5 - 1, so index 0 is
                        // selected too.
                        if (mSelectedDatas.size() == mDatas.size() - 1) {
                            mSelectedDatas.add(mDatas.get(0));
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        };
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_text, null);
            holder.selectView = (TextView) convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchBook_area_type_info.Data data = getItem(position);
        //传入参数，给需要的view设置标签和监听器
        holder.selectView.setOnClickListener(mOnSelectedClick);
        // Keying the tag by the view's id pairs this data with the shared listener's lookup, and
        // rebinding replaces it so a recycled view points at its new row.
        holder.selectView.setTag(holder.selectView.getId(), data);
        //重点！重点！重点！此处需要对是否已经被选中进行判断
        if (mSelectedDatas != null && mSelectedDatas.contains(data)) {
            holder.selectView.setSelected(true);
        } else {
            holder.selectView.setSelected(false);
        }
        holder.selectView.setText(data.name);
        //一定要返回convertView！
        return convertView;
    }

    private class ViewHolder {
        private TextView selectView;
    }
}
