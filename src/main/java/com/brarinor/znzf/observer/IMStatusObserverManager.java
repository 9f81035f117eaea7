/*
 * Holds one shared status string and broadcasts it to registered IMStatusObserver instances, gated
 * by the openNotify flag. setStatusAndNotify stores the value whatever the flag is, but
 * notification and getStatus only expose it while openNotify is true. Delivery goes to the main
 * thread: directly when the caller is already there, otherwise through the application's main
 * handler.
 */
package com.brarinor.znzf.observer;

import cn.belvazo.utils.ChatAppUtils;

import com.brarinor.znzf.MyApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMStatusObserverManager {

    private static IMStatusObserverManager inviteUserObserverManager;
    private List<IMStatusObserver> observerList;
    private String status;
    private boolean openNotify;

    public boolean isOpenNotify() {
        return openNotify;
    }

    /**
     * Changing the flag notifies nobody; a status stored while it was false shows up in getStatus
     * once it is true, but observers hear of it only on the next notify call.
     */
    public void setOpenNotify(boolean openNotify) {
        this.openNotify = openNotify;
    }

    private IMStatusObserverManager() {
        observerList = new CopyOnWriteArrayList<>();
        status = "";
        openNotify = false;
    }

    public static IMStatusObserverManager getInstance() {
        if (inviteUserObserverManager == null) {
            inviteUserObserverManager = new IMStatusObserverManager();
        }
        return inviteUserObserverManager;
    }

    public void setStatusAndNotify(String status) {
        this.status = status;
        notifyOnStatusChange(this.status);
    }

    public String getStatus() {
        if (!openNotify) {
            return "";
        }
        return status;
    }

    public void addObserver(IMStatusObserver observer) {
        if (observer != null) {
            observerList.add(observer);
        }
    }

    public void removeObserver(IMStatusObserver observer) {
        if (observer != null && observerList.contains(observer)) {
            observerList.remove(observer);
        }
    }

    public void notifyOnStatusChange(final String status) {
        if (!openNotify) {
            return;
        }
        // The copy-on-write list iterates over a snapshot, so observers added or removed by a
        // callback do not affect this pass.
        for (final IMStatusObserver observer : observerList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onStatusChange(status);
                } else {
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onStatusChange(status);
                        }
                    });
                }
            }
        }
    }

}
