/*
 * Shows and edits the settings of one chat group, named by the "groupId" intent extra. initData
 * binds the views, loads the group row from the local database through getData, and registers the
 * activity as a ChatMsgObserver. It then asks the server for the group's creator, writes that id
 * back locally and reloads. The pin and mute switches write the local group table (mute only after
 * an IM SDK call), notify observers and call getData, so updateUserInfo redraws from the stored
 * row. Leaving the group goes through the server, deletes the local row and closes the screen.
 * onDestroy removes the observer registration made in initData.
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
import cn.belvazo.chat.bean.BaseResult;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.GroupCreateResult;
import cn.belvazo.chat.enums.ChatGroupType;
import cn.belvazo.chat.interfaces.GetNormalDataListener;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.observer.ChatMsgObserver;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;
import java.util.List;

/**
 * Click handlers read chatListBean directly, so they need getData to have stored a row before the
 * user taps anything.
 */
public class ChatGroupSettingActivity extends MyBaseLoadingActivity implements ChatMsgObserver {

    /**
     * Latest group row read by getData; it is null when the local table has no entry for groupId,
     * and updateUserInfo then only shows a toast.
     */
    ChatListBean chatListBean;
    private String groupId;
    private TextView tv_group_name;
    private ImageView iv_group_name;
    private TextView tv_group_name_zy;
    private LinearLayout ll_group_user_list;
    private View line_group_user_list;
    private ImageView iv_top_status;
    private ImageView iv_disturbing_status;
    private LinearLayout ll_root;
    /**
     * Member count filled asynchronously by getGroupUserCount from the group-person link table, so
     * it lags behind chatListBean.
     */
    private int groupUserCount;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_chat_group_setting;
    }

    @Override
    public void initData() {
        // The screen cannot work without a group id, so a missing or blank extra shows a toast and
        // closes the activity before any view is bound or any observer is added.
        groupId = getIntent().getStringExtra("groupId");
        if (ChatStringUtils.isTrimEmpty(groupId)) {
            ChatToastUtils.showShort("群组不存在");
            finish();
            return;
        }
        setText(R.id.tv_title_bar_title, "聊天设置");
        // This label is provisional: updateUserInfo overwrites tv_group_user_list in both of its
        // branches once the row loads.
        if (ChatAppUtils.isHFZY()) {
            setText(R.id.tv_group_user_list, "群成员");
        } else {
            setText(R.id.tv_group_user_list, "群成员管理");
        }
        // The exit button stays hidden until updateUserInfo decides from the row's validity and
        // group type whether to show it.
        setVisible(R.id.tv_exit_group, false);
        tv_group_name = findViewById(R.id.tv_group_name);
        ll_group_user_list = findViewById(R.id.ll_group_user_list);
        line_group_user_list = findViewById(R.id.line_group_user_list);
        iv_group_name = findViewById(R.id.iv_group_name);
        tv_group_name_zy = findViewById(R.id.tv_group_name_zy);
        iv_top_status = findViewById(R.id.iv_top_status);
        iv_disturbing_status = findViewById(R.id.iv_disturbing_status);
        ll_root = findViewById(R.id.ll_root);
        // Every id listed here is routed to onClick, which tells them apart with isView.
        setOnClickList(R.id.ll_report, R.id.btn_back, R.id.iv_top_status, R.id.iv_disturbing_status, R.id.tv_exit_group
                ,R.id.ll_group_user_list , R.id.ll_group_name);
        // Both switches share one selector drawable, and setSelected in updateUserInfo picks its
        // on or off state.
        int drawable = ChatAppUtils.isHFR() ? R.drawable.ihk_chat_selector_sw_hfr : R.drawable.ihk_chat_selector_sw_red_2;
        iv_top_status.setBackground(getResources().getDrawable(drawable));
        iv_disturbing_status.setBackground(getResources().getDrawable(drawable));
        // The locally stored row is shown first; checkGroupInfo then refreshes the creator from
        // the server, which can trigger a second getData.
        getData();
        // Registration lets onChatGroupInfoChange reload this screen when another part of the app
        // reports a group change.
        ChatMsgObserverManager.getInstance().addObserver(this);
        checkGroupInfo();
    }

    /**
     * 群组存在时 , 从服务器刷新群创建人
     */
    private void checkGroupInfo() {
        // A missing local row closes the screen; when a row exists, updateGroupInfo runs whether
        // or not a creator id is already stored.
        ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(groupId, new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean userInfo) {
                if (userInfo == null) {
                    ChatToastUtils.showShort("数据不存在");
                    finish();
                    return;
                }
                if (ChatStringUtils.isNotTrimEmpty(userInfo.getCreateUserId())) {
                    updateGroupInfo();
                } else {
                    updateGroupInfo();
                }
            }
        });
    }

    /**
     * Fetches the group from the server and, on code "10000", stores the creator id locally and
     * reloads the row; the DB error callback is empty and network errors are dropped without a message.
     */
    private void updateGroupInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getGroupByIdUrl(), map, new ChatExceptionHttpCallback<GroupCreateResult>() {
                    @Override
                    protected void render(GroupCreateResult result) throws Exception {
                        if ("10000".equals(result.getResult())) {
                            ChatDBUtil.getInstance().getGroupTabManager().updateCreateUser(groupId,
                                    result.getData().getCreateUserId() + "", new InsertOrUpdateCallBack() {
                                        @Override
                                        public void onExecuteResult(List<InsertOrUpdateInfo> ids) {
                                            getData();
                                        }

                                        @Override
                                        public void onError(String error) {
                                        }
                                    });
                        } else {
                            ChatToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public String encodeResult(String response) {
                        // The raw response passes through replaceToObj before it is parsed into
                        // GroupCreateResult.
                        return replaceToObj(response);
                    }

                    @Override
                    protected void renderError(String errorMsg) throws Exception {
                    }
                },
                ExtraParam.createExtraParam("获取单个群组信息"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps later change notifications from calling
        // getData on a destroyed activity.
        ChatMsgObserverManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * Reads the row asynchronously, stores it, starts the member count query and redraws; each
     * pin, mute or creator update in this screen ends by calling this method.
     */
    private void getData() {
        ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(groupId, new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean userInfo) {
                chatListBean = userInfo;
                getGroupUserCount();
                updateUserInfo();
            }
        });
    }

    private void getGroupUserCount() {
        ChatDBUtil.getInstance().getGroupPersonLinkTabManager().getGroupUserCount(groupId, new GetNormalDataListener() {
            @Override
            public void onResult(Object o) {
                // The cast unboxes the listener's Object as an Integer; a value of another type
                // would throw ClassCastException.
                groupUserCount = (int) o;
            }
        });
    }

    private void updateUserInfo() {
        // A null row leaves all views unchanged, including ll_root, which this method otherwise
        // makes visible.
        if (chatListBean == null) {
            ChatToastUtils.showShort("群组不存在");
            return;
        }
        tv_group_name.setText(chatListBean.getUserName());
        tv_group_name_zy.setText(chatListBean.getUserName());

        // Flags are stored as ints and only 1 counts as on, so 0 or any other value shows the
        // switch as off.
        iv_top_status.setSelected(chatListBean.getIsTop() == 1);
        iv_disturbing_status.setSelected(chatListBean.getNoDisturb() == 1);

        ll_root.setVisibility(View.VISIBLE);
        ll_group_user_list.setVisibility(View.VISIBLE);
        line_group_user_list.setVisibility(View.VISIBLE);
        // The rename arrow appears only for the creator; because the current user id is the
        // receiver of equals, a null creator id just hides the arrow.
        iv_group_name.setVisibility(ChatUserInfoUtils.getUserId().equals(chatListBean.getCreateUserId()) ? View.VISIBLE : View.GONE);
        ChatGroupType chatGroupType = ChatAppUtils.getChatGroupType(chatListBean.getUserType());
        // The exit button is shown only for a valid group that is not a department group.
        setVisible(R.id.tv_exit_group, chatListBean.isValid() && chatGroupType != ChatGroupType.TYPE_DEPARTMENT);
        String realName = ChatAppUtils.getNewReportShowName(true);
        setText(R.id.tv_report_show_name, ChatStringUtils.replaceNull(realName));
        // The report row and its divider are hidden when the report name is blank or null.
        boolean showName = ChatStringUtils.isNotTrimEmpty(realName);
        setVisible(R.id.ll_report, showName);
        setVisible(R.id.view_report, showName);
        // HFZY builds and invalid groups get the read-only name row, the plain member label and a
        // red outlined exit button; view_report is hidden here even when showName made it visible.
        if (ChatAppUtils.isHFZY() || !chatListBean.isValid()) {
            setVisible(R.id.ll_group_name_zy, true);
            setVisible(R.id.line_group_name_zy, true);
            setVisible(R.id.ll_group_name, false);
            setVisible(R.id.view_report, false);
            setText(R.id.tv_group_user_list, "群成员");
            setTextColor(R.id.tv_exit_group, getResources().getColor(R.color.ihk_chat_hfzy_base_color));
            setViewBackgroundResource(R.id.tv_exit_group, R.drawable.ihk_chat_round_red_stroke);
        } else {
            setVisible(R.id.ll_group_name, true);
            setVisible(R.id.ll_group_name_zy, false);
            setVisible(R.id.line_group_name_zy, false);
            // Department groups get a view-only member label, matching onClick, which sends them
            // to ChatGroupUserActivity.
            setText(R.id.tv_group_user_list,chatGroupType == ChatGroupType.TYPE_DEPARTMENT ? "查看群成员"
                            : "群成员管理");
            setTextColor(R.id.tv_exit_group, getResources().getColor(R.color.ihk_chat_white));
            setViewBackgroundResource(R.id.tv_exit_group, R.drawable.ihk_chat_round_orange_3);
        }
    }


    @Override
    public void onClick(View view) {
        if (isView(view, R.id.btn_back)) {
            finish();
        } else if (isView(view, R.id.iv_top_status)) {
            // Pinning is stored locally only: the inverse of the current flag is written, e.g.
            // isTop 1 writes false and 0 writes true. Success notifies observers and reloads,
            // which redraws this switch.
            ChatDBUtil.getInstance().getGroupTabManager().setGroupToTop(chatListBean.getUserId(), chatListBean.getIsTop() == 1 ? false : true,
                    new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> ids) {
                            ChatMsgObserverManager.getInstance().notifyChatGroupInfoChange();
                            getData();
                        }

                        @Override
                        public void onError(String error) {
                            if (!ChatStringUtils.isTrimEmpty(error)){
                                ChatToastUtils.showShort(error);
                            }
                        }
                    });
        } else if (isView(view, R.id.iv_disturbing_status)) {
            // 当前未开启免打扰时开启 , 否则关闭
            setIMGroupNoDisturb(chatListBean.getNoDisturb() == 1 ? false : true);
        } else if (isView(view, R.id.tv_exit_group)) {
            // HFZY builds skip the server member check and go straight to the plain confirmation
            // dialog.
            if (ChatAppUtils.isHFZY()) {
                showDefaultTips();
            } else {
                checkSales();
            }
        } else if (isView(view, R.id.ll_group_user_list)) {
			ChatGroupType chatGroupType = ChatAppUtils.getChatGroupType(chatListBean.getUserType());
            // HFZY builds, invalid groups and department groups open the view-only member list,
            // with search enabled only for department groups; every other group opens the
            // management screen.
            if (ChatAppUtils.isHFZY() || !chatListBean.isValid() || chatGroupType == ChatGroupType.TYPE_DEPARTMENT) {
                Intent intent = new Intent(this, ChatGroupUserActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("showSearch", chatGroupType == ChatGroupType.TYPE_DEPARTMENT);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ChatGroupUserManageActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            }
        } else if (isView(view, R.id.ll_group_name)) {
            ChatGroupType chatGroupType = ChatAppUtils.getChatGroupType(chatListBean.getUserType());
            // Department groups cannot be renamed from here, and other groups only by their
            // creator; other users' taps do nothing.
            if (chatGroupType == ChatGroupType.TYPE_DEPARTMENT) {
                return;
            }
            if (ChatUserInfoUtils.getUserId().equals(chatListBean.getCreateUserId())) {
                Intent intent = new Intent(this, ChatGroupRenameActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            }
        } else if (isView(view, R.id.ll_report)) {
            // The report action receives the whole loaded row.
            ChatAppUtils.showReport(this,chatListBean);
        }
    }

    /**
     * 设置成员群消息接收消息
     */
    private void setIMGroupNoDisturb(boolean isSet) {
        // 0 : 接收消息 , 2 : 接收但不提醒
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(ChatAppUtils.getRealPrefix() + groupId, isSet ? 2 : 0,
                new V2TIMCallback() {
                    // Once the IM SDK accepts the option, the local no-disturb flag is written to
                    // match, and getData redraws the switch from it.
                    @Override
                    public void onSuccess() {
                        // The IM SDK is addressed with the prefixed groupId, while the local table
                        // is keyed by chatListBean.getUserId().
                        ChatDBUtil.getInstance().getGroupTabManager().setGroupNoDisturb(chatListBean.getUserId(), isSet, new InsertOrUpdateCallBack() {
                            @Override
                            public void onExecuteResult(List<InsertOrUpdateInfo> ids) {
                                ChatMsgObserverManager.getInstance().notifyChatGroupInfoChange();
                                getData();
                            }

                            @Override
                            public void onError(String error) {
                                if (!ChatStringUtils.isTrimEmpty(error)){
                                    ChatToastUtils.showShort(error);
                                }
                            }
                        });
                    }

                    // This error path runs the same local write as onSuccess, so the stored flag
                    // and switch change whatever the SDK result; code and desc are not used.
                    @Override
                    public void onError(int code, String desc) {
                        ChatDBUtil.getInstance().getGroupTabManager().setGroupNoDisturb(chatListBean.getUserId(), isSet, new InsertOrUpdateCallBack() {
                            @Override
                            public void onExecuteResult(List<InsertOrUpdateInfo> ids) {
                                ChatMsgObserverManager.getInstance().notifyChatGroupInfoChange();
                                getData();
                            }

                            @Override
                            public void onError(String error) {
                                if (!ChatStringUtils.isTrimEmpty(error)){
                                    ChatToastUtils.showShort(error);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Reached from checkSales when the server's data flag is true; its message warns that leaving
     * dissolves the group, and one dialog outcome calls exitGroup(true).
     */
    private void showTips() {
        NormalDialogOption option = new NormalDialogOption();
        option.affirmBtnText = "否";
        option.cancelBtnText = "是";
        option.canCancelOutSide = false;
        // Both dialogs use the tag "deletePerson"; the callback here ignores the tag and acts on
        // confirm alone.
        DialogUtils.getInstance().showDialog(this, "deletePerson", "退出群聊后，将自动解散该群，是否确定退出？", option, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String tag, boolean confirm) {
                if (confirm) {
                    exitGroup(true);
                }
            }
        });
    }

    /**
     * Plain leave confirmation used by HFZY builds and by checkSales when the data flag is false;
     * one dialog outcome calls exitGroup(true).
     */
    private void showDefaultTips() {
        NormalDialogOption option = new NormalDialogOption();
        option.affirmBtnText = "是";
        option.cancelBtnText = "否";
        option.canCancelOutSide = false;
        DialogUtils.getInstance().showDialog(this, "deletePerson", "是否确定退出该群聊？", option, new DialogUtils.NormalDialogCallBack() {
            @Override
            public void onResult(String tag, boolean confirm) {
                if (!confirm) {
                    exitGroup(true);
                }
            }
        });
    }

    /**
     * Asks the server whether leaving needs the dissolve warning: a successful result with data
     * true opens showTips, data false opens showDefaultTips, any other result toasts the server
     * message, and a request error shows the generic network toast.
     */
    private void checkSales() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getGroupMemberStateUrl(), map, new ChatExceptionHttpCallback<CheckSaleResult>() {
            @Override
            protected void render(CheckSaleResult data) throws Exception {
                if (ChatAppUtils.isSuccess(data.getResult())) {
                    if (data.isData()) {
                        showTips();
                    } else {
                        showDefaultTips();
                    }
                } else {
                    ChatToastUtils.showShort(data.getMsg());
                }
            }

            @Override
            protected void renderError(String errorMsg) throws Exception {
                ChatToastUtils.showNetworkError();
            }
        }, ExtraParam.createExtraParam("查是否为最后一个经纪人"));
    }

    /**
     * 退出群聊 & 离开群聊
     */
    private void exitGroup(boolean isExit) {
        // Loading is shown before the request and hidden in both render and renderError, so each
        // response path clears it.
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        // Only the current user is sent as the member to remove, so the request removes just this
        // account from the group.
        map.put("memberIds", ChatUserInfoUtils.getUserId());
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getDeleteGroupUserUrl(), map, new ChatExceptionHttpCallback<BaseResult>() {
                    @Override
                    protected void render(BaseResult data) throws Exception {
                        // On code "10000" the local row is deleted first; only after that succeeds
                        // does notifyDeleteGroup inform observers and the activity finish.
                        if ("10000".equals(data.getResult())) {
                            ChatDBUtil.getInstance().getGroupTabManager().deleteGroup(groupId, new InsertOrUpdateCallBack() {
                                @Override
                                public void onExecuteResult(List<InsertOrUpdateInfo> ids) {
                                    ChatMsgObserverManager.getInstance().notifyDeleteGroup(ChatUserInfoUtils.getUserId(), groupId);
                                    finish();
                                }

                                @Override
                                public void onError(String error) {
                                }
                            });
                        } else {
                            ChatToastUtils.showShort(data.getMsg());
                        }
                        hideLoading();
                    }

                    @Override
                    protected void renderError(String errorMsg) throws Exception {
                        // A failed request shows a fixed error text instead of a server message
                        // and leaves the local row untouched.
                        ChatToastUtils.showShort("数据请求错误");
                        hideLoading();
                    }
                },
                ExtraParam.createExtraParam("删除群成员"));
    }

    /**
     * Any group change reported through the observer manager reloads the row, so this screen
     * follows changes made elsewhere.
     */
    @Override
    public void onChatGroupInfoChange() {
        getData();
    }

    /**
     * This screen shows no messages, so the message and user callbacks below are left empty.
     */
    @Override
    public void onAddNewMsg(ChatMsgEntity chatMsgEntity) {

    }

    @Override
    public void onAddOfflineMsg() {

    }

    @Override
    public void onChatMsgChange(ChatMsgEntity chatMsgEntity) {

    }

    @Override
    public void onChatUserInfoChange() {

    }


    /**
     * Response shape for the member-state check: result is the status code tested with isSuccess,
     * msg the text toasted on failure, and data the flag checkSales branches on.
     */
    private class CheckSaleResult {
        private String result;
        private String msg;
        private boolean data;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }
    }
}
