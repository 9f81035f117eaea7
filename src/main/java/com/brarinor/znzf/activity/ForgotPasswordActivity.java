/*
 * Screen for resetting a password with a phone number, an SMS code and a new password; after a
 * successful reset the user is also logged in. Button clicks build the request URL into `uri` and
 * set `tag` before calling RequestNetwork, which uses `tag` to pick both the POST body and how the
 * response is handled. With tag "3", an SMS code is requested after the user enters a picture
 * code. With tag "4", the reset is submitted; on success the returned user is written as the only
 * row of the local userinfo table and copied into preferences. A login broadcast and observer
 * callbacks follow, and then the screen closes.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.category.inviteCustomer.bean.InviteAwardInfo;
import com.brarinor.znzf.category.inviteCustomer.manager.InviteCustomerManager;
import com.brarinor.znzf.category.inviteCustomer.observer.InviteAwardObserverManager;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.TimeCount;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.utils.login.LoginObserverManager;
import com.brarinor.znzf.view.ActivateAcountAlertDialog;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 忘记密码
 */
public class ForgotPasswordActivity extends StatusBarActivity {
    /**
     * Shared request state: `uri` holds the full URL and `tag` is "3" for the SMS request or "4"
     * for the reset. `tag` starts as null, so every caller must set it before RequestNetwork reads
     * it, and the async callback reads it again when the response arrives.
     */
    private String uri, tag = null;
    private String mobile;
    private String captcha;
    private String newpassword;
    /**
     * Overwritten by each parsed response; its result code and msg drive the branches in
     * onSuccess.
     */
    private ResultUtils resultUtils;
    /**
     * A new dialog is created for each request with tag "3" or "4" and dismissed in both the
     * failure and success callbacks.
     */
    private Dialog loadingDialog;
    private Gson gson;
    /**
     * Filled from the data of a successful reset response and then read for the database row,
     * preferences and the new-login check.
     */
    private RegEntity regEntity;
    /**
     * Supplies the picture code, sign and timestamp sent with the SMS request, and shows errors or
     * closes depending on the response.
     */
    private AuthCodeDialog mAuthCodeDialog;

    @ViewInject(R.id.rl_invitation)
    private View rl_invitation;
    @ViewInject(R.id.edittext_phone)
    private EditText edittext_phone;// 输入手机号
    @ViewInject(R.id.edittext_note)
    private EditText edittext_note;// 输入验证码
    @ViewInject(R.id.edittext_newpassword)
    private EditText edittext_newpassword;// 输入新密码
    @ViewInject(R.id.del_editText_phone)
    private ImageView del_editText_phone;// 清除手机号
    @ViewInject(R.id.del_editText_note)
    private ImageView del_editText_note;// 清除验证码
    @ViewInject(R.id.del_editText_newpassword)
    private ImageView del_editText_newpassword;// 清除新密码
    @ViewInject(R.id.tv_content)
    private TextView tv_content;// 标题
    @ViewInject(R.id.btn_register)
    private Button btn_register;// 确定修改密码
    @ViewInject(R.id.cb_deal)
    private CheckBox cb_deal;// 是否勾选协议
    @ViewInject(R.id.tv1)
    private TextView tv1;// 注册协议
    @ViewInject(R.id.button_captcha)
    private Button button_captcha;// 获取短信验证码
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;//返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forgot_password);
        // Injection needs the content view in place to resolve the @ViewInject fields and bind the
        // @OnClick handler; initTitle and initView run after it because they use those fields.
        ViewUtils.inject(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        // The invitation area of the shared layout is hidden on this screen.
        rl_invitation.setVisibility(View.GONE);
    }

