/*
 * Keeps the local invite-relation table for chat users in step with the server and with local
 * actions, then tells invite observers. getInviteInfo fetches the invite list, turns each entry
 * into an InviteInfo with string invite and top codes, and hands the list to an InviteThread. That
 * thread converts the entries to ChatUserExtraInfo rows and writes them through ChatDBUtil away
 * from the HTTP callback. addUser writes a single row and then refreshes the person table, and
 * cancelTopStatus clears a top flag locally and on the server. Each successful database write ends
 * with InviteUserObserverManager.notifyOnInviteUserUpdate posted to the main thread.
 */
package cn.belvazo.invite.manager;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.BaseResult;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.invite.bean.ChatUserExtraInfo;
import cn.belvazo.invite.bean.InviteInfo;
import cn.belvazo.invite.observer.InviteUserObserverManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.InternetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邀请顾客管理类
 */

public class InviteCustomerManager {
    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance
     * publishes a fully constructed object to other threads.
     */
    private static volatile InviteCustomerManager instance;
    //是否包含邀请，默认为true
    private final boolean includeInvite;

    private InviteCustomerManager() {
        includeInvite = true;
    }

    public static InviteCustomerManager getInstance() {
        // Checks once without the lock for the common case, then again inside the class lock, so
        // two threads racing on first use still create only one instance.
        if (instance == null) {
            synchronized (InviteCustomerManager.class) {
                if (instance == null) {
                    instance = new InviteCustomerManager();
                }
            }
        }
        return instance;
    }

