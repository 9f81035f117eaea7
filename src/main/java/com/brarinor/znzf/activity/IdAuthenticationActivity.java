/*
 * Collects a user's name and ID number, checks that neither is blank, and sends them as GET query
 * parameters to the ID authentication endpoint. Nothing is sent without a network connection.
 * While the request runs, a lazily created and reused loading dialog is shown. A "10000" result
 * opens the mortgage progress screen and closes this one; any other result toasts the server's
 * msg.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class IdAuthenticationActivity extends StatusBarActivity implements View.OnClickListener {
    private Dialog loadingDialog;
    private Context context;
    private InternetUtils internetUtils;
    private TextView title;
    private TextView tv_back;
    private EditText et_name;
    private EditText et_id;
    private Button btn_submit;
    private String id;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idauthentication);
        context = this;
        internetUtils = new InternetUtils(this);
        title = (TextView) findViewById(R.id.title_bar_centerTitle);
        tv_back = (TextView) findViewById(R.id.textView_back);
        title.setText("身份认证");
        tv_back.setOnClickListener(this);

        et_name = (EditText) findViewById(R.id.et_name);
        et_id = (EditText) findViewById(R.id.et_id);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_submit:
                dealcontent();
                break;
            case R.id.textView_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void dealcontent() {
        id = et_id.getText().toString().trim();
        name = et_name.getText().toString().trim();
        // The name is checked first, so when both fields are empty only the name prompt is shown.
        if (name.equals("")) {
            ToastUtils.showShort("请输入姓名");
            return;
        } else if (id.equals("")) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        // Both values are trimmed, URL-encoded once and appended after urlparam's parameters.
        RequestNetwork("&userIdNumber=" + Uri.encode(id) + "&userName=" + Uri.encode(name));
    }

    /**
     * 请求网络
     */
    private void RequestNetwork(String urlparam) {
        // The encoded user fields are appended after the parameters that urlparam adds to the
        // endpoint.
        final String url = WebViewActivity.urlparam(context, IP.IdAuthentication) + urlparam;
        LogUtils.i("身份验证url =" + url);
        if (internetUtils.getNetConnect()) {
            // The dialog is built once and reused on later submissions; the isShowing check avoids
            // calling show on a dialog that is already visible.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(this);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtils.showShort("加载失败");
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    // The body is parsed only if "result" appears after its first character;
                    // otherwise the dialog is closed with no message.
                    if (result.indexOf("result") > 0) {
                        Gson Gson = new Gson();
                        IdInfo info = Gson.fromJson(result, IdInfo.class);
                        String Idinfo = info.result;
                        // "10000" is the success code, as in the other responses this app parses.
                        if (Idinfo.equals("10000")) {
                            startActivity(new Intent(IdAuthenticationActivity.this, MortgageProgressActivity.class));
                            finish();
                        } else {
                            ToastUtils.showShort(info.msg);
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gson target whose field names match the response's "msg" and "result" keys.
     */
    public class IdInfo {
        public String msg;
        public String result;
    }
}
