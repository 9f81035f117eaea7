/*
 * Holds the most recently set Activity behind a weak reference, so holding it does not keep a
 * destroyed Activity alive. Callers set it and read it later; the read gives null if nothing was
 * set or the Activity has been collected.
 */
package cn.belvazo;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActivityManager {
    private static volatile MyActivityManager singleton = null;
    private MyActivityManager (){}

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static MyActivityManager getInstance() {
        if (singleton == null) {
            synchronized (MyActivityManager.class) {
                if (singleton == null) {
                    singleton = new MyActivityManager();
                }
            }
        }
        return singleton;
    }
    private WeakReference<Activity> sCurrentActivityWeakRef;   // 当前activity对象
    // 获取当前Activity
    public Activity getCurrentActivity()
    {

        Activity currentActivity = null;

        if(sCurrentActivityWeakRef != null)
        {
            currentActivity = sCurrentActivityWeakRef.get();
        }

        return currentActivity;
    }


    // 设置 当前activity对象
    public void setCurrentActivity(Activity activity)
    {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }
}
