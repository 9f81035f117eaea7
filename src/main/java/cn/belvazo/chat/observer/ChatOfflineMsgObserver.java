package cn.belvazo.chat.observer;

/**
 * 某个会话的离线消息已拉取并保存
 */
public interface ChatOfflineMsgObserver {

    /**
     * @param userId  会话id（单聊为用户id，群聊为群id）
     * @param isGroup 是否群聊
     */
    void onAddOfflineMsg(String userId, boolean isGroup);
}
