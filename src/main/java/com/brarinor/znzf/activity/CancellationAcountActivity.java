/*
 * Runs a two-step account cancellation screen: a notice panel, then a panel where the user enters
 * an SMS code sent to the stored phone number. Pressing next shows the masked phone in tv_phone,
 * and sendSms later refuses to run while that view is empty, so a code can only be requested after
 * this step. Requesting a code first opens a picture-captcha dialog, and its confirm button sends
 * the SMS request; success starts a countdown on the get-code button. The code field's watcher
 * keeps inputSMSCode in step with the text, and that flag gates the Retrofit cancellation call. On
 * success, a dialog lets the user clear login data and return to the main screen.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AuthCodeDialog;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogOutUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.TimeCount;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

public class CancellationAcountActivity extends BaseActivity<BaseViewModel> implements View.OnClickListener {
    LinearLayout ll_notice;
    TextView tv_phone;
    EditText et_sms_code;
    RelativeLayout rl_step2;
    String msgcode = "";
    /**
     * Created in initData; it holds the picture-captcha input plus the sign and timestamp that
     * sendSms posts, and it is closed only after the SMS request succeeds.
     */
    private AuthCodeDialog mAuthCodeDialog;
    Button bt_get_code;
    TextView tv_next;
    TextView tv_head_ti;//头标题
    TextView tv_error;
    TextView tv_ok;
    RelativeLayout rl__step2;//验证码step
    /**
     * Written only by the code field's TextWatcher; the OK button reads it to decide between
     * calling the server and showing a toast.
     */
    boolean inputSMSCode = false;//验证码
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_cancellation;

    }


    @Override
    public void initData() {
        super.initData();
        mAuthCodeDialog = new AuthCodeDialog(this);
        tv_ok = findViewById(R.id.tv_ok);
        tv_head_ti = findViewById(R.id.tv_head_ti);
        ll_notice = findViewById(R.id.ll_notice);
        // Step-two panel, hidden in the layout until tv_next is pressed.
        rl_step2 = findViewById(R.id.rl__step2);
        tv_phone = findViewById(R.id.tv_phone);
        tv_error = findViewById(R.id.tv_error);
        et_sms_code = findViewById(R.id.et_sms_code);
        bt_get_code = findViewById(R.id.bt_get_code);
        bt_get_code.setOnClickListener(this);
        findViewById(R.id.imageview_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        et_sms_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This check uses the untrimmed text, so whitespace alone turns the button red and
                // sets the flag; requestCancellation trims the text and checks again.
                if (!TextUtils.isEmpty(et_sms_code.getText().toString())) {
                    tv_ok.setBackgroundResource(R.drawable.bg_mandate_red);
                    inputSMSCode = true;
                } else {
                    tv_ok.setBackgroundResource(R.drawable.bg_mandate_pink);
                    inputSMSCode = false;
                }
            }
        });
    }

    /**
     * Shown only after the server accepts the cancellation. The dialog is shown first, and then
     * its window is sized and given the custom view; if dip2px(100) gives 300 pixels on a
     * 1080-pixel-wide screen, the dialog is 780 pixels wide.
     */
    public void dlg_notice() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        int wight = getResources().getDisplayMetrics().widthPixels; //屏幕宽
        int hight = getResources().getDisplayMetrics().heightPixels; //屏幕高
        window.setLayout(wight - DensityUtil.dip2px(100), ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this, R.layout.dialog_cancellation, null);
        //设置监听
        TextView tv_33 = (TextView) view.findViewById(R.id.tv_33);
        tv_33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
                // Clears stored login data, sends the "com.brarinor.znzf.Login" broadcast, starts
                // the main activity and finishes this one, in that order.
                LogOutUtils.removeInfo(CancellationAcountActivity.this);
                Intent intent = new Intent("com.brarinor.znzf.Login");
                sendBroadcast(intent);
                LogOutUtils.startMainActivity(CancellationAcountActivity.this);
                finish();

            }
        });

        window.setContentView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            case R.id.tv_next:
                tv_head_ti.setVisibility(View.GONE);
                // The stored "PHONE" value is masked for display; if the masked result is empty
                // the field is set to "", and sendSms will then refuse to send.
                String st = AppUtils.hidePhone(SharedPreferencesUtil.getString(this, "PHONE"));
                tv_phone.setText(TextUtils.isEmpty(st) ? "" : st);
                ll_notice.setVisibility(View.GONE);
                rl_step2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_ok:
                if (inputSMSCode) {
                    requestCancellation();
                } else {
                    ToastUtils.showShort("请输入验证码");
                }
                break;
            case R.id.bt_get_code:    //获取手机验证码
                // The listener runs when the captcha dialog is confirmed, so the SMS request waits
                // until a picture code has been typed.
                mAuthCodeDialog.getAuthCodeDialog(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSMS_Code();
                    }
                });
                break;

        }
    }

    /**
     * 发送验证码
     */
    private void requestSMS_Code() {
        // An empty picture code stops the request here, before any network check or loading
        // dialog.
        if (TextUtils.isEmpty(mAuthCodeDialog.getPhoneCode())) {
            ToastUtils.showShort("请输入图形验证码");
            return;
        }
        sendSms();
    }

    /**
     * The trimmed check here catches a code made only of spaces, which the watcher let through.
     */
    private void requestCancellation() {
        if (TextUtils.isEmpty(et_sms_code.getText().toString().trim())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", SharedPreferencesUtil.getString(this, "PHONE"));
        map.put("captcha", et_sms_code.getText().toString().trim());
        // Posts the stored, unmasked phone and the trimmed code; doOnSubscribe shows the loading
        // dialog as the request starts, and both callbacks close it.
        RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class).loginoutUser(map).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer())//线程调度

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(CancellationAcountActivity.this);
                    }
                }).subscribe(new HttpResultCallBack() {
            @Override
            public void onResponse(Object o, int code) {
                AppUtils.close_dialog(CancellationAcountActivity.this);
                // A 10012 reply shows the inline error, and because it is not 10000 the generic
                // failure toast also appears; any other non-10000 code hides the inline error and
                // shows only the toast.
                tv_error.setVisibility(code == 10012 ? View.VISIBLE : View.GONE);
                if (code == 10000) {
                    dlg_notice();
                } else {

                    ToastUtils.showShort("注销失败，请稍后尝试");
                }

            }

            @Override
            public void onErr(String msg, int code) {
                AppUtils.close_dialog(CancellationAcountActivity.this);

                // On the error path, 10012 shows only the inline error, and every other code shows
                // the server's message as a toast.
                if (code == 10012) {
                    tv_error.setVisibility(code == 10012 ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }


    /**
     * Needs tv_phone to be filled, which only happens after the next step. The body carries the
     * captcha dialog's sign, timestamp and picture code plus the unmasked stored phone, and the
     * URL carries a signed key with type=LOGINOUT.
     */
    private void sendSms() {
        if (TextUtils.isEmpty(tv_phone.getText())) {
            ToastUtils.showShort("手机号码异常");
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.showShort("请检查网络！");
        } else {
            AppUtils.loadingDialog_shows(this, "正在发送中…");
            String url = WebViewActivity.urlparam(this, IP.sendSmsCodePic + MD5Utils.md5("YOUR_APP_SIGN_KEY") + "&type=LOGINOUT");
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("sign", mAuthCodeDialog.getSign());
            params.addBodyParameter("timeStamp", mAuthCodeDialog.getTimeStamp());
            params.addBodyParameter("code", mAuthCodeDialog.getPhoneCode());
            params.addBodyParameter("mobile", SharedPreferencesUtil.getString(this, "PHONE"));
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // The loading dialog is closed on failure too, so the screen never stays
                    // blocked.
                    ToastUtils.showShort("短信发送失败");
                    AppUtils.close_dialog(CancellationAcountActivity.this);
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String result = arg0.result;
                    AppUtils.close_dialog(CancellationAcountActivity.this);
                    LogUtils.i("结果集：：" + result);
                    // A reply that does not contain "result" past its first character is not
                    // parsed, so only the loading dialog is closed.
                    if (result.indexOf("result") > 0) {
                        ResultUtils resultUtils = new Gson().fromJson(result, ResultUtils.class);
                        if (resultUtils.getResult() == 10000) {
                            mAuthCodeDialog.closeDialog();
                            // Starts a countdown of 60000 ms in 1000 ms steps bound to the
                            // get-code button.
                            TimeCount timeCount = new TimeCount(60000, 1000, bt_get_code);
                            timeCount.start();
                            ToastUtils.showShort("验证码已发送");
                        } else {
                            // Any other result shows the server's message inside the captcha
                            // dialog, which stays open so the user can try again.
                            mAuthCodeDialog.isShowCodeError(resultUtils.getMsg());
                        }
                    }
                }
            });
        }
    }

}
