/*
 * Runs sign-up followed by automatic login: the screen checks the phone, password, SMS code and
 * agreement box, gets an SMS code behind a picture-code dialog, posts the registration, and on
 * success logs in with the same mobile and password. A single RequestNetwork method sends both the
 * SMS-code and registration requests, and the shared tag field tells its callback which one it is
 * answering. The uri field is built by requestSMS_Code or fetchURL before RequestNetwork appends
 * the city. After login, the returned user replaces the row in the local userinfo table, is copied
 * into shared preferences, a broadcast is sent and the screen closes; a text watcher keeps buttons
 * and clear icons in step with the fields.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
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
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.TimeCount;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.jsonUtils;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册界面
 * 
 */
public class RegisterActivity extends StatusBarActivity
{

    // 电话
    @ViewInject(R.id.edittext_phone)
    private EditText edittext_phone;
    // 密码
    @ViewInject(R.id.edittext_newpassword)
    private EditText edittext_newpassword;
    // 验证码
    @ViewInject(R.id.edittext_note)
    private EditText edittext_note;
    // 验证码按钮
    @ViewInject(R.id.button_captcha)
    private Button button_captcha;
    // 注册按钮
    @ViewInject(R.id.btn_register)
    private Button btn_register;

    /**
     * Clear icon for the password field; the text watcher shows it only while that field has text,
     * and tapping it empties the field.
     */
    @ViewInject(R.id.del_editText_newpassword)
    private ImageView del_editText_newpassword;
    /**
     * Clear icon for the phone field, shown and hidden by the text watcher like the other clear
     * icons.
     */
    @ViewInject(R.id.del_editText_phone)
    private ImageView del_editText_phone;
    /**
     * Clear icon for the SMS code field, shown only while the code field is non-empty.
     */
    @ViewInject(R.id.del_editText_note)
    private ImageView del_editText_note;
    /**
     * Optional invitation code; it is sent trimmed with the registration request and does not
     * affect whether the register button is enabled.
     */
    @ViewInject(R.id.edittext_invitation)
    private EditText edittext_invitation;
    /**
     * Clear icon for the invitation field, toggled by the same watcher as the other three clear
     * icons.
     */
    @ViewInject(R.id.del_editText_invitation)
    private ImageView del_editText_ninvitation;

    /**
     * Back arrow in the title bar; initTitle makes it visible and a tap finishes the activity.
     */
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    /**
     * Holds the agreement sentence, built in initView from plain text and two clickable links.
     */
    @ViewInject(R.id.tv1)
    private TextView tv1;
    /**
     * Set to "1" just before an SMS-code request and to "2" just before a registration request;
     * the callbacks read it when the reply arrives to decide how to handle it.
     */
    private String tag = null;

    /** 数据转成实体类 */
    private Gson gson;

    /** 解析过滤存储的实体类 */
    private ResultUtils resultUtils;

    /**
     * Filled from the data part of a successful registration or login reply by re-serialising that
     * data and parsing it as RegEntity.
     */
    private RegEntity regEntity;

    /**
     * mobile, captcha and newpassword are copied from the fields by fetchURL, and RequestNetworks
     * later reuses mobile and newpassword as the login credentials.
     */
    private String mobile;
    private String captcha;
    private String newpassword;

    /**
     * Replaced by a fresh loading dialog at the start of each request and dismissed in that
     * request's callbacks.
     */
    private Dialog loadingDialog;
    /**
     * Request address for the next call; requestSMS_Code and fetchURL overwrite it, and
     * RequestNetwork then adds the cityId parameter.
     */
    private String uri;

    /**
     * Agreement box; fetchURL refuses to register unless it is checked.
     */
    @ViewInject(R.id.cb_deal)
    private CheckBox cb_deal;

    /** 图形验证码 */
    private AuthCodeDialog mAuthCodeDialog;

