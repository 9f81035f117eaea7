/*
 * Shows the profile of one user from the "params" extra, looked up in the local database, either
 * inside a group when "groupParams" has a user id or in the person table otherwise. initData
 * registers the activity as a remark observer and onDestroy removes it, so any remark change
 * triggers getData again. Both lookups store the result in chatListBean and call updateUserInfo.
 * The chat row builds its parameters from that loaded record, not from the intent.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.observer.UserRemarkObserver;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;

/**
 * 客户关联专员信息
 */

public class ChatSalesInfoActivity extends MyBaseLoadingActivity implements UserRemarkObserver {

    private ChatCircleImageView civ_avatar;
    private TextView tv_user_name;
    private TextView tv_user_remark;
    private TextView tv_user_number;
    private TextView tv_user_department;
    private TextView tv_user_title;
    private LinearLayout ll_user_remark;
    private ChatListBean chatListBean;
    /**
     * Optional; when it is null or its user id is blank, the person-table lookup is used.
     */
    private ChatBaseParams groupParams = null;
    private ChatBaseParams params = null;
    private View line_user_number;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_chat_sales_info;
    }

    @Override
    public void initData() {
        if (ChatAppUtils.isHFZY()) {
            finish();
            return;
        }
        // The extra is used only when it is actually a ChatBaseParams; otherwise params stays null
        // and the screen closes below.
        if (getIntent().hasExtra("params") && getIntent().getSerializableExtra("params") != null && getIntent().getSerializableExtra("params") instanceof ChatBaseParams) {
            params = (ChatBaseParams) getIntent().getSerializableExtra("params");
        }
        if (getIntent().hasExtra("groupParams") && getIntent().getSerializableExtra("groupParams") != null && getIntent().getSerializableExtra("groupParams") instanceof ChatBaseParams) {
            groupParams = (ChatBaseParams) getIntent().getSerializableExtra("groupParams");
        }
        if (params == null) {
            ChatToastUtils.showShort("用户不存在");
            finish();
            return;
        }
        setText(R.id.tv_title_bar_title, "个人信息");
        civ_avatar = (ChatCircleImageView) findViewById(R.id.civ_avatar);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_remark = (TextView) findViewById(R.id.tv_user_remark);
        tv_user_number = (TextView) findViewById(R.id.tv_user_number);
        tv_user_department = (TextView) findViewById(R.id.tv_user_department);
        tv_user_title = (TextView) findViewById(R.id.tv_user_title);
        line_user_number = findViewById(R.id.line_user_number);
        ll_user_remark = (LinearLayout) findViewById(R.id.ll_user_remark);
        setOnClickList(new int[]{R.id.ll_user_remark, R.id.ll_to_chat});

        // The observer is added after the views are bound, so a remark callback can safely refresh
        // them.
        ChatMsgObserverManager.getInstance().addRemarkObserver(this);
        getData();
    }


    @Override
    protected void onDestroy() {
        ChatMsgObserverManager.getInstance().removeRemarkObserver(this);
        super.onDestroy();
    }

    private void getData() {
        // The group lookup needs both ids: the group from groupParams and the member from params.
        if (ChatStringUtils.isNotTrimEmpty(groupParams == null ? null : groupParams.getUserId())) {
            ChatDBUtil.getInstance().getGroupPersonLinkTabManager().getUserInfoById(groupParams.getUserId(), params.getUserId(), new GetPersonInfoListener() {
                @Override
                public void onGetUserInfo(ChatListBean personBean) {
                    chatListBean = personBean;
                    updateUserInfo();
                }
            });
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().getUserInfoById(params.getUserId(), new GetPersonInfoListener() {
                @Override
                public void onGetUserInfo(ChatListBean personBean) {
                    chatListBean = personBean;
                    updateUserInfo();
                }
            });
        }
    }


    private void updateUserInfo() {
        // A missing record only shows a toast, so the views keep whatever they showed before.
        if (chatListBean == null) {
            ChatToastUtils.showShort("用户不存在");
            return;
        }
        ChatAppUtils.loadAvatar(this, civ_avatar, chatListBean.getPhoto());
        tv_user_name.setText(chatListBean.getUserName());
        // "暂无" is the placeholder for a blank remark.
        String remark = "暂无";
        if (ChatStringUtils.isTrimEmpty(chatListBean.getRemark())) {
            remark = "暂无";
        } else {
            remark = chatListBean.getRemark();
        }
        tv_user_remark.setText(remark);
        // The number field is always cleared.
        tv_user_number.setText("");
        tv_user_department.setText(ChatStringUtils.replaceNull(chatListBean.getDepartment()));
        tv_user_title.setText(ChatStringUtils.replaceNull(chatListBean.getUserTitle()));

    }

    @Override
    public void onClick(View v) {
        if (isView(v, R.id.ll_user_remark)) {
            //设置备注
            Intent intent = new Intent(this, ChatUserRemarkActivity.class);
            intent.putExtra("userId", params.getUserId());
            startActivity(intent);
        } else if (isView(v, R.id.ll_to_chat)) {
            //聊天
            if (chatListBean == null) {
                ChatToastUtils.showShort("用户不存在");
                return;
            }
            ChatJumpUtils.toWeiChat(this, getChatBaseParams());
        } else if (isView(v, R.id.tv_to_chat)) {
        } else if (isView(v, R.id.tv_to_history_msg_list)) {
        }
    }

    /**
     * The local params shadows the field; it copies type, photo, id and name from chatListBean.
     */
    private ChatBaseParams getChatBaseParams() {
        ChatBaseParams params = new ChatBaseParams();
        params.setUserType(chatListBean.getUserType());
        params.setPhoto(chatListBean.getPhoto());
        params.setUserId(chatListBean.getUserId());
        params.setUserName(chatListBean.getUserName());
        return params;
    }

    @Override
    public void onRemarkChange(String userId, String newRemark, boolean isRemove) {
        // Every remark change reloads the record, whatever userId it names.
        getData();
    }

}
