/*
 * Replacement for the app's MVVMHabit fork (me.goldze.mvvmhabit.crash): the uncaught exception
 * handler that CaocConfig installs. It logs the crash (with the last activities when tracked); in
 * the foreground it starts the restart activity (else the launcher activity) in a new task and
 * ends the process; in the background it follows the background mode. A second crash within
 * minTimeBetweenCrashesMs goes to the system's handler, so a crash loop ends.
 */
package me.goldze.mvvmhabit.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.Deque;

import me.goldze.mvvmhabit.base.BaseApplication;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CaocCrash";
    private static final String PREFS = "caoc_crash";
    private static final String KEY_LAST_CRASH = "last_crash_timestamp";
    private static final int MAX_TRACKED = 10;

    private static CrashHandler installed;

    private final Application application;
    private final Thread.UncaughtExceptionHandler previous;
    private final Deque<String> activityLog = new ArrayDeque<>();
    private int startedActivities;

    private CrashHandler(Application application, Thread.UncaughtExceptionHandler previous) {
        this.application = application;
        this.previous = previous;
    }

    static synchronized void install() {
        Application app = BaseApplication.getInstance();
        if (installed != null && installed.application == app) {
            return;
        }
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            current = ((CrashHandler) current).previous;
        }
        installed = new CrashHandler(app, current);
        if (app != null) {
            app.registerActivityLifecycleCallbacks(installed.new Tracker());
        }
        Thread.setDefaultUncaughtExceptionHandler(installed);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CaocConfig config = CaocConfig.getConfig();
        if (!config.isEnabled() || application == null) {
            passOn(thread, throwable);
            return;
        }
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong(KEY_LAST_CRASH, 0);
        prefs.edit().putLong(KEY_LAST_CRASH, now).commit();
        Log.e(TAG, report(throwable, config));
        if (now - last < config.getMinTimeBetweenCrashesMs()) {
            passOn(thread, throwable);
            return;
        }
        boolean inBackground = startedActivities <= 0;
        if (inBackground && config.getBackgroundMode() == CaocConfig.BACKGROUND_MODE_CRASH) {
            passOn(thread, throwable);
            return;
        }
        // Here the restart activity (or the launch activity) is started straight away; MVVMHabit
        // instead opens an error activity with details and a restart button, so showRestartButton
        // and errorDrawable have no effect in this stub.
        if (!inBackground || config.getBackgroundMode() == CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM) {
            Intent intent;
            if (config.getRestartActivityClass() != null) {
                intent = new Intent(application, config.getRestartActivityClass());
            } else {
                intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            }
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                application.startActivity(intent);
            }
        }
        Process.killProcess(Process.myPid());
    }

    private void passOn(Thread thread, Throwable throwable) {
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private String report(Throwable throwable, CaocConfig config) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // MVVMHabit logs the full stack trace every time and uses showErrorDetails only for the
        // error activity's details button; this stub uses it to cut the log down to
        // throwable.toString().
        if (config.isShowErrorDetails()) {
            throwable.printStackTrace(pw);
        } else {
            pw.println(throwable.toString());
        }
        if (config.isTrackActivities()) {
            synchronized (activityLog) {
                pw.println("Activities: " + activityLog);
            }
        }
        pw.flush();
        return sw.toString();
    }

    private class Tracker implements Application.ActivityLifecycleCallbacks {
        private void track(Activity activity, String event) {
            if (!CaocConfig.getConfig().isTrackActivities()) {
                return;
            }
            synchronized (activityLog) {
                activityLog.addLast(activity.getClass().getSimpleName() + " " + event);
                while (activityLog.size() > MAX_TRACKED) {
                    activityLog.removeFirst();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            track(activity, "created");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            track(activity, "resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            track(activity, "paused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            track(activity, "destroyed");
        }
    }
}
