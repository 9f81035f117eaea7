/*
 * Runs the one-tap phone-number login built on the JVerification SDK, with a fallback to the
 * regular login screen. loginAuthDialog checks whether the SDK can verify on this device, then
 * either opens LoginActivity_third or calls toLoginDialog. toLoginDialog resets the session state,
 * sends a record request whose answer fills orderId, installs the dialog-style page from
 * getDialogPortraitConfig and calls loginAuth. A token result goes to oneKeyLogin, which builds
 * the login URL and hands it to QWWLoginUtils. That helper's callback from the constructor closes
 * the page and notifies OnLoginProcessFinish. The field privateItemCheck is shared between the
 * SDK's page events and the click listeners on the custom social-login icons.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.base.JiGuangLoginBean;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.service.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.RxUtils;

import org.json.JSONObject;

public class JiGunagTools {
    private static final String TAG = "JiGunagTools";
    /**
     * Kept from the constructor and used for views, activity starts, preferences and the loading
     * dialog, so it must stay valid while an auth page is open.
     */
    Context context;
    OnItemClick onItemClick;
    /**
     * Created once per instance in the constructor; it sends the final login request and reports
     * success back through its OnkeyLoginAI callback.
     */
    QWWLoginUtils qwwLoginUtils;
    /**
     * Set by toLoginDialog for each session; oneKeyLogin sends its key as the functions parameter,
     * and a null value becomes an empty string there.
     */
    JiGuangLoginEnum loginEnum;
    /**
     * Empty until the record call in logJIGUAGNOpenLogin answers. If the token arrives first,
     * oneKeyLogin sends an empty orderId. toLoginDialog clears it at the start of each session, so
     * an error answer leaves it empty.
     */
    String orderId = "";
    /**
     * Its value is the same literal that toLoginDialog clears in SharedPreferences when loginAuth
     * returns code 6002.
     */
    public static String JIGUANGLOGIN = "JIGUANGLOGIN";
    public static String JIGUANG_TAG = "loginEnum";
    /**
     * Mirrors the agreement checkbox on the auth page. The page event listener in toLoginDialog
     * writes it, the social icons read it before starting a login, and each new session resets it
     * to false.
     */
    private boolean privateItemCheck = false;

    public void setPrivateItemCheck(boolean privateItemCheck) {
        this.privateItemCheck = privateItemCheck;
    }

    public boolean isPrivateItemCheck() {
        return privateItemCheck;
    }

    public void setLoginProcessFinish(OnLoginProcessFinish loginProcessFinish) {
        this.loginProcessFinish = loginProcessFinish;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Optional; it is read only when QWWLoginUtils reports success, so it may be set after
     * construction and before that moment.
     */
    OnLoginProcessFinish loginProcessFinish;

    /**
     * Within this class, only toOtherPhone and logOpenViewSuccess are called; the other methods
     * are left for implementers.
     */
    public interface OnItemClick {
        void wxLogin();

        void qqLogin();

        void weiboLogin();

        void popLoginUI();

        void popLoginAI(String content);

        void toOtherPhone();

        void logOpenViewSuccess(String orderId);//在拉起授权页之后，调用记录授权是否弹起的接口

    }

    public interface OnLoginProcessFinish {
        void onLoginFinish();//当第三方登录通过之后

    }

    /**
     * The callback registered here reads loginProcessFinish when it fires, not now. It notifies
     * the finish listener first and then closes the auth page. toLoginDialog turns off
     * auto-finish, so the success path depends on this call to close the page.
     */
    public JiGunagTools(Context context) {
        this.context = context;
        qwwLoginUtils = new QWWLoginUtils(context);
        qwwLoginUtils.setOnkeyLoginAI(new QWWLoginUtils.OnkeyLoginAI() {
            @Override
            public void loginAIOk(String result) {
                if (loginProcessFinish != null) {
                    loginProcessFinish.onLoginFinish();
                }
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
    }

    /***
     * 是否取消极光登陆
     */
    public static boolean jgUnEnable() {
        return false;
    }


    public void DialogBaodian(String title, String content) {
    }

    /**
     * Builds a full-screen page: a logo, the number and the login button at fixed offsets, a
     * two-agreement privacy line, an "other phone" link and a bottom row of two social icons.
     * Within this class, toLoginDialog installs the dialog config, not this one.
     */
    public JVerifyUIConfig getFullScreenPortraitConfig() {
        ScreenUtils.getScreenHeight();
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();
        uiConfigBuilder.setSloganTextColor(0xffd0d0d9);

        uiConfigBuilder.setStatusBarHidden(true);
        uiConfigBuilder.setLogoOffsetY(100);
        uiConfigBuilder.setSloganOffsetY(180);
        uiConfigBuilder.setNumFieldOffsetY(200);

        uiConfigBuilder.setPrivacyState(true);
        uiConfigBuilder.setLogoImgPath("logo_ai");

        uiConfigBuilder.setNavTransparent(true);
        uiConfigBuilder.setNavReturnImgPath("close");
        uiConfigBuilder.setNumberColor(0xff222328);

        uiConfigBuilder.setLogBtnImgPath("bg_mandate_red");
        uiConfigBuilder.setLogBtnTextColor(0xffffffff);
        uiConfigBuilder.setLogBtnText("本机号码一键登录");
        uiConfigBuilder.setLogBtnOffsetY(250);
        uiConfigBuilder.setLogBtnWidth(300);
        uiConfigBuilder.setLogBtnHeight(45);
        uiConfigBuilder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);

        //设置协议勾选按钮是否隐藏
        uiConfigBuilder.setPrivacyCheckboxHidden(false);
        //设置协议勾选按钮的大小
        uiConfigBuilder.setPrivacyCheckboxSize(20);
        //隐私条款协议名称显示书名号
        uiConfigBuilder.setPrivacyWithBookTitleMark(true);
        // The SDK shows this toast when its own login button is tapped while the box is unticked.
        // The social icons below are plain views, so they repeat the check through
        // isPrivateItemCheck.
        uiConfigBuilder.enableHintToast(true, ToastUtils.showTip2("请阅读并勾选协议后再登录", true));
        //添加自定view
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Custom views are placed by RelativeLayout margins inside the page, while the built-in
        // widgets use the SDK offsets above.
        params1.setMargins(0, DensityUtil.dip2px(320), 0, 0);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView otherPhone = new TextView(context);
        otherPhone.setText("其他手机号码登录");
        otherPhone.setTextColor(Color.parseColor("#AAAAAA"));

        otherPhone.setLayoutParams(params1);

        uiConfigBuilder.addCustomView(otherPhone, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // toOtherPhone runs inside the dismissal callback whatever code it returns, so the
                // page is already closing when the listener opens its own screen.
                JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                    @Override
                    public void onResult(int code, String s) {
                        if (onItemClick != null) {
                            onItemClick.toOtherPhone();
                        }
                    }
                });
            }
        });

        //SDK界面不变自己控制网页的实现方法
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        // Each agreement URL is an IP constant followed by an MD5 of a fixed string, then passed
        // through WebViewActivity.urlparam. The third argument is the joining word the SDK places
        // with that entry.
        PrivacyBean bean = new PrivacyBean("《邦邻找房平台用户协议》", WebViewActivity.urlparam(context, IP.serviceagreement + MD5Utils.md5("ihkapp_web")), "和");
        PrivacyBean bean1 = new PrivacyBean("《邦邻找房平台隐私权政策》", WebViewActivity.urlparam(context, IP.privacyRight
                + MD5Utils.md5("ihkapp_web")), "以及");
        privacyBeanList.add(bean);
        privacyBeanList.add(bean1);
        uiConfigBuilder.setPrivacyNameAndUrlBeanList(privacyBeanList);

        // This call replaces the colours set earlier in this builder, so these two values are the
        // ones the page uses.
        uiConfigBuilder.setAppPrivacyColor(0xffAAAAAA, 0xffE82837);
        uiConfigBuilder.setCheckedImgPath("icon_agreement_checked");
        uiConfigBuilder.setUncheckedImgPath("icon_agreement_unchecked");
        uiConfigBuilder.setPrivacyTextCenterGravity(true);
        uiConfigBuilder.setPrivacyText("我已阅读并同意", "");

        //隐私栏字号
        uiConfigBuilder.setPrivacyTextSize(12);
        uiConfigBuilder.setPrivacyOffsetX(42);
        uiConfigBuilder.setPrivacyTopOffsetY(350);

        // This later call replaces the earlier setPrivacyState(true), so the box starts unticked,
        // matching the privateItemCheck reset in toLoginDialog.
        uiConfigBuilder.setPrivacyState(false);

        //添加自定view
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 0, 0, DensityUtil.dip2px(100));
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        TextView loginMessage = new TextView(context);
        loginMessage.setText("其他登录方式");
        loginMessage.setTextColor(Color.parseColor("#AAAAAA"));

        loginMessage.setLayoutParams(params2);

        // The label has no click behaviour; taps that start a login are handled by the icons' own
        // listeners.
        uiConfigBuilder.addCustomView(loginMessage, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });


        // LinearLayout's default horizontal orientation puts the QQ icon first and the WeChat icon
        // second, centred above the bottom edge.
        LinearLayout buttomLinearLayout = new LinearLayout(context);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, 0, 0, DensityUtil.dip2px(40));
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params3.setLayoutDirection(LinearLayout.HORIZONTAL);
        buttomLinearLayout.setLayoutParams(params3);

        ImageView wxImg = new ImageView(context);
        ImageView qqImg = new ImageView(context);

        // Starts the WeChat login only after the agreement box has been ticked; otherwise it shows
        // the same prompt as the SDK's hint toast.
        wxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPrivateItemCheck()) {
                    qwwLoginUtils.weixin();
                } else {
                    ToastUtils.showShort("请阅读并勾选协议后再登录");
                }
            }
        });
        qqImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPrivateItemCheck()) {
                    qwwLoginUtils.qq();
                } else {
                    ToastUtils.showShort("请阅读并勾选协议后再登录");
                }
            }
        });

        qqImg.setImageResource(R.drawable.qq_msg);
        wxImg.setImageResource(R.drawable.wechat_msg);

        // Each icon is a 40 dp square. The raw margin of 50 is in pixels, so the gap between icons
        // changes with screen density.
        LinearLayout.LayoutParams wxParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40));

        wxParams.setMargins(50, 0, 50, 0);
        buttomLinearLayout.addView(qqImg, wxParams);
        buttomLinearLayout.addView(wxImg, wxParams);
        uiConfigBuilder.addCustomView(buttomLinearLayout, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });

        return uiConfigBuilder.build();
    }

    /**
     * Builds the dialog-style page that toLoginDialog installs. It has a header row, a close icon,
     * a "change" link to the regular login, the number and button, a privacy line and a
     * social-icon row. The width comes from the screen width converted by DensityUtil.px2dip, and
     * the height is a fixed 460.
     */
    public JVerifyUIConfig getDialogPortraitConfig() {

        //设置授权页为弹窗模式
        int dialogWidth = DensityUtil.px2dip(context, ScreenUtils.getScreenWidth());
        int dialogHeight = 460;
        final JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder()
                .setDialogTheme(dialogWidth, dialogHeight, 0, 0, true);
        uiConfigBuilder.setLogoHidden(true);
        uiConfigBuilder.setNumFieldOffsetY(80).setNumberColor(Color.BLACK).setNumberSize(22);
        uiConfigBuilder.setSloganOffsetY(118);
        uiConfigBuilder.setSloganTextColor(0xffd0d0d9);

        uiConfigBuilder.setNumberColor(0xff222328);

        uiConfigBuilder.setLogBtnImgPath("bg_color_upload");
        uiConfigBuilder.setPrivacyState(true);

        uiConfigBuilder.setLogBtnText("本机号码一键登录");

        uiConfigBuilder.setLogBtnOffsetY(150);
        uiConfigBuilder.setLogBtnHeight(44);
        uiConfigBuilder.setLogBtnWidth(330);

        
        uiConfigBuilder.enableHintToast(true, ToastUtils.showTip2("请阅读并勾选协议后再登录", true));

        //设置协议勾选按钮是否隐藏
        uiConfigBuilder.setPrivacyCheckboxHidden(false);

        // As in the full-screen config, this later false replaces the earlier true, so each dialog
        // opens with the box unticked.
        uiConfigBuilder.setPrivacyState(false);
        //隐私条款各个词按钮书名号的显示
        uiConfigBuilder.setPrivacyWithBookTitleMark(true);
        //SDK界面不变自己控制网页的实现方法
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        PrivacyBean bean = new PrivacyBean("《邦邻找房平台用户协议》", WebViewActivity.urlparam(context, IP.serviceagreement + MD5Utils.md5("ihkapp_web")), "和");
        PrivacyBean bean1 = new PrivacyBean("《邦邻找房平台隐私权政策》", WebViewActivity.urlparam(context, IP.privacyRight
                + MD5Utils.md5("ihkapp_web")), "以及");
        privacyBeanList.add(bean);
        privacyBeanList.add(bean1);

        uiConfigBuilder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        //协议文字颜色和协议名称颜色
        uiConfigBuilder.setAppPrivacyColor(0xffAAAAAA, 0xffE82837);
        uiConfigBuilder.setCheckedImgPath("icon_agreement_checked");
        uiConfigBuilder.setUncheckedImgPath("icon_agreement_unchecked");
        uiConfigBuilder.setPrivacyCheckboxSize(20);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);

        uiConfigBuilder.setPrivacyText("我已阅读并同意", "");

        //协议栏字号
        uiConfigBuilder.setPrivacyTextSize(12);
        uiConfigBuilder.setPrivacyOffsetX(15);
        uiConfigBuilder.setPrivacyOffsetY(DensityUtil.dip2px(40));

        // Both page animations are off, so the dialog appears and closes at once.
        uiConfigBuilder.setNeedStartAnim(false);
        uiConfigBuilder.setNeedCloseAnim(false);

        //添加自定view
        LinearLayout buttomLinearLayout = new LinearLayout(context);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, DensityUtil.dip2px(context, 15), 0, 0);
        params3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params3.setLayoutDirection(LinearLayout.HORIZONTAL);
        buttomLinearLayout.setLayoutParams(params3);


        ImageView logoImg = new ImageView(context);
        logoImg.setImageResource(R.drawable.logo_ai);
        TextView titleText = new TextView(context);
        titleText.setText("登录邦邻找房");
        titleText.setTextSize(16);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        LinearLayout.LayoutParams wxParams = new LinearLayout.LayoutParams(DensityUtil.dip2px((20)),
                DensityUtil.dip2px((20)));
        wxParams.setMargins(0, 0, DensityUtil.dip2px(context, 350), 0);

        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // This replaces the margins set a few lines above, so the logo ends up 20 dp square with a
        // 4 dp gap before the title.
        wxParams.setMargins(0, 0, DensityUtil.dip2px(context, 4), 0);
        buttomLinearLayout.addView(logoImg, wxParams);
        buttomLinearLayout.addView(titleText, tParams);
        // A null callback means taps on the header do nothing beyond whatever the SDK does by
        // default.
        uiConfigBuilder.addCustomView(buttomLinearLayout, false, null);


        ImageView cancelBtn = new ImageView(context);
        //添加自定view
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(DensityUtil.dip2px(15), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 10), 0);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        cancelBtn.setLayoutParams(params2);
        cancelBtn.setImageResource(R.drawable.close_grey);

        // This is the only custom view here registered with true as the second argument, and it
        // has no callback of its own.
        uiConfigBuilder.addCustomView(cancelBtn, true, null);


        // "Change" link, 88 dp from the top on the right side. Tapping it opens the regular login
        // through JumpUtils.login with "mainLogin" and then dismisses the auth page. The dismissal
        // result is ignored.
        LinearLayout buttomLinearLayout2 = new LinearLayout(context);

        RelativeLayout.LayoutParams params64 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params64.setMargins(0, DensityUtil.dip2px(context, 88), DensityUtil.dip2px(69), 0);
        params64.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params64.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params64.setLayoutDirection(LinearLayout.HORIZONTAL);
        buttomLinearLayout2.setLayoutParams(params64);


        ImageView replaceImg = new ImageView(context);
        replaceImg.setImageResource(R.drawable.btn_replace);
        replaceImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        TextView changeText = new TextView(context);
        changeText.setText("更换");
        changeText.setTextSize(12);
        changeText.setTextColor(Color.parseColor("#FF222222"));
        changeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LinearLayout.LayoutParams wxParams1 = new LinearLayout.LayoutParams(DensityUtil.dip2px((10)),
                LinearLayout.LayoutParams.MATCH_PARENT);
        wxParams1.setMargins(8, 0, 8, 0);
        LinearLayout.LayoutParams params65 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params65.setMargins(0, 0, 0, 0);
        buttomLinearLayout2.addView(replaceImg, wxParams1);
        buttomLinearLayout2.addView(changeText, params65);
        uiConfigBuilder.addCustomView(buttomLinearLayout2, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

                JumpUtils.login(context, "mainLogin");

                JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                    @Override
                    public void onResult(int i, String s) {

                    }
                });
            }
        });

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5.setMargins(0, 0, 0, DensityUtil.dip2px(80));
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView loginMessage = new TextView(context);
        loginMessage.setText("其他登录方式");
        loginMessage.setTextColor(Color.parseColor("#AAAAAA"));

        loginMessage.setLayoutParams(params5);

        uiConfigBuilder.addCustomView(loginMessage, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });


        // Bottom social-icon row, 30 dp above the edge. It is laid out like the full-screen
        // version but with 25 px margins.
        LinearLayout buttomLinearLayout3 = new LinearLayout(context);

        RelativeLayout.LayoutParams params63 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params63.setMargins(0, 0, 0, DensityUtil.dip2px(30));
        params63.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params63.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params63.setLayoutDirection(LinearLayout.HORIZONTAL);
        buttomLinearLayout3.setLayoutParams(params63);

        ImageView wxImg = new ImageView(context);
        ImageView qqImg = new ImageView(context);

        // The same agreement gate as the full-screen page: the login starts only while
        // privateItemCheck is true.
        wxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPrivateItemCheck()) {
                    qwwLoginUtils.weixin();
                } else {
                    ToastUtils.showShort("请阅读并勾选协议后再登录");
                }
            }
        });
        qqImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPrivateItemCheck()) {
                    qwwLoginUtils.qq();
                } else {
                    ToastUtils.showShort("请阅读并勾选协议后再登录");
                }
            }
        });

        wxImg.setImageResource(R.drawable.wechat_msg);
        qqImg.setImageResource(R.drawable.qq_msg);
        LinearLayout.LayoutParams wxParams2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40));
        wxParams2.setMargins(25, 0, 25, 0);
        buttomLinearLayout3.addView(qqImg, wxParams2);
        buttomLinearLayout3.addView(wxImg, wxParams2);

        uiConfigBuilder.addCustomView(buttomLinearLayout3, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });

        return uiConfigBuilder.build();
    }

    /**
     * Public entry point. When the SDK reports that verification is unavailable, the user goes
     * straight to LoginActivity_third and no record request is sent.
     */
    public void loginAuthDialog(JiGuangLoginEnum loginEnum) {
        if (jgUnEnable()) {
            toNormalLogin();
            return;
        }
        if (JVerificationInterface.checkVerifyEnable(context)) {
            toLoginDialog(loginEnum);
        } else {
            toNormalLogin();
        }
    }

    /**
     * The ignoreJG extra tells LoginActivity_third that this screen was opened as the fallback
     * from one-tap login.
     */
    private void toNormalLogin() {
        Intent intent = new Intent(context, LoginActivity_third.class);
        intent.putExtra("ignoreJG", true);
        context.startActivity(intent);
    }


    /**
     * The order matters here. loginEnum, orderId and privateItemCheck are reset before anything
     * runs, so values from a previous session cannot reach oneKeyLogin. The record request is sent
     * before the availability recheck, so it is sent even if this method then falls back.
     */
    private void toLoginDialog(JiGuangLoginEnum loginEnums) {
        this.loginEnum = loginEnums;
        orderId = "";
        setPrivateItemCheck(false);
        logJIGUAGNOpenLogin(loginEnums);

        // This rechecks availability at the moment of opening. If it fails, the record request
        // already sent still completes, and its orderId stays unused.
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
        
        if (!verifyEnable) {
            toNormalLogin();
            return;
        }


        //清除预登录缓存
        JVerificationInterface.clearPreLoginCache();
        // The loading dialog closes on the first page event or on the loginAuth result, because
        // both callbacks call close_dialog.
        AppUtils.loadingDialog_show(context);
        //设置自定义UI配置
        JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig());
        LoginSettings settings = new LoginSettings();
        //是否自动关闭sdk授权页面，false为不自动关闭授权页面
        settings.setAutoFinish(false);
        //设置超时时间，单位毫秒
        settings.setTimeout(15 * 1000);
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                AppUtils.close_dialog(context);
                LogUtils.d(TAG, "[onEvent][setting]. [" + cmd + "]message=" + msg);
                // Events 6 and 7 are the ones this class treats as the agreement box being ticked
                // and unticked; every other event only closes the loading dialog and is logged.
                if (cmd == 6) {
                    setPrivateItemCheck(true);
                } else if (cmd == 7) {
                    setPrivateItemCheck(false);
                }
            }
        });
        // With auto-finish off, the page stays open after any result. It closes through the
        // QWWLoginUtils success callback, through the failure branch below, or through the custom
        // views.
        JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator, final JSONObject operatorReturn) {
                AppUtils.close_dialog(context);
                // 成功时 content 为登录 token，不写入日志
                LogUtils.d(TAG, "[" + code + "]message=" + (code == 6000 ? "***" : content) + ", operator=" + operator + ", operatorReturn=" + operatorReturn);
                // Handler() with no arguments binds to the Looper of the thread that runs this
                // callback, so the branching below runs as a message on that thread.
                Handler main = new Handler();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // 6000 sends the token to oneKeyLogin. 6002 clears the saved JIGUANGLOGIN
                        // preference and leaves the page alone. 6004 does nothing. Any other code
                        // closes the page and opens the regular login, and 6001 is also logged as
                        // a token failure.
                        if (code == 6000) {
                            oneKeyLogin(content);
                        } else if (code == 6002) {
                            SharedPreferencesUtil.saveString("JIGUANGLOGIN", "");
                        } else if (code != 6004) {
                            if (code == 6001) {
                                LogUtils.i(TAG, "获取极光 token 失败");
                            }
                            JVerificationInterface.dismissLoginAuthActivity();
                            JumpUtils.login(context, "mainLogin");
                        }
                    }
                });
            }
        });
    }

    /**
     * The token travels as the fourth argument to RequestNetwork, not in the URL. The URL carries
     * the app version, the push id in both jgPushToken and pushToken, orderId, functions and the
     * saved CityID. For example, with no loginEnum and no record answer yet, it ends up with
     * orderId= and functions= both empty.
     */
    public void oneKeyLogin(String result) {
        PackageInfo packageInfo = null;
        String appVersion = "";
        try {
            packageInfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0);
            // If the package lookup fails, appVersion stays an empty string and the request is
            // still sent.
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String functions = loginEnum == null ? "" : loginEnum.getKey();
        String url = IP.SELECT_LOGIN + MD5Utils.md5("ihkapp_web") + "&enrollNumber=&isCaptcha=1&appType=android&loginType=CLIENT_USER&appVersion=" +
                appVersion + "&jgPushToken=" + AppUtils.getJustJPushID() + "&orderId=" + orderId + "&pushToken=" + AppUtils.getJustJPushID() + "&oneKey=T&functions=" + functions +
                "&cityId=" + SharedPreferencesUtil.getString(context, "CityID");
        LogUtils.d(TAG, "login:" + url);
        // loginType is stored before the request starts, so it is already saved when QWWLoginUtils
        // handles the response.
        SharedPreferencesUtil.saveString(context, "loginType", "CLIENT_USER");
        qwwLoginUtils.RequestNetwork(url, "JGLogin", "", result);
    }

    /**
     * Records that the auth page was opened. The answer stores orderId for oneKeyLogin and passes
     * it to logOpenViewSuccess. An error answer is ignored, so the login goes on without an
     * orderId.
     */
    public void logJIGUAGNOpenLogin(JiGuangLoginEnum loginEnum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("functions", loginEnum == null ? "" : loginEnum.getKey());
        map.put("pushToken", AppUtils.getJpushID(context));
        RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class)
                .recordRegisterQuickLog(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new HttpResultCallBack<JiGuangLoginBean>() {
                    @Override
                    public void onResponse(JiGuangLoginBean bean, int code) {
                        // bean is used without a null check, so a response without a body would
                        // fail here before orderId is set.
                        LogUtils.d(TAG, bean.getOrderId());
                        orderId = bean.getOrderId();
                        if (onItemClick != null) {
                            onItemClick.logOpenViewSuccess(orderId);
                        }
                    }

                    @Override
                    public void onErr(String code, int errCode) {

                    }
                });
    }
}
