/*
 * Contract for a chat-history page holding items of type T. It receives count statistics, list
 * data, search text and a keyword reset.
 */
package cn.belvazo.chat.interfaces;

import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;

import java.util.List;

public interface IChatHistoryPage<T> {
    /**
     * 设置统计数据
     */
    void onPageSelected(ChatHistoryCountBean chatHistoryCountBean);

    /**
     * 设置列表数据
     */
    void setListData(List<T> list);


    /**
     * 搜索
     */
    void search(String content);

    /**
     * 清除搜索的关键字 刷新列表
     */
    void clearSearchKeyword();
}
