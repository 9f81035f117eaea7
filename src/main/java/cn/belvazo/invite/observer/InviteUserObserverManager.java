/*
 * Keeps a process-wide list of InviteUserObserver listeners and fans invite-change events out to
 * them on the main thread. The list is a CopyOnWriteArrayList, so the notify loop walks a snapshot
 * and observers may register or unregister while an event is being delivered.
 */
package cn.belvazo.invite.observer;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.utils.ChatAppUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * 邀请用户经纪人监听管理
 */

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


    /**
     * Duplicates are not checked, so an observer added twice receives each event twice until it is
     * removed twice.
     */
    public void addObserver(InviteUserObserver iobserver) {
        if (iobserver != null) {
            observerList.add(iobserver);
        }
    }

    public void removeObserver(InviteUserObserver iobserver) {
        // Removes one occurrence per call; null or unregistered observers are ignored.
        if (iobserver != null && observerList.contains(iobserver)) {
            observerList.remove(iobserver);
        }
    }

    public void notifyOnInviteUserUpdate(){
        for (final InviteUserObserver iochatteOberserver : observerList) {
            if (iochatteOberserver != null) {
                // On the main thread each observer is called at once in list order. From any other
                // thread each observer gets its own posted Runnable, so delivery happens later,
                // after this method has returned.
                if (ChatAppUtils.isMainThread()) {
                    iochatteOberserver.onInviteUserUpdate();
                } else {
                    IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            iochatteOberserver.onInviteUserUpdate();
                        }
                    });
                }
            }
        }
    }
}
