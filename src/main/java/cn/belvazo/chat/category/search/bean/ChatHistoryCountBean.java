/*
 * Holds eleven fields for one chat entry (ids, names, photo, last message, a count, a group flag
 * and a search key) with plain accessors; it implements Serializable, so instances can pass
 * through Java serialization.
 */
package cn.belvazo.chat.category.search.bean;

import java.io.Serializable;

public class ChatHistoryCountBean implements Serializable {

    private String photo;
    /**
     * Primitive fields start at their defaults (group false, count 0, lastMsgId 0), so an unset
     * entry reads as a non-group chat with a zero count rather than as missing.
     */
    private boolean group;
    private int count;
    private String id;
    private String chatName;
    private String remark;
    private String lastMsg;
    private long lastMsgId;
    private String type;
    private String searchKey;
    /**
     * showName is stored independently; nothing here derives it from chatName or remark, so
     * whoever fills this bean has to set it explicitly.
     */
    private String showName;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
