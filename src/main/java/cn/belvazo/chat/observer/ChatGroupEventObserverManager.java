/*
 * Process-wide singleton that keeps group-event observers in a copy-on-write list and forwards
 * each group member event to all of them. notifyGroupEvent calls observers directly on the main
 * thread. Otherwise it posts one Runnable per observer to the main-thread Handler, so observers
 * get group events on the UI thread.
 */
package cn.belvazo.chat.observer;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.GroupUserEventInfo;
import cn.belvazo.utils.ChatAppUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 群事件管理器
 */

public class ChatGroupEventObserverManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ChatGroupEventObserverManager instance;


    private List<ChatGroupEventObserver> observerList = new CopyOnWriteArrayList<>();


    private ChatGroupEventObserverManager() {

    }

    public static ChatGroupEventObserverManager getInstance() {
        if (instance == null) {
            synchronized (ChatGroupEventObserverManager.class) {
                // This second null check inside the lock stops two threads that both passed the
                // outer check from creating two instances.
                if (instance == null) {
                    instance = new ChatGroupEventObserverManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加观察者
     */
    public void addObserver(ChatGroupEventObserver observer) {
        if (observer != null) {
            observerList.add(observer);
        }
    }

    /**
     * 删除观察者
     */
    public void removeObserver(ChatGroupEventObserver observer) {
        // Removes one occurrence only. add keeps duplicates, so an observer added twice is
        // notified twice until it is removed twice.
        if (observer != null && observerList.contains(observer)) {
            observerList.remove(observer);
        }
    }


    /**
     * 发生群事件将会通知
     *
     * @param groupUserEventInfo 群成员事件
     */
    public void notifyGroupEvent(final GroupUserEventInfo groupUserEventInfo) {
        // Iterates a snapshot, so list changes made during dispatch take effect only at the next
        // notification.
        for (final ChatGroupEventObserver observer : observerList) {
            if (observer != null) {
                if (ChatAppUtils.isMainThread()) {
                    observer.onGroupEvent(groupUserEventInfo);
                } else {
                    //如果是在线程中，handler转换到主线程操作observer中的方法
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onGroupEvent(groupUserEventInfo);
                        }
                    });
                }
            }
        }
    }


}
