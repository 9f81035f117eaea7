/*
 * Deprecated class whose constructor and UnreadChat method both have empty bodies.
 */
package com.brarinor.znzf.utils;

import android.content.Context;

@Deprecated
public class ChatRecordUtils {


    public ChatRecordUtils() {

    }

    public void UnreadChat(final Context context, String access_token) {
        // Intentionally empty.
    }
}
