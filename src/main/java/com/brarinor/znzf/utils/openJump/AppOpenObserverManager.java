/*
 * Holds a process-wide list of AppOpenObservers and forwards AppOpenParam objects to them.
 * Registration works like LoginObserverManager, with a lazily created singleton and an
 * unsynchronised ArrayList; notification differs in that it is posted to the handler from
 * MyApplication.getMainHandler() instead of running inline.
 */
package com.brarinor.znzf.utils.openJump;

import com.brarinor.znzf.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * App打开观察者管理类
 *
 */
public class AppOpenObserverManager {

    private List<AppOpenObserver> observerList;

    private volatile static AppOpenObserverManager instance;

    private AppOpenObserverManager() {

        observerList = new ArrayList<>();
    }

    public static AppOpenObserverManager getInstance() {

        if (instance == null) {

            synchronized (AppOpenObserverManager.class) {

                if (instance == null) {

                    instance = new AppOpenObserverManager();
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
    public void addObserver(AppOpenObserver observer) {

        if (observer != null) {

            // Duplicates are allowed, and removeObserver drops only the first match.
            observerList.add(observer);
        }
    }

    /**
     * 移除观察者
     *
     * @param observer
     */
    public void removeObserver(AppOpenObserver observer) {

        if (observer != null && observerList.contains(observer)) {

            observerList.remove(observer);
        }
    }

    /**
     * 通知检测App打开参数
     *
     * @param appOpenParam App打开参数对象
     */
    public void notifyCheckAppOpenParam(final AppOpenParam appOpenParam) {

        // Posting means this method returns before any observer runs, and the list is read when
        // the Runnable executes, so observers registered after this call but before it runs still
        // receive the parameter.
        MyApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < observerList.size(); i++) {

                    AppOpenObserver appOpenObserver = observerList.get(i);

                    if (appOpenObserver != null) {

                        appOpenObserver.checkAppOpenParam(appOpenParam);
                    }
                }
            }
        });
    }

}
