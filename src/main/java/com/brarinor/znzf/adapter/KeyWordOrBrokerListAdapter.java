/*
 * RecyclerView adapter that shows one row per person entry, with a photo, a name and a line of
 * secondary text, plus call, message and profile actions. onCreateViewHolder inflates the row and
 * MyViewHolder caches its views. onBindViewHolder fills those views and attaches click listeners
 * that read the entry from brokerList at the bound position. The call and message actions build a
 * StatisticsPara from the client id stored in SharedPreferencesUtil. The message action also
 * passes the params object set through setParams, which stays null until that method is called.
 * setData swaps the whole list and redraws every row.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.model.bean.result.KeywordOrBrokerBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.List;

public class KeyWordOrBrokerListAdapter extends RecyclerView.Adapter<KeyWordOrBrokerListAdapter.MyViewHolder> {
    private Context       context;
    private LayoutInflater        inflater;
    /**
     * Backing list for every row. getItemCount calls size() on it, so it must be non-null by the
     * time the RecyclerView first lays out.
     */
    private List<KeywordOrBrokerBean.resultListBean> brokerList;
    /**
     * Passed unchanged to ChatUtils.toChat on each message tap. It is null until setParams is
     * called.
     */
    private ChatHouseInfoParams params;

    public KeyWordOrBrokerListAdapter(Context context, List<KeywordOrBrokerBean.resultListBean> brokerList) {
        this.context = context;
        this.brokerList = brokerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context, and reused for every
        // later row.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved.
        View view = inflater.inflate(R.layout.item_keyword_broker_list, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws all rows. Any item animation is lost because no
     * per-item change is reported.
     */
    public void setData(List<KeywordOrBrokerBean.resultListBean> brokerList) {
        this.brokerList = brokerList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // With no photo URL, any pending Glide request on this recycled view is cleared so an
        // earlier load cannot overwrite the default header image later.
        if (!TextUtils.isEmpty(brokerList.get(position).getPhoto())) {
            Glide.with(context).load(brokerList.get(position).getPhoto()).asBitmap().placeholder(AppUtils.getSaleDefaultHeaderRsId()).into(holder.circleImageView);
        } else {
            Glide.clear(holder.circleImageView);
            holder.circleImageView.setImageResource(AppUtils.getSaleDefaultHeaderRsId());
        }
        // A null name is shown as an empty string instead of the text "null".
        holder.tv_name.setText(brokerList.get(position).getUserName() == null ? "" : brokerList.get(position).getUserName());//名字
        // getUserType() must be non-null here because equals is called on it. Both branches set
        // tv_position's visibility because a recycled row may still show the previous row's tag.
        if (brokerList.get(position).getUserType().equals(ChatUserType.type_hh_sales.getValue())) {
            holder.tv_department.setText(!TextUtils.isEmpty(brokerList.get(position).getSignature()) ? brokerList.get(position).getSignature() : "");
            holder.tv_position.setText(brokerList.get(position).getTag());
            holder.tv_position.setVisibility(View.VISIBLE);
        } else {
            holder.tv_department.setText(!TextUtils.isEmpty(brokerList.get(position).getMaxim()) ? brokerList.get(position).getMaxim() : "");
            holder.tv_position.setVisibility(View.GONE);
        }
        //电话
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound. An entry without a phone
                // only gets a toast and no statistics are built.
                if (!TextUtils.isEmpty(brokerList.get(position).getPhone())) {
                    String clientId = SharedPreferencesUtil.getString(context, "USERID");
                    StatisticsPara bigParams = new StatisticsPara();
                    bigParams.setClientId(clientId);
                    // The constant-first equals tolerates a null user type. Only the two sales
                    // types set a company type; any other type leaves it unset.
                    if (ChatUserType.type_sales.getValue().equals(brokerList.get(position).getUserType())) {
                        bigParams.setCompanyType(Constant.company_type[1]);
                    } else if (ChatUserType.type_hh_sales.getValue().equals(brokerList.get(position).getUserType())) {
                        bigParams.setCompanyType(Constant.company_type[0]);
                    }
                    // The call and message actions use the same operate_pages entry but different
                    // operate entries: index 0 here and index 1 for messages.
                    bigParams.setOperatePage(Constant.operate_pages[17]);
                    bigParams.setOperateType((Constant.operate[0]));
                    bigParams.setStaffId(brokerList.get(position).getUserId());
                    AppUtils.dialPhone(context, brokerList.get(position).getPhone(), brokerList.get(position).getUserName(), bigParams);
                } else {
                    ToastUtils.showShort("暂无联系电话！");
                }
            }
        });

        holder.iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String clientId = SharedPreferencesUtil.getString(context, "USERID");
                StatisticsPara bigParams = new StatisticsPara();
                bigParams.setClientId(clientId);
                bigParams.setOperatePage(Constant.operate_pages[17]);
                bigParams.setOperateType(Constant.operate[1]);
                // Opens a chat with this entry's name, photo and id. The two empty strings, the
                // params field and null are passed as they stand.
                ChatUtils.toChat(context, brokerList.get(position).getUserName(),
                        brokerList.get(position). getPhoto(),
                        brokerList.get(position). getUserId(), "", "", params, null, bigParams);
            }
        });
        holder.circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty department URL opens WebViewActivity with that URL and the "wd" type
                // extra. Otherwise JumpUtils.jumpToWD receives the user id.
                if (!TextUtils.isEmpty(brokerList.get(position).getDepartmenUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("type", "wd");
                    intent.putExtra("url", brokerList.get(position).getDepartmenUrl());
                    context.startActivity(intent);
                } else {
                    JumpUtils.jumpToWD(context, brokerList.get(position).getUserId());
                }
            }
        });
        // The tag area repeats the photo's tap action exactly, so a change to one branch should be
        // mirrored in the other.
        holder.ll_my_tag_my_tag_my_tag_my_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(brokerList.get(position).getDepartmenUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("type", "wd");
                    intent.putExtra("url", brokerList.get(position).getDepartmenUrl());
                    context.startActivity(intent);
                } else {
                    JumpUtils.jumpToWD(context, brokerList.get(position).getUserId());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return brokerList.size();
    }


    public void setParams(ChatHouseInfoParams params) {
        this.params = params;
    }

    /**
     * Returns the adapter position as the id, so an id follows the row index rather than the entry
     * it holds.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up each row view once per inflated layout so that binding avoids repeated findViewById
     * calls.
     */
    protected class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, tv_department, tv_position, tv_grade;//名字，部门，标签
        public ImageView circleImageView, iv_call, iv_msg;
        public LinearLayout ll_my_tag_my_tag_my_tag_my_tag;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_my_tag_my_tag_my_tag_my_tag = itemView.findViewById(R.id.ll_my_tag_my_tag_my_tag_my_tag);
            circleImageView = itemView.findViewById(R.id.circleImageView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_department = itemView.findViewById(R.id.tv_department);
            tv_position = itemView.findViewById(R.id.tv_position);
            iv_call = itemView.findViewById(R.id.iv_call);
            iv_msg = itemView.findViewById(R.id.iv_msg);
            tv_grade = itemView.findViewById(R.id.tv_grade);
        }
    }


}
