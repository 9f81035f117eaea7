/*
 * Shows a group's members on two tabs, current members and removed members, each held by its own
 * GroupUserFragment in one container, with the group owner shown in a separate header. Startup
 * reads groupId and loads the group record from the local database. If that record lacks a creator
 * id, the page first fetches it from the server and stores it, then reads the record again before
 * init builds the fragments. Every refresh goes through getData, whose DataManager runs two
 * parallel requests and joins them; onResult applies only the newest fetch, and updateUserInfo
 * splits out the owner and fills both fragments. Search text is pushed to both fragments, and the
 * title-bar button opens a configured picker activity, after which the lists reload.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.BaseResult;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.GroupCreateResult;
import cn.belvazo.chat.bean.GroupUserMangerResult;
import cn.belvazo.chat.bean.MemberListBean;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.fragment.GroupUserFragment;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.sdk.ChatPageConfig;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;

import com.google.gson.Gson;
import com.brarinor.callyunhu.category.mailList.bean.LaunchGroupChatBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

//群成员管理界面
public class ChatGroupUserManageActivity extends MyBaseLoadingActivity {

    /**
     * The two tab labels and their indicators; show() swaps their text colours and indicator
     * visibility together so exactly one tab looks selected.
     */
    private TextView tv_group_user;
    private ImageView iv_group_user_indicator;
    private TextView tv_remove_group_user;
    private ImageView iv_remove_group_user_indicator;
    private EditText et_search;

    /**
     * Current text of the search box. It is also passed when the fragments are created, so
     * fragments built after the user has typed start already filtered.
     */
    private String searchKey;

    private String groupId;
    /**
     * Group record from the local database, set in the lookup callbacks; init, the owner lookup
     * and the picker launch all read it, so none of them can run before it arrives.
     */
    ChatListBean chatListBean;
    private ChatBaseParams params = null;
    private MemberListBean groupOwner;
    /**
     * Latest fetched lists; after updateUserInfo both are non-null and memberList no longer
     * contains the owner's entry.
     */
    private List<MemberListBean> memberList;
    private List<MemberListBean> removeMemberList;

    /**
     * Both fragments are added to the same container; show() hides one and shows the other instead
     * of replacing them.
     */
    private GroupUserFragment gUFragment;
    private GroupUserFragment deleteGUFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_chat_group_user_manage;
    }

    @Override
    public void initData() {
        // When ChatAppUtils.isHFZY() is true the page closes before reading any extra, so none of
        // the loading below runs.
        if (ChatAppUtils.isHFZY()){
            finish();
            return;
        }

        groupId = getIntent().getStringExtra("groupId");
        // A blank or missing groupId cannot be looked up or sent to the server, so the page shows
        // a toast and closes.
        if (ChatStringUtils.isTrimEmpty(groupId)) {
            ChatToastUtils.showShort("群组不存在");
            finish();
            return;
        }


        setText(R.id.tv_title_bar_title, "群成员管理");
        setText(R.id.tv_title_bar_right, "添加");
        setTextBoldStyle(R.id.tv_title_bar_right, true);
        setVisible(R.id.tv_title_bar_right, true);
        setTextColor(R.id.tv_title_bar_right, getResources().getColor(R.color.ihk_chat_hfr_base_color));


        et_search = findViewById(R.id.et_search);
        searchKey = et_search.getText().toString();
        tv_group_user = findViewById(R.id.tv_group_user);
        iv_group_user_indicator = findViewById(R.id.iv_group_user_indicator);
        tv_remove_group_user = findViewById(R.id.tv_remove_group_user);
        iv_remove_group_user_indicator = findViewById(R.id.iv_remove_group_user_indicator);

        setOnClickList(R.id.tv_title_bar_right,
                R.id.btn_group_user,
                R.id.btn_remove_group_user);


        // Only afterTextChanged acts, and each edit pushes the whole current text, not the delta,
        // to the fragments.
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
                checkSearch();
            }
        });


        // The creator id decides the owner header and is handed to both fragments, so a record
        // without it is completed from the server before init; otherwise init runs directly.
        ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(groupId, new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean listBean) {
                chatListBean = listBean;
                if (ChatStringUtils.isNotTrimEmpty(listBean.getCreateUserId())) {
                    init();
                } else {
                    updateGroupInfo();
                }
            }
        });
    }

    /**
     * A fragment that does not exist yet is skipped; it picks up searchKey when initFragment
     * builds it.
     */
    private void checkSearch() {
        if (gUFragment != null) {
            gUFragment.setSearchKey(searchKey);
        }

        if (deleteGUFragment != null) {
            deleteGUFragment.setSearchKey(searchKey);
        }
    }


    /**
     * Rereads the record and always calls init, whether or not the creator id was filled in, so
     * the page still opens when the server lookup or the database write fails.
     */
    private void checkGroupInfo() {
        ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(groupId, new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean listBean) {
                chatListBean = listBean;
                init();
            }
        });
    }

    /**
     * initFragment must run before getData, because updateUserInfo calls setData on both fragments
     * as soon as the lists arrive.
     */
    private void init() {
        params = new ChatBaseParams(chatListBean.getUserType(), chatListBean.getUserName(), chatListBean.getPhoto(), chatListBean.getUserId());
        params.setGroup(true);
        initFragment();
        getData();
    }

    /**
     * Every outcome (network error, non-"10000" code, database write success or error) ends in
     * checkGroupInfo, so startup always continues. Appending "" turns the returned creator id into
     * its string form before it is stored.
     */
    private void updateGroupInfo() {
        showLoading();

        HashMap<String, String> param = new HashMap<>();
        param.put("groupId", groupId);
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getGroupByIdUrl(), param, new ChatExceptionHttpCallback<GroupCreateResult>() {
            @Override
            protected void renderError(String msg) throws Exception {
                hideLoading();
                checkGroupInfo();
            }

            @Override
            protected void render(GroupCreateResult result) throws Exception {
                hideLoading();
                if ("10000".equals(result.getResult())) {
                    ChatDBUtil.getInstance().getGroupTabManager().updateCreateUser(groupId, result.getData().getCreateUserId() + "", new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                            checkGroupInfo();
                        }

                        @Override
                        public void onError(String msg) {
                            checkGroupInfo();
                        }
                    });
                } else {
                    checkGroupInfo();
                    ChatToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public String encodeResult(String result) {
                return replaceToObj(result);
            }
        }, ExtraParam.createExtraParam("获取单个群组信息"));
    }

    /**
     * The null checks stop a second call from adding duplicate fragments. Both are added in a
     * single transaction and stay visible until the first show() hides one. Deletes from the
     * member fragment go to removeUser.
     */
    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (gUFragment == null) {
            gUFragment = new GroupUserFragment()
                    .setEnable(true, false)
                    .setGroupParams(params)
                    .setSearchKey(searchKey)
                    .setCreateUserId(chatListBean.getCreateUserId())
                    .setDeleteUserListener(new GroupUserFragment.OnDeleteUserListener() {
                        @Override
                        public void deleteUser(final MemberListBean user) {
                            removeUser(user);
                        }
                    });
            transaction.add(R.id.fl_user_list, gUFragment);
        }

        if (deleteGUFragment == null) {
            deleteGUFragment = new GroupUserFragment()
                    .setEnable(false, true)
                    .setGroupParams(params)
                    .setSearchKey(searchKey)
                    .setCreateUserId(chatListBean.getCreateUserId())
                    .setAddUserListener(new GroupUserFragment.OnAddUserListener() {
                        @Override
                        public void addUser(final MemberListBean user) {
                        }
                    });
            transaction.add(R.id.fl_user_list, deleteGUFragment);
        }

        transaction.commit();
    }

    /**
     * Returns early while the fragments are not built yet, so tab taps during startup do nothing.
     * Example: show(true) makes the removed-tab indicator visible, shows deleteGUFragment, and
     * colours the removed label text_black and the member label text_aaa.
     */
    private void show(boolean removeMSG) {
        if (gUFragment == null || deleteGUFragment == null) {
            return;
        }
        iv_group_user_indicator.setVisibility(removeMSG ? View.INVISIBLE : View.VISIBLE);
        iv_remove_group_user_indicator.setVisibility(removeMSG ? View.VISIBLE : View.INVISIBLE);


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(gUFragment);
        transaction.hide(deleteGUFragment);
        transaction.show(removeMSG ? deleteGUFragment : gUFragment);
        transaction.commit();


        int color1 = getResources().getColor(R.color.text_black);
        int color2 = getResources().getColor(R.color.text_aaa);
        tv_group_user.setTextColor(removeMSG ? color2 : color1);
        tv_remove_group_user.setTextColor(removeMSG ? color1 : color2);
    }

    //移除群成员
    private void removeUser(final MemberListBean user) {
        HashMap<String, String> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("memberIds", user.getMemberId());
        showLoading();
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getDeleteGroupUserUrl(), param, new ChatExceptionHttpCallback<BaseResult>() {
            @Override
            protected void render(BaseResult result) throws Exception {
                if ("10000".equals(result.getResult())) {
                    ChatToastUtils.showShort("操作成功");
                    addChangeMsg(false, user);
                    getData();
                } else {
                    ChatToastUtils.showShort(result.getMsg());
                }
                hideLoading();
            }

            @Override
            protected void renderError(String msg) throws Exception {
                hideLoading();
                ChatToastUtils.showShort("数据请求失败");
            }
        }, ExtraParam.createExtraParam("删除群成员"));
    }

    //邀请好友进群
    private void addGroupUser(final MemberListBean user) {
        HashMap<String, String> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("memberIds", user.getMemberId());
        showLoading();
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getAddGroupUserUrl(), param, new ChatExceptionHttpCallback<BaseResult>() {
            @Override
            protected void render(BaseResult result) throws Exception {
                if ("10000".equals(result.getResult())) {
                    ChatToastUtils.showShort("操作成功");
                    addChangeMsg(true, user);
                    getData();
                } else {
                    ChatToastUtils.showShort(result.getMsg());
                }
                hideLoading();
            }

            @Override
            protected void renderError(String msg) throws Exception {
                hideLoading();
                ChatToastUtils.showShort("数据请求失败");
            }
        }, ExtraParam.createExtraParam("添加群成员"));
    }

    private void addChangeMsg(boolean isAdd, MemberListBean member) {
    }


    /**
     * Each call creates a new DataManager and makes its uuid current. Example: if fetch A is still
     * running when fetch B starts, curUUID becomes B's uuid, and A's late result is dropped in
     * onResult.
     */
    private void getData() {
        DataManager data = new DataManager();
        curUUID = data.getUuid();
        data.get();
    }

    /**
     * Joins the two list requests of one fetch. Its list fields shadow the activity's fields and
     * reach them only through onResult.
     */
    private class DataManager {

        private String uuid = UUID.randomUUID().toString();

        public String getUuid() {
            return uuid;
        }


        private List<MemberListBean> memberList = null;
        private List<MemberListBean> removeMemberList = null;

        /**
         * Each flag is set once its request finishes, by success or error, so a failed request
         * still lets the join complete and leaves that list null.
         */
        private boolean memberIsOk;
        private boolean removeMemberIsOk;

        public void get() {
            HashMap<String, String> param = new HashMap<>();
            param.put("groupId", groupId);
            // isValid "1" asks for current members (CallBack(false)) and "0" for removed members
            // (CallBack(true)); both requests go to the same URL. The ct timestamp makes each
            // request's query string different.
            param.put("isValid", "1");
            param.put("ct", System.currentTimeMillis() + "");
            ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getGroupUserManageUrl(), param, new CallBack(false), ExtraParam.createExtraParam("群成员管理页面"));


            HashMap<String, String> param1 = new HashMap<>();
            param1.put("groupId", groupId);
            param1.put("isValid", "0");
            param1.put("ct", System.currentTimeMillis() + "");
            ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getGroupUserManageUrl(), param1, new CallBack(true), ExtraParam.createExtraParam("群成员管理页面"));
        }

        /**
         * Fires only after both flags are set. Each request's callback sets just its own flag, so
         * a manager reports at most once per pair of answers.
         */
        private void check() {
            if ((memberIsOk && removeMemberIsOk)) {
                onResult(uuid, memberList, removeMemberList);
            }
        }

        /**
         * One instance per request; isRemoveList chooses which list and which flag this callback
         * fills.
         */
        private class CallBack extends ChatExceptionHttpCallback<GroupUserMangerResult> {

            private boolean isRemoveList;

            public CallBack(boolean isRemoveList) {
                this.isRemoveList = isRemoveList;
            }

            @Override
            protected void renderError(String msg) throws Exception {
                if (isRemoveList) {
                    removeMemberIsOk = true;
                } else {
                    memberIsOk = true;
                }
                check();
            }

            /**
             * A code other than "10000", or an exception while reading the data, leaves this list
             * null, but the flag is still set so the join can finish.
             */
            @Override
            protected void render(GroupUserMangerResult result) throws Exception {
                try {
                    if ("10000".equals(result.getResult())) {
                        if (isRemoveList) {
                            removeMemberList = result.getData().getMemberList();
                        } else {
                            memberList = result.getData().getMemberList();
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

            /**
             * The raw response text is passed through replaceToArray and its return value is what
             * this callback yields from encodeResult.
             */
            @Override
            public String encodeResult(String result) {
                return replaceToArray(result);
            }
        }
    }

    /**
     * Uuid of the newest DataManager; onResult compares against it to drop stale results.
     */
    private String curUUID;


    /**
     * Linear search for the first entry whose memberId equals the record's creator id; returns
     * null for a null list or when no entry matches.
     */
    private MemberListBean getGroupOwner(List<MemberListBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getMemberId().equals(chatListBean.getCreateUserId())) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Null lists become empty lists so the counts read 0. The owner is searched among current
     * members first, then among removed members. The Gson round trip gives groupOwner its own
     * copy, separate from the list entry that is removed next.
     */
    private void updateUserInfo() {
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        if (removeMemberList == null) {
            removeMemberList = new ArrayList<>();
        }
        MemberListBean owner = getGroupOwner(memberList);
        if (owner == null) {
            owner = getGroupOwner(removeMemberList);
        }

        if (owner == null) {
            groupOwner = null;
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(owner);
            groupOwner = gson.fromJson(json, MemberListBean.class);
        }

        if (memberList != null) {
            String owenr = "";
            if (chatListBean != null) {
                owenr = chatListBean.getCreateUserId();
            }

            // Strips the first entry matching the creator id. Example: 5 members including the
            // owner gives the label 群成员(4), with the owner shown only in the header.
            if (ChatStringUtils.isNotTrimEmpty(owenr)) {
                for (int i = 0; i < memberList.size(); i++) {
                    if (memberList.get(i).getMemberId().equals(owenr)) {
                        memberList.remove(i);
                        break;
                    }
                }
            }
        }


        showGroupOwner();

        tv_group_user.setText("群成员(" + memberList.size() + ")");
        tv_remove_group_user.setText("被移除(" + removeMemberList.size() + ")");

        // show(false) runs after every refresh, so the page returns to the member tab after each
        // add or remove.
        gUFragment.setData(memberList);
        deleteGUFragment.setData(removeMemberList);
        show(false);
    }

    /**
     * The header is hidden when no owner was found. The department line is also hidden under
     * isHFZY, for a client-type owner, or when the department is blank.
     */
    private void showGroupOwner() {
        setVisible(R.id.ll_group_owner, groupOwner != null);
        if (groupOwner != null) {
            ChatAppUtils.loadAvatar(this, (ChatCircleImageView) findViewById(R.id.civ_avatar), groupOwner.getMemberPhoto());
            setText(R.id.tv_department, groupOwner.getMemberDepartment());

            boolean hideDepartment = (ChatAppUtils.isHFZY() ||
                    ChatUserType.type_client.getValue().equals(groupOwner.getUserType()) ||
                    ChatStringUtils.isTrimEmpty(groupOwner.getMemberDepartment()));

            setVisible(R.id.tv_department, !hideDepartment);

            setText(R.id.tv_name, groupOwner.getMemberName());
            setText(R.id.tv_user_title, groupOwner.getUserTitle());
        }
    }

    /**
     * Only the result of the newest fetch is applied; results from any older DataManager are
     * ignored.
     */
    public void onResult(String uuid, List<MemberListBean> member, List<MemberListBean> removeMember) {
        if (uuid.equals(curUUID)) {
            this.memberList = member;
            this.removeMemberList = removeMember;
            updateUserInfo();
        }
    }

    /**
     * The title-bar button does nothing until the first fetch has completed and memberList is set.
     */
    @Override
    public void onClick(View v) {
        if (isView(v, R.id.tv_title_bar_right)) {
            if (memberList == null) {
                return;
            }
            ArrayList<LaunchGroupChatBean> data = new ArrayList<>();


            // A copy is used so that adding the owner for the picker leaves the displayed member
            // list unchanged.
            List<MemberListBean> copyList = new ArrayList<>(memberList);

            // make sure the group owner is part of the list handed to the picker
            if (groupOwner != null) {
                // The owner was stripped from memberList in updateUserInfo, so the check by
                // memberId adds the owner back once without creating a duplicate.
                boolean have = false;
                for (int i = 0; i < copyList.size(); i++) {
                    if (groupOwner.getMemberId().equals(copyList.get(i).getMemberId())) {
                        have = true;
                        break;
                    }
                }
                if (!have) {
                    copyList.add(groupOwner);
                }
            }


            for (int i = 0; i < copyList.size(); i++) {
                MemberListBean member = copyList.get(i);

                LaunchGroupChatBean temp = new LaunchGroupChatBean();


                temp.setUserId(member.getMemberId());
                temp.setDepartment(member.getMemberDepartment());
                temp.setPhoto(member.getMemberPhoto());
                temp.setUserName(member.getMemberName());
                temp.setPosition(member.getUserTitle());
                data.add(temp);
            }

            ChatPageConfig chatPageConfig = ChatSDKManager.getInstance().getChatPageConfig();
            // Without a picker class supplied by the SDK page config, the button has no effect.
            if (chatPageConfig != null && chatPageConfig.selectGroupUserClass() != null) {
                Intent intent = new Intent(this, chatPageConfig.selectGroupUserClass());

                intent.putExtra("data", data);
                intent.putExtra("groupId", groupId);

                // True when the signed-in user's id equals the group's creator id.
                intent.putExtra("isGroupLeader", ChatUserInfoUtils.getUserId().equals(chatListBean.getCreateUserId()));

                startActivityForResult(intent, 1);
            }
        } else if (isView(v, R.id.btn_group_user)) {
            show(false);
        } else if (isView(v, R.id.btn_remove_group_user)) {
            show(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for every returned request, whatever its request or result code, so changes made
        // in the picker appear in both tabs.
        getData();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
