/*
 * Renames a group: the current name is read from the local database into an edit field, and the
 * title bar's done button sends the trimmed new name to the server. On a "10000" result the local
 * group record is updated, observers are told that group info changed, and the activity returns
 * RESULT_OK and closes; any other result shows the server message as a toast.
 */
package cn.belvazo.chat.activity;

import android.view.View;
import android.widget.EditText;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.BaseResult;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.IhkChatIpManager;

import java.util.HashMap;
import java.util.List;

public class ChatGroupRenameActivity extends MyBaseLoadingActivity {
    ChatListBean chatListBean;
    private String groupId;
    private EditText et_group_name;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_chat_group_rename;
    }

    @Override
    public void initData() {
        // A blank group id closes the screen before any view is set up.
        groupId = getIntent().getStringExtra("groupId");
        if (ChatStringUtils.isTrimEmpty(groupId)) {
            ChatToastUtils.showShort("群组不存在");
            finish();
            return;
        }
        setText(R.id.tv_title_bar_title, "聊天设置");
        et_group_name = (EditText) findViewById(R.id.et_group_name);

        setText(R.id.tv_title_bar_right, "完成");
        setVisible(R.id.tv_title_bar_right, true);
        setTextColor(R.id.tv_title_bar_right, getResources().getColor(R.color.ihk_chat_hfr_base_color));
        setOnClickList(R.id.tv_title_bar_right);
        getData();
    }

    private void getData() {
        // Fills the field once the lookup returns; a null group shows a toast and leaves the field
        // empty.
        ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(groupId, new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean person) {
                ChatGroupRenameActivity.this.chatListBean = person;
                updateUserInfo();
            }
        });
    }

    private void updateUserInfo() {
        if (chatListBean == null) {
            ChatToastUtils.showShort("群组不存在");
            return;
        }
        et_group_name.setText(chatListBean.getUserName());
        // Puts the cursor after the last character so typing appends to the current name.
        et_group_name.setSelection(et_group_name.getText().toString().length());
    }

    @Override
    public void onClick(View view) {
        if (isView(view, R.id.tv_title_bar_right)) {
            renameGroup();
        }
    }

    private void renameGroup() {
        // Trimmed before the check, so a name of only spaces is rejected and the sent name never
        // has surrounding whitespace.
        String groupName = et_group_name.getText().toString().trim();
        if (ChatStringUtils.isTrimEmpty(groupName)) {
            ChatToastUtils.showShort("群组名称不能为空");
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userGroupName", groupName);
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getModifyGroupChatUrl(), params, new ChatExceptionHttpCallback<BaseResult>() {
            @Override
            public String encodeResult(String result) {
                return super.encodeResult(result);
            }

            @Override
            protected void render(BaseResult data) throws Exception {
                if ("10000".equals(data.getResult())) {
                    // The local name is written only after the server accepts it; the notify, the
                    // result and finish all wait for this database callback.
                    ChatDBUtil.getInstance().getGroupTabManager().setGroupName(groupId, groupName, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> insertOrUpdateInfos) {
                            ChatMsgObserverManager.getInstance().notifyChatGroupInfoChange();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(String errorMsg) {

                        }
                    });
                } else {
                    ChatToastUtils.showShort(data.getMsg());
                }
                // Runs right after the database write is started, not after it completes.
                hideLoading();
            }

            @Override
            protected void renderError(String errorMsg) throws Exception {
                ChatToastUtils.showShort("数据请求错误");
                hideLoading();
            }
        }, ExtraParam.createExtraParam("修改群名"));
    }
}
