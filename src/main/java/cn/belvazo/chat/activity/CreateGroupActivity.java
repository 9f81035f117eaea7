/*
 * Lets the user name and describe a new common group whose members come from the intent, shows
 * their avatars in a five-column grid, and creates the group on the server. initData loads the
 * member list, removes the current user from it, binds the inputs and sizes the grid. createGroup
 * checks the name, builds a comma-separated id string with the current user first, and sends the
 * request. On result "10000" the returned group is saved to the local group table, and only after
 * that write succeeds does it open the group chat, notify observers and finish with RESULT_OK.
 */
package cn.belvazo.chat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.CreateGroupResult;
import cn.belvazo.chat.enums.ChatGroupType;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.chat.view.MyChatGridView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.ScreenUtils;

import com.brarinor.callyunhu.category.mailList.bean.LaunchGroupChatBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建群聊
 */
public class CreateGroupActivity extends MyBaseLoadingActivity {

    private MyChatGridView gridView;
    private EditText et_group_name, et_group_des;
    /**
     * Selected members without the current user once checkData has run; the grid adapter and
     * createGroup both read it.
     */
    private ArrayList<LaunchGroupChatBean> personList = new ArrayList<>();
    /**
     * Pixel width and height of each avatar, computed in updateUI before the adapter is attached.
     */
    private int itemWidth;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_create_group;
    }

    /**
     * Removes only the first entry whose id matches the current user, so the user is neither shown
     * in the grid nor listed twice once createGroup puts their id first.
     */
    private void checkData() {
        int my = -1;
        for (int i = 0; i < personList.size(); i++) {
            if (personList.get(i).getUserId().equals(ChatUserInfoUtils.getUserId())) {
                my = i;
                break;
            }
        }
        if (my > -1) {
            personList.remove(my);
        }
    }

    /**
     * Only the user id of this bean is read, in createGroup.
     */
    private LaunchGroupChatBean getMyLaunchGroupChatBean() {
        LaunchGroupChatBean bean = new LaunchGroupChatBean();
        bean.setUserId(ChatUserInfoUtils.getUserId());
        bean.setDepartment(ChatUserInfoUtils.getDepartment());
        bean.setPhoto(ChatUserInfoUtils.getUserPhoto());
        bean.setUserName(ChatUserInfoUtils.getUserName());
        bean.setPosition(ChatUserInfoUtils.getUserTitle());
        return bean;
    }

    @Override
    public void initData() {
        // The default empty list is replaced only when the extra exists and is not null.
        if (getIntent().hasExtra("data") && getIntent().getSerializableExtra("data") != null) {
            personList = (ArrayList<LaunchGroupChatBean>) getIntent().getSerializableExtra("data");
        }
        // On an empty list it returns before any view is bound, so the create button gets no
        // listener.
        if (personList == null || personList.size() == 0) {
            ChatToastUtils.showShort("数据异常");
            return;
        }
        checkData();

        setText(R.id.tv_title_bar_title, "发起群聊");
        setOnClick(R.id.tv_create_group);
        et_group_name = findViewById(R.id.et_group_name);
        et_group_des = findViewById(R.id.et_group_des);
        gridView = findViewById(R.id.gridView);
        updateUI();
    }

    @Override
    protected boolean hideSoftInput() {
        return false;
    }

    private void updateUI() {
        int padding = ChatDensityUtil.dip2px(12f);
        int columnCount = 5;
        int columnSpace = ChatDensityUtil.dip2px(8f);
        // Example: a 1080px screen at 3x density gives padding 36 and columnSpace 24, so (1080 -
        // 72 - 5*24) / 5 = 177.6, truncated to 177.
        itemWidth = ScreenUtils.getScreenWidth() - (padding * 2);

        itemWidth = (int) ((itemWidth - (columnSpace * columnCount)) * 1.0f / columnCount);
        gridView.setNumColumns(columnCount);
        gridView.setHorizontalSpacing(columnSpace);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return personList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Only a freshly inflated row has its avatar resized; a recycled row keeps its
                // holder and size, and only the avatar image is reloaded.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(CreateGroupActivity.this, R.layout.item_ihk_chat_create_group_user, null);
                    holder.civ_avatar = convertView.findViewById(R.id.civ_avatar);

                    ViewGroup.LayoutParams layoutParams = holder.civ_avatar.getLayoutParams();
                    layoutParams.height = itemWidth;
                    layoutParams.width = itemWidth;
                    holder.civ_avatar.setLayoutParams(layoutParams);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                LaunchGroupChatBean laJoinGroupListBean = personList.get(position);
                ChatAppUtils.loadAvatar(CreateGroupActivity.this, holder.civ_avatar, laJoinGroupListBean.getPhoto());
                return convertView;
            }
        };
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onClick(View view) {
        if (view.getId() == R.id.tv_create_group) {
            createGroup();
        }
    }

    /**
     * 校验数据并创建群聊
     */
    private void createGroup() {
        String errMsg = "";

        String groupName = et_group_name.getText().toString();
        // The name must contain non-blank text; the description may be empty.
        if (ChatStringUtils.isTrimEmpty(groupName)) {
            errMsg = "请填写群名称";
        } else if (personList == null || personList.size() == 0) {
            errMsg = "请选择群成员";
        }

        if (ChatStringUtils.isNotTrimEmpty(errMsg)) {
            ChatToastUtils.showShort(errMsg);
            return;
        }

        // Example: own id "u1" and members "u2" and "u3" give "u1,u2,u3"; a comma is added only
        // when the string so far is not blank, so a blank own id leaves no leading comma.
        String memberIds = getMyLaunchGroupChatBean().getUserId();
        for (int i = 0; i < personList.size(); i++) {
            if (ChatStringUtils.isNotTrimEmpty(memberIds)) {
                memberIds += ",";
            }
            memberIds += personList.get(i).getUserId();
        }
        String groupDes = et_group_des.getText().toString();

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("memberIds", memberIds);
        params.put("userGroupType", ChatGroupType.TYPE_COMMON.getValue());
        params.put("userGroupName", groupName);
        // Photo and notification are sent empty.
        params.put("photo", "");
        params.put("groupDescribe", groupDes);
        params.put("groupNotification", "");
        // GET request; on a request error the user sees a toast and the loading indicator is
        // hidden.
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getCreateGroupUrl(), params, new ChatExceptionHttpCallback<CreateGroupResult>() {
            @Override
            protected void renderError(String error) throws Exception {
                ChatToastUtils.showShort("数据请求失败");
                hideLoading();
            }

            @Override
            protected void render(CreateGroupResult res) throws Exception {
                // "10000" is handled as success; any other code shows the server's message and the
                // activity stays open.
                if ("10000".equals(res.getResult())) {
                    ChatBaseParams chatBaseParams = new ChatBaseParams(res.getData().getUserGroupType()
                            , res.getData().getUserGroupName(), res.getData().getPhoto()
                            , res.getData().getId(), true);
                    chatBaseParams.setCreateUserId(ChatUserInfoUtils.getUserId());
                    // The creator id is set to the current user before saving; if the database
                    // write fails, only a toast appears and the activity stays open.
                    ChatDBUtil.getInstance().getGroupTabManager().addOrUpdateChatGroup(chatBaseParams, null, true, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> data) {
                            ChatToastUtils.showShort("创建成功");
                            toGroupChat(chatBaseParams);

                            ChatMsgObserverManager.getInstance().notifyChatGroupInfoChange();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(String error) {
                            ChatToastUtils.showShort("数据处理失败");
                        }
                    });
                } else {
                    ChatToastUtils.showShort(res.getMsg());
                }
                hideLoading();
            }
        }, ExtraParam.createExtraParam("建群"));
    }

    private void toGroupChat(ChatBaseParams chatBaseParams) {
        //to weiChat
        ChatJumpUtils.toWeiChat(CreateGroupActivity.this, chatBaseParams);
    }

    /**
     * Holds each grid row's avatar view so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        public ChatCircleImageView civ_avatar;
    }
}
