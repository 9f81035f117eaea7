package cn.belvazo.invite.observer;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.utils.ChatAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请用户经纪人监听管理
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
     * Null is ignored. Adding the same observer twice makes it receive every update twice, and
     * removeObserver removes only one occurrence per call.
     */
    public void addObserver(InviteUserObserver iobserver) {
        if (iobserver != null) {
            observerList.add(iobserver);
        }
    }

    public void removeObserver(InviteUserObserver iobserver) {
        if (iobserver != null && observerList.contains(iobserver)) {
            observerList.remove(iobserver);
        }
    }

    /**
     * Observers always run on the main thread. They are called inline when already on it;
     * otherwise each one is posted separately, so it runs after this method returns.
     */
    public void notifyOnInviteUserUpdate(){
        for (int i = 0; i < observerList.size(); i++) {
            final InviteUserObserver iochatteOberserver = observerList.get(i);
            if (iochatteOberserver != null) {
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
