/*
 * Singleton registry that fans out each new log entry to the registered observers. notifyAddNewLog
 * calls an observer directly when already on the main thread; otherwise it posts the call to the
 * main-thread handler. Because the list is copy-on-write, observers can add or remove themselves
 * during a notification; that loop keeps using the snapshot it started with.
 */
package cn.belvazo.utils.log;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.utils.ChatAppUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class LogObserverManager {
    private LogObserverManager() {
    }

    /**
     * Null is never added. Duplicates are allowed, so an observer added twice is notified twice.
     */
    private List<LogObserver> observerList = new CopyOnWriteArrayList<>();

    private static volatile LogObserverManager instance = null;

    public static LogObserverManager getInstance() {
        if (instance == null) {
            synchronized (LogObserverManager.class) {
                if (instance == null) {
                    instance = new LogObserverManager();
                }
            }
        }
        return instance;
    }

    public void addObserver(LogObserver observer) {
        if (observer != null)
            observerList.add(observer);
    }

    /**
     * remove deletes only the first matching entry, so a duplicate registration needs one remove
     * per add.
     */
    public void removeObserver(LogObserver observer) {
        if (observer != null)
            if (observerList.contains(observer))
                observerList.remove(observer);
    }

    public void notifyAddNewLog(final LogInfo logInfo) {
        for (final LogObserver observer : observerList) {
            if (observer != null) {
                // Off the main thread, delivery is asynchronous. An observer removed before the
                // posted runnable runs is still called, because it was captured in the loop.
                if (ChatAppUtils.isMainThread())
                    observer.onAddNewLog(logInfo);
                else
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onAddNewLog(logInfo);
                        }
                    });
            }
        }
    }
}
