/*
 * Runs third-party and one-tap login against the app server and stores the signed-in user on the
 * device. weixin, qq and weibo set origin and ask ShareSDK for the user's profile. onComplete
 * turns that profile into a bind-check URL, and RequestNetwork POSTs it and acts on the server's
 * result code. On success the user record is written to a one-row SQLite userinfo table and copied
 * into SharedPreferences, then a broadcast and an observer notification go out. The fields origin,
 * sex, uri and regEntity carry state between these callbacks, so origin must be set before
 * onComplete arrives.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.BindPhoneActivity;
import com.brarinor.znzf.bean.AccountStatusBean;
import com.brarinor.znzf.bean.QQInfo;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.category.inviteCustomer.bean.InviteAwardInfo;
import com.brarinor.znzf.category.inviteCustomer.manager.InviteCustomerManager;
import com.brarinor.znzf.category.inviteCustomer.observer.InviteAwardObserverManager;
import com.brarinor.znzf.utils.login.LoginObserverManager;
import com.brarinor.znzf.view.ActivateAcountAlertDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 请求网络通讯工具类
 */
public class QWWLoginUtils implements PlatformActionListener {
    private static final String TAG = "QWWLoginUtils";
    /**
     * Optional listener. It is called only after a successful "JGLogin" request that produced a
     * RegEntity; when null, no callback is made.
     */
    OnkeyLoginAI onkeyLoginAI;
    Context activity;
    /**
     * Starts as an empty instance. The QQ branch of onComplete replaces it with the profile parsed
     * from the callback map.
     */
    QQInfo qqInfo;
    /**
     * Last request URL built here. The activation dialog for non-"JGLogin" tags reads this field,
     * not RequestNetwork's parameter, when it appends "&loginout=T". activateAcount overwrites it.
     */
    private String uri;
    private ResultUtils resultUtils;
    private Handler handler;
    private Gson gson;
    /**
     * User parsed from the last response that carried data. It is not cleared between requests, so
     * later checks may see a value from an earlier call.
     */
    private RegEntity regEntity;
    /**
     * Set to "wechat", "qq" or "sina" by the entry methods and matched in onComplete. While it is
     * empty, onComplete builds no URL.
     */
    private String origin = "";
    /**
     * Sent as the sex query parameter: 1 for "m", 2 for "f", 0 for any other non-empty gender. An
     * empty gender leaves the previous value, and the default is 1.
     */
    private int sex = 1;

    public QWWLoginUtils(Context activity) {
        this.activity = activity;
        qqInfo = new QQInfo();
    }

    public OnkeyLoginAI getOnkeyLoginAI() {
        return onkeyLoginAI;
    }

    public void setOnkeyLoginAI(OnkeyLoginAI onkeyLoginAI) {
        this.onkeyLoginAI = onkeyLoginAI;
    }

    /**
     * Receives the phone number of the user signed in by a one-tap "JGLogin" request.
     */
    public interface OnkeyLoginAI {
        void loginAIOk(String phone);
    }

