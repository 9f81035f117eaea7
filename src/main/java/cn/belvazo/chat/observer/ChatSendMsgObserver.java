package cn.belvazo.chat.observer;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatMsgEntity;

/**
 * 发送消息的过程回调
 */
public interface ChatSendMsgObserver {

    /**
     * 开始发送消息
     */
    void onSendMsg(ChatBaseParams baseParams, ChatMsgEntity msgEntity, boolean isResend);

    /**
     * 发送结束
     */
    void onSendResult(ChatBaseParams baseParams, ChatMsgEntity msgEntity, boolean isResend, boolean sendSuccess);

    /**
     * 发送前的请求失败
     */
    void onRequestError(ChatBaseParams baseParams, ChatMsgEntity msgEntity, boolean isResend, String errorMsg);

    /**
     * 打开了新的聊天页面
     */
    void onNewChatActivityOpen();
}
