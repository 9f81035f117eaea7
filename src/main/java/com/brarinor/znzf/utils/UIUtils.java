package com.brarinor.znzf.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Access to the application context and the main thread. The context is the running
 * Application (the same one MyApplication keeps), looked up from the process so that these
 * helpers can be used before and apart from MyApplication.
 */
public class UIUtils {

    private static java.lang.reflect.Method currentApplication;
    public static Context getContext() {
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            Application app = (Application) currentApplication.invoke(null);
            if (app != null) {
                return app.getApplicationContext() != null ? app.getApplicationContext() : app;
            }
        } catch (Exception e) {
            LogUtils.e("UIUtils", e);
        }
        return null;
    }

    public static Handler getMainThreadHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Runs the task at once when called on the main thread, else posts it there.
     */
    public static void runInMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            getMainThreadHandler().post(task);
        }
    }
}
