/*
 * Callback that receives a single combined ChatSearchAllInfo once a keyword search finishes.
 */
package cn.belvazo.chat.category.search;

import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;

public interface ChatSearchAllCallBack {
    void onResult(ChatSearchAllInfo bean);
}
