/*
 * Pairs the inviting and the invited user as two ChatUserInfo objects; both start null and are set
 * independently.
 */
package cn.belvazo.chat.bean;

public class InviteGroupUserInfo {
    private ChatUserInfo inviter;
    private ChatUserInfo invitee;

    public ChatUserInfo getInviter() {
        return inviter;
    }

    public void setInviter(ChatUserInfo inviter) {
        this.inviter = inviter;
    }

    public ChatUserInfo getInvitee() {
        return invitee;
    }

    public void setInvitee(ChatUserInfo invitee) {
        this.invitee = invitee;
    }
}