    /**
     * 控件初始化
     */
    private void initView() {
        mAuthCodeDialog = new AuthCodeDialog(this);
        gson = new Gson();
        resultUtils = new ResultUtils();
        regEntity = new RegEntity();
        /*注册或找回密码*/
        btn_register.setText("确认");
        tv_content.setText("找回密码");
        // One watcher is shared by all three inputs, so any edit recomputes the button and
        // clear-icon states from every field.
        edittext_phone.addTextChangedListener(textWatcher);
        edittext_note.addTextChangedListener(textWatcher);
        edittext_newpassword.addTextChangedListener(textWatcher);
        // 注册协议
        tv1.append("注册/登录即代表同意");

        SpannableString yhxy = new SpannableString("《邦邻找房平台用户服务协议》");
        // The span covers the whole bracketed title, from 0 to its length, so tapping any part of
        // it opens the user agreement page.
        yhxy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MyCallBack.newInstance(ForgotPasswordActivity.this).jumpToActivity(MyCallBack.ToType.YHXY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the aaaaaa colour with an underline instead of the default
                // link style.
                ds.setColor(getResources().getColor(R.color.aaaaaa));
                ds.setUnderlineText(true);
            }
        }, 0, yhxy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.append(yhxy);
        // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpan, so the
        // links would not respond.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());

        tv1.append("及");

