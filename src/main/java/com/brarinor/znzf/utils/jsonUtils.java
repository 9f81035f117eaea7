/*
 * Background requests share one lazily created OkHttpClient through get. get sends a GET to a URL
 * built from a field of IP, an MD5 of a fixed string and the user id, then hands the body to a
 * Result on the main thread. Each Result parses the body with the shared Gson and then saves
 * settings through SharedPreferencesUtil, sends an in-app broadcast, calls the single static
 * OnCallBack or logs the user out through LogOutUtils. Request failures are only logged, so
 * callers hear nothing on error. The remaining methods parse or serialize JSON synchronously with
 * the same Gson, returning null or a fallback on unreadable input.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarinor.znzf.bean.DetailsFeedbackInfo;
import com.brarinor.znzf.bean.HistoryFeedbackInfo;
import com.brarinor.znzf.bean.MessageUnread_Info;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.bean.WifiPermission_Info;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * JSON parsing helpers and the small background requests the app makes at start, login and
 * logout: the user's network reporting settings, the unread message count and the user check.
 */
public class jsonUtils {

    private static final String TAG = "jsonUtils";
    private static final Gson gson = new Gson();
    /**
     * get creates this on first use and keeps it for every later request.
     */
    private static OkHttpClient client;
    /**
     * There is one listener for the whole app; setting a new one replaces the old, and it stays
     * referenced until it is replaced.
     */
    private static OnCallBack onCallBack;

    public interface OnCallBack {
        void onSuccess(MessageUnread_Info messageUnread);
    }

    public static void setOnCallBackListener(OnCallBack callBack) {
        onCallBack = callBack;
    }

    private interface Result {
        void onResult(String json);
    }

