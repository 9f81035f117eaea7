/*
 * Hands a vendor push token and its certificate id to the IM SDK's offline push manager. Once the
 * SDK accepts it, the token is stored in TIMUtil; a failure is only logged. The class is a lazily
 * built singleton with no state of its own.
 */
package cn.belvazo.tim;

import cn.belvazo.utils.ChatLogUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * Registers the device's vendor push token with the IM service, for offline message push.
 */
public class TIMOfflineUtils {

    private static volatile TIMOfflineUtils instance;

    private TIMOfflineUtils() {
    }

    public static TIMOfflineUtils getInstance() {
        if (instance == null) {
            synchronized (TIMOfflineUtils.class) {
                if (instance == null) {
                    instance = new TIMOfflineUtils();
                }
            }
        }
        return instance;
    }

    /**
     * businessId is the certificate id of the vendor push channel.
     */
    public void setPushToken(final String token, long businessId) {
        // A null or blank token is dropped without calling the SDK, and TIMUtil keeps whatever
        // token it had.
        if (token == null || token.trim().isEmpty()) {
            return;
        }
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(businessId, token), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The token is stored only after the SDK confirms it, so TIMUtil holds the last
                // token that was accepted.
                TIMUtil.getInstance().setOfflinePushToken(token);
                ChatLogUtils.i("TIMOfflineUtils", "离线推送注册成功");
            }

            @Override
            public void onError(int code, String desc) {
                // On failure only the SDK's code and text are logged; nothing is stored or retried
                // here.
                ChatLogUtils.e("TIMOfflineUtils", "离线推送注册失败：" + code + " " + desc);
            }
        });
    }
}
