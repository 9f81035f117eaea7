// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushMessage): the message a Xiaomi push notification
// puts in its Intent (as a Serializable), with its extras. Nothing here makes one: there is no Xiaomi push.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final HashMap<String, String> extra = new HashMap<>();

    public Map<String, String> getExtra() {
        return extra;
    }
}
