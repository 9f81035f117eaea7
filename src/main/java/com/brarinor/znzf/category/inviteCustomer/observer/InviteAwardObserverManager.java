/*
 * Keeps one shared, lazily created manager that holds the registered invite-award observers and
 * the most recent award info. A caller passes new info to notifyGetInviteAwardResul, which stores
 * it and then calls each non-null observer in registration order. getInviteAwardInfo returns that
 * stored value, or null before the first notification.
 */
package com.brarinor.znzf.category.inviteCustomer.observer;

import com.brarinor.znzf.category.inviteCustomer.bean.InviteAwardInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteAwardObserverManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile InviteAwardObserverManager instance;
    private List<InviteAwardObserver> observerList;
    private com.brarinor.znzf.category.inviteCustomer.bean.InviteAwardInfo inviteAwardInfo;

    private InviteAwardObserverManager() {
        this.observerList = new ArrayList<InviteAwardObserver>();
    }

    public static InviteAwardObserverManager getInstance() {
        if (InviteAwardObserverManager.instance == null) {
            synchronized (InviteAwardObserverManager.class) {
                if (InviteAwardObserverManager.instance == null) {
                    InviteAwardObserverManager.instance = new InviteAwardObserverManager();
                }
            }
        }
        return InviteAwardObserverManager.instance;
    }

    public InviteAwardInfo getInviteAwardInfo() {
        return inviteAwardInfo;
    }

    /**
     * Duplicates are not filtered, so an observer added twice is notified twice, and one
     * removeObserver call drops only one occurrence.
     */
    public void addObserver(InviteAwardObserver observer) {
        if (observer != null) {
            this.observerList.add(observer);
        }
    }

    public void removeObserver(InviteAwardObserver observer) {
        if (observer != null && this.observerList.contains(observer)) {
            this.observerList.remove(observer);
        }
    }

    public void notifyGetInviteAwardResul(InviteAwardInfo inviteAwardInfo) {
        this.inviteAwardInfo=inviteAwardInfo;

        for (int i = 0; i < this.observerList.size(); i++) {
            InviteAwardObserver observer = this.observerList.get(i);
            if (observer == null) {
                continue;
            }

            observer.onGetInviteAwardResult(inviteAwardInfo);
        }
    }
}
