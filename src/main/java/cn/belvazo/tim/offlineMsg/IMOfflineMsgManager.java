/*
 * Fetches and stores offline messages for one page of conversations. getOfflineMsg walks the list
 * one entry at a time and skips C2C and other types. For each group it runs an OfflineMsgManager
 * that pages through history 20 messages at a time until it has counted as many incoming messages
 * as the unread count. Each page's custom-element payloads are parsed, and the kept results are
 * written to the message table. The first countable incoming message may raise a notification.
 * When a conversation finishes, the next one starts and this one's unread count is cleared. After
 * the last entry, the caller's callback fires.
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
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.jpush.ChatNotificationUtil;
import cn.belvazo.jpush.MsgParseResult;
import cn.belvazo.jpush.MsgParseUtils;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatTopActivityUtil;
import cn.belvazo.utils.ChatUserInfoUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * im消息管理
 */
public class IMOfflineMsgManager {

    private static volatile IMOfflineMsgManager instance = null;

    public static IMOfflineMsgManager getInstance() {
        if (instance == null) {
            synchronized (IMOfflineMsgManager.class) {
                if (instance == null) {
                    instance = new IMOfflineMsgManager();
                }
            }
        }
        return instance;
    }

    private IMOfflineMsgManager() {
    }

    /**
     * 获取离线消息
     *
     * @param conversationList 会话列表
     * @param callback         获取离线消息结果回调
     */
    public void getOfflineMsg(List<V2TIMConversation> conversationList, GetOfflineMsgCallback callback) {
        // Each call gets its own walker and cursor, so several lists can be processed at once. The
        // callback fires once, after the last entry.
        new Conversation(conversationList, callback).start();
    }

