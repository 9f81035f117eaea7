/*
 * Lists brokers from a BrokerListBean list, each row showing an avatar, name, department and a
 * comment cut to two lines or shown in full. The expanded flag lives on the bean, so rebinding a
 * recycled row restores the right state. Tapping the arrow flips that flag, updates the row at
 * once, rebinds the list, and then grows or shrinks the ListView's own layout height by the change
 * in the comment's height.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class CommentsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<BrokerListBean> brokerList;
    private BitmapUtils bitmapUtils;

    public CommentsAdapter(Context context, List<BrokerListBean> brokerList) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.brokerList=brokerList;

        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows and a null item.
        return brokerList==null?0:brokerList.size();
    }

    @Override
    public Object getItem(int position) {
        return brokerList==null?null:brokerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getListView(position,convertView,parent);
    }

    public View getListView(int position, View convertView, ViewGroup parent){
        View v = null;
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating against parent without attaching keeps the item root's layout attributes.
            v = inflater.inflate(R.layout.item_comments_list, parent, false);

            vh.circleImageView = (CircleImageView) v.findViewById(R.id.circleImageView);
            vh.tv_name = (TextView) v.findViewById(R.id.tv_name);
            vh.tv_department = (TextView) v.findViewById(R.id.tv_department);
            vh.iv_call = (ImageView) v.findViewById(R.id.iv_call);
            vh.iv_msg = (ImageView) v.findViewById(R.id.iv_msg);
            vh.tv_comments = (TextView) v.findViewById(R.id.tv_comments);
            vh.iv_more = (ImageView) v.findViewById(R.id.iv_more);

            v.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        // Only reached for positions below getCount, so brokerList is known to be non-null here.
        BrokerListBean brokerListBean = brokerList.get(position);
        // The phone field is what BitmapUtils loads as the image address. A row without one makes
        // no load call and shows head_default, which also appears when a load fails.
        // context.getDrawable needs API 21.
        if (!TextUtils.isEmpty(brokerListBean.getPhone())){
            BitmapDisplayConfig bigPicDisplayConfig = new BitmapDisplayConfig();
            bigPicDisplayConfig.setLoadFailedDrawable(context.getDrawable(R.drawable.head_default));
            bitmapUtils.display(vh.circleImageView, brokerListBean.getPhone(), bigPicDisplayConfig);
        } else {
            vh.circleImageView.setImageResource(R.drawable.head_default);
        }
        // Null fields become empty text so a recycled row never keeps the previous broker's
        // values.
        vh.tv_name.setText(brokerListBean.getUserName()==null? "":brokerListBean.getUserName());
        vh.tv_department.setText(brokerListBean.getDepartmentName()==null? "":brokerListBean.getDepartmentName());
        vh.tv_comments.setText(brokerListBean.getDianPing()!=null? brokerListBean.getDianPing():"");
        // The line limit and arrow are set on every bind from the bean, since the holder may last
        // have shown another broker.
        if (brokerListBean.isShowCommentDetail()){
            vh.iv_more.setImageResource(R.drawable.triangle_up);
            vh.tv_comments.setMaxLines(Integer.MAX_VALUE);
        }else {
            vh.iv_more.setImageResource(R.drawable.triangle_down);
            vh.tv_comments.setMaxLines(2);
        }

        vh.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        vh.iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // parent is cast to ListView, so this adapter works only under a ListView; a new listener
        // on each bind captures this row's holder and position.
        vh.iv_more.setOnClickListener(new myOnClickListener(vh,(ListView)parent,position));
        return v;
    }

    class myOnClickListener implements View.OnClickListener {
        ViewHolder viewHolder;
        ListView listView;
        int position;
        myOnClickListener(ViewHolder viewHolder1,ListView listView,int position){
            viewHolder=viewHolder1;
            this.listView=listView;
            this.position=position;
        }

        public void onClick(View v) {
            // Measured before the line limit changes so the difference can be taken after layout.
            final int oldHeight = viewHolder.tv_comments.getHeight();
            // Toggled on the bean first so the rebind triggered by notifyDataSetChanged shows the
            // same state as the direct view updates below.
            brokerList.get(position).setShowCommentDetail(!brokerList.get(position).isShowCommentDetail());
            if (!brokerList.get(position).isShowCommentDetail()){
                ((ImageView)v).setImageDrawable(context.getResources().getDrawable(R.drawable.triangle_down));
                viewHolder.tv_comments.setMaxLines(2);
            }else {
                ((ImageView)v).setImageDrawable(context.getResources().getDrawable(R.drawable.triangle_up));
                viewHolder.tv_comments.setMaxLines(Integer.MAX_VALUE);
            }
            notifyDataSetChanged();

            // Posted to the text view's queue so the height is read after the click handler
            // returns and the new line limit has been laid out.
            viewHolder.tv_comments.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params =listView.getLayoutParams();
                    int newHeight = viewHolder.tv_comments.getHeight();
                    // For example, a comment growing from 80 to 200 pixels adds 120 to the list
                    // height, and collapsing it again subtracts 120.
                    params.height += newHeight-oldHeight;
                    listView.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Caches the row's child views in the tag so findViewById runs once per inflated row.
     */
    private static class ViewHolder{
        public CircleImageView circleImageView;
        public TextView tv_name;
        public TextView tv_department;
        public ImageView iv_call;
        public ImageView iv_msg;
        public TextView tv_comments;
        public ImageView iv_more;
    }
}
