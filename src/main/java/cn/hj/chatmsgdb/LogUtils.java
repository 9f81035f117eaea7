/*
 * Sends debug messages to Android's log at error level with tag dd.
 */
package cn.hj.chatmsgdb;

import android.util.Log;

public class LogUtils {

    public static void d(String msg) {
        Log.e("dd", msg);
    }
}
