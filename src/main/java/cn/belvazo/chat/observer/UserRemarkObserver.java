/*
 * Callback told a user's or group's remark changed, with a group flag.
 */
package cn.belvazo.chat.observer;

/**
 * 用户备注变化
 */
public interface UserRemarkObserver {

    void onRemarkChange(String userId, String remark, boolean isGroup);
}
