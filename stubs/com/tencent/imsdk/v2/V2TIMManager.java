// Stand-in for Tencent Cloud IM SDK (V2TIM API): entry point of a small IM that keeps everything inside the
// process. One user is logged in at a time; messages, conversations, unread counts and group receive options are
// kept per user id for the life of the process, and a message to the logged-in user reaches its listeners.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return offlinePushManager;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        return V2TIMStore.get().init(sdkAppID, listener);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        V2TIMStore.get().login(userID, userSig, callback);
    }

    public void logout(V2TIMCallback callback) {
        V2TIMStore.get().logout(callback);
    }

    public String getLoginUser() {
        return V2TIMStore.get().loginUser;
    }

    public int getLoginStatus() {
        return V2TIMStore.get().loginStatus;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        V2TIMStore.get().addSimpleMsgListener(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        V2TIMStore.get().removeSimpleMsgListener(listener);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        V2TIMStore.get().groupListener = listener;
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = messageManager.createTextMessage(text);
        return V2TIMStore.get().send(msg, userID, null, false, callback);
    }

    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = messageManager.createCustomMessage(customData);
        return V2TIMStore.get().send(msg, userID, null, false, callback);
    }
}
