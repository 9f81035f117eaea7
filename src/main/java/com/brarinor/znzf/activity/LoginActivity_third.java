/*
 * Runs the sign-in screen. It first tries JVerification one-tap login and falls back to an in-app
 * form for SMS-code or password login; WeChat, QQ and Weibo sign-in go through ShareSDK. Every
 * path builds a login URL and hands it to RequestNetwork. RequestNetwork posts the request, parses
 * the reply into ResultUtils and, on success, saves the user to the local userinfo table and
 * SharedPreferences, then routes on to the next screen based on the "from" extra. Replies that ask
 * for account activation keep their request in the tmp fields. The flow can then resume after the
 * overlay-permission screen returns. A LoginObserverManager registration and a broadcast receiver
 * close stale login screens.
 */
package com.brarinor.znzf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AccountStatusBean;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.QQInfo;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.bean.weixinInfo;
import com.brarinor.znzf.category.inviteCustomer.bean.InviteAwardInfo;
import com.brarinor.znzf.category.inviteCustomer.manager.InviteCustomerManager;
import com.brarinor.znzf.category.inviteCustomer.observer.InviteAwardObserverManager;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.TimeCount;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.utils.login.LoginObserver;
import com.brarinor.znzf.utils.login.LoginObserverManager;
import com.brarinor.znzf.utils.openJump.AppOpenParam;
import com.brarinor.znzf.utils.openJump.AppOpenUtil;
import com.brarinor.znzf.view.ActivateAcountAlertDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mob.MobSDK;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 第三方登录
 */
