/*
 * Renders the broker comment rows on a second-hand house detail page. Each bind fills a recycled
 * view holder with the broker's avatar, gold badge, title, name, years of service, score and
 * quotation, and sets three click handlers. The call icon records a statistics entry and dials the
 * broker. The message icon opens a chat, and the row opens the broker's web page. The handlers
 * read houseId, params and the base class's houseName when tapped, so setHouseId and setParams
 * must run before the user taps a row.
 */
package com.brarinor.znzf.category.secondHouseDetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.utils.TextColorUtil;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.adapter.BaseCommentViewAdapter;
import com.brarinor.znzf.category.secondHouseDetail.bean.DealUserListBean;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.List;

/**
 * 二手房详情 经纪人点评列表适配器
 */
public class SecondHouseCommentsAdapter extends BaseCommentViewAdapter<DealUserListBean> {
    private String houseId;
    private String usersId;
    public SecondHouseCommentsAdapter(Context context, List<DealUserListBean> list) {
        super(context, list);
        // Read once here, so every statistics record from this adapter carries the user id stored
        // at construction.
        this.usersId = SharedPreferencesUtil.getString(context, "USERID");
    }

    /**
     * Only stored; the call and message handlers read it when tapped, so a value set after rows
     * are bound still reaches later taps.
     */
    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
    @Override
    public View getListView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a new row: inflate it and cache its children in a holder tag;
        // otherwise reuse the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_second_house_comments_list_v3, parent, false);
            holder.ll_root = convertView.findViewById(R.id.ll_root);
            holder.circleImageView = convertView.findViewById(R.id.circleImageView);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_name_scroe = convertView.findViewById(R.id.tv_name_scroe);
            holder.tv_position = convertView.findViewById(R.id.tv_position);
            holder.iv_call = convertView.findViewById(R.id.iv_call);
            holder.iv_msg = convertView.findViewById(R.id.iv_msg);
            holder.tv_comments = convertView.findViewById(R.id.tv_comments);
            holder.gold_medal = convertView.findViewById(R.id.gold_medal);
            holder.tv_age = convertView.findViewById(R.id.tv_age);

            // 设置控件为可复用状态
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DealUserListBean brokerListBean = (DealUserListBean) getItem(position);
        boolean isGoldBroker = isGoldBrokerItem(position);
        // The gold badge can show only when the broker has a photo. Without one, Glide.clear stops
        // any pending load on this recycled ImageView so an earlier row's photo does not appear
        // here.
        if (!TextUtils.isEmpty(brokerListBean.getPhoto())) {
            Glide.with(context).load(brokerListBean.getPhoto()).asBitmap().placeholder(AppUtils.getSaleDefaultHeaderRsId()).into(holder.circleImageView);
            holder.gold_medal.setVisibility(isGoldBroker ? View.VISIBLE : View.INVISIBLE);
        } else {
            Glide.clear(holder.circleImageView);
            holder.circleImageView.setImageResource(AppUtils.getSaleDefaultHeaderRsId());
            holder.gold_medal.setVisibility(View.INVISIBLE);
        }
        // A gold broker gets the fixed gold label instead of userTitle. Visibility on the next
        // line still depends only on userTitle, so a gold broker with a blank title is set but
        // INVISIBLE, keeping its space.
        holder.tv_position.setText(isGoldBroker ? "金牌房产经纪人" : (StringUtils.isTrimEmpty(brokerListBean.getUserTitle()) ? "" : brokerListBean.getUserTitle()));
        holder.tv_position.setVisibility(StringUtils.isTrimEmpty(brokerListBean.getUserTitle()) ? View.INVISIBLE : View.VISIBLE);
        Resources resources = context.getResources();
        // Color and background are set on every bind because a recycled row may still carry the
        // other style.
        holder.tv_position.setTextColor(resources.getColor(isGoldBroker ? R.color.edb247 : R.color.c345582));
        holder.tv_position.setBackground(resources.getDrawable(isGoldBroker ? R.drawable.round_light_5 : R.drawable.round_light_3));

        holder.tv_name.setText(brokerListBean.getUserName()==null?"":brokerListBean.getUserName());
        String yearOfService = brokerListBean.getYearOfService();
        boolean hasYear = StringUtils.isNotTrimEmpty(yearOfService);
        // For yearOfService "5" the text is "服务年限 5 年", and "5" is passed as the part to color
        // red. Without a value the view is GONE and takes no space.
        if(hasYear){
            TextColorUtil.setText("服务年限 "+yearOfService+" 年",yearOfService,holder.tv_age,R.color.colorRed);
            holder.tv_age.setVisibility(View.VISIBLE);
        }else{
            holder.tv_age.setVisibility(View.GONE);
        }

