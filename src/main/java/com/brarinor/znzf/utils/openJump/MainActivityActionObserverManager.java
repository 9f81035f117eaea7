/*
 * Keeps one lazily created, process-wide list of MainActivityActionObserver callbacks. Callers
 * register with addObserver and unregister with removeObserver, and notifyToChatList passes the
 * forceJump flag and AppOpenParam to each registered observer in the order it was added.
 */
package com.brarinor.znzf.utils.openJump;

import java.util.ArrayList;
import java.util.List;

public class MainActivityActionObserverManager {
    /**
     * Volatile so that the double-checked creation in getInstance makes a fully built instance
     * visible to other threads.
     */
    private static volatile MainActivityActionObserverManager instance = null;

    private List<MainActivityActionObserver> observerList = new ArrayList<>();

    private MainActivityActionObserverManager() {

    }

    public static MainActivityActionObserverManager getInstance() {
        if(instance == null) {
            synchronized (MainActivityActionObserverManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if(instance == null) {
                    instance = new MainActivityActionObserverManager();
                }
            }
        }
        return instance;
    }

    public void addObserver(MainActivityActionObserver observer) {
        if(observer != null) {
            // Duplicates are not filtered, so an observer added twice is notified twice; each
            // removeObserver call takes out one occurrence.
            observerList.add(observer);
        }
    }

    public void removeObserver(MainActivityActionObserver observer) {
        if(observer != null && observerList.contains(observer)) {
            observerList.remove(observer);
        }
    }

    public void notifyToChatList(boolean forceJump, AppOpenParam param) {
        for(int i = 0; i < observerList.size(); i++) {
            MainActivityActionObserver observer = observerList.get(i);
            if(observer != null) {
                observer.toChatList(forceJump, param);
            }
        }
    }
}
