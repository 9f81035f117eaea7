/*
 * Holds the combined result of a keyword search as three separate lists: message counts, sales
 * contacts and groups. Each list starts empty, so a consumer can read any of them without a null
 * check unless a setter was given null. Each setter stores the caller's list reference itself, so
 * later changes the caller makes to that list show through here.
 */
package cn.belvazo.chat.category.search.bean;

import cn.belvazo.chat.bean.ChatListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatSearchAllInfo implements Serializable {

    private List<ChatHistoryCountBean> chatCountBeanList = new ArrayList<>();


    /** 销售 */
    private List<ChatListBean> chatSalesList = new ArrayList<>();

    private List<ChatGroupInfo> chatGroupList = new ArrayList<>();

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


}