        holder.tv_name_scroe.setVisibility(View.VISIBLE);
        // The "|  " separator is added only when the years text is shown. For example, with years
        // present and reSer "4.8" this gives "|  评分 4.8", and without years "评分 4.8".
        TextColorUtil.setText((hasYear? "|  评分 ":"评分 ")+ StringUtils.replaceNull(brokerListBean.getReSer()),brokerListBean.getReSer(), holder.tv_name_scroe, R.color.colorRed);
        holder.tv_comments.setText(brokerListBean.getMaxim() != null ? brokerListBean.getMaxim() : "");

        // showAll comes from the base class; when false, the quotation is cut to two lines.
        if (showAll) {
            holder.tv_comments.setMaxLines(Integer.MAX_VALUE);
        } else {
            holder.tv_comments.setMaxLines(2);
        }
        // A new listener is set on each bind so it captures this position's bean and replaces the
        // one left on a recycled row.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty phone shows a toast and records nothing.
                if(brokerListBean.getPhone()!=null && !brokerListBean.getPhone().isEmpty()){
                    StatisticsPara statisticsPara = new StatisticsPara();
                    statisticsPara.setClientId(usersId);
                    statisticsPara.setStaffId(String.valueOf(brokerListBean.getUsersId()));
                    statisticsPara.setOperatePage(Constant.operate_pages[2]);
                    // companyType is set only for the two known user types; any other type leaves
                    // it unset.
                    if (ChatUserType.type_sales.getValue().equals(brokerListBean.getUserType())){
                        statisticsPara.setCompanyType(Constant.company_type[1]);

                    }else if (ChatUserType.type_hh_sales.getValue().equals(brokerListBean.getUserType())){
                        statisticsPara.setCompanyType(Constant.company_type[0]);
                    }
                    statisticsPara.setContent(SecondHouseCommentsAdapter.this.houseName);
                    statisticsPara.setHousesId(houseId);
                    // If params or its propertyType is null, the exception is caught, housesType
                    // stays unset and the dial still goes ahead.
                    try {
                        statisticsPara.setHousesType(params.propertyType.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    statisticsPara.setOperateType(Constant.operate[0]);

                    AppUtils.dialPhone(context, brokerListBean.getPhone(), brokerListBean.getUserName()
                            , statisticsPara);
                }else{
                    ToastUtils.showShort("暂无联系电话！");
                }
            }
        });
        holder.iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat record has no staffId or companyType, uses a fixed house type and uses
                // operate[1], where the call record uses operate[0].
                StatisticsPara statisticsPara = new StatisticsPara();
                statisticsPara.setClientId(usersId);
                statisticsPara.setOperatePage(Constant.operate_pages[2]);
                statisticsPara.setContent(SecondHouseCommentsAdapter.this.houseName);
                statisticsPara.setHousesId(houseId);
                statisticsPara.setHousesType("RESOLD-APARTMENT");
                statisticsPara.setOperateType(Constant.operate[1]);

                ChatUtils.toChat(context, brokerListBean.getUserName(), brokerListBean.getPhoto(), brokerListBean.getUsersId(),
                        brokerListBean.getDepartmentName(), brokerListBean.getCompany(), params, null, statisticsPara);
            }
        });
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                // wdUrl is preferred, departmenUrl is the fallback, and an empty result means the
                // tap does nothing.
                url = !TextUtils.isEmpty(brokerListBean.getWdUrl()) ? brokerListBean.getWdUrl().toString() : (brokerListBean.getDepartmenUrl() != null ? brokerListBean.getDepartmenUrl().toString() : "");
                if(!TextUtils.isEmpty(url)){
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("type", "wd");
                    intent.putExtra("url",url);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public void setParams(ChatHouseInfoParams params) {
        // Stored in the base-class field that the call and message handlers read at tap time.
        this.params = params;
    }

    @Override
    public void setPropertyUsage(String propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    @Override
    public boolean isShowAll() {
        return showAll;
    }

    @Override
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Caches row children so a recycled row skips findViewById.
     */
    private static class ViewHolder {
        public ImageView circleImageView;
        public TextView tv_name;
        public TextView tv_name_scroe;
        public TextView tv_position;
        public ImageView iv_call;
        public ImageView iv_msg;
        public TextView tv_comments;
        public View gold_medal;
        public LinearLayout ll_root;
        public TextView tv_age;
    }
}
