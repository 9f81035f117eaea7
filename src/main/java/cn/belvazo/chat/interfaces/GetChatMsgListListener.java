/*
 * Listener given a list of chat messages with a time value, plus a separate offline message count.
 */
package cn.belvazo.chat.interfaces;

import cn.belvazo.chat.bean.ChatMsgEntity;

import java.util.List;

public interface GetChatMsgListListener {

    /**
     * 客户端请求虚拟数据以及服务端请求真实数据以后都会调用这个方法
     * @param list
     */
    void onResult(List<ChatMsgEntity> list,long time);

    /**
     * 返回一个消息个数
     * @param offlineTotal
     */
    void getTotalMsg(int offlineTotal);
}
