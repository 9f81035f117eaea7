/*
 * Holds the same three values as ChatUserExtraInfo, but as Strings. The constructor takes userId
 * first and then inviteType and isTop, which differs from the field order, so new InviteInfo("u",
 * "1", "0") sets userId u, inviteType 1 and isTop 0.
 */
package com.brarinor.znzf.category.inviteCustomer.bean;

public class InviteInfo {

    private String inviteType;
    private String isTop;
    private String userId;

    public InviteInfo(String userId, String inviteType, String isTop) {
        this.userId = userId;
        this.inviteType = inviteType;
        this.isTop = isTop;
    }

    public String getInviteType() {
        return inviteType;
    }

    public void setInviteType(String inviteType) {
        this.inviteType = inviteType;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
