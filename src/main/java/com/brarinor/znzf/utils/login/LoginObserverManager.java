/*
 * Keeps a process-wide list of LoginObservers and broadcasts the two login events to them
 * synchronously on the calling thread. Observers join through addObserver and leave only through
 * removeObserver; the list is a plain ArrayList with no locking around reads or writes.
 */
package com.brarinor.znzf.utils.login;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title 登陆观察者管理类
 */
public class LoginObserverManager {

    private List<LoginObserver> observerList;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static LoginObserverManager instance;

    private LoginObserverManager() {

        observerList = new ArrayList<>();
    }

    public static LoginObserverManager getInstance() {

        if (instance == null) {

            synchronized (LoginObserverManager.class) {

                if (instance == null) {

                    instance = new LoginObserverManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加观察者
     *
     * @param observer
     */
    public void addObserver(LoginObserver observer) {

        if (observer != null) {

            // No duplicate check: adding the same observer twice makes it notified twice, and
            // removeObserver then drops only one copy.
            observerList.add(observer);
        }
    }

    /**
     * 移除观察者
     *
     * @param observer
     */
    public void removeObserver(LoginObserver observer) {

        if (observer != null && observerList.contains(observer)) {

            observerList.remove(observer);
        }
    }

    /**
     * 通知打开了新的登录页面
     */
    public void notifyOnNewLoginActivityOpen() {

        // The size is re-read each pass, so observers added during notification are reached, but
        // one that removes itself shifts the next observer into its slot and that one is skipped.
        for (int i = 0; i < observerList.size(); i++) {

            LoginObserver loginObserver = observerList.get(i);

            if (loginObserver != null) {

                loginObserver.onNewLoginActivityOpen();
            }
        }
    }

    /**
     * 通知登陆成功
     */
    public void notifyOnLoginSuccess() {

        for (int i = 0; i < observerList.size(); i++) {

            LoginObserver loginObserver = observerList.get(i);

            if (loginObserver != null) {

                loginObserver.onLoginSuccess();
            }
        }
    }

}
