// Stand-in for Tencent Cloud IM SDK (V2TIM API): the one process-wide store behind the in-process IM stand-in.
// Keeps per user id the conversations (messages oldest first, unread count), per group the messages, the members
// seen and each member's receive option, and tells the listeners of the logged-in user. Answers come on the main
// thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class V2TIMStore {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMStore store = new V2TIMStore();

    static V2TIMStore get() {
        return store;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<V2TIMAdvancedMsgListener> advancedMsgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    volatile V2TIMGroupListener groupListener;
    volatile V2TIMConversationListener conversationListener;
    private volatile V2TIMSDKListener sdkListener;
    private boolean initialized;

    volatile String loginUser;
    volatile int loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;

    /** owner user id -> conversation key -> conversation */
    private final Map<String, Map<String, Conv>> conversations = new HashMap<>();
    private final Map<String, List<V2TIMMessage>> groupMessages = new HashMap<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    /** group id -> user id -> receive option */
    private final Map<String, Map<String, Integer>> groupRecvOpts = new HashMap<>();
    private final Map<String, V2TIMOfflinePushConfig> pushConfigs = new HashMap<>();
    private long seq;

    private static class Conv {
        int type;
        String peer;
        List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        V2TIMMessage last;
        long lastSeq;
    }

    private V2TIMStore() {
    }

    // ---- set up and login ----

    synchronized boolean init(int sdkAppID, V2TIMSDKListener listener) {
        initialized = true;
        sdkListener = listener;
        // Reports connecting and connected back to back without any network step, whereas the SDK
        // reports success only once it reaches its servers.
        post(() -> {
            V2TIMSDKListener l = sdkListener;
            if (l != null) {
                l.onConnecting();
                // everything is in this process, so the connection is up at once
                l.onConnectSuccess();
            }
        });
        return true;
    }

    synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
            return;
        }
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        if (userID.equals(loginUser) && loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            post(() -> {
                if (callback != null) callback.onSuccess();
            });
            return;
        }
        loginUser = userID;
        loginStatus = V2TIMManager.V2TIM_STATUS_LOGINING;
        post(() -> {
            long total;
            synchronized (V2TIMStore.this) {
                if (!userID.equals(loginUser)) {
                    if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "login was replaced");
                    return;
                }
                loginStatus = V2TIMManager.V2TIM_STATUS_LOGINED;
                total = totalUnread(userID);
            }
            if (callback != null) callback.onSuccess();
            V2TIMConversationListener l = conversationListener;
            if (l != null) {
                // Sync start and finish fire together with nothing fetched, since the
                // conversations are already in memory from earlier sends in this process.
                l.onSyncServerStart();
                l.onSyncServerFinish();
                l.onTotalUnreadMessageCountChanged(total);
            }
        });
    }

    synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
        post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    synchronized void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (!checkLogin(callback)) return;
        if (config == null) {
            fail(callback, ERR_INVALID_PARAMETERS, "config is null");
            return;
        }
        pushConfigs.put(loginUser, config);
        post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !advancedMsgListeners.contains(listener)) advancedMsgListeners.add(listener);
    }

    void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        advancedMsgListeners.remove(listener);
    }

    void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) simpleMsgListeners.add(listener);
    }

    void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    // ---- messages ----

    synchronized String send(V2TIMMessage msg, String receiver, String groupID, boolean onlineUserOnly,
                             V2TIMValueCallback<V2TIMMessage> callback) {
        if (!initialized) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
            return null;
        }
        if (!checkLogin(callback)) return null;
        boolean isGroup = !TextUtils.isEmpty(groupID);
        if (msg == null || (!isGroup && TextUtils.isEmpty(receiver))) {
            fail(callback, ERR_INVALID_PARAMETERS, "message or receiver is empty");
            return null;
        }
        String sender = loginUser;
        seq++;
        msg.msgID = "msg-" + seq + "-" + System.currentTimeMillis();
        msg.sender = sender;
        msg.timestamp = System.currentTimeMillis() / 1000;
        List<Conv> changed = new ArrayList<>();
        List<Conv> added = new ArrayList<>();
        boolean toLoginUser = false;
        if (isGroup) {
            msg.groupID = groupID;
            msg.userID = null;
            List<V2TIMMessage> list = groupMessages.get(groupID);
            if (list == null) {
                list = new ArrayList<>();
                groupMessages.put(groupID, list);
            }
            list.add(msg);
            members(groupID).add(sender);
            // Only users this store has seen for the group get a conversation update: senders, and
            // users who set a receive option or asked for group info. The SDK instead reaches
            // every member of the group.
            for (String member : members(groupID)) {
                if (!member.equals(sender) && recvOpt(groupID, member) == V2TIMGroupInfo.V2TIM_GROUP_NOT_RECEIVE_MESSAGE) {
                    continue;
                }
                boolean isNew = conv(member, V2TIMConversation.V2TIM_GROUP, groupID, false) == null;
                Conv conv = conv(member, V2TIMConversation.V2TIM_GROUP, groupID, true);
                conv.messages = list;
                conv.last = msg;
                conv.lastSeq = seq;
                if (!member.equals(sender)) conv.unread++;
                if (member.equals(loginUser)) (isNew ? added : changed).add(conv);
            }
        } else {
            msg.userID = receiver;
            msg.groupID = null;
            boolean isNew = conv(sender, V2TIMConversation.V2TIM_C2C, receiver, false) == null;
            Conv own = conv(sender, V2TIMConversation.V2TIM_C2C, receiver, true);
            own.messages.add(msg);
            own.last = msg;
            own.lastSeq = seq;
            (isNew ? added : changed).add(own);
            toLoginUser = receiver.equals(loginUser);
            // onlineUserOnly is read as "only to the logged-in user", since at most one user is
            // logged in per process. With it set and any other receiver, the receiver gets no copy
            // and the message is not kept for them.
            if (!receiver.equals(sender) && (!onlineUserOnly || toLoginUser)) {
                Conv peer = conv(receiver, V2TIMConversation.V2TIM_C2C, sender, true);
                peer.messages.add(msg);
                peer.last = msg;
                peer.lastSeq = seq;
                peer.unread++;
            }
        }
        List<V2TIMConversation> addedList = snapshots(added);
        List<V2TIMConversation> changedList = snapshots(changed);
        long total = totalUnread(loginUser);
        // Only one-to-one messages whose receiver is the logged-in user reach the message
        // listeners. Group messages are never passed to onRecvNewMessage here, while the SDK
        // delivers them.
        boolean deliver = toLoginUser;
        post(() -> {
            if (callback != null) {
                // Progress is reported once, as 100, just before success.
                if (callback instanceof V2TIMSendCallback) ((V2TIMSendCallback<V2TIMMessage>) callback).onProgress(100);
                callback.onSuccess(msg);
            }
            if (deliver) deliver(msg);
            V2TIMConversationListener l = conversationListener;
            if (l != null) {
                if (!addedList.isEmpty()) l.onNewConversation(addedList);
                if (!changedList.isEmpty()) l.onConversationChanged(changedList);
                l.onTotalUnreadMessageCountChanged(total);
            }
        });
        return msg.msgID;
    }

    /** Runs on the main thread: tells the message listeners of a message that reached the logged-in user. */
    private void deliver(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener l : advancedMsgListeners) {
            l.onRecvNewMessage(msg);
        }
        V2TIMUserInfo sender = new V2TIMUserInfo();
        sender.userID = msg.sender;
        for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
            if (msg.textElem != null) {
                l.onRecvC2CTextMessage(msg.msgID, sender, msg.textElem.getText());
            } else if (msg.customElem != null) {
                l.onRecvC2CCustomMessage(msg.msgID, sender, msg.customElem.getData());
            }
        }
    }

    /** Newest first, older than lastMsg (from the newest when lastMsg is null). */
    synchronized void getHistory(boolean isGroup, String id, int count, V2TIMMessage lastMsg,
                                 V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (!checkLogin(callback)) return;
        if (TextUtils.isEmpty(id) || count <= 0) {
            fail(callback, ERR_INVALID_PARAMETERS, "id is empty or count <= 0");
            return;
        }
        List<V2TIMMessage> source;
        if (isGroup) {
            source = groupMessages.get(id);
        } else {
            Conv conv = conv(loginUser, V2TIMConversation.V2TIM_C2C, id, false);
            source = conv == null ? null : conv.messages;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        if (source != null) {
            int from = source.size() - 1;
            if (lastMsg != null) {
                from = -1;
                for (int i = source.size() - 1; i >= 0; i--) {
                    V2TIMMessage m = source.get(i);
                    if (m == lastMsg || (m.msgID != null && m.msgID.equals(lastMsg.msgID))) {
                        from = i - 1;
                        break;
                    }
                }
            }
            for (int i = from; i >= 0 && result.size() < count; i--) {
                result.add(source.get(i));
            }
        }
        post(() -> {
            if (callback != null) callback.onSuccess(result);
        });
    }

    synchronized void markAsRead(boolean isGroup, String id, V2TIMCallback callback) {
        if (!checkLogin(callback)) return;
        if (TextUtils.isEmpty(id)) {
            fail(callback, ERR_INVALID_PARAMETERS, "id is empty");
            return;
        }
        Conv conv = conv(loginUser, isGroup ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, id, false);
        boolean changed = conv != null && conv.unread > 0;
        if (changed) conv.unread = 0;
        List<V2TIMConversation> changedList = changed ? snapshots(Collections.singletonList(conv)) : null;
        long total = totalUnread(loginUser);
        post(() -> {
            if (callback != null) callback.onSuccess();
            V2TIMConversationListener l = conversationListener;
            if (changedList != null && l != null) {
                l.onConversationChanged(changedList);
                l.onTotalUnreadMessageCountChanged(total);
            }
        });
    }

    // ---- conversations ----

    synchronized void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (!checkLogin(callback)) return;
        if (count <= 0 || nextSeq < 0) {
            fail(callback, ERR_INVALID_PARAMETERS, "count <= 0 or nextSeq < 0");
            return;
        }
        List<Conv> all = new ArrayList<>();
        Map<String, Conv> own = conversations.get(loginUser);
        if (own != null) {
            for (Conv conv : own.values()) {
                if (conv.last != null) all.add(conv);
            }
        }
        Collections.sort(all, new Comparator<Conv>() {
            @Override
            public int compare(Conv a, Conv b) {
                return Long.compare(b.lastSeq, a.lastSeq);
            }
        });
        // nextSeq is taken as a position in this newest-first list. For example, with 5
        // conversations, nextSeq 3 and count 10 give from 3 and to 5, so two entries are returned,
        // nextSeq becomes 5 and finished is true.
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        V2TIMConversationResult result = new V2TIMConversationResult();
        result.conversationList = snapshots(all.subList(from, to));
        result.nextSeq = to;
        result.finished = to >= all.size();
        post(() -> {
            if (callback != null) callback.onSuccess(result);
        });
    }

    // ---- groups ----

    synchronized void setGroupReceiveOpt(String groupID, int opt, V2TIMCallback callback) {
        if (!checkLogin(callback)) return;
        if (TextUtils.isEmpty(groupID) || opt < 0 || opt > 2) {
            fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty or opt is not 0, 1 or 2");
            return;
        }
        members(groupID).add(loginUser);
        Map<String, Integer> opts = groupRecvOpts.get(groupID);
        if (opts == null) {
            opts = new HashMap<>();
            groupRecvOpts.put(groupID, opts);
        }
        opts.put(loginUser, opt);
        post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    synchronized void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (!checkLogin(callback)) return;
        if (groupIDList == null || groupIDList.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "groupIDList is empty");
            return;
        }
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String groupID : groupIDList) {
            V2TIMGroupInfoResult result = new V2TIMGroupInfoResult();
            if (TextUtils.isEmpty(groupID)) {
                result.resultCode = ERR_INVALID_PARAMETERS;
                result.resultMessage = "groupID is empty";
            } else {
                // the group list comes from the app server, so a user who asks for a group counts as its member
                members(groupID).add(loginUser);
                // groupName is never set, so it stays null, unlike the SDK, which returns the
                // group's name.
                V2TIMGroupInfo info = new V2TIMGroupInfo();
                info.groupID = groupID;
                info.recvOpt = recvOpt(groupID, loginUser);
                result.groupInfo = info;
            }
            results.add(result);
        }
        post(() -> {
            if (callback != null) callback.onSuccess(results);
        });
    }

    // ---- helpers (called with the lock held) ----

    private Set<String> members(String groupID) {
        Set<String> set = groupMembers.get(groupID);
        if (set == null) {
            set = new LinkedHashSet<>();
            groupMembers.put(groupID, set);
        }
        return set;
    }

    private int recvOpt(String groupID, String userID) {
        Map<String, Integer> opts = groupRecvOpts.get(groupID);
        Integer opt = opts == null ? null : opts.get(userID);
        return opt == null ? V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE : opt;
    }

    private Conv conv(String owner, int type, String peer, boolean create) {
        Map<String, Conv> own = conversations.get(owner);
        if (own == null) {
            if (!create) return null;
            own = new HashMap<>();
            conversations.put(owner, own);
        }
        String key = (type == V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_") + peer;
        Conv conv = own.get(key);
        if (conv == null && create) {
            conv = new Conv();
            conv.type = type;
            conv.peer = peer;
            own.put(key, conv);
        }
        return conv;
    }

    private long totalUnread(String owner) {
        long total = 0;
        Map<String, Conv> own = owner == null ? null : conversations.get(owner);
        if (own != null) {
            for (Conv conv : own.values()) total += conv.unread;
        }
        return total;
    }

    private List<V2TIMConversation> snapshots(List<Conv> list) {
        List<V2TIMConversation> result = new ArrayList<>();
        for (Conv conv : list) {
            V2TIMConversation c = new V2TIMConversation();
            c.type = conv.type;
            if (conv.type == V2TIMConversation.V2TIM_GROUP) {
                c.groupID = conv.peer;
            } else {
                c.userID = conv.peer;
            }
            // The peer id doubles as the shown name, and no nickname or group name is looked up.
            c.showName = conv.peer;
            c.unreadCount = conv.unread;
            c.lastMessage = conv.last;
            result.add(c);
        }
        return result;
    }

    private boolean checkLogin(Object callback) {
        if (loginUser == null || loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return false;
        }
        return true;
    }

    private void fail(Object callback, int code, String desc) {
        post(() -> {
            if (callback instanceof V2TIMCallback) {
                ((V2TIMCallback) callback).onError(code, desc);
            } else if (callback instanceof V2TIMValueCallback) {
                ((V2TIMValueCallback<?>) callback).onError(code, desc);
            }
        });
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
