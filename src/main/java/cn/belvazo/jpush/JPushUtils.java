/*
 * Turns push payloads into status-bar notifications, sound and vibration, and a forced-logout
 * prompt. parseMessage forwards only text that starts with "TZ" to processCustomMessage.
 * processCustomMessage unescapes the JSON, reads its fields, and picks one of three paths: a
 * big-text web notification, a web-link notification, or a message-centre notification plus an
 * unread refresh. processChatActionMessage handles account events separately and stores its parse
 * results in instance fields. Every show method builds the notification on channel "002" from
 * Android O on. It posts only when AppUtils reports notifications enabled, and otherwise may open
 * the settings page.
 */
package cn.belvazo.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MessageCenterActivity;
import com.brarinor.znzf.activity.SettingActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AudioMediaUtils;
import com.brarinor.znzf.utils.LastMsgCenterUtil;
import com.brarinor.znzf.utils.LogOutUtils;
import com.brarinor.znzf.utils.NotificationPageHelper;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.jsonUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class JPushUtils {
	/**
	 * Reassigned on each show call, so it only ever holds the manager from the latest context
	 * passed in.
	 */
	private NotificationManager nm;
	private final String MSG_TYPE_ZXT = "ZXT";
	private String msgtype;
	private String msginfo;
	/**
	 * Id used only by the five-argument showNotification, so kick-offline notices replace one
	 * another and nothing else.
	 */
	private int notification_id = 1000;
	/**
	 * Shared by showBigTextNotification and both showNotification overloads that take a target
	 * class, so a new one of these replaces whichever of them is showing.
	 */
	private int notification_id1 = 1001;

	public WindowManager windowManager;



	/**
	 * Null, blank and non-"TZ" messages are dropped silently; for "TZ{...}" only "{...}" reaches
	 * processCustomMessage.
	 */
	public void parseMessage(Context context, String msg) {
		if (StringUtils.isNotTrimEmpty(msg)) {
			// A one-character message is compared whole, so it can never equal the two-character
			// prefix.
			String post = msg.length() >= 2 ? msg.substring(0, 2) : msg;
			if (post.equals("TZ")) {
				processCustomMessage(context, msg.substring(2));
			}
		}
	}

	/**
	 * Does nothing unless a non-empty USERID is stored, so pushes that arrive after logout cannot
	 * trigger the kick-offline dialog.
	 */
	public void processChatActionMessage(Context context, String msg) {

		if (!SharedPreferencesUtil.getString("USERID").equals("")) {

			if (msg == null)
				return;
			// The two replaces run in this order so that a doubly escaped quote first becomes \"
			// and then a bare quote, e.g. {\"MSGTYPE\":\"9\"} becomes {"MSGTYPE":"9"}.
			try {
				// 首先将平台转过来的json格式字符串进行处理
				msg = msg.replace("\\\\\"", "\\\"").replace("\\\"", "\"");

				JSONObject jsonObject = (JSONObject) new JSONTokener(msg).nextValue();
				// The key is read only when its text occurs after position 0, which is always true
				// inside a JSON object that starts with "{".
				if (msg.indexOf("MSGTYPE") > 0)
					msgtype = jsonObject.getString("MSGTYPE");
				else
					msgtype = "";
				if (msg.indexOf("MESSAGE") > 0)
					msginfo = jsonObject.getString("MESSAGE");
				else
					msginfo = "";

			} catch (Exception ex) {
				// A payload that is not a JSON object fails the cast and lands here, so stale
				// values from the previous call are cleared.
				msgtype = "";
				msginfo = "";
			}
			// Type "9" is the only type acted on here; it posts a notification and then opens the
			// offline dialog on the current activity, or on the application context if there is
			// none.
			if (StringUtils.isNotTrimEmpty(msgtype) && msgtype.equals("9")) {
				showNotification(context, R.drawable.logo_ai, "邦邻找房", "【邦邻找房】", msginfo);
				//账号在其他设备登录
				LogOutUtils.dialogKickedOffline(MyApplication.getActivity() != null ? MyApplication.getActivity() : MyApplication.getContext(), "您的账号已在其他设备上登录");
			}

		}
	}


	/**
	 * 在状态栏通知用户收到了消息.
	 *
	 * @param context
	 *            应用程序上下文
	 * @param iconkId
	 *            图标id
	 * @param tickerTextId
	 *            通知提示信息①
	 * @param tickerTextStr
	 *            通知提示信息②
	 * @param contentStr
	 *            通知内容
	 */
	public void showNotification(Context context, int iconkId, String tickerTextId, String tickerTextStr,
                                 String contentStr) {

		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes the previous notice under id 1000 before posting the new one under the same id.
		nm.cancel(notification_id);
		String contentTitle = tickerTextStr;
		String tickerText = tickerTextId;

		Notification notification = new Notification(iconkId, tickerText, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 当点击消息时就会向系统发送openNotificationIntent
		Intent openNotificationIntent = new Intent(context, MainActivity.class);
		openNotificationIntent.putExtra("openChatFromNotification", "HadNum");
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for MainActivity, and
		// each call overwrites its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,openNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification nt = null;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists does not change its importance, lights or
			// vibration, so these settings apply only on the first creation of "002".
			NotificationChannel messageChannel = new NotificationChannel("002", "极光通知", NotificationManager.IMPORTANCE_HIGH);
			messageChannel.enableLights(true);
			messageChannel.setLightColor(Color.WHITE);
			messageChannel.enableVibration(true);
			messageChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
			//  默认情况下应用程序发送的通知不能绕过勿扰模式
			messageChannel.setBypassDnd(true);

			/**

			 *  默认情况下，应用程序发送的通知可以中断用户，
			 messageChannel.canBypassDnd();函数返回false时，或者当messageChannel.canBypassDnd();函数返回true时

			 *  与用户的联系可能会被停止。
			 *  要检查当前的中断过滤器，可以调用NotificationManager.getCurrentInterruptionFilter（）
			 *  要确定应用程序是否能够绕过该过滤器，可以检查NotificationChannel.canBypassDnd（）
			 **/
			messageChannel.canBypassDnd();
			//  此频道在锁屏上的可见性
			messageChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
			//最后在notificationmanager中创建该通知渠道
			nm.createNotificationChannel(messageChannel);
			// The Builder constructor that takes only a context sets no channel, so setChannelId
			// is needed here or Android O and later will not show the notification.
			nt = new Notification.Builder(context)
					.setAutoCancel(true)
					.setChannelId("002")
					.setContentTitle(contentTitle)
					.setContentText(contentStr)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.logo_ai)
					.setWhen(System.currentTimeMillis())
					.build();
		}else {
			nt = new Notification.Builder(context)
					.setAutoCancel(true)
					.setContentTitle(contentTitle)
					.setContentText(contentStr)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.logo_ai)
					.setWhen(System.currentTimeMillis())
					.build();
		}

		// When this returns false, nothing is posted; the settings page opens only if
		// NotificationManagerCompat also reports notifications off.
		boolean isAllow  = AppUtils.isNotificationEnabled(context);
		//需要根据这个字段来判断手机是否打开了通知
		if (isAllow) {
			nm.notify(notification_id, nt);
		}else {
			if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
				NotificationPageHelper.open(context);
			}
		}
	}

	/**
	 * Every field defaults to "", so a payload that fails to parse still falls through to the
	 * message-centre branch with empty title and text.
	 */
	public void processCustomMessage(Context context, String msg) {
		if (msg == null)
			return;
		String msgtitle = "";// 由平台设置的用来标题栏显示的标题
		String title = "";// 由平台设置用来消息详情标题栏显示的标题
		String message = "";// 由平台设置的消息内容
		String goUrl = "";// 由平台设置的需要跳转的网址
		String category = "";
		String type = "";// 消息类型
		String msgType = "";
		msg = msg.replace("\\\\\"", "\\\"").replace("\\\"", "\"");
		// Runs after unescaping, so a second leading "TZ" is removed too, e.g. "TZTZ{...}" from
		// parseMessage ends as "{...}".
		if (msg.indexOf("TZ") == 0)
			msg = msg.substring(2);
		// Called before parsing, so it runs even when the JSON turns out invalid.
		LastMsgCenterUtil.getInstance().updateMsg();
		JSONObject jsonObject;
		try {
			// getString throws when a key is missing, so TYPE, MSGTITLE, TITLE and MESSAGE must
			// all be present; otherwise the later fields keep "" and show is skipped.
			jsonObject = (JSONObject) new JSONTokener(msg).nextValue();
			type = jsonObject.getString("TYPE");
			msgtitle = jsonObject.getString("MSGTITLE");
			title = jsonObject.getString("TITLE");
			message = jsonObject.getString("MESSAGE");
			if (msg.indexOf("MSGTYPE") > 0)
				msgType = jsonObject.getString("MSGTYPE");
			else
				msgType = "";
			if (msg.indexOf("GOURL") > 0)
				goUrl = jsonObject.getString("GOURL");
			else
				goUrl = "";
			if (msg.indexOf("category") > 0)
				category = jsonObject.getString("category");
			else
				category = "";
			// A lowercase "type" key overrides the earlier TYPE value; the has check prevents
			// getString from throwing when the text "type" occurs only inside a value.
			if (msg.indexOf("type") > 0 && jsonObject.has("type"))
				type = jsonObject.getString("type");

			LastMsgCenterUtil.getInstance().show(true, type);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The ZXT path does not check the new-message setting itself; PlaySound applies it, but
		// the notification is always attempted.
		if (!StringUtils.isTrimEmpty(msgType) &&msgType.equals(MSG_TYPE_ZXT)) {
			String bigMsg = "";
			// Caps the body at 60 characters, e.g. an 80-character message becomes its first 60
			// characters followed by the details marker.
			if (message.length() > 60) {
				bigMsg = message.substring(0, 60) + "  >>详情";
			} else {
				bigMsg = message;
			}
			showBigTextNotification(context, R.drawable.logo_ai, title, msgtitle, bigMsg, goUrl);
			PlaySound(context);
		} else if (!goUrl.equals("")) {
			// A non-empty GOURL routes here, and the notification opens WebViewActivity with that
			// url; nothing happens if new-message tips are off.
			if (SharedPreferencesUtil.getString(context, SettingActivity.KEY_STRING_NEWMSGTIPS).equals("true")) {
				// 根据用户设置的新消息提示做出提示，如声音和提示
				showNotification(context, R.drawable.logo_ai, title, msgtitle, message, WebViewActivity.class, goUrl);
				PlaySound(context);
			}

		} else {
			// The unread refresh runs whether or not tips are enabled; only the notification,
			// sound and broadcast depend on the setting.
			jsonUtils.MessageUnread(context, SharedPreferencesUtil.getString(context, "USERID"));
			if (SharedPreferencesUtil.getString(context, SettingActivity.KEY_STRING_NEWMSGTIPS).equals("true")) {
				// 当前用户是否接受新消息提示，如声音和界面的提示
				showNotification(context, R.drawable.logo_ai, title, msgtitle, message, MessageCenterActivity.class);
				PlaySound(context);
				// The broadcast is sent only with a non-empty category and carries the whole
				// unescaped payload under "msg".
				if(category!=null&&!category.isEmpty()) {
					Intent intent = new Intent();
					intent.setAction("com.brarinor.znzf.action.MyReceiver");
					intent.putExtra("msg",msg);
					context.sendBroadcast(intent);// 发送广播
				}
			}
		}
	}

	/**
	 * 当用户在设置中打开了提示的情况下进行铃声和震动的提示
	 * @param context
	 */
	public void PlaySound(Context context) {
		// Sound and vibration are each gated by their own setting, but only after the master
		// new-message setting is "true".
		if (SharedPreferencesUtil.getString(context, SettingActivity.KEY_STRING_NEWMSGTIPS).equals("true")) {
			//首先判断是否新消息提醒
			if (SharedPreferencesUtil.getString(context, SettingActivity.KEY_STRING_SOUNDTIPS).equals("true")) {
				//是否铃声提示
				try {
					AudioMediaUtils.defaultMediaPlay(context);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			if (SharedPreferencesUtil.getString(context, SettingActivity.KEY_STRING_VIBRATETIPS).equals("true")) {
				//是否震动提示
				Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrates once for 1000 ms, separately from the channel's own vibration pattern.
				vibrator.vibrate(1000);
			}
		}
	}

	public void showBigTextNotification(Context context, int iconkId, String type, String msgTitle, String content,
                                        String goUrl) {
		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		//清除前一个notifaction
		nm.cancel(notification_id);
		Notification notification = new Notification(iconkId, type, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 当点击消息时就会向系统发送openNotificationIntent
		Intent openNotificationIntent = new Intent(context, WebViewActivity.class);
		openNotificationIntent.putExtra("url", goUrl);
		// Shares request code 0 with the other show methods; a PendingIntent is reused only when
		// the target component matches, and then its extras are replaced.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openNotificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification nt = null;

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel messageChannel = new NotificationChannel("002", "极光通知", NotificationManager.IMPORTANCE_HIGH);
			messageChannel.enableLights(true);
			messageChannel.setLightColor(Color.WHITE);
			messageChannel.enableVibration(true);
			messageChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
			//  默认情况下应用程序发送的通知不能绕过勿扰模式
			messageChannel.setBypassDnd(true);

			/**

			 *  默认情况下，应用程序发送的通知可以中断用户，
			 messageChannel.canBypassDnd();函数返回false时，或者当messageChannel.canBypassDnd();函数返回true时

			 *  与用户的联系可能会被停止。
			 *  要检查当前的中断过滤器，可以调用NotificationManager.getCurrentInterruptionFilter（）
			 *  要确定应用程序是否能够绕过该过滤器，可以检查NotificationChannel.canBypassDnd（）
			 **/
			messageChannel.canBypassDnd();
			//  此频道在锁屏上的可见性
			messageChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
			//最后在notificationmanager中创建该通知渠道
			nm.createNotificationChannel(messageChannel);

			// NotificationCompat is used on this branch only, so the expanded big-text layout
			// appears only on Android O and later; the older branch shows plain content text.
			NotificationCompat.Builder mBuilder;
			mBuilder = new NotificationCompat.Builder(context,"002");

			mBuilder.setWhen(System.currentTimeMillis());//设置消息送达时间
			mBuilder.setShowWhen(true);//设置是否显示时间
			mBuilder.setSmallIcon(R.drawable.logo_ai);//设置小图标
			mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
			mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);//设置消息优先级
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_ai));//设置大图标
			// Ongoing is set together with auto-cancel, so the notice cannot be swiped away but is
			// removed when tapped.
			mBuilder.setOngoing(true);//设置正在进行中，用户无法干预
			mBuilder.setAutoCancel(true);//设置点击后自动取消
			mBuilder.setTicker(type);//状态栏提示内容
			mBuilder.setContentTitle(msgTitle);//标题
			mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

			mBuilder.setContentIntent(pendingIntent);
			mBuilder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(msgTitle).bigText(content));
			nt = mBuilder.build();
		}else {
			nt = new Notification.Builder(context)
					.setAutoCancel(true)
					.setContentTitle(msgTitle)
					.setContentText(content)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.logo_ai)
					.setWhen(System.currentTimeMillis())
					.build();
		}

		boolean isAllow  = AppUtils.isNotificationEnabled(context);
		//需要根据这个字段来判断手机是否打开了通知
		if (isAllow) {
			// Posted under id 1001, so it replaces any notice from the two showNotification
			// overloads that take a target class.
			nm.notify(notification_id1, nt);
		}else {
			if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
				NotificationPageHelper.open(context);
			}
		}

	}

	/**
	 * 在状态栏通知用户收到了消息.
	 *
	 * @param context
	 *            应用程序上下文
	 * @param iconkId
	 *            图标id
	 * @param tickerTextId
	 *            通知提示信息①
	 * @param tickerTextStr
	 *            通知提示信息②
	 * @param contentStr
	 *            通知内容
	 */
	public void showNotification(Context context, int iconkId, String tickerTextId, String tickerTextStr,
                                 String contentStr, Class cla, String url) {
		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notice opens the given class, which receives url plus empty title and type extras.
		nm.cancel(notification_id1);
		String contentTitle = tickerTextStr;
		String tickerText = tickerTextId;

		Notification notification = new Notification(iconkId, tickerText, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// 当点击消息时就会向系统发送openNotificationIntent
		Intent openNotificationIntent = new Intent(context, cla);
		openNotificationIntent.putExtra("title", "");
		openNotificationIntent.putExtra("url", url);
		openNotificationIntent.putExtra("type", "");
		// With FLAG_UPDATE_CURRENT the latest url replaces the one in any still-pending intent for
		// the same class, so an older notice also opens the newest link.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openNotificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		


		Notification nt = null;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel messageChannel = new NotificationChannel("002", "极光通知", NotificationManager.IMPORTANCE_HIGH);
			messageChannel.enableLights(true);
			messageChannel.setLightColor(Color.WHITE);
			messageChannel.enableVibration(true);
			messageChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
			//  默认情况下应用程序发送的通知不能绕过勿扰模式
			messageChannel.setBypassDnd(true);

			/**

			 *  默认情况下，应用程序发送的通知可以中断用户，
			 messageChannel.canBypassDnd();函数返回false时，或者当messageChannel.canBypassDnd();函数返回true时

			 *  与用户的联系可能会被停止。
			 *  要检查当前的中断过滤器，可以调用NotificationManager.getCurrentInterruptionFilter（）
			 *  要确定应用程序是否能够绕过该过滤器，可以检查NotificationChannel.canBypassDnd（）
			 **/
			messageChannel.canBypassDnd();
			//  此频道在锁屏上的可见性
			messageChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
			//最后在notificationmanager中创建该通知渠道
			nm.createNotificationChannel(messageChannel);

			nt = new Notification.Builder(context)
					.setAutoCancel(true)
					.setChannelId("002")
					.setContentTitle(contentTitle)
					.setContentText(contentStr)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.logo_ai)
					.setWhen(System.currentTimeMillis())
					.build();
		}else {
			nt = new Notification.Builder(context)
					.setAutoCancel(true)
					.setContentTitle(contentTitle)
					.setContentText(contentStr)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.logo_ai)
					.setWhen(System.currentTimeMillis())
					.build();
		}

		boolean isAllow  = AppUtils.isNotificationEnabled(context);
		//需要根据这个字段来判断手机是否打开了通知
		if (isAllow) {
			nm.notify(notification_id1, nt);
		}else{
			if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
				NotificationPageHelper.open(context);
			}
		}

	}

	public void showNotification(Context context, int iconkId, String tickerTextId, String tickerTextStr,
                                 String contentStr, Class cla) {

		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posts under 1001 like the url overload; the only extra passed to the target class is
		// "a".
		nm.cancel(notification_id1);
		String contentTitle = tickerTextStr;
		String tickerText = tickerTextId;

		Notification notification = new Notification(iconkId, tickerText, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// 当点击消息时就会向系统发送openNotificationIntent
		Intent openNotificationIntent = new Intent(context, cla);
		openNotificationIntent.putExtra("a", "HadNum");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openNotificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification nt = null;

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel messageChannel = new NotificationChannel("002", "极光通知", NotificationManager.IMPORTANCE_HIGH);
			messageChannel.enableLights(true);
			messageChannel.setLightColor(Color.WHITE);
			messageChannel.enableVibration(true);
			messageChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
			//  默认情况下应用程序发送的通知不能绕过勿扰模式
			messageChannel.setBypassDnd(true);

			/**

			 *  默认情况下，应用程序发送的通知可以中断用户，
			 messageChannel.canBypassDnd();函数返回false时，或者当messageChannel.canBypassDnd();函数返回true时

			 *  与用户的联系可能会被停止。
			 *  要检查当前的中断过滤器，可以调用NotificationManager.getCurrentInterruptionFilter（）
			 *  要确定应用程序是否能够绕过该过滤器，可以检查NotificationChannel.canBypassDnd（）
			 **/
			messageChannel.canBypassDnd();
			//  此频道在锁屏上的可见性
			messageChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
			//最后在notificationmanager中创建该通知渠道
			nm.createNotificationChannel(messageChannel);

			nt = new Notification.Builder(context)
					.setAutoCancel(true)
					.setChannelId("002")
					.setContentTitle(contentTitle)
					.setContentText(contentStr)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.logo_ai)
					.setWhen(System.currentTimeMillis())
					.build();
		}else {
			nt = new Notification.Builder(context)
					.setAutoCancel(true)
					.setContentTitle(contentTitle)
					.setContentText(contentStr)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.logo_ai)
					.setWhen(System.currentTimeMillis())
					.build();
		}

		boolean isAllow  = AppUtils.isNotificationEnabled(context);
		//需要根据这个字段来判断手机是否打开了通知
		if (isAllow) {
			nm.notify(notification_id1, nt);
		}else {
			if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
				NotificationPageHelper.open(context);
			}
		}

	}

}
