/*
 * Collects one search's results for the message center: message groups of
 * MessageCenterSearchBean.DataBean plus chat history counts, sales chats and chat groups from the
 * chat library. Each list starts as an empty ArrayList, so a fresh object never returns null, but
 * a setter given null stores null.
 */
package com.brarinor.znzf.bean;

import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.bean.ChatGroupInfo;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterSearchListBean {

    private List<MessageCenterSearchBean.DataBean> data = new ArrayList<>();
    private List<ChatHistoryCountBean> chatCountBeanList = new ArrayList<>();
    private List<ChatListBean> chatSalesList = new ArrayList<>();
    private List<ChatGroupInfo> chatGroupList = new ArrayList<>();

    /**
     * Getters return the held list itself, so adding to it fills this bean directly. Setters
     * replace the stored reference.
     */
    public List<ChatHistoryCountBean> getChatCountBeanList() {
        return chatCountBeanList;
    }

    public void setChatCountBeanList(List<ChatHistoryCountBean> chatCountBeanList) {
        this.chatCountBeanList = chatCountBeanList;
    }

    public List<ChatListBean> getChatSalesList() {
        return chatSalesList;
    }

    public void setChatSalesList(List<ChatListBean> chatSalesList) {
        this.chatSalesList = chatSalesList;
    }

    public List<ChatGroupInfo> getChatGroupList() {
        return chatGroupList;
    }

    public void setChatGroupList(List<ChatGroupInfo> chatGroupList) {
        this.chatGroupList = chatGroupList;
    }

    public List<MessageCenterSearchBean.DataBean> getData() {
        return data;
    }

    public void setData(List<MessageCenterSearchBean.DataBean> data) {
        this.data = data;
    }
}
