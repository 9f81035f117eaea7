/*
 * Holds the result of a recent-contact message search: one ChatListBean in searchBean, and every
 * matched entry in searchResult.
 */
package cn.belvazo.chat.category.search.bean;

import cn.belvazo.chat.bean.ChatListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchLastMsgListInfo implements Serializable {

    /**
     * Null until setSearchBean is called, unlike searchResult, which starts as an empty list.
     */
    private ChatListBean searchBean;
    //所有匹配到的结果
    private List<ChatListBean> searchResult = new ArrayList<>();

    public ChatListBean getSearchBean() {
        return searchBean;
    }

    public void setSearchBean(ChatListBean searchBean) {
        this.searchBean = searchBean;
    }

    public List<ChatListBean> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<ChatListBean> searchResult) {
        this.searchResult = searchResult;
    }

}
