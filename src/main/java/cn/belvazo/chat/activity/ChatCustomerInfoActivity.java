/*
 * Shows a contact's profile, with avatar, name and remark, plus entries to edit the remark, open a
 * chat and record the contact as a customer. initData exits at once on the isHFZY variant or when
 * the "userId" extra is blank, then registers for remark changes and loads the person from the
 * local database. Once the person is loaded, updateUserInfo fills the views and getBottomTagStatus
 * asks the server whether recording is allowed, which sets canRecord and customerPhone and
 * redraws. A remark change reruns the whole load, and onDestroy unregisters the observer.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.BottomTagStatus;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.observer.UserRemarkObserver;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.IhkChatIpManager;

import java.util.HashMap;
import java.util.Map;

public class ChatCustomerInfoActivity extends MyBaseLoadingActivity implements UserRemarkObserver {
    private String userId;
    /**
     * Person from the local database lookup; null until that callback runs, and also null when no
     * match is returned, in which case a toast is shown.
     */
    ChatListBean chatListBean;
    private String customerPhone;
    private LinearLayout ll_record_customer;
    private LinearLayout ll_to_chat;
    private LinearLayout ll_to_chat_ai;
    /**
     * False until the status request succeeds, so the record entry stays hidden before then.
     */
    private boolean canRecord;
    private ChatCircleImageView civ_avatar;
    private TextView tv_user_name;
    private TextView tv_user_remark;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_chat_customer_info;
    }

    @Override
    public void initData() {
        if(ChatAppUtils.isHFZY()){
            finish();
            return;
        }
        userId = getIntent().getStringExtra("userId");
        if (ChatStringUtils.isTrimEmpty(userId)) {
            ChatToastUtils.showShort("用户不存在");
            finish();
            return;
        }
        setText(R.id.tv_title_bar_title, "个人信息");
        ll_record_customer = (LinearLayout) findViewById(R.id.ll_record_customer);
        ll_to_chat = (LinearLayout) findViewById(R.id.ll_to_chat);
        ll_to_chat_ai = (LinearLayout) findViewById(R.id.ll_to_chat_ai);
        civ_avatar = (ChatCircleImageView) findViewById(R.id.civ_avatar);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_remark = (TextView) findViewById(R.id.tv_user_remark);

        setOnClickList(R.id.ll_user_remark, R.id.ll_record_customer, R.id.ll_to_chat, R.id.ll_to_chat_ai);

        // Registered here and removed in onDestroy; while registered, each remark change calls
        // onRemarkChange, which reloads.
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
            public void onGetUserInfo(ChatListBean person) {
                ChatCustomerInfoActivity.this.chatListBean = person;
                updateUserInfo();
                // The status request needs the person's id and type, so it runs only after the
                // lookup returns.
                getBottomTagStatus();
            }
        });
    }

    private void getBottomTagStatus() {
        if (chatListBean == null) {
            ChatToastUtils.showShort("用户不存在");
            return;
        }
        // Sender is the logged-in user, receiver is the contact shown here.
        Map<String, String> params = new HashMap<>();
        params.put("senderId", ChatUserInfoUtils.getUserId());
        params.put("receiverId", chatListBean.getUserId());
        params.put("receiverUserType", chatListBean.getUserType());
        showLoading();
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getBottomTagStatusUrl(), params, new ChatExceptionHttpCallback<BottomTagStatus>() {
            @Override
            protected void render(BottomTagStatus data) throws Exception {
                // Only a result equal to "10000" takes the success branch; otherwise the server
                // message, or a generic text when data is null, is shown as a toast.
                if (data == null || !"10000".equals(data.getResult())) {
                    ChatToastUtils.showShort(data == null ? "获取数据失败" : data.getMsg());
                } else {
                    // Recording is allowed only when the phone is authorised, the contact is not a
                    // recorded guest, and the clue id is blank; e.g. isAuthPhone true,
                    // isRecordGuests false and a blank clue id give true, while any non-blank clue
                    // id gives false.
                    canRecord = (data.getData() != null && data.getData().isAuthPhone()) && !(data.getData().isRecordGuests()) && !ChatStringUtils.isNotTrimEmpty(data.getData().getClueId());
                    customerPhone = data.getData() != null ? data.getData().getCustomerPhone() : "";
                    updateUserInfo();
                }
                hideLoading();
            }

            @Override
            protected void renderError(String errorMsg) throws Exception {
                hideLoading();
                ChatToastUtils.showShort("获取数据失败");
            }

            @Override
            public String encodeResult(String result) {
                // The raw response string is handed to replaceToObj, and its return value is used
                // as the result.
                return replaceToObj(result);
            }
        }, ExtraParam.createExtraParam("获取用户状态信息"));
    }

    private void updateUserInfo() {
        if (chatListBean == null) {
            ChatToastUtils.showShort("用户不存在");
            return;
        }
        ChatAppUtils.loadAvatar(this, civ_avatar, chatListBean.getPhoto());
        tv_user_name.setText(chatListBean.getUserName());
        // A blank remark shows a placeholder text instead.
        String remark = ChatStringUtils.isTrimEmpty(chatListBean.getRemark()) ? "暂无" : chatListBean.getRemark();
        tv_user_remark.setText(remark);
        // On the isHhApp variant only the AI chat entry shows; elsewhere the plain chat entry
        // shows, and the record entry also needs canRecord to be true and isHhLoginUser to be
        // false.
        if(ChatAppUtils.isHhApp()){
            ll_record_customer.setVisibility(View.GONE);
            ll_to_chat.setVisibility(View.GONE);
            ll_to_chat_ai.setVisibility(View.VISIBLE);
        }else {
            ll_to_chat.setVisibility(View.VISIBLE);
            ll_to_chat_ai.setVisibility(View.GONE);
            ll_record_customer.setVisibility(ChatAppUtils.isHhApp() || ChatAppUtils.isHhLoginUser() || !canRecord ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (isView(view, R.id.ll_user_remark)) {
            Intent intent = new Intent(this, ChatUserRemarkActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        } else if (isView(view, R.id.ll_record_customer)) {
            // Passes the phone from the status request, which is still null if that request has
            // not succeeded.
            ChatUtils.toRecordCustomer(this, chatListBean, "", customerPhone);
        } else if (isView(view, R.id.ll_to_chat) || isView(view, R.id.ll_to_chat_ai)) {
            ChatJumpUtils.toWeiChat(this, getChatBaseParams());
        }
    }

    /**
     * Copies the four fields the chat screen needs from the loaded person.
     */
    private ChatBaseParams getChatBaseParams() {
        ChatBaseParams chatBaseParams = new ChatBaseParams();
        chatBaseParams.setUserType(chatListBean.getUserType());
        chatBaseParams.setPhoto(chatListBean.getPhoto());
        chatBaseParams.setUserId(chatListBean.getUserId());
        chatBaseParams.setUserName(chatListBean.getUserName());
        return chatBaseParams;
    }

    @Override
    public void onRemarkChange(String userId, String userRemark, boolean needUp) {
        getData();
    }


}
