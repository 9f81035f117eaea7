// Stand-in for JPush (cn.jpush.android.api.JPushInterface): there is no push server here. Registration makes a
// registration id of its own, kept in its preferences so it stays the same for the install, once the data
// collection switch (JCollectionAuth) allows it; the app's JPushMessageService (or, without one, its
// JPushMessageReceiver) is told of it through onRegister. No message ever arrives.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.UUID;

import cn.jiguang.api.utils.JCollectionAuth;

public class JPushInterface {
    public static final String ACTION_SERVICE_MESSAGE = "cn.jpush.android.intent.SERVICE_MESSAGE";
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Extras of the intents the stand-in sends: the event and the registration id. */
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EVENT_REGISTER = "register";

    static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static boolean inited;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
        register(context.getApplicationContext());
    }

    /** Called by JCollectionAuth when the switch is turned on after init. */
    public static void onAuthChanged(Context context) {
        if (inited) {
            register(context.getApplicationContext());
        }
    }

    /** Empty until init has run with the collection switch on. */
    public static String getRegistrationID(Context context) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    private static synchronized void register(Context context) {
        if (!JCollectionAuth.getAuth(context)) {
            if (debugMode) Log.d(TAG, "collection not allowed, not registered");
            return;
        }
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        if (debugMode) Log.d(TAG, "registration id " + id);
        notifyRegister(context, id);
    }

    private static void notifyRegister(Context context, String id) {
        Intent service = new Intent(ACTION_SERVICE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(service, 0);
        if (services != null && !services.isEmpty()) {
            service.setClassName(context.getPackageName(), services.get(0).serviceInfo.name);
            service.putExtra(EXTRA_EVENT, EVENT_REGISTER).putExtra(EXTRA_REGISTRATION_ID, id);
            try {
                context.startService(service);
                return;
            } catch (RuntimeException e) {
                // not allowed to start a service now (app in background): tell the receiver instead
                Log.w(TAG, "cannot start the message service: " + e);
            }
        }
        Intent broadcast = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        broadcast.addCategory(context.getPackageName());
        broadcast.putExtra(EXTRA_EVENT, EVENT_REGISTER).putExtra(EXTRA_REGISTRATION_ID, id);
        context.sendBroadcast(broadcast);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
