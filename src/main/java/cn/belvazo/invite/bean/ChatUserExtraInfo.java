/*
 * Holds a user id with two int values, inviteType and isTop, taken as given by the constructor and
 * changeable through setters. Nothing checks their range.
 */
package cn.belvazo.invite.bean;

public class ChatUserExtraInfo {

    private String userId;
    private int inviteType;
    private int isTop;

    public ChatUserExtraInfo(String userId, int inviteType, int isTop) {
        this.userId = userId;
        this.inviteType = inviteType;
        this.isTop = isTop;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
}
