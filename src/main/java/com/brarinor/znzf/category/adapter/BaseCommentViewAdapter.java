/*
 * Base list adapter that can put one extra header item, goldDealUserListBean, ahead of brokerList.
 * When the header is set, position 0 has view type 0 and every list item shifts down by one
 * position. Subclasses build rows in getListView and use isGoldBrokerItem to tell the header from
 * list rows. The setters store display options (property usage, showAll, house name, chat params)
 * for subclasses to read.
 */
package com.brarinor.znzf.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.brarinor.znzf.listener.IGoldBroker;

import java.util.List;

public abstract class BaseCommentViewAdapter<T> extends BaseAdapter implements IGoldBroker<T> {

    protected List<T> brokerList;
    protected LayoutInflater inflater;
    protected Context context;
    protected T goldDealUserListBean;
    protected String propertyUsage = "住宅";
    protected boolean showAll = true;
    protected String houseName;
    protected ChatHouseInfoParams params;

    public BaseCommentViewAdapter(Context context, List<T> brokerList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.brokerList = brokerList;
    }

    @Override
    public int getCount() {
        // The count is the list size plus one when a header is set; with a null list it is 1 or 0,
        // so a header can show without any list. For example, 3 brokers and a header give 4.
        return brokerList == null ? (goldDealUserListBean == null ? 0 : 1) : brokerList.size() + (goldDealUserListBean == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with a header set is type 0; every other position, including position 0
        // when there is no header, is type 1.
        if (goldDealUserListBean != null && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public Object getItem(int position) {
        int listPosition = position;
        if (goldDealUserListBean != null) {
            // Steps back past the header. max keeps position 0 at index 0, but that position
            // returns the header anyway.
            listPosition = Math.max(0, position - 1);
        }
        if (isGoldBrokerItem(position)) {
            return goldDealUserListBean;
        } else {
            return brokerList.get(listPosition);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getListView(position, convertView, parent);
    }

    protected abstract View getListView(int position, View convertView, ViewGroup parent);

    @Override
    public void setGoldDealUserListBean(T goldDealUserListBean) {
        this.goldDealUserListBean = goldDealUserListBean;
    }

    @Override
    public T getGoldDealUserListBean() {
        return goldDealUserListBean;
    }

    @Override
    public boolean isGoldBrokerItem(int position) {
        return getItemViewType(position) == 0;
    }

    public void setParams(ChatHouseInfoParams params) {
        this.params = params;
    }

    public void setPropertyUsage(String propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll){
        this.showAll = showAll;
    }

    public void setHouseName(String houseName){
        this.houseName = houseName;
    }
}
