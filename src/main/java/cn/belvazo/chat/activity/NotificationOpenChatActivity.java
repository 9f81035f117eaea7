/*
 * Handles a notification tap with no layout of its own: on creation it reads a ChatBaseParams
 * extra, opens the chat screen with it through ChatJumpUtils, then finishes.
 */
package cn.belvazo.chat.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.utils.ChatJumpUtils;

public class NotificationOpenChatActivity extends Activity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the extra or jumping is printed and swallowed so that finish
        // still runs; a missing or wrongly typed extra just closes the activity.
        try {
            if (getIntent().hasExtra("key_notification_open_chat_params") &&
                    (getIntent().getSerializableExtra("key_notification_open_chat_params") != null && getIntent().getSerializableExtra("key_notification_open_chat_params") instanceof ChatBaseParams)) {
                ChatBaseParams params = (ChatBaseParams) getIntent().getSerializableExtra("key_notification_open_chat_params");
                ChatJumpUtils.toWeiChat(this, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();

    }

    /**
     * Scans the running app processes for the one whose pid matches this process and returns its
     * name, or an empty string when none matches.
     */
    public String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

}
