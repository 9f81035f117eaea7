/*
 * Syncs the logged-in user's invite and pin relationships from the server into the local contact
 * extra-info table, and clears a contact's pin both remotely and locally. getInviteInfo fetches
 * the list over HTTP, parses it with Gson into InviteUserInfo and maps each entry to an InviteInfo
 * of string flags. It then hands the list to InviteThread, which converts the flags to ints and
 * stores them through ChatUserExtraInfoDBManager before notifying InviteUserObserverManager.
 * cancelTopStatus calls the server first and touches the local pin flag only when the answer has
 * result 10000.
 */
package com.brarinor.znzf.category.inviteCustomer.manager;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.utils.http.ChatExceptionRequestCallBack;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.category.inviteCustomer.bean.ChatUserExtraInfo;
import com.brarinor.znzf.category.inviteCustomer.bean.InviteInfo;
import com.brarinor.znzf.observer.InviteUserObserverManager;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.HttpUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 关注、邀请用户工具类
 * </pre>
 */

public class InviteCustomerManager {

    public void getInviteInfo() {
        if (!AppUtils.isLogin()) {
            return;
        }

        InternetUtils in = new InternetUtils(MyApplication.getContext());
        // Without a connection the sync is skipped silently, unlike cancelTopStatus, which shows a
        // toast.
        if (in.getNetConnect()) {
            HttpUtil.get(IP.getFriendShipInviteList, new ChatExceptionRequestCallBack<String>() {
                @Override
                protected void render(ResponseInfo<String> responseInfo) throws Exception {
                    String mSrc = responseInfo.result;

                    // An empty-string data field is rewritten to an empty array so Gson can bind
                    // it to the List field instead of meeting a string.
                    if (mSrc.indexOf("\"data\":\"\"") > 0) {
                        mSrc = mSrc.replace("\"data\":\"\"", "\"data\":[]");
                    }
                    // Bodies without "result" after the first character are ignored without any
                    // message.
                    int i0 = mSrc.indexOf("result");
                    if (i0 > 0) {
                        Gson gson = new Gson();
                        InviteUserInfo mInviteUserInfo = gson.fromJson(mSrc, InviteUserInfo.class);
                        String statuses = SharedPreferencesUtil.getString("STATUS");
                        boolean isClient = statuses != null && statuses.equals("CLIENT_USER");
                        if (mInviteUserInfo.getResult().equals("10000")) {
                            // 1.处理获取的邀请关系数据
                            List<InviteInfo> inviteList = new ArrayList<>();
                            List<InviteUserInfo.Data> dateList = mInviteUserInfo.getData();
                            if (dateList != null) {
                                for (int i = 0; i < dateList.size(); i++) {
                                    InviteUserInfo.Data mData = dateList.get(i);
                                    boolean isInvite = mData.getISINVITE() != null && mData.getISINVITE().equals("1");
                                    boolean isInviteTop = mData.getISINVITETOP() != null && mData.getISINVITETOP().equals("1");
                                    // Invite type is 1 for an invited contact when the account
                                    // STATUS is CLIENT_USER, 2 when invited otherwise, and 0 when
                                    // not invited. The pin flag is 1 only for a client account
                                    // with ISINVITETOP "1". So ISINVITE "1" with ISINVITETOP "1"
                                    // yields ("1", "1") for a client and ("2", "0") for anyone
                                    // else.
                                    inviteList.add(new InviteInfo(mData.getUSERSID(), isInvite ? isClient ? "1" : "2" : "0", (isClient && isInviteTop) ? "1" : "0"));
                                }
                            }
                            // Database writes run on a new thread rather than on the thread that
                            // delivered the response.
                            new InviteThread(inviteList).start();
                        }

                    }
                }

                @Override
                protected void renderError(String errorMsg, String info) throws Exception {
                    LogUtils.e("获取邀请关系出错" + errorMsg);
                }
            });
        }
    }

    /**
     * 取消置顶
     *
     * @param userId
     */
    public void cancelTopStatus(final String userId) {
        if (!AppUtils.isLogin()) {
            return;
        }

        InternetUtils in = new InternetUtils(MyApplication.getContext());
        if (in.getNetConnect()) {
            HttpUtil.get(IP.cancelTopInvite + "friendId=" + userId, new ChatExceptionRequestCallBack<String>() {
                @Override
                protected void render(ResponseInfo<String> responseInfo) throws Exception {
                    try {
                        String mSrc = responseInfo.result;
                        int i0 = mSrc.indexOf("result");
                        if (i0 > 0) {
                            Gson gson = new Gson();
                            SaveResult mSaveResult = gson.fromJson(mSrc, SaveResult.class);
                            if (mSaveResult.getResult().equals("10000")) {
                                // The local pin is cleared only after the server confirms. Other
                                // results show the server's msg and leave the table unchanged.
                                ChatUserExtraInfoDBManager.getInstance().getPersonTabManager().deleteTop(userId);
                            } else {
                                ToastUtils.showShort(mSaveResult.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("数据解析异常");
                        // After the toast the exception is rethrown, leaving further handling to
                        // ChatExceptionRequestCallBack.
                        throw e;
                    }

                }

                @Override
                protected void renderError(String errorMsg, String info) throws Exception {
                    ToastUtils.showShort("数据获取失败");
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Gson binds the response body by field name, so result and msg must match the JSON keys.
     */
    private class SaveResult {

        private String result;
        private String msg;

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
    }

    // 判断用户（好友）是否被邀请或被关注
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

            /**
             * The upper-case field names mirror the server's JSON keys; renaming them breaks Gson
             * binding.
             */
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

    /**
     * Runs the int conversion and the two-step database write off the caller's thread; the list it
     * holds is only read after construction.
     */
    private class InviteThread extends Thread {
        private List<InviteInfo> inviteList;

        public InviteThread(List<InviteInfo> inviteList) {
            this.inviteList = inviteList;
        }

        @Override
        public void run() {
            // If this list ends up empty, or the user has logged out, addUserList returns without
            // calling back, so no observer is notified.
            List<ChatUserExtraInfo> userList1 = new ArrayList<>();
            if (inviteList != null && inviteList != null && inviteList.size() > 0) {
                for (int i = 0; i < inviteList.size(); i++) {
                    InviteInfo mInviteInfo = inviteList.get(i);
                    String userId1 = mInviteInfo.getUserId();

                    // A missing or non-numeric value falls back to 0 because the parse exception
                    // is swallowed; the same holds for isTop below.
                    int inviteType = 0;
                    try {
                        inviteType = Integer.parseInt(mInviteInfo.getInviteType());
                    } catch (Exception e) {
                    }
                    int isTop = 0;
                    try {
                        isTop = Integer.parseInt(mInviteInfo.getIsTop());
                    } catch (Exception e) {
                    }

                    userList1.add(new ChatUserExtraInfo(userId1, inviteType, isTop));
                }
            }

            // 存数据, 区分置顶状态
            ChatUserExtraInfoDBManager.getInstance().getPersonTabManager().addUserList(userList1, new InsertOrUpdateCallBack() {
                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> infoList) {
                    // Observers are notified here on the callback's thread and once more through
                    // the main-thread handler, so listeners receive two calls per successful sync.
                    InviteUserObserverManager.getInstance().notifyOnInviteUserUpdate();

                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            InviteUserObserverManager.getInstance().notifyOnInviteUserUpdate();
                        }
                    });
                }

                // Storage errors are ignored, so observers get no notification on failure.
                @Override
                public void onError(String error) {
                }
            });

        }
    }

}
