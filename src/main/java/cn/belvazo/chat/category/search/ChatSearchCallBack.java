/*
 * Callback that receives the list of ChatHistoryCountBean entries matched by a search.
 */
package cn.belvazo.chat.category.search;

import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;

import java.util.List;

public interface  ChatSearchCallBack {
    void onResult(List<ChatHistoryCountBean> list);
}
