/*
 * Shows a list of sales agents, each row with a photo, name, motto and member badge, and routes
 * taps through one shared listener. getView stores the row position as the tag of the three
 * clickable views; the listener reads that tag back and, by view id, opens the agent's page in
 * WebViewActivity, starts a phone call through AppUtils or opens a chat through ChatUtils.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.SearchAvailabilityNum_Info;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SearchBrokerMemberAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so its changes appear after notifyDataSetChanged; a
     * null list gives zero rows.
     */
    private List<SearchAvailabilityNum_Info.Sales> mlist;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private Context context;

    public SearchBrokerMemberAdapter(Context context,
                                     List<SearchAvailabilityNum_Info.Sales> mlist) {
        super();
        this.context = context;
        this.mlist = mlist;
        this.inflater = LayoutInflater.from(context);
        this.bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int pos = position;
        ViewHolper holper;
        // A row is inflated and its views cached in a holder only when no recycled view is
        // offered; a recycled row reuses its tagged holder.
        if (convertView == null) {
            holper = new ViewHolper();
            convertView = inflater.inflate(R.layout.search_broker_adapter_item,
                    null);
            holper.circleImageView = (CircleImageView) convertView
                    .findViewById(R.id.circleImageView);
            holper.textView_name = (TextView) convertView
                    .findViewById(R.id.textView_name);
            holper.textView_member = (TextView) convertView
                    .findViewById(R.id.textView_member);
            holper.textView_broker_describe = (TextView) convertView
                    .findViewById(R.id.textView_broker_describe);
            holper.textView_weichat = (TextView) convertView
                    .findViewById(R.id.textView_weichat);
            holper.textView_phone = (TextView) convertView.findViewById(R.id.textView_phone);
            holper.linear = (LinearLayout) convertView.findViewById(R.id.linear);

            convertView.setTag(holper);
        } else {
            holper = (ViewHolper) convertView.getTag();
        }
        // 本人头像
        this.bitmapUtils.display(holper.circleImageView, mlist.get(pos)
                .getPhoto());
        // The same drawable serves as both the load-failed and the loading placeholder for this
        // BitmapUtils instance.
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.drawable.mortgage_name));
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.drawable.mortgage_name));

        holper.textView_name.setText(mlist.get(pos).getUsersName());// 姓名
        holper.textView_broker_describe.setText(mlist.get(pos).getMaXim());// 座右铭
        // Tags are rewritten on every bind, so a recycled row's buttons always refer to the
        // position it now shows.
        holper.textView_weichat.setTag(position);
        holper.textView_phone.setTag(position);
        holper.linear.setTag(position);

        // All three views share one listener, which tells them apart by view id.
        holper.linear.setOnClickListener(listener);
        holper.textView_weichat.setOnClickListener(listener);
        holper.textView_phone.setOnClickListener(listener);
        LogUtils.i("电话号码："+mlist.get(pos).getPhone());

        // 是否显示会员标志 1:是
        if (mlist.get(pos).getIsClub().equals("1")) {
            holper.textView_member.setVisibility(View.VISIBLE);
        } else {
            holper.textView_member.setVisibility(View.GONE);
        }
        return convertView;
    }

    /***
     * layout的布局的监听控件
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LogUtils.i("电话号码tag"+v.getTag());
            // The tag set in getView is the position; a missing or empty tag falls back to row 0.
            int pos = v.getTag() != null && !v.getTag().equals("") ? (Integer)v.getTag() : 0;
            // The row opens the agent's wdUrl in WebViewActivity with empty type and title, the
            // phone view hands the phone number to AppUtils.newCallRuleMethod, and the chat view
            // passes name, photo, user id, department and company to ChatUtils.toChat with the
            // last two arguments null.
            switch (v.getId()) {
                case R.id.linear:
                    Intent mIntent = new Intent(context, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "");
                    bundle.putString("title", "");
                    bundle.putString("url", mlist.get(pos).getWdUrl());
                    mIntent.putExtras(bundle);
                    context.startActivity(mIntent);
                    break;
                case R.id.textView_phone:
                    AppUtils.newCallRuleMethod(context, mlist.get(pos).getPhone());
                    break;
                case R.id.textView_weichat:
                    SearchAvailabilityNum_Info.Sales sales = mlist.get(pos);
                    ChatUtils.toChat(context,sales.getUsersName(),
                            sales.getPhoto(),sales.getUsersId(),
                            sales.getDepartmentName(),sales.getCompany(),null,null);
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Holds one row's views so getView can rebind a recycled row without calling findViewById
     * again.
     */
    class ViewHolper {
        public CircleImageView circleImageView;// 头像
        public TextView textView_name;// 姓名
        public TextView textView_broker_describe;// 座右铭
        public TextView textView_weichat;//微信
        public TextView textView_phone;// 电话
        public TextView textView_member;// 会员
        public LinearLayout linear ;
    }
}
