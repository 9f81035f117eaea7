/*
 * Base adapter whose list starts empty and is swapped by setmList, which also refreshes attached
 * views; each item's position doubles as its id.
 */
package com.brarinor.znzf.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只写 getView
 */
public abstract class mBaseAdapter<T> extends BaseAdapter {

    private List<T> mList = new ArrayList<>();

    public List<T> getmList() {
        return mList;
    }

    /**
     * 换成新的数据并刷新
     */
    public void setmList(List<T> mList) {
        // null becomes a new empty list. A non-null list is kept, not copied, so later edits to it
        // reach the adapter.
        this.mList = mList == null ? new ArrayList<T>() : mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
