package cn.belvazo.chat.interfaces;

/**
 * 根据日期获取消息
 */

public interface GetChatMsgInDateCallback {
    /**
     * 根据日期从服务端获取消息列表成功
     * @param previousPageLastTime 上一页最后一条消息的时间
     */
    void onResult(long previousPageLastTime);


}
