package cn.belvazo.chat.observer;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.utils.ChatAppUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天消息事件管理器：聊天列表、聊天页面等注册观察者，消息库和发送流程在这里通知。
 * 回调总在主线程：在主线程时直接调用，否则 post 到主线程 handler。
 */
public class ChatMsgObserverManager {

    private static volatile ChatMsgObserverManager instance;

    private List<ChatMsgObserver> observerList = new CopyOnWriteArrayList<>();
    private List<ChatOfflineMsgObserver> offlineObserverList = new CopyOnWriteArrayList<>();
    private List<ChatSendMsgObserver> sendMsgObserverList = new CopyOnWriteArrayList<>();
    private List<ChatUnreadCountObserver> unreadCountObserverList = new CopyOnWriteArrayList<>();
    private List<DeleteUserObserver> deleteUserObserverList = new CopyOnWriteArrayList<>();
    private List<MsgDraftObserver> draftObserverList = new CopyOnWriteArrayList<>();
    private List<UserRemarkObserver> remarkObserverList = new CopyOnWriteArrayList<>();

    private ChatMsgObserverManager() {

    }

    public static ChatMsgObserverManager getInstance() {
        if (instance == null) {
            synchronized (ChatMsgObserverManager.class) {
                if (instance == null) {
                    instance = new ChatMsgObserverManager();
                }
            }
        }
        return instance;
    }

    public void addObserver(ChatMsgObserver observer) {
        if (observer != null) {
            observerList.add(observer);
        }
    }

    public void removeObserver(ChatMsgObserver observer) {
        if (observer != null && observerList.contains(observer)) {
            observerList.remove(observer);
        }
    }

    public void addOfflineObserver(ChatOfflineMsgObserver observer) {
        if (observer != null) {
            offlineObserverList.add(observer);
        }
    }

    public void removeOfflineObserver(ChatOfflineMsgObserver observer) {
        if (observer != null && offlineObserverList.contains(observer)) {
            offlineObserverList.remove(observer);
        }
    }

    public void addSendMsgObserver(ChatSendMsgObserver observer) {
        if (observer != null) {
            sendMsgObserverList.add(observer);
        }
    }

    public void removeSendMsgObserver(ChatSendMsgObserver observer) {
        if (observer != null && sendMsgObserverList.contains(observer)) {
            sendMsgObserverList.remove(observer);
        }
    }

    public void addUnreadCountMsgObserver(ChatUnreadCountObserver observer) {
        if (observer != null) {
            unreadCountObserverList.add(observer);
        }
    }

    public void removeUnreadCountMsgObserver(ChatUnreadCountObserver observer) {
        if (observer != null && unreadCountObserverList.contains(observer)) {
            unreadCountObserverList.remove(observer);
        }
    }

    public void addDeleteUserObserver(DeleteUserObserver observer) {
        if (observer != null) {
            deleteUserObserverList.add(observer);
        }
    }

    public void removeDeleteUserObserver(DeleteUserObserver observer) {
        if (observer != null && deleteUserObserverList.contains(observer)) {
            deleteUserObserverList.remove(observer);
        }
    }

    public void addDraftObserver(MsgDraftObserver observer) {
        if (observer != null) {
            draftObserverList.add(observer);
        }
    }

    public void removeDraftObserver(MsgDraftObserver observer) {
        if (observer != null && draftObserverList.contains(observer)) {
            draftObserverList.remove(observer);
        }
    }

    public void addRemarkObserver(UserRemarkObserver observer) {
        if (observer != null) {
            remarkObserverList.add(observer);
        }
    }

    public void removeRemarkObserver(UserRemarkObserver observer) {
        if (observer != null && remarkObserverList.contains(observer)) {
            remarkObserverList.remove(observer);
        }
    }