public class LoginActivity_third extends StatusBarActivity implements PlatformActionListener, LoginObserver {
    /**
     * Created only by registerMessageReceiver, which runs only from ihkLogin. On the one-tap path
     * it stays null, which is why onDestroy checks it before unregistering.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * Parsed from the "loginEnum" extra in onCreate and otherwise left null. jgLoginAuth passes it
     * to jiGunagTools.logJIGUAGNOpenLogin before the one-tap page opens.
     */
    JiGuangLoginEnum loginEnum = null;
    @ViewInject(R.id.edittext_phone)
    private EditText edittext_phone;
    @ViewInject(R.id.edittext_code)
    private EditText edittext_code;
    @ViewInject(R.id.iv_code)
    private ImageView iv_code;
    @ViewInject(R.id.ll_code)
    private View ll_code;
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.del_editText_phone)
    private ImageView del_editText_phone;
    @ViewInject(R.id.del_editText_note)
    private ImageView del_editText_note;
    @ViewInject(R.id.linearLayout_third_login)
    private LinearLayout linearLayout_third_login;
    @ViewInject(R.id.button_get_sms_code)
    private Button button_get_sms_code;
    @ViewInject(R.id.rl_bg)
    private RelativeLayout rl_bg;
    @ViewInject(R.id.textView_forgot_password)
    private TextView textView_forgot_password;
    @ViewInject(R.id.tv_sms_tips)
    private TextView tv_sms_tips;
    @ViewInject(R.id.tv1)
    private TextView tv1;
    /**
     * The agreement checkbox. MemberLogin, SMS_Login and the three social buttons on the form all
     * stop with a toast while it is unchecked.
     */
    @ViewInject(R.id.cb_deal)
    private CheckBox cb_deal;
    @ViewInject(R.id.text)
    private TextView tv_title;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;
    /**
     * Tapping this view flips loginWay between SMS and PSW through setViewStatus, and its text
     * names the other mode.
     */
    @ViewInject(R.id.tv_change_way)
    private TextView tv_change_way;
    /**
     * Read from the form fields just before a request is built. The get-code button also refreshes
     * username to validate the phone number.
     */
    private String username;
    private String password;
    /**
     * Rebuilt by each URL builder right before it calls RequestNetwork. The request and its
     * callback use the copy passed as a parameter, not this field.
     */
    private String uri;
    /**
     * Holds the last parsed server reply. reActivateAccount reads its data, which may happen
     * later, from onActivityResult, so it sees whichever reply was parsed most recently.
     */
    private ResultUtils resultUtils;
    /**
     * The user parsed from the data of a successful reply. Its phone decides between saving
     * locally and going to BindPhoneActivity.
     */
    private RegEntity regEntity;
    /**
     * The caller's "from" extra, turned into "" in onCreate when missing. That lets the equals
     * checks later never start from a null receiver.
     */
    private String from;
    /**
     * The image-captcha dialog. Its typed code, sign and timeStamp become the body of the SMS-code
     * request.
     */
    private AuthCodeDialog mAuthCodeDialog;
    private Gson gson;
    private String sms_code;
    private weixinInfo weixininfo;
    private QQInfo QQinfo;
    /**
     * Copied from the intent when present. checkJump forwards it to the target activity only when
     * it is non-empty.
     */
    private String wdUserId;

    /**
     * LoginObserver callback fired when another login screen announces itself, so this instance
     * closes. ihkLogin notifies before adding this observer, so a screen never closes itself this
     * way.
     */
    @Override
    public void onNewLoginActivityOpen() {
        LogUtils.i(TAG, "onNewLoginActivityOpen");
        finish();
    }

    /**
     * Called through LoginObserverManager after any successful login, including this screen's own
     * notifyOnLoginSuccess, so every registered login screen closes.
     */
    @Override
    public void onLoginSuccess() {
        LogUtils.i(TAG, "onLoginSuccess");
        finish();
    }

    /**
     * Closes the screen when the "com.brarinor.znzf.Login" broadcast arrives. RequestNetwork sends
     * that broadcast itself after a successful login, so this screen also receives its own
     * announcement.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.brarinor.znzf.Login".equals(intent.getAction())) {
                finish();
            }
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Registered at system-high priority and only for the one login action. Registration
        // happens only on the form path.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.brarinor.znzf.Login");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Set by weixin, weibo and qq just before showUser. onComplete matches on it to choose the
     * bind URL, and while it is still "" onComplete sends nothing.
     */
    private String origin = "";
    /**
     * Starts at 1 and changes only when the platform reports a non-empty gender: "m" gives 1, "f"
     * gives 2 and anything else gives 0. With no reported gender it keeps its previous value.
     */
    private int sex = 1;
    private static final String TAG = "LoginActivity_third";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locks the screen to portrait on every API level except 26, where the orientation is left
        // as it is.
        if (Build.VERSION.SDK_INT != 26) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Records whether the app may draw overlays. Before API 23 (M) there is no runtime check,
        // so it counts as granted. A reply needing activation reads this flag to decide whether to
        // open the permission screen first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                hasFloatViewPermission = false;
            } else {
                hasFloatViewPermission = true;
            }
        } else {
            hasFloatViewPermission = true;
        }
        resultUtils = new ResultUtils();
        gson = new Gson();
        mAuthCodeDialog = new AuthCodeDialog(LoginActivity_third.this);
        // The handler is built on the main thread in onCreate, so the ShareSDK callbacks' messages
        // are handled there. It delegates to handleMessage, which shows the auth toasts.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return LoginActivity_third.this.handleMessage(msg);
            }
        });
        // MobSDK is initialised here, before any ShareSDK.getPlatform call that weixin, qq or
        // weibo may make later.
        MobSDK.init(this);
        weixininfo = new weixinInfo();
        QQinfo = new QQInfo();
        from = getIntent().getStringExtra("from");
        if (getIntent().hasExtra("loginEnum")) {
            // Read only when the extra exists. getEnumByKey turns the stored key back into the
            // enum used for one-tap logging.
            loginEnum = JiGuangLoginEnum.getEnumByKey(getIntent().getStringExtra("loginEnum"));
        }
        if (getIntent().hasExtra("jumpParam")) {
            jumpParam = getIntent().getBundleExtra("jumpParam");
        }
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
        }
        if (TextUtils.isEmpty(from)) {
            from = "";
        }
        // Each branch below calls setTheme before super.onCreate so the theme applies to the
        // window. Three cases lead to the form: one-tap is globally disabled, the caller passed
        // "mainLogin", or verification is unavailable.
        if (JiGunagTools.jgUnEnable()) {
            setTheme(R.style.ActivityTheme);
            super.onCreate(savedInstanceState);
            //正常登录
            ihkLogin();
        } else {
            // The one-tap fallbacks below relaunch login with this same "mainLogin" argument, so
            // that launch goes straight to the form.
            if (from.equals("mainLogin")) {
                setTheme(R.style.ActivityTheme);
                super.onCreate(savedInstanceState);
                //从首页启动的没必要极光验证了
                ihkLogin();
            } else {
                // jiGunagTools exists only on this branch. Its listener receives the buttons on
                // the custom one-tap page, so it is wired before the page can be opened.
                jiGunagTools = new JiGunagTools(this);
                jiGunagTools.setOnItemClick(new JiGunagTools.OnItemClick() {
                    @Override
                    public void toOtherPhone() {
                        // "Other phone" closes the one-tap page, opens the form login and finishes
                        // this instance.
                        JVerificationInterface.dismissLoginAuthActivity();
                        JumpUtils.login(LoginActivity_third.this, "mainLogin");
                        finish();
                    }

                    @Override
                    public void logOpenViewSuccess(String ordersId) {
                        // Kept for oneKeyLogin, which sends it as the orderId query parameter. If
                        // the callback has not fired yet, the parameter stays "".
                        LoginActivity_third.this.ordersId = ordersId;
                    }

                    @Override
                    public void wxLogin() {
                        // The social buttons on the one-tap page run the same ShareSDK flow as the
                        // form buttons. They skip the cb_deal check because the form is not
                        // inflated on this path.
                        weixin();
                    }

                    @Override
                    public void qqLogin() {
                        qq();
                    }

                    @Override
                    public void weiboLogin() {
                        weibo();
                    }

                    @Override
                    public void popLoginAI(String invitationId) {

                    }

                    @Override
                    public void popLoginUI() {

                    }
                });
                setTheme(R.style.ActivityTheme);
                super.onCreate(savedInstanceState);
                // Verification must be available and the caller must not have set "ignoreJG".
                // Otherwise the form is used.
                boolean setenable = JVerificationInterface.checkVerifyEnable(this);
                boolean ignoreJG = getIntent().getBooleanExtra("ignoreJG", false);
                if (setenable && !ignoreJG) {
                    checkJiGuang();
                } else {
                    //验证环境找不到
                    ihkLogin();
                }
            }
        }
    }


    /**
     * Non-null only after the one-tap branch of onCreate. jgLoginAuth and setUIConfig dereference
     * it, so they must run only on that branch.
     */
    JiGunagTools jiGunagTools;

    /**
     * 进行检查
     */
    private void checkJiGuang() {
        // Rechecks availability. If it is unavailable the form is shown; otherwise the one-tap
        // page opens with isActivate false.
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            //开启失败
            ihkLogin();
        } else {
            jgLoginAuth(false);
        }
    }


    /**
     * Empty until the one-tap page reports an order id through logOpenViewSuccess.
     */
    private String ordersId = "";

    private void ihkLogin() {
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        rl_bg.setVisibility(View.VISIBLE);
        registerMessageReceiver();
        initView();
        // Tells the other login screens to close before registering this one. Doing it the other
        // way round would make this screen receive its own notification and finish.
        LoginObserverManager.getInstance().notifyOnNewLoginActivityOpen();
        LoginObserverManager.getInstance().addObserver(this);
    }


    /**
     * 验证开启
     */
    private void jgLoginAuth(boolean isActivate) {
        LogUtils.i(TAG, "jgLoginAuth");
        // Clears any cached pre-login result, then shows a loading dialog. The dialog is closed by
        // the first page event or by the final result.
        JVerificationInterface.clearPreLoginCache();
        AppUtils.loadingDialog_show(this);
        jiGunagTools.logJIGUAGNOpenLogin(loginEnum);
        //设置UI
        setUIConfig();
        LoginSettings setting = new LoginSettings();
        // Auto-finish is off, so the auth page stays up until the callbacks call
        // dismissLoginAuthActivity. The SDK is given a 15000 ms timeout.
        setting.setAutoFinish(false);
        setting.setTimeout(15000);
        setting.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                AppUtils.close_dialog(LoginActivity_third.this);
                LogUtils.i(TAG, "[onEvent][setting]. [" + cmd + "]message=" + msg);
                // Events 6 and 7 copy the page's privacy checkbox state into jiGunagTools. Event 1
                // finishes this activity. Other events only close the dialog and log.
                if (cmd == 6) {
                    //勾选隐私
                    jiGunagTools.setPrivateItemCheck(true);
                } else if (cmd == 7) {
                    //无勾选隐私
                    jiGunagTools.setPrivateItemCheck(false);
                } else if (cmd == 1) {
                    finish();
                }
            }
        });
        JVerificationInterface.loginAuth(this, setting,
                new VerifyListener() {
                    @Override
                    public void onResult(int code, String content, String operator, JSONObject obj) {
                        AppUtils.close_dialog(LoginActivity_third.this);
                        LogUtils.i(TAG, "[" + code + "]message=" + content + ", operator=" + operator + ", operatorReturn=" + obj);
                        // On 6000, content is the login token and goes to oneKeyLogin. 6004 does
                        // nothing, so the page stays. 6002 only finishes. 2016, 6001 and any other
                        // code reopen the form login with "mainLogin" and finish.
                        switch (code) {
                            case 6000:
                                LogUtils.i(TAG, "onResult: loginSuccess    " + content);
                                oneKeyLogin(content, isActivate);
                                break;
                            case 6004:
                                break;
                            case 2016:
                                JumpUtils.login(LoginActivity_third.this, "mainLogin");
                                finish();
                                break;
                            case 6001:
                                LogUtils.i(TAG, "获取极光 token 失败");
                                JumpUtils.login(LoginActivity_third.this, "mainLogin");
                                finish();
                                break;
                            case 6002:
                                finish();
                                break;
                            default:
                                JumpUtils.login(LoginActivity_third.this, "mainLogin");
                                finish();
                                break;
                        }

                    }
                });
    }


    /**
     * 设置自定义ui
     */
    private void setUIConfig() {
        // Applies the full-screen portrait config that jiGunagTools builds to the one-tap page.
        JVerificationInterface.setCustomUIWithConfig(jiGunagTools.getFullScreenPortraitConfig());
    }

    private void initView() {
        // Shows the third-party login row and attaches the one shared watcher to both inputs. It
        // then builds the agreement line as a lead-in, the first linked document, a joiner and the
        // second linked document.
        linearLayout_third_login.setVisibility(View.VISIBLE);
        edittext_phone.addTextChangedListener(textWatcher);
        edittext_code.addTextChangedListener(textWatcher);
        tv1.append("注册/登录即代表同意");
        SpannableString span1 = new SpannableString("《邦邻找房平台用户服务协议》");
        // A clickable span that opens the YHXY page through MyCallBack and draws its text
        // underlined in the aaaaaa color. The click works only because tv1 gets
        // LinkMovementMethod.
        span1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MyCallBack.newInstance(LoginActivity_third.this).jumpToActivity(MyCallBack.ToType.YHXY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.aaaaaa));
                ds.setUnderlineText(true);
            }
        }, 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.append(span1);
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv1.append("及");
        SpannableString span2 = new SpannableString("《邦邻找房平台隐私权政策》");
        // The same clickable span setup as above, but it opens the YSZC page.
        span2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MyCallBack.newInstance(LoginActivity_third.this).jumpToActivity(MyCallBack.ToType.YSZC);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.aaaaaa));
                ds.setUnderlineText(true);
            }
        }, 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.append(span2);
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 登录请求网络方法
     */
    private void MemberLogin() {
        // Validation stops at the first failing check: empty phone, then empty password, then the
        // unchecked agreement. Only that one toast is shown.
        username = edittext_phone.getText().toString().trim();
        password = edittext_code.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort("用户名不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("密码不能为空");
        } else if (!cb_deal.isChecked()) {
            ToastUtils.showShort("请阅读并勾选下方协议");
        } else {
            // Stays "" if the package lookup throws, so the appVersion parameter is then sent
            // empty.
            String app_version_name = "";

            try {
                PackageManager pm = MyApplication.getContext().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                app_version_name = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Password login leaves isCaptcha empty, while the SMS and one-tap URLs send
            // isCaptcha=1. The password itself goes in the POST body, not the URL.
            uri = IP.SELECT_LOGIN + MD5Utils.md5("ihkapp_web") + "&enrollNumber=" + username + "&isCaptcha=&appType=android&loginType=CLIENT_USER&appVersion=" + app_version_name + "&pushToken=" + AppUtils.getJustJPushID() + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID");
            // loginType is saved before the request starts, so it is already set whatever the
            // reply turns out to be.
            SharedPreferencesUtil.saveString(this, "loginType", "CLIENT_USER");
            //密码登录地址
            RequestNetwork(uri, "会员登录", password, "");
        }
    }

    /**
     * 登录的时候用的
     */
    private void oneKeyLogin(String loginToken, Boolean isActivate) {
        // Builds the one-tap URL with an empty enrollNumber, isCaptcha=1, oneKey=T, the order id
        // saved from logOpenViewSuccess and the MINE key as functions. The same push id fills both
        // jgPushToken and pushToken.
        String app_version_name = "";
        try {
            PackageManager pm = MyApplication.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            app_version_name = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The carrier token is not in the URL. RequestNetwork sends it in the loginToken body
        // field under the "JGLogin" tag.
        uri = IP.SELECT_LOGIN + MD5Utils.md5("ihkapp_web") + "&enrollNumber=&isCaptcha=1&appType=android&loginType=CLIENT_USER&appVersion=" + app_version_name + "&jgPushToken=" + AppUtils.getJustJPushID() + "&pushToken=" + AppUtils.getJustJPushID() + "&orderId=" + ordersId + "&oneKey=T" + "&functions=" + JiGuangLoginEnum.MINE.getKey() + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID");
        SharedPreferencesUtil.saveString(this, "loginType", "CLIENT_USER");
        //一键登录地址
        RequestNetwork(uri, "JGLogin", "", loginToken);
    }

    /**
     * 登录请求网络方法
     */
    private void SMS_Login() {
        // Compared with MemberLogin, this adds a format check through RegisterActivity.isMobileNum
        // after the empty check. The typed text is sent as the body "password" field.
        username = edittext_phone.getText().toString().trim();
        sms_code = edittext_code.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort("电话号码不能为空");
        } else if (!RegisterActivity.isMobileNum(username)) {
            ToastUtils.showShort("请输入正确的电话号码");
        } else if (TextUtils.isEmpty(sms_code)) {
            ToastUtils.showShort("验证码不能为空");
        } else if (!cb_deal.isChecked()) {
            ToastUtils.showShort("请阅读并勾选下方协议");
        } else {
            String app_version_name = "";
            try {
                PackageManager pm = MyApplication.getContext().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
                app_version_name = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            uri = IP.SELECT_LOGIN + MD5Utils.md5("ihkapp_web") + "&appType=android&enrollNumber=" + username + "&isCaptcha=1&appVersion=" + app_version_name + "&loginType=CLIENT_USER&pushToken=" + AppUtils.getJustJPushID() + "&cityid=" + SharedPreferencesUtil.getString(this, "CityID");

            SharedPreferencesUtil.saveString(this, "loginType", "CLIENT_USER");
            // The "短信登录" tag is what later sends a user whose returned password is empty to
            // SettingPassWord1.
            RequestNetwork(uri, "短信登录", sms_code, "");
        }
    }

    private void requestSMS_Code() {
        // Requires the image-captcha text to be typed in the dialog before any request is sent.
        if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
            ToastUtils.showShort("请输入图形验证码");
        } else {
            uri = IP.sendSmsCodePic + MD5Utils.md5("ihkapp_web") + "&type=LOGIN&cityid=" + SharedPreferencesUtil.getString(LoginActivity_third.this, "CityID");
            // WebViewActivity.urlparam processes the built URL before it is sent, and the result
            // replaces uri.
            uri = WebViewActivity.urlparam(this, uri);

            Log.i("main", "url::" + uri);
            // This tag makes RequestNetwork send sign, timeStamp, code and mobile instead of
            // password and loginToken. It also shows the "sending" dialog text.
            RequestNetwork(uri, "短信验证码", "", "");
        }
    }

    /**
     * Shared by both inputs, so editing either one recomputes every dependent state from both
     * fields together.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only in SMS mode is the get-code button enabled exactly when the phone field is
            // non-empty. In PSW mode its state is left unchanged.
            if (loginWay.equals(LoginWay.SMS)) {
                button_get_sms_code.setEnabled(!edittext_phone.getText().toString().isEmpty());
            }
            // The login button and its background follow one rule: enabled, with the darker red
            // shape, only when both fields are non-empty. For example, phone "138" with an empty
            // code gives a disabled button and the pale shape.
            btn_login.setEnabled(!edittext_phone.getText().toString().isEmpty() && !edittext_code.getText().toString().isEmpty());
            btn_login.setBackground(getResources().getDrawable(!edittext_phone.getText().toString().isEmpty() && !edittext_code.getText().toString().isEmpty() ? R.drawable.shape_solid_red_e82837 : R.drawable.shape_solid_red_fdbbc0));
            // Each clear icon is visible only while its own field has text.
            del_editText_phone.setVisibility(edittext_phone.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            del_editText_note.setVisibility(edittext_code.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * ViewUtils binds this handler during inject, so these clicks are handled only on the form
     * path.
     */
    @OnClick({R.id.button_get_sms_code, R.id.textView_weixin, R.id.textView_weibo, R.id.textView_qq, R.id.iv_cancel, R.id.btn_login, R.id.textView_regiter, R.id.textView_forgot_password, R.id.del_editText_phone, R.id.del_editText_note, R.id.tv_change_way})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_editText_phone:
                edittext_phone.setText("");
                break;
            case R.id.del_editText_note:
                edittext_code.setText("");
                break;
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.btn_login: //登录
                KeyBoardUtils.hintKeyBoard(this);
                // loginWay decides whether the second field is sent as a password (MemberLogin) or
                // as an SMS code (SMS_Login).
                if (loginWay.equals(LoginWay.PSW)) {
                    MemberLogin();
                } else {
                    SMS_Login();
                }
                break;
            case R.id.textView_regiter://注册
                // Opening registration or password recovery also finishes this screen, so going
                // back does not return here.
                startActivity(new Intent(LoginActivity_third.this, RegisterActivity.class));
                finish();
                break;
            case R.id.textView_forgot_password://忘记密码
                Intent forgot_password = new Intent(LoginActivity_third.this, ForgotPasswordActivity.class);
                forgot_password.putExtra("titletag", "1");
                startActivity(forgot_password);
                finish();
                break;
            case R.id.textView_weixin://微信登录
                // Each social button checks the agreement box first and shows the same toast as
                // the form login when it is unchecked.
                if (!cb_deal.isChecked()) {
                    ToastUtils.showShort("请阅读并勾选下方协议");
                } else {
                    weixin();
                }
                break;
            case R.id.textView_weibo://微博登录
                if (!cb_deal.isChecked()) {
                    ToastUtils.showShort("请阅读并勾选下方协议");
                } else {
                    weibo();
                }
                break;
            case R.id.textView_qq://QQ登录
                if (!cb_deal.isChecked()) {
                    ToastUtils.showShort("请阅读并勾选下方协议");
                } else {
                    qq();
                }
                break;
            case R.id.button_get_sms_code://获取短信验证码
                // The phone is validated before the captcha dialog opens. The dialog's confirm
                // button then calls requestSMS_Code, which reads the phone field again when it
                // builds the body.
                username = edittext_phone.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showShort("电话号码不能为空");
                } else if (!RegisterActivity.isMobileNum(username)) {
                    ToastUtils.showShort("请输入正确的电话号码");
                } else {
                    mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSMS_Code();
                        }
                    });
                }
                break;
            case R.id.tv_change_way:
                // Switches to the other mode. setViewStatus also clears both fields.
                if (loginWay.equals(LoginWay.SMS)) setViewStatus(LoginWay.PSW);
                else setViewStatus(LoginWay.SMS);
                break;
        }
    }

    /**
     * 第三方登陆监听
     **/
    private static final int MSG_SMSSDK_CALLBACK = 1;
    /**
     * what codes for the ShareSDK callbacks; handleMessage switches on them.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private Handler handler;

    /**
     * Saved when a reply asks for activation, so the activation flow can resume with the same tag,
     * password, URL and token once the overlay-permission screen returns.
     */
    private String tmptag;
    private String tmppasswords;
    private String tmpuri;
    private String tmploginToken;

    //微信登陆
    private void weixin() {
        // Sets origin first, then asks ShareSDK for the current user's info. The result arrives in
        // onComplete, onError or onCancel on this activity.
        Platform plat01 = ShareSDK.getPlatform(Wechat.NAME);
        origin = "wechat";
        plat01.setPlatformActionListener(this);
        plat01.showUser(null);
    }

    //微博登陆
    private void weibo() {
        // Same flow as weixin, but the Weibo platform is fetched inside a try block and has
        // SSOSetting(false) applied before the listener is set.
        origin = "sina";
        Platform plat01=null;
        Log.d("ShareSDK", "按钮已经点击");
        try {
            plat01 = ShareSDK.getPlatform(SinaWeibo.NAME);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        plat01.SSOSetting(false);
        plat01.setPlatformActionListener(this);
        plat01.showUser(null);
    }

    //QQ登陆
    private void qq() {
        // Same flow for QQ. onComplete then reads the QQ avatar from the raw info map instead of
        // the platform database.
        Platform plat01 = ShareSDK.getPlatform(QQ.NAME);
        origin = "qq";
        plat01.setPlatformActionListener(this);
        plat01.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only the user-info action is handled. It posts a message for the success toast, then
        // builds the bind-check URL from the platform's stored user data.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), hashMap};
            handler.sendMessage(msg);
            // Maps the platform gender: for example "f" gives sex 2 and "x" gives 0. A missing
            // gender leaves sex at its previous value.
            if (!TextUtils.isEmpty(platform.getDb().getUserGender())) {
                if (platform.getDb().getUserGender().equals("m")) {
                    sex = 1;
                } else if (platform.getDb().getUserGender().equals("f")) {
                    sex = 2;
                } else {
                    sex = 0;
                }
            }
            // The name is trimmed, then URL-encoded, so "Tom Lee" is sent as "Tom+Lee". If
            // encoding throws, the trimmed text is used.
            String name = platform.getDb().getUserName().toString().trim();
            try {
                name = URLEncoder.encode(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (origin.equals("wechat")) {
                LogUtils.i("aaaaaaaa-----" + "origin" + origin);
                // The WeChat bind check uses the platform icon and user id, both URL-encoded, plus
                // getJpushID(this) as pushToken and loginType WX. The "wechat" tag later clears
                // the WeChat authorization.
                uri = IP.checkBindUser + MD5Utils.md5("ihkapp_web") + "&loginName=" + name + "&photo=" + URLEncoder.encode(String.valueOf(platform.getDb().getUserIcon())) + "&openId=" + URLEncoder.encode(String.valueOf(platform.getDb().getUserId())) + "&pushToken=" + AppUtils.getJpushID(this) + "&loginType=WX" + "&sex=" + sex + "&cityid=" + SharedPreferencesUtil.getString(this, "CityID");
                SharedPreferencesUtil.saveString(this, "loginType", "WX");
                RequestNetwork(uri, "wechat", "", "");
            } else if (origin.equals("qq")) {
                // Round-trips the raw info map through Gson into QQInfo so that figureurl_qq_2 can
                // be sent as the photo.
                QQinfo = gson.fromJson(gson.toJson(hashMap), QQInfo.class);
                if (QQinfo != null && !QQinfo.equals("")) {
                    uri = IP.checkBindUser + MD5Utils.md5("ihkapp_web") + "&loginName=" + name + "&photo=" + URLEncoder.encode(String.valueOf(QQinfo.figureurl_qq_2)) + "&openId=" + URLEncoder.encode(String.valueOf(platform.getDb().getUserId())) + "&pushToken=" + AppUtils.getJpushID(this) + "&loginType=QQ" + "&sex=" + sex + "&cityid=" + SharedPreferencesUtil.getString(this, "CityID");
                    SharedPreferencesUtil.saveString(this, "loginType", "QQ");
                    RequestNetwork(uri, "qq", "", "");
                }
            } else if (origin.equals("sina")) {
                LogUtils.i("weibosex:" + platform.getDb().getUserGender());
                // The Weibo bind check mirrors the WeChat one with loginType WB and the "sina"
                // tag.
                uri = IP.checkBindUser + MD5Utils.md5("ihkapp_web") + "&loginName=" + name + "&photo=" + URLEncoder.encode(String.valueOf(platform.getDb().getUserIcon())) + "&openId=" + URLEncoder.encode(String.valueOf(platform.getDb().getUserId())) + "&pushToken=" + AppUtils.getJpushID(this) + "&loginType=WB" + "&sex=" + sex + "&cityid=" + SharedPreferencesUtil.getString(this, "CityID");
                SharedPreferencesUtil.saveString(this, "loginType", "WB");
                RequestNetwork(uri, "sina", "", "");
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Only user-info failures produce a toast, but the stack trace is printed for every
        // action.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancelled user-info request only shows the cancel toast; no request is sent.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    /**
     * Runs on the main thread. It shows the toast for complete, error or cancel. The complete case
     * only unpacks the platform name and info map, because the network request is started from
     * onComplete itself.
     */
    public boolean handleMessage(Message msg) {
        int status = msg.what;
        switch (status) {
            //成功回调
            case MSG_AUTH_COMPLETE:
                ToastUtils.showShort(getResources().getString(R.string.auth_complete));
                Object[] object = (Object[]) msg.obj;
                String platformName = (String) object[0];
                HashMap<String, Object> userInfo = (HashMap<String, Object>) object[1];
                break;
            case MSG_AUTH_ERROR:
                ToastUtils.showShort(getResources().getString(R.string.auth_error));
                break;
            case MSG_AUTH_CANCEL:
                ToastUtils.showShort(getResources().getString(R.string.auth_cancel));
                //取消授权
                break;
        }
        return false;
    }

    private void requestNetWork(String uri, String tag, String passwords) {
        String title = "";

        if (tag.equals("短信验证码")) {
            title = "正在发送中…";
        } else {
            title = "加载中…";
        }

        Map<String, String> params = new HashMap<>();
        params.put("password", passwords);
        HttpHelper.obtain().post(uri, params, new HttpCallback<ResultUtils>() {
            @Override
            public void onSuccess(ResultUtils resultUtils) throws Exception {
            }

            @Override
            public void onFailed(String error) {
                if (tag.equals("短信验证码")) {
                    ToastUtils.showShort("短信发送失败");
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }
        }, true, title);
    }

    /**
     * The single entry point for every login, bind-check, activation and SMS-code request. With no
     * network it sends nothing and only clears JIGUANGLOGIN and shows a toast.
     */
    private void RequestNetwork(String uri, String tag, String passwords, String loginToken) {
        if (AppUtils.isNetworkAvailable(this)) {
            // The SMS-code tag shows a loading dialog with "sending" text directly. Every other
            // tag sends 10 to handlers, which shows the plain loading dialog.
            if (tag.equals("短信验证码")) {
                AppUtils.loadingDialog_shows(LoginActivity_third.this, "正在发送中…");
            } else {
                handlers.sendEmptyMessage(10);
            }

            HttpUtils httpUtils = new HttpUtils();
            // 传递参数
            RequestParams params = new RequestParams();
            // The SMS-code tag sends the captcha fields and mobile number. All other tags send
            // password and loginToken, either of which may be "" depending on the caller.
            if (tag.equals("短信验证码")) {
                params.addBodyParameter("sign", mAuthCodeDialog.getSign());
                params.addBodyParameter("timeStamp", mAuthCodeDialog.getTimeStamp());
                params.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());
                params.addBodyParameter("mobile", edittext_phone.getText().toString().trim());
            } else {
                params.addBodyParameter("password", passwords);
                params.addBodyParameter("loginToken", loginToken);
            }
            LogUtils.i("url::" + uri);
            httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // On failure, login tags also clear JIGUANGLOGIN. Both branches then
                            // send 11 so the loading dialog closes.
                            if (tag.equals("短信验证码")) {
                                ToastUtils.showShort("短信发送失败");
                            } else {
                                SharedPreferencesUtil.saveString("JIGUANGLOGIN", "");
                                ToastUtils.showShort("登录失败");
                            }
                            handlers.sendEmptyMessage(11);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            // The dialog is closed directly and again through message 11, so it
                            // closes whichever way it was opened.
                            AppUtils.close_dialog(LoginActivity_third.this);
                            String strJson = null;
                            try {
                                strJson = arg0.result;
                                handlers.sendEmptyMessage(11);
                                // The body is parsed only when "result" appears after the first
                                // character. For '{"result":10000}' it is at index 2, so the body
                                // is parsed. A reply without it is ignored, and only the dialog
                                // closes.
                                if (strJson.indexOf("result") > 0) {
                                    resultUtils = gson.fromJson(strJson, ResultUtils.class);
                                    if (tag.equals("短信验证码")) {
                                        // A 10000 reply closes the captcha dialog and starts a
                                        // 60000 ms countdown with 1000 ms ticks on the get-code
                                        // button. Any other result shows the server message inside
                                        // the captcha dialog.
                                        if (resultUtils.getResult() == 10000) {
                                            mAuthCodeDialog.closeDialog();
                                            TimeCount timeCount = new TimeCount(60000, 1000, button_get_sms_code);
                                            timeCount.start();
                                            ToastUtils.showShort("验证码已发送");
                                            LogUtils.i("tag", "1111短信：" + strJson);
                                        } else {
                                            mAuthCodeDialog.isShowCodeError(resultUtils.getMsg());
                                        }
                                    } else {
                                        //清空
                                        SharedPreferencesUtil.saveString("JIGUANGLOGIN", "");
                                        LogUtils.i("tag", "1111登录的结果集：" + strJson);
                                        // 10000 counts as success. With no data the local save and
                                        // routing are skipped, but the push registration and
                                        // invite calls below still run.
                                        if (resultUtils.getResult() == 10000) {
                                            if (!"".equals(resultUtils.getData()) && resultUtils.getData() != null) {
                                                regEntity = gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
                                                Log.i("tag", "短信登录地址121：" + regEntity.getId());
                                                //登录成功 记录用户登录信息
                                                jsonUtils.RequestNetwork(LoginActivity_third.this, String.valueOf(regEntity.getId()));
                                                // A user with a phone is saved locally and routed
                                                // on. A user without one goes to BindPhoneActivity
                                                // with the encrypt value and this screen's from,
                                                // class and jumpParam.
                                                if (regEntity.getPhone() != null && !regEntity.getPhone().isEmpty()) {
                                                    // The array order must match the INSERT column list:
                                                    // getHfzyCityId fills f1 and getPassWord fills f2.
                                                    // The cursor reads f2 back as KEY_PASSWORD and f1 as
                                                    // KEY_HFZYCITYID, so changing one side means
                                                    // changing the other.
                                                    String[] values = new String[]{String.valueOf(regEntity.getId()), String.valueOf(regEntity.getEncrypt()), String.valueOf(regEntity.getUserName()), String.valueOf(regEntity.getEnrollNumber()), String.valueOf(regEntity.getUserType()), String.valueOf(regEntity.getPhoto()), String.valueOf(regEntity.getPhone()), String.valueOf(regEntity.getPushToken()), String.valueOf(regEntity.getSex()), String.valueOf(regEntity.getPlace()), String.valueOf(regEntity.getDepartmentName()), String.valueOf(regEntity.getHfzyCityId()), String.valueOf(regEntity.getPassWord())};
                                                    //空值按空串保存
                                                    for (int i = 0; i < values.length; i++) {
                                                        // String.valueOf turns a null getter result into the
                                                        // text "null". Those entries are replaced by "", so
                                                        // a missing place is stored as "" and not "null".
                                                        if ("null".equals(values[i])) {
                                                            values[i] = "";
                                                        }
                                                    }
                                                    if (values.length > 0) {
                                                        // The open_db flag is true only while this database
                                                        // connection is open; it is set back to false after
                                                        // close.
                                                        SharedPreferencesUtil.saveBoolean(LoginActivity_third.this, "open_db", true);
                                                        LogUtils.i("share%%%");
                                                        SQLiteDatabase db = LoginActivity_third.this.openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                                        // The delete and insert share one transaction, so
                                                        // userinfo ends up holding only this user. If either
                                                        // statement throws, setTransactionSuccessful is
                                                        // skipped and endTransaction rolls both back.
                                                        db.beginTransaction();
                                                        try {
                                                            LogUtils.i("登录sql");
                                                            db.execSQL(" delete from userinfo");
                                                            db.execSQL("INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName,f1,f2) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", values);
                                                            db.setTransactionSuccessful();
                                                        } catch (Exception exception) {
                                                        }
                                                        // Reads back the first row only, because of the
                                                        // break, and copies its columns into
                                                        // SharedPreferences. Flags such as authSearch and
                                                        // isCloudcall come straight from regEntity instead.
                                                        Cursor cursor = db.rawQuery("SELECT  * FROM userinfo", null);
                                                        while (cursor.moveToNext()) {
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "USERID", cursor.getString(cursor.getColumnIndex("id")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "NAME", cursor.getString(cursor.getColumnIndex("userName")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "USERCODE", cursor.getString(cursor.getColumnIndex("enrollNumber")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "STATUS", cursor.getString(cursor.getColumnIndex("userType")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "ICO", cursor.getString(cursor.getColumnIndex("photo")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "SEX", cursor.getString(cursor.getColumnIndex("sex")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "PLACE", cursor.getString(cursor.getColumnIndex("place")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "PHONE", cursor.getString(cursor.getColumnIndex("phone")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "ENCRYPT", cursor.getString(cursor.getColumnIndex("encrypt")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "KEY_PASSWORD", cursor.getString(cursor.getColumnIndex("f2")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "KEY_HFZYCITYID", cursor.getString(cursor.getColumnIndex("f1")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "UPDATE_PUT_PROPERTY_PHONE", cursor.getString(cursor.getColumnIndex("phone")));
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "USER_STATUSTYPE", "已注册");
                                                            SharedPreferencesUtil.saveBoolean(LoginActivity_third.this, "KEY_AUTHSEARCH", regEntity.authSearch);
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "KEY_HFZYUSERID", regEntity.hfzyUserId);
                                                            SharedPreferencesUtil.saveBoolean(LoginActivity_third.this, "isCloudcall", regEntity.isCloudcall);
                                                            SharedPreferencesUtil.saveBoolean(LoginActivity_third.this, "isInitcard", regEntity.isInitcard);
                                                            SharedPreferencesUtil.saveBoolean(LoginActivity_third.this, "isWhitelist", regEntity.isWhitelist);
                                                            SharedPreferencesUtil.saveBoolean(LoginActivity_third.this, "isShowStatement", regEntity.isShowStatement);
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "userEncrypt", regEntity.getEncrypt());
                                                            SharedPreferencesUtil.saveString(LoginActivity_third.this, "WXNO", cursor.getString(cursor.getColumnIndex("id")));
                                                            LogUtils.i("登录用户名：" + SharedPreferencesUtil.getString(LoginActivity_third.this, "USERCODE"));
                                                            break;
                                                        }
                                                        // The transaction is ended before the cursor and
                                                        // database are closed.
                                                        db.endTransaction();
                                                        cursor.close();
                                                        db.close();
                                                        LogUtils.i("share^^^^^^^^^^");
                                                        SharedPreferencesUtil.saveBoolean(LoginActivity_third.this, "open_db", false);
                                                    }
                                                    Intent broadcast = new Intent("com.brarinor.znzf.Login");
                                                    // This broadcast also reaches this screen's own
                                                    // receiver when it is registered, and that finishes
                                                    // it. The routing code below still runs, because
                                                    // finish only schedules the close.
                                                    sendBroadcast(broadcast);
                                                    // Routing follows the "from" value. For the
                                                    // gotoClass caller, the class extra's text decides:
                                                    // a name containing "SaleActivity" opens
                                                    // SaleActivity unless STATUS is "SALES"; one
                                                    // containing "SaleRecordActivity1" opens
                                                    // SaleRecordActivity; anything else goes through
                                                    // checkJump.
                                                    if (from.equals(MyApplication.gotoClass)) {

                                                        if (getIntent().getSerializableExtra("class").toString().indexOf("SaleActivity") >= 0) {
                                                            if (SharedPreferencesUtil.getString(getApplicationContext(), "STATUS").equals("SALES")) {
                                                                ToastUtils.showShort("本功能仅支持客户放盘");
                                                            } else {
                                                                MyApplication.fangpan = "1";
                                                                Intent intent = new Intent(LoginActivity_third.this, SaleActivity.class);
                                                                intent.putExtra("where", "fristFragment");
                                                                if (jumpParam != null) {
                                                                    intent.putExtras(jumpParam);
                                                                }
                                                                startActivity(intent);
                                                            }
                                                        } else {
                                                            if (getIntent().getSerializableExtra("class").toString().indexOf("SaleRecordActivity1") >= 0) {
                                                                Intent intent = new Intent(LoginActivity_third.this, SaleRecordActivity.class);
                                                                intent.putExtra("where", "SettingFragment");
                                                                if (jumpParam != null) {
                                                                    intent.putExtras(jumpParam);
                                                                }
                                                                startActivity(intent);
                                                            } else {
                                                                checkJump();
                                                            }

                                                        }
                                                    } else if (from.equals(MyApplication.WebView_refresh)) {
                                                        finish();
                                                    } else if (from.equals(MyApplication.couponsDialog)) {
                                                        // For the coupons dialog, the four extras are copied
                                                        // back into the launching intent and returned as
                                                        // RESULT_OK. All four must be present; a missing one
                                                        // throws into the outer catch and shows the generic
                                                        // error toast.
                                                        String type = getIntent().getSerializableExtra("type").toString();
                                                        String houseId = getIntent().getSerializableExtra("houseId").toString();
                                                        String newHouseCouponId = getIntent().getSerializableExtra("newHouseCouponId").toString();
                                                        String specialAreaType = getIntent().getSerializableExtra("specialAreaType").toString();
                                                        Intent intent1 = getIntent();
                                                        intent1.putExtra("type", type);
                                                        intent1.putExtra("houseId", houseId);
                                                        intent1.putExtra("newHouseCouponId", newHouseCouponId);
                                                        intent1.putExtra("specialAreaType", specialAreaType);
                                                        setResult(RESULT_OK, intent1);

                                                        finish();

                                                    } else {
                                                        checkJump();
                                                    }
                                                    // SMS login with an empty returned password also
                                                    // opens SettingPassWord1, after the routing above.
                                                    if (tag.equals("短信登录") && (regEntity.getPassWord() == null || regEntity.getPassWord().isEmpty())) {
                                                        Intent intent = new Intent(LoginActivity_third.this, SettingPassWord1.class);
                                                        startActivity(intent);
                                                    }
                                                    LoginObserverManager.getInstance().notifyOnLoginSuccess();
                                                } else {
                                                    Intent intent = new Intent(LoginActivity_third.this, BindPhoneActivity.class);
                                                    intent.putExtra("from", from);
                                                    intent.putExtra("where", "LoginActivity_third");
                                                    intent.putExtra("class", (Class<?>) getIntent().getSerializableExtra("class"));

                                                    intent.putExtra("encrypt", regEntity.getEncrypt());
                                                    if (jumpParam != null) {
                                                        intent.putExtras(jumpParam);
                                                    }
                                                    startActivity(intent);
                                                }
                                            }

                                            //每次登陆调用注册极光接口
                                            AppUtils.registerJPushId();
                                            // A new user triggers the invite-award notification
                                            // 2500 ms later on the main handler, giving the next
                                            // screens time to open first.
                                            if (regEntity != null && regEntity.isNewLogin) {
                                                MyApplication.getMainHandler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        InviteAwardObserverManager.getInstance().notifyGetInviteAwardResul(new InviteAwardInfo());
                                                    }
                                                }, 2500);
                                            }
                                            new InviteCustomerManager().getInviteInfo();
                                        } else if (resultUtils.getResult() == 10037) {
                                            //需激活
                                            tmptag = tag;
                                            tmppasswords = passwords;
                                            tmpuri = uri;
                                            tmploginToken = loginToken;
                                            if (!hasFloatViewPermission) {
                                                ToastUtils.showLong("请打开权限");
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                                Uri.parse("package:" + getPackageName()));
                                                        startActivityForResult(intent1, 667);
                                                    }
                                                }, 500);
                                                if (tag.equals("JGLogin")) {
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            JVerificationInterface.dismissLoginAuthActivity();
                                                            finish();
                                                        }
                                                    }, 800);
                                                }
                                            } else {
                                                reActivateAccount(tmptag, tmppasswords, tmpuri, tmploginToken);
                                            }

                                        } else {
                                            ToastUtils.showShort(resultUtils.getMsg());
                                        }
                                        // Whatever the result, the social tags then clear their
                                        // platform authorization, and "JGLogin" closes this screen
                                        // and the auth page. The exception is 10037, which is left
                                        // open for the activation flow.
                                        if (tag.equals("wechat")) {
                                            ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);  //移除授权状态和本地缓存，下次授权会重新授权
                                            ShareSDK.removeCookieOnAuthorize(true);
                                            LogUtils.i("wechat取消授权");
                                        } else if (tag.equals("qq")) {
                                            ShareSDK.getPlatform(QQ.NAME).removeAccount(true);  //移除授权状态和本地缓存，下次授权会重新授权
                                            ShareSDK.removeCookieOnAuthorize(true);
                                            LogUtils.i("qq取消授权");
                                        } else if (tag.equals("sina")) {
                                            ShareSDK.getPlatform(SinaWeibo.NAME).removeAccount(true);  //移除授权状态和本地缓存，下次授权会重新授权
                                            ShareSDK.removeCookieOnAuthorize(true);
                                        } else if (tag.equals("JGLogin")) {
                                            if (resultUtils.getResult() != 10037) {
                                                finish();
                                                JVerificationInterface.dismissLoginAuthActivity(true, null);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or routing the reply ends here with
                                // a generic "try again later" toast.
                                e.printStackTrace();
                                ToastUtils.showShort("登录异常，请稍后重试");
                            }
                        }
                    }
            );
        } else {
            SharedPreferencesUtil.saveString("JIGUANGLOGIN", "");
            ToastUtils.showShort("请检查网络");
        }
    }


    /**
     * Chooses the activation dialog by the saved tag: one-tap, social, or anything else, which
     * covers password, SMS and "activate". Each dialog's cancel or hide finishes the screen.
     */
    private void reActivateAccount(String tag, String passwords, String uri, String loginToken) {
        if (tag.equals("JGLogin")) {
            // For one-tap, the phone comes from the last reply's data parsed as AccountStatusBean.
            // No data shows nothing, and data without a phone shows a failure toast.
            if (!"".equals(resultUtils.getData()) && resultUtils.getData() != null) {
                AccountStatusBean bean = gson.fromJson(gson.toJson(resultUtils.getData()), AccountStatusBean.class);
                if (bean != null && !TextUtils.isEmpty(bean.getPhone())) {
                    ActivateAcountAlertDialog dialog = new ActivateAcountAlertDialog(this);
                    dialog.setOnClickActivate(new ActivateAcountAlertDialog.OnClickActivate() {
                        @Override
                        public void onActivate() {
                            // Passes the reply's phone in the loginToken slot with an empty
                            // enrollNumber. activateAcount therefore sends it as the loginToken
                            // body field under "JGLogin".
                            activateAcount("", bean.getPhone(), passwords);
                        }

                        @Override
                        public void onCancel() {
                            JVerificationInterface.dismissLoginAuthActivity();
                            finish();
                        }

                        @Override
                        public void hide() {
                            JVerificationInterface.dismissLoginAuthActivity();
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showShort("登录失败，请稍后重试");
                }
            }

        } else if (tag.equals("wechat") || tag.equals("qq") || tag.equals("sina")) {
            ActivateAcountAlertDialog dialog = new ActivateAcountAlertDialog(this);
            dialog.setOnClickActivate(new ActivateAcountAlertDialog.OnClickActivate() {
                @Override
                public void onActivate() {
                    // Resends the saved bind-check URL with "&loginout=T" appended. For example,
                    // "...&loginType=WX&sex=1&cityid=X" becomes "...&cityid=X&loginout=T". The tag
                    // itself, such as "wechat", is saved as loginType.
                    String uriAc = uri + "&loginout=T";
                    SharedPreferencesUtil.saveString(LoginActivity_third.this, "loginType", tag);
                    RequestNetwork(uriAc, tag, passwords, loginToken);
                }

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void hide() {
                    JVerificationInterface.dismissLoginAuthActivity();
                    finish();
                }
            });
            dialog.show();
        } else {
            ActivateAcountAlertDialog dialog = new ActivateAcountAlertDialog(this);
            dialog.setOnClickActivate(new ActivateAcountAlertDialog.OnClickActivate() {
                @Override
                public void onActivate() {
                    // Password and SMS accounts are activated with the phone currently in the form
                    // and the saved password.
                    activateAcount(edittext_phone.getText().toString().trim(), "", passwords);
                }

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void hide() {
                    JVerificationInterface.dismissLoginAuthActivity();
                    finish();
                }
            });
            dialog.show();
        }

    }

    //激活账号
    private void activateAcount(String enrollNumber, String loginToken, String password) {
        // Both URLs end with "&loginout=T". An empty enrollNumber builds the one-tap style request
        // under "JGLogin"; otherwise it is a form activation under the "activate" tag. A further
        // 10037 for "activate" falls into the last branch of reActivateAccount again.
        String app_version_name = "";
        try {
            PackageManager pm = MyApplication.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            app_version_name = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferencesUtil.saveString(this, "loginType", "CLIENT_USER");
        if (TextUtils.isEmpty(enrollNumber)) {
            uri = IP.SELECT_LOGIN + MD5Utils.md5("ihkapp_web") + "&enrollNumber=&appType=android&loginType=CLIENT_USER&appVersion=" + app_version_name + "&isCaptcha=1&pushToken=" + AppUtils.getJustJPushID() + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID") + "&loginout=T";
            RequestNetwork(uri, "JGLogin", "", loginToken);
        } else {
            uri = IP.SELECT_LOGIN + MD5Utils.md5("ihkapp_web") + "&enrollNumber=" + enrollNumber + "&isCaptcha=1&appType=android&loginType=CLIENT_USER&appVersion=" + app_version_name + "&pushToken=" + AppUtils.getJustJPushID() + "&cityId=" + SharedPreferencesUtil.getString(this, "CityID") + "&loginout=T";
            RequestNetwork(uri, "activate", password, "");
        }
    }

    /**
     * 跳转逻辑
     */
    private void checkJump() {

        // An appOpenAction extra takes precedence over a class extra. Of its actions, only
        // action_to_chat_msg_list is acted on. With neither extra present, nothing is opened.
        if (getIntent().hasExtra("appOpenAction") && getIntent().getSerializableExtra("appOpenAction") != null) {
            AppOpenParam appOpenParam = (AppOpenParam) getIntent().getSerializableExtra("appOpenAction");
            if (appOpenParam != null) {
                switch (appOpenParam.appOpenAction) {
                    case action_to_chat_msg_list:
                        AppOpenUtil.checkAppOpenParam(LoginActivity_third.this, appOpenParam);
                        break;
                    default:
                        break;
                }
            }
        } else if (getIntent().hasExtra("class") && getIntent().getSerializableExtra("class") != null) {
            // Opens the caller's requested class, carrying jumpParam and, when present, wdUserId.
            Intent intent = new Intent(LoginActivity_third.this, (Class<?>) getIntent().getSerializableExtra("class"));
            if (jumpParam != null) {
                intent.putExtras(jumpParam);
            }
            if (!TextUtils.isEmpty(wdUserId)) {
                intent.putExtra("wdUserId", wdUserId);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The observer is removed first. The receiver is unregistered only when the form path
        // registered it.
        LoginObserverManager.getInstance().removeObserver(this);
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    /**
     * Field initialisation runs when the activity is constructed on the main thread, so this
     * handler uses the main looper. Message 10 shows the loading dialog and 11 closes it.
     */
    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //显示dialog
                case showDialog:
                    LogUtils.i("显示dismiss对话框");
                    AppUtils.loadingDialog_show(LoginActivity_third.this);
                    break;
                //关闭dialog
                case dismissDialog:
                    LogUtils.i("登录dismiss对话框");
                    AppUtils.close_dialog(LoginActivity_third.this);
                    break;
            }
        }
    };

    /**
     * Compile-time constants, so they can serve as the case labels in handlers.
     */
    private static final int showDialog = 10;
    private static final int dismissDialog = 11;
    /**
     * Extra bundle from the caller, copied into whichever activity is opened after login or phone
     * binding.
     */
    private Bundle jumpParam;

    public enum LoginWay {
        SMS,
        PSW
    }

    /**
     * Starts in SMS mode. setViewStatus changes it only through the switch-mode view.
     */
    private LoginWay loginWay = LoginWay.SMS;

    private void setViewStatus(LoginWay loginWay) {
        // Clearing both fields fires the watcher, which disables the login button and hides the
        // clear icons before the mode changes.
        edittext_phone.setText("");
        edittext_code.setText("");
        this.loginWay = loginWay;
        switch (loginWay) {
            case SMS:
                tv_sms_tips.setVisibility(View.VISIBLE);
                tv_title.setText("手机快捷登录");
                ll_code.setVisibility(View.VISIBLE);
                tv_code.setText("验证码");
                // SMS mode shows the code as plain text. PSW mode below combines the class and
                // variation flags so the input is masked.
                edittext_code.setInputType(InputType.TYPE_CLASS_TEXT);
                iv_code.setImageResource(R.drawable.icon_login_code);
                textView_forgot_password.setVisibility(View.GONE);
                tv_change_way.setText("账号密码登录");
                edittext_code.setHint("请输入验证码");
                break;
            case PSW:
                tv_sms_tips.setVisibility(View.GONE);
                tv_title.setText("账号密码登录");
                ll_code.setVisibility(View.GONE);
                tv_code.setText("登录密码");
                edittext_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                iv_code.setImageResource(R.drawable.icon_login_psw);
                textView_forgot_password.setVisibility(View.VISIBLE);
                tv_change_way.setText("手机快捷登录");
                edittext_code.setHint("请输入登录密码");
                break;
        }
    }

    @Override
    public void finish() {
        // Every finish, including those from SDK callbacks and observers, closes with no
        // transition animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Computed in onCreate and refreshed in onActivityResult. It is read only when a reply needs
     * activation.
     */
    private Boolean hasFloatViewPermission = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 667 is the request code used when opening the overlay settings. The permission is
        // rechecked, and reActivateAccount then runs with the saved values; since it does not read
        // the flag, the dialog appears whether or not permission was granted.
        if (requestCode == 667) {
            hasFloatViewPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
            reActivateAccount(tmptag, tmppasswords, tmpuri, tmploginToken);
        }
    }
}
