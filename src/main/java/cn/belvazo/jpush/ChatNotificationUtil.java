/*
 * Builds, posts and cancels Android status-bar notifications for incoming chat messages and for
 * friend requests and acceptances. Message notifications use the conversation user id, parsed as
 * an int, both as notification id and as PendingIntent request code, so each chat keeps one
 * notification that newer messages replace and that the cancel methods remove by the same id. On
 * API 26 and up the compat builder is used with a channel from ChatAppUtils.getChatChannelId;
 * older versions use the platform builder. Posting is skipped whenever
 * ChatAppUtils.isNotificationEnabled fails.
 */
package cn.belvazo.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.belvazo.chat.activity.NotificationOpenChatActivity;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUtils;
import com.brarinor.znzf.utils.NotificationPageHelper;

public class ChatNotificationUtil {

    /**
     * Shared notification id for every friend notification, so a newer one replaces the one still
     * showing.
     */
    private static int friend_code = 156700;

    /**
     * 取消通知
     *
     * @param context
     * @param params
     */
    public static void cancelNotification(Context context, ChatBaseParams params) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // The conversation user id is parsed as the notification id, matching
            // showNotification. A non-numeric or out-of-int-range id throws and is swallowed, so
            // nothing is cancelled.
            notificationManager.cancel(Integer.valueOf(params.getUserId()));
        } catch (Exception e) {
        }
    }

    /**
     * 收到好友申请通知
     *
     * @param context
     * @param content
     */
    public static void showFriendRequestNotification(Context context, String content) {
        PendingIntent pendingIntent = null;
        // Without a chat page config, or when it returns null, the notification is shown with no
        // content intent.
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            pendingIntent = ChatSDKManager.getInstance().getChatPageConfig().onReceiveFriendRequest(context, content);
        }
        showFriendNotification(context, pendingIntent, "收到一条好友申请");
    }

    /**
     * 好友申请接受通知
     *
     * @param context
     * @param content
     * @param bean
     */
    public static void showFriendAcceptNotification(Context context, String content, ChatBaseParams bean) {
        PendingIntent pendingIntent = null;
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            pendingIntent = ChatSDKManager.getInstance().getChatPageConfig().onReceiveFriendAccept(context, content, bean);
        }
        showFriendNotification(context, pendingIntent, ChatStringUtils.replaceNull(bean.getUserName()) + "已同意你的好友申请");
    }

    /**
     * 显示好友通知
     *
     * @param context
     * @param pendingIntent
     * @param contentText
     */
    public static void showFriendNotification(Context context, PendingIntent pendingIntent, String contentText) {
        // Friend notifications are shown only when ChatAppUtils.isHFR() is true; otherwise the
        // call does nothing.
        if (!ChatAppUtils.isHFR())
            return;
        int sNotifyId = friend_code;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(ChatUtils.getAppIconResourceId(), contentText, System.currentTimeMillis());
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Notification notify;
        // From API level 26 a notification needs a channel, so the compat builder gets the channel
        // from getChatChannelId(false, null); older versions use the platform builder without one.
        if (Build.VERSION.SDK_INT >= 26) {
            notify = new NotificationCompat.Builder(context, ChatAppUtils.getChatChannelId(false, null))
                    .setTicker(contentText)
                    .setAutoCancel(true)
                    .setChannelId(ChatAppUtils.getChatChannelId(false, null))
                    .setContentTitle("【示例应用】").setContentText(contentText).setContentIntent(pendingIntent).setSmallIcon(ChatUtils.getAppIconResourceId())
                    .setWhen(System.currentTimeMillis()).build();
        } else {
            notify = new Notification.Builder(context)
                    .setTicker(contentText)
                    .setAutoCancel(true)
                    .setContentTitle("【示例应用】").setContentText(contentText).setContentIntent(pendingIntent).setSmallIcon(ChatUtils.getAppIconResourceId())
                    .setWhen(System.currentTimeMillis())
                    .build();
        }
        // The notification is built but posted only if isNotificationEnabled passes. When it fails
        // and the system also reports notifications disabled for the app,
        // NotificationPageHelper.open is called; in both cases nothing is posted.
        if (!ChatAppUtils.isNotificationEnabled(context)) {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                NotificationPageHelper.open(context);
            }
            return;
        }
        notificationManager.notify(sNotifyId, notify);
    }

    public static void showNotification(Context context, ChatBaseParams params, ChatMsgEntity message, ChatBaseParams chatBaseParams) {
        // Messages the user sent are never shown.
        if (message.isSend()) {
            return;
        }
        // Uses the conversation's remark when it is not blank, else the sender's name; e.g. a
        // blank remark and fromName "A" on a text message gives content "A：" followed by the text
        // description.
        String name = ChatStringUtils.isNotTrimEmpty(params.remark) ? params.remark : message.getFromName();
        String content = name + "：";
        String msgTypeDesc = "";
        try {
            // An unknown message type makes ChatNewMsgType.valueOf throw; the description then
            // stays empty and the content is just the name and colon.
            msgTypeDesc = ChatUtils.getAllMsgContent(ChatNewMsgType.valueOf(message.getMsgType()), message.getContent(), message.getExtraMsg(), message.isSend());
        } catch (Exception e) {
            e.printStackTrace();
        }
        content += msgTypeDesc;
        String title = "【示例应用】";
        if (ChatAppUtils.isHFZY()) {
            title = "【样例应用】";
        }
        // Group messages use getToName as the title, overriding both app titles.
        if (message.isGroup()) {
            title = message.getToName();
        }
        //以会话用户id作为通知id
        int sNotifyId = 0;
        // The user id doubles as notification id and request code, so a new message replaces the
        // previous one for that chat; non-numeric ids all fall back to 0 and share one slot.
        try {
            sNotifyId = Integer.valueOf(params.getUserId());
        } catch (Exception e) {
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(ChatUtils.getAppIconResourceId(), content, System.currentTimeMillis());
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Notification notify;
        PendingIntent pendingIntent;
        Intent intent = new Intent(context, NotificationOpenChatActivity.class);
        intent.putExtra("key_notification_open_chat_params", params);
        // FLAG_UPDATE_CURRENT with a per-conversation request code keeps one PendingIntent per
        // chat and refreshes its params extra on each new message.
        pendingIntent = PendingIntent.getActivity(context, sNotifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel depends on the chat: for a group the user type comes from chatBaseParams
            // (empty if it is null), for a single chat from params.
            String userType = "";
            if (message.isGroup()) {
                if (chatBaseParams != null) {
                    userType = chatBaseParams.getUserType();
                }
            } else {
                userType = params.getUserType();
            }
            ChatUserType chatUserType = ChatAppUtils.getChatUserType(userType);
            notify = new NotificationCompat.Builder(context, ChatAppUtils.getChatChannelId(message.isGroup(), chatUserType))
                    .setTicker(content)
                    .setAutoCancel(true)
                    .setChannelId(ChatAppUtils.getChatChannelId(message.isGroup(), chatUserType))
                    .setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).setSmallIcon(ChatUtils.getAppIconResourceId())
                    .setWhen(System.currentTimeMillis()).build();
        } else {
            notify = new Notification.Builder(context)
                    .setTicker(content)
                    .setAutoCancel(true)
                    .setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).setSmallIcon(ChatUtils.getAppIconResourceId())
                    .setWhen(System.currentTimeMillis())
                    .build();
        }
        // Same gate as showFriendNotification: nothing is posted while isNotificationEnabled
        // fails.
        if (!ChatAppUtils.isNotificationEnabled(context)) {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                NotificationPageHelper.open(context);
            }
            return;
        }
        notificationManager.notify(sNotifyId, notify);
    }

    /**
     * 取消通知
     *
     * @param context
     * @param targetId
     */
    public static void cancelNotification(Context context, String targetId) {
        // Parses the id the same way showNotification does, so a non-numeric target id cancels
        // notification 0, the slot such conversations were posted under.
        int sNotifyId = 0;
        try {
            sNotifyId = Integer.valueOf(targetId);
        } catch (Exception e) {
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(sNotifyId);
    }
}