    /**
     * 添加新的消息
     */
    public void notifyAddNewMsg(final ChatMsgEntity entity) {
        for (final ChatMsgObserver observer : observerList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onAddNewMsg(entity);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onAddNewMsg(entity);
                        }
                    });
                }
            }
        }
    }

    /**
     * 添加了离线消息
     */
    public void notifyAddOfflineMsg() {
        for (final ChatMsgObserver observer : observerList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onAddOfflineMsg();
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onAddOfflineMsg();
                        }
                    });
                }
            }
        }
    }

    /**
     * 某条消息状态变更
     */
    public void notifyChatMsgChange(final ChatMsgEntity entity) {
        for (final ChatMsgObserver observer : observerList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onChatMsgChange(entity);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onChatMsgChange(entity);
                        }
                    });
                }
            }
        }
    }

    /**
     * 会话信息变更
     */
    public void notifyChatUserInfoChange() {
        for (final ChatMsgObserver observer : observerList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onChatUserInfoChange();
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onChatUserInfoChange();
                        }
                    });
                }
            }
        }
    }

    /**
     * 群聊信息变更
     */
    public void notifyChatGroupInfoChange() {
        for (final ChatMsgObserver observer : observerList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onChatGroupInfoChange();
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onChatGroupInfoChange();
                        }
                    });
                }
            }
        }
    }

    /**
     * 某个会话的离线消息已保存
     */
    public void notifyUpdateOfflineMsg(final String userId, final boolean isGroup) {
        for (final ChatOfflineMsgObserver observer : offlineObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onAddOfflineMsg(userId, isGroup);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onAddOfflineMsg(userId, isGroup);
                        }
                    });
                }
            }
        }
    }

    /**
     * 开始发送
     */
    public void notifyOnSendMsg(final ChatBaseParams params, final ChatMsgEntity entity, final boolean isResend) {
        for (final ChatSendMsgObserver observer : sendMsgObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onSendMsg(params, entity, isResend);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onSendMsg(params, entity, isResend);
                        }
                    });
                }
            }
        }
    }

    /**
     * 发送结果
     */
    public void notifyOnSendResult(final ChatBaseParams params, final ChatMsgEntity entity, final boolean isResend, final boolean isSuccess) {
        for (final ChatSendMsgObserver observer : sendMsgObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onSendResult(params, entity, isResend, isSuccess);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onSendResult(params, entity, isResend, isSuccess);
                        }
                    });
                }
            }
        }
    }

    /**
     * 发送前请求失败
     */
    public void notifyOnRequestSendError(final ChatBaseParams params, final ChatMsgEntity entity, final boolean isResend, final String errorMsg) {
        for (final ChatSendMsgObserver observer : sendMsgObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onRequestError(params, entity, isResend, errorMsg);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onRequestError(params, entity, isResend, errorMsg);
                        }
                    });
                }
            }
        }
    }

    /**
     * 打开了新的聊天页面
     */
    public void notifyOnNewChatActivityOpen() {
        for (final ChatSendMsgObserver observer : sendMsgObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onNewChatActivityOpen();
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onNewChatActivityOpen();
                        }
                    });
                }
            }
        }
    }

    /**
     * 收到新消息
     */
    public void notifyReceiverNewMsg() {
        for (final ChatUnreadCountObserver observer : unreadCountObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onReceiverNewMsg();
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onReceiverNewMsg();
                        }
                    });
                }
            }
        }
    }

    /**
     * 清除了部分未读数
     */
    public void notifyClearSomeUnreadCount() {
        for (final ChatUnreadCountObserver observer : unreadCountObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onClearSomeUnreadCount();
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onClearSomeUnreadCount();
                        }
                    });
                }
            }
        }
    }

    /**
     * 删除会话
     */
    public void notifyDeleteUser(final String userId) {
        for (final DeleteUserObserver observer : deleteUserObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onDeleteUser(userId);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onDeleteUser(userId);
                        }
                    });
                }
            }
        }
    }

    /**
     * 退出或解散群
     */
    public void notifyDeleteGroup(final String userId, final String groupId) {
        for (final DeleteUserObserver observer : deleteUserObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onDeleteGroup(userId, groupId);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onDeleteGroup(userId, groupId);
                        }
                    });
                }
            }
        }
    }

    /**
     * 草稿变更
     */
    public void notifyDraftChange(final String userId, final String draft, final boolean isGroup) {
        for (final MsgDraftObserver observer : draftObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onDraftChange(userId, draft, isGroup);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onDraftChange(userId, draft, isGroup);
                        }
                    });
                }
            }
        }
    }

    /**
     * 备注变更
     */
    public void notifyUserRemarkChange(final String userId, final String remark, final boolean isGroup) {
        for (final UserRemarkObserver observer : remarkObserverList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onRemarkChange(userId, remark, isGroup);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onRemarkChange(userId, remark, isGroup);
                        }
                    });
                }
            }
        }
    }
}
