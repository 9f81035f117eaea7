/*
 * Turns push-service broadcasts into alerts: system notifications, a sound and vibration, a
 * floating chat preview drawn over other apps, modal dialogs and app-wide broadcasts. onReceive
 * sends each broadcast by its action. A received message that starts with "TZ" is parsed as an
 * announcement by processCustomMessage; any other message longer than two characters loses its
 * first two characters and goes to processChatActionMessage. Chat parsing writes into instance
 * fields that pushMsgView and its click handler read later, so a message must be parsed before its
 * overlay is built. A Handler, a polling thread and a swipe detector all remove that overlay
 * through message 10. Notifications go out on channel "002" under two fixed ids, so a new one with
 * the same id replaces the one shown before.
 */
package com.brarinor.znzf;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.utils.ChatJumpUtils;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.activity.MessageCenterActivity;
import com.brarinor.znzf.activity.SettingActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.inviteCustomer.manager.InviteCustomerManager;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AudioMediaUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.LogOutUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.UIUtils;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.view.CircleImageView;
import com.lidroid.xutils.util.LogUtils;

import java.util.Calendar;
import java.util.List;

import android.graphics.PixelFormat;
import android.view.Gravity;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JPush 自定义接收器
 */
@Deprecated
public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag used only for the registration-id log line.
     */
    private static final String TAG = "JPush";
    /**
     * MSGTYPE value that sends an announcement down the big-text path in processCustomMessage,
     * which then returns early.
     */
    private static final String MSG_TYPE_ZXT = "ZXT";
    /**
     * Reassigned by every notification method before it cancels and posts, so it holds whichever
     * system service instance was fetched last.
     */
    private NotificationManager nm;
    private NotificationManager notificationManager;
    private PowerManager pm;
    /**
     * Context that the Handler and the dialog listener use for preferences, dialogs, sound and the
     * notification service.
     */
    private Context cnt;
    /**
     * Fetched from the application context on every onReceive, before dispatch, so the overlay
     * code always has a window manager when it runs.
     */
    public WindowManager windowManager;
    private AudioManager mAudioManager;
    /**
     * Message line inside the floating overlay, bound in pushMsgView.
     */
    private TextView textView_push_msg;
    /**
     * Root frame of the overlay; it gets the click and touch listeners and has its clickable state
     * switched by the gesture listener.
     */
    private RelativeLayout main_frame_push;
    /**
     * Most recently inflated overlay; the polling thread, the Handler and the click listener all
     * check isShown() on it before removing it.
     */
    private View pushMsgView;
    /**
     * Set to the incoming Context each time a chat message passes the logged-in check.
     */
    private Context ctxt;
    private PowerManager.WakeLock wakeLock;
    private MyApplication myapp;
    Dialog dlg;
    /**
     * Rebuilt for each overlay in pushMsgView and fed every touch on the overlay frame.
     */
    GestureDetector mGestureDetector;

    /**
     * Started right after the overlay is added. Every 5 s it posts message 10 while the overlay is
     * still shown. The first message removes the view, so the next isShown() check ends the loop,
     * and the overlay lasts about 5 s unless swiped or tapped first.
     */
    Thread mThread = new Thread() {
        @Override
        public void run() {
            super.run();
            while (pushMsgView.isShown()) {
                try {
                    Thread.sleep(5 * 1000);
                    myhandler.sendEmptyMessage(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Path under the external storage root, built when the receiver is constructed.
     */
    private String FileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/autosoundget.amr";
    private String SoundTime = "";
    /**
     * Sender fields filled by processChatActionMessage and read later by pushMsgView and its click
     * handler.
     */
    private String fromid = "";
    private String type = "";
    private String fromname = "";
    private String role = "";
    private String fromwxno = "";
    private String fromheadurl = "";
    private String picurl = "";
    private String msginfo = "";
    private String company = "";           //  公司号
    private String departmentname = "";    // 部门号
    /**
     * Receiver-side fields; RECEIVERCOMPANY and RECEIVERDEPARTMENTNAME are read by substring test,
     * unlike COMPANY and DEPARTMENTNAME.
     */
    private String toCompany = "";
    private String toDepartment = "";
    private String fromuserid = "";
    private String pptid = "";
    private String logid;
    private String msgtype; // 消息类型（文字消息、图片...）

    /**
     * Receiver id; compared with the current chat partner instead of fromuserid when ISOWN is "1".
     */
    String toId = "";
    String toUserType = "";
    String toName = "";
    String toPhoto = "";
    /**
     * Only the exact text "1" switches on the own-message handling in processChatActionMessage;
     * any other value, including the default "0", leaves it off.
     */
    String ISOWN = "0";

    /**
     * Handler message codes: TASK_ERROR shows the signed-in-elsewhere dialog, TASK_SUCC the
     * new-chat dialog, and code 10 removes the overlay.
     */
    private final int TASK_ERROR = 1;
    private final int TASK_SUCC = 2;
    /**
     * One dialog, created lazily and reused for both dialog messages, so a later show replaces the
     * title, text and buttons of the earlier one.
     */
    private AlertDialog isExit;
    /**
     * Every message except 10 first plays the configured sound and makes sure the shared dialog
     * exists, so both dialog branches can use it without a null check.
     */
    private Handler myhandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what != 10) {
                PlaySound(cnt);
                if (isExit == null) {
                    isExit = new AlertDialog.Builder(cnt).create();
                }
            }

            switch (msg.what) {
                case TASK_SUCC:
                    // The "STRING_ISSHOW" flag in the "SP" preferences keeps the chat dialog from
                    // opening twice. It is set to YES here when the dialog opens and set back to
                    // NO by the Back key handler or by any dialog button.
                    SharedPreferences sharedPreferences1 = cnt.getSharedPreferences("SP", cnt.MODE_PRIVATE);
                    String STRING_ISSHOW = sharedPreferences1.getString("STRING_ISSHOW", "NO");
                    if (STRING_ISSHOW.equals("NO")) {
                        SharedPreferences sharedPreferences = cnt.getSharedPreferences("SP", cnt.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("STRING_ISSHOW", "YES");
                        editor.commit();
                        // 新聊天消息
                        isExit.setTitle("提示信息");
                        isExit.setMessage("有客户在房王超级微信上找您！");
                        isExit.setButton("知道了", listener);
                        isExit.setButton2("打开微信", listener);
                        // 设置对话框窗口类型，使其可在应用外显示
                        if (Build.VERSION.SDK_INT >= 26) {
                            isExit.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        } else {
                            isExit.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        }

                        isExit.show();

                        // Returning true consumes every key, so Back does not close the dialog.
                        // Back only clears the flag, which lets a later TASK_SUCC show the dialog
                        // again.
                        isExit.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                    SharedPreferences sharedPreferences = cnt.getSharedPreferences("SP", cnt.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("STRING_ISSHOW", "NO");
                                    editor.commit();
                                }
                                return true;
                            }
                        });

                    }
                    break;

                case TASK_ERROR:
                    // Unlike TASK_SUCC this branch ignores the STRING_ISSHOW flag, so every
                    // TASK_ERROR shows the dialog again.
                    isExit.setTitle("提示");
                    isExit.setMessage("【销售小秘书】已在其它地方登录！");
                    isExit.setButton("知道了", listener);
                    if (Build.VERSION.SDK_INT >= 26) {
                        isExit.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        isExit.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                    isExit.show();
                    break;
                // The swipe listener and the polling thread can both send 10. The isShown() check
                // stops a second removeView on a view that is already detached, which
                // WindowManager would reject with an exception.
                case 10:
                    if (pushMsgView != null && pushMsgView.isShown()) {
                        windowManager.removeView(pushMsgView);
                    }
                    break;
            }

        }
    };
    /**
     * Id 1000 is shared by the five-argument showNotification and showBigTextNotification; each
     * cancels it first, so only the latest of the two stays in the shade.
     */
    private int notification_id = 1000;


    /**
     * 判断当前activity是否是聊天的activity
     *
     * @param context
     * @return
     */
    private boolean isTopActivity(Context context) {
        boolean IsTraceTop = false;
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return IsTraceTop;
        }
        ComponentName cn = tasks.get(0).topActivity;
        LogUtils.i("看看当前置顶" + cn.getClassName());
        if (cn.getClassName().contains("com.brarinor.znzf.activity.ChatActivity")) {
            IsTraceTop = true;
        }
        return IsTraceTop;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            processMyActionMessage(context, regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.i("推送消息：" + bundle.getString("cn.jpush.android.MESSAGE"));
            String m = bundle.getString("cn.jpush.android.MESSAGE");
            // Example: "TZ{...}" becomes "{...}" for the announcement parser. Any other message,
            // for instance "XY{...}", also loses its first two characters. A message of two
            // characters or fewer is dropped.
            if (m.startsWith("TZ")) {
                processCustomMessage(context, m.substring(2));
            } else {
                // 聊天消息
                if (m.length() > 2) {
                    processChatActionMessage(context, m.substring(2));
                }
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String title = bundle.getString("cn.jpush.android.TITLE");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            // 在这里可以做些统计，或者做些其他工作
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        }
    }

    private void processMyActionMessage(Context context, String regId) {

    }

    // 推送消息
    private void processCustomMessage(Context context, final String mess) {
        String msgtitle = "";
        String send = "";
        String style = "";
        String msgtype = "";
        String gourl = "";
        String category = "";

        try {
            // TYPE, MSGTITLE, TITLE and MESSAGE are read with getString, which throws when a key
            // is missing. The catch then leaves that value and every later one at their ""
            // defaults, and routing still runs on what was read.
            JSONObject jsonObject = (JSONObject) new JSONTokener(mess).nextValue();
            type = jsonObject.getString("TYPE");
            msgtitle = jsonObject.getString("MSGTITLE");
            style = jsonObject.getString("TITLE");
            send = jsonObject.getString("MESSAGE");
            // A key counts as present when its text is found anywhere after index 0 of the raw
            // string. A JSON object starts with "{", so a key can never sit at index 0.
            if (mess.indexOf("MSGTYPE") > 0) {
                msgtype = jsonObject.getString("MSGTYPE");
            }
            if (mess.indexOf("GOURL") > 0) {
                gourl = jsonObject.getString("GOURL");
            }
            if (mess.indexOf("category") > 0) {
                category = jsonObject.getString("category");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 子系统类型-----------
        if (!StringUtils.isTrimEmpty(msgtype) && msgtype.equals(MSG_TYPE_ZXT)) {

            // Example: a 75-character MESSAGE becomes its first 60 characters plus "  >>详情"; a
            // message of exactly 60 characters is kept whole.
            String intro = send;
            // 判断数据进行截取
            if (send.length() > 60) {
                intro = intro.substring(0, 60);
                intro += "  >>详情";
            }

            showBigTextNotification(context,
                    R.drawable.logo,
                    style,
                    msgtitle,
                    intro,
                    gourl);
            // The big-text path skips the new-message setting check that the other paths make
            // before notifying, although PlaySound still checks it.
            PlaySound(context);
            return;
        }
        // A non-empty GOURL routes the tap to WebViewActivity with that address; the unread
        // refresh below is skipped on this path.
        if (!gourl.equals("")) {
            // 设置提示状态
            if (SharedPreferencesUtil.getString(context, SettingActivity.KEY_STRING_NEWMSGTIPS).equals("true")) {
                showNotification(context, R.drawable.logo,
                        style, // 标题文本
                        msgtitle, //内容标题
                        send,     //内容

                        WebViewActivity.class,
                        gourl
                );
                // 默认的铃声
                PlaySound(context);
            }
        } else {
            // 根据推送公告的消息展示红点
            jsonUtils.MessageUnread(context,
                    SharedPreferencesUtil.getString(context, "USERID")

            );
            // 设置提示状态
            if (SharedPreferencesUtil.getString(context, SettingActivity.KEY_STRING_NEWMSGTIPS).equals("true")) {
                showNotification(context, R.drawable.logo,
                        style,    // 标题文本
                        msgtitle, //内容标题
                        send,

                        MessageCenterActivity.class
                );
                PlaySound(context);
                // 带分类的消息，广播通知前台界面刷新
                if (null != category && !category.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setAction("com.brarinor.znzf.action.MyReceiver");
                    intent.putExtra("msg", mess);
                    context.sendBroadcast(intent);
                }
            }
        }

    }


    /**
     * Posts under id 1000 a notification whose tap opens MainActivity with the
     * "openChatFromNotification" extra. On API 26+ it first registers channel "002"; if
     * notifications are disabled it opens the settings screen instead.
     */
    public void showNotification(Context context, int icone, String tickerText, String title, String send) {
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notification_id);
        //创建一个通知
        Notification notification = new Notification(
                icone, // 通知图标
                tickerText, System.currentTimeMillis());// 通知首次出现在通知栏，带上升动画效果的
        notification.defaults = Notification.DEFAULT_LIGHTS;

        notification.flags |= Notification.FLAG_AUTO_CANCEL;//自动消失功能
        // 添加自定义点击事件
        Intent notificationIntent = new Intent(context, MainActivity.class);
        //标识参数Flag
        notificationIntent.putExtra("openChatFromNotification", "HadNum"); //传递参数
        // The PendingIntent is matched by component and request code 0, not by extras. With
        // FLAG_UPDATE_CURRENT a later call for the same activity overwrites the extras of a
        // notification still on screen.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notify1 = null;

        // createNotificationChannel on an existing id changes only the name and description;
        // importance, lights, vibration, bypass-DND and lock-screen settings keep the values from
        // the first creation on that device.
        if (Build.VERSION.SDK_INT >= 26) {

            // 实例化通知渠道。
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            "002", "极光通知",
                            NotificationManager.IMPORTANCE_HIGH);

            // 设置通知灯光闪烁
            notificationChannel.enableLights(true);
            // 设置通知呼吸灯颜色
            notificationChannel.setLightColor(Color.WHITE);
            // 开启震动
            notificationChannel.enableVibration(true);
            // Vibration pattern in milliseconds: wait 100, vibrate 200, wait 100, vibrate 200.
            long[] vibrate = {100, 200, 100, 200};
            notificationChannel.setVibrationPattern(vibrate);
            // 设置勿扰模式有效
            notificationChannel.setBypassDnd(true);
            // 此渠道的通知是否可以绕过勿扰模式
            notificationChannel.canBypassDnd();
            // 此渠道的通知不在锁定屏幕上显示
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            nm.createNotificationChannel(notificationChannel);

            // The channel id must be set on API 26+, or the system refuses to show the
            // notification; the pre-26 builder below has no channel.
            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setChannelId("002")
                    .setContentTitle(title)
                    .setContentText(send)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.logo)
                    .setWhen(System.currentTimeMillis());// 添加点击跳转
            notify1 = builder.build();

        } else {
            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(send)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.logo)
                    .setWhen(System.currentTimeMillis());// 添加点击跳转
            notify1 = builder.build();
        }

        // When AppUtils reports notifications off and the compat check agrees, the user is sent to
        // settings and nothing is posted. If only AppUtils reports them off, nothing is posted and
        // no settings screen opens.
        if (!AppUtils.isNotificationEnabled(context)) {
            boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (!isOpened) {
                AppUtils.gotoSet(context);
            }
        } else {
            nm.notify(notification_id, notify1);
        }

    }


    /**
     * Id 1001 is shared by the class-target and URL-target variants, so each replaces whatever the
     * other posted.
     */
    private int notification_id1 = 1001;

    /**
     * 设定自己Activity返回的类
     *
     * @param context
     * @param icon
     * @param tickerText
     * @param title
     * @param send
     * @param clazz
     */
    public void showNotification(Context context, int icon, String tickerText, String title, String send, Class clazz) {

        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notification_id1);
        //创建一个通知
        Notification notification = new Notification(icon, // 通知图标
                tickerText, System.currentTimeMillis());// 通知首次出现在通知栏，带上升动画效果的
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//自动消失功能
        // 添加自定义点击事件
        Intent notificationIntent = new Intent(context, clazz);
        // The target activity reads this extra under the key "a".
        notificationIntent.putExtra("a", "HadNum"); //传递参数
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notify1 = null;
        if (Build.VERSION.SDK_INT >= 26) {
            // 实例化通知渠道。
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            "002", "极光通知",
                            NotificationManager.IMPORTANCE_HIGH);

            // 设置通知灯光闪烁
            notificationChannel.enableLights(true);
            // 设置通知呼吸灯颜色
            notificationChannel.setLightColor(Color.WHITE);
            // 开启震动
            notificationChannel.enableVibration(true);
            long[] vibrate = {100, 200, 100, 200};
            notificationChannel.setVibrationPattern(vibrate);
            // 设置勿扰模式有效
            notificationChannel.setBypassDnd(true);
            // 此渠道的通知是否可以绕过勿扰模式
            notificationChannel.canBypassDnd();
            // 此渠道的通知不在锁定屏幕上显示
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            nm.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setChannelId("002")
                    .setContentTitle(title)
                    .setContentText(send)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.logo)
                    .setWhen(System.currentTimeMillis());// 添加点击跳转
            notify1 = builder.build();

        } else {
            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(send)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.logo)
                    .setWhen(System.currentTimeMillis());// 添加点击跳转
            notify1 = builder.build();
        }
        if (!AppUtils.isNotificationEnabled(context)) {
            boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (!isOpened) {
                AppUtils.gotoSet(context);
            }
        } else {
            nm.notify(notification_id1, notify1);
        }

    }


    /**
     * 设定自己Activity返回的类并传值
     *
     * @param context
     * @param icone
     * @param tickerText
     * @param title
     * @param send
     * @param clazz
     * @param url
     */
    public void showNotification(Context context, int icone, String tickerText, String title, String send, Class clazz, String url) {

        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notification_id1);
        //创建一个通知
        Notification notification = new Notification(icone, // 通知图标
                tickerText, System.currentTimeMillis());// 通知首次出现在通知栏，带上升动画效果的
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//自动消失功能
        // 添加自定义点击事件
        Intent notificationIntent = new Intent(context, clazz);
        notificationIntent.putExtra("title", "");
        notificationIntent.putExtra("url", url); //传递参数
        notificationIntent.putExtra("type", "");
        // All notifications for the same class share request code 0, so the url of the latest call
        // replaces the url of any earlier notification still shown.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notify1 = null;
        if (Build.VERSION.SDK_INT >= 26) {
            // 实例化通知渠道。
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            "002", "极光通知",
                            NotificationManager.IMPORTANCE_HIGH);

            // 设置通知灯光闪烁
            notificationChannel.enableLights(true);
            // 设置通知呼吸灯颜色
            notificationChannel.setLightColor(Color.WHITE);
            // 开启震动
            notificationChannel.enableVibration(true);
            long[] vibrate = {100, 200, 100, 200};
            notificationChannel.setVibrationPattern(vibrate);
            // 设置勿扰模式有效
            notificationChannel.setBypassDnd(true);
            // 此渠道的通知是否可以绕过勿扰模式
            notificationChannel.canBypassDnd();
            // 此渠道的通知不在锁定屏幕上显示
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            nm.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setChannelId("002")
                    .setContentTitle(title)
                    .setContentText(send)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.logo)
                    .setWhen(System.currentTimeMillis());// 添加点击跳转
            notify1 = builder.build();

        } else {
            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(send)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.logo)
                    .setWhen(System.currentTimeMillis());// 添加点击跳转
            notify1 = builder.build();
        }
        if (!AppUtils.isNotificationEnabled(context)) {
            boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (!isOpened) {
                AppUtils.gotoSet(context);
            }
        } else {
            nm.notify(notification_id1, notify1);
        }
    }

    /**
     * Nothing happens unless the master new-message tip setting is "true". Sound and vibration are
     * then checked on their own, so either, both or neither may fire; any error from the media
     * player is caught and logged.
     */
    public void PlaySound(Context context) {
        if (SharedPreferencesUtil.getString(context, SettingActivity.KEY_STRING_NEWMSGTIPS).equals("true")) {
            if (SharedPreferencesUtil.getString(context, SettingActivity.KEY_STRING_SOUNDTIPS).equals("true")) {
                try {
                    AudioMediaUtils.defaultMediaPlay(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (SharedPreferencesUtil.getString(context, SettingActivity.KEY_STRING_VIBRATETIPS).equals("true")) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 1000 ms; needs the VIBRATE permission.
                vibrator.vibrate(1000);
            }

        }
    }

    // 私聊通知
    private void processChatActionMessage(Context context, final String mess) {
        if (SharedPreferencesUtil.getString("USERID").equals("")) {
            return;
        }
        this.ctxt = context;
        try {
            // 获取data
            JSONObject jsonObject = (JSONObject) new JSONTokener(mess).nextValue();
            // APPTYPE is read without a presence check, so a payload without it jumps straight to
            // the catch below.
            type = jsonObject.getString("APPTYPE");
            logid = mess.indexOf("LOGID") > 0 ? jsonObject.getString("LOGID") : "";
            // Most presence checks are plain substring searches on the raw JSON text, not key
            // lookups. "COMPANY" also occurs inside "RECEIVERCOMPANY", and "DEPARTMENTNAME"
            // inside "RECEIVERDEPARTMENTNAME", so those two are checked by key instead.
            company = jsonObject.has("COMPANY") ? jsonObject.getString("COMPANY") : "";
            departmentname = jsonObject.has("DEPARTMENTNAME") ? jsonObject.getString("DEPARTMENTNAME") : "";
            toCompany = mess.indexOf("RECEIVERCOMPANY") > 0 ? jsonObject.getString("RECEIVERCOMPANY") : "";
            toDepartment = mess.indexOf("RECEIVERDEPARTMENTNAME") > 0 ? jsonObject.getString("RECEIVERDEPARTMENTNAME") : "";
            fromid = mess.indexOf("CUSTOMERUID") > 0 ? jsonObject.getString("CUSTOMERUID") : "";
            fromwxno = mess.indexOf("CUSTOMEROPENID") > 0 ? jsonObject.getString("CUSTOMEROPENID") : "";
            toUserType = mess.indexOf("RECEIVERUSERTYPE") > 0 ? jsonObject.getString("RECEIVERUSERTYPE") : "";
            toName = mess.indexOf("RECEIVERNAME") > 0 ? jsonObject.getString("RECEIVERNAME") : "";
            toPhoto = mess.indexOf("RECEIVERHEADURL") > 0 ? jsonObject.getString("RECEIVERHEADURL") : "";
            toId = mess.indexOf("RECEIVERID") > 0 ? jsonObject.getString("RECEIVERID") : "";
            ISOWN = mess.indexOf("ISOWN") > 0 ? jsonObject.getString("ISOWN") : "0";
            // Copies the stored USERID into "WXNO" on each parsed chat message; a parse failure
            // before this line skips the copy.
            SharedPreferencesUtil.saveString(context, "WXNO", SharedPreferencesUtil.getString(context, "USERID"));
            fromname = mess.indexOf("CUSTOMERNAME") > 0 ? jsonObject.getString("CUSTOMERNAME") : "";
            fromheadurl = mess.indexOf("CUSTOMERHEADURL") > 0 ? jsonObject.getString("CUSTOMERHEADURL") : "";
            role = mess.indexOf("CUSTOMERSTATUSTYPE") > 0 ? jsonObject.getString("CUSTOMERSTATUSTYPE") : "";
            msgtype = mess.indexOf("MSGTYPE") > 0 ? jsonObject.getString("MSGTYPE") : "";
            msginfo = mess.indexOf("MESSAGE") > 0 ? jsonObject.getString("MESSAGE") : "";
            // Has its own try because SPECIAL is often absent; getString would throw there, and
            // without this catch the remaining fields would be wiped by the outer catch.
            try {
                String special = jsonObject.getString("SPECIAL");
                if (special == null) {
                    special = "";
                }
                // A non-empty SPECIAL replaces MESSAGE as the preview text only when ChatUtils
                // returns a non-empty summary for it.
                if (!special.equals("")) {
                    String str = ChatUtils.getChatMsgIntro(special);
                    if (str != null && !str.equals("")) {
                        msginfo = str;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When USERSID is present it is used as both the sender user id and the sender
            // account, replacing CUSTOMEROPENID.
            if (mess.indexOf("USERSID") > 0) {
                fromuserid = jsonObject.getString("USERSID");
                fromwxno = fromuserid;
            } else {
                fromuserid = "";
            }
            pptid = "";
        } catch (Exception e) {
            // On failure only these fields are reset; company, department, logid, the receiver
            // fields and ISOWN keep whatever was parsed before the error, or their values from an
            // earlier message.
            type = "";
            fromid = "";
            fromwxno = "";
            fromname = "";
            fromheadurl = "";
            role = "";
            msgtype = "";
            msginfo = "";
            fromuserid = "";
            pptid = "";
            e.printStackTrace();
        }
        // 显示消息
        pushMsgView(context);
        // 判断是否已经在前台，且对话的人是正在对话的人，则不震动和响铃
        boolean is = SharedPreferencesUtil.getBoolean(context, "chat_is_foreground");
        boolean isOwn = false;
        if (!StringUtils.isTrimEmpty(ISOWN) && ISOWN.equals("1")) {
            isOwn = true;
        }
        boolean isCur = SharedPreferencesUtil.getString("chat_current_user_id").equals(isOwn ? toId : fromuserid);

        // Sound and the sign-out check need all four of sender id, sender name, message text and
        // type to be non-empty.
        if (!fromid.equals("") && !fromname.equals("") && !msginfo.equals("") && !msgtype.equals("")) {
            if (isTopActivity(context)) {
                if (!is || !isCur) {
                    if (!isOwn) {
                        PlaySound(context);
                    }
                }
            } else {
                if (!isOwn) {
                    PlaySound(context);
                }
            }

            // 消息类型为9时发出通知并弹出下线提示
            if (msgtype.equals("9")) {
                showNotification(context, R.drawable.logo,
                        "AI合富", // 标题文本
                        "【AI合富】", //内容标题
                        msginfo     //内容
                );
                LogOutUtils.dialogKickedOffline(MyApplication.getActivity() != null ? MyApplication.getActivity()
                        : MyApplication.getContext(), msginfo);
            }
        } else {
            // 指定设备也进行响铃提示
            String wx = AppUtils.getJpushID(UIUtils.getContext());
            // When required fields are missing, sound plays only on devices whose push
            // registration id equals one of these three fixed strings; isOwn is not checked here.
            if (wx.equals("JPUSH_REGISTRATION_ID_1") || wx.equals("JPUSH_REGISTRATION_ID_2") || wx.equals("JPUSH_REGISTRATION_ID_3")) {
                PlaySound(context);
            }
        }

        // Sent after every message that passed the USERID check, whether parsing succeeded or not,
        // so listeners can refresh their chat lists.
        Intent intentmsg = new Intent("android.intent.action.hasMessage");
        intentmsg.putExtra("action", "hasMessage");
        context.sendBroadcast(intentmsg);

    }

    /**
     * 插入或更新联系人
     */
    private void insertUserRow(Context context, String fid, String typ, String nam, String rol, String wxn, String fuid,
                               String picurl, String info, String modid, String userid, String msgtype) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname),
                Context.MODE_PRIVATE, null);
        String rowsql = "";
        String[] rowArgs;
        if (userid != null && !userid.equals("")) {
            rowsql = "SELECT  * FROM chatperson  where wxno=? and  userid=?";
            rowArgs = new String[]{String.valueOf(SharedPreferencesUtil.getString(context, "USERID")), userid};
        } else {
            rowsql = "SELECT  * FROM chatperson  where wxno=? and uid=?";
            rowArgs = new String[]{String.valueOf(SharedPreferencesUtil.getString(context, "USERID")), String.valueOf(fuid)};
        }
        // 获取对话内容中的tips信息
        String info_result = ChatUtils.getHintText(info, msgtype);

        // Both query branches pin wxno to the stored USERID, so each signed-in account keeps its
        // own contact list.
        Cursor cursor = db.rawQuery(rowsql, rowArgs);
        if (cursor.getCount() > 0) {
            String sql_perch = "";
            String sql_msg = "";
            Object[] perchArgs;
            Object[] msgArgs = null;
            // With a userid the contact may have a new uid. Its chatmsg rows are moved from the
            // old uid, read from the existing row, to fuid in the same transaction as the contact
            // update, so the messages and the contact keep the same key.
            if (userid != null && !userid.equals("")) {
                // The cursor must be moved to the first row before the old uid can be read from
                // it.
                cursor.moveToFirst();
                sql_msg = " UPDATE chatmsg set fromid=?  where towxno=? and  fromid=?";
                msgArgs = new Object[]{fuid,
                        SharedPreferencesUtil.getString(context, "USERID"),
                        cursor.getString(cursor.getColumnIndex("uid"))};
                sql_perch = "UPDATE chatperson set type=?,name=?,role=?,picurl=?,info=?,modidate=?,uid=?"
                        + " where  userid=? and wxno=? ";
                perchArgs = new Object[]{typ, nam, rol, picurl, info_result, modid, fuid, userid,
                        SharedPreferencesUtil.getString(context, "USERID")};
            } else {
                sql_perch = "UPDATE chatperson set type=?,name=?,role=?,picurl=?,info=?,modidate=?,userid=?"
                        + " where  uid=? and wxno=?";
                // String.valueOf on a null userid stores the text "null" rather than SQL NULL.
                perchArgs = new Object[]{typ, nam, rol, picurl, info_result, modid, String.valueOf(userid), fuid,
                        SharedPreferencesUtil.getString(context, "USERID")};
            }
            // 开始事务
            db.beginTransaction();
            try {
                db.execSQL(sql_perch, perchArgs);
                if (!sql_msg.equals("")) {
                    db.execSQL(sql_msg, msgArgs);
                }
                // 设置事务标志为成功
                db.setTransactionSuccessful();
            } finally {
                // 结束事务
                db.endTransaction();
            }
        } else {
            // INSERT ... SELECT with bound values inserts exactly one row, the same as VALUES; the
            // caller's fid becomes the row's _id.
            String sql_perch = "INSERT INTO chatperson(" +
                    "_id,type,name,role,wxno,uid,picurl,info,modidate,userid) Select ?,?,?,?,?,?,?,?,?,?";
            Object[] perchArgs = new Object[]{fid, typ, nam, rol,
                    SharedPreferencesUtil.getString(context, "USERID"),
                    fuid, picurl, info_result, modid, String.valueOf(userid)};
            // 开始事务
            db.beginTransaction();
            try {
                db.execSQL(sql_perch, perchArgs);
                // 设置事务标志为成功
                db.setTransactionSuccessful();
            } finally {
                // 结束事务
                db.endTransaction();
            }

            // 新联系人时刷新邀约信息
            new InviteCustomerManager().getInviteInfo();
        }

        // The cursor stays open through the update transaction and is closed just before the
        // database; the database is opened and closed again on every call.
        cursor.close();
        db.close();
    }

    /**
     * 往数据库插入一条消息
     *
     * @param _id
     * @param itype
     * @param fromid
     * @param fromwxno
     * @param fromname
     * @param toid
     * @param towxno
     * @param toname
     * @param info
     * @param indate
     * @param title
     * @param infotype
     */
    private void insertMsgRow
    (
            Context context,
            String _id,
            String itype,
            String fromid,
            String fromwxno,
            String fromname,
            String toid,
            String towxno,
            String toname,
            String info,
            String indate,
            String title,
            String infotype
    ) {
        SQLiteDatabase db = context.openOrCreateDatabase(context
                        .getResources().getString(R.string.dbname),
                Context.MODE_PRIVATE, null);
        String sql_msg = "INSERT INTO chatmsg(_id  , itype, fromid, fromwxno , fromname , toid , towxno , toname ,info ,indate ,title ,infotype) Select ?,?,?,?,?,?,?,?,?,?,?,?";
        Object[] msgArgs = new Object[]{
                _id,
                itype,
                fromid,
                fromwxno,
                fromname,
                toid,
                towxno,
                toname,
                info,
                indate,
                title,
                infotype};
        // Logs the statement with its placeholders only; the bound values are not written to the
        // log.
        LogUtils.e("测试sql===" + sql_msg);
        db.beginTransaction();
        try {
            db.execSQL(sql_msg, msgArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }


    /**
     * 获取当前日期时间字符串
     *
     * @param type 1---yyyy-MM-dd HH:mm:ss:SSS 其它值---yyyyMMddHHmmssSSS
     * @return
     */
    private String getDate(String type) {
        Calendar ca = Calendar.getInstance();
        String year = String.valueOf(ca.get(Calendar.YEAR));
        String month = String.valueOf(ca.get(Calendar.MONTH) + 1);
        String day = String.valueOf(ca.get(Calendar.DATE));
        String hour = String.valueOf(ca.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(ca.get(Calendar.MINUTE));
        String second = String.valueOf(ca.get(Calendar.SECOND));
        String millisecond = String.valueOf(ca.get(Calendar.MILLISECOND));

        StringBuffer sf = new StringBuffer();
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        if (second.length() == 1) {
            second = "0" + second;
        }
        if (millisecond.length() == 1) {
            millisecond = "00" + millisecond;
        }
        if (millisecond.length() == 2) {
            millisecond = "0" + millisecond;
        }

        // A null type throws here; only the exact text "1" selects the separated format.
        if (type.equals("1")) {
            sf.append(year + "-" + month + "-" + day + " " + hour + ":"
                    + minute + ":" + second + ":" + millisecond);
        } else {
            sf.append(year + month + day + hour + minute + second + millisecond);
        }

        return sf.toString();
    }

    /**
     * Dumps every extra as "key:..., value:..." lines. The notification id is read as an int and
     * the connection flag as a boolean, because Bundle.getString returns null for values that are
     * not strings.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /***
     * 弹出聊天提示框
     *
     * @param context
     */
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    private void pushMsgView(Context context) {
        mGestureDetector = new GestureDetector(context, new LearnGestureListener());
        pushMsgView = View.inflate(context, R.layout.layout_push_dialog, null);
        TextView statusView;
        TextView nameView;
        textView_push_msg = (TextView) pushMsgView.findViewById(R.id.textView_push_msg);
        main_frame_push = (RelativeLayout) pushMsgView.findViewById(R.id.main_frame_push);
        nameView = (TextView) pushMsgView.findViewById(R.id.name);
        statusView = (TextView) pushMsgView.findViewById(R.id.status);
        String str = ChatUtils.getHintText(msginfo, msgtype);
        // The status label shows only when the sender role equals the sales user type value.
        if (role.equals(ChatUserType.type_sales.getValue())) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }

        // The listener reads the role, name, avatar and user id fields when tapped, not when
        // built, so a newer message that arrives first changes which chat an older overlay opens.
        main_frame_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ChatBaseParams baseParams =
                        new ChatBaseParams(role, fromname, fromheadurl, fromuserid);

                ChatJumpUtils.toWeiChat(
                        context,
                        baseParams);


                if (pushMsgView != null && pushMsgView.isShown()) {
                    windowManager.removeView(pushMsgView);
                }
            }
        });
        // The detector's result is returned. onDown returns false, so the touch is not consumed
        // and the normal click handling still runs on the frame.
        main_frame_push.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);

            }
        });

        textView_push_msg.setText(str);
        nameView.setText(fromname);
        statusView.setText(role);
        Glide.with(context)
                .load(fromheadurl)
                .placeholder(R.drawable.default_head)
                .dontAnimate()
                .into((CircleImageView) pushMsgView.findViewById(R.id.CircleImage_icon));

        // Full width, height fitted to the content, pinned to the top. FLAG_NOT_FOCUSABLE leaves
        // key input and focus with whatever app is underneath, and TRANSLUCENT lets the layout's
        // transparent parts show through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP;
        params.format = PixelFormat.TRANSLUCENT;
        // If addView throws, for example without the overlay permission, the thread is not started
        // and nothing is shown.
        try {
            windowManager.addView(pushMsgView, params);
            mThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A fling counts only when it travels more than 100 px along an axis at more than 100 px/s on
     * that axis. Every fling turns off clicking, so the touch that ends a swipe does not also open
     * the chat. Only an upward fling removes the overlay.
     */
    public class LearnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch turns clicking back on, so a plain tap after an earlier swipe works
            // again.
            main_frame_push.setClickable(true);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // The horizontal tests run first. Example: a diagonal that moves 150 px left and 200
            // px up at high speed is taken as horizontal, so the overlay stays.
            if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 100) {
                main_frame_push.setClickable(false);
                return false;
            } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 100) {
                main_frame_push.setClickable(false);
                return false;
            } else if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 100) {
                main_frame_push.setClickable(false);
                // 上滑移除提示框
                myhandler.sendEmptyMessage(10);
                return false;
            } else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 100) {
                main_frame_push.setClickable(false);
                return false;
            }
            return false;
        }
    }

    /**
     * 通用
     *
     * @param context
     * @param icone
     * @param tickerText
     * @param title
     * @param send
     * @param url
     */
    public void showBigTextNotification(Context context,
                                        int icone,
                                        String tickerText,
                                        String title,
                                        String send,
                                        String url

    ) {
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notification_id);
        //创建一个通知
        Notification notification = new Notification(icone, // 通知图标
                tickerText, System.currentTimeMillis());// 通知首次出现在通知栏，带上升动画效果的
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//自动消失功能
        Intent notificationIntent = new Intent(context, WebViewActivity.class);
        notificationIntent.putExtra("url", url); //传递参数
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notify1 = null;
        if (Build.VERSION.SDK_INT >= 26) {
            // 实例化通知渠道。
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            "002", "极光通知",
                            NotificationManager.IMPORTANCE_HIGH);

            // 设置通知灯光闪烁
            notificationChannel.enableLights(true);
            // 设置通知呼吸灯颜色
            notificationChannel.setLightColor(Color.WHITE);
            // 开启震动
            notificationChannel.enableVibration(true);
            long[] vibrate = {100, 200, 100, 200};
            notificationChannel.setVibrationPattern(vibrate);
            // 设置勿扰模式有效
            notificationChannel.setBypassDnd(true);
            // 此渠道的通知是否可以绕过勿扰模式
            notificationChannel.canBypassDnd();
            // 此渠道的通知不在锁定屏幕上显示
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            nm.createNotificationChannel(notificationChannel);

            // On API 26+ the body text is set only through BigTextStyle, so the collapsed
            // notification shows the title and the full text appears when it is expanded.
            NotificationCompat.Builder notificationBuilder
                    = new NotificationCompat.Builder(context, "002");
            notificationBuilder.setWhen(System.currentTimeMillis()); //铃声提示时间
            notificationBuilder.setShowWhen(true); // 通知右侧时间是否显示当前
            notificationBuilder.setSmallIcon(R.drawable.logo);//设置logo
            notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);//在外框上设置logo
            // On API 26+ the channel importance controls heads-up display, so this priority
            // matters mostly on older releases.
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX); //横幅
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo));
            // Ongoing keeps the notification from being swiped away; auto-cancel still removes it
            // when tapped.
            notificationBuilder.setOngoing(true);//常驻通知
            notificationBuilder.setAutoCancel(true);//当用户按下Notification的时候是否自动取消消息
            notificationBuilder.setTicker(tickerText);
            notificationBuilder.setContentTitle(title);
            // Sets the notification's own visibility; the channel "002" it is posted to was
            // created with secret lock-screen visibility.
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(send));
            notify1 = notificationBuilder.build();

        } else {
            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(send)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.logo)
                    .setWhen(System.currentTimeMillis());// 添加点击跳转
            notify1 = builder.build();
        }
        if (!AppUtils.isNotificationEnabled(context)) {
            boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (!isOpened) {
                AppUtils.gotoSet(context);
            }
        } else {
            nm.notify(notification_id, notify1);
        }
    }


    /**
     * 对话框按钮监听
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @SuppressWarnings("deprecation")
        public void onClick(DialogInterface dialog, int which) {

            SharedPreferences sharedPreferences = cnt.getSharedPreferences("SP", cnt.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("STRING_ISSHOW", "NO");
            editor.commit();
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    // Resets the shared player, cancels notification 1000, then starts another
                    // installed app's launcher activity as a new task, since this code has no
                    // activity of its own to start it from.
                    player.reset();

                    // 清除推送通知
                    NotificationManager notificationManager = (NotificationManager) cnt
                            .getSystemService(cnt.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notification_id);
                    try {
                        Intent intent = new Intent();

                        ComponentName cn = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");

                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cn);
                        // If that app is not installed, startActivity throws
                        // ActivityNotFoundException, which is caught and logged.
                        cnt.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    break;
                // The dismiss button only resets the player and clears notification 1000.
                case DialogInterface.BUTTON_POSITIVE:
                    player.reset();
                    // 清除推送通知
                    NotificationManager notificationManager1 = (NotificationManager) cnt
                            .getSystemService(cnt.NOTIFICATION_SERVICE);
                    notificationManager1.cancel(notification_id);
                    break;
            }
        }
    };
    /**
     * Shared player that both dialog buttons reset; its initializer runs when the receiver is
     * constructed, before any button can be pressed.
     */
    private MediaPlayer player = new MediaPlayer();

}
