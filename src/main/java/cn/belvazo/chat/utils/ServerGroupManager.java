/*
 * Syncs the signed-in user's chat groups from the server into the local group table, then pulls
 * each group's do-not-disturb flag from the Tencent IM SDK. getGroupList fetches every group in
 * one request and writes them all through the group table manager. Only after that write reports
 * back does it query the IM SDK with the prefixed group ids. getIMGroupInfo then stores one flag
 * per group and fires notifyChatGroupInfoChange once the last store has answered. addGroupInfo is
 * a separate path that fetches a single group by id, writes it, and notifies observers on success.
 */
package cn.belvazo.chat.utils;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.GroupCreateResult;
import cn.belvazo.chat.bean.ServerGroupWithPersonBean;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.jpush.JPushMsgObserverManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;

import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerGroupManager {
    /**
     * Does nothing when the user id is blank after trimming or when ChatAppUtils.isHhLoginUser()
     * is true, so such users never start the sync or the IM query.
     */
    public void getGroupList() {
        if (ChatStringUtils.isTrimEmpty(ChatUserInfoUtils.getUserId())) {
            return;
        }
        if (ChatAppUtils.isHhLoginUser()) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // The ct value is the current time in milliseconds, so each request carries a different
        // parameter set.
        paramsMap.put("ct", System.currentTimeMillis() + "");
        paramsMap.put("page", "1");
        paramsMap.put("pageSize", "999999"); // 服务器返回全部的数据，不要分页
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getGroupAndPersonListUrl(), paramsMap, new ChatExceptionHttpCallback<ServerGroupWithPersonBean>() {
            @Override
            protected void render(ServerGroupWithPersonBean bean) throws Exception {
                // Only a result of "10000" is acted on. Any other result, like a failed request
                // (renderError is empty), leaves the local table and the IM flags untouched.
                if ("10000".equals(bean.getResult())) {
                    List<ChatBaseParams> list = new ArrayList<>();
                    List<ServerGroupWithPersonBean.DataBean> dataList = bean.getData();
                    List<String> groupIdList = new ArrayList<>();
                    if (dataList != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            ServerGroupWithPersonBean.DataBean dataBean = dataList.get(i);
                            // The IM side is queried with ChatAppUtils.getRealPrefix() plus the
                            // server id, while the table stores the bare id; getIMGroupInfo maps
                            // back with getRealId.
                            groupIdList.add(ChatAppUtils.getRealPrefix() + dataBean.getId());
                            ChatBaseParams params = new ChatBaseParams(dataBean.getUserGroupType(), dataBean.getUserGroupName(),
                                    dataBean.getPhoto(), dataBean.getId());
                            params.setCreateUserId(dataBean.getCreateUserId());
                            params.setGroup(true);
                            list.add(params);
                        }
                    }
                    // If the server sends no data, an empty list is written and groupIdList stays
                    // empty, so getIMGroupInfo returns at once.
                    ChatDBUtil.getInstance().getGroupTabManager().addOrUpdateChatGroupList(list, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                            // The IM query waits for the table write so that setGroupNoDisturb has
                            // rows to update. setUpdateGroup(true) is raised only when the write
                            // succeeded.
                            getIMGroupInfo(groupIdList);
                            JPushMsgObserverManager.getInstance().setUpdateGroup(true);
                        }

                        @Override
                        public void onError(String msg) {
                            // A failed table write still refreshes the IM flags, but does not
                            // raise the JPush update flag.
                            getIMGroupInfo(groupIdList);
                        }
                    });
                }
            }

            @Override
            protected void renderError(String error) throws Exception {
            }

            @Override
            public String encodeResult(String result) {
                // The raw response text goes through replaceToArray before render receives it;
                // addGroupInfo uses replaceToObj for its single-group reply.
                return replaceToArray(result);
            }
        }, ExtraParam.createExtraParam("获取群列表(含群成员)"));
    }

    /**
     * 获取群消息免打扰标记
     *
     * @param list
     */
    private void getIMGroupInfo(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Asks the IM SDK for all groups in one call. An error or a null result list is ignored,
        // and no change notice is sent.
        V2TIMManager.getGroupManager().getGroupsInfo(list, new V2TIMSendCallback<List<V2TIMGroupInfoResult>>() {
            // groupCount is the number of results expected and count is the number answered so
            // far; both are reset on each onSuccess.
            private int groupCount = 0;
            private int count = 0;

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> notifyList) {
                if (notifyList != null) {
                    // A result counts as answered when its table write succeeds or fails, or when
                    // the group lookup itself failed.
                    groupCount = notifyList.size();
                    count = 0;
                    for (int i = 0; i < notifyList.size(); i++) {
                        V2TIMGroupInfoResult v2TIMGroupInfoResult = notifyList.get(i);
                        // A result code of 0 means the SDK returned this group's info. For any
                        // other code the group is counted as done without a write.
                        if (v2TIMGroupInfoResult.getResultCode() == 0) {
                            String groupId = ChatAppUtils.getRealId(v2TIMGroupInfoResult.getGroupInfo().getGroupID());
                            // Any receive option other than 0 is stored as no-disturb on.
                            boolean noDisturb = v2TIMGroupInfoResult.getGroupInfo().getRecvOpt() != 0;
                            ChatDBUtil.getInstance().getGroupTabManager().setGroupNoDisturb(groupId, noDisturb, new InsertOrUpdateCallBack() {
                                @Override
                                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                                    count++;
                                    checkNotify();
                                }

                                @Override
                                public void onError(String msg) {
                                    count++;
                                    checkNotify();
                                }
                            });
                        } else {
                            count++;
                            checkNotify();
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i) {
            }

            // Notifies once, when count reaches groupCount. For example, with 3 results, whichever
            // of the three answers comes last sends the notice. An empty result list never
            // notifies.
            private void checkNotify() {
                if (count == groupCount) {
                    ChatMsgObserverManager.getInstance().notifyChatGroupInfoChange();
                }
            }
        });
    }

    /**
     * 根据id获取单个群组信息
     *
     * @param groupId
     */
    public void addGroupInfo(String groupId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getGroupByIdUrl(), map, new ChatExceptionHttpCallback<GroupCreateResult>() {
            @Override
            protected void render(GroupCreateResult result) throws Exception {
                // On a non-"10000" result the server's msg is shown as a toast and nothing is
                // written. On success the group is written, and observers are told only if the
                // write succeeded.
                if ("10000".equals(result.getResult())) {
                    GroupCreateResult.Data data = result.getData();
                    ChatBaseParams params = new ChatBaseParams(data.getUserGroupType(),
                            data.getUserGroupName(), data.getPhoto(), "" + data.getId(), true);
                    params.setCreateUserId(data.getCreateUserId());
                    params.setGroup(true);

                    ChatDBUtil.getInstance().getGroupTabManager().addOrUpdateChatGroup(params, "", false, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                            ChatMsgObserverManager.getInstance().notifyChatGroupInfoChange();
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                } else {
                    ChatToastUtils.showShort(result.getMsg());
                }

            }

            @Override
            protected void renderError(String error) throws Exception {

            }

            @Override
            public String encodeResult(String result) {
                return replaceToObj(result);
            }
        }, ExtraParam.createExtraParam("获取单个群组信息"));
    }
}
