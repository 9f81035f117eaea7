/*
 * Holds four strings for one group row: photo, group name, last message and group id, each with a
 * plain getter and setter and null until set.
 */
package cn.belvazo.chat.category.search.bean;

public class ChatGroupInfo {

    private String photo;
    private String groupName;
    private String lastMsg;
    /**
     * Stored as a string, with no format check.
     */
    private String groupId;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
