/*
 * Splash screen that waits for privacy-policy consent, inspects the launching intent, then hands
 * off to the guide or main screen. check() leads to init(), which turns any offline push payload
 * into chatBaseParams. When an existing task was only brought to front, init forwards a deep link
 * to observers and finishes. Otherwise initView seeds default city preferences and posts a message
 * delayed by 3 seconds. The handler then builds an AppOpenParam, with a parsed chat target taking
 * priority, and opens GuideActivity or MainActivity depending on whether the stored version
 * matches the installed versionCode.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.dao.FristDao;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.utils.AppInitManager;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogOutUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.RomUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.openJump.AppOpenAction;
import com.brarinor.znzf.utils.openJump.AppOpenObserverManager;
import com.brarinor.znzf.utils.openJump.AppOpenParam;
import com.brarinor.znzf.utils.openJump.AppOpenUtil;
import com.brarinor.znzf.utils.permissionDialog.PermissionDialogUtil;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.lidroid.xutils.HttpUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends StatusBarActivity {
    private ImageView imageView_start1;
    private Boolean flag = true;
    private HttpUtils http = new HttpUtils();
    private FristDao dao;
    private MapUtils mapUtils;
    private AppOpenParam appOpenParam;
    private ChatBaseParams chatBaseParams;
    public static String curadr = "";
    public static String wdpic = "";

    private final int jump = 1;
    private final int fristLocation = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            // Android 8.0 上跳过方向设置
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below; Android throws if content
        // has already been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        setSetSateBar(false);
        StatusNavUtils.setStatusBarColor(WelcomeActivity.this, 0);
        setContentView(R.layout.activity_splash);
        // init runs only from check, so nothing past consent starts until the privacy check lets
        // it through.
        check();  // 隐私政策检查
        // Read after check(), so while consent is still missing, JPush data collection
        // authorization is turned off until the user agrees.
        boolean isAgree = SharedPreferencesUtil.getBoolean("privacyPolicyKey",false);
        if(!isAgree){
            JCollectionAuth.setAuth(this,false);
        }
    }

    /**
     * 隐私政策检查，同意后执行初始化
     */
    private void check() {
        // When checkPrivacyPolicy returns true, init runs here at once; otherwise init is reached
        // through the agreement callback.
        if (PermissionDialogUtil.getInstance().checkPrivacyPolicy(WelcomeActivity.this,  new PermissionDialogUtil.AgreePrivacyPolicyListener() {

                @Override
                public void onAgreePrivacyPolicy() {
                    init();
                }
            })){

            init();
        }

    }
    /**
     * Extracts the offline push payload string from the launching intent and passes it to
     * checkOfflineMsg. Which extra holds the payload depends on the ROM: the plain "ext" extra by
     * default, the MiPushMessage extra map on MIUI, or all extras re-serialized on OPPO.
     */
    private void checkIMOffline(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String content = extras.getString("ext");
            if (RomUtil.isMiui()) {
                try {
                    // On MIUI the payload sits in the MiPushMessage extra map. Any failure here is
                    // swallowed, and content keeps the value assigned before the failure; if the
                    // map has no "ext" entry, content becomes null.
                    MiPushMessage miPushMessage = (MiPushMessage) extras.getSerializable("key_message");
                    Map<String, String> map = miPushMessage.getExtra();
                    content = map.get("ext");
                } catch (Exception e) {

                }

            }else if (RomUtil.isOppo()) {
                Set<String> oppoExtra = intent.getExtras().keySet();
                if (oppoExtra != null) {
                    // On OPPO every extra is copied into a map and serialized, so the msgType and
                    // data keys come straight from intent extras. Bundle.getString yields null for
                    // any non-String value.
                    Map dataMap = new HashMap();
                    for (String item : oppoExtra) {
                        dataMap.put(item, extras.getString(item));
                    }
                    content = new Gson().toJson(dataMap);
                }
            }

             checkOfflineMsg(content);

        }
    }
    /**
     * Sets chatBaseParams only for a "chat" message whose nested data parses to a user with a
     * non-blank userId. Blank content, any other msgType or any parse exception leaves
     * chatBaseParams null, so the normal launch path is taken.
     */
    private void checkOfflineMsg(String content){
        if (StringUtils.isNotTrimEmpty(content)) {
            try {
                Gson gson = new Gson();
                OffLineMsg msg = gson.fromJson(content, OffLineMsg.class);
                if (msg != null && "chat".equals(msg.msgType) && StringUtils.isNotTrimEmpty(msg.data)) {
                    // Strips one level of escaping in two passes. Example: data
                    // {\\"userId\\":\\"7\\"} first becomes {\"userId\":\"7\"}, then
                    // {"userId":"7"}, which Gson can parse.
                    String jsonData = msg.data.replace("\\\\\"", "\\\"").replace("\\\"", "\"");
                    OffLineUserInfo user = gson.fromJson(jsonData, OffLineUserInfo.class);
                    if (user != null && StringUtils.isNotTrimEmpty(user.getUserId())) {
                        chatBaseParams = new ChatBaseParams();
                        chatBaseParams.setUserType(user.getUserType());
                        chatBaseParams.setPhoto(user.getPhoto());
                        chatBaseParams.setUserId(String.valueOf(user.getUserId()));
                        chatBaseParams.setUserName(user.getCustomer());
                        chatBaseParams.setGroup(user.isIsGroupChat());
                        chatBaseParams.setDepartment(user.getDepartment());
                        chatBaseParams.setSyncInfo(true, user.getLogId(), true);
                    }
                }
            } catch (Exception e) {
            }

        }
    }
    /**
     * Gson target for the outer envelope: msgType selects the handling, and data holds the nested,
     * escaped user JSON.
     */
    private class OffLineMsg {
        public String msgType;
        public String data;
    }
    /**
     * Gson fills these fields by their JSON key names. customer becomes the chat user name and
     * isGroupChat the group flag in ChatBaseParams.
     */
    private class OffLineUserInfo implements Serializable {

        private String logId;    //记录Id
        private String userType;
        private String customer; //客服名称
        private String department;
        private String phone; //手机号
        private String note; //	备注
        private String photo;//	头像
        private String userId;//	用户Id
        private boolean isGroupChat; //是否群聊


        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isIsGroupChat() {
            return isGroupChat;
        }

        public void setIsGroupChat(boolean isGroupChat) {
            this.isGroupChat = isGroupChat;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }
    }
    /**
     * 表示已经经过权限判断后的后续操作
     */
    private void init() {
        // Runs first in the consented path, so initJars has already run before the push payload
        // and launch intent are examined below.
        AppInitManager.getInstance().initJars();

        checkIMOffline(getIntent());
        try {
            // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was resumed, not freshly
            // started. The splash then forwards only a VIEW intent carrying a data URI or
            // JMessageExtra, and finishes without seeding defaults or starting the timer.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {

                String extra=null;
                if (getIntent().getExtras()!=null){
                    extra=getIntent().getExtras().getString("JMessageExtra");
                }
                if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW) && (getIntent().getData() != null||StringUtils.isNotTrimEmpty(extra))) {
                    //处理启动应用逻辑
                    openAction(true);
                }
                finish();
                return;
            } else {
                // Taken for any non-MAIN launch or one without an explicit package. openAction's
                // only branch needs true, so here the link is instead read later by the handler
                // from getIntent().
                if (!(getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) || StringUtils.isTrimEmpty(getIntent().getPackage())) {
                    //处理跳应用逻辑
                    openAction(false);
                }
            }
        } catch (Exception ex) {
            // A failure while inspecting the intent is only logged, and startup continues into
            // initView; this includes a failure in the brought-to-front branch before it finishes.
            ex.printStackTrace();
        }
        dao = new FristDao(this);

        // 初始化页面
        initView();			// 方法：初始化页面
    }

    /**
     * Builds an AppOpenParam from the current intent and broadcasts it through
     * AppOpenObserverManager, only when handleOpenUrl is true.
     */
    private void openAction(boolean handleOpenUrl) {
        if (handleOpenUrl) {
            //处理启动应用逻辑
            AppOpenParam appOpenParam=AppOpenUtil.getAppOpenParam(this,getIntent());
            AppOpenObserverManager.getInstance().notifyCheckAppOpenParam(appOpenParam);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        PermissionDialogUtil.getInstance();
        // JPush lifecycle hooks are reported only once the privacy policy has been accepted, in
        // line with the authorization switch-off in onCreate.
        if(PermissionDialogUtil.getPrivacyPolicy(this)){
            JPushInterface.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PermissionDialogUtil.getInstance();
        if(PermissionDialogUtil.getPrivacyPolicy(this)){
            JPushInterface.onPause(this);
        }

    }

    /**
     * 禁用返回按钮
     */
    @Override
    public void onBackPressed() {
    }

    private void initView() {

        imageView_start1 = (ImageView) findViewById(R.id.imageView_start1);
        // 如果还没有保存城市，写入默认城市
        if (SharedPreferencesUtil.getString(WelcomeActivity.this, "city").trim().equals("")) {
            // Seeds defaults only while no city is stored, so a city saved earlier is never
            // overwritten. The same longitude/latitude pair is written under both the city keys
            // and the user position keys.
            SharedPreferencesUtil.saveString(WelcomeActivity.this, "city", "广州");
            SharedPreferencesUtil.saveString(WelcomeActivity.this, "district", "天河区");
            SharedPreferencesUtil.saveString(WelcomeActivity.this, "CityID", "1");
            LogUtils.i("默认w1cityID:" + SharedPreferencesUtil.getString("CityID"));

            SharedPreferencesUtil.saveString(WelcomeActivity.this, "CityLng", "113.30765");
            SharedPreferencesUtil.saveString(WelcomeActivity.this, "CityLat", "23.120049");
            SharedPreferencesUtil.saveString(WelcomeActivity.this, "USER_USERSLNG", "113.30765");
            SharedPreferencesUtil.saveString(WelcomeActivity.this, "USER_USERSLAT", "23.120049");
            SharedPreferencesUtil.saveString(WelcomeActivity.this, "cityUrl", IP.cityUrl);

        }

        // Message what 1 is the only value the handler acts on. The 3000 ms delay is how long the
        // splash stays visible.
        handler.sendEmptyMessageDelayed(1, 3000); // 3秒后跳转
    }

    /**
     * 延时3秒后执行，跳转页面
     */
    private Handler handler = new Handler() {

        // Runs on the main thread once the delay expires. It picks the next screen and always
        // finishes the splash at the end.
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                PackageManager manager = WelcomeActivity.this.getPackageManager();
                String versionCode = null;
                try {
                    PackageInfo info = manager.getPackageInfo(WelcomeActivity.this.getPackageName(), 0);
                    versionCode = String.valueOf(info.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // A missing stored version counts as "0", so a first launch goes to the guide
                // unless the installed versionCode is itself 0.
                String version = SharedPreferencesUtil.getString(WelcomeActivity.this, "version");
                if (version == null) {
                    version = "0";
                }

                appOpenParam = AppOpenUtil.getAppOpenParam(WelcomeActivity.this, getIntent());
                // A chat target parsed from an offline push replaces whatever the intent carried.
                // The hand-off then holds action_to_chat, with ChatBaseParams under the key
                // "chatBaseParams".
                if(chatBaseParams!=null){
                    appOpenParam = new AppOpenParam();
                    appOpenParam.appOpenAction = AppOpenAction.action_to_chat;
                    appOpenParam.jumpParams = new HashMap<>();
                    appOpenParam.jumpParams.put("chatBaseParams",chatBaseParams);
                }

                // Example: installed versionCode 12 with stored "11" saves "12" and opens
                // GuideActivity with the param. The next launch finds "12" equal and goes to
                // MainActivity.
                if (!versionCode.equals(version)) {
                    SharedPreferencesUtil.saveString(WelcomeActivity.this, "version", versionCode);
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class).putExtra("appOpenParam", appOpenParam));
                }else {
                    // 通知检测AppOpenParam进行跳转处理
                    AppOpenObserverManager.getInstance().notifyCheckAppOpenParam(appOpenParam);
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    // REORDER_TO_FRONT brings an existing MainActivity in the task forward instead
                    // of stacking a second one. Observers were already notified before this start.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("appOpenParam", appOpenParam);
                    startActivity(intent);
                }

                // Finishing on both paths keeps Back on the next screen from returning to the
                // splash.
                WelcomeActivity.this.finish();
            }
        }
    };
    @Override
    public void finish() {
        super.finish();
        // Runs on every exit, including the early finish in init, so the logout dialog is closed
        // however the splash ends.
        LogOutUtils.closeLogOutDlg();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed jump, so a splash destroyed within the 3 seconds starts no
        // other activity.
        handler.removeCallbacksAndMessages(null);
        if (mapUtils != null) {
            mapUtils.StopLoc();
        }
    }
}
