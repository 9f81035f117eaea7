package cn.belvazo.chat.observer;

import cn.belvazo.chat.bean.ChatMsgEntity;

/**
 * 用于聊天页面 通知 数据变更
 */

public interface ChatMsgObserver {

    /**
     * 添加新的消息
     *
     * @param message 新消息
     */
    void onAddNewMsg(ChatMsgEntity message);

    /**
     * 添加离线消息
     */
    void onAddOfflineMsg();

    /**
     * 更新某条消息状态，发送成功或者失败了
     * @param message
     */
    void onChatMsgChange(ChatMsgEntity message);

    /**
     * 有会话更改，用于更新界面
     */
    void onChatUserInfoChange();

    /**
     * 粉丝改变后群聊天信息变更
     */
    void onChatGroupInfoChange();


}