    /**
     * On failure result is never called, so neither a network error nor a parse error ever reaches
     * the caller.
     */
    private static void get(String url, final Result result) {
        if (client == null) {
            client = new OkHttpClient();
        }
        LogUtils.i(TAG, url);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's thread and only the callback moves to the main
                // thread, where anything it throws, such as a Gson error on malformed text, is
                // caught and logged.
                final String body = response.body() != null ? response.body().string() : "";
                response.close();
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            result.onResult(body);
                        } catch (Exception e) {
                            LogUtils.e(TAG, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the network (Wi-Fi/GPS) reporting settings for the user ("0": no user) and keeps
     * them in the preferences.
     */
    public static void RequestNetwork(final Context context, String usersId) {
        // The key part of the query is the MD5 of a fixed string, computed again on each call,
        // followed by the user id as given.
        String url = IP.getwifitime + MD5Utils.md5("ihkapp_web") + "&usersId=" + usersId;
        get(url, new Result() {
            @Override
            public void onResult(String json) {
                // The TypeToken keeps the generic Data type, which erasure would otherwise hide
                // from Gson.
                WifiPermission_Info<WifiPermission_Info.Data> info = gson.fromJson(json,
                        new TypeToken<WifiPermission_Info<WifiPermission_Info.Data>>() {
                        }.getType());
                // Only result 10000 with data saves anything; in every other case the stored
                // settings stay as they were.
                if (info == null || info.result != 10000 || info.data == null) {
                    return;
                }
                WifiPermission_Info.Data data = info.data;
                SharedPreferencesUtil.saveInt(context, "wifiUserFlag", data.wifiUserFlag);
                SharedPreferencesUtil.saveInt(context, "gpsUserFlag", data.gpsUserFlag);
                // The string fields pass through StringUtils.replaceNull before saving, while the
                // two int flags are saved directly.
                SharedPreferencesUtil.saveString(context, "ipUpload", StringUtils.replaceNull(data.ipUpload));
                SharedPreferencesUtil.saveString(context, "wifiScanTime", StringUtils.replaceNull(data.wifiScanTime));
                SharedPreferencesUtil.saveString(context, "gpsScanTime", StringUtils.replaceNull(data.gpsScanTime));
                SharedPreferencesUtil.saveString(context, "wifiUpTime", StringUtils.replaceNull(data.wifiUpTime));
                SharedPreferencesUtil.saveString(context, "gpsUpTime", StringUtils.replaceNull(data.gpsUpTime));
                SharedPreferencesUtil.saveString(context, "wifiStartTime", StringUtils.replaceNull(data.wifiStartTime));
                SharedPreferencesUtil.saveString(context, "wifiEndTime", StringUtils.replaceNull(data.wifiEndTime));
            }
        });
    }

    private static String unreadUrl(String usersId) {
        // MessageUnread and getMessage both use this URL, so both ask the same endpoint, with the
        // user id passed through replaceNull.
        return IP.getUnreadChatLog + MD5Utils.md5("ihkapp_web") + "&usersId=" + StringUtils.replaceNull(usersId);
    }

    /**
     * Reads the unread message count and tells the screens (broadcast
     * android.intent.action.hasMessage, action "settingmsg", extra "messageUnread").
     */
    public static void MessageUnread(final Context context, String usersId) {
        get(unreadUrl(usersId), new Result() {
            @Override
            public void onResult(String json) {
                MessageUnread_Info info = gson.fromJson(json, MessageUnread_Info.class);
                if (info == null || info.result != 10000 || info.data == null) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.hasMessage");
                // setPackage limits delivery to receivers inside this app.
                intent.setPackage(context.getPackageName());
                intent.putExtra("action", "settingmsg");
                intent.putExtra("messageUnread", info);
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Reads the unread message count for the listener set with setOnCallBackListener.
     */
    public static void getMessage(Context context, String usersId) {
        get(unreadUrl(usersId), new Result() {
            @Override
            public void onResult(String json) {
                MessageUnread_Info info = gson.fromJson(json, MessageUnread_Info.class);
                // Nothing is called if no listener is set when the answer arrives, so a listener
                // set later misses that answer.
                if (info != null && info.result == 10000 && info.data != null && onCallBack != null) {
                    onCallBack.onSuccess(info);
                }
            }
        });
    }

    /**
     * Checks at start that the stored user is still known to the server; a refused user is
     * logged out locally.
     */
    public static void CheckUserPhone(final Context context, String usersId) {
        // Without a stored user id there is nothing to check, and no request is made.
        if (TextUtils.isEmpty(usersId)) {
            return;
        }
        // The phone stored under PHONE is sent along; a missing one is sent as empty text.
        String url = IP.checkUserPhone + MD5Utils.md5("ihkapp_web") + "&usersId=" + usersId
                + "&phone=" + SharedPreferencesUtil.getString(context, "PHONE");
        get(url, new Result() {
            @Override
            public void onResult(String json) {
                RestResult result = gson.fromJson(json, RestResult.class);
                // An empty body parses to null and keeps the user; only an answer whose result is
                // not 10000 logs out, and a failed request changes nothing.
                if (result != null && result.getResult() != 10000) {
                    LogUtils.w(TAG, "user check refused: " + result.getMsg());
                    LogOutUtils.removeInfo(context);
                }
            }
        });
    }

    /**
     * context is not used; malformed JSON is logged and gives null.
     */
    public static HistoryFeedbackInfo fromHistoryFeedbackJSON(Context context, String json) {
        try {
            return gson.fromJson(json, HistoryFeedbackInfo.class);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return null;
        }
    }

    /**
     * context is not used; malformed JSON is logged and gives null.
     */
    public static DetailsFeedbackInfo fromHistoryFeedbackByIdJSON(Context context, String json) {
        try {
            return gson.fromJson(json, DetailsFeedbackInfo.class);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return null;
        }
    }

    /**
     * Parses a plain result (result, msg, data); an unreadable answer keeps the given one.
     */
    public static RestResult getMsgJSON(Context context, RestResult restResult, String json) {
        try {
            RestResult parsed = gson.fromJson(json, RestResult.class);
            // A body that parses to null, such as empty text, returns restResult unchanged, and
            // that may itself be null.
            return parsed != null ? parsed : restResult;
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            // On a parse error the given object is changed in place and returned, so the caller's
            // own instance then carries result -1 and the error message; with none given, a new
            // RestResult is used.
            RestResult failed = restResult != null ? restResult : new RestResult();
            failed.setResult(-1);
            failed.setMsg("数据解析异常");
            return failed;
        }
    }

    /**
     * True when the text parses as the given class.
     */
    public static boolean isJSONValid(String json, Class<?> clazz) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // Gson fills missing fields with defaults, so any well-formed JSON object parses into
            // clazz; this checks form rather than content.
            return gson.fromJson(json, clazz) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The result is cast to T without a check; a Type that does not match T fails only where the
     * caller uses the value.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
