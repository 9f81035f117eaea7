package cn.belvazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belvazo.IHKChatApplication;

/**
 * All chat values live in one private preferences file, "ihk_chat_sp", opened from the chat
 * context. Before the chat module has a context, reads give the defaults and writes are dropped.
 */
public class ChatSPUtil {

    private static final String SP_NAME = "ihk_chat_sp";

    /** Taken from the chat context each time, so it is always the running application's file. */
    private static SharedPreferences getSp() {
        Context context = IHKChatApplication.getContext();
        if (context == null) {
            return null;
        }
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        SharedPreferences preferences = getSp();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key) {
        SharedPreferences preferences = getSp();
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public static void saveInt(String key, int value) {
        SharedPreferences preferences = getSp();
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public static int getInt(String key) {
        SharedPreferences preferences = getSp();
        return preferences == null ? 0 : preferences.getInt(key, 0);
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences preferences = getSp();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(String key) {
        SharedPreferences preferences = getSp();
        return preferences != null && preferences.getBoolean(key, false);
    }
}
