// Stand-in for Tencent Cloud IM SDK (V2TIM API): keeps the offline push config of the logged-in user of the
// in-process IM stand-in (nothing is pushed: every receiver is in the same process).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        V2TIMStore.get().setOfflinePushConfig(config, callback);
    }
}
