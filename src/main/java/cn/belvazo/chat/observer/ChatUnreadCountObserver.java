package cn.belvazo.chat.observer;

/**
 * 未读消息数变化
 */
public interface ChatUnreadCountObserver {

    /**
     * 收到新消息
     */
    void onReceiverNewMsg();

    /**
     * 部分未读数被清除
     */
    void onClearSomeUnreadCount();
}
