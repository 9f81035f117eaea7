/*
 * Shows a list of deal users from SecondBuildingDetailInfo, each with a photo, name, department
 * and motto, plus call, chat and appointment icons. setDealUserList swaps the data and refreshes
 * the list. getView binds each row and gives the photo and each icon an AgentOnClickListener. That
 * listener captures the bean, an action code and the params current at bind time. The adapter
 * takes no action on its own: each tap is forwarded to the OnAgentClick registered with
 * setOnAgentClick, and taps are ignored while none is set. When typeSource is MAKE, SHOP or
 * OFFICE, the agent block of the row is hidden.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.LogUtils;

import java.util.List;

public class ContactEstateAgentAdapter extends BaseAdapter {
    private static final String TAG = "ContactEstateAgentAdapt";
    private Context context;
    private List<SecondBuildingDetailInfo.DataBean.DealUserListBean> dealUserList;
    /**
     * Action codes that tell OnAgentOpt which part of a row was tapped.
     */
    public static final int AGENT_CALL = 0;
    public static final int AGENT_CHAT = 1;
    public static final int AGENT_APPOINTMENT = 2;
    public static final int AGENT_HEADER = 3;
    private ChatHouseInfoParams params;
    /**
     * An empty string skips the typeSource check, so ll_agent keeps its state from the layout.
     */
    private String typeSource = "";

    public ContactEstateAgentAdapter(Context context) {
        this.context = context;
    }

    public void setParams(ChatHouseInfoParams params) {
        this.params = params;
    }

    public void setTypeSource(String typeSource) {
        this.typeSource = typeSource;
    }

    public void setDealUserList(List<SecondBuildingDetailInfo.DataBean.DealUserListBean> dealUserList) {
        this.dealUserList = dealUserList;
        notifyDataSetChanged();
    }

    /**
     * Null until setOnAgentClick is called; until then, taps on every row do nothing.
     */
    OnAgentClick onAgentClick;

    @Override
    public int getCount() {
        return dealUserList == null ? 0 : dealUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return dealUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so the root layout params from the XML are not
            // applied.
            convertView = View.inflate(context, R.layout.item_estate_contacts2, null);
            holder.imgPic = (CircleImageView) convertView.findViewById(R.id.img_pic);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
            holder.tvMotto = (TextView) convertView.findViewById(R.id.tv_motto);
            holder.ivCall = (ImageView) convertView.findViewById(R.id.iv_call);
            holder.ivChat = (ImageView) convertView.findViewById(R.id.iv_chat);
            holder.ivContactsAgent = (ImageView) convertView.findViewById(R.id.iv_contacts_agent);
            holder.ll_agent = (LinearLayout) convertView.findViewById(R.id.ll_agent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SecondBuildingDetailInfo.DataBean.DealUserListBean bean = dealUserList.get(position);
        // ll_agent is hidden only for the three listed sources; any other value leaves it
        // untouched.
        if (!typeSource.equals("")) {
            if (typeSource.equals("MAKE") ||
                    typeSource.equals("SHOP") ||
                    typeSource.equals("OFFICE")) {
                holder.ll_agent.setVisibility(View.GONE);
            }
        }
        LogUtils.i(TAG, bean.getPhoto());
        // Loading into the view itself replaces any earlier request made for this holder's image.
        Glide.with(context)
                .load(bean.getPhoto())
                .placeholder(R.drawable.head_portrait)
                .dontAnimate()
                .into(holder.imgPic);
        // params is captured when the row is bound. A later setParams call reaches only rows that
        // are bound after it, for example after setDealUserList triggers a refresh.
        holder.imgPic.setOnClickListener(new AgentOnClickListener(bean, AGENT_HEADER, params));
        holder.tvName.setText(bean.getUserName());
        holder.tvDepartment.setText(bean.getDepartmentName());
        holder.tvMotto.setText(bean.getMaxim());
        holder.ivCall.setOnClickListener(new AgentOnClickListener(bean, AGENT_CALL, params));
        holder.ivChat.setOnClickListener(new AgentOnClickListener(bean, AGENT_CHAT, params));
        holder.ivContactsAgent.setOnClickListener(new AgentOnClickListener(bean, AGENT_APPOINTMENT, params));
        return convertView;
    }


    private class ViewHolder {
        public CircleImageView imgPic;
        public TextView tvName;
        public TextView tvDepartment;
        public TextView tvMotto;
        public ImageView ivCall;
        public ImageView ivChat;
        public ImageView ivContactsAgent;
        private LinearLayout ll_agent;
    }


    /**
     * Callback for row taps. type is one of the AGENT_ constants, dealUser is the bean for that
     * row, and params is the value captured at bind time.
     */
    public interface OnAgentClick {
        void OnAgentOpt(int type, SecondBuildingDetailInfo.DataBean.DealUserListBean dealUser, ChatHouseInfoParams params);
    }


    /**
     * Holds its own copies of the bean, the action code and the params, so a tap reports the
     * values from the last bind even if the adapter's fields change afterwards.
     */
    private class AgentOnClickListener implements View.OnClickListener {
        private SecondBuildingDetailInfo.DataBean.DealUserListBean dealUser;
        private int type;
        private ChatHouseInfoParams params;

        public AgentOnClickListener(SecondBuildingDetailInfo.DataBean.DealUserListBean dealUser, int type, ChatHouseInfoParams params) {
            this.dealUser = dealUser;
            this.type = type;
            this.params = params;
        }

        @Override
        public void onClick(View v) {
            // The callback field is read at tap time, so a listener registered after binding still
            // receives taps.
            if (ContactEstateAgentAdapter.this.onAgentClick != null) {
                ContactEstateAgentAdapter.this.onAgentClick.OnAgentOpt(type, dealUser, params);
            }
        }
    }


    public void setOnAgentClick(OnAgentClick onAgentClick) {
        this.onAgentClick = onAgentClick;
    }
}
