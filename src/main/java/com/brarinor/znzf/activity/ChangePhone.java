/*
 * Lets the signed-in user replace their phone number in two network steps that share the uri and
 * tag fields. Tapping the captcha button checks the new number and opens a picture-code dialog.
 * Submitting that dialog builds an SMS-code URL and calls RequestNetwork with tag "3"; on result
 * 10000 the dialog closes and a 60-second countdown starts on the button. Tapping save checks the
 * inputs, puts the current number, SMS code and new number into the URL, and calls RequestNetwork
 * with tag "4". On success the returned user record replaces the local userinfo row, is copied
 * into shared preferences, and the activity finishes with result code 6.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.TimeCount;
import com.brarinor.znzf.utils.ToastUtils;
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

/**
 * 修改手机
 */
public class ChangePhone extends StatusBarActivity {
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.textView_save)
    private TextView textView_save;// 保存

    @ViewInject(R.id.edittext_phone)
    private EditText edittext_phone;// 手机号
    @ViewInject(R.id.edittext_notes)
    private EditText edittext_notes;// 验证码
    @ViewInject(R.id.edittext_newphone)
    private EditText edittext_newphone;// 新手机号码
    @ViewInject(R.id.button_captcha)
    private Button button_captcha;// 验证码

    /**
     * Target URL, set by the save branch of onClick or by requestSMS_Code just before
     * RequestNetwork, which reads it once when sending.
     */
    private String uri;
    /**
     * Request kind: "3" asks for an SMS code and "4" submits the phone change. It must be set
     * before RequestNetwork, which calls equals on it. The response callback reads this field when
     * the response arrives, not the value it had at send time.
     */
    private String tag = null;
    /**
     * Progress dialog created per request in RequestNetwork and dismissed by both the failure and
     * success callbacks.
     */
    private Dialog loadingDialog;

    /**
     * Snapshots of the input fields, taken when a button is tapped; newphone is refreshed by both
     * the save and captcha branches.
     */
    private String newphone;
    private String captcha;
    private String mobile;

    // result解析
    private ResultUtils resultUtils;
    /**
     * Shared parser, used both for the response wrapper and for turning its data payload into a
     * RegEntity.
     */
    private Gson gson;
    private RegEntity regEntity;

    //图形验证码弹框
    private AuthCodeDialog mAuthCodeDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The views injected below must exist in this layout, since inject fails to bind any id it
        // cannot find.
        setContentView(R.layout.activity_changepassword);
        // Must run before initTitle and initView, which both dereference the injected fields.
        ViewUtils.inject(this);
        initTitle();
        initView();

    }

    // 初始化title
    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.new_title_bar_color));
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setText("修改手机号");
        title_bar_centre.setTextColor(Color.BLACK);
    }

    // 初始化view
    private void initView() {
        mAuthCodeDialog = new AuthCodeDialog(this);
        gson = new Gson();
        resultUtils = new ResultUtils();
        regEntity = new RegEntity();
        // 设置初始化值
        edittext_phone.setText(SharedPreferencesUtil.getString(this, "USERCODE"));
        // The current number cannot be edited here; the save handler sends it as enrollNumber.
        edittext_phone.setFocusable(false);

        // The listener is attached after the setText above, so prefilling does not trigger it. The
        // button background and icons keep their layout defaults until the user first edits one of
        // these two fields.
        edittext_newphone.addTextChangedListener(textWatcher);
        edittext_notes.addTextChangedListener(textWatcher);

    }

    /**
     * 发送请求：tag 为 "3" 时获取短信验证码，为 "4" 时提交修改手机号
     **/
    private void RequestNetwork() {
        // Without a network only a toast appears; no dialog is shown and no request is sent.
        if (AppUtils.isNetworkAvailable(ChangePhone.this)) {
            if (tag.equals("3")) {

                loadingDialog = new ProgressDialog().reateLoadingDialogs(
                        ChangePhone.this, "正在发送中…");
                loadingDialog.show();
            } else if (tag.equals("4")) {
                loadingDialog = new ProgressDialog()
                        .reateLoadingDialog(ChangePhone.this);
                loadingDialog.show();
            }
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            // Only the SMS request carries body parameters: signature, timestamp and picture code
            // from the dialog, plus the trimmed new number. The change request posts an empty
            // body, because its data is already in the query string built in onClick.
            if (tag.equals("3")) {

                params.addBodyParameter("sign", mAuthCodeDialog.getSign());
                params.addBodyParameter("timeStamp", mAuthCodeDialog.getTimeStamp());
                params.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());
                params.addBodyParameter("mobile", edittext_newphone.getText().toString().trim());

            }
            // Sent asynchronously as a POST, so onClick returns at once and the outcome is handled
            // only in these callbacks.
            httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    if (tag.equals("3")) {
                        ToastUtils.showShort("短信发送失败");
                    } else if (tag.equals("4")) {
                        ToastUtils.showShort("加载失败");
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    loadingDialog.dismiss();
                    String result = responseInfo.result;
                    // The body is parsed only if "result" appears after the first character. For
                    // example, {"result":10000} gives index 2. Any other body is ignored after the
                    // dialog is dismissed, with no message.
                    int index = result.indexOf("result");
                    if (index > 0) {
                        resultUtils = gson.fromJson(result, ResultUtils.class);
                        if (tag.equals("3")) {
                            // 10000 is treated as success for both request kinds.
                            if (resultUtils.getResult() == 10000) {
                                mAuthCodeDialog.closeDialog();
                                // 设置按钮倒计时
                                TimeCount time = new TimeCount(60000, 1000, button_captcha);
                                time.start();
                                ToastUtils.showShort("验证码已发送");
                            } else {
                                // On failure the picture dialog stays open and shows the server's
                                // message so the user can retry.
                                mAuthCodeDialog.isShowCodeError(resultUtils.getMsg());
                            }

                        } else if (tag.equals("4")) {

                            if (resultUtils.getResult() == 10000) {
                                // A successful reply without data does nothing further: the
                                // activity stays open and no toast appears.
                                if (resultUtils.getData() != null && !"".equals(resultUtils.getData())) {
                                    // The data arrives as a generically parsed value, so it is
                                    // serialized back to JSON and parsed again as a RegEntity.
                                    regEntity = gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
                                    // 重新录入数据库，值为 null 的存为空串
                                    Object[] values = { regEntity.getId(), regEntity.getEncrypt(),
                                            regEntity.getUserName(), regEntity.getEnrollNumber(),
                                            regEntity.getUserType(), regEntity.getPhoto(),
                                            regEntity.getPhone(), regEntity.getPushToken(),
                                            regEntity.getSex(), regEntity.getPlace(),
                                            regEntity.getDepartmentName(), regEntity.getHfzyCityId(),
                                            regEntity.getPassWord() };
                                    // String.valueOf turns a null field into "null", which the
                                    // loop stores as "". For example, a null photo becomes "". A
                                    // field whose real value is the text "null" also becomes "".
                                    String[] args = new String[values.length];
                                    for (int i = 0; i < values.length; i++) {
                                        String value = String.valueOf(values[i]);
                                        args[i] = "null".equals(value) ? "" : value;
                                    }

                                    // values always holds 13 entries, so this branch always runs.
                                    if (args.length > 0) {
                                        // The 13 placeholders are bound by position, so args must
                                        // keep the column order. In particular hfzyCityId lands in
                                        // f1 and passWord in f2.
                                        String sql = "INSERT INTO userinfo(id,encrypt ,userName,enrollNumber,userType,photo,phone,pushToken,sex,place,departmentName,f1,f2)"
                                                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
                                        // Opens the database named by R.string.dbname for reading
                                        // and writing; the userinfo table must already exist.
                                        SQLiteDatabase db = openOrCreateDatabase(
                                                getResources().getString(R.string.dbname),
                                                SQLiteDatabase.OPEN_READWRITE, null);
                                        // The delete and the insert run in one transaction so the
                                        // table holds exactly one user row. If the insert throws,
                                        // endTransaction rolls back the delete and the exception
                                        // leaves onSuccess.
                                        db.beginTransaction();

                                        try {
                                            db.execSQL(" delete from userinfo");
                                            Log.i("tag", "sql" + sql);
                                            db.execSQL(sql, args);
                                            db.setTransactionSuccessful();
                                        } finally {
                                            db.endTransaction();
                                        }
                                        // 读回数据库并保存到本地配置
                                        Cursor cs = db.rawQuery("SELECT  * FROM userinfo", null);
                                        if (cs.moveToNext()) {
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "USERID",
                                                    cs.getString(cs.getColumnIndex("id")));
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "NAME",
                                                    cs.getString(cs.getColumnIndex("userName")));
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "USERCODE",
                                                    cs.getString(cs.getColumnIndex("enrollNumber")));
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "STATUS",
                                                    cs.getString(cs.getColumnIndex("userType")));
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "ICO",
                                                    cs.getString(cs.getColumnIndex("photo")));
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "SEX",
                                                    cs.getString(cs.getColumnIndex("sex")));
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "PLACE",
                                                    cs.getString(cs.getColumnIndex("place")));
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "PHONE",
                                                    cs.getString(cs.getColumnIndex("phone")));
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "ENCRYPT",
                                                    cs.getString(cs.getColumnIndex("encrypt")));
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "KEY_HFZYCITYID",
                                                    cs.getString(cs.getColumnIndex("f1")));
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "KEY_PASSWORD",
                                                    cs.getString(cs.getColumnIndex("f2")));
                                            // These two values have no column in userinfo, so they
                                            // are taken straight from the parsed entity.
                                            SharedPreferencesUtil.saveBoolean(ChangePhone.this, "KEY_AUTHSEARCH",
                                                    regEntity.authSearch);
                                            SharedPreferencesUtil.saveString(ChangePhone.this, "KEY_HFZYUSERID",
                                                    regEntity.hfzyUserId);
                                            // Users whose type is SALES get their departmentName
                                            // as the status type; every other type gets the fixed
                                            // registered label.
                                            if (cs.getString(cs.getColumnIndex("userType")).equals("SALES")) {
                                                SharedPreferencesUtil.saveString(ChangePhone.this,
                                                        "USER_STATUSTYPE",
                                                        cs.getString(cs.getColumnIndex("departmentName")));
                                            } else {
                                                SharedPreferencesUtil.saveString(ChangePhone.this,
                                                        "USER_STATUSTYPE", "已注册");
                                            }

                                            // The phone number is stored again under a second key
                                            // besides PHONE.
                                            SharedPreferencesUtil.saveString(ChangePhone.this,
                                                    "UPDATE_PUT_PROPERTY_PHONE", cs.getString(cs.getColumnIndex("phone")));

                                        }
                                        cs.close();
                                        db.close();
                                    }
                                    Intent intent = new Intent();
                                    // Result code 6 with an empty intent tells the caller that the
                                    // change succeeded.
                                    ChangePhone.this.setResult(6, intent);
                                    ChangePhone.this.finish();
                                }
                            } else {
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

    @OnClick(value = { R.id.title_bar_leftback_black, R.id.textView_save, R.id.button_captcha })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.textView_save:
                // Read from the non-editable field filled from USERCODE in initView.
                mobile = edittext_phone.getText().toString();
                captcha = edittext_notes.getText().toString();
                newphone = edittext_newphone.getText().toString();
                // The URL is built before validation, with the inputs placed directly into the
                // query string.
                uri = IP.SELECT_CHANGE_PHONE + MD5Utils.md5("ihkapp_web")
                        + "&enrollNumber=" + mobile + "&captcha=" + captcha + "&phone=" + newphone;
                // Checks run in order (empty new number, number format, empty code), and the first
                // failure shows a toast and returns without a request.
                if (TextUtils.isEmpty(newphone)) {
                    ToastUtils.showShort("新手机号码不能为空");
                    return;
                } else if (!RegisterActivity.isMobileNum(newphone)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                } else if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showShort(" 验证不能为空");
                    return;
                } else {
                    // Set before RequestNetwork, which expects the tag to already select the
                    // request kind.
                    tag = "4";
                    RequestNetwork();
                }

                break;
            case R.id.button_captcha:
                // Only the new number is checked here. The SMS request itself is sent later, from
                // the dialog's submit listener.
                newphone = edittext_newphone.getText().toString();
                if (TextUtils.isEmpty(newphone)) {
                    ToastUtils.showShort("新手机号码不能为空");
                    return;
                } else if (!RegisterActivity.isMobileNum(newphone)) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                } else {
                    //弹出图形验证码填写弹框
                    if (RegisterActivity.isMobileNum(newphone)) {
                        mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //提交图形验证码以获取短信
                                requestSMS_Code();
                            }
                        });
                    }

                }

                break;

        }

    }

    //获取短信验证码，需要图形验证码
    private void requestSMS_Code() {
        // An empty picture code stops here with a toast, and the dialog stays open.
        if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
            ToastUtils.showShort("请输入图形验证码");
            return;
        }
        // The city id comes from the CityID preference. The URL is then passed through
        // WebViewActivity.urlparam, and its return value becomes the final URL.
        uri = IP.sendSmsCodePic + MD5Utils.md5("ihkapp_web") + "&type=UPDATE_PHONE&cityid=" + SharedPreferencesUtil.getString(ChangePhone.this, "CityID");
        uri = WebViewActivity.urlparam(ChangePhone.this, uri);
        // Tag "3" makes RequestNetwork attach the sign, timestamp, picture code and new number as
        // body parameters.
        tag = "3";
        RequestNetwork();
    }

    // 输入变化时更新保存按钮背景和输入框图标
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The lighter shape marks an incomplete form when any trimmed field is empty, and the
            // darker one is used otherwise. This is visual only; onClick runs its own checks.
            if (edittext_phone.getText().toString().trim().isEmpty()
                    || edittext_newphone.getText().toString().trim().isEmpty()
                    || edittext_notes.getText().toString().trim().isEmpty()) {
                textView_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_solid_red_fdbbc0));
            } else {
                textView_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_solid_red_e82837));
            }

            // Bounds must be set because setCompoundDrawables draws nothing for a drawable without
            // bounds. All four drawables are reloaded on every change.
            Drawable drawable0 = getResources().getDrawable(R.drawable.phone_deep);
            drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());

            Drawable drawable1 = getResources().getDrawable(R.drawable.phone_tint);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

            Drawable drawable2 = getResources().getDrawable(R.drawable.msg_deep_img);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

            Drawable drawable3 = getResources().getDrawable(R.drawable.msg_img);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());

            if (!edittext_phone.getText().toString().trim().isEmpty()) {

                // Each field shows the deep icon when it has non-blank text and the tint icon when
                // blank. The two phone fields share the same drawable instances.
                edittext_phone.setCompoundDrawables(drawable0, null, null, null);
            } else {
                edittext_phone.setCompoundDrawables(drawable1, null, null, null);

            }

            if (!edittext_newphone.getText().toString().trim().isEmpty()) {
                edittext_newphone.setCompoundDrawables(drawable0, null, null, null);
            } else {
                edittext_newphone.setCompoundDrawables(drawable1, null, null, null);
            }

            if (!edittext_notes.getText().toString().trim().isEmpty()) {
                edittext_notes.setCompoundDrawables(drawable2, null, null, null);
            } else {
                edittext_notes.setCompoundDrawables(drawable3, null, null, null);
            }

        }
    };
}
