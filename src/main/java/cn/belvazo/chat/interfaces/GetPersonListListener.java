/*
 * Listener receiving a list of chat list entries in one callback.
 */
package cn.belvazo.chat.interfaces;

import cn.belvazo.chat.bean.ChatListBean;

import java.util.List;

public interface GetPersonListListener {
    void onResult(List<ChatListBean> list);
}