    /**
     * 清除未读数
     *
     * @param isGroup         是否群聊
     * @param conversation_id 会话id
     */
    public void clearUnreadMsg(boolean isGroup, String conversation_id) {
        // Blank ids are ignored. An id without an underscore gets the real prefix prepended, so
        // "123" becomes that prefix followed by "123". Ids that already contain "_" are used
        // unchanged. The SDK's results are ignored.
        if (ChatStringUtils.isNotTrimEmpty(conversation_id)) {
            if (conversation_id.indexOf("_") < 0) {
                conversation_id = ChatAppUtils.getRealPrefix() + conversation_id;
            }
            if (isGroup) {
                V2TIMManager.getMessageManager().markGroupMessageAsRead(conversation_id, new V2TIMCallback() {

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            } else {
                V2TIMManager.getMessageManager().markC2CMessageAsRead(conversation_id, new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }

    /**
     * 开始同步离线消息
     */
    public void syncOfflineMsg() {
        // Sync goes through IMConversationManager so that overlapping calls collapse into one
        // follow-up pass.
        IMConversationManager.getInstance().requestMsg();
    }

    /**
     * 获取会话列表消息管理器
     */
    private class Conversation {

        private List<V2TIMConversation> conversationList;
        private GetOfflineMsgCallback callback;
        /**
         * Cursor into conversationList. It only moves forward through next().
         */
        private int index = 0;

        public Conversation(List<V2TIMConversation> conversationList, GetOfflineMsgCallback callback) {
            this.conversationList = conversationList;
            this.callback = callback;
        }

        public void start() {
            getMsg();
        }

        /**
         * Skipped entries call next() directly on the same stack, so a long run of skipped entries
         * nests that many calls.
         */
        private void next() {
            this.index = index + 1;
            getMsg();
        }

        private void getMsg() {
            if (conversationList != null && index < conversationList.size()) {
                V2TIMConversation data = conversationList.get(index);
                if (data.getType() != V2TIMConversation.V2TIM_GROUP && data.getType() != V2TIMConversation.V2TIM_C2C) {
                    next();
                    return;
                }
                // After these two checks only group conversations remain, so isGroup is true from
                // here on and getGroupID is the id used.
                if (data.getType() == V2TIMConversation.V2TIM_C2C) {//私聊不处理
                    next();
                    return;
                }
                boolean isGroup = data.getType() == V2TIMConversation.V2TIM_GROUP;
                // The unread count becomes the target. A count of 0 makes get() finish at once
                // without any SDK request.
                int count = data.getUnreadCount();
                new OfflineMsgManager(isGroup ? data.getGroupID() : data.getUserID(), isGroup, count) {
                    @Override
                    public void onFinish(boolean isGroup, String id) {
                        // The next conversation is started before this one's unread count is
                        // cleared.
                        next();
                        clearUnreadMsg(isGroup, id);
                    }
                }.get();
            } else {
                // A null or fully consumed list reports completion here, including an empty list
                // on the very first call.
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }
    }

    /**
     * 离线消息管理器
     */
    private abstract class OfflineMsgManager {

        /**
         * pageCount is the history page size. A page that comes back full means more messages may
         * follow.
         */
        private final int defaultCount = 20;
        private int maxCount = 0;
        private int pageCount = defaultCount;
        /**
         * Paging anchor for the SDK. null requests the first page, and after each page it holds
         * the page's last message.
         */
        private V2TIMMessage lastMsg = null;
        /**
         * Counts incoming, non-discarded messages across all pages and is compared with maxCount.
         */
        private int currentCount;
        private String id;
        private boolean isGroup;
        /**
         * The flag and sendPush together limit each conversation to at most one notification
         * attempt.
         */
        private boolean isFirstNotice = false;
        private MsgParseResult sendPush;
        private boolean insert;
        private boolean showLog = false;
        /**
         * When true, fetching stops as soon as currentCount reaches maxCount, even in the middle
         * of a page.
         */
        private boolean accurateCheck = true;

        public OfflineMsgManager(String id, boolean isGroup, int count) {
            this.id = id;
            this.isGroup = isGroup;
            this.maxCount = count;
            // The constructor turns logging of non-custom messages on, overriding the field
            // default.
            showLog = true;
        }

        public OfflineMsgManager setShowLog(boolean show) {
            showLog = show;
            return this;
        }

        /**
         * Requests one page and handles it in the callback. The callback calls get() again for a
         * further page or calls setResult, so every path ends in exactly one onFinish.
         */
        public void get() {

            String log = "——" + id + "获取历史消息 消息类型：";

            V2TIMValueCallback callback = new V2TIMValueCallback<List<V2TIMMessage>>() {

                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    if (v2TIMMessages != null) {
                        List<MsgParseResult> list = new ArrayList<>();//解析结果集合
                        for (int i = 0; i < v2TIMMessages.size(); i++) {
                            V2TIMMessage timMessage = v2TIMMessages.get(i);
                            V2TIMCustomElem customElem = timMessage.getCustomElem();
                            try {
                                if (customElem != null && customElem.getData() != null) {
                                    // Only custom-element payloads are parsed, as UTF-8 text.
                                    // Because Java always supports UTF-8, the catch below is
                                    // effectively never reached.
                                    MsgParseResult result = MsgParseUtils.parseMsg(new String(customElem.getData(), "UTF-8"));
                                    if (result != null && !MsgParseUtils.discardMsg(result)) {//加入结果集合
                                        list.add(result);
                                        // The first kept message in fetch order that is not the
                                        // user's own and has a counted type triggers the
                                        // notification check.
                                        if (!isFirstNotice && !result.isMine() && !ChatAppUtils.isNotCountMsgType(result.getMsgType())) {//第一条消息
                                            isFirstNotice = true;
                                            sendPush = result;
                                            showNotification(sendPush);//显示通知
                                        }
                                        // Own messages are stored but not counted. Example:
                                        // maxCount 3, and incoming messages at positions 0, 2 and
                                        // 5 of a 20-message page. The loop breaks after position
                                        // 5, and the other 14 messages are neither parsed nor
                                        // stored.
                                        if (!result.isMine()) {
                                            currentCount++;
                                            if (accurateCheck) {//准确判断数量
                                                if (currentCount >= maxCount) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {//其他消息
                                    if (showLog) {
                                        ChatLogUtils.e(log + "其他消息——" + new Gson().toJson(timMessage));
                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // Whatever was parsed is stored before the stop checks, so a page cut
                        // short by the break is still saved.
                        if (ChatAppUtils.isNotEmptyList(list)) {
                            addMsgList(list, id, isGroup);//添加消息到数据库
                        }
                        // After the break above this check is true and ends the conversation, so
                        // lastMsg is never set from a partly read page.
                        if (accurateCheck) {//准确判断数量
                            if (currentCount >= maxCount) {
                                setResult();
                                return;
                            }
                        }
                        if (v2TIMMessages.size() > 0) {//有消息
                            lastMsg = v2TIMMessages.get(v2TIMMessages.size() - 1);//获取最后一个消息
                            // Only a full page of 20 leads to another request. For example, a page
                            // of 12 means history is exhausted.
                            if (v2TIMMessages.size() == pageCount) {//获取下一页
                                get();
                            } else {//完成
                                setResult();
                            }
                        } else {//完成
                            setResult();
                        }
                    } else {//完成
                        setResult();
                    }

                }

                @Override
                public void onError(int code, String desc) {
                    // An SDK error ends this conversation; messages stored from earlier pages stay
                    // stored.
                    setResult();
                }
            };
            // This guard applies to every page, including recursive calls. It stops once the
            // target is reached or when id is null.
            if (isGroup && id != null && currentCount < maxCount) {
                V2TIMManager.getMessageManager().getGroupHistoryMessageList(id, pageCount, lastMsg, callback);
            } else if (!isGroup && id != null && currentCount < maxCount) {
                V2TIMManager.getMessageManager().getC2CHistoryMessageList(id, pageCount, lastMsg, callback);
            } else {
                setResult();
            }
        }

        public abstract void onFinish(boolean isGroup, String id);

        private void setResult() {
            onFinish(isGroup, id);
        }

        /**
         * Notifies only for a message whose server id is not yet in the local message table. It
         * first loads the contact or group record for the remark and the do-not-disturb flag.
         */
        private synchronized void showNotification(MsgParseResult sendPush) {
            if (sendPush == null) {
                return;
            }
            ChatDBUtil.getInstance().getChatMsgTabManager()
                    .checkMsg(sendPush.getParams().getUserId(), sendPush.getParams().isGroup(), sendPush.getEntity().getServerMsgId(), null,
                            new GetBooleanListener() {
                                @Override
                                public void onResult(boolean isExist) {
                                    if (!isExist) {
                                        ChatMsgEntity chatMsgBean = sendPush.getEntity();
                                        ChatBaseParams baseParams = sendPush.getParams();
                                        GetPersonInfoListener getPersonInfoListener = new GetPersonInfoListener() {
                                            @Override
                                            public void onGetUserInfo(ChatListBean mChatListBean) {
                                                if (mChatListBean != null) {
                                                    baseParams.remark = mChatListBean.getRemark();
                                                }

                                                // && binds tighter than ||, so this reads: a group
                                                // message sent by the current user, or a C2C chat
                                                // whose peer is the current user.
                                                if (baseParams.isGroup() && chatMsgBean.getFromId().equals(ChatUserInfoUtils.getUserId())
                                                        || !baseParams.isGroup() && baseParams.getUserId().equals(ChatUserInfoUtils.getUserId())
                                                ) {
                                                    return;
                                                }
                                                if (ChatAppUtils.isNotCountMsgType(chatMsgBean.getMsgType())) {
                                                    return;
                                                }
                                                if (!baseParams.isGroup()) {
                                                    if (ChatUserInfoUtils.isMine(baseParams.getUserId())) {
                                                        return;
                                                    }
                                                }
                                                // No notification when that chat is already open.
                                                if (!ChatTopActivityUtil.getInstance()
                                                        .isOpenCurrentUserChat(baseParams.getUserId(), baseParams.isGroup())) {//未打开
                                                    // A missing record counts as not muted. Muted chats
                                                    // get no system notification, but the SDK listener
                                                    // is still told, with the mute flag.
                                                    boolean isNoDisturb = mChatListBean != null && mChatListBean.getNoDisturb() == 1;
                                                    if (!isNoDisturb) {
                                                        ChatNotificationUtil.showNotification(IHKChatApplication.getContext()
                                                                , baseParams, chatMsgBean
                                                                , sendPush.getGroupUserParam());
                                                    } else {
                                                        ChatLogUtils.e("用户打开了免打扰");
                                                    }
                                                    ChatSDKManager.getInstance().onShowNotification(isNoDisturb);
                                                }
                                            }
                                        };
                                        if (chatMsgBean.isGroup()) {//群组
                                            ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(baseParams.getUserId(), getPersonInfoListener);
                                        } else {//个人
                                            ChatDBUtil.getInstance().getPersonTabManager().getUserInfoById(baseParams.getUserId(), getPersonInfoListener);
                                        }
                                    }
                                }
                            });
        }

        /**
         * Entries with a null entity are dropped. Observers are notified with the real id of the
         * conversation whether the insert succeeds or fails.
         */
        private synchronized void addMsgList(List<MsgParseResult> list, String id, boolean isGroup) {
            if (list != null && list.size() > 0) {
                List<ChatMsgEntity> listEntity = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && list.get(i).getEntity() != null) {//实体类不为空
                        listEntity.add(list.get(i).getEntity());
                    }
                }
                ChatDBUtil.getInstance().getChatMsgTabManager().addOfflineMsgList(listEntity, new InsertOrUpdateCallBack() {
                    @Override
                    public void onExecuteResult(List<InsertOrUpdateInfo> executedResult) {
                        ChatMsgObserverManager.getInstance().notifyUpdateOfflineMsg(ChatAppUtils.getRealId(id), isGroup);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ChatMsgObserverManager.getInstance().notifyUpdateOfflineMsg(ChatAppUtils.getRealId(id), isGroup);
                    }
                });
            }
        }

    }
}
