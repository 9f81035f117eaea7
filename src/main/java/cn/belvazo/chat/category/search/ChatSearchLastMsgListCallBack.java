/*
 * Callback that receives the single SearchLastMsgListInfo produced by
 * ChatSearchUtils.searchLastMsgList.
 */
package cn.belvazo.chat.category.search;

import cn.belvazo.chat.category.search.bean.SearchLastMsgListInfo;

public interface ChatSearchLastMsgListCallBack {
    void onResult(SearchLastMsgListInfo bean);
}
