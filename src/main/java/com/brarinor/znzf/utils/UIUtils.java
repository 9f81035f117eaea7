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

    private static Context context;
    private static Handler mainHandler;

    public static synchronized Context getContext() {
        if (context == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
                }
            } catch (Exception e) {
                LogUtils.e("UIUtils", e);
            }
        }
        return context;
    }

    public static synchronized Handler getMainThreadHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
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
