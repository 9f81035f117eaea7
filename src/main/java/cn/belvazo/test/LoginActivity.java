/*
 * Test login screen for the chat module. initData first checks for a stored user id. If one
 * exists, it restores the app type saved under apptypekey and goes straight to MsgListActivity.
 * Otherwise it wires the type buttons: each one sets the global app type through showLogin, fills
 * in that type's default account, and then either reveals the form or logs in at once. login picks
 * by app type between HFR over GET, HFZY over POST and the AI lookup. A successful HTTP login
 * passes through loginSuccess, which registers the user with IHKChatApplication, saves the app
 * type and opens the message list.
 */
package cn.belvazo.test;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.MsgListActivity;
import cn.belvazo.chat.activity.MyBaseLoadingActivity;
import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.bean.HHLoginResult;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.tim.AppType;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends MyBaseLoadingActivity {
    /**
     * These views are looked up only when no user is stored; in the other initData branch they
     * stay null.
     */
    private EditText et_account;
    private EditText et_pwd;
    private LinearLayout ll_select_type;
    private LinearLayout ll_login;
    //合富置业默认测试账号

    private final String default_hfzy_count = "13800000000";
    private final String default_hfzy_pwd = "<PASSWORD>";

    /**
     * Default account pairs per app type; initDefaultData copies the pair for the current type
     * into the form.
     */
    private final String default_hfr_count = "10000";
    private final String default_hfr_pwd = "<PASSWORD>";

    //合富AI的默认测试账号
    private final String default_hfr_hh_count = "test";
    private final String default_hfr_hh_pwd = "<PASSWORD>";

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_login;
    }

    @Override
    public void initData() {
        String userId = ChatUserInfoUtils.getUserId();
        // A stored non-blank user id means an earlier login, so the form is skipped.
        if (ChatStringUtils.isNotTrimEmpty(userId)) {
            AppType appType = null;
            try {
                // valueOf throws on a missing or unknown name, and the empty catch leaves appType
                // null.
                appType = AppType.valueOf(ChatSPUtil.getString("apptypekey"));
                ChatLogUtils.e(appType.name());
            } catch (Exception e) {
            }
            // Without a valid saved type the session cannot be restored, so TestUtil.loginOut is
            // called and the activity closes without opening another page.
            if (appType == null) {
                TestUtil.loginOut();
                finish();
                return;
            }
            // The type is restored globally before the message list opens, since other code reads
            // it through IHKChatApplication.getAppType.
            IHKChatApplication.setAppType(appType);
            startActivity(new Intent(LoginActivity.this, MsgListActivity.class));
            finish();
        } else {
            ll_select_type = (LinearLayout) findViewById(R.id.ll_select_type);
            ll_login = (LinearLayout) findViewById(R.id.ll_login);
            et_account = (EditText) findViewById(R.id.et_account);
            et_pwd = (EditText) findViewById(R.id.et_pwd);
            // The buttons come in pairs per app type: the false variant shows the form, and the
            // true variant submits that type's defaults straight away.
            findViewById(R.id.tv_login1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLogin(AppType.TYPE_HFR, false);
                }
            });

            findViewById(R.id.tv_login2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLogin(AppType.TYPE_HFR, true);
                }
            });
            findViewById(R.id.tv_login3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLogin(AppType.TYPE_HFZY, false);
                }
            });

            findViewById(R.id.tv_login4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLogin(AppType.TYPE_HFZY, true);
                }
            });
            // Submits whatever is currently typed, under the app type chosen by the last type
            // button.
            findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    login();
                }
            });
            findViewById(R.id.tv_login5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLogin(AppType.TYPE_AI, false);
                }
            });
            findViewById(R.id.tv_login6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLogin(AppType.TYPE_AI, true);
                }
            });

            // Fills the fields before any button is pressed; if no app type is set yet, the HFZY
            // defaults appear because initDefaultData's else branch takes that case.
            initDefaultData();
        }
    }

    /**
     * 登录
     */
    private void login() {
        String account = et_account.getText().toString();
        String pwd = et_pwd.getText().toString();
        // Both fields must hold non-blank text; otherwise only a toast is shown.
        if (ChatStringUtils.isNotTrimEmpty(account) && ChatStringUtils.isNotTrimEmpty(pwd)) {
            if (IHKChatApplication.getAppType() == AppType.TYPE_HFR) {
                loginHFR(account, pwd);
            } else if (IHKChatApplication.getAppType() == AppType.TYPE_AI) {
                loginAI(account, pwd);
            } else {
                // Any type other than HFR and AI, including an unset one, takes the HFZY path.
                loginHFZY(account, pwd);
            }

        } else {
            ChatToastUtils.showShort("账户/密码不能为空");
        }
    }

    private void loginAI(String account, String pwd) {
        // The typed account and password are not used; the lookup always asks for the fixed id
        // 10001.
        getUserInfoByHHId("10001");
    }

    private void getUserInfoByHHId(String hhId) {
        ChatAppUtils.getUserInfoByHHId(hhId, new LoginCallback() {
            @Override
            public void onSuccess(HHLoginResult data, ChatUserInfo authInfo) {
                // Saving the type lets initData restore it on the next launch.
                ChatSPUtil.saveString("apptypekey", IHKChatApplication.getAppType().name());
                startActivity(new Intent(LoginActivity.this, MsgListActivity.class));
                ChatToastUtils.showShort("登录成功");
                finish();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


    /**
     * 初始默认数据
     */
    private void initDefaultData() {
        // Each branch replaces both fields, so switching type overwrites anything already typed.
        String account = "";
        String pwd = "";
        if (IHKChatApplication.getAppType() == AppType.TYPE_HFR) {
            account = default_hfr_count;
            pwd = default_hfr_pwd;
        } else if (IHKChatApplication.getAppType() == AppType.TYPE_AI) {
            account = default_hfr_hh_count;
            pwd = default_hfr_hh_pwd;
        } else {
            account = default_hfzy_count;
            pwd = default_hfzy_pwd;
        }
        et_account.setText(account);
        et_pwd.setText(pwd);
    }

    /**
     * 显示登录view
     */
    private void showLogin(AppType appType, boolean login) {
        // The app type is set first because initDefaultData and login both read it.
        IHKChatApplication.setAppType(appType);
        initDefaultData();
        // With login true the form stays hidden and the defaults are submitted directly.
        if (login) {
            login();
        } else {
            ll_select_type.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }
    }

    private void loginHFR(String account, String pwd) {
        showLoading();
        // Account and password are URL-encoded into the query. ukey is the MD5 of the fixed string
        // ihkapp_web, pushToken carries the machine id, and jpushToken is left empty.
        String baseUrl = IhkChatIpManager.getInstance().getBaseUrl() + "/ihkapp_web/app/oa/users/commonHFLogin.htm?ukey=" + MD5Utils.md5("ihkapp_web") + "&enrollNumber=" + encodeParam(account) + "&password=" + encodeParam(pwd) + "&appType=android&jpushToken=&pushToken=" + ChatAppUtils.getMachineID(getApplicationContext());
        // The parameter map is null because every value is already in the URL.
        ChatHttpHelper.obtain().get(baseUrl, null, new ChatExceptionHttpCallback<LoginResult>() {
            @Override
            protected void renderError(String data) throws Exception {
                // hideLoading is called on both outcomes, so the spinner started above is cleared
                // either way.
                hideLoading();
            }

            @Override
            protected void render(LoginResult response) throws Exception {
                hideLoading();
                // A null response skips loginSuccess and leaves the user on the form.
                if (response != null) {
                    RegEntity regEntity = response.getData();
                    loginSuccess(regEntity);
                }
            }

            @Override
            public String encodeResult(String jsonResult) {
                // Logs the raw JSON before the base class decodes it.
                ChatLogUtils.e("返回结果", jsonResult);
                return super.encodeResult(jsonResult);
            }
        }, ExtraParam.createExtraParam("测试"));
    }

    private void loginHFZY(String account, String pwd) {
        // Only the account is placed in the URL; the password travels in the POST parameter map.
        String url = IhkChatIpManager.getInstance().getBaseUrl() + "/ihkapp_web/app/user/loginUser.htm?enrollNumber=" + encodeParam(account) + "&isCaptcha=&appType=android&loginType=CLIENT_USER&pushToken=" + ChatAppUtils.getMachineID(getApplicationContext());
        Map<String, String> map = new HashMap<>();
        map.put("password", pwd);
        showLoading();
        ChatLogUtils.e("合富置业" + url);
        ChatHttpHelper.obtain()
                .post(url, map, new ChatExceptionHttpCallback<LoginResult>() {
                    @Override
                    protected void renderError(String data) throws Exception {
                        hideLoading();
                    }

                    @Override
                    protected void render(LoginResult response) throws Exception {
                        hideLoading();
                        if (response != null) {
                            RegEntity regEntity = response.getData();
                            loginSuccess(regEntity);
                        }
                    }

                    @Override
                    public String encodeResult(String jsonResult) {
                        ChatLogUtils.e("返回结果" + jsonResult);
                        return super.encodeResult(jsonResult);
                    }
                }, ExtraParam.createExtraParam("测试"));
    }

    /**
     * URLEncoder needs a charset name, and UTF-8 is a standard charset every JVM supports, so the
     * catch that returns the raw value is not reached in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 初始化IMSDK
     *
     * @param regEntity
     */
    private void loginSuccess(RegEntity regEntity) {
        // Null data ends here with no message and no navigation.
        if (regEntity != null) {
            //初始化sdk
            IHKChatApplication.onLoginSuccess(new ChatUserInfo(regEntity.getId() + "", regEntity.getUserName(), regEntity.getUserType(), regEntity.getPushToken(),
                    regEntity.getSex(), regEntity.getPhoto(), regEntity.getEncrypt(), regEntity.getPhone(), "", regEntity.getDepartmentName()));
            // Saved so that initData can restore the app type when a stored user id brings the
            // user back.
            ChatSPUtil.saveString("apptypekey", IHKChatApplication.getAppType().name());
            startActivity(new Intent(LoginActivity.this, MsgListActivity.class));
            ChatToastUtils.showShort("登录成功");
            finish();
        }
    }
}
