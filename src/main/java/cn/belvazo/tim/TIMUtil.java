/*
 * Wraps the Tencent IM V2 SDK in a lazily created singleton. init registers an SDK listener that
 * tracks connection and login state, a message listener, a group listener that mirrors group
 * membership into the local chat database, and a conversation listener that starts offline message
 * sync. Connection state lives in connectType and connectStatus: the SDK callbacks rewrite them,
 * the isConnected, isConnecting and isUnConnect getters read them, and each connection event is
 * also written to the IM status table. init ends by setting isIint and calling
 * TIMLoginUtil.login(). Group removals all go through GroupDeleteCallBack, which notifies
 * observers whether the database delete succeeded or failed.
 */
package cn.belvazo.tim;

import android.content.Context;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ServerGroupManager;
import cn.belvazo.imStatus.ChatIMStatusDBUtil;
import cn.belvazo.jpush.JPushMsgObserverManager;
import cn.belvazo.tim.offlineMsg.IMOfflineMsgUtil;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatManager;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;

import java.util.List;
import java.util.Map;

public class TIMUtil {

    /**
     * These are the values connectType can take. CODE_UN_CONNECT is also its starting value, so
     * isUnConnect() is true before any SDK callback arrives.
     */
    public static final int CODE_UN_CONNECT = 0;
    public static final int CODE_CONNECTING = 1;
    public static final int CODE_CONNECTED = 2;

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile TIMUtil instance;
    private TIMUtil() {
    }
    /**
     * Optional outside observer, null by default. Each connection callback in init forwards to it
     * only when it is set.
     */
    private V2TIMSDKListener imStatusListener;