    /**
     * origin is set before showUser, so onComplete knows which URL to build. Because this object
     * is the listener, results come back through onComplete, onError or onCancel.
     */
    public void weixin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        origin = "wechat";
        wechat.setPlatformActionListener(this);
        wechat.showUser(null);
    }

    public void weibo() {

        // origin is assigned before the platform lookup, so it stays set even if the lookup
        // throws.
        origin = "sina";
        Platform weibo = null;
        Log.d("ShareSDK", "按钮已经点击");
        try {
            weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        weibo.SSOSetting(false);
        weibo.setPlatformActionListener(this);
        weibo.showUser(null);
    }

    /**
     * QQ login follows the same pattern, but onComplete takes the photo from the parsed callback
     * map rather than from the platform database.
     */
    public void qq() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        origin = "qq";
        qq.setPlatformActionListener(this);
        qq.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only action code 8 is handled. Any other code completes silently and sends no request.
        if (i == 8) {
            ToastUtils.showShort(activity.getResources().getString(R.string.auth_complete));
            // The gender is read again for each comparison. A null or empty gender is skipped, so
            // sex keeps its earlier value.
            if (!TextUtils.isEmpty(platform.getDb().getUserGender())) {
                if (platform.getDb().getUserGender().equals("m")) {
                    sex = 1;
                } else if (platform.getDb().getUserGender().equals("f")) {
                    sex = 2;
                } else {
                    sex = 0;
                }
            }


            // The trimmed name is URL-encoded with the one-argument URLEncoder, so "Ann Lee"
            // becomes "Ann+Lee". If encoding throws, the raw trimmed name is kept.
            String name = platform.getDb().getUserName().toString().trim();
            try {
                name = URLEncoder.encode(platform.getDb().getUserName().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The URL is the checkBindUser base, followed by an MD5 digest of a fixed string and
            // then the query parameters. The photo and openId are encoded, but the push token is
            // not.
            if (origin.equals("wechat")) {
                LogUtils.i("aaaaaaaa-----origin" + origin);
                uri = IP.checkBindUser +
                        MD5Utils.md5("ihkapp_web") +
                        "&loginName=" + name +
                        "&photo=" + URLEncoder.encode(String.valueOf(platform.getDb().getUserIcon())) +
                        "&openId=" + URLEncoder.encode(String.valueOf(platform.getDb().getUserId())) +
                        "&pushToken=" + AppUtils.getJpushID(activity) +
                        "&loginType=WX" +
                        "&sex=" + sex
                ;

                // The login type is stored before the request starts, so it is already saved when
                // the response is handled.
                SharedPreferencesUtil.saveString(activity, "loginType", "WX");
                RequestNetwork(uri, "wechat", "", "");
            } else if (origin.equals("qq")) {
                // This local Gson shadows the field. The callback map is turned into JSON and back
                // into a QQInfo object so that figureurl_qq_2 can be read as the photo.
                Gson gson = new Gson();
                QQInfo qqInfo = gson.fromJson(gson.toJson(hashMap), QQInfo.class);
                this.qqInfo = qqInfo;
                // The request is sent only if Gson produced an object. Otherwise QQ authorization
                // ends with no server call.
                if (qqInfo != null && !qqInfo.equals("")) {
                    uri = IP.checkBindUser +
                            MD5Utils.md5("ihkapp_web") +
                            "&loginName=" + name +
                            "&photo=" + URLEncoder.encode(String.valueOf(this.qqInfo.figureurl_qq_2)) +
                            "&openId=" + URLEncoder.encode(String.valueOf(platform.getDb().getUserId())) +
                            "&pushToken=" + AppUtils.getJpushID(activity) +
                            "&loginType=QQ"
                            + "&sex=" + sex
                    ;
                    SharedPreferencesUtil.saveString(activity, "loginType", "QQ");
                    RequestNetwork(uri, "qq", "", "");
                }
            } else if (origin.equals("sina")) {
                LogUtils.i("weibosex:" + platform.getDb().getUserGender());
                // Weibo uses the platform's stored icon and the loginType "WB". Otherwise its URL
                // matches the WeChat one.
                uri = IP.checkBindUser +
                        MD5Utils.md5("ihkapp_web") +
                        "&loginName=" + name +
                        "&photo=" + URLEncoder.encode(String.valueOf(platform.getDb().getUserIcon())) +
                        "&openId=" + URLEncoder.encode(String.valueOf(platform.getDb().getUserId())) +
                        "&pushToken=" + AppUtils.getJpushID(activity) +
                        "&loginType=WB" +
                        "&sex=" + sex;
                SharedPreferencesUtil.saveString(activity, "loginType", "WB");
                RequestNetwork(uri, "sina", "", "");
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The toast appears only for action code 8, but the stack trace is printed for every
        // error.
        if (i == 8) {
            ToastUtils.showShort(activity.getResources().getString(R.string.auth_error));
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling any other action gives no feedback.
        if (i == 8) {
            ToastUtils.showShort(activity.getResources().getString(R.string.auth_cancel));
        }
    }

    public void checkSoure() {

    }

    /**
     * 网络请求
     * uri：请求地址
     * tag: 请求标记
     * passwords: 请求参数
     * loginToken: 请求参数
     */
    public void RequestNetwork(String uri,
                               final String tag,
                               final String passwords,
                               final String loginToken) {
        // A new ResultUtils and Gson are created for each call. The response callback reads these
        // fields, so a second call made before the first returns replaces them.
        resultUtils = new ResultUtils<>();
        gson = new Gson();

        LogUtils.i(TAG, "tag:" + tag);
        // When no network is available, only a toast is shown and no request is sent.
        if (AppUtils.isNetworkAvailable(activity)) {
            // Only the "短信验证码" tag opens a loading dialog. close_dialog still runs on both the
            // failure path and the normal success path for every tag.
            if (tag.equals("短信验证码")) {
                LogUtils.i("短信验证码url=" + uri);
                AppUtils.loadingDialog_shows(activity, "正在发送中…");
            } else {
                LogUtils.i("登录url=" + uri);
            }
            HttpUtils utils = new HttpUtils();
            RequestParams params = new RequestParams();
            // Both body parameters are sent even when empty. activateAcount passes a phone number
            // as loginToken.
            params.addBodyParameter("password", passwords);
            params.addBodyParameter("loginToken", loginToken);
            utils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    AppUtils.close_dialog(activity);
                    if (tag.equals("短信验证码")) {
                        ToastUtils.showShort("短信发送失败");
                    } else {
                        ToastUtils.showShort("登录失败");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    boolean needBreak = false;
                    // The body is parsed only if "result" appears after index 0. For
                    // {"result":10000} the index is 2. A body with no "result", or one that starts
                    // with it, falls through to the generic error toast.
                    if (result.indexOf("result") > 0) {
                        resultUtils = gson.fromJson(result, ResultUtils.class);
                        LogUtils.i("tag", "1111登录的结果集：" + result);
                        // Code 10000 is the success path. It ends with needBreak set, even when
                        // the data is empty.
                        if (resultUtils.getResult() == 10000) {
                            // The data must be non-null and not "". It is turned back into JSON
                            // and parsed as RegEntity, because Gson gives a generic map for an
                            // untyped field.
                            if (!"".equals(resultUtils.getData()) && resultUtils.getData() != null) {
                                regEntity = gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
                                Log.i("tag", "短信登录地址121：" + String.valueOf(regEntity.getId()));
                                jsonUtils.RequestNetwork(activity, String.valueOf(regEntity.getId()));
                                // A user without a phone is sent to BindPhoneActivity with the
                                // encrypt token. Storage, the broadcast and the observer
                                // notification are all skipped in this case.
                                if (regEntity.getPhone() == null || regEntity.getPhone().isEmpty()) {
                                    Intent intent = new Intent(activity, BindPhoneActivity.class);
                                    intent.putExtra("from", "");
                                    intent.putExtra("where", "LoginActivity_third");
                                    intent.putExtra("encrypt", regEntity.getEncrypt());
                                    activity.startActivity(intent);
                                } else {
                                    // The order must match the INSERT column list below. The 13
                                    // values fill the 13 placeholders, so f1 receives hfzyCityId
                                    // and f2 receives passWord.
                                    Object[] values = {
                                            regEntity.getId(),
                                            regEntity.getEncrypt(),
                                            regEntity.getUserName(),
                                            regEntity.getEnrollNumber(),
                                            regEntity.getUserType(),
                                            regEntity.getPhoto(),
                                            regEntity.getPhone(),
                                            regEntity.getPushToken(),
                                            regEntity.getSex(),
                                            regEntity.getPlace(),
                                            regEntity.getDepartmentName(),
                                            regEntity.getHfzyCityId(),
                                            regEntity.getPassWord()};
                                    // Used as the source of INSERT … SELECT, so the bound values
                                    // form one row. The length check on it is always true.
                                    String sql_login = "select ?,?,?,?,?,?,?,?,?,?,?,?,?";

                                    if (sql_login.length() > 0) {
                                        // 空值按空字符串写入
                                        for (int j = 0; j < values.length; j++) {
                                            // String.valueOf(null) gives "null", which is then
                                            // stored as "". A real value of "null" is also turned
                                            // into "". For example, a null place is stored as an
                                            // empty string.
                                            String value = String.valueOf(values[j]);
                                            values[j] = "null".equals(value) ? "" : value;
                                        }
                                        // The open_db flag is true only while the database is open
                                        // here, and it is reset to false after the database is
                                        // closed.
                                        SharedPreferencesUtil.saveBoolean(activity, "open_db", true);
                                        LogUtils.i("share%%%");
                                        SQLiteDatabase db = activity.openOrCreateDatabase(activity.getResources().getString(R.string.dbname), activity.MODE_PRIVATE, null);
                                        // Deleting and then inserting in one transaction leaves
                                        // the table holding only the new user. If either statement
                                        // throws, setTransactionSuccessful is skipped and
                                        // endTransaction rolls both back.
                                        db.beginTransaction();
                                        try {
                                            LogUtils.i("登录sql" + sql_login);
                                            db.execSQL(" delete from userinfo");
                                            db.execSQL("INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName,f1,f2)" + sql_login, values);
                                            db.setTransactionSuccessful();
                                        } catch (Exception e) {

                                        }


                                        // The row is read back and its columns are copied into
                                        // preference keys. The phone goes to two keys and the id
                                        // goes to both USERID and WXNO. The flag values and
                                        // hfzyUserId come from regEntity directly, not from the
                                        // table.
                                        Cursor c_select2 = db.rawQuery("SELECT * FROM userinfo", null);
                                        if (c_select2.moveToNext()) {

                                            SharedPreferencesUtil.saveString(activity, "USERID", c_select2.getString(c_select2.getColumnIndex("id")));
                                            SharedPreferencesUtil.saveString(activity, "NAME", c_select2.getString(c_select2.getColumnIndex("userName")));
                                            SharedPreferencesUtil.saveString(activity, "USERCODE", c_select2.getString(c_select2.getColumnIndex("enrollNumber")));
                                            SharedPreferencesUtil.saveString(activity, "STATUS", c_select2.getString(c_select2.getColumnIndex("userType")));
                                            SharedPreferencesUtil.saveString(activity, "ICO", c_select2.getString(c_select2.getColumnIndex("photo")));
                                            SharedPreferencesUtil.saveString(activity, "SEX", c_select2.getString(c_select2.getColumnIndex("sex")));
                                            SharedPreferencesUtil.saveString(activity, "PLACE", c_select2.getString(c_select2.getColumnIndex("place")));
                                            SharedPreferencesUtil.saveString(activity, "PHONE", c_select2.getString(c_select2.getColumnIndex("phone")));
                                            SharedPreferencesUtil.saveString(activity, "ENCRYPT", c_select2.getString(c_select2.getColumnIndex("encrypt")));
                                            SharedPreferencesUtil.saveString(activity, "KEY_PASSWORD", c_select2.getString(c_select2.getColumnIndex("f2")));
                                            SharedPreferencesUtil.saveString(activity, "KEY_HFZYCITYID", c_select2.getString(c_select2.getColumnIndex("f1")));
                                            SharedPreferencesUtil.saveString(activity, "UPDATE_PUT_PROPERTY_PHONE", c_select2.getString(c_select2.getColumnIndex("phone")));
                                            SharedPreferencesUtil.saveString(activity, "USER_STATUSTYPE", "已注册");
                                            SharedPreferencesUtil.saveBoolean(activity, "KEY_AUTHSEARCH", regEntity.authSearch);
                                            SharedPreferencesUtil.saveString(activity, "KEY_HFZYUSERID", regEntity.hfzyUserId);
                                            SharedPreferencesUtil.saveBoolean(activity, "isCloudcall", regEntity.isCloudcall);
                                            SharedPreferencesUtil.saveBoolean(activity, "isInitcard", regEntity.isInitcard);
                                            SharedPreferencesUtil.saveBoolean(activity, "isWhitelist", regEntity.isWhitelist);
                                            SharedPreferencesUtil.saveBoolean(activity, "isShowStatement", regEntity.isShowStatement);
                                            SharedPreferencesUtil.saveString(activity, "userEncrypt", regEntity.getEncrypt());
                                            SharedPreferencesUtil.saveString(activity, "WXNO", c_select2.getString(c_select2.getColumnIndex("id")));
                                            LogUtils.i("登录用户名：" + SharedPreferencesUtil.getString(activity, "USERCODE"));
                                        }

                                        // The transaction ends only after the read, inside the
                                        // same open database. The cursor and the database are then
                                        // closed.
                                        db.endTransaction();
                                        c_select2.close();
                                        db.close();
                                        LogUtils.i("share^^^^^^^^^^");
                                        SharedPreferencesUtil.saveBoolean(activity, "open_db", false);
                                    }
                                    // Listeners are told about the login in two ways: an implicit
                                    // broadcast with this action and the LoginObserverManager
                                    // callback.
                                    Intent data = new Intent("com.brarinor.znzf.Login");
                                    activity.sendBroadcast(data);
                                    LoginObserverManager.getInstance().notifyOnLoginSuccess();
                                }
                            }
                            // This runs for every 10000 result, including the bind-phone case and
                            // the empty-data case.
                            AppUtils.registerJPushId();
                            // For a first-time login, the invite-award notification is posted to
                            // the main handler 2500 ms later.
                            if (regEntity != null && regEntity.isNewLogin) {
                                MyApplication.getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        InviteAwardObserverManager.getInstance().notifyGetInviteAwardResul(new InviteAwardInfo());
                                    }
                                }, 2500);
                            }
                            // Only a one-tap "JGLogin" success reports the phone number back to
                            // the listener.
                            if (tag.equals("JGLogin") && onkeyLoginAI != null && regEntity != null) {
                                onkeyLoginAI.loginAIOk(regEntity.getPhone());
                            }
                            new InviteCustomerManager().getInviteInfo();
                            needBreak = true;

                        } else if (resultUtils.getResult() == 10037) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                // Without the overlay permission, a toast is shown and 500 ms
                                // later the settings page for this package opens and the one-tap
                                // page is dismissed. The return also skips the platform cleanup
                                // and close_dialog below.
                                if (!Settings.canDrawOverlays(activity)) {
                                    ToastUtils.showShort("请打开权限");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                    Uri.parse("package:" + activity.getPackageName()));
                                            activity.startActivity(intent);
                                            JVerificationInterface.dismissLoginAuthActivity();
                                        }
                                    }, 500L);
                                    return;
                                }
                            }
                            // For "JGLogin", the data is parsed as an AccountStatusBean. Only when
                            // it holds a phone does the dialog appear, and its activate button
                            // calls activateAcount. Empty data produces no dialog and only sets
                            // needBreak.
                            if (tag.equals("JGLogin")) {
                                if (resultUtils.getData() != "" && resultUtils.getData() != null) {
                                    AccountStatusBean bean = gson.fromJson(gson.toJson(resultUtils.getData()),
                                            AccountStatusBean.class);
                                    if (bean != null && !TextUtils.isEmpty(bean.getPhone())) {
                                        ActivateAcountAlertDialog alertDialog = new ActivateAcountAlertDialog(activity);
                                        alertDialog.setOnClickActivate(new ActivateAcountAlertDialog.OnClickActivate() {
                                            @Override
                                            public void onActivate() {
                                                activateAcount(bean.getPhone());
                                            }

                                            @Override
                                            public void onCancel() {
                                                JVerificationInterface.dismissLoginAuthActivity();
                                            }

                                            @Override
                                            public void hide() {

                                            }
                                        });
                                        alertDialog.show();
                                    } else {
                                        ToastUtils.showShort("登录失败，请稍后重试");
                                    }
                                }
                                needBreak = true;
                            } else {
                                // For other tags, activating resends the stored URL with
                                // "&loginout=T" under the same tag and body values. It also saves
                                // the tag as the login type.
                                ActivateAcountAlertDialog alertDialog = new ActivateAcountAlertDialog(activity);
                                alertDialog.setOnClickActivate(new ActivateAcountAlertDialog.OnClickActivate() {
                                    @Override
                                    public void onActivate() {
                                        String activeLogin = uri + "&loginout=T";
                                        SharedPreferencesUtil.saveString(activity, "loginType", tag);
                                        RequestNetwork(activeLogin, tag, passwords, loginToken);
                                    }

                                    @Override
                                    public void onCancel() {
                                        JVerificationInterface.dismissLoginAuthActivity();
                                    }

                                    @Override
                                    public void hide() {
                                        JVerificationInterface.dismissLoginAuthActivity();
                                    }
                                });
                                alertDialog.show();
                            }
                        } else {
                            // Any other code shows the server's message and counts as a final
                            // outcome.
                            ToastUtils.showShort(resultUtils.getMsg());
                            needBreak = true;
                        }
                        // After each parsed response, the third-party account and its
                        // authorization cookies are removed, so the next tap authorizes again. The
                        // one-tap page is dismissed only when needBreak is set, so a 10037 dialog
                        // stays on top of it.
                        if (tag.equals("wechat")) {
                            if (needBreak) {
                                JVerificationInterface.dismissLoginAuthActivity();
                            }
                            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                            wechat.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                            LogUtils.i("wechat取消授权");
                        } else if (tag.equals("qq")) {
                            LogUtils.i(TAG, "qq取消授权");
                            if (needBreak) {
                                JVerificationInterface.dismissLoginAuthActivity();
                            }
                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                            qq.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        } else if (tag.equals("sina")) {
                            if (needBreak) {
                                JVerificationInterface.dismissLoginAuthActivity();
                            }
                            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                            weibo.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);

                        } else if (tag.equals("JGLogin") && resultUtils.getResult() != 10037) {
                            JVerificationInterface.dismissLoginAuthActivity(true,null);
                        }
                    } else {
                        ToastUtils.showShort("登录异常，请稍后重试");
                    }
                    // Reached on every path except the overlay-permission return.
                    AppUtils.close_dialog(activity);
                }
            });
        } else {
            ToastUtils.showShort("请检查网络");
        }
    }

    /**
     * Builds a SELECT_LOGIN URL with an empty enrollNumber, loginType CLIENT_USER, the app version
     * (left empty if lookup fails), isCaptcha=1 and "&loginout=T". It saves the login type and
     * sends the request as "JGLogin" with the phone as loginToken. A success is therefore handled
     * like a one-tap login.
     */
    private void activateAcount(String phone) {
        String loginType = "CLIENT_USER";
        String versionname = "";
        try {
            versionname = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        uri = IP.SELECT_LOGIN +
                MD5Utils.md5("ihkapp_web") +
                "&enrollNumber=" +
                "&appType=android" +
                "&loginType=" + loginType +
                "&appVersion=" + versionname +
                "&isCaptcha=1" +
                "&pushToken=" + AppUtils.getJustJPushID() +
                "&cityId=" + SharedPreferencesUtil.getString(activity, "CityID") +
                "&loginout=T";
        SharedPreferencesUtil.saveString(activity, "loginType", loginType);
        RequestNetwork(uri, "JGLogin", "", phone);
    }

}
