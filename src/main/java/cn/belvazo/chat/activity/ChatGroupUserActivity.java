/*
 * Shows a group's members in a GroupUserFragment, with an optional search box. initData checks the
 * groupId extra, attaches the fragment, then loads the group from the local database and, in that
 * callback, starts a DataManager that fetches the member list over HTTP. Each DataManager has a
 * random UUID, and onResult applies a reply only if its UUID matches curUUID, so an older request
 * cannot overwrite a newer one. Search text goes to the fragment on every edit.
 */
package cn.belvazo.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.GroupUserMangerResult;
import cn.belvazo.chat.bean.MemberListBean;
import cn.belvazo.chat.fragment.GroupUserFragment;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.IhkChatIpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 查看群成员界面
 */
public class ChatGroupUserActivity extends MyBaseLoadingActivity {
    private EditText et_search;

    /**
     * Created once in initFragment; checkSearch and updateUserInfo use it.
     */
    private GroupUserFragment gUFragment;

    /**
     * Latest full text of et_search, updated after each edit.
     */
    private String searchKey;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_chat_group_user;
    }

    @Override
    public void initData() {
        //查找
        boolean showSearch = getIntent().getBooleanExtra("showSearch", false);
        // The search row is hidden unless the caller passes showSearch=true.
        setVisible(R.id.ll_search, showSearch);
        et_search = findViewById(R.id.et_search);

        groupId = getIntent().getStringExtra("groupId");
        // A blank or missing groupId ends the screen before the fragment is added or any request
        // is sent.
        if (ChatStringUtils.isTrimEmpty(groupId)) {
            ChatToastUtils.showShort("群组不存在");
            finish();
            return;
        }
        setText(R.id.tv_title_bar_title, "群成员");
        // The fragment is attached before the database lookup, so gUFragment is set by the time
        // updateUserInfo calls it.
        initFragment();
        ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(groupId, new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean chatListBean) {
                ChatGroupUserActivity.this.chatListBean = chatListBean;
                // Member loading starts only after the local group info arrives.
                getData();
            }
        });

        //查找成员
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKey = s.toString();
                // Runs on each edit, including clearing the box, which sends an empty key.
                checkSearch();
            }
        });
    }

    private void checkSearch() {
        if (gUFragment != null) {
            gUFragment.setSearchKey(searchKey);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The null check keeps a second call from adding another fragment instance.
        if (gUFragment == null) {
            gUFragment = new GroupUserFragment();
            fragmentTransaction.add(R.id.fl_user_list, gUFragment);
        }

        fragmentTransaction.show(gUFragment);
        fragmentTransaction.commit();
    }


    ChatListBean chatListBean;
    private String groupId;

    /**
     * UUID of the newest DataManager; onResult drops replies carrying any other value.
     */
    private String curUUID;

    /**
     * 获取群成员
     */
    private void getData() {
        // A fresh DataManager per call gives each request its own flags, lists and UUID.
        DataManager dataManager = new DataManager();
        curUUID = dataManager.getUuid();
        dataManager.get();
    }

    private List<MemberListBean> memberList;

    private void updateUserInfo() {
        // A failed or rejected request leaves memberList null; an empty list is passed to the
        // fragment instead.
        if (memberList == null) {
            memberList = new ArrayList<>();
        }

        gUFragment.setData(memberList);
    }

    public void onResult(String uuid, List<MemberListBean> memberList, List<MemberListBean> removeMemberList) {
        // Only memberList is applied here; removeMemberList is not used.
        if (uuid.equals(curUUID)) {
            this.memberList = memberList;

            updateUserInfo();
        }
    }

    private class DataManager {
        private String uuid;
        /**
         * Starts false and becomes true when the member request finishes, whether it succeeded or
         * failed.
         */
        private boolean memberIsOk;
        private List<MemberListBean> memberList = null;
        private List<MemberListBean> removeMemberList = null;
        /**
         * Starts true and is never waited on, so check fires as soon as the member request
         * finishes.
         */
        private boolean removeMemberIsOk = true;

        public DataManager() {
            this.uuid = UUID.randomUUID().toString();
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * 群成员
         */
        public void get() {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("groupId", groupId);
            hashMap.put("isValid", "1");
            // The current time in milliseconds makes each request's query string differ.
            hashMap.put("ct", "" + System.currentTimeMillis());
            ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getGroupUserManageUrl(), hashMap, new CallBack(false), ExtraParam.createExtraParam("群成员管理页面"));
        }

        /**
         * isRemoveList picks which list and which flag a reply fills; get passes false, so the
         * member list.
         */
        private class CallBack extends ChatExceptionHttpCallback<GroupUserMangerResult> {
            private boolean isRemoveList;

            public CallBack(boolean isRemoveList) {
                this.isRemoveList = isRemoveList;
            }

            @Override
            protected void renderError(String message) throws Exception {
                // Errors still mark the request done so check runs and the screen gets an empty
                // list.
                if (isRemoveList) {
                    removeMemberIsOk = true;
                } else {
                    memberIsOk = true;
                }

                check();
            }

            @Override
            protected void render(GroupUserMangerResult groupUserMangerResult) throws Exception {
                try {
                    // Only result code "10000" stores the list; any other code leaves it null, and
                    // exceptions while reading the data are swallowed.
                    if ("10000".equals(groupUserMangerResult.getResult())) {
                        if (isRemoveList) {
                            removeMemberList = groupUserMangerResult.getData().getMemberList();
                        } else {
                            memberList = groupUserMangerResult.getData().getMemberList();
                        }
                    }
                } catch (Exception e) {
                }

                if (isRemoveList) {
                    removeMemberIsOk = true;
                } else {
                    memberIsOk = true;
                }
                check();
            }

            @Override
            public String encodeResult(String result) {
                // The raw response text is passed through the inherited replaceToArray.
                return replaceToArray(result);
            }
        }

        /**
         * Example: after the member reply, memberIsOk is true and removeMemberIsOk is already
         * true, so onResult is called once with this manager's uuid.
         */
        private void check() {
            if (memberIsOk && removeMemberIsOk) {
                onResult(uuid, memberList, removeMemberList);
            }
        }
    }
}
