/*
 * Broadcast receiver that reads the integer notification_id extra (0 when absent) from each
 * non-null intent.
 */
package cn.belvazo.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationCountBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {

            intent.getIntExtra("notification_id", 0);

        }
    }


}
