/*
 * Shows a dialog that lists estate agents and turns each row action into a phone call, a chat, a
 * bottom appointment popup or a web page. Every constructor runs initUI, which inflates the layout
 * and calls findUI to build the adapter, so setParams and setDealUserList can be called any time
 * after construction. The adapter reports row taps through OnAgentOpt. The appointment action
 * reads propertyId and typeSource, which setDealUserList stores. The close icon and the popup's
 * onClose both dismiss the dialog.
 */
package com.brarinor.znzf.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.ContactEstateAgentAdapter;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.List;

/**
 * 描述：经纪人Dialog
 */

public class ContactEstateAgentDialog extends Dialog implements ContactEstateAgentAdapter.OnAgentClick, View.OnClickListener, PWHouseAppointment.OnAppomentClick {
    private Context context;
    /**
     * Host for the chat screen and the appointment popup; the third constructor sets it only when
     * the given context is an Activity.
     */
    private Activity activity;
    private ListView listView;
    private ImageView imgClose;
    private View root;
    private PWHouseAppointment mAppointment;
    ContactEstateAgentAdapter agentAdapter;
    private String propertyId;
    private String typeSource;
    private String sms;
    /**
     * Only hands the chat house parameters to the adapter; the agent callback later receives a
     * params object alongside each agent.
     */
    public void setParams(ChatHouseInfoParams params){
        agentAdapter.setParams(params);
    }
    public ContactEstateAgentDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        initUI(context);
    }

    public ContactEstateAgentDialog(Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        this.activity = activity;
        initUI(context);
    }


    /**
     * The activity is taken from the context here because this constructor has no separate
     * Activity argument.
     */
    public ContactEstateAgentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        initUI(context);
    }

    private void initUI(Context context) {
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.popwindow_contact_estate_agent, null);
        setContentView(root);
        findUI();
    }

    /**
     * Replaces the adapter's agent rows and records propertyId and typeSource; typeSource goes
     * both to the adapter and to getType when an appointment is made.
     */
    public void setDealUserList(List<SecondBuildingDetailInfo.DataBean.DealUserListBean> DealUserList, String propertyId, String typeSource, String sms) {
        this.sms = sms;
        agentAdapter.setDealUserList(DealUserList);
        this.propertyId = propertyId;
        this.typeSource = typeSource;
        agentAdapter.setTypeSource(typeSource);
    }

    private void findUI() {
        agentAdapter = new ContactEstateAgentAdapter(context);
        listView = root.findViewById(R.id.lv_content);
        imgClose = root.findViewById(R.id.img_close);

        // This dialog receives both the row actions and the close-icon clicks, so their handling
        // lives in OnAgentOpt and onClick.
        agentAdapter.setOnAgentClick(this);
        imgClose.setOnClickListener(this);
        listView.setAdapter(agentAdapter);
    }

    @Override
    public void OnAgentOpt(int option, SecondBuildingDetailInfo.DataBean.DealUserListBean bean, ChatHouseInfoParams params) {
        // Option codes from the adapter are 0 call, 1 chat, 2 appointment, 3 department web page;
        // any other value does nothing.
        switch (option) {
            case 0:
                callAgent(bean);
                break;
            case 1:
                // The numeric user id becomes a string by concatenation with "", e.g. 1024 becomes
                // "1024".
                ChatUtils.toChat(activity, bean.getUserName(), bean.getPhoto(),
                        bean.getUsersId() + "", bean.getDepartmentName(), bean.getCompany(), params,null);
                break;
            case 2:
                if (mAppointment != null) {
                    mAppointment = null;
                }
                // A fresh popup is built on every tap, so data and listener from an earlier agent
                // never carry over.
                mAppointment = new PWHouseAppointment(activity, 10);
                mAppointment.setOnAppomentClick(this);
                mAppointment.setData(getType(), propertyId, bean.getUsersId() + "");
                // Anchored to the dialog's root view and pinned to the bottom of the screen with
                // no offset.
                mAppointment.showAtLocation(root, Gravity.BOTTOM,0,0);
                break;
            case 3:
                // The web page opens with empty type and title extras; only the department URL
                // from the agent bean is passed.
                Intent intent2=new Intent(context, WebViewActivity.class);
                intent2.putExtra("type","");
                intent2.putExtra("title","");
                intent2.putExtra("url",bean.getDepartmenUrl());
                context.startActivity(intent2);
                break;
        }
    }

    /**
     * Maps the stored source label to an AppUtils type constant, e.g. "RENT" gives
     * AppUtils.TYPE_RENT; any other label gives an empty string.
     */
    private String getType() {
        return (typeSource.equals("SECOND") ? AppUtils.TYPE_SECOND :
                typeSource.equals("RENT") ? AppUtils.TYPE_RENT :
                        typeSource.equals("NEW") ? AppUtils.TYPE_NEW :
                                "");

    }

    private void callAgent(SecondBuildingDetailInfo.DataBean.DealUserListBean bean) {
        // A null or empty phone shows a short toast and returns before any dialing is attempted.
        if (bean.getPhone() == null || bean.getPhone().equals("")) {
            ToastUtils.showShort("暂无联系电话！");
            return;
        }
        AppUtils.newCallRuleMethod(context, bean.getPhone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    /**
     * Called from the appointment popup, so closing it also closes this agent dialog.
     */
    @Override
    public void onClose() {
        dismiss();
    }
}
