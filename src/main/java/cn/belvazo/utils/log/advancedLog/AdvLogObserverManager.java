/*
 * Keeps a process-wide list of AdvLogObserver listeners and delivers add and update events to them
 * on the main thread. An event raised on the main thread calls each observer directly, in list
 * order. From any other thread each observer gets its own posted Runnable, so delivery happens
 * after the notify call returns.
 */
package cn.belvazo.utils.log.advancedLog;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.utils.ChatAppUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class AdvLogObserverManager {
    private static volatile AdvLogObserverManager instance;

    private AdvLogObserverManager() {
    }

    public static AdvLogObserverManager getInstance() {
        if (instance == null) {
            synchronized (AdvLogObserverManager.class) {
                if (instance == null) {
                    instance = new AdvLogObserverManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copy-on-write, so notify loops walk a snapshot and observers may add or remove themselves
     * during a callback. Duplicates are allowed, and each copy is notified.
     */
    private List<AdvLogObserver> observerList = new CopyOnWriteArrayList<>();

    public void addObserver(AdvLogObserver observer) {
        if (observer == null) {
            return;
        }
        observerList.add(observer);
    }

    public void removeObserver(AdvLogObserver observer) {
        if (observer == null) {
            return;
        }
        // Removes only the first matching entry, so an observer added twice stays registered once.
        if (observerList.contains(observer)) {
            observerList.remove(observer);
        }
    }

    public void notifyAddNewLog(final AdvLogInfo logInfo) {
        for (final AdvLogObserver observer : observerList) {
            if (observer == null) {
                continue;
            }
            if (ChatAppUtils.isMainThread()) {
                observer.onAddNewLog(logInfo);
            } else {
                // The observer and entry are captured when the Runnable is posted, so an observer
                // removed before it runs is still called.
                IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onAddNewLog(logInfo);
                    }
                });
            }
        }
    }

    public void notifyUpdateLog(final AdvLogInfo logInfo) {
        for (final AdvLogObserver observer : observerList) {
            if (observer == null) {
                continue;
            }
            if (ChatAppUtils.isMainThread()) {
                observer.onUpdateLog(logInfo);
            } else {
                IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onUpdateLog(logInfo);
                    }
                });
            }
        }
    }
}
