// Stand-in for JCore (cn.jiguang.api.utils.JCollectionAuth): keeps the data collection switch the app gives (in
// the JPush stand-in's preferences); push registration waits until it is on.
package cn.jiguang.api.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JCollectionAuth {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_AUTH = "collection_auth";

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTH, auth).apply();
        if (auth) {
            JPushInterface.onAuthChanged(context);
        }
    }

    /** On until the app turns it off. */
    public static boolean getAuth(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AUTH, true);
    }
}
