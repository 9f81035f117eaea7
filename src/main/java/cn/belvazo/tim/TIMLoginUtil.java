/*
 * Runs one IM login at a time in two asynchronous steps. It first requests a signature from the
 * app server, then logs in to the SDK with it. The result is recorded in TIMUtil's login status
 * and in the IM status table. isLogging and loggingSince are static state shared by login, its
 * callbacks and loginOut. An attempt counts as running until a callback clears the flag or 30 s
 * pass. loginOut clears the flag and the stored signature before asking the SDK to log out.
 */
package cn.belvazo.tim;

import cn.belvazo.chat.interfaces.ChatConfig;
import cn.belvazo.imStatus.ChatIMStatusDBUtil;
import cn.belvazo.sdk.ChatManagerCallback;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatManager;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Logs the chat user in and out of the IM service: fetches the user signature from the app
 * server (ChatSDKManager.getSign), then logs in to V2TIMManager with it.
 */
public class TIMLoginUtil {

    private static final String TAG = "TIMLoginUtil";

    // an attempt whose answer never came counts as over after this time
    private static final long LOGIN_TIMEOUT = 30000;

    /**
     * Set by login, and cleared when an attempt ends on any path and by loginOut.
     */
    private static boolean isLogging = false;
    private static long loggingSince = 0;

    public static void login() {
        login(false);
    }

    /**
     * force logs in again even when the IM login is already up.
     */
    public static synchronized void login(boolean force) {
        final String userId = ChatUserInfoUtils.getUserId();
        if (ChatStringUtils.isTrimEmpty(userId)) {
            return;
        }
        ChatConfig chatConfig = ChatManager.getInstance().getChatConfig();
        // A null config allows the login; only a config that refuses it stops the call.
        if (chatConfig != null && !chatConfig.canLoginIM()) {
            return;
        }
        // An attempt older than LOGIN_TIMEOUT is treated as lost, so a callback that never arrives
        // cannot block logins for good. For example, an attempt started at t=0 still blocks a call
        // at t=29000, but a call at t=31000 proceeds.
        boolean logging = isLogging && System.currentTimeMillis() - loggingSince < LOGIN_TIMEOUT;
        // Without force, an already logged-in status ends the call. TIMConnectUtil passes
        // force=true so that it logs in again regardless.
        if (logging || (!force && TIMUtil.getInstance().isLoginStatus())) {
            return;
        }
        isLogging = true;
        loggingSince = System.currentTimeMillis();
        ChatSDKManager.getInstance().getSign(new ChatManagerCallback<SignResult.Data>() {
            @Override
            public void onSuccess(SignResult.Data data) {
                if (data == null || ChatStringUtils.isTrimEmpty(data.getUserSig())) {
                    onLoginFailed(-1, "登录凭证为空");
                    return;
                }
                // userId was captured before the request, so the answer is checked against whoever
                // is logged in now.
                if (!userId.equals(ChatUserInfoUtils.getUserId())) {
                    // the user changed while the signature was on its way
                    isLogging = false;
                    return;
                }
                ChatSDKManager.getInstance().setUserSignId(data.getUserSig());
                // The server's IM user id is used when it sends one, else the app user id.
                String imUserId = ChatStringUtils.isNotTrimEmpty(data.getUserId()) ? data.getUserId() : userId;
                V2TIMManager.getInstance().login(imUserId, data.getUserSig(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        // The flag is cleared on success before the status is set, so a new login
                        // may start right after.
                        isLogging = false;
                        TIMUtil.getInstance().setLoginStatus(true);
                        ChatLogUtils.i(TAG, "IM登录成功");
                        ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().addMsg(3, "IM登录成功");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        onLoginFailed(code, "IM登录失败：" + desc);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onLoginFailed(errorCode, "获取登录凭证失败：" + errorMsg);
            }
        });
    }

    /**
     * Shared failure path of both steps: it frees the next attempt and marks the IM as logged out.
     */
    private static void onLoginFailed(int code, String msg) {
        isLogging = false;
        TIMUtil.getInstance().setLoginStatus(false);
        ChatLogUtils.e(TAG, msg);
        ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().addMsg(code, msg);
    }

    public static synchronized void loginOut() {
        isLogging = false;
        TIMUtil.getInstance().setLoginStatus(false);
        // The stored signature and status are cleared at once. The status table entry is written
        // only when the SDK confirms the logout.
        ChatSDKManager.getInstance().setUserSignId("");
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().addMsg(4, "IM已退出登录");
            }

            @Override
            public void onError(int code, String desc) {
                ChatLogUtils.e(TAG, "IM退出登录失败：" + desc);
            }
        });
    }
}
