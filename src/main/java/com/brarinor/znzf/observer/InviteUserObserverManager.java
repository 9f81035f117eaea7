package com.brarinor.znzf.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton that notifies observers, in order, about invited-user updates.
 */
public class InviteUserObserverManager {

    private static InviteUserObserverManager inviteUserObserverManager;
    private List<InviteUserObserver> observerList;

    private InviteUserObserverManager() {
        observerList = new ArrayList<>();
    }

    public static InviteUserObserverManager getInstance() {
        if (inviteUserObserverManager == null) {
            inviteUserObserverManager = new InviteUserObserverManager();
        }
        return inviteUserObserverManager;
    }

    /**
     * Null is ignored. Duplicates are kept and notified once per registration.
     */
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

    /**
     * Runs synchronously on the caller's thread, so observers must handle whatever thread that is.
     */
    public void notifyOnInviteUserUpdate() {
        for (int i = 0; i < observerList.size(); i++) {
            InviteUserObserver observer = observerList.get(i);
            if (observer != null) {
                observer.onInviteUserUpdate();
            }
        }
    }

}
