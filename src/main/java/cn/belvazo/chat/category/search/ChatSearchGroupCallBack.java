/*
 * Callback that receives the list of ChatGroupInfo entries matched by a group search.
 */
package cn.belvazo.chat.category.search;

import cn.belvazo.chat.category.search.bean.ChatGroupInfo;

import java.util.List;

public interface ChatSearchGroupCallBack {
    void onResult(List<ChatGroupInfo> searchGroupList);
}
