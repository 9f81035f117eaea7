/*
 * Lets a user bind a phone number to an account, usually after a third-party login, and then
 * completes the login. The "get code" button opens a picture-code dialog, and requestSMS_Code then
 * posts an SMS request. The confirm buttons call BindPhone, which checks the inputs and posts a
 * bind request. Both requests go through RequestNetwork and share the uri and tag fields, where
 * tag "3" means SMS and "4" means bind. A successful bind replaces the single local userinfo row,
 * copies it into SharedPreferences, notifies login observers and routes onward based on the
 * "where" and "from" extras.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.mvvm.view.activity.FindHouseListActivity;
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
import com.brarinor.znzf.utils.login.LoginObserverManager;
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

public class BindPhoneActivity extends StatusBarActivity {
    @ViewInject(R.id.edittext_phone)
    private EditText edittext_phone;//手机号
    @ViewInject(R.id.edittext_code)
    private EditText edittext_code;//手机验证码
    @ViewInject(R.id.button_captcha)
    private Button button_captcha;//获取验证码
    @ViewInject(R.id.linearLayout_third_login)
    private LinearLayout linearLayout_third_login;//第三方登录
    @ViewInject(R.id.textView_confirm_bind1)
    private TextView textView_confirm_bind1;//confirm
    @ViewInject(R.id.textView_confirm_bind2)
    private TextView textView_confirm_bind2;//confirm
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.textView_quit)
    private TextView textView_quit;//退出
    @ViewInject(R.id.tv1)
    private TextView tv1;//txt
    @ViewInject(R.id.cb_deal)
    private CheckBox cb_deal;
    private Gson gson;
    private ResultUtils resultUtils;
    private RegEntity regEntity;
    /**
     * Phone text as last read by the captcha click or BindPhone; the bind URL uses this value.
     */
    private String mobile;
    private String captcha;
    /**
     * Request URL shared by both request kinds; whichever of requestSMS_Code or BindPhone ran last
     * decides what RequestNetwork posts.
     */
    private String uri;
    /**
     * Only assigned from the intent when where is "LoginActivity_third"; otherwise the bind URL
     * uses whatever this field already holds.
     */
    private String encrypt;
    /**
     * Entry-point marker from the launching intent; it controls the back-button toast and where a
     * successful bind navigates.
     */
    private String where;
    private String from;
    /**
     * Optional extras bundle copied onto the next activity's intent after a third-party login.
     */
    private Bundle jumpParam;
    private Dialog loadingDialog;

    /**
     * "3" marks an SMS-code request and "4" a bind request; RequestNetwork and both callbacks
     * branch on it, so it must be set before RequestNetwork runs.
     */
    private String tag = null;
    private AuthCodeDialog mAuthCodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bind_phone);
        // Injection must follow setContentView so the annotated ids resolve; initTitle and
        // initView use the injected views, so they come after it.
        ViewUtils.inject(this);//注入view和事件
        initTitle();
        initView();
    }


    /**
     * Builds the agreement line under the form: plain text, then two clickable spans that each
     * open one agreement page through MyCallBack.
     */
    private void initView() {
        mAuthCodeDialog = new AuthCodeDialog(this);
        gson = new Gson();
        //获得实例对象
        resultUtils = new ResultUtils();
        regEntity = new RegEntity();

        where = getIntent().getStringExtra("where");
        if (getIntent().hasExtra("jumpParam")) {
            jumpParam = getIntent().getBundleExtra("jumpParam");
        }

        tv1.append("注册/登录即代表同意");
        // 用户服务协议
        SpannableString spanUser = new SpannableString("《邦邻找房平台" + "用户服务协议" + "》");
        // The span covers the whole bracketed title (0 to length), so a tap anywhere on it opens
        // the user agreement.
        spanUser.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                MyCallBack.newInstance(BindPhoneActivity.this).jumpToActivity(MyCallBack.ToType.YHXY);
            }

            // Overrides the default link styling so the span is drawn in the aaaaaa colour with an
            // underline instead of the theme link colour.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.aaaaaa));
                ds.setUnderlineText(true);

            }

        }, 0, spanUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.append(spanUser);
        // Without LinkMovementMethod the TextView would not send touches to ClickableSpan, and the
        // links would not respond.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv1.append("及");
        // 隐私权政策
        SpannableString spanPolicy = new SpannableString("《邦邻找房平台" + "隐私权政策" + "》");
        spanPolicy.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                MyCallBack.newInstance(BindPhoneActivity.this).jumpToActivity(MyCallBack.ToType.YSZC);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.aaaaaa));
                ds.setUnderlineText(true);

            }

        }, 0, spanPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.append(spanPolicy);
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Attaches one shared watcher to both inputs so the button states update after every edit in
     * either field.
     */
    private void initTitle() {
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        edittext_phone.addTextChangedListener(textWatcher);
        edittext_code.addTextChangedListener(textWatcher);
    }

    /**
     * Recomputes button states from the current text of both fields, not just from the edited one,
     * so the order of edits does not matter.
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
            // The captcha button needs only a phone number, for example "1" is enough; format is
            // checked later on click.
            button_captcha.setEnabled(!edittext_phone.getText().toString().isEmpty());

            // Confirm 1 is enabled and drawn solid red only when both fields are non-empty, and
            // drawn pale red otherwise; confirm 2 is not changed here.
            textView_confirm_bind1.setEnabled(!edittext_code.getText().toString().isEmpty() && !edittext_phone.getText().toString().isEmpty());
            textView_confirm_bind1.setBackground(getResources().getDrawable(!edittext_code.getText().toString().isEmpty() && !edittext_phone.getText().toString().isEmpty() ? R.drawable.shape_solid_red_e82837 : R.drawable.shape_solid_red_fdbbc0));
        }
    };

    /**
     * Posts to uri and handles the reply according to tag. Without a network it only shows a
     * toast. A loading dialog is shown first and closed in both callbacks.
     */
    private void RequestNetwork() {
        if (AppUtils.isNetworkAvailable(this)) {
            // The SMS request shows a dialog with a "sending" message, and the bind request shows
            // the default loading dialog.
            if (tag.equals("3")) {
                AppUtils.loadingDialog_shows(BindPhoneActivity.this, "正在发送中" + "…");
            } else if (tag.equals("4")) {
                AppUtils.loadingDialog_show(BindPhoneActivity.this);
            }
            LogUtils.i("绑定手机uri" + uri);
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            // Only the SMS request has a body: the sign, timestamp and picture code from the
            // dialog, plus the trimmed phone. The bind request sends an empty body because its
            // data is in the URL query.
            if (tag.equals("3")) {
                params.addBodyParameter("sign", mAuthCodeDialog.getSign());
                params.addBodyParameter("timeStamp", mAuthCodeDialog.getTimeStamp());
                params.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());
                params.addBodyParameter("mobile", edittext_phone.getText().toString().trim());
            }
            // 设置POST方式和URl
            httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    AppUtils.close_dialog(BindPhoneActivity.this);
                    String ret = info.result;
                    // Parses only replies whose text contains "result" after position 0, for
                    // example {"result":10000,...} where it is found at index 2. Other replies are
                    // dropped silently, with the dialog already closed.
                    if (ret.indexOf("result") > 0) {
                        resultUtils = gson.fromJson(ret, ResultUtils.class);
                        if (tag.equals("3")) {
                            // 10000 means success. The picture-code dialog closes, and the captcha
                            // button gets a 60000 ms timer ticking every 1000 ms, 60 steps in all.
                            if (resultUtils.getResult() == 10000) {//请求网络成功所有调用接口的地方都必须有此判断
                                mAuthCodeDialog.closeDialog();
                                /**在文本框中设置剩余时间以60秒为间隔开始倒计时*/
                                TimeCount mTimeCount = new TimeCount(60 * 1000L, 1000L, button_captcha);
                                mTimeCount.start();
                                ToastUtils.showShort("验证码已发送");
                            } else if (resultUtils.getResult() == 10037) {
                                mAuthCodeDialog.closeDialog();
                                final ActivateAcountAlertDialog dialog = new ActivateAcountAlertDialog(BindPhoneActivity.this);
                                dialog.setOnClickActivate(new ActivateAcountAlertDialog.OnClickActivate() {
                                    @Override
                                    public void hide() {

                                    }

                                    @Override
                                    public void onActivate() {
                                        BindPhone(true);
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });
                                dialog.show();
                            } else {
                                // Any other code leaves the picture-code dialog open and shows the
                                // server message inside it, so the user can retry without
                                // reopening it.
                                mAuthCodeDialog.isShowCodeError(resultUtils.getMsg());
                            }
                        } else if (tag.equals("4")) {
                            if (resultUtils.getResult() == 10000) {//请求成功
                                // A success reply with null or empty-string data does nothing
                                // more, and the screen stays open.
                                if (resultUtils.getData() != null && !"".equals(resultUtils.getData())) {

                                    // Re-serializes the data value and parses it again as
                                    // RegEntity, so the fields can be read through typed getters.
                                    regEntity = gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
                                    // The order of this array must match the column list of the
                                    // INSERT below. The last two values go into f1 (city id) and
                                    // f2 (password), and they are read back from those columns.
                                    Object[] values = {regEntity.getId(), regEntity.getEncrypt(), regEntity.getUserName(),
                                            regEntity.getEnrollNumber(), regEntity.getUserType(), regEntity.getPhoto(),
                                            regEntity.getPhone(), regEntity.getPushToken(), regEntity.getSex(),
                                            regEntity.getPlace(), regEntity.getDepartmentName(), regEntity.getHfzyCityId(),
                                            regEntity.getPassWord()};
                                    // 以绑定参数写入，null 存为空字符串
                                    String[] args = new String[values.length];
                                    // String.valueOf turns a null into the text "null", which is
                                    // then stored as "". For example, a null photo becomes "". A
                                    // real string "null" would also become "".
                                    for (int i = 0; i < values.length; i++) {
                                        args[i] = String.valueOf(values[i]);
                                        if ("null".equals(args[i])) {
                                            args[i] = "";
                                        }
                                    }
                                    // Opens the app database named by the dbname string resource
                                    // in private mode.
                                    SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname),
                                            Context.MODE_PRIVATE, null);
                                    //开启事务
                                    db.beginTransaction();
                                    // Delete and insert run in one transaction, so the table ends
                                    // with exactly one user row. If the insert throws,
                                    // endTransaction runs without the success flag, the delete is
                                    // rolled back and the old row stays.
                                    try {
                                        db.execSQL(" delete from userinfo");
                                        db.execSQL("INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo," +
                                                "phone,pushToken,sex,place,departmentName," + "f1" + "," + "f2" + ")"
                                                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", args);
                                        db.setTransactionSuccessful();

                                    } finally {
                                        db.endTransaction();
                                    }
                                    // Reads the row back so SharedPreferences gets the stored text
                                    // values, with nulls already turned into "". Only the first
                                    // row is used, and only if one exists.
                                    Cursor cursor = db.rawQuery("SELECT  * FROM userinfo",
                                            null);
                                    if (cursor.moveToNext()) {
                                        //用户id
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "USERID", cursor.getString(cursor.getColumnIndex("id")));
                                        // 姓名
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "NAME", cursor.getString(cursor.getColumnIndex("userName")));
                                        // 用户编号
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "USERCODE", cursor.getString(cursor.getColumnIndex("enrollNumber")));
                                        // 用户身份
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "STATUS", cursor.getString(cursor.getColumnIndex("userType")));
                                        // 用户头像
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "ICO", cursor.getString(cursor.getColumnIndex("photo")));
                                        // 性别
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "SEX", cursor.getString(cursor.getColumnIndex("sex")));
                                        // 地址
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "PLACE", cursor.getString(cursor.getColumnIndex("place")));
                                        // 电话
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "PHONE", cursor.getString(cursor.getColumnIndex("phone")));
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "ENCRYPT", cursor.getString(cursor.getColumnIndex("encrypt")));
                                        // 城市ID
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "KEY_HFZYCITYID", cursor.getString(cursor.getColumnIndex("f1")));
                                        //保存登录用户的密码
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "KEY_PASSWORD", cursor.getString(cursor.getColumnIndex("f2")));
                                        // 用户状态
                                        if (cursor.getString(cursor.getColumnIndex("userType")).equals("SALES")) {
                                            SharedPreferencesUtil.saveString(BindPhoneActivity.this, "USER_STATUSTYPE", cursor.getString(cursor.getColumnIndex("departmentName")));
                                        } else {
                                            SharedPreferencesUtil.saveString(BindPhoneActivity.this, "USER_STATUSTYPE", "已注册");
                                        }
                                        // 提交房源手机号
                                        SharedPreferencesUtil.saveString(BindPhoneActivity.this, "UPDATE_PUT_PROPERTY_PHONE", cursor.getString(cursor.getColumnIndex("phone")));
                                        // These two flags come straight from the parsed entity,
                                        // not from the database row.
                                        SharedPreferencesUtil.saveBoolean(BindPhoneActivity.this, "isFirstLogin", regEntity.isFirstLogin);
                                        SharedPreferencesUtil.saveBoolean(BindPhoneActivity.this, "KEY_AUTHSEARCH", regEntity.authSearch);
                                    }
                                    cursor.close();
                                    db.close();

                                    SharedPreferencesUtil.getString(BindPhoneActivity.this, "USER_USERSLNG");
                                    SharedPreferencesUtil.getString(BindPhoneActivity.this, "USER_USERSLAT");

                                    // 通知登录成功
                                    LoginObserverManager.getInstance().notifyOnLoginSuccess();

                                    // Picks the next screen from where. The first three values
                                    // open a fixed activity. "LoginActivity_third" uses the from
                                    // and class extras. Any other value broadcasts the login event
                                    // and may open password setup. Every path ends in finish.
                                    if (where.equals("SettingFragment_MySubscription")) {
                                        startActivity(new Intent(BindPhoneActivity.this, FindHouseListActivity.class));
                                    } else if (where.equals("SettingFragment_SaleRecordActivity1")) {
                                        Intent intent2 = new Intent(BindPhoneActivity.this, SaleRecordActivity.class);
                                        intent2.putExtra("where", "SettingFragment");
                                        startActivity(intent2);
                                    } else if (where.equals("fristFragment_RentSaleActivity")) {
                                        MyApplication.fangpan = "1";
                                        Intent intent = new Intent(BindPhoneActivity.this, SaleActivity.class);
                                        intent.putExtra("where", "fristFragment");
                                        intent.putExtra("type", "SALE");
                                        startActivity(intent);
                                    } else if (where.equals("LoginActivity_third")) {
                                        // A missing from extra becomes "", so the equals checks
                                        // below cannot fail on null and simply match nothing.
                                        from = getIntent().getStringExtra("from");
                                        if (from == null) {
                                            from = "";
                                        }
                                        Intent intent2 = new Intent("com.brarinor.znzf.Login");
                                        sendBroadcast(intent2);
                                        // When from equals MyApplication.gotoClass, the class
                                        // extra names the screen the login was started for. It is
                                        // matched by substring against its string form, and the
                                        // first matching branch wins.
                                        if (from.equals(MyApplication.gotoClass)) {

                                            if (getIntent().getSerializableExtra("class").toString().indexOf("SaleActivity") >= 0) {
                                                // STATUS was just saved from userType, so SALES
                                                // users get a toast instead of opening the sale
                                                // screen.
                                                if (SharedPreferencesUtil.getString(getApplicationContext(), "STATUS").equals("SALES")) {
                                                    ToastUtils.showShort("本功能仅支持客户放盘");
                                                } else {
                                                    MyApplication.fangpan = "1";
                                                    Intent intent1 = new Intent(BindPhoneActivity.this, SaleActivity.class);
                                                    intent1.putExtra("where", "fristFragment");
                                                    intent1.putExtra("type", "SALE");
                                                    if (jumpParam != null) {
                                                        intent1.putExtras(jumpParam);
                                                    }
                                                    startActivity(intent1);
                                                }
                                            } else if (getIntent().getSerializableExtra("class").toString().indexOf("SaleRecordActivity1") >= 0) {
                                                Intent intent1 = new Intent(BindPhoneActivity.this, SaleRecordActivity.class);
                                                intent1.putExtra("where", "SettingFragment");
                                                if (jumpParam != null) {
                                                    intent1.putExtras(jumpParam);
                                                }
                                                startActivity(intent1);
                                            } else {
                                                // Fallback: the class extra itself is started, with
                                                // jumpParam's extras added when present.
                                                Class clazz = (Class) getIntent().getSerializableExtra("class");
                                                Intent intent1 = new Intent(BindPhoneActivity.this, clazz);
                                                if (jumpParam != null) {
                                                    intent1.putExtras(jumpParam);
                                                }
                                                startActivity(intent1);
                                            }
                                        } else if (from.equals(MyApplication.no_refresh_topass)) {
                                            if (regEntity.getPassWord() == null || regEntity.getPassWord().isEmpty()) {
                                                Intent intent1 = new Intent(BindPhoneActivity.this, SettingPassWord1.class);
                                                startActivity(intent1);
                                            }
                                        }

                                    } else {
                                        Intent intent2 = new Intent("com.brarinor.znzf.Login");
                                        sendBroadcast(intent2);
                                        if (regEntity.getPassWord() == null || regEntity.getPassWord().isEmpty()) {
                                            Intent intent1 = new Intent(BindPhoneActivity.this, SettingPassWord1.class);
                                            startActivity(intent1);
                                        }
                                    }
                                    // Runs after every route above, so this screen always closes
                                    // on a successful bind that had data.
                                    finish();
                                }
                            } else if (resultUtils.getResult() == 10037) {
                                final ActivateAcountAlertDialog activateAcountAlertDialog = new ActivateAcountAlertDialog(BindPhoneActivity.this);
                                activateAcountAlertDialog.setOnClickActivate(new ActivateAcountAlertDialog.OnClickActivate() {
                                    @Override
                                    public void hide() {

                                    }

                                    @Override
                                    public void onActivate() {
                                        BindPhone(true);
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });
                                activateAcountAlertDialog.show();
                            } else {
                                ToastUtils.showShort(resultUtils.getMsg());//否则弹出错误信息
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (tag.equals("3")) {
                        ToastUtils.showShort("短信发送失败");
                    } else if (tag.equals("4")) {
                        ToastUtils.showShort("加载失败");
                    }
                    AppUtils.close_dialog(BindPhoneActivity.this);
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    @OnClick({R.id.textView_quit, R.id.textView_confirm_bind1, R.id.textView_confirm_bind2, R.id.title_bar_leftback_black, R.id.button_captcha})
    private void OnClick(final View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback_black:
                // After a third-party login, leaving without binding is reported as a failed login
                // before the screen closes.
                if (where.equals("LoginActivity_third")) {
                    ToastUtils.showShort("没有绑定手机号码，登录失败");
                }
                finish();
                break;
            case R.id.button_captcha:
                mobile = edittext_phone.getText().toString();
                // The phone must be non-empty and pass RegisterActivity.isMobileNum before the
                // picture-code dialog opens; its confirm button then starts the SMS request.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort("手机号码不能为空");
                } else if (!RegisterActivity.isMobileNum(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                } else {
                    mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestSMS_Code();
                        }
                    });
                }
                break;
            case R.id.textView_confirm_bind1://与下面方法一样
                BindPhone(false);
                break;
            case R.id.textView_confirm_bind2:
                BindPhone(false);
                break;
            case R.id.textView_quit://退出
                finish();
                break;
        }
    }

    /**
     * 短信验证码
     */
    private void requestSMS_Code() {
        // Stops before any network call when no picture code is entered. Otherwise the SMS URL is
        // built from the hashed key, the BIND_PHONE type and the saved city id, and tag is set to
        // "3" before the request starts.
        if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
            ToastUtils.showShort("请输入图形验证码");
        } else {
            uri = WebViewActivity.urlparam(this, IP.sendSmsCodePic + MD5Utils.md5("YOUR_APP_KEY") + "&type=BIND_PHONE&cityid=" +
                    SharedPreferencesUtil.getString(this, "CityID"));
            tag = "3";
            RequestNetwork();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //返回键
        // Only adds the third-party failure toast; default back handling still runs, so pressing
        // back still leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (where.equals("LoginActivity_third")) {
                ToastUtils.showShort("没有绑定手机号码，登录失败");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //绑定手机号
    private void BindPhone(boolean loginOut) {
        mobile = edittext_phone.getText().toString();
        captcha = edittext_code.getText().toString();
        if (where.equals("LoginActivity_third")) {
            encrypt = getIntent().getStringExtra("encrypt");
        }
        uri = IP.savePhone + MD5Utils.md5("YOUR_APP_KEY") + "&pushToken=" + AppUtils.getJpushID(BindPhoneActivity.this) + "&encrypt=" + encrypt + "&captcha=" + captcha +
                "&phone=" + mobile + "&loginType=" + SharedPreferencesUtil.getString(this, "loginType");
        if (loginOut) {
            uri += "&loginout=T";
        }

        // Checks run in this order: phone, code, then the agreement checkbox. The first failure
        // shows its toast and sends nothing.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("手机号码不能为空");
        } else if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort(" 验证不能为空");
        } else if (!cb_deal.isChecked()) {
            ToastUtils.showShort("请阅读并勾选下方协议");
        } else {
            tag = "4";//绑定手机
            RequestNetwork();
        }
    }

}
