/*
 * Fetches recent message history for each conversation from the Tencent IM SDK and stores it in
 * the local chat database. syncOfflineMsg uses the shared request and updating flags so that only
 * one pass runs at a time, and runs that pass on a pool thread. SyncUserManager merges the users
 * held in the local sync table with the IM conversations that have unread messages.
 * IMOfflineMsgManager then walks that list one user at a time, giving each to a SingleMsgManager.
 * The SingleMsgManager pages through history, stores the parsed messages, may show one
 * notification, and saves the newest server message id for the next pass. Each user's IM unread
 * state is then marked read.
 */
package cn.belvazo.tim.offlineMsg;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.interfaces.GetBooleanListener;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.interfaces.GetSyncUserListListener;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.jpush.ChatNotificationUtil;
import cn.belvazo.jpush.MsgParseResult;
import cn.belvazo.jpush.MsgParseUtils;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatThreadManager;
import cn.belvazo.utils.ChatTopActivityUtil;
import cn.belvazo.utils.ChatUserInfoUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMOfflineMsgUtil {

    /**
     * Set when a sync is requested while a pass is running, so that the finishing pass starts one
     * more; cleared when a pass starts.
     */
    private boolean request = false;
    /**
     * Counts the requests made since the last pass began; it is used only in the waiting log line
     * and is reset to 0 when a pass starts.
     */
    private int requestCode = 0;
    /**
     * True from the start of a pass until IMOfflineMsgManager reports its last user done; it
     * changes only while this object's monitor is held.
     */
    private boolean updating = false;

    private static volatile IMOfflineMsgUtil instance;

    private IMOfflineMsgUtil() {}

    /**
     * Double-checked lazy singleton; the volatile field stops another thread from seeing a partly
     * built instance.
     */
    public static IMOfflineMsgUtil getInstance() {
        if (instance == null) {
            synchronized (IMOfflineMsgUtil.class) {
                if (instance == null) {
                    instance = new IMOfflineMsgUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Coalesces calls: if three calls arrive during a running pass, request ends up true and
     * requestCode 3, and when the pass ends exactly one more pass runs, not three.
     */
    public synchronized void syncOfflineMsg() {
        requestCode++;
        this.request = true;
        if (updating) {
            ChatLogUtils.e("等待中,请求次数" + requestCode);
            return;
        }
        requestCode = 0;
        updating = true;
        this.request = false;

        // The pass runs on a pool thread and continues through chained SDK and database callbacks,
        // so this method returns at once.
        ChatThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                getChatList();
            }
        });
    }

    private void getChatList() {
        new SyncUserManager() {
            @Override
            public void onResult(List<SyncUser> syncUserList) {
                new IMOfflineMsgManager(syncUserList) {
                    @Override
                    public void onResult() {
                        // This takes the same lock as syncOfflineMsg, so a request arriving around
                        // the end of a pass is either seen here or starts a pass of its own.
                        synchronized (IMOfflineMsgUtil.this) {
                            updating = false;
                            if (request) {
                                syncOfflineMsg();
                            }
                        }
                    }
                }.start();
            }
        }.get();
    }

    /**
     * Syncs a single user without touching updating or request, so it can run alongside a full
     * pass; a null callback is allowed.
     */
    public void syncUsrMsg(SyncUser syncUser, final GetOfflineMsgCallback callback) {
        List<SyncUser> userList = new ArrayList<>();
        userList.add(syncUser);
        new IMOfflineMsgManager(userList) {
            @Override
            public void onResult() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }.start();
    }

    /**
     * Handles its list strictly in order: each SingleMsgManager's onFinish advances index and
     * calls get again, and onResult fires once index passes the end, or at once for a null list.
     */
    private abstract class IMOfflineMsgManager {
        private List<SyncUser> syncUserList;
        private int index = 0;

        public IMOfflineMsgManager(List<SyncUser> syncUserList) {
            this.syncUserList = syncUserList;
        }

        public void start() {
            get();
        }

        private void next() {
            index++;
            get();
        }

        private void get() {
            if (syncUserList == null) {
                onResult();
                return;
            }
            if (syncUserList != null && index < syncUserList.size()) {
                SyncUser syncUser = syncUserList.get(index);

                // 如果离线消息未开启，则只获取群聊的离线消息
                boolean isOpenOfflineMsg = ChatSDKManager
                        .getInstance()
                        .getChatPageConfig() != null ?
                        ChatSDKManager.getInstance().getChatPageConfig().syncUserOfflineMsg() : true;
                // A missing chat page config counts as enabled; a skipped user gets neither a
                // fetch nor a mark-as-read.
                if (!isOpenOfflineMsg && !syncUser.isGroup()) {
                    next();
                    return;
                }

                // next() runs before clearUnreadMsg, so the current user is marked read only after
                // the following user's fetch has started, or after onResult when it was the last
                // user.
                new SingleMsgManager(syncUser) {
                    @Override
                    public void onFinish(SyncUser syncUser) {
                        // 获取完成,继续获取下一个
                        next();
                        // 清除未读
                        clearUnreadMsg(syncUser);
                    }
                }.get();
                return;
            }
            // Index is past the end, so every user has been handled.
            onResult();
        }
        /**
         * An id without an underscore gets the app prefix ("123" becomes getRealPrefix() + "123"),
         * while an id that already contains one is used as is; the mark-read results are ignored.
         */
        public void clearUnreadMsg(SyncUser syncUser) {
            final String id = syncUser.getId();
            if (ChatStringUtils.isNotTrimEmpty(id)) {
                String imId = id;
                if (id.indexOf("_") < 0) {
                    imId = ChatAppUtils.getRealPrefix() + id;
                }
                if (syncUser.isGroup()) {
                    V2TIMManager.getMessageManager().markGroupMessageAsRead(imId, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                } else {
                    V2TIMManager.getMessageManager().markC2CMessageAsRead(imId, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                }
            }
        }

        public abstract void onResult();
    }

    /**
     * 获取到红点的用户列表
     */
    private abstract class SyncUserManager {
        /**
         * Null until the IM lookup answers; check waits on this.
         */
        private List<V2TIMConversation> conversationList = null;
        /**
         * Null until the database lookup answers; check waits on this.
         */
        private List<SyncUser> syncUserList = null;

        /**
         * Starts both lookups without waiting; whichever answers second finds both lists non-null
         * in check and builds the result. A null answer becomes an empty list so that check can
         * still complete.
         */
        public void get() {
            // 获取IM会话列表，判断是否有未读消息
            new IMConversation() {
                @Override
                protected void onResult(List<V2TIMConversation> list) {
                    conversationList = new ArrayList<>();
                    if (list != null) {
                        conversationList.addAll(list);
                    }
                    check();
                }
            }.start();

            ChatDBUtil.getInstance().getChatIMOfflineMsgManager().getList(new GetSyncUserListListener() {
                @Override
                public void onResult(List<SyncUser> list) {
                    syncUserList = new ArrayList<>();
                    if (list != null) {
                        syncUserList.addAll(list);
                    }
                    check();
                }
            });
        }

        private void check() {
            if (syncUserList == null || conversationList == null) {
                return;
            }
            Map<String, SyncUser> map = new HashMap<>();
            for (SyncUser syncUser : syncUserList) {
                // Keys combine type and id, such as "true_42" for group 42 and "false_42" for user
                // 42, so a group and a user with the same id stay apart.
                map.put(syncUser.isGroup() + "_" + syncUser.getId(), syncUser);
            }
            for (V2TIMConversation data : conversationList) {
                // Only group and one-to-one conversations are merged. A stored entry takes the IM
                // unread count and display name; an unknown one becomes a new SyncUser with no
                // lastMsgId, so it is fetched by unread count.
                if (data.getType() == V2TIMConversation.V2TIM_GROUP || data.getType() == V2TIMConversation.V2TIM_C2C) {
                    boolean isGroup = data.getType() == V2TIMConversation.V2TIM_GROUP;
                    String id = isGroup ? data.getGroupID() : data.getUserID();

                    final String key = isGroup + "_" + id;
                    SyncUser syncUser = map.get(key);
                    if (syncUser == null) {
                        map.put(key, new SyncUser(id, isGroup, data.getUnreadCount())
                                .setName(data.getShowName()));
                    } else {
                        syncUser.setUnReadCount(data.getUnreadCount());
                        syncUser.setName(data.getShowName());
                    }
                }
            }

            // Order follows HashMap iteration, so users are not handled in any defined order.
            List<SyncUser> list = new ArrayList<>();
            for (Map.Entry<String, SyncUser> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
            onResult(list);
        }

        public abstract void onResult(List<SyncUser> list);
    }

    /**
     * Pages through the IM conversation list 100 at a time and keeps only conversations with
     * unread messages.
     */
    private abstract class IMConversation {

        long index = 0;
        int pageCount = 100;
        List<V2TIMConversation> resultList = new ArrayList<>();

        public void start() {
            getConversationList();
        }

        private void getConversationList() {
            V2TIMManager.getConversationManager().getConversationList(index, pageCount, new V2TIMValueCallback<V2TIMConversationResult>() {
                private final String TAG = "获取会话列表_____";
                @Override
                public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                    if (v2TIMConversationResult != null && v2TIMConversationResult.getConversationList() != null) {
                        for (V2TIMConversation data : v2TIMConversationResult.getConversationList()) {
                            if (data.getUnreadCount() > 0) {
                                resultList.add(data);
                            }
                        }
                        // nextSeq is the offset for the next page; recursion continues until the
                        // SDK reports the list finished.
                        index = v2TIMConversationResult.getNextSeq();
                        if (!v2TIMConversationResult.isFinished()) {
                            getConversationList();
                            return;
                        }
                    }
                    // Also reached when the result or its list is null, which ends paging with
                    // whatever was gathered.
                    onResult(resultList);
                }

                @Override
                public void onError(int code, String desc) {
                    ChatLogUtils.e(TAG + "失败");
                    // Conversations gathered from earlier pages are still returned, so the sync
                    // goes on with a partial list.
                    onResult(resultList);
                }
            });
        }

        protected abstract void onResult(List<V2TIMConversation> list);
    }


    /**
     * 获取单独消息
     */
    private abstract class SingleMsgManager {
        private SyncUser syncUser;

        // 需要的长度
        private final int defaultCount = 20;
        // 实际的长度
        private int pageCount = defaultCount;
        // 标记点
        private V2TIMMessage lastMsg = null;
        // 是否不校验是否完成,默认校验,只有那些群里自定义消息需要将其设置为不校验
        // 需要过滤掉本地登陆用户消息，所以获取到的未读数目不准
        private boolean accurateCheck = true;
        /**
         * Becomes true once a fetched message's server id equals the user's lastMsgId.
         */
        private boolean hasLastMsgId = false;
        /**
         * Number of messages collected before the lastMsgId match in mixed mode; it is only
         * logged.
         */
        private int getByIdCount;
        /**
         * Messages counted toward the unread target; reset to 0 when mixed mode begins.
         */
        private int syncTotalCount = 0;
        // 最新消息，用于更新；例如【预览】
        private MsgParseResult newMsgInfo = null;
        /**
         * Every message stored for this user so far, across all pages.
         */
        private List<MsgParseResult> allDataList = new ArrayList<>();
        // 是否是第一条通知
        private boolean isFirstNotice;
        // 是否输出日志
        private boolean showLog = true;

        public SingleMsgManager(SyncUser syncUser) {
            this.syncUser = syncUser;
        }

        /** 混合模式，同时适用于IM离线消息 */
        private boolean switchToCount() {
            // Mixed mode: lastMsgId has been found and the user wants more data, so from then on
            // messages are counted against the unread target as in count mode.
            return syncUser.isMoreData() && hasLastMsgId;
        }

        /**
         * True only while still searching for lastMsgId.
         */
        private boolean checkGetById() {
            return isGetById() && !switchToCount();
        }

        /**
         * syncUser中有 lastMsgId 优先根据 lastMsgId 获取最新消息
         */
        public void get() {
            // There are two modes. With a lastMsgId, history is paged back until that message is
            // found; without moreData the loop stops on it, so it and older messages are not
            // stored again. Without a lastMsgId, messages are collected until as many from other
            // users as unreadCount have been counted.
            V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> data) {
                    if (data != null) {
                        List<MsgParseResult> showMsg = new ArrayList<>();
                        MsgParseResult resultBean;
                        for (int i = 0; i < data.size(); i++) {
                            V2TIMMessage v2TIMMessage = data.get(i);
                            final V2TIMCustomElem result = v2TIMMessage.getCustomElem();
                            if (result != null) {
                                try {
                                    if (result.getData() != null) {
                                        // Only custom elements are parsed; messages of any other
                                        // element type are neither stored nor counted.
                                        resultBean = MsgParseUtils.parseMsg(new String(result.getData(), "UTF-8"));
                                        if (resultBean != null && resultBean.getEntity() != null) {

                                            boolean discard = MsgParseUtils.discardMsg(resultBean);

                                            // 有消息id的获取一次即可(同时适用于IM离线消息)
                                            // 切换混合模式,同时适用于IM离线消息
                                            if (checkGetById()) {
                                                // On a match with moreData, mixed mode starts.
                                                // getByIdCount records the messages already
                                                // collected, and the target becomes getMoreCount(),
                                                // which is 20. The matching message itself is then
                                                // kept and counted. Without moreData, the break
                                                // leaves it out.
                                                if (syncUser.getLastMsgId().equals(resultBean.getEntity().getServerMsgId())) {
                                                    hasLastMsgId = true;
                                                    // 如果是从消息ID获取，但是没有更多记录，则可以直接跳出
                                                    // 且消息忽略
                                                    if (syncUser.isMoreData()) {
                                                        getByIdCount = allDataList.size() + showMsg.size();
                                                        syncTotalCount = 0;
                                                        syncUser.setUnReadCount(syncUser.getMoreCount());
                                                    } else {
                                                        break;
                                                    }
                                                }
                                            }

                                            if (!discard) {
                                                showMsg.add(resultBean);
                                            }
                                            // 记录最新一条消息id前，判断消息类型
                                            if (!discard && newMsgInfo == null) {
                                                newMsgInfo = resultBean;
                                            }

                                            // 首条非本端用户发送的计数消息
                                            if (!discard && !isFirstNotice && !resultBean.isMine() && !ChatAppUtils.isNotCountMsgType(resultBean.getMsgType())) {
                                                // Only one notification is shown per user for each
                                                // fetch.
                                                isFirstNotice = true;
                                                // 显示一条通知
                                                showNotification(resultBean);
                                            }


                                            // 非根据ID获取时,只统计非本端用户发送的消息(避免重复计数),混合模式下全部统计
                                            if (!checkGetById() && !resultBean.isMine() || switchToCount()) {
                                                syncTotalCount++;
                                                // 需要校验时,数量已满足则跳出
                                                if (accurateCheck && !canNext()) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // 添加数据到数据库中
                        if (ChatAppUtils.isNotEmptyList(showMsg)) {
                            // Each page's kept messages are stored as soon as the page is
                            // processed, not at the end.
                            allDataList.addAll(showMsg);
                            addMsgList(showMsg, syncUser.getId(), syncUser.isGroup());
                        }

                        // accurateCheck stays true here, so any page that reaches the target ends
                        // the fetch.
                        if ((checkGetById() || accurateCheck) && !canNext()) {
                            setResult();
                            return;
                        }

                        if (data.size() > 0) {
                            // The page's last message anchors the next history request. A page
                            // shorter than pageCount means history ran out, so the fetch ends even
                            // if the target was not reached.
                            lastMsg = data.get(data.size() - 1);
                            if (data.size() == pageCount && canNext()) {
                                get();
                            } else {
                                setResult();
                            }
                        } else {
                            setResult();
                        }
                        return;
                    }
                    // A null message list ends the fetch.
                    setResult();
                }

                @Override
                public void onError(int code, String desc) {
                    // An error ends the fetch with whatever earlier pages stored; the user still
                    // gets onFinish.
                    setResult();
                }
            };
            // A target already met, such as unreadCount 0 in count mode, ends the fetch without
            // any request.
            if (syncUser.isGroup() && canNext()) {
                V2TIMManager.getMessageManager().getGroupHistoryMessageList(getIMId(), pageCount, lastMsg, callback);
            } else if (!syncUser.isGroup() && canNext()) {
                V2TIMManager.getMessageManager().getC2CHistoryMessageList(getIMId(), pageCount, lastMsg, callback);
            } else {
                setResult();
            }
        }

        /**
         * Applies the same prefix rule as clearUnreadMsg.
         */
        private String getIMId() {
            String imId = syncUser.getId();
            if (imId.indexOf("_") < 0) {
                imId = ChatAppUtils.getRealPrefix() + imId;
            }
            return imId;
        }

        /**
         * By id, continues until the match is found; otherwise continues while the counted
         * messages are fewer than unreadCount.
         */
        private boolean canNext() {
            if (checkGetById()) {
                return !hasLastMsgId;
            }
            return syncTotalCount < syncUser.getUnReadCount();
        }

        private boolean isGetById() {
            return ChatStringUtils.isNotTrimEmpty(syncUser.getLastMsgId());
        }

        private void setResult() {
            // onFinish runs first, so the next user starts before this one's newest server id is
            // saved. Nothing is saved when no message was kept.
            onFinish(syncUser);

            // 最终获取到消息最后一条消息
            if (newMsgInfo != null) {
                // 更新同步拉取消息的items表
                syncUser.setLastMsgId(newMsgInfo.getEntity().getServerMsgId());
                ChatDBUtil.getInstance().getChatIMOfflineMsgManager().addNewInfo(syncUser, null);
            }

            showLog();
        }

        /**
         * Logs the mode used, the number of messages fetched and, in mixed mode, how that split
         * between the id search and the extra messages.
         */
        private void showLog() {
            if (!showLog) {
                return;
            }

            String str = "获取结果：";
            String id = syncUser.isGroup() ? "群组：" : "用户：";
            str += id + syncUser.getName() + "   通过：";
            str += (isGetById() ? "历史记录，msgId=" + syncUser.getLastMsgId() : "未读数,count=" + syncUser.getUnReadCount())
                    + "获取数据 ";
            str += " 获取到数量=" + allDataList.size();
            if (isGetById() && syncUser.isMoreData()) {
                str += "\n当前为混合模式,其中通过ID获取数量为：" + getByIdCount;
                str += "\n加载额外数量成功数为：" + syncTotalCount;
            }
            ChatLogUtils.e(str);
            ChatLogUtils.e("具体结果" + syncUser.getName() + " 获取到的详情:" + allDataList.size() + "______" + new Gson().toJson(allDataList));
        }
        /**
         * 首条新消息提醒
         */
        private synchronized void showNotification(final MsgParseResult msgParseResult) {
            // Notifies only when the local message table does not already hold this server id. It
            // also skips messages the current user sent, uncounted message types, and chats open
            // on screen. A group or person record with noDisturb 1 suppresses the notification,
            // but onShowNotification still runs with that flag once the earlier checks pass.
            if (msgParseResult == null) {
                return;
            }
            // 检查消息是否已经存在，存在则不主动提醒(避免重复消息)
            ChatDBUtil.getInstance().getChatMsgTabManager().checkMsg(msgParseResult.getParams().getUserId(),
                    msgParseResult.getParams().isGroup(), msgParseResult.getEntity().getServerMsgId(), null,
                    new GetBooleanListener() {
                        @Override
                        public void onResult(boolean result) {
                            if (!result) {
                                final ChatMsgEntity entity = msgParseResult.getEntity();
                                final ChatBaseParams params = msgParseResult.getParams();

                                final GetPersonInfoListener listener = new GetPersonInfoListener() {
                                    @Override
                                    public void onGetUserInfo(ChatListBean data) {

                                        if (data != null) {
                                            // The record's remark is copied into params before
                                            // they are passed to the notification.
                                            params.remark = data.getRemark();
                                        }

                                        // 自己发的群聊消息
                                        boolean isTodoMsg = params.isGroup() && entity.getFromId().equals(ChatUserInfoUtils.getUserId());
                                        // 自己发的单聊消息
                                        boolean isUserMsg = !params.isGroup() && params.getUserId().equals(ChatUserInfoUtils.getUserId());
                                        if (isTodoMsg || isUserMsg) {
                                            return;
                                        }

                                        // 不计数的消息类型不通知
                                        if (ChatAppUtils.isNotCountMsgType(entity.getMsgType())) {
                                            return;
                                        }
                                        // 单聊对象为本人则不显示
                                        if (!params.isGroup() && ChatUserInfoUtils.isMine(params.getUserId())) {
                                            return;
                                        }
                                        // 判断当前页面的id是否为本条通知id
                                        if (ChatTopActivityUtil.getInstance().isOpenCurrentUserChat(params.getUserId(), params.isGroup())) {
                                            return;
                                        }

                                        // 非免打扰通知到用户
                                        boolean isNonRemind = data != null && data.getNoDisturb() == 1;
                                        if (!isNonRemind) {
                                            ChatNotificationUtil.showNotification(IHKChatApplication.getContext(), params, entity, msgParseResult.getGroupUserParam());
                                        } else {
                                            ChatLogUtils.e("用户打开了免打扰");
                                        }
                                        ChatSDKManager.getInstance().onShowNotification(isNonRemind);
                                    }
                                };

                                // Group conversations look up the group record and one-to-one
                                // conversations the person record, both by the params user id.
                                if (entity.isGroup()) {
                                    ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(params.getUserId(), listener);
                                } else {
                                    ChatDBUtil.getInstance().getPersonTabManager().getUserInfoById(params.getUserId(), listener);
                                }
                            }
                        }
            });
        }
        /**
         * Null results and null entities are dropped. Observers are told of the update under the
         * real id whether the insert succeeds or fails.
         */
        private synchronized void addMsgList(List<MsgParseResult> parseResults, final String userId, final boolean isGroup) {
            if (parseResults != null && parseResults.size() > 0) {
                List<ChatMsgEntity> entities = new ArrayList<>();
                for (int i = 0; i < parseResults.size(); i++) {
                    if (parseResults.get(i) != null && parseResults.get(i).getEntity() != null) {
                        entities.add(parseResults.get(i).getEntity());
                    }
                }
                ChatDBUtil.getInstance().getChatMsgTabManager().addOfflineMsgList(entities, new InsertOrUpdateCallBack() {
                    @Override
                    public void onExecuteResult(List<InsertOrUpdateInfo> result) {
                        ChatMsgObserverManager.getInstance().notifyUpdateOfflineMsg(ChatAppUtils.getRealId(userId), isGroup);
                    }
                    @Override
                    public void onError(String msg) {
                        ChatMsgObserverManager.getInstance().notifyUpdateOfflineMsg(ChatAppUtils.getRealId(userId), isGroup);
                    }
                });
            }
        }

        public abstract void onFinish(SyncUser syncUser);
    }
}