    public void getInviteInfo() {
        // Does nothing unless a user is logged in and the network is connected; in that case no
        // request is made and no observer is notified.
        if (ChatAppUtils.isLogin()) {
            if (InternetUtils.getInstance().getNetConnect()) {
                ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getFriendShipInviteList(), null, new ChatExceptionHttpCallback<InviteUserInfo>() {

                    @Override
                    protected void renderError(String code) throws Exception {
                        // A failed request only shows the error code as a short toast; the local
                        // table is left untouched.
                        ChatToastUtils.showShort(code);
                    }

                    @Override
                    protected void render(InviteUserInfo s) throws Exception {
                        String userType = ChatUserInfoUtils.getUserType();
                        // Only the user type CLIENT_USER counts as a customer; a null type counts
                        // as not a customer.
                        int isCustomer = (userType != null && userType.equals("CLIENT_USER")) ? 1 : 0;
                        // Only result code 10000 leads to a database write; any other code is
                        // dropped without a message.
                        if (s.getResult().equals("10000")) {
                            List<InviteInfo> inviteList = new ArrayList<>();
                            List<InviteUserInfo.Data> data = s.getData();
                            if (data != null) {
                                for (int i = 0; i < data.size(); i++) {
                                    InviteUserInfo.Data data1 = data.get(i);
                                    // Maps each entry to string codes: for a customer, ISINVITE
                                    // "1" and ISINVITETOP "1" give invite type "1" and top "1".
                                    // The same entry for any other user type gives "2" and "0".
                                    // ISINVITE missing or not "1" gives "0", and top stays "0"
                                    // unless the user is a customer.
                                    int isinvite = (data1.getISINVITE() != null && data1.getISINVITE().equals("1")) ? 1 : 0;
                                    int isinvitetop = (data1.getISINVITETOP() != null && data1.getISINVITETOP().equals("1")) ? 1 : 0;
                                    inviteList.add(new InviteInfo(data1.getUSERSID(),
                                            isinvite == 1 ? (isCustomer == 1 ? "1" : "2") : "0",
                                            isCustomer == 1 && isinvitetop == 1 ? "1" : "0"));
                                }
                            }
                            // A missing or empty data list still starts the thread, which then
                            // passes an empty list to addUserList.
                            InviteThread inviteThread = new InviteThread(inviteList);
                            inviteThread.start();
                        }
                    }

                    @Override
                    public String encodeResult(String result) {
                        return replaceToArray(result);
                    }
                }, ExtraParam.createExtraParam("获取邀请关系"));
            }
        }
    }

    /**
     * 取消邀请经纪人置顶
     */
    public void cancelTopStatus(final String userId) {
        // Logged-out callers change nothing, locally or remotely.
        if (!ChatAppUtils.isLogin()) {
            return;
        }
        // The local top flag is cleared before and regardless of the request, so the change holds
        // even when offline or when the server call fails.
        ChatDBUtil.getInstance().getChatUserExtraInfoManager().deleteTop(userId);
        if (InternetUtils.getInstance().getNetConnect()) {
            Map<String, String> paramMap = ChatAppUtils.getParamMap();
            paramMap.put("friendId", userId);
            ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().cancelTopInvite(), paramMap, new ChatExceptionHttpCallback<BaseResult>() {
                @Override
                protected void render(BaseResult baseResult) throws Exception {
                    // A result code of 10000 repeats the local delete for the same user.
                    if (baseResult.getResult().equals("10000")) {
                        ChatDBUtil.getInstance().getChatUserExtraInfoManager().deleteTop(userId);
                    }
                }

                // Failures are ignored, so the earlier local delete stands while the server keeps
                // its own state.
                @Override
                protected void renderError(String code) throws Exception {

                }
            }, ExtraParam.createExtraParam("取消首邀经纪人置顶"));
        }
    }

    /**
     * 更新邀请经纪人扩展表中用户
     *
     * @param params
     * @param inviteType
     */
    public void addUser(final ChatBaseParams params, final int inviteType) {
        // Delegates with isTop false, so the row is written as not on top.
        addUser(params, inviteType, false);
    }

    /**
     * 更新邀请经纪人扩展表中用户
     *
     * @param params
     * @param inviteType
     * @param isTop
     */
    public void addUser(final ChatBaseParams params, final int inviteType, final boolean isTop) {
        // Only single-user chats with a non-blank user id are written; null params, groups and
        // blank ids return at once.
        if (params == null || params.isGroup() || ChatStringUtils.isTrimEmpty(params.getUserId())) {
            return;
        }
        List<ChatUserExtraInfo> chatUserExtraInfoArrayList = new ArrayList<>();
        // 用户id, inviteType, isTop
        ChatUserExtraInfo chatUserExtraInfo = new ChatUserExtraInfo(params.getUserId(), inviteType, isTop ? 1 : 0);
        chatUserExtraInfoArrayList.add(chatUserExtraInfo);
        // Two writes are chained: the extra-info row first, then the person-table entry from the
        // same params with an empty second argument. Observers hear of the change only after both
        // succeed, and either onError ends the chain silently.
        ChatDBUtil.getInstance().getChatUserExtraInfoManager().addUserList(chatUserExtraInfoArrayList, new InsertOrUpdateCallBack() {
            @Override
            public void onExecuteResult(List<InsertOrUpdateInfo> addList) {
                //更新经纪人列表状态
                ChatDBUtil.getInstance().getPersonTabManager().addOrUpdateChatUser(params, "", new InsertOrUpdateCallBack() {
                    @Override
                    public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                        // The notification is posted to the main-thread handler, so
                        // notifyOnInviteUserUpdate finds itself on the main thread and calls
                        // observers directly.
                        IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                InviteUserObserverManager.getInstance().notifyOnInviteUserUpdate();
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Worker thread that turns the fetched InviteInfo list into ChatUserExtraInfo rows and writes
     * them in one addUserList call, off the thread that ran the HTTP callback.
     */
    private class InviteThread extends Thread {
        private List<InviteInfo> list;

        public InviteThread(List<InviteInfo> list) {
            this.list = list;
        }

        @Override
        public void run() {
            List<ChatUserExtraInfo> chatUserExtraInfoArrayList = new ArrayList<>();
            if (list != null && list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    InviteInfo inviteInfo = list.get(i);
                    String userId = inviteInfo.getUserId();
                    // Codes that fail to parse, including null, fall back to 0; the codes built in
                    // getInviteInfo are always "0", "1" or "2", so they parse as they are.
                    int inviteType = 0;
                    try {
                        inviteType = Integer.parseInt(inviteInfo.getInviteType());
                    } catch (Exception ignored) {
                    }
                    int isTop = 0;
                    try {
                        isTop = Integer.parseInt(inviteInfo.getIsTop());
                    } catch (Exception ignored) {
                    }
                    // 用户id, inviteType, isTop
                    ChatUserExtraInfo chatUserExtraInfo = new ChatUserExtraInfo(userId, inviteType, isTop);
                    chatUserExtraInfoArrayList.add(chatUserExtraInfo);
                }
            }
            // All rows go to the database in a single call; observers are notified on the main
            // thread only after a successful write, and errors are dropped.
            ChatDBUtil.getInstance().getChatUserExtraInfoManager().addUserList(chatUserExtraInfoArrayList, new InsertOrUpdateCallBack() {
                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> addList) {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // 通知邀请用户监听者更新
                            InviteUserObserverManager.getInstance().notifyOnInviteUserUpdate();
                        }
                    });
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    /**
     * Response model the invite-list callback is typed with: a result code, a message and a list
     * of per-user Data entries whose uppercase fields carry the user id and the invite and top
     * flags as strings.
     */
    private class InviteUserInfo {

        private String result;
        private String msg;
        private List<Data> data;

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

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public class Data {

            private String USERSID;
            private String ISINVITE;
            private String ISINVITETOP;

            public String getUSERSID() {
                return USERSID;
            }

            public void setUSERSID(String USERSID) {
                this.USERSID = USERSID;
            }

            public String getISINVITE() {
                return ISINVITE;
            }

            public void setISINVITE(String ISINVITE) {
                this.ISINVITE = ISINVITE;
            }

            public String getISINVITETOP() {
                return ISINVITETOP;
            }

            public void setISINVITETOP(String ISINVITETOP) {
                this.ISINVITETOP = ISINVITETOP;
            }
        }
    }
}