    public void setImStatusListener(V2TIMSDKListener imStatusListener) {
        this.imStatusListener = imStatusListener;
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static TIMUtil getInstance() {
        if (null == instance) {
            synchronized (TIMUtil.class) {
                if (null == instance) {
                    instance = new TIMUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Set to true only at the end of init, after every listener is registered. Nothing in this
     * class sets it back to false.
     */
    private boolean isIint = false;
    public boolean isIint() {
        return isIint;
    }

    /**
     * Written only through setLoginStatus. The kick-off and signature-expiry callbacks in init set
     * it to false, and checkToReLogin reads it.
     */
    private boolean loginStatus = false;
    public boolean isLoginStatus() {
        return loginStatus;
    }
    public boolean isConnected() {
        return connectType == CODE_CONNECTED;
    }
    public boolean isConnecting() {
        return connectType == CODE_CONNECTING;
    }
    public boolean isUnConnect() {
        return connectType == CODE_UN_CONNECT;
    }

    /**
     * Public so callers can compare getConnectStatus() with it to tell a successful connection
     * from the connecting and failure texts.
     */
    public static final String connectSuccess = "已经成功连接到腾讯云服务器";
    /**
     * Text of the latest connection event. It stays null until the SDK reports its first
     * connection callback, and on failure it has the SDK error text appended.
     */
    private String connectStatus = null;
    private int connectType = TIMUtil.CODE_UN_CONNECT;
    public String getConnectStatus() {
        return connectStatus;
    }
    public int getConnectType() {
        return connectType;
    }

    /**
     * Trusts the cached loginStatus flag instead of asking the SDK. It therefore logs in whenever
     * the flag is false, including before anything has set it to true.
     */
    public static void checkToReLogin(){
        //IM主动判断是否真的断开，断开才重新登录
        if(!getInstance().isLoginStatus()){
            TIMLoginUtil.login();
        }
    }

    /**
     * Unlike checkToReLogin, this skips the flag check and passes true to TIMLoginUtil.login.
     */
    public static void forceReLogin(){
        TIMLoginUtil.login(true);
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Only stored and returned through the accessors below; nothing else in this class reads it.
     */
    private String offlinePushToken = null;
    public String getOfflinePushToken() {
        return offlinePushToken;
    }
    public void setOfflinePushToken(String offlinePushToken) {
        this.offlinePushToken = offlinePushToken;
    }

    /**
     * 通过 V2TIMAdvancedMsgListener 监听消息的接收
     * 通过 V2TIMSimpleMsgListener 监听广播的接收
     * 通过 V2TIMGroupListener 监听群组事件的变更
     * 通过 V2TIMConversationListener 监听会话的变更
     */
    public int id = 1400488930;
    /**
     * Runs initSDK with the id field as the app ID and a listener for connection and login events.
     * It then attaches the message, broadcast, group and conversation listeners, and only after
     * that marks isIint and starts login. The context is also captured by the message listener to
     * parse custom messages.
     */
    public void init(Context context){
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        //开启控制台日志打印
        config.setLogLevel(3);
        V2TIMManager.getInstance().initSDK(context, id, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                // The outside listener is told before connectType changes, so a call to
                // isConnecting() inside its callback still sees the previous state.
                if(imStatusListener != null)imStatusListener.onConnecting();
                connectStatus = "正在连接到腾讯云服务器";
                connectType = CODE_CONNECTING;
                ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().addMsg(0,connectStatus);
            }

            @Override
            public void onConnectSuccess() {
                //这里判断一下登录状态，
                int loginStatus = V2TIMManager.getInstance().getLoginStatus();
                // Logs in only when the SDK is neither logged in nor already logging in, so a
                // login that is still running is not started a second time.
                if(loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED
                        && loginStatus != V2TIMManager.V2TIM_STATUS_LOGINING){
                    //未登录且未在登录中  走登录流程
                    ChatLogUtils.e("IM未登录，连接成功自动登录中");
                    TIMLoginUtil.login();
                }
                if(imStatusListener != null)imStatusListener.onConnectSuccess();
                // As in onConnecting, connectType is updated only after the outside listener has
                // been notified.
                connectStatus = connectSuccess;
                connectType = CODE_CONNECTED;
                ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().addMsg(0,connectStatus);
            }

            @Override
            public void onConnectFailed(int code, String error) {
                if(imStatusListener != null)imStatusListener.onConnectFailed(code,error);
                // The error text is appended with no separator. The status table receives the SDK
                // code, where the other callbacks pass a fixed number.
                connectStatus = "连接腾讯云服务器失败"+error;
                connectType = CODE_UN_CONNECT;
                ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().addMsg(code,"连接腾讯云服务器失败"+error);

                //当是网络问题时，应该主动验证IM连接
                if (code >= 9501 && code <= 9525) {
                    // Only codes in the inclusive 9501 to 9525 range start checkConnect. For
                    // example, code 9508 does and code 9526 does not; other failures only record
                    // the status.
                    TIMConnectUtil.getInstance().checkConnect();
                }
            }

            @Override
            public void onKickedOffline() {
                // The cached flag is cleared before the chat config is told and loginOut runs, so
                // anything those calls trigger already sees the user as logged out.
                setLoginStatus(false);
                //登录状态变化

                if (ChatManager.getInstance().getChatConfig() != null) {
                    ChatManager.getInstance().getChatConfig().onKickedOffline();
                }
                // A kick ends in logout, and the app is notified through the chat config when one
                // is set.
                TIMLoginUtil.loginOut();
                if(imStatusListener != null)imStatusListener.onKickedOffline();
                ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().addMsg(1,"被踢下线");

            }

            @Override
            public void onUserSigExpired() {
                // Unlike a kick, an expired signature starts a new login at once instead of
                // logging out.
                setLoginStatus(false);
                TIMLoginUtil.login();
                //这里要走登录与获取sig流程
                if(imStatusListener != null)imStatusListener.onUserSigExpired();
                ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().addMsg(2,"凭证过期");

            }
        });
        // Only messages with a custom element are handled. Their bytes are turned into a string
        // and passed to the push observer for parsing, and every message then goes to the default
        // handler.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
                //自定义消息
                if(v2TIMMessage.getCustomElem() != null)
                    JPushMsgObserverManager.getInstance().parseJPushMsg(context,ChatStringUtils.byte2Str(v2TIMMessage.getCustomElem().getData()));

                super.onRecvNewMessage(v2TIMMessage);
            }
        });
        //设置广播频道消息监听器
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            // Both overrides only call the default implementation, so broadcast text and custom
            // messages get no handling here.
            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                super.onRecvC2CTextMessage(msgID, sender, text);
            }

            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                super.onRecvC2CCustomMessage(msgID, sender, customData);
            }

        });
        // Turns group events into local database changes. When members enter, are invited, or a
        // group is created, group info is fetched from the server. When the user leaves or is
        // kicked, or the group is dismissed, recycled or quit, the local group is deleted. Info
        // changes update the name, picture and owner.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {


            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                // SDK ids go through getRealId before they are compared with the current user id.
                // Null or empty member lists and blank group ids are skipped.
                if(ChatStringUtils.isNotTrimEmpty(groupID) && memberList != null && memberList.size() > 0){
                    String realGroupId = ChatAppUtils.getRealId(groupID);
                    for(int i=0;i<memberList.size();i++){
                        String userId = ChatAppUtils.getRealId(memberList.get(i).getUserID());
                        if(userId.equals(ChatUserInfoUtils.getUserId())){
                            new ServerGroupManager().addGroupInfo(realGroupId);
                            break;//找到了我自己，被邀请到了新群组，都刷新，取消没必要的循环
                        }
                    }
                }

                super.onMemberEnter(groupID, memberList);
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                if(ChatStringUtils.isNotTrimEmpty(groupID)){
                    String realGroupId = ChatAppUtils.getRealId(groupID);
                    String userId = ChatAppUtils.getRealId(member.getUserID());
                    // Only the current user leaving removes the group; other members leaving
                    // change nothing locally.
                    if(userId.equals(ChatUserInfoUtils.getUserId())){
                        //自己离开了群，删除本地群组

                        ChatDBUtil.getInstance().getGroupTabManager().deleteGroup(realGroupId,new GroupDeleteCallBack(userId,realGroupId));
                    }
                }
                super.onMemberLeave(groupID, member);
            }

            @Override
            public void onMemberInvited(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                //群成员邀请回调
                ChatLogUtils.e("邀请2222");
                // Uses the same check as onMemberEnter. Group info is fetched only when the
                // current user is among the invited members.
                if(ChatStringUtils.isNotTrimEmpty(groupID) && memberList != null && memberList.size() > 0){
                    String realGroupId = ChatAppUtils.getRealId(groupID);
                    for(int i=0;i<memberList.size();i++){
                        String userId = ChatAppUtils.getRealId(memberList.get(i).getUserID());
                        if(userId.equals(ChatUserInfoUtils.getUserId())){
                            new ServerGroupManager().addGroupInfo(realGroupId);
                            break;//找到了我自己，被邀请到了新群组，都刷新，取消没必要的循环
                        }
                    }
                }
                super.onMemberInvited(groupID, opUser, memberList);
            }

            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                //有成员被踢
                if(ChatStringUtils.isNotTrimEmpty(groupID) && memberList != null && memberList.size() > 0){
                    String realGroupId = ChatAppUtils.getRealId(groupID);
                    for(int i=0;i<memberList.size();i++){
                        String userId = ChatAppUtils.getRealId(memberList.get(i).getUserID());
                        // Only the current user's removal deletes the local group. The loop stops
                        // at the first match.
                        if(userId.equals(ChatUserInfoUtils.getUserId())){
                            //被踢，动手删除
                            ChatDBUtil.getInstance().getGroupTabManager().deleteGroup(realGroupId,new GroupDeleteCallBack(userId,realGroupId));
                            break;
                        }
                    }
                }
                super.onMemberKicked(groupID, opUser, memberList);
            }

            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> changeInfos) {
                //群成员信息被修改
                super.onMemberInfoChanged(groupID, changeInfos);
            }

            @Override
            public void onGroupCreated(String groupID) {
                //新群创建，拉取群信息
                String realGroupId = ChatAppUtils.getRealId(groupID);
                // Fetches the group info without checking who created the group or whether the id
                // is blank.
                new ServerGroupManager().addGroupInfo(realGroupId);
                super.onGroupCreated(groupID);
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                //群被解散
                String realGroupId = ChatAppUtils.getRealId(groupID);
                // Dismissal deletes the local group without checking any member, so the current
                // user id is what the callback passes on.
                ChatDBUtil.getInstance().getGroupTabManager().deleteGroup(realGroupId,new GroupDeleteCallBack(ChatUserInfoUtils.getUserId(),realGroupId));
                super.onGroupDismissed(groupID, opUser);
            }

            @Override
            public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {
                //群被回收
                String realGroupId = ChatAppUtils.getRealId(groupID);
                // Recycling is handled the same way as dismissal.
                ChatDBUtil.getInstance().getGroupTabManager().deleteGroup(realGroupId,new GroupDeleteCallBack(ChatUserInfoUtils.getUserId(),realGroupId));

                super.onGroupRecycled(groupID, opUser);
            }

            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                //群信息被修改（通知到 Group 的成员）
                //这里处理名称、头像、群所有者的变更，取值后按群ID查找并更新DB
                String groupName = null;
                String groupPic = null;
                String createUserId = null;
                // Scans every entry. If one type appears more than once, the last value wins, and
                // types other than name, face URL and owner are ignored.
                if (null != changeInfos) {
                    for (int i = 0; i < changeInfos.size(); i++) {
                        V2TIMGroupChangeInfo info = changeInfos.get(i);

                        if (info != null) {
                            int type = info.getType();
                            switch (type) {
                                case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME: {
                                    //名称
                                    groupName = info.getValue();
                                    break;
                                }
                                case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL: {
                                    //头像
                                    groupPic = info.getValue();
                                    break;
                                }
                                case V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER: {
                                    //所有者
                                    createUserId = ChatAppUtils.getRealId(info.getValue());
                                    break;
                                }
                            }
                        }
                    }
                }

                // Nothing is looked up unless at least one of the three values changed. Values
                // that did not change are passed on as null.
                if(groupName != null || groupPic != null || createUserId != null){
                    //群信息变更了 用户ID，群组ID
                    String realGroupId = ChatAppUtils.getRealId(groupID);
                    // groupName, groupPic and createUserId are reassigned in the loop, so they are
                    // not effectively final. These copies let the anonymous listener capture them.
                    String newGroupName = groupName;
                    String newGroupPic = groupPic;
                    String newCreateUserId = createUserId;
                    ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(realGroupId, new GetPersonInfoListener() {
                        @Override
                        public void onGetUserInfo(ChatListBean bean) {
                            // A group that is not already in the local table is skipped, so a
                            // change for an unknown group is dropped.
                            if(bean != null){
                                // The stored user type is kept, and the new name, picture and
                                // group id come from the change.
                                ChatBaseParams params = new ChatBaseParams(bean.getUserType(), newGroupName, newGroupPic,realGroupId,true);
                                params.setCreateUserId(newCreateUserId);
                                // Observers are notified on both success and error, so chat user
                                // info is refreshed even when the update fails.
                                ChatDBUtil.getInstance().getGroupTabManager().addOrUpdateChatGroup(params, null, false, new InsertOrUpdateCallBack() {
                                    @Override
                                    public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                                        ChatMsgObserverManager.getInstance().notifyChatUserInfoChange();
                                    }

                                    @Override
                                    public void onError(String s) {
                                        ChatMsgObserverManager.getInstance().notifyChatUserInfoChange();
                                    }
                                });
                            }
                        }
                    });

                }
            }

            @Override
            public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
                //有新的加群申请（通知到群主或管理员）
                super.onReceiveJoinApplication(groupID, member, opReason);
            }

            @Override
            public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
                //加群申请被处理（通知到申请人）

                super.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason);
            }

            @Override
            public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                //群成员被设置为管理员（通知到被设置的成员）
                super.onGrantAdministrator(groupID, opUser, memberList);
            }

            @Override
            public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                //群管理员被撤销（通知到被被撤销的成员）
                super.onRevokeAdministrator(groupID, opUser, memberList);
            }

            @Override
            public void onQuitFromGroup(String groupID) {
                //主动退群（通知到退出者）
                String realGroupId = ChatAppUtils.getRealId(groupID);
                // Quitting deletes the local group for the current user without any further check.
                ChatDBUtil.getInstance().getGroupTabManager().deleteGroup(realGroupId,new GroupDeleteCallBack(ChatUserInfoUtils.getUserId(),realGroupId));
                super.onQuitFromGroup(groupID);
            }

            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                //收到 RESTAPI 下发的自定义系统消息
                super.onReceiveRESTCustomData(groupID, customData);
            }

            @Override
            public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
                //群属性变更（通知到群所有人）
                super.onGroupAttributeChanged(groupID, groupAttributeMap);
            }
        });
        // Only the end of server sync does anything here. Start, failure, new or changed
        // conversations and unread count changes only call the default handler.
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            private final String TAG = "会话列表_____";
            @Override
            public void onSyncServerStart() {
                super.onSyncServerStart();
            }

            @Override
            public void onSyncServerFinish() {
                super.onSyncServerFinish();
                // Offline messages are synced only after the SDK reports that server sync
                // finished; a failed sync starts nothing.
                IMOfflineMsgUtil.getInstance().syncOfflineMsg();
            }

            @Override
            public void onSyncServerFailed() {
                super.onSyncServerFailed();
            }

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
            }

            @Override
            public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                super.onTotalUnreadMessageCountChanged(totalUnreadCount);
            }
        });


        // Set only after all listeners are registered, so the login started next runs with every
        // listener in place.
        isIint = true;
        TIMLoginUtil.login();
    }


    /**
     * Sends msgContent to userID twice. The first send is a custom message built from its bytes in
     * the platform default charset, sent with no callback. The second is a C2C text message whose
     * callbacks are empty, so neither result is observed.
     */
    public static void sendMsg(String userID,String msgContent){
        V2TIMMessage v2TIMMsg = V2TIMManager.getMessageManager().createCustomMessage(msgContent.getBytes());
        //开始发送消息
        V2TIMManager.getMessageManager().sendMessage(v2TIMMsg, userID, null, 0, false, null, null);

        V2TIMManager.getInstance().sendC2CTextMessage(msgContent, userID, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }


    /**
     * Keeps the user and group ids of a deletion and notifies observers on both success and error,
     * so listeners hear of the removal even if the database delete failed.
     */
    private static class  GroupDeleteCallBack implements InsertOrUpdateCallBack{
        private String userId;
        private String groupId;
        public GroupDeleteCallBack(String userId,String groupId){
            this.userId = userId;
            this.groupId = groupId;
        }

        @Override
        public void onExecuteResult(List<InsertOrUpdateInfo> list) {
            ChatMsgObserverManager.getInstance().notifyDeleteGroup(userId,groupId);
        }

        @Override
        public void onError(String s) {
            ChatMsgObserverManager.getInstance().notifyDeleteGroup(userId,groupId);
        }
    }

}
