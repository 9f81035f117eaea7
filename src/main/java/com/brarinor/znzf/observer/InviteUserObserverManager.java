/*
 * A shared registry that signals registered InviteUserObserver instances with a parameterless
 * update. getInstance creates the single instance on first use. notifyOnInviteUserUpdate calls
 * each non-null observer synchronously on the caller's thread, in registration order.
 */
package com.brarinor.znzf.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InviteUserObserverManager {

    private static InviteUserObserverManager inviteUserObserverManager;
    private List<InviteUserObserver> observerList;

    private InviteUserObserverManager() {
        observerList = new CopyOnWriteArrayList<>();
    }

    public static InviteUserObserverManager getInstance() {
        if (inviteUserObserverManager == null) {
            inviteUserObserverManager = new InviteUserObserverManager();
        }
        return inviteUserObserverManager;
    }

    public void addObserver(InviteUserObserver observer) {
        if (observer != null) {
            observerList.add(observer);
        }
    }

    public void removeObserver(InviteUserObserver observer) {
        if (observer != null && observerList.contains(observer)) {
            observerList.remove(observer);
        }
    }

    public void notifyOnInviteUserUpdate() {
        // Iterates a copy-on-write snapshot, so a callback that adds or removes observers changes
        // only later notifications.
        for (InviteUserObserver observer : observerList) {
            if (observer != null) {
                observer.onInviteUserUpdate();
            }
        }
    }

}
