/*
 * Collects a name and an ID number, checks that both are non-empty, and sends them as query
 * parameters in a GET request built from IP.newAuthentication and passed through
 * WebViewActivity.urlparam. A loading dialog covers the request. On a "10000" result, any open
 * OrderListActivity is finished and a fresh one is started with the verified name and ID, then
 * this screen closes. When the operationType extra is "operationUpdate", the title, button and
 * hint switch to the rebinding wording, and the hint names the user from the verifyName extra.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import me.goldze.mvvmhabit.base.AppManager;

@ContentView(R.layout.activity_new_authentication)
public class NewAuthenticationActivity extends StatusBarActivity {
    @ViewInject(R.id.et_id)
    private EditText et_id;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_hint)
    private TextView tv_hint;


    /**
     * Filled from the text fields on each submit and read again inside the response callback, so
     * the extras passed to OrderListActivity are the values sent with that request.
     */
    private String id,name;
    /**
     * Created lazily on the first request with a network connection and reused for later submits.
     */
    private Dialog loadingDialog;
    private InternetUtils internetUtils;
    /**
     * Stays empty unless the operationType extra is present; only the value "operationUpdate"
     * changes the screen.
     */
    private String operation="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any view field is touched, because the annotated fields are
        // null until then.
        ViewUtils.inject(this);
        internetUtils = new InternetUtils(this);
        if (getIntent().hasExtra("operationType")) {
            operation=getIntent().getStringExtra("operationType");
           if (operation.equals("operationUpdate")){
               tvTitle.setText("切换绑定用户");
               btn_submit.setText("确认切换");
               String registerMan=getIntent().getStringExtra("verifyName");
               tv_hint.setText("您当前绑定用户为"+registerMan+"，确认切换后将会解除绑定");
           }
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                dealcontent();
                break;
        }
    }

    /**
     * Both values are trimmed, so whitespace-only input counts as empty. The name is checked
     * first, so with both fields empty only the name prompt appears.
     */
    private void dealcontent() {
        id = et_id.getText().toString().trim();
        name=et_name.getText().toString().trim();
        if (name.isEmpty()){
            ToastUtils.showShort("请输入姓名");
        }else if (id.isEmpty()){
            ToastUtils.showShort("请输入身份证号");
        }else {
        String url = IP.newAuthentication+"userIdNumber=" + id +"&userName="+name;
        RequestNetwork(url);
        }
    }

    private void RequestNetwork(String url) {
        url = WebViewActivity.urlparam(this, url);
        LogUtils.i("身份验证url =" + url);
        // Without a connection only the toast at the end appears; no dialog is created or shown
        // and no request is sent.
        if (internetUtils.getNetConnect()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(this);
            }
            // The guard avoids calling show on a dialog that is already visible when submit is
            // tapped again during a request.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            new HttpUtils().send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtils.showShort("加载失败");
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String s = responseInfo.result;
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // The body is parsed only when "result" occurs after its first
                            // character. Otherwise the response is ignored without any message,
                            // with the dialog already dismissed above.
                            if (s.indexOf("result") > 0) {
                                IdInfo info = new Gson().fromJson(s, IdInfo.class);
                                if (info.result.equals("10000")) {
                                // Finishing an existing OrderListActivity first leaves a single
                                // instance, opened with the newly verified name and ID.
                                if (AppManager.getAppManager().checkActivity(OrderListActivity.class)){
                                    AppManager.getAppManager().finishActivity(OrderListActivity.class);
                                }
                                    Intent intent = new Intent(NewAuthenticationActivity.this, OrderListActivity.class);
                                    intent.putExtra("verifyName",name);
                                    intent.putExtra("userIdNumber",id);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Any other result code shows the msg text from the response.
                                    ToastUtils.showShort(info.msg);
                                }
                            }

                        }

                    });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Gson target for the response; only the result code and the msg text are read.
     */
    public class IdInfo{
        public String result;
        public String msg;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen explicitly, and the default key handling still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
