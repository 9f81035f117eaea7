/*
 * Base list adapter that inflates one item layout for every row and leaves filling the row to
 * subclasses through convert. getView gets a ViewHolder for the row from the pager package,
 * passing the layout id and position, runs convert on it, and returns the holder's view.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brarinor.znzf.pager.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用单布局列表适配器，子类在 convert 里用 ViewHolder 填每一行
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one here and in updateData, so getCount needs no null
        // check.
        this.mDatas = mDatas == null ? new ArrayList<T>() : mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * 换成新的数据并刷新
     */
    public void updateData(List<T> datas) {
        // Keeps the caller's list itself, not a copy, then redraws.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    /**
     * Called on every getView with the holder, the item at that position, and the position.
     */
    public abstract void convert(ViewHolder helper, T item, int position);
}
