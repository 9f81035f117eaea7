/*
 * Lets the user set a password: two text fields must hold the same trimmed value of 6 to 16
 * characters before it is posted to the server. One shared TextWatcher recolours the save button
 * as the fields fill or empty. onClick validates the input, stores it in oldcode and builds the
 * URL, then ReleasePost sends the password, the phone number saved in preferences and a push ID by
 * POST through xUtils HttpUtils. When the parsed RestResult carries code 10000, it records
 * KEY_PASSWORD in shared preferences and closes the screen, so onClick must always run before
 * ReleasePost.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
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

public class SettingPassWord1 extends StatusBarActivity implements View.OnClickListener {
    /**
     * Trimmed contents of the two fields, captured when save is clicked; ReleasePost reads oldcode
     * as the password it sends.
     */
    private String oldcode;
    private String newcode;
    private String uri;
    private Dialog loadingDialog;
    /**
     * The instance made in initView is replaced by the parsed server response in onSuccess.
     */
    private RestResult resultUtils;
    private InternetUtils internetUtils;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;//标题布局
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;//标题
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;//返回
    @ViewInject(R.id.textView_quit)
    private TextView textView_quit;//取消
    @ViewInject(R.id.edittext_login_password)
    private EditText edittext_login_password;//设置的新密码
    @ViewInject(R.id.edittext_new_password)
    private EditText edittext_new_password;//验证新密码
    @ViewInject(R.id.textView_save)
    private TextView textView_save;//确认修改密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password1);
        // Must run after setContentView so the @ViewInject fields can be found, and before
        // initTitle, which uses them.
        ViewUtils.inject(this);
        initTitle();
        initView();

    }

    private void initView() {
        resultUtils = new RestResult();
        internetUtils = new InternetUtils(this);
    }

    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.new_title_bar_color));
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.GONE);
        title_bar_centre.setText("设置密码");
        title_bar_centre.setTextColor(Color.BLACK);

        // Both fields share one watcher, so the button state is recomputed from both fields after
        // an edit to either.
        edittext_login_password.addTextChangedListener(textWatcher);
        edittext_new_password.addTextChangedListener(textWatcher);
    }

    @Override
    @OnClick({R.id.title_bar_leftback, R.id.textView_quit, R.id.textView_save})
    public void onClick(View v) {
        // The back arrow and the cancel text both just close the screen without saving anything.
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.textView_quit:
                finish();
                break;
            case R.id.textView_save:
                // Input is trimmed first, so outer spaces never count; for example "  abc123  "
                // becomes "abc123" and passes the 6-character minimum.
                oldcode = edittext_login_password.getText().toString().trim();
                newcode = edittext_new_password.getText().toString().trim();
                if (TextUtils.isEmpty(oldcode)) {
                    ToastUtils.showShort("密码不能为空");
                    return;
                } else if (oldcode.length() < 6) {
                    ToastUtils.showShort("输入密码长度太短");
                    return;

                } else if (oldcode.length() > 16) {
                    ToastUtils.showShort("输入密码长度太长");
                    return;
                }
                if (TextUtils.isEmpty(newcode)) {
                    ToastUtils.showShort("验证密码不能为空");
                    return;
                } else if (!oldcode.equals(newcode)) {
                    ToastUtils.showShort("输入的密码不一致");
                    return;

                }
                // The URL is IP.savePassword followed by the MD5 of a fixed string; SexDialog
                // builds its URLs the same way.
                String md5 = MD5Utils.md5("ihkapp_web");
                uri = IP.savePassword + md5;
                ReleasePost(v, uri);
                break;
        }
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button shows round_brown_20 while either trimmed field is empty and the red
            // shape otherwise; only its look changes, since clicks are still handled and onClick
            // does its own checks.
            if (edittext_login_password.getText().toString().trim().isEmpty() || edittext_new_password.getText()
                    .toString().trim().isEmpty()) {
                textView_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_brown_20));
            } else {
                textView_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_solid_red_e82837));
            }
        }
    };
    public void ReleasePost(View view, String uri) {
        // Without a connection, only a toast is shown and no dialog or request is made.
        if (internetUtils.getNetConnect()) {
            ProgressDialog progressDialog = new ProgressDialog();
            loadingDialog = progressDialog.reateLoadingDialogs(this, "设置中…");
            loadingDialog.show();
            RequestParams params;
            params = new RequestParams();
            params.addBodyParameter("password", oldcode);//密码
            // The phone number comes from the PHONE preference, which SexDialog also writes after
            // a successful update.
            params.addBodyParameter("phone", SharedPreferencesUtil.getString(SettingPassWord1.this, "PHONE"));//手机号
            params.addBodyParameter("userPushToken", AppUtils.getJpushID(this));
            HttpUtils http = new HttpUtils();
            //设置字符串的编码集
            http.configResponseTextCharset("utf-8");
            //创建Post请求方式
            http.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                //请求成功执行的操作
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    // The dialog is cancelled before parsing, so it closes whatever the response
                    // holds.
                    loadingDialog.cancel();
                    LogUtils.i("设置密码的结果集：" + arg0.result);
                    resultUtils = new Gson().fromJson(arg0.result, RestResult.class);
                    // Only code 10000 marks the password as set and finishes; any other code
                    // leaves this screen open.
                    if (resultUtils.getResult() == 10000) {
                        // The flag is saved as the string "true", not as a boolean preference.
                        SharedPreferencesUtil.saveString(SettingPassWord1.this, "KEY_PASSWORD", "true");
                        ToastUtils.showShort(resultUtils.getMsg());
                        finish();

                    }

                }

                //请求失败执行的操作
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    loadingDialog.cancel();
                    // Shows the failure message text that xUtils passes to this callback.
                    ToastUtils.showShort(arg1);
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }
}
