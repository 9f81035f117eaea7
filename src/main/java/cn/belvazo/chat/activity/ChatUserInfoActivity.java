/*
 * Shows one user's profile, looked up by the "userId" extra in the local person table, with
 * controls to pin the chat to the top, edit the remark, open the chat or open the history list.
 * Lookups store the record in chatListBean, and updateUserInfo draws it and only then reveals the
 * root layout. The activity is a remark observer from initData until onDestroy, and it reloads on
 * each change. After a successful pin toggle, it notifies other chat-list observers and reloads
 * itself.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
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

import java.util.List;

/**
 * 用户信息聊天
 */

public class ChatUserInfoActivity extends MyBaseLoadingActivity implements UserRemarkObserver {

    private String userId;
    private ChatCircleImageView civ_avatar;
    private TextView tv_user_name;
    private TextView tv_user_remark;
    private ImageView iv_top_status;
    /**
     * Null until the asynchronous lookup returns; the pin, chat and history actions all read from
     * it.
     */
    ChatListBean chatListBean;
    private LinearLayout ll_root;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_chat_user_info;
    }

    @Override
    public void initData() {
        if (ChatAppUtils.isHFZY()) {
            finish();
            return;
        }
        userId = getIntent().getStringExtra("userId");
        // A blank or missing userId closes the screen before anything is bound.
        if (ChatStringUtils.isTrimEmpty(userId)) {
            ChatToastUtils.showShort("用户不存在");
            finish();
            return;
        }
        civ_avatar = (ChatCircleImageView) findViewById(R.id.civ_avatar);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_remark = (TextView) findViewById(R.id.tv_user_remark);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        iv_top_status = (ImageView) findViewById(R.id.iv_title_bar_top_status);
        findViewById(R.id.ll_title_bar_right_user_setting).setVisibility(View.VISIBLE);
        setOnClickList(new int[]{R.id.iv_title_bar_top_status, R.id.tv_to_change_remark, R.id.tv_to_chat, R.id.tv_to_history_msg_list});

        ChatMsgObserverManager.getInstance().addRemarkObserver(this);
        getData();
    }


    @Override
    protected void onDestroy() {
        ChatMsgObserverManager.getInstance().removeRemarkObserver(this);
        super.onDestroy();
    }

    private void getData() {
        ChatDBUtil.getInstance().getPersonTabManager().getUserInfoById(userId, new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean personBean) {
                chatListBean = personBean;
                updateUserInfo();
            }
        });
    }


    private void updateUserInfo() {
        if (chatListBean == null) {
            ChatToastUtils.showShort("用户不存在");
            return;
        }
        ChatAppUtils.loadAvatar(this, civ_avatar, chatListBean.getPhoto());
        tv_user_name.setText(chatListBean.getUserName());
        String remark = "暂无";
        if (ChatStringUtils.isTrimEmpty(chatListBean.getRemark())) {
            remark = "暂无";
        } else {
            remark = chatListBean.getRemark();
        }
        tv_user_remark.setText(remark);
        // The pin icon is selected only when isTop equals 1.
        iv_top_status.setSelected(chatListBean.getIsTop() == 1);
        // The content is revealed only after a record has loaded.
        ll_root.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (isView(v, R.id.iv_title_bar_top_status)) {
            //置顶
            if (chatListBean == null) {
                return;
            }
            // This flips the pinned state: isTop 1 sends false, and any other value, such as 0,
            // sends true.
            ChatDBUtil.getInstance().getPersonTabManager().setUserToTop(chatListBean.getUserId(), chatListBean.getIsTop() != 1 ? true : false, new InsertOrUpdateCallBack() {
                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> infoList) {
                    // Other observers are notified first so chat lists can re-sort, then this
                    // screen reloads to update the icon.
                    ChatMsgObserverManager.getInstance().notifyChatUserInfoChange();
                    getData();
                }

                @Override
                public void onError(String errorMsg) {
                    // Blank error messages are not shown.
                    if (!ChatStringUtils.isTrimEmpty(errorMsg)) {
                        ChatToastUtils.showShort(errorMsg);
                    }
                }
            });
        } else if (isView(v, R.id.tv_to_change_remark)) {
            //设置备注
            Intent intent = new Intent(this, ChatUserRemarkActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        } else if (isView(v, R.id.tv_to_chat)) {
            //聊天
            ChatJumpUtils.toWeiChat(this, getChatBaseParams());
        } else if (isView(v, R.id.tv_to_history_msg_list)) {
            ChatJumpUtils.toChatHistoryMsgListActivity(this, getChatBaseParams());
        }
    }

    /**
     * Parameters come from the loaded record, not the intent, so the chat uses the stored type,
     * photo and name.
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
        // Every remark change reloads this user, whatever userId it names.
        getData();
    }

}
