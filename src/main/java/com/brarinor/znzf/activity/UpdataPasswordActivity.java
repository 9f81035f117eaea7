/*
 * Activity screen where a signed-in user changes their password. Three input fields share one
 * TextWatcher, which recolours the save button when all three are filled. Pressing save builds the
 * request URL into `uri`, runs local checks, and only then calls RequestNetwork. RequestNetwork
 * posts the old password, the new password and the stored USERCODE. When the server answers with
 * code 10000, the local `userinfo` table and many preferences are reset to guest values, result
 * code 10 is returned to the caller, and the screen closes.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RegEntity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.jsonUtils;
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

public class UpdataPasswordActivity extends StatusBarActivity{


    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;


    private String tag = null;
    /**
     * Written in onClick each time save passes through, before RequestNetwork reads it;
     * RequestNetwork never sets it itself.
     */
    private String uri;
    private String oldpassword;
    private String newpassword;
    /**
     * Holds the repeated new password; only onClick compares it.
     */
    private String ConfirmPassword;

    @ViewInject(R.id.edittext_newcode_again)
    private EditText edittext_newcode_again;
    @ViewInject(R.id.edittext_newpassword)
    private EditText edittext_newpassword;
    @ViewInject(R.id.edittext_old_password)
    private EditText edittext_old_password;
    @ViewInject(R.id.textView_save)
    private TextView textView_save;

    private ResultUtils resultUtils;
    private RegEntity regEntity;
    private Gson gson;
    /**
     * Created and shown anew for every request; both callbacks dismiss it.
     */
    private Dialog loadingDialog;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.changepassword);
        // Must follow setContentView so the annotated views can be found; initTitle and initView
        // dereference them.
        ViewUtils.inject(this);
        initTitle();
        initView();
    }
    private void initTitle() {
        RelativeLayout1.setBackgroundColor(getResources().getColor(
                R.color.new_title_bar_color));
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);

        title_bar_centre.setText("修改密码");
        title_bar_centre.setTextColor(Color.BLACK);
    }
    private void initView() {
        gson = new Gson();
        resultUtils = new ResultUtils();
        regEntity = new RegEntity();
        // One watcher is shared by all three fields, so an edit in any of them re-checks all
        // three.
        edittext_old_password.addTextChangedListener(textWatcher);
        edittext_newpassword.addTextChangedListener(textWatcher);
        edittext_newcode_again.addTextChangedListener(textWatcher);
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // Trims before testing, so a field holding only spaces counts as empty here. The
            // colour is only a cue: the button stays clickable either way, and onClick runs its
            // own untrimmed checks.
            if (!edittext_old_password.getText().toString().trim().isEmpty()
                    && !edittext_newcode_again.getText().toString().trim().isEmpty()
                    && !edittext_newpassword.getText().toString().trim().isEmpty()) {
                // Deep red when all three fields hold text; pale red otherwise.
                textView_save.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.shape_solid_red_e82837));
            } else {
                textView_save.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.shape_solid_red_fdbbc0));
            }
        }
    };

    private void RequestNetwork() {
        // When offline, no dialog is shown and no request is sent; only the toast at the end
        // appears.
        if (AppUtils.isNetworkAvailable(this)) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
            loadingDialog.show();
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            // Re-read from the fields; within the same click these are the values onClick just
            // validated.
            oldpassword = edittext_old_password.getText().toString();
            newpassword  = edittext_newpassword.getText().toString();
            params.addBodyParameter("password", oldpassword);
            params.addBodyParameter("newPassword", newpassword);
            // Read before the success path clears USERCODE, so the request carries the current
            // account.
            params.addBodyParameter("enrollNumber", SharedPreferencesUtil.getString(this, "USERCODE"));
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    uri,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String message) {
                            ToastUtils.showShort("加载失败");
                            loadingDialog.dismiss();
                        }
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            loadingDialog.dismiss();
                            String returnResult = responseInfo.result;
                            // Only a body containing "result" past index 0 is parsed. For example,
                            // {"result":10000,...} has it at index 2 and passes. Any other body is
                            // dropped silently, with the dialog already dismissed.
                            if (returnResult.indexOf("result")>0) {
                                resultUtils = gson.fromJson(returnResult, ResultUtils.class);
                                // 10000 is treated as success; any other code shows the server's
                                // message instead.
                                if (resultUtils.getResult() == 10000){
                                    if (resultUtils.getData() != "" || resultUtils.getData() != null){
                                        // Serialises getData back to JSON and parses that into
                                        // RegEntity, turning whatever Gson produced into the typed
                                        // bean.
                                        regEntity = gson.fromJson(gson.toJson(resultUtils.getData()), RegEntity.class);
                                        // Called with "0" before any local state is wiped.
                                        jsonUtils.RequestNetwork(UpdataPasswordActivity.this, "0");
                                        // Clear the stored login state so the user has to sign in again
                                        SQLiteDatabase database = openOrCreateDatabase(getResources().getString(R.string.dbname), 0, null);
                                        // If execSQL throws, the finally still ends the
                                        // transaction without marking it successful, so the delete
                                        // is rolled back rather than left half-done.
                                        database.beginTransaction();
                                        try {
                                            database.execSQL(" delete from userinfo");
                                            database.setTransactionSuccessful();
                                        } finally {
                                            database.endTransaction();
                                        }
                                        // Closed only after endTransaction has committed or rolled
                                        // back.
                                        database.close();
                                        // NAME becomes "游客" (guest) and USER_STATUSTYPE "未注册"
                                        // (unregistered). The other keys become empty or false, so
                                        // later screens read the device as logged out.
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "NAME", "游客");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "USERCODE", "");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "USERPASSWORD", "");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "STATUS","");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "ICO", "");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "SEX", "");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "PLACE","");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "PHONE","");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "ENCRYPT", "");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "USERID", "");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "KEY_HFZYCITYID","");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "KEY_PASSWORD", ""); //密码
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "USER_STATUSTYPE", "未注册");
                                        SharedPreferencesUtil.saveBoolean(UpdataPasswordActivity.this, "KEY_AUTHSEARCH", false); // 搜索设置
                                        SharedPreferencesUtil.saveBoolean(UpdataPasswordActivity.this, "isCloudcall", false);
                                        SharedPreferencesUtil.saveBoolean(UpdataPasswordActivity.this, "isInitcard", false);
                                        SharedPreferencesUtil.saveBoolean(UpdataPasswordActivity.this, "isWhitelist", false);
                                        SharedPreferencesUtil.saveBoolean(UpdataPasswordActivity.this, "isShowStatement", false);
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "userEncrypt", "");
                                        SharedPreferencesUtil.saveString(UpdataPasswordActivity.this, "WXNO", "");

                                        // "Changed successfully, please log in again."
                                        ToastUtils.showShort("修改成功，请重新登录");
                                        Intent intent = new Intent();
                                        intent.putExtra("result", "修改密码成功");
                                        // A caller that used startActivityForResult receives code
                                        // 10 plus the "result" extra; finish then returns control
                                        // to it.
                                        setResult(10, intent);
                                        finish();
                                    }
                                }else{
                                    // Shows the server's message for any code other than 10000.
                                    ToastUtils.showShort(resultUtils.getMsg());
                                }
                            }
                        }
                    });
        }else{
            // "Please check the network!"
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * ViewUtils.inject binds both ids to this private method through the annotation.
     */
    @OnClick({R.id.title_bar_leftback_black, R.id.textView_save})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.textView_save:
                oldpassword = edittext_old_password.getText().toString();
                ConfirmPassword = edittext_newcode_again.getText().toString();
                newpassword  = edittext_newpassword.getText().toString();
                // Appends the MD5 of the fixed text "APP_WEB_KEY" to IP.SELECT_UPDATA_PASSWORD.
                // This is recomputed on every save click, even when a check below fails.
                uri = IP.SELECT_UPDATA_PASSWORD + MD5Utils.md5("APP_WEB_KEY");
                // Checks run in a fixed order: empty old password, empty new password, old equal
                // to new, length, then confirmation. An empty confirmation is caught only by the
                // equals test.
                if (TextUtils.isEmpty(oldpassword)) {
                    ToastUtils.showShort("原密码不能为空");
                }else if(TextUtils.isEmpty(newpassword)) {
                    ToastUtils.showShort("新密码不能为空");
                }else if (oldpassword.equals(newpassword)) {
                    ToastUtils.showShort("输入的新旧密码一致，请重新输入");
                }else if (newpassword.length()>=6&&newpassword.length()<=16) {
                    // Example: new "abcdef12" with confirmation "abcdef13" shows the mismatch
                    // toast. Only an exact match reaches RequestNetwork.
                    if (ConfirmPassword.equals(newpassword)) {
                        RequestNetwork();
                    }else {
                        ToastUtils.showShort("密码不匹配，请重新输入");
                    }
                }else {
                    ToastUtils.showShort("请输入6到16位的新密码");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the superclass.
        super.onResume();
    }

}
