/*
 * Base list adapter holding a List of T; count and item come from that list, and each item's id
 * equals its position.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：T 为数据类型，V 为所在的列表控件类型；子类只写 getView
 */
public abstract class MyBaseAdapter<T, V> extends BaseAdapter {

    protected List<T> lists;
    protected Context context;

    public MyBaseAdapter(List<T> lists, Context context) {
        // A null list is replaced by an empty ArrayList, so getCount never sees null.
        this.lists = lists == null ? new ArrayList<T>() : lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public T getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
