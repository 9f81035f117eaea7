package cn.belvazo.invite.observer;

/**
 * 邀请用户状态监听类
 */

public interface InviteUserObserver {
    /**
     * 邀请发生变化
     */
    void onInviteUserUpdate();
}
