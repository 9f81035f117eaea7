/*
 * Holds the item list of an ExpansionFoldLayout and makes and fills a view for each item;
 * setNewData or notifyDataSetChanged calls the single listener the layout registers in setAdapter,
 * which rebuilds all children.
 */
package com.brarinor.znzf.mvvm.view.widget.expandsflowlayout;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of an {@link ExpansionFoldLayout}: makes the view of each item (getView) and fills it
 * (initView). notifyDataSetChanged makes the layout rebuild its children.
 */
public abstract class FlowAdapter<T> {

    /**
     * Own copy refilled by setNewData; getData hands out this live list, so edits made through it
     * show only after notifyDataSetChanged.
     */
    private final List<T> mData = new ArrayList<T>();
    private OnDataChangedListener onDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public abstract View getView(ViewGroup parent, T data, int position);

    public abstract void initView(View view, T data, int position);

    public void setNewData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void notifyDataSetChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Package-private and single-valued, so a second layout given this adapter takes over its
     * change notices.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }
}
