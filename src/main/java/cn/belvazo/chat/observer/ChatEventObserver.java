/*
 * Observer for two chat events: a pushed friend request with its Context and message, and an
 * invitee valuation request.
 */
package cn.belvazo.chat.observer;

import android.content.Context;

import cn.belvazo.chat.bean.ChatBaseParams;

public interface ChatEventObserver {
    /**
     * 当手机收到推送的好友请求回调
     * @param message
     */
    void onReceiveFriendRequest(Context context,String message);

    /**
     * 当接收到被邀请人发起的估值请求
     */
    void onReceiveInviteeValuation(ChatBaseParams paramse);
}