        SpannableString yszc = new SpannableString("《邦邻找房平台隐私权政策》");
        // Same setup as the first link, but it opens the privacy policy page.
        yszc.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                MyCallBack.newInstance(ForgotPasswordActivity.this).jumpToActivity(MyCallBack.ToType.YSZC);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.aaaaaa));
                ds.setUnderlineText(true);
            }
        }, 0, yszc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.append(yszc);
        tv1.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 网络请求
     */
    private void RequestNetwork() {
        // Checks for a network first; with none, only a toast is shown and no dialog or request is
        // created.
        if (AppUtils.isNetworkAvailable(this)) {
            // 日志中隐藏密码
            LogUtils.i("uri：：：" + uri.replaceAll("password=[^&]*", "password=***"));
            if (tag.equals("3")) {
                loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "正在发送中…");
                loadingDialog.show();
            } else if (tag.equals("4")) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(this);
                loadingDialog.show();
            }

            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            // The SMS request sends the picture-code credentials and the trimmed phone number in
            // the body, while the reset sends only the new password there; the other values travel
            // in the query string of `uri`.
            if (tag.equals("3")) {
                params.addBodyParameter("sign", mAuthCodeDialog.getSign());//动态密钥
                params.addBodyParameter("timeStamp", mAuthCodeDialog.getTimeStamp());//动态密钥
                params.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());//图片验证码
                params.addBodyParameter("mobile", edittext_phone.getText().toString().trim());

            } else if (tag.equals("4")) {
                params.addBodyParameter("password", newpassword);
            }
            // POSTs to `uri`; the anonymous callback holds a reference to the activity and reads
            // the `tag` field as it is when the response arrives.
            httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (tag.equals("3")) {
                        ToastUtils.showShort("短信发送失败");
                    } else if (tag.equals("4")) {
                        ToastUtils.showShort("加载失败");
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    loadingDialog.dismiss();
                    String result = arg0.result;
                    // The body is parsed only when the text "result" appears after its first
                    // character; any other response is dropped with no message once the dialog has
                    // closed.
                    if (result.indexOf("result") > 0) {
                        resultUtils = gson.fromJson(result, ResultUtils.class);
                        if (tag.equals("3")) {
                            if (resultUtils.getResult() == 10000) {
                                mAuthCodeDialog.closeDialog();
                                // Starts a TimeCount bound to the captcha button, lasting 60000 ms
                                // with 1000 ms steps, once the code has been sent.
                                TimeCount timeCount = new TimeCount(60000L, 1000L, button_captcha);
                                timeCount.start();
                                ToastUtils.showShort("验证码已发送");
                            }else{
                                // When the SMS request fails, the picture-code dialog stays open
                                // and shows the server message, so the user can correct the code
                                // and try again.
                                mAuthCodeDialog.isShowCodeError(resultUtils.getMsg());
                            }
                        } else if (tag.equals("4")) {
                            if (resultUtils.getResult() == 10000) {
                                // If the result is 10000 but the data is null or empty, nothing
                                // else happens: no message appears and the screen stays open.
                                if (resultUtils.getData() != null && !"".equals(resultUtils.getData())) {
                                    try {
                                        // The generic data object is serialised back to JSON and
                                        // parsed as RegEntity; a parse failure shows a toast and
                                        // stops before any local state is changed.
                                        regEntity = gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        ToastUtils.showShort("数据解析失败");
                                        return;
                                    }
                                    jsonUtils.RequestNetwork(ForgotPasswordActivity.this,
                                            String.valueOf(regEntity.getId()));
                                    // The thirteen placeholders match the thirteen entries of
                                    // `fields` in order; the INSERT built below relies on this,
                                    // with hfzyCityId stored in column f1 and passWord in f2.
                                    String sql = "select ?,?,?,?,?,?,?,?,?,?,?,?,?";//查询字段
                                    Object[] fields = {regEntity.getId(), regEntity.getEncrypt(),
                                            regEntity.getUserName(), regEntity.getEnrollNumber(),
                                            regEntity.getUserType(), regEntity.getPhoto(), regEntity.getPhone(),
                                            regEntity.getPushToken(), regEntity.getSex(), regEntity.getPlace(),
                                            regEntity.getDepartmentName(), regEntity.getHfzyCityId(),
                                            regEntity.getPassWord()};
                                    // 空值存为空字符串
                                    String[] args = new String[fields.length];
                                    for (int i = 0; i < fields.length; i++) {
                                        // String.valueOf turns a null field into the text "null",
                                        // which is stored as "". For example, a null photo becomes
                                        // an empty string, and so does a real value that is
                                        // literally "null".
                                        String value = String.valueOf(fields[i]);
                                        args[i] = "null".equals(value) ? "" : value;
                                    }
                                    if (sql.length() > 0) {
                                        SQLiteDatabase userInfosdb = ForgotPasswordActivity.this.openOrCreateDatabase(
                                                ForgotPasswordActivity.this.getResources().getString(R.string.dbname),
                                                MODE_PRIVATE, null);
                                        // The delete and insert share one transaction, so the
                                        // table ends with exactly the new row. If the insert
                                        // throws, endTransaction runs without the success mark and
                                        // the old row comes back.
                                        userInfosdb.beginTransaction();
                                        try {
                                            String strsql_delete = " delete from userinfo";
                                            userInfosdb.execSQL(strsql_delete);
                                            Log.i("tag", "sql" + sql);
                                            sql =
                                                    "INSERT INTO userinfo(id,encrypt "
                                                            + ",userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName,f1,f2)"
                                                            + sql;
                                            // INSERT with a SELECT of bound values adds one row
                                            // whose columns take the args in order.
                                            userInfosdb.execSQL(sql, args);// 添加新的值
                                            // 标记事务成功
                                            userInfosdb.setTransactionSuccessful();
                                        } finally {
                                            // 提交事务
                                            userInfosdb.endTransaction();
                                        }
                                        // Reads the stored row back, so the preferences receive
                                        // the same empty-string forms written above. Only the
                                        // first row is read.
                                        sql = "SELECT  * FROM userinfo"; // 查询语句
                                        Cursor cursor = userInfosdb.rawQuery(sql, null);
                                        if (cursor.moveToNext()) {
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "USERID",
                                                    cursor.getString(cursor.getColumnIndex("id")));// 用户id
                                            // WXNO is filled from the id column, the same source
                                            // as USERID.
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "WXNO",
                                                    cursor.getString(cursor.getColumnIndex("id")));// 用户id
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "NAME",
                                                    cursor.getString(cursor.getColumnIndex("userName")));// 用户名称
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "USERCODE",
                                                    cursor.getString(cursor.getColumnIndex("enrollNumber")));// 该员工号
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "STATUS",
                                                    cursor.getString(cursor.getColumnIndex("userType")));// 用户类型
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "ICO",
                                                    cursor.getString(cursor.getColumnIndex("photo")));// 头像图片地址
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "SEX",
                                                    cursor.getString(cursor.getColumnIndex("sex")));// 性别
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "PLACE",
                                                    cursor.getString(cursor.getColumnIndex("place")));// 地区
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "PHONE",
                                                    cursor.getString(cursor.getColumnIndex("phone")));// 手机号
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "ENCRYPT",
                                                    cursor.getString(cursor.getColumnIndex("encrypt")));// 注册密钥
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this,
                                                    "USER_STATUSTYPE",
                                                    cursor.getString(cursor.getColumnIndex("departmentName")));
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this,
                                                    "UPDATE_PUT_PROPERTY_PHONE",
                                                    cursor.getString(cursor.getColumnIndex("phone")));
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "KEY_HFZYCITYID",
                                                    cursor.getString(cursor.getColumnIndex("f1")));  //城市id
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "KEY_PASSWORD",
                                                    cursor.getString(cursor.getColumnIndex("f2")));  //密码
                                            // These two values come directly from regEntity, not
                                            // from the table, because userinfo has no columns for
                                            // them.
                                            SharedPreferencesUtil.saveBoolean(ForgotPasswordActivity.this, "KEY_AUTHSEARCH", regEntity.authSearch);
                                            SharedPreferencesUtil.saveString(ForgotPasswordActivity.this, "KEY_HFZYUSERID", regEntity.hfzyUserId);
                                        }
                                        // The cursor is closed before the database that owns it.
                                        cursor.close();
                                        userInfosdb.close();
                                    }

                                    SharedPreferencesUtil.getString(ForgotPasswordActivity.this, "USER_USERSLNG");
                                    SharedPreferencesUtil.getString(ForgotPasswordActivity.this, "USER_USERSLAT");

                                    //发送登录成功广播
                                    Intent intent = new Intent("com.brarinor.znzf.Login");
                                    sendBroadcast(intent);

                                    LoginObserverManager.getInstance().notifyOnLoginSuccess();

                                    AppUtils.registerJPushId();
                                    // For a new login, an empty InviteAwardInfo is sent to the
                                    // award observers after 2500 ms on the main handler.
                                    if (regEntity.isNewLogin) {
                                        MyApplication.getMainHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                InviteAwardInfo awardInfo = new InviteAwardInfo();
                                                InviteAwardObserverManager.getInstance().notifyGetInviteAwardResul(awardInfo);
                                            }
                                        }, 2500);
                                    }
                                    new InviteCustomerManager().getInviteInfo();
                                    // Closes the screen only after the preferences, broadcast and
                                    // observers have been updated.
                                    finish();
                                }
                            } else if (resultUtils.getResult() == 10037) { //账号未激活
                                ActivateAcountAlertDialog alertDialog =
                                        new ActivateAcountAlertDialog(ForgotPasswordActivity.this);
                                alertDialog.setOnClickActivate(new ActivateAcountAlertDialog.OnClickActivate() {

                                    @Override
                                    public void onActivate() {
                                        //点击激活
                                        uri += "&loginout=T";
                                        RequestNetwork();
                                    }

                                    @Override
                                    public void onCancel() {
                                        //点击取消，关闭页面
                                        finish();
                                    }

                                    // Required by the interface; nothing happens when the dialog
                                    // hides.
                                    @Override
                                    public void hide() {
                                    }
                                });
                                alertDialog.show();
                            } else {
                                // Any other result code shows the server message and leaves the
                                // screen open.
                                ToastUtils.showShort(resultUtils.getMsg());
                            }
                        }
                    }
                }
            });

        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    @OnClick ({R.id.btn_register, R.id.button_captcha, R.id.title_bar_leftback_black, R.id.del_editText_newpassword, R.id.del_editText_note, R.id.del_editText_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.btn_register: // 确认修改
                // These values are read untrimmed, unlike the phone number sent with the SMS
                // request.
                mobile = edittext_phone.getText().toString();
                captcha = edittext_note.getText().toString();
                newpassword = edittext_newpassword.getText().toString();
                // Mobile and captcha are URL-encoded before they are added; the MD5 of the fixed
                // string is appended directly to the base address. The URL is rebuilt on every
                // tap, before any validation.
                uri = IP.SELECT_FORGOT_PASSWORD + MD5Utils.md5("ihkapp_web") + "&mobile=" + encodeParam(mobile) + "&captcha="
                        + encodeParam(captcha) + "&pushToken=" + AppUtils.getJustJPushID();
                uri = AppUtils.appendUrlParams(uri);
                // Checks run in order: captcha, password, agreement checkbox, then phone format. A
                // phone number in the wrong format with every other check passing returns without
                // any message.
                if (!captcha.equals("") && !captcha.equals(null)) {
                    if (!newpassword.equals("") && !newpassword.equals(null)) {
                        if (cb_deal.isChecked()) {
                            if (RegisterActivity.isMobileNum(mobile) && !TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(newpassword)) {
                                tag = "4";
                                RequestNetwork();
                            }
                        } else {
                            ToastUtils.showShort("请阅读并勾选下方协议");
                        }

                    } else {
                        ToastUtils.showShort("密码不能为空");
                    }
                } else {
                    ToastUtils.showShort(" 验证不能为空");
                }
                break;
            case R.id.button_captcha: // 获取验证码
                // Requests the SMS code in two steps: the phone number is checked here, then the
                // picture-code dialog opens and its confirm button calls requestSMS_Code.
                mobile = edittext_phone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort("电话号码不能为空");
                } else {
                    if (!RegisterActivity.isMobileNum(mobile)) {
                        ToastUtils.showShort("请输入正确的电话号码");
                    } else {
                        mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestSMS_Code();
                            }
                        });
                    }
                }
                break;
            case R.id.del_editText_newpassword:
                // Clearing the text fires the shared watcher, which hides this clear icon and
                // disables the confirm button.
                edittext_newpassword.setText("");
                break;
            case R.id.del_editText_note:
                edittext_note.setText("");
                break;
            case R.id.del_editText_phone:
                edittext_phone.setText("");
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void requestSMS_Code() {
        // The picture code must be entered in the dialog first; until then, no URL is built and no
        // request is sent.
        if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
            ToastUtils.showShort("请输入图形验证码");
        } else {
            // Builds the SMS URL with type FORGET_PASSWORD and the CityID saved in preferences,
            // then passes it through WebViewActivity.urlparam before sending.
            uri = IP.sendSmsCodePic + MD5Utils.md5("ihkapp_web") +
                    "&type=FORGET_PASSWORD&cityid=" + SharedPreferencesUtil.getString(ForgotPasswordActivity.this, "CityID");
            uri = WebViewActivity.urlparam(ForgotPasswordActivity.this, uri);
            Log.i("main", "url::" + uri);
            tag = "3";
            RequestNetwork();
        }
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch branch, which returns the
     * raw value, is not reached in practice. For example, "a b&c" becomes "a+b%26c".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * A field initializer, so the watcher exists before onCreate registers it on the three inputs.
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
            // The captcha button is enabled only while the phone field has text.
            button_captcha.setEnabled(!edittext_phone.getText().toString().isEmpty());
            // The confirm button is enabled only when all three fields have text, and its
            // background switches between two drawables under the same condition.
            btn_register.setEnabled(!edittext_note.getText().toString().isEmpty() &&
                    !edittext_phone.getText().toString().isEmpty() &&
                    !edittext_newpassword.getText().toString().isEmpty());
            btn_register.setBackground(getResources().getDrawable(edittext_note.getText().toString().isEmpty()
                    || edittext_phone.getText().toString().isEmpty() || edittext_newpassword.getText().toString()
                    .isEmpty() ? R.drawable.shape_solid_red_fdbbc0 : R.drawable.shape_solid_red_e82837));
            // Each clear icon is visible only while its field has text.
            del_editText_phone.setVisibility(edittext_phone.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            del_editText_note.setVisibility(edittext_note.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            del_editText_newpassword
                    .setVisibility(edittext_newpassword.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Only forwards to the superclass; nothing on the screen is refreshed on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