    /**
     * Window setup must happen in this order: the title feature before the content view, and view
     * injection after the layout exists but before initView touches the injected fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the forgot_password layout, so every id injected above must exist in that layout.
        setContentView(R.layout.forgot_password);
        // Fills the @ViewInject fields and binds the @OnClick handler; without it every view field
        // stays null and initView would fail.
        ViewUtils.inject(this);
        initTitle();
        initView();
    }

    private void initTitle()
    {
        title_bar_leftback_black.setVisibility(View.VISIBLE);
    }

    private void initView()
    {
        // The picture-code dialog also keeps the sign, timestamp and typed code that
        // RequestNetwork reads when sending an SMS request.
        mAuthCodeDialog = new AuthCodeDialog(RegisterActivity.this);

        gson = new Gson();

        resultUtils = new ResultUtils();

        regEntity = new RegEntity();

        // 监听输入框
        edittext_phone.addTextChangedListener(textWatcher);
        edittext_note.addTextChangedListener(textWatcher);
        edittext_newpassword.addTextChangedListener(textWatcher);
        // All four fields share one watcher, so any edit re-evaluates both buttons and all four
        // clear icons.
        edittext_invitation.addTextChangedListener(textWatcher);

        // The sentence is assembled by appending plain text and two spans, so the links appear in
        // the order they are appended.
        tv1.append("注册/登录即代表同意");

        SpannableString spanYhxy = new SpannableString("《邦邻找房平台用户服务协议》");
        // The span covers the whole bracketed title, from 0 to its length, and is exclusive at
        // both ends so the text appended after it is not part of the link.
        spanYhxy.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                // A tap opens the user service agreement page through MyCallBack with type YHXY.
                MyCallBack.newInstance(RegisterActivity.this)
                        .jumpToActivity(MyCallBack.ToType.YHXY);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                // Keeps the default link drawing, then overrides the color and forces an underline
                // so the link matches the grey text style.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.aaaaaa));
                ds.setUnderlineText(true);
            }
        }, 0, spanYhxy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.append(spanYhxy);
        // LinkMovementMethod is what lets a ClickableSpan inside a TextView receive taps; without
        // it the links would draw but not respond.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());

        tv1.append("及");

        SpannableString spanYszc = new SpannableString("《邦邻找房平台隐私权政策》");
        // Same pattern as the first link, for the privacy policy, opened with type YSZC.
        spanYszc.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                MyCallBack.newInstance(RegisterActivity.this)
                        .jumpToActivity(MyCallBack.ToType.YSZC);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.aaaaaa));
                ds.setUnderlineText(true);
            }
        }, 0, spanYszc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.append(spanYszc);
        // Sets the same movement method again after the second link is appended.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Sends the request prepared in uri and tag: it builds the POST body for the current tag, adds
     * the city, posts over the SSL socket factory, and routes the reply by tag. With no network it
     * only shows a toast.
     */
    private void RequestNetwork()
    {

        if (AppUtils.isNetworkAvailable(RegisterActivity.this))
        {

            RequestParams params = new RequestParams();

            // Registration body: mobile, SMS code and password are sent as typed, untrimmed, while
            // the invitation code is trimmed.
            if (tag.equals("2"))
            {
                loadingDialog = new ProgressDialog()
                        .reateLoadingDialog(RegisterActivity.this);
                loadingDialog.show();

                mobile = edittext_phone.getText().toString();
                captcha = edittext_note.getText().toString();
                newpassword = edittext_newpassword.getText().toString();

                params.addBodyParameter("mobile", mobile);
                params.addBodyParameter("captcha", captcha);
                params.addBodyParameter("password", newpassword);
                params.addBodyParameter("invitationCode", edittext_invitation
                        .getText().toString().trim());
            }
            else if (tag.equals("1"))
            {
                // SMS-code body: the sign, timestamp and picture code come from the picture-code
                // dialog, and the mobile is trimmed.
                loadingDialog = new ProgressDialog().reateLoadingDialogs(
                        RegisterActivity.this, "正在发送中…");
                loadingDialog.show();

                params.addBodyParameter("sign", mAuthCodeDialog.getSign());
                params.addBodyParameter("timeStamp",
                        mAuthCodeDialog.getTimeStamp());
                params.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());
                params.addBodyParameter("mobile", edittext_phone.getText()
                        .toString().trim());
            }

            HttpUtils httpUtils = new HttpUtils();

            // Uses the socket factory from SSLFactory for this connection, so HTTPS addresses in
            // uri go through it.
            httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));

            // Appends the city id saved in shared preferences under CityID to whatever address the
            // caller prepared.
            uri = uri
                    + "&cityId="
                    + SharedPreferencesUtil.getString(RegisterActivity.this,
                            "CityID");

            httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,
                    new RequestCallBack<String>()
                    {

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            // The tag is read when the failure arrives, so the toast names the
                            // request type that is current at that moment.
                            if (tag.equals("2"))
                            {
                                ToastUtils.showShort("加载失败");
                            } else if (tag.equals("1"))
                            {
                                ToastUtils.showShort("短信发送失败");
                            }

                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo)
                        {
                            String result = responseInfo.result;

                            loadingDialog.dismiss();
                            // Replies are parsed only when "result" appears after the first
                            // character, for example at index 2 in {"result":10000,...}; any other
                            // reply is dropped after the dialog closes, with no message.
                            if (result.indexOf("result") > 0)
                            {

                                resultUtils = gson.fromJson(result,
                                        ResultUtils.class);

                                if (tag.equals("1"))
                                {
                                    // On 10000 the picture dialog closes and TimeCount counts down
                                    // button_captcha for 60 000 ms in 1 000 ms ticks, that is 60
                                    // ticks.
                                    if (resultUtils.getResult() == 10000)
                                    {
                                        mAuthCodeDialog.closeDialog();
                                        new TimeCount(60 * 1000, 1000,
                                                button_captcha).start();
                                        ToastUtils.showShort("验证码已发送");
                                    } else
                                    {
                                        // Any other code leaves the picture dialog open and shows
                                        // the server message inside it so the user can enter the
                                        // code again.
                                        mAuthCodeDialog.isShowCodeError(resultUtils.getMsg());
                                    }

                                } else if (tag.equals("2"))
                                {
                                    if (resultUtils.getResult() == 10000)
                                    {

                                        // Only a non-empty data object leads to login; a 10000
                                        // reply with empty or null data does nothing further.
                                        if (!"".equals(resultUtils.getData())
                                                && (resultUtils.getData() != null))
                                        {

                                            // The data arrives as a generic object, so it is
                                            // turned back into JSON and parsed again to get a
                                            // typed RegEntity.
                                            regEntity = gson.fromJson(
                                                    gson.toJson(resultUtils
                                                            .getData()),
                                                    RegEntity.class);
                                            // Registration succeeded, so the same mobile and
                                            // password are used at once to log in.
                                            RequestNetworks();
                                        }

                                    } else if (resultUtils.getResult() == 10037)
                                    {
                                        // For result 10037 a dialog offers two choices: activating
                                        // resends the registration through fetchURL(true), which
                                        // adds loginout=T, while cancelling closes the screen.
                                        ActivateAcountAlertDialog dialog = new ActivateAcountAlertDialog(RegisterActivity.this);
                                        dialog.setOnClickActivate(new ActivateAcountAlertDialog.OnClickActivate() {
                                            @Override
                                            public void onActivate() {
                                               fetchURL(true);
                                            }

                                            @Override
                                            public void onCancel() {
                                                finish();
                                            }

                                            @Override
                                            public void hide() {

                                            }
                                        });
                                        dialog.show();
                                    }else{
                                        // Every other result code only shows the server message.
                                        ToastUtils.showShort(
                                                resultUtils.getMsg());
                                    }

                                }
                            }
                        }
                    });
        } else
        {
            ToastUtils.showShort("请检查网络！");
        }

    }

    /**
     * One handler serves the register, SMS-code, back and four clear buttons, dispatched by view
     * id.
     */
    @OnClick({ R.id.btn_register, R.id.button_captcha, R.id.del_editText_phone,
            R.id.del_editText_note, R.id.del_editText_newpassword,
            R.id.del_editText_invitation, R.id.title_bar_leftback_black })
    private void OnClick(View v)
    {

        switch (v.getId())
        {
        case R.id.btn_register:
            // A normal register tap runs validation without the loginout flag.
            fetchURL(false);
            break;

        case R.id.title_bar_leftback_black:
            finish();
            break;
        case R.id.button_captcha:
            // The SMS button checks the phone first for empty and then for format, and only a
            // valid number opens the picture-code dialog.
            mobile = edittext_phone.getText().toString();

            if (TextUtils.isEmpty(mobile))
            {
                ToastUtils.showShort("电话号码不能为空");

            } else if (!isMobileNum(mobile))
            {
                ToastUtils.showShort("请输入正确的电话号码");

            } else
            {

                // The dialog's confirm button calls requestSMS_Code, which sends the SMS request
                // only when a picture code has been typed.
                mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSMS_Code();
                    }
                });
                
            }

            break;

        case R.id.del_editText_phone:
            // Setting empty text fires the watcher, which hides this clear icon and disables the
            // dependent buttons.
            edittext_phone.setText("");
            break;

        case R.id.del_editText_note:
            edittext_note.setText("");
            break;

        case R.id.del_editText_newpassword:
            edittext_newpassword.setText("");
            break;
            
        case R.id.del_editText_invitation:
            edittext_invitation.setText("");
            break;
        }

    }

    /***
     * 发送验证码的网络请求
     */
    private void requestSMS_Code() {
        // With no picture code typed, only a toast is shown and the dialog stays open.
        if(TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode()))
        {
            ToastUtils.showShort("请输入图形验证码");
        } else
        {

            // Builds the SMS address from IP.sendSmsCodePic, the MD5 of a fixed string,
            // type=REGISTER and cityid, then passes it through WebViewActivity.urlparam.
            uri = IP.sendSmsCodePic
                    + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&type=REGISTER"
                    + "&cityid=" + SharedPreferencesUtil
                    .getString(RegisterActivity.this, "CityID");
            uri = WebViewActivity.urlparam(this, uri);
            // The tag must be set before RequestNetwork so the reply is handled as an SMS-code
            // result.
            tag = "1";
            RequestNetwork();
        }
    }

    /**
     * 获取注册登录链接
     */
    private void fetchURL(boolean isCancelOther) {
        // Reads the fields into the shared strings so that a later RequestNetworks call logs in
        // with the same values.
        mobile = edittext_phone.getText().toString();
        captcha = edittext_note.getText().toString();
        newpassword = edittext_newpassword.getText().toString();
        // Registration address: the IP.SELECT_REG prefix, the MD5 of a fixed string, type=REGISTER
        // and the push token from AppUtils.
        uri = IP.SELECT_REG
                + MD5Utils.md5("APP_KEY_PLACEHOLDER") +"&type=REGISTER"+"&pushToken="+ AppUtils.getJpushID(getApplicationContext());

        // Checks run in this order: code, empty password, length, agreement box, then mobile
        // format. A mobile that fails isMobileNum shows a toast and nothing is sent.
        if (captcha.equals("") || captcha.equals(null))
        {
            ToastUtils.showShort(" 验证不能为空");

        } else if (TextUtils.isEmpty(newpassword))
        {
            ToastUtils.showShort(" 密码不能为空");

        } else if ((newpassword.length() < 6)
                || (newpassword.length() > 16))
        {
            ToastUtils.showShort(" 请输入6到16位的新密码");

        } else if (!cb_deal.isChecked())
        {
            ToastUtils.showShort(" 请阅读并勾选下方协议");
        }

        else if (isMobileNum(mobile) && !TextUtils.isEmpty(captcha)
                && newpassword.length() >= 6 && newpassword.length() <= 16)
        {
            // Marks the pending request as a registration, so RequestNetwork builds the
            // registration body and its callback handles the reply as one.
            tag = "2";
            if(isCancelOther){
                // Only the activation dialog passes true, which adds loginout=T to the
                // registration address.
                uri += "&loginout=T";
            }
            RequestNetwork();
        } else
        {
            ToastUtils.showShort("请输入正确的电话号码");
        }
    }

    /**
     * Rebuilt state on every edit of any of the four fields; only afterTextChanged does work.
     */
    private TextWatcher textWatcher = new TextWatcher()
    {

        /**
         * 当输入结束后调用
         */
        @Override
        public void afterTextChanged(Editable s)
        {
            // The SMS button only needs a non-empty phone; the number format is checked on tap.
            button_captcha.setEnabled(!edittext_phone.getText().toString()
                    .isEmpty());

            // 判断按钮是否能点击
            btn_register.setEnabled(!edittext_note.getText().toString()
                    .isEmpty()
                    && !edittext_phone.getText().toString().isEmpty()
                    && !edittext_newpassword.getText().toString().isEmpty());
            // 设置背景图片
            btn_register.setBackground(getResources().getDrawable(
                    (!edittext_note.getText().toString().isEmpty()
                            && !edittext_phone.getText().toString().isEmpty() && !edittext_newpassword
                            .getText().toString().isEmpty()) ? R.drawable.shape_solid_red_e82837 : R.drawable.shape_solid_red_fdbbc0));

            // Each clear icon is GONE for an empty field and VISIBLE otherwise, so it never offers
            // to clear nothing.
            del_editText_phone.setVisibility((edittext_phone.getText()
                    .toString().isEmpty()) ? View.GONE : View.VISIBLE);

            del_editText_note.setVisibility((edittext_note.getText()
                    .toString().isEmpty()) ? View.GONE : View.VISIBLE);

            del_editText_newpassword
                    .setVisibility((edittext_newpassword.getText().toString()
                            .isEmpty()) ? View.GONE : View.VISIBLE);
            // The invitation clear icon follows the same rule, though that field does not affect
            // either button.
            del_editText_ninvitation.setVisibility(edittext_invitation.getText().toString().isEmpty()?View.GONE : View.VISIBLE);
        }

        /**
         * 当输入前调用
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after)
        {

        }

        /**
         * 当输入时调用
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count)
        {

        }
    };

    /**
     * 电话验证
     */
    public static boolean isMobileNum(String mobiles)
    {
        // Matches exactly 11 digits starting with 1: "13800138000" passes, while "23800138000" or
        // the 10-digit "1380013800" fail.
        Pattern p = Pattern.compile("^((1[0-9]))\\d{9}$");
        Matcher m = p.matcher(mobiles);

        return m.matches();
    }

    /**
     * 请求网络登录
     */
    private void RequestNetworks()
    {
        // Logs in with the mobile and password kept by fetchURL, then replaces the local user
        // record and closes the screen; with no network it shows a toast.
        if (AppUtils.isNetworkAvailable(RegisterActivity.this))
        {
            loadingDialog = new ProgressDialog()
                    .reateLoadingDialog(RegisterActivity.this);
            loadingDialog.show();

            // Login address with an empty isCaptcha, appType android, loginType CLIENT_USER and
            // the push token.
            uri = IP.SELECT_LOGIN
                    + MD5Utils.md5("APP_KEY_PLACEHOLDER")
                    + "&isCaptcha=&appType=android&loginType=CLIENT_USER&pushToken="
                    + AppUtils.getJpushID(getApplicationContext());

            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            // The login body sends the registered mobile as enrollNumber together with the same
            // password.
            params.addBodyParameter("enrollNumber", mobile);
            params.addBodyParameter("password", newpassword);

            httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,
                    new RequestCallBack<String>()
                    {

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            ToastUtils.showShort("加载失败");
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo)
                        {
                            loadingDialog.dismiss();
                            String result = responseInfo.result;

                            // The same "result" presence check as in registration; replies without
                            // it are ignored after the dialog closes.
                            if (result.indexOf("result") > 0)
                            {

                                resultUtils = gson.fromJson(result,
                                        ResultUtils.class);

                                // 判断结果
                                if (resultUtils.getResult() == 10000)
                                {

                                    if (!"".equals(resultUtils.getData())
                                            && (resultUtils.getData() != null))
                                    {

                                        regEntity = gson.fromJson(
                                                gson.toJson(resultUtils
                                                        .getData()),
                                                RegEntity.class);

                                        // Passes the new user's id as a string to
                                        // jsonUtils.RequestNetwork before the record is stored.
                                        jsonUtils.RequestNetwork(
                                                RegisterActivity.this,
                                                String.valueOf(regEntity
                                                        .getId()));

                                        // /存数据库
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
                                                regEntity.getDepartmentName() };

                                        // 值为 null 时存空字符串
                                        String[] args = new String[values.length];
                                        // The value order must match the column list of the INSERT
                                        // below, since the values are bound to the placeholders by
                                        // position.
                                        for (int i = 0; i < values.length; i++)
                                        {
                                            String value = String.valueOf(values[i]);
                                            // String.valueOf(null) gives "null", so missing fields
                                            // are stored as empty strings; a real value spelled
                                            // "null" is also stored as empty.
                                            args[i] = "null".equals(value) ? "" : value;
                                        }

                                        if (args.length > 0)
                                        {

                                            // Opens the private database named by R.string.dbname;
                                            // the userinfo table is expected to exist already.
                                            SQLiteDatabase db = openOrCreateDatabase(
                                                    getResources().getString(
                                                            R.string.dbname),
                                                    Context.MODE_PRIVATE, null);
                                            // Delete and insert run in one transaction so the
                                            // table ends with exactly this one row; if the insert
                                            // throws, endTransaction runs without success and the
                                            // old row stays.
                                            db.beginTransaction();

                                            try
                                            {

                                                db.execSQL(" delete from userinfo");

                                                Log.i("tag", "sql insert userinfo");

                                                db.execSQL(
                                                        "INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName)"
                                                                + " VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                                                        args);
                                                db.setTransactionSuccessful();

                                            } finally
                                            {
                                                db.endTransaction();
                                            }

                                            // Reads the stored row back and copies its columns
                                            // into shared preferences under the keys below.
                                            Cursor cursors = db.rawQuery(
                                                    "SELECT  * FROM userinfo",
                                                    null);

                                            if (cursors.moveToNext())
                                            {

                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "USERID",
                                                                cursors.getString(cursors
                                                                        .getColumnIndex("id")));

                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "NAME",
                                                                cursors.getString(cursors
                                                                        .getColumnIndex("userName")));

                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "USERCODE",
                                                                cursors.getString(cursors
                                                                        .getColumnIndex("enrollNumber")));

                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "STATUS",
                                                                cursors.getString(cursors
                                                                        .getColumnIndex("userType")));

                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "ICO",
                                                                cursors.getString(cursors
                                                                        .getColumnIndex("photo")));

                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "SEX",
                                                                cursors.getString(cursors
                                                                        .getColumnIndex("sex")));

                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "PLACE",
                                                                cursors.getString(cursors
                                                                        .getColumnIndex("place")));

                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "PHONE",
                                                                cursors.getString(cursors
                                                                        .getColumnIndex("phone")));

                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "ENCRYPT",
                                                                cursors.getString(cursors
                                                                        .getColumnIndex("encrypt")));

                                                // The status key gets a fixed "registered" string
                                                // rather than a value from the database.
                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "USER_STATUSTYPE",
                                                                "已注册");

                                                // The phone is saved a second time under
                                                // UPDATE_PUT_PROPERTY_PHONE.
                                                SharedPreferencesUtil
                                                        .saveString(
                                                                RegisterActivity.this,
                                                                "UPDATE_PUT_PROPERTY_PHONE",
                                                                cursors.getString(cursors
                                                                        .getColumnIndex("phone")));
                                                
                                                // authSearch and hfzyUserId come straight from the
                                                // entity, because the userinfo table has no columns
                                                // for them.
                                                SharedPreferencesUtil
                                                .saveBoolean(
                                                        RegisterActivity.this,
                                                        "KEY_AUTHSEARCH", regEntity.authSearch);
                                                SharedPreferencesUtil.saveString(RegisterActivity.this,
                                                        "KEY_HFZYUSERID",regEntity.hfzyUserId);
                                            }

                                            cursors.close();
                                            // Cursor and database are closed before the broadcast,
                                            // after all preference values have been read.
                                            db.close();

                                        }

                                        // Sends a broadcast with this action string so any
                                        // receiver registered for it learns that a login has
                                        // happened.
                                        Intent intent = new Intent(
                                                "com.brarinor.znzf.Login");
                                        // 发送无序广播
                                        sendBroadcast(intent);

                                        // The activity closes only after a 10000 reply with data;
                                        // other replies leave the user on this screen.
                                        RegisterActivity.this.finish();
                                    }
                                } else
                                {
                                     // A login result other than 10000 only shows the server
                                     // message, and the screen stays open.
                                     ToastUtils.showShort(
                                     resultUtils.getMsg());
                                }
                            }
                        }
                    });
        } else
        {
            // In the no-network branch, dismisses loadingDialog and shows the network toast.
            loadingDialog.dismiss();
            ToastUtils.showShort("请检查网络！");
        }
    }

}
