/*
 * Binds a list of BrokerListBean entries to rows showing a photo, name, department and a review
 * text that can be clipped to two lines behind an arrow. getView hands off to getListView, which
 * reuses a ViewHolder and stores the clip decision in each bean's isUnfold value. A value of 0
 * means the text has not been measured yet, 1 means clipped, 2 means expanded, and -1 means the
 * text fits in two lines. The measurement runs only while the value is 0, so later rebinds skip
 * it. Taps on the text or the arrow swap between 1 and 2, send a broadcast and rebind. Other taps
 * dial the phone, open a chat with the stored params, or open the bean's web page.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.List;

public class CommentsAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BrokerListBean> brokerList;
    private String propertyUsage = "住宅";
    /**
     * Passed to ChatUtils.toChat when the message icon is tapped; it stays null until setParams is
     * called.
     */
    private ChatHouseInfoParams params;

    public CommentsAdapter2(Context context, List<BrokerListBean> brokerList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.brokerList = brokerList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return brokerList == null ? 0 : brokerList.size();
    }

    @Override
    public Object getItem(int position) {
        return brokerList == null ? null : brokerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getListView(position, convertView, parent);
    }

    /**
     * Builds or reuses a row, then binds the bean at this position. The bind sets the photo, the
     * texts and the review clip state, and attaches fresh click listeners each time.
     */
    public View getListView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the row layout params from the
            // ListView without adding it to the ListView.
            convertView = inflater.inflate(R.layout.item_comments_list, parent, false);
            holder.circleImageView = (ImageView) convertView.findViewById(R.id.circleImageView);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
            holder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
            holder.iv_msg = (ImageView) convertView.findViewById(R.id.iv_msg);
            holder.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
            holder.iv_more = (ImageView) convertView.findViewById(R.id.iv_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BrokerListBean brokerListBean = brokerList.get(position);
        if (!TextUtils.isEmpty(brokerListBean.getPhoto())) {
            Glide.with(context)
                    .load(brokerListBean.getPhoto())
                    .asBitmap()
                    .placeholder(AppUtils.getSaleDefaultHeaderRsId())
                    .into(holder.circleImageView);
        } else {
            // Clearing the view cancels any Glide load still pending from a recycled row. Without
            // it, a previous broker's photo could arrive over the default header.
            Glide.clear(holder.circleImageView);
            holder.circleImageView.setImageResource(AppUtils.getSaleDefaultHeaderRsId());
        }
        holder.tv_name.setText(brokerListBean.getUserName() == null ? "" : brokerListBean.getUserName());
        holder.tv_department.setText(brokerListBean.getDepartmentName() == null ? "" : brokerListBean.getDepartmentName());
        //判断经纪人评论展开 收起状态
        if (brokerListBean.getIsUnfold() == 0) {
            holder.iv_more.setVisibility(View.VISIBLE);
            // The height goes back to WRAP_CONTENT first, so a clipped height left on a recycled
            // view does not carry over to this row.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv_comments.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.tv_comments.setLayoutParams(layoutParams);
            holder.tv_comments.setText(brokerListBean.getDianPing() != null ? brokerListBean.getDianPing() : "");
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    ScreenUtils.getScreenWidth(context) -
                            DensityUtil.dip2px(context,86), View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.tv_comments.measure(widthMeasureSpec, heightMeasureSpec);
            int height = holder.tv_comments.getMeasuredHeight();
            // The text needs clipping only when it is taller than two line heights. With
            // lineHeight 40px, three lines measure about 120px, which is more than 80px, so the
            // row is clipped.
            if (height > (holder.tv_comments.getLineHeight() * 2)) {
                //二行
                layoutParams.height = holder.tv_comments.getLineHeight() * 2 -
                        (int) holder.tv_comments.getLineSpacingExtra() + DensityUtil.dip2px(context, 1.5f);
                // Stored on the bean, so later binds of this row take the state-1 branch and do
                // not measure again.
                brokerListBean.setIsUnfold(1);
                Drawable drawableDown = context.getResources().getDrawable(R.drawable.triangle_down);
                holder.iv_more.setImageDrawable(drawableDown);
                holder.iv_more.setVisibility(View.VISIBLE);
                holder.tv_comments.setLayoutParams(layoutParams);
            } else {
                // -1 marks text that fits. The arrow is hidden, and the click toggles leave this
                // value unchanged.
                brokerListBean.setIsUnfold(-1);
                holder.iv_more.setVisibility(View.GONE);
            }
        } else {
            // The row is clipped: the full text is set, then the height is capped to two lines and
            // a down arrow is shown.
            if (brokerListBean.getIsUnfold() == 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv_comments.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.tv_comments.setLayoutParams(layoutParams);
                holder.tv_comments.setText(brokerListBean.getDianPing() != null ? brokerListBean.getDianPing() : "");
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        ScreenUtils.getScreenWidth(context) -
                                DensityUtil.dip2px(context,86), View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.tv_comments.measure(widthMeasureSpec, heightMeasureSpec);
                // Clipped height is two line heights less the extra line spacing, plus 1.5dp. For
                // example, with lineHeight 40px, spacing extra 8px and density 2, the height is 80
                // - 8 + 3 = 75px. The same height is set the first time the item is measured.
                layoutParams.height = holder.tv_comments.getLineHeight() * 2 -
                        (int) holder.tv_comments.getLineSpacingExtra() + DensityUtil.dip2px(context, 1.5f);
                brokerListBean.setIsUnfold(1);
                Drawable drawableDown = context.getResources().getDrawable(R.drawable.triangle_down);
                holder.iv_more.setImageDrawable(drawableDown);
                holder.iv_more.setVisibility(View.VISIBLE);
                holder.tv_comments.setLayoutParams(layoutParams);
            } else if (brokerListBean.getIsUnfold() == 2) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv_comments.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.tv_comments.setLayoutParams(layoutParams);
                holder.tv_comments.setText(brokerListBean.getDianPing() != null ? brokerListBean.getDianPing() : "");
                Drawable drawableDown = context.getResources().getDrawable(R.drawable.triangle_up);
                holder.iv_more.setImageDrawable(drawableDown);
                holder.iv_more.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv_comments.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.tv_comments.setLayoutParams(layoutParams);
                holder.tv_comments.setText(brokerListBean.getDianPing() != null ? brokerListBean.getDianPing() : "");
                holder.iv_more.setVisibility(View.GONE);
            }
        }


        // The listener reads the bean through brokerList and position when tapped, not when bound.
        // It swaps 1 and 2 and leaves every other state alone.
        holder.tv_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brokerList.get(position).getIsUnfold() == 1) {
                    brokerList.get(position).setIsUnfold(2);
                } else if (brokerList.get(position).getIsUnfold() == 2) {
                    brokerList.get(position).setIsUnfold(1);
                }
                // The broadcast is sent on every tap, even for a -1 row where nothing toggled.
                // notifyDataSetChanged then rebinds all visible rows.
                context.sendBroadcast(new Intent("callHintPositionChange"));
                notifyDataSetChanged();
            }
        });

        // Same toggle as tapping the text, so the arrow and the text behave the same.
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brokerList.get(position).getIsUnfold() == 1) {
                    brokerList.get(position).setIsUnfold(2);
                } else if (brokerList.get(position).getIsUnfold() == 2) {
                    brokerList.get(position).setIsUnfold(1);
                }
                context.sendBroadcast(new Intent("callHintPositionChange"));
                notifyDataSetChanged();
            }
        });

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A call is placed only when the phone is non-null and non-empty; otherwise a
                // toast says no number is available.
                if (brokerListBean.getPhone() != null && !brokerListBean.getPhone().isEmpty()) {
                    AppUtils.dialPhone(context, brokerListBean.getPhone(), brokerListBean.getUserName());
                } else {
                    ToastUtils.showShort("暂无联系电话！");
                }
            }
        });

        holder.iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // params may be null here if setParams was never called.
                ChatUtils.toChat(context, brokerListBean.getUserName(), brokerListBean.getPhoto(),
                        brokerListBean.getUsersId(), brokerListBean.getDepartmentName(), brokerListBean.getCompany(),params, null);
            }
        });

        holder.circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebViewActivity opens only when the bean has a non-empty web URL; otherwise
                // tapping the photo does nothing.
                if (!TextUtils.isEmpty(brokerListBean.getWdUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("type", "wd");
                    intent.putExtra("url", brokerListBean.getWdUrl());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Cached in each row's tag, so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        public ImageView circleImageView;
        public TextView tv_name;
        public TextView tv_department;
        public ImageView iv_msg;
        public ImageView iv_call;
        public ImageView iv_more;
        public TextView tv_comments;
    }

    public void setParams(ChatHouseInfoParams params) {
        this.params = params;
    }

    public void setPropertyUsage(String propertyUsage) {
        this.propertyUsage = propertyUsage;
    }
}
