/*
 * Abstract facade through which a host app drives the chat SDK. Its lifecycle, message and sign
 * methods are abstract, and getInstance returns the ChatSDKManagerImpl singleton. The base class
 * keeps three pieces of shared session state: the user's sign id, the page config and the list
 * swipe config. getChatPageConfig returns whatever was stored, which is null until
 * setChatPageConfig is called, so the config must be set before any chat page reads it.
 */
package cn.belvazo.sdk;

import android.app.Application;

import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.interfaces.ChatConfig;
import cn.belvazo.chat.utils.ChatListSwipeConfig;
import cn.belvazo.tim.SignResult;
import cn.belvazo.utils.AppBaseParams;

public abstract class ChatSDKManager {

    /**
     * Starts as an empty string rather than null, so getUserSignId gives a non-null value before
     * any sign id is set.
     */
    protected String signId = "";

    protected ChatPageConfig chatPageConfig;

    protected ChatListSwipeConfig chatListSwipeConfig;

    /**
     * 接口回调方法
     */
    //启动app
    public abstract void init(Application app, ChatConfig chatConfig, AppBaseParams baseParams, boolean skipFlag);
    //用户登录成功
    public abstract void onLoginSuccess(ChatUserInfo authInfo);
    //用户退出
    public abstract void onLoginOut();
    //是否是前台应用
    public abstract void onShowNotification(boolean show);
    //签名过期回调
    public abstract void onSignExpired();
    //收到消息
    public abstract void onReceiveMsg(String msg);

    //获取离线消息完成
    public abstract void getOfflineMsg();

    //发送消息
    public abstract void sendMsg(String peer, String msg);

    //更新消息
    public abstract void updateMsg(ChatMsgEntity chatMsgEntity, String pp);

    /**
     * 接口调用方法
     */
    //获取签名
    public abstract void getSign(ChatManagerCallback<SignResult.Data> callback);
    
    /**
     * Static factory that always returns the same ChatSDKManagerImpl singleton.
     */
    public static ChatSDKManager getInstance() {
        return ChatSDKManagerImpl.getInstance();
    }

    public void setUserSignId(String signId) {
        this.signId = signId;
    }

    public String getUserSignId() {
        return signId;
    }

    public ChatPageConfig getChatPageConfig() {
        return chatPageConfig;
    }

    public void setChatPageConfig(ChatPageConfig chatPageConfig) {
        this.chatPageConfig = chatPageConfig;
    }

    public ChatListSwipeConfig getChatListSwipeConfig() {
        // With no config stored, each call returns a fresh default ChatListSwipeConfig. Callers
        // never get null, but changes made to that default object are not kept.
        return chatListSwipeConfig == null ? new ChatListSwipeConfig() : chatListSwipeConfig;
    }

    public void setChatListSwipeConfig(ChatListSwipeConfig chatListSwipeConfig) {
        this.chatListSwipeConfig = chatListSwipeConfig;
    }
}
