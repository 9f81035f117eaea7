/*
 * Lists viewing records. Each row shows a date and a user name, with call and chat icons that
 * forward to an OnItemClick callback set by the host. setBeanList swaps in a new list and redraws.
 * Rows are recycled through a view holder. Each bind attaches new click listeners that capture
 * that row's item, so a recycled view acts on the record it currently shows.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SeeCountBean;

import java.util.ArrayList;
import java.util.List;

public class HouseSeeAdapter extends BaseAdapter {

    private static final String TAG = "HouseSeeAdapter";
    private Context context;
    /**
     * Starts empty, so the list shows no rows until setBeanList is called.
     */
    private List<SeeCountBean.DataBean.ListBean> beanList = new ArrayList<>();
    OnItemClick onItemClick;
    /**
     * These codes choose which callback a click listener fires.
     */
    public static final int OPT_CALL = 1;
    public static final int OPT_CHAT = 2;
    /**
     * Keeps the passed list itself rather than a copy, then asks the list view to redraw.
     */
    public void setBeanList(List<SeeCountBean.DataBean.ListBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    public HouseSeeAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_house_see, null);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_who = (TextView) convertView.findViewById(R.id.tv_who);
            holder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
            holder.iv_chat = (ImageView) convertView.findViewById(R.id.iv_chat);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        SeeCountBean.DataBean.ListBean item = (SeeCountBean.DataBean.ListBean) getItem(i);
        holder.tv_date.setText(item.getSeePropertyDate());
        holder.tv_who.setText(item.getUserName());
        // Each bind creates new listeners bound to this row's item, replacing those from the
        // view's earlier use.
        holder.iv_call.setOnClickListener(new mOnClick(OPT_CALL, item));
        holder.iv_chat.setOnClickListener(new mOnClick(OPT_CHAT, item));
        return convertView;
    }

    private class mOnClick implements View.OnClickListener {

        private int type;
        SeeCountBean.DataBean.ListBean bean;

        public mOnClick(int i, SeeCountBean.DataBean.ListBean item) {
            this.type = i;
            this.bean = item;
        }

        @Override
        public void onClick(View view) {
            // The callback is checked at tap time, so setOnItemClick may be called after rows are
            // bound. A call passes phone and name; a chat passes the whole record.
            switch (type) {
                case OPT_CALL:
                    if (onItemClick != null) {
                        onItemClick.OnCall(bean.getPhone(),bean.getUserName());
                    }
                    break;
                case OPT_CHAT:
                    if (onItemClick != null) {
                        onItemClick.OnChat(bean);
                    }
                    break;
            }
        }
    }

    private class ViewHolder
    {
        public TextView tv_date;
        public TextView tv_who;
        public ImageView iv_call;
        public ImageView iv_chat;
    }

    /**
     * Implemented by the host to handle the call and chat icons of a row.
     */
    public interface OnItemClick {
        void OnCall(String phone, String userName);
        void OnChat(SeeCountBean.DataBean.ListBean bean);
    }
}
