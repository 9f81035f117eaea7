/*
 * Parameterless callback fired by InviteUserObserverManager on each notifyOnInviteUserUpdate call.
 */
package com.brarinor.znzf.observer;

public interface InviteUserObserver {
    void onInviteUserUpdate();
}
