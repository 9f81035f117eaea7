package cn.belvazo.chat.observer;

import cn.belvazo.chat.bean.ChatMsgEntity;

/**
 * 图片消息宽高更新，ChatEventObserverManager 在主线程回调
 */
public interface ChatPicObserver {

    /**
     * 图片消息的宽高已更新
     */
    void onWHUpdate(ChatMsgEntity msgEntity);
}
