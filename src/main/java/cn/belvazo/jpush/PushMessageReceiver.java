/*
 * Receives push-SDK callbacks and routes each kind on to the rest of the app. Custom messages are
 * split by a leading "XX" into chat-action and ordinary messages, and both go to the one
 * JPushUtils made in the constructor. When a notification arrives, its extras are unwrapped into a
 * type/category payload that updates LastMsgCenterUtil and may be rebroadcast. Opening a
 * notification packs it into PushInfo JSON that starts WelcomeActivity. Registration stores the
 * push token, and command 10000 stores the IM token and platform before IM registration starts.
 */
package cn.belvazo.jpush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IMOfflineUtil;
import com.brarinor.znzf.utils.LastMsgCenterUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.NotificationPageHelper;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.UIUtils;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";
    private JPushUtils jPushUtils;

    public PushMessageReceiver() {
        jPushUtils = new JPushUtils();
    }

    @Override
    public void onMessage(final Context context, final CustomMessage customMessage) {
        // Both branches run through UIUtils.runInMainThread, so JPushUtils is always called on the
        // main thread.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // indexOf == 0 is a prefix test, and substring(2) drops the two marker characters,
                // so "XX{...}" hands "{...}" to processChatActionMessage.
                if (customMessage.message.indexOf("XX") == 0) {
                    //聊天过程消息
                    jPushUtils.processChatActionMessage(context, customMessage.message.substring(2));
                } else {
                    //普通消息
                    jPushUtils.parseMessage(context, customMessage.message);
                }
            }
        });
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        try {
            // Gson serializes PushInfo under its field names (isJPush, n_title, n_content,
            // n_extras, msg_id), so the activity receives JSON with those keys.
            PushInfo pushInfo = new PushInfo();
            // Null or malformed extras make Gson return null or throw. A throw is logged and skips
            // the launch.
            pushInfo.n_extras = new Gson().fromJson(message.notificationExtras, ExtraInfo.class);
            pushInfo.isJPush = true;
            pushInfo.n_title = message.notificationTitle;
            pushInfo.n_content = message.notificationContent;
            pushInfo.msg_id = message.msgId;
            LogUtils.e("接收数据：：PushMessageReceiver:" + message.notificationExtras);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setComponent(new ComponentName(context,
                    "com.brarinor.znzf.activity.WelcomeActivity"));

            // The whole JSON string is carried as the intent's data URI, not as an extra, so the
            // receiving side must read it from getData().
            intent.setData(Uri.parse(new Gson().toJson(pushInfo)));
            // NEW_TASK is required because this context is a receiver context, not an activity.
            // CLEAR_TOP removes any activities above an existing WelcomeActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e(TAG, e);
        }
    }

    //消息通知交互
    private void sendNotifyBroadcast(final Context context, NotificationMessage message) {
        // Extras are unwrapped twice. The outer JSON has a "from" string that itself holds JSON,
        // optionally prefixed "TZ" and with escaped quotes. For example, from =
        // TZ{\"type\":\"1\",\"category\":\"a\"} becomes {"type":"1","category":"a"}.
        try {
            if (StringUtils.isNotTrimEmpty(message.notificationExtras)) {
                String msgJson = message.notificationExtras;
                Gson gson = new Gson();
                ExtraInfo extraInfo = gson.fromJson(msgJson, ExtraInfo.class);

                // If the extras parse to null, reading extraInfo.from throws, and the catch below
                // logs it.
                if (StringUtils.isNotTrimEmpty(extraInfo.from)) {
                    String from = extraInfo.from;
                    if (from.indexOf("TZ") == 0) {
                        msgJson = from.substring(2);
                    } else {
                        msgJson = from;
                    }
                    // This replaces each backslash-quote pair with a plain quote so the inner
                    // string parses as JSON.
                    msgJson = msgJson.replace("\\\"", "\"");

                    ExtraDetail extraDetail = gson.fromJson(msgJson, ExtraDetail.class);
                    LogUtils.i("PushMessageReceiver:" + msgJson);
                    // LastMsgCenterUtil is updated for every parsed payload. The broadcast below
                    // is sent only when category is non-blank.
                    LastMsgCenterUtil.getInstance().show(true, extraDetail.type);
                    if (StringUtils.isNotTrimEmpty(extraDetail.getCategory())) {
                        Intent intent = new Intent();
                        intent.setAction("com.brarinor.znzf.NOTIFY_MSG");
                        // The unwrapped JSON, not the raw extras, travels under "msg".
                        intent.putExtra("msg", msgJson);
                        context.sendBroadcast(intent);
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.e("解析异常" + e.getMessage());
        }

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        sendNotifyBroadcast(context, message);

        // The settings page opens only when both checks report notifications disabled. This runs
        // after the broadcast, so the message is still processed.
        if (!AppUtils.isNotificationEnabled(context) && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            NotificationPageHelper.open(context);
        }

    }

    @Override
    public void onRegister(Context context, String token) {
        LogUtils.e(TAG, "[onRegister] " + token);
        // The token is stored under "pushToken" before AppUtils.registerJPushId runs.
        SharedPreferencesUtil.saveString(context, "pushToken", token);
        AppUtils.registerJPushId();
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtils.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.e(TAG, "[onCommandResult] " + cmdMessage);
        //包括很多，其中就有IM的消息
        if (null != cmdMessage && cmdMessage.cmd == 10000) {
            if (cmdMessage.extra != null) {
                String token = cmdMessage.extra.getString("token");//im的token
                JPushSPUtil.saveString(context, JPushSPUtil.KEY_SYSTEM_TOKEN, token);
                int platform = cmdMessage.extra.getInt("platform");
                JPushSPUtil.saveInt(context, JPushSPUtil.KEY_SYSTEM_CODE, platform);

                //开始注册im
                IMOfflineUtil.register(context);
            }
        }
    }

    /**
     * The tag, alias and mobile-number results are passed straight to the SDK base class.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public class ExtraInfo {
        public String from;
    }

    private class PushInfo {
        public boolean isJPush;
        public String n_title;
        public String n_content;
        public ExtraInfo n_extras;
        public String msg_id;
    }

    /**
     * Gson fills type and category from the inner JSON. type is read directly, while category is
     * read through its getter.
     */
    private class ExtraDetail {
        private String type;
        private String category;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
