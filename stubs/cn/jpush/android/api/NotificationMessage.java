// Stand-in for JPush (cn.jpush.android.api): a notification as handed to JPushMessageReceiver / JPushMessageService.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** JSON text of the extras. */
    public String notificationExtras;
}
