/*
 * Listener that receives one chat list entry for a user.
 */
package cn.belvazo.chat.interfaces;

import cn.belvazo.chat.bean.ChatListBean;

public interface GetPersonInfoListener {
    void onGetUserInfo(ChatListBean chatListBean);
}
