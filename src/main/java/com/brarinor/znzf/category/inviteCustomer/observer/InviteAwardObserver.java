/*
 * Callback contract for receiving the invite-award result from InviteAwardObserverManager.
 */
package com.brarinor.znzf.category.inviteCustomer.observer;

import com.brarinor.znzf.category.inviteCustomer.bean.InviteAwardInfo;

public interface InviteAwardObserver {
    void onGetInviteAwardResult(InviteAwardInfo inviteAwardInfo);
}
