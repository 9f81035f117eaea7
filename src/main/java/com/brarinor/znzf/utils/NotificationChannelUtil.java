/*
 * Registers the app's notification channels when an instance is built. initChannel builds two
 * ChannelConfig entries that share one group. The private createChannel hands each one to the
 * grouped or ungrouped static overload, depending on its group fields, and findUri turns a raw
 * resource name into a sound URI. Both static overloads return at once below API 26.
 */
package com.brarinor.znzf.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class NotificationChannelUtil {
    private static final String TAG = "ChannelHelper";
    private Context context;

    /**
     * Channels are created inside the constructor, so the context must already be able to reach
     * system services.
     */
    public NotificationChannelUtil(Context context) {
        this.context = context;
        initChannel();
    }

    /**
     * Holds the settings for one channel. The group fields default to empty, which sends the
     * channel to the ungrouped overload.
     */
    private class ChannelConfig {
        public String channelId = "";
        public String channelName = "";
        public String channelDescription = "";
        public String sound = "";
        public String groupId = "";
        public String groupName = "";
        public int importance = NotificationManager.IMPORTANCE_DEFAULT;

        public ChannelConfig(String channelId, String channelName, String channelDescription, String sound, int importance) {
            this.channelId = channelId;
            this.channelName = channelName;
            this.channelDescription = channelDescription;
            this.sound = sound;
            this.importance = importance;
        }

        public ChannelConfig(String channelId, String channelName, String channelDescription, String sound, int importance,String groupId,String groupName) {
            this.channelId = channelId;
            this.channelName = channelName;
            this.channelDescription = channelDescription;
            this.sound = sound;
            this.importance = importance;
            this.groupId = groupId;
            this.groupName = groupName;
        }
    }

    /**
     * Both channels go into group "msgGroup". The second names the raw sound "im_voice", while the
     * first passes an empty sound, so no custom sound is set for it.
     */
    public void initChannel() {
        // 初始化通道
        // 消息
        createChannel(new ChannelConfig("002","消息","消息通知","",NotificationManager.IMPORTANCE_HIGH,"msgGroup","消息"));
        // 聊天消息
        createChannel(new ChannelConfig("006","聊天消息","聊天消息通知","im_voice",NotificationManager.IMPORTANCE_HIGH,"msgGroup","消息"));
    }

    private void createChannel(ChannelConfig channel) {
        if (channel == null) return;
        // The grouped overload is used only when StringUtils.isNotTrimEmpty accepts both groupId
        // and groupName.
        if (StringUtils.isNotTrimEmpty(channel.groupId) && StringUtils.isNotTrimEmpty(channel.groupName)) { //支持通道组
            createChannel(context, channel.channelId, channel.channelName, channel.importance
                    , channel.channelDescription, channel.sound, channel.groupId, channel.groupName);
        } else {
            createChannel(context, channel.channelId, channel.channelName, channel.importance
              , channel.channelDescription, channel.sound);
        }
    }

    /**
     * Creates the group and then the channel, joins them, and turns on lights and vibration.
     * Unlike the ungrouped overload, it does not first check whether a channel with this id
     * exists.
     */
    public static void createChannel(Context context, String channelId, String channelName, int importance, String channelDescription, String sound, String groupId, String groupName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        if (notificationManager != null) {
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(groupId, groupName));
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            if (!TextUtils.isEmpty(channelDescription)) {
                channel.setDescription(channelDescription);
            }
            channel.setGroup(groupId);
            channel.enableLights(true);//可以设置指示灯
            channel.enableVibration(true);//可以设置震动
            // The sound is set only when the raw resource resolves. Otherwise the channel keeps
            // its default.
            Uri soundUri = findUri(context, sound);
            if (soundUri != null) {
                channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Creates the channel only when no channel with this id exists, otherwise it logs a warning.
     * Lights, vibration and group are not set here.
     */
    public static void createChannel(Context context, String channelId, String channelName, int importance, String channelDescription, String sound) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        if (notificationManager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            if (!TextUtils.isEmpty(channelDescription)) {
                channel.setDescription(channelDescription);
            }
            Uri soundUri = findUri(context, sound);
            if (soundUri != null) {
                channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            notificationManager.createNotificationChannel(channel);
        } else {
            Log.w(TAG, "channel: [" + channelId + "] is already exists");
        }
    }

    private static Uri findUri(Context context, String sound) {
        try {
            if (TextUtils.isEmpty(sound)) {
                return null;
            }
            // getIdentifier returns 0 when no raw resource has this name. The URI is built from
            // the package name and the raw resource name.
            int soundID = context.getResources().getIdentifier(sound, "raw",
              context.getPackageName());
            if (soundID != 0) {
                Uri som = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound);
                Log.d(TAG, "found sound uri:" + som);
                return som;
            } else {
                Log.w(TAG, "not found sound:" + sound);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }
}
