/*
 * Describes one group membership change: the group id, the affected member, the id of the user who
 * made the change, and an action string.
 */
package cn.belvazo.chat.bean;

public class GroupUserEventInfo {
    private String groupId;
    private MemberListBean user;
    private String operateUserId;
    private String action;//"new":加入，“delete”：移除

    /**
     * Stores the arguments as given, without checking action against the two values its comment
     * names.
     */
    public GroupUserEventInfo(String groupId, MemberListBean user, String operateUserId, String action) {
        this.groupId = groupId;
        this.user = user;
        this.operateUserId = operateUserId;
        this.action = action;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public GroupUserEventInfo() {

    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public MemberListBean getUser() {
        return user;
    }

    public void setUser(MemberListBean user) {
        this.user = user;
    }

    public String getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(String operateUserId) {
        this.operateUserId = operateUserId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
