/*
 * Binds each broker entry into a list row showing avatar, gold badge, title, years of service,
 * score and a comment line, and wires up the call, chat and row taps. Rows are recycled through a
 * ViewHolder stored as the view tag, so every bind resets all view state. The comment line shows
 * either a review or motto text, or a summary built from service, viewing and deal counts,
 * depending on user type and which counts are present. setHouseName, setHouseType and
 * setPropertyId supply context that is copied into the statistics payload built on call and chat
 * taps, so they need to be set before the user taps. Tapping a comment flips the entry's unfold
 * flag, broadcasts "callHintPositionChange" and rebinds the whole list.
 */
package com.brarinor.znzf.category.newHouseDetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.utils.TextColorUtil;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.category.adapter.BaseCommentViewAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.List;

public class CommentsAdapter extends BaseCommentViewAdapter<BrokerListBean> {

    /**
     * Sent as the houses type in the call and chat statistics payloads.
     */
    private String houseType;//类型
    /**
     * When non-empty, it is reported as the door model id and selects operate_pages[3] instead of
     * operate_pages[2].
     */
    private String propertyId;

    public CommentsAdapter(Context context, List<BrokerListBean> brokerList) {
        super(context, brokerList);
    }

    /**
     * Stores into the inherited houseName, which is sent as the statistics content on call and
     * chat taps.
     */
    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * Reuses convertView when given, otherwise inflates a new row and caches its views. Every
     * field is then rebound, because a recycled row still carries the previous broker's state.
     */
    @Override
    public View getListView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View viewInfo;
        if (convertView == null) {
            holder = new ViewHolder();
            viewInfo = inflater.inflate(R.layout.item_comments_list_v3, parent, false);
            holder.ll_comments = viewInfo.findViewById(R.id.ll_comments);
            holder.circleImageView = viewInfo.findViewById(R.id.circleImageView);
            holder.tv_name = viewInfo.findViewById(R.id.tv_name);
            holder.tv_name_scroe = viewInfo.findViewById(R.id.tv_name_scroe);
            holder.tv_position = viewInfo.findViewById(R.id.tv_position);
            holder.iv_call = viewInfo.findViewById(R.id.iv_call);
            holder.iv_msg = viewInfo.findViewById(R.id.iv_msg);
            holder.tv_comments = viewInfo.findViewById(R.id.tv_comments);
            holder.gold_medal = viewInfo.findViewById(R.id.gold_medal);
            holder.tv_age = viewInfo.findViewById(R.id.tv_age);
            viewInfo.setTag(holder);
        } else {
            viewInfo = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast relies on the list holding only BrokerListBean entries; the bean is final so
        // the click listeners below can capture it.
        final BrokerListBean brokerListBean = (BrokerListBean) getItem(position);
        // 是否是金牌置业顾问
        boolean goldBrokerItem = isGoldBrokerItem(position);
        // 头像
        if (!TextUtils.isEmpty(brokerListBean.getPhoto())) {
            // The gold medal is shown only when the broker has a photo; INVISIBLE keeps its space
            // in the layout.
            Glide.with(context).load(brokerListBean.getPhoto()).asBitmap()
                    .placeholder(AppUtils.getSaleDefaultHeaderRsId()).into(holder.circleImageView);
            holder.gold_medal.setVisibility(goldBrokerItem ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Cancels any pending Glide load on a recycled view, so an earlier broker's photo
            // cannot arrive after the default image is set.
            Glide.clear(holder.circleImageView);
            holder.circleImageView.setImageResource(AppUtils.getSaleDefaultHeaderRsId());
            holder.gold_medal.setVisibility(View.INVISIBLE);
        }
        // 身份
        holder.tv_position.setText(goldBrokerItem ? "金牌房产经纪人" : brokerListBean.getUserTitle());
        // Reads back the text just set, so a non-gold broker with an empty title gets an INVISIBLE
        // title view, which still keeps its space.
        holder.tv_position.setVisibility(
                goldBrokerItem || !holder.tv_position.getText().toString().isEmpty() ? View.VISIBLE : View.INVISIBLE);
        // Text color and background are set in both branches, so a recycled row never keeps the
        // gold styling.
        holder.tv_position.setTextColor(goldBrokerItem? context.getResources().getColor(R.color.edb247):context.getResources().getColor(R.color.c345582));
        holder.tv_position.setBackground(goldBrokerItem? context.getResources().getDrawable(R.drawable.round_light_5):context.getResources().getDrawable(R.drawable.round_light_3));
        // 昵称
        holder.tv_name.setText(brokerListBean.getUserName() == null ? "" : brokerListBean.getUserName());
        String serviceYear = brokerListBean.getYearOfService();
        boolean isServiceYearNotTrimEmpty = StringUtils.isNotTrimEmpty(serviceYear);
        // For example, years "5" gives "服务年限 5 年", with "5" passed to TextColorUtil together with
        // colorRed.
        if (isServiceYearNotTrimEmpty) {
            TextColorUtil.setText("服务年限 " + serviceYear + " 年", serviceYear, holder.tv_age, R.color.colorRed);
            holder.tv_age.setVisibility(View.VISIBLE);
        } else {
            // GONE collapses the view, unlike the INVISIBLE title above.
            holder.tv_age.setVisibility(View.GONE);
        }
        //评分
        if (StringUtils.isNotTrimEmpty(brokerListBean.getReSer())) {
            holder.tv_name_scroe.setVisibility(View.VISIBLE);

            // The "|  " separator is added only when the service years text is shown. For example,
            // years "5" and score "4.8" give "|  评分 4.8", while an empty years value gives "评分
            // 4.8".
            TextColorUtil.setText((isServiceYearNotTrimEmpty ? "|  评分 " : "评分 ") + StringUtils.replaceNull(brokerListBean.getReSer()),
                    brokerListBean.getReSer(), holder.tv_name_scroe, R.color.colorRed);
        } else {
            holder.tv_name_scroe.setVisibility(View.GONE);
        }
        // 评论
        if ("HUIHUANG_USER".equalsIgnoreCase(brokerListBean.getUserType())) {
            // For this user type, the review text is used first, then the motto, and "" when both
            // are empty.
            holder.tv_comments.setText(TextUtils.isEmpty(brokerListBean.getDianPing()) ? (TextUtils.isEmpty(brokerListBean.getMaxim()) ? ""
                    : brokerListBean.getMaxim()) : brokerListBean.getDianPing());
        } else {
            String reportCount = brokerListBean.getReportCount();//服务量
            String tackLookCount = brokerListBean.getTackLookCount();// 带看
            String turnoverCount = brokerListBean.getTurnoverCount();//成交
            // A count summary is built only when both the service and viewing counts are
            // non-empty; otherwise the same review/motto fallback as above is used.
            if (!TextUtils.isEmpty(reportCount) && !TextUtils.isEmpty(tackLookCount)) {
                // The deal part is dropped when the turnover count is "0", empty or null.
                boolean isToCompleteVisibility = "0".equals(turnoverCount) || TextUtils.isEmpty(turnoverCount); // 隐藏成交
                // A zero service count is shown as 30 and a zero viewing count as 10. For example,
                // report "0", look "3", turnover "0" give "30次服务, 3次带看", and report "12", look
                // "0", turnover "2" give "12次服务, 10次带看, 2套成交".
                reportCount = "0".equals(reportCount) ? "30" : reportCount;
                tackLookCount = "0".equals(tackLookCount) ? "10" : tackLookCount;
                //多组合一(服务， 带看， 成交)
                String comment = reportCount + "次服务, " + tackLookCount + "次带看"
                        + (isToCompleteVisibility ? "" : ", " + turnoverCount + "套成交");
                holder.tv_comments.setText(comment);
            } else {
                holder.tv_comments.setText(TextUtils.isEmpty(brokerListBean.getDianPing()) ? (TextUtils.isEmpty(brokerListBean.getMaxim()) ? ""
                        : brokerListBean.getMaxim()) : brokerListBean.getDianPing());
            }
        }
        // showAll removes the line limit; otherwise the comment is clipped to two lines.
        if (showAll) {
            holder.tv_comments.setMaxLines(Integer.MAX_VALUE);
        } else {
            holder.tv_comments.setMaxLines(2);
        }
        // 是否显示评论
        boolean isCommentVisibility = holder.tv_comments.getText().toString().trim().isEmpty();
        holder.tv_comments.setVisibility(isCommentVisibility ? View.GONE : View.VISIBLE);

        holder.tv_comments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 在展开(1)与收起(2)之间切换
                if (brokerList.get(position).getIsUnfold() == 1) {
                    brokerList.get(position).setIsUnfold(2);
                } else if (brokerList.get(position).getIsUnfold() == 2) {
                    brokerList.get(position).setIsUnfold(1);
                }
                /**发广播，让请您联系滚动*/
                context.sendBroadcast(new Intent("callHintPositionChange"));

                // Rebinds all rows so the changed entry is drawn again.
                notifyDataSetChanged();
            }
        });
        // 事件处理
        /**打电话**/
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A call needs a non-null, non-empty phone; otherwise a toast is shown. Unlike
                // chat, calling is not gated on a stored user id.
                if (brokerListBean.getPhone() != null && !brokerListBean.getPhone().isEmpty()) {
                    String userId = SharedPreferencesUtil.getString(context, "USERID");
                    //统计经纪人打电话
                    StatisticsPara statisticsPara = new StatisticsPara();
                    statisticsPara.setClientId(userId);
                    statisticsPara.setHousesType(houseType);
                    statisticsPara.setStaffId(brokerListBean.getUsersId());
                    if (!TextUtils.isEmpty(propertyId)) {
                        statisticsPara.setDoorModelId(propertyId);
                        statisticsPara.setOperatePage(Constant.operate_pages[3]);
                    } else {
                        statisticsPara.setOperatePage(Constant.operate_pages[2]);
                    }
                    // Company type is set only for these two chat user types; for any other type
                    // it is left unset.
                    if (ChatUserType.type_sales.getValue().equals(brokerListBean.getUserType())) {
                        statisticsPara.setCompanyType(Constant.company_type[1]);
                    } else if (ChatUserType.type_hh_sales.getValue().equals(brokerListBean.getUserType())) {
                        statisticsPara.setCompanyType(Constant.company_type[0]);
                    }
                    statisticsPara.setContent(houseName);
                    statisticsPara.setHousesId(brokerListBean.getHouseInfoId());
                    // operate[0] marks a call, while the chat path uses operate[1].
                    statisticsPara.setOperateType(Constant.operate[0]);
                    AppUtils.dialPhone(context, brokerListBean.getPhone(), brokerListBean.getUserName(), statisticsPara);
                } else {
                    ToastUtils.showShort("暂无联系电话！");
                }
            }
        });

        /**发消息**/
        holder.iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = SharedPreferencesUtil.getString(context, "USERID");
                // A non-empty stored USERID counts as logged in; otherwise the login dialog is
                // shown instead of opening chat.
                if (!userId.isEmpty()) {
                    //统计聊一聊
                    StatisticsPara statisticsPara = new StatisticsPara();
                    statisticsPara.setClientId(userId);
                    statisticsPara.setHousesType(houseType);
                    if (!TextUtils.isEmpty(propertyId)) {
                        statisticsPara.setDoorModelId(propertyId);
                        statisticsPara.setOperatePage(Constant.operate_pages[3]);
                    } else {
                        statisticsPara.setOperatePage(Constant.operate_pages[2]);
                    }
                    statisticsPara.setContent(houseName);
                    statisticsPara.setHousesId(brokerListBean.getHouseInfoId());
                    statisticsPara.setOperateType(Constant.operate[1]);

                    // Unlike the call payload, the chat payload sets neither the staff id nor the
                    // company type.
                    ChatUtils.toChat(context, brokerListBean.getUserName(), brokerListBean.getPhoto(),
                            brokerListBean.getUsersId(), brokerListBean.getDepartmentName(), brokerListBean.getCompany(), params, null,statisticsPara);
                } else {
                    JiGunagTools jiGunagTools = new JiGunagTools(context);
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.COLLECT);
                }
            }
        });
        holder.ll_comments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entries whose data source is "HUIHUANGSYS" open a chat, using the overload
                // without statistics, once logged in. Every other entry opens its wdUrl in
                // WebViewActivity, and nothing happens when that URL is empty.
                if ("HUIHUANGSYS".equals(brokerListBean.getDataSources())) {
                    String userId = SharedPreferencesUtil.getString(context, "USERID");
                    if (!userId.isEmpty()) {
                        // 经纪人会话
                        ChatUtils.toChat(context, brokerListBean.getUserName(), brokerListBean.getPhoto(),
                                brokerListBean.getUsersId(), brokerListBean.getDepartmentName(), brokerListBean.getCompany(), params, null);
                    } else {
                        JiGunagTools jiGunagTools = new JiGunagTools(context);
                        jiGunagTools.loginAuthDialog(JiGuangLoginEnum.COLLECT);
                    }
                } else {
                    //跳转经纪人详情页
                    if (!TextUtils.isEmpty(brokerListBean.getWdUrl())) {
                        Intent intent = new Intent();
                        intent.setClass(context, WebViewActivity.class);
                        // WebViewActivity receives a fixed type "wd" plus the broker's URL.
                        intent.putExtra("type", "wd");
                        intent.putExtra("url", brokerListBean.getWdUrl());
                        context.startActivity(intent);
                    }
                }
            }
        });

        return viewInfo;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public LinearLayout ll_comments;
        public ImageView circleImageView;
        public TextView tv_name;
        public TextView tv_name_scroe;
        public TextView tv_position;
        public ImageView iv_call;
        public ImageView iv_msg;
        public TextView tv_comments;
        public ImageView gold_medal;
        public TextView tv_age;
    }

}
