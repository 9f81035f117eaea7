/*
 * Replacement for the app's MVVMHabit fork (me.goldze.mvvmhabit.utils.KLog): the switch of the
 * library's log (init).
 */
package me.goldze.mvvmhabit.utils;

public class KLog {

    private static boolean IS_SHOW_LOG = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        IS_SHOW_LOG = isShowLog;
    }

    public static boolean isShowLog() {
        return IS_SHOW_LOG;
    }
}
