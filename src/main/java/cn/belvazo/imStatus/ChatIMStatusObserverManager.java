/*
 * Keeps a process-wide list of status observers and delivers each new status message to them on
 * the main thread. The CopyOnWriteArrayList lets notifyAddNewMsg iterate over a snapshot while
 * other threads add or remove observers. The list holds strong references, so observers must
 * remove themselves, as IMStatusActivity does in onDestroy.
 */
package cn.belvazo.imStatus;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.utils.ChatAppUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatIMStatusObserverManager {

    private static volatile ChatIMStatusObserverManager instance;

    private List<ChatIMStatusObserver> observerList = new CopyOnWriteArrayList<>();

    public static ChatIMStatusObserverManager getInstance() {
        if (instance == null) {
            synchronized (ChatIMStatusObserverManager.class) {
                if (instance == null) {
                    instance = new ChatIMStatusObserverManager();
                }
            }
        }
        return instance;
    }

    private ChatIMStatusObserverManager() {
    }

    public void addObserver(ChatIMStatusObserver chatIMStatusObserver) {
        if (chatIMStatusObserver != null) {
            // Duplicates are not filtered, so adding the same observer twice gives it two
            // callbacks per message.
            observerList.add(chatIMStatusObserver);
        }
    }

    public void removeObserver(ChatIMStatusObserver chatIMStatusObserver) {
        if (chatIMStatusObserver != null) {
            if (observerList.contains(chatIMStatusObserver)) {
                // List.remove(Object) drops only the first occurrence of a duplicate.
                observerList.remove(chatIMStatusObserver);
            }
        }
    }


    public void notifyAddNewMsg(final ChatStatusInfo chatStatusInfo) {
        for (final ChatIMStatusObserver chatIMStatusObserver : observerList) {
            if (chatIMStatusObserver != null) {
                // Callers already on the main thread deliver synchronously. Other callers post to
                // the main handler, so an observer removed after the post still gets that call.
                if (ChatAppUtils.isMainThread()) {
                    chatIMStatusObserver.onAddNewStatusMsg(chatStatusInfo);
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            chatIMStatusObserver.onAddNewStatusMsg(chatStatusInfo);
                        }
                    });
                }
            }
        }

    }
}
