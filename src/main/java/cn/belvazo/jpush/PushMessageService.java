/*
 * JPush callback service. It routes custom messages to JPushUtils on the main thread and turns a
 * notification tap into a launch of the welcome activity, carrying the push data as a JSON data
 * URI. When a notification arrives it updates the message center, rebroadcasts it if it has a
 * category, and may open the settings page. It also stores the registration id and vendor token
 * results. The SDK invokes each callback on its own; the shared pieces are the jPushUtils instance
 * and the preference stores.
 */
package cn.belvazo.jpush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.google.gson.Gson;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IMOfflineUtil;
import com.brarinor.znzf.utils.LastMsgCenterUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.NotificationPageHelper;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.UIUtils;

/**
 * 继承并实现自定义的Service，继承Service类即可
 */
public class PushMessageService extends JPushMessageService {

    private static final String TAG = "PushMessageService";

    /**
     * One JPushUtils per service instance handles every custom message.
     */
    private JPushUtils jPushUtils = new JPushUtils();


    @Override
    public void onMessage(final Context context, final CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        // 自定义消息不会展示到通知栏，完全要开发者写代码去处理
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {

                String message = customMessage.message;
                if (message.indexOf("XX") == 0) {
                    jPushUtils.processChatActionMessage(context, message.substring(2));
                } else {
                    jPushUtils.parseMessage(context, customMessage.message);
                }

            }
        });
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);

        // Any failure, such as bad extras JSON, is logged, and the tap then opens nothing.
        try {
            PushInfo mPushInfo = new PushInfo();
            // Gson keeps only the "from" field of the extras JSON; any other keys are ignored.
            mPushInfo.n_extras = new Gson().fromJson(message.notificationExtras, ExtraInfo.class);
            mPushInfo.isJPush = true;
            mPushInfo.n_title = message.notificationTitle;
            mPushInfo.n_content = message.notificationContent;
            mPushInfo.msg_id = message.msgId;
            LogUtils.e("接收数据：：PushMessageService:" + message.notificationExtras);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //设置接收信息的类
            intent.setComponent(new ComponentName(context, "com.brarinor.znzf.activity.WelcomeActivity"));
            // The whole PushInfo is serialized to JSON and used as the intent data, so the
            // receiving activity must parse the URI back as JSON.
            intent.setData(Uri.parse(new Gson().toJson(mPushInfo)));
            // NEW_TASK is required because the activity is started from a service context rather
            // than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {
            Log.e(TAG, "[onNotifyMessageOpened] failed to open notification", t);
        }


    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    /**
     * Cleans the extras "from" string by dropping a leading "TZ" and unescaping quotes, so
     * TZ{\"category\":\"x\"} becomes {"category":"x"}. It then parses that into ExtraDetail and
     * shows the message center for its type. It rebroadcasts the cleaned string only when a
     * category is present. Any parse error is logged and swallowed.
     */
    private void sendNotifyBroadcast(Context context, NotificationMessage message) {
        try {
            if (StringUtils.isNotTrimEmpty(message.notificationExtras)) {
                String notification_extras = message.notificationExtras;
                Gson gson = new Gson();
                ExtraInfo extras = gson.fromJson(notification_extras, ExtraInfo.class);
                if (StringUtils.isNotTrimEmpty(extras.from)) {
                    String from = extras.from;
                    if (from.indexOf("TZ") == 0)
                        from = from.substring(2);
                    from = from.replace("\\\"", "\"");
                    ExtraDetail detail = gson.fromJson(from, ExtraDetail.class);
                    LogUtils.i("PushMessageService:" + from);
                    LastMsgCenterUtil.getInstance().show(true, detail.type);
                    if (StringUtils.isNotTrimEmpty(detail.getCategory())) {
                        Intent intent = new Intent();
                        intent.setAction("com.brarinor.znzf.NOTIFY_MSG");
                        intent.putExtra("msg", from);
                        context.sendBroadcast(intent);
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.e("解析异常" + e.getMessage());
        }

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);

        sendNotifyBroadcast(context, message);

        // The settings page is opened only when both checks report that notifications are
        // disabled.
        if (!AppUtils.isNotificationEnabled(context) && !NotificationManagerCompat.from(context).areNotificationsEnabled()){
            NotificationPageHelper.open(context);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtils.e(TAG, "[onRegister] " + registrationId);
        // The registration id is saved under "pushToken" before registerJPushId is called.
        SharedPreferencesUtil.saveString(context, "pushToken", registrationId);
        AppUtils.registerJPushId();

    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.e(TAG, "[onCommandResult]:: " + cmdMessage);

        if (null == cmdMessage) return;

        // Command 10000 with extras supplies a vendor token and platform code; both are stored
        // before IMOfflineUtil.register runs.
        if (cmdMessage.cmd == 10000 && cmdMessage.extra != null) {
            String token = cmdMessage.extra.getString("token");
            JPushSPUtil.saveString(context, JPushSPUtil.KEY_SYSTEM_TOKEN, token);

            int system = cmdMessage.extra.getInt("platform");
            JPushSPUtil.saveInt(context, JPushSPUtil.KEY_SYSTEM_CODE, system);

            IMOfflineUtil.register(context);
        }
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.e(TAG, "[onTagOperatorResult]:: " + jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.e(TAG, "[onCheckTagOperatorResult]:: " + jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.e(TAG, "[onAliasOperatorResult]:: " + jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.e(TAG, "[onMobileNumberOperatorResult]:: " + jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    /**
     * Gson target for notification extras; only "from" is mapped.
     */
    public class ExtraInfo {
        public String from;
    }

    /**
     * Filled by Gson from the cleaned "from" string; the type drives the message center and the
     * category gates the rebroadcast.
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

    /**
     * Serialized by Gson into the launch intent, so these field names become the JSON keys the
     * activity reads, and renaming one changes that payload.
     */
    private class PushInfo {
        public String n_title;
        public String n_content;
        public ExtraInfo n_extras;
        public boolean isJPush;
        public String msg_id;
    }


}
