// Stand-in for JVerification (cn.jiguang.verifysdk.api.JVerificationInterface): operator one-click login needs the
// operator's network service, which is not here. The environment check answers false and loginAuth answers
// code 6001 (no login token) through the app's VerifyListener, so the app offers its other logins.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JVerificationInterface {
    /** No login token could be fetched. */
    public static final int CODE_TOKEN_FAILED = 6001;
    /** The login page was closed. */
    public static final int CODE_PAGE_CLOSED = 0;

    private static final String TAG = "JVerificationInterface";
    private static final Handler main = new Handler(Looper.getMainLooper());

    private static boolean debugMode;
    private static JVerifyUIConfig uiConfig;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) Log.d(TAG, "init: one-click login is not available");
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(CODE_TOKEN_FAILED, "one-click login is not available", null, null);
                }
            }
        });
    }

    /** No login page is ever open, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(CODE_PAGE_CLOSED, "no login page is open");
                }
            }
        });
    }
}
