/*
 * A shared registry that relays a ChatBaseParams and CustomerBargain pair to every registered
 * SaveBargainObserver. notifyOnSaveFirstBargain returns at once. The callbacks run later on the
 * main thread, one after another in registration order.
 */
package com.brarinor.znzf.observer;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.CustomerBargain;

import com.brarinor.znzf.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SaveBargainObserverManager {

    private static SaveBargainObserverManager saveBargainObserverManager;
    private List<SaveBargainObserver> observerList;

    private SaveBargainObserverManager() {
        observerList = new ArrayList<>();
    }

    public static SaveBargainObserverManager getInstance() {
        if (saveBargainObserverManager == null) {
            saveBargainObserverManager = new SaveBargainObserverManager();
        }
        return saveBargainObserverManager;
    }

    public void addObserver(SaveBargainObserver observer) {
        if (observer != null) {
            observerList.add(observer);
        }
    }

    public void removeObserver(SaveBargainObserver observer) {
        if (observer != null && observerList.contains(observer)) {
            observerList.remove(observer);
        }
    }

    public void notifyOnSaveFirstBargain(final ChatBaseParams chatBaseParams, final CustomerBargain customerBargain) {
        // One Runnable is posted for the whole batch and the list is read only when it runs, so
        // observers registered between the post and its execution are included.
        MyApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < observerList.size(); i++) {
                    SaveBargainObserver observer = observerList.get(i);
                    if (observer != null) {
                        // An exception thrown by one observer is caught and dropped, so the
                        // remaining observers are still called.
                        try {
                            observer.onSaveFirstBargain(chatBaseParams, customerBargain);
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });
    }

}
