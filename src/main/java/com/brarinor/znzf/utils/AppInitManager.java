/*
 * Runs the app's one-time startup setup: it wires the HTTP helper, permission forwarding, crash
 * reporting, push, one-tap login, maps, image loading, sharing, refresh-header defaults, activity
 * tracking, the MVVM and chat setups, and a background job that builds the local SQLite schema and
 * seeds SharedPreferences. `init` stores the Application first and then calls `initJars`, because
 * every later step reads that stored Application. `initJars` does nothing until the privacy policy
 * has been accepted. It also skips secondary processes, and it runs its body at most once per
 * process by way of the `isInit` flag. The database and preference seeding runs on a pooled
 * thread, so it can finish after `initJars` has returned.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.universaltools.permission.AppActivityConfig;
import cn.universaltools.permission.PermissionCallback;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionExtraInfoTools;
import cn.universaltools.permission.PermissionHelper;
import cn.universaltools.permission.interfaces.PermissionDialogConfig;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;
import com.bilibili.boxing.BoxingMediaLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.SettingActivity;
import com.brarinor.znzf.category.inviteCustomer.manager.ChatUserExtraInfoDBManager;
import com.brarinor.znzf.mvvm.app.MVVMApplication;
import com.brarinor.znzf.mvvm.view.widget.refresh.MyRefreshHeaderView;
import com.brarinor.znzf.picoperation.FileUtils;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.utils.http.processor.OkHttpProcessor;
import com.brarinor.znzf.utils.permissionDialog.PermissionDialogUtil;
import com.brarinor.znzf.view.album.impl.BoxingGlideLoader;
import com.brarinor.znzf.view.loading.PageManager;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.goldze.mvvmhabit.base.BaseActivity;

import pl.com.salsoft.sqlitestudioremote.SQLiteStudioService;

/**
 * 此类主要是初始化一些前期需要做的事情
 * <p>
 * 主要是第三方的jar包sdk的初始化操作
 */
public class AppInitManager {
    /**
     * Process-wide singleton, created lazily by `getInstance`; it is volatile so that the
     * double-checked locking there publishes a fully constructed object.
     */
    private static volatile AppInitManager instance;
    /**
     * Set to true just before the SDK setup starts, so later calls to `initJars` in the same
     * process return at once; it stays false while the privacy policy is unaccepted, which lets a
     * later call do the setup.
     */
    private boolean isInit;
    /**
     * Held for the life of the process and read by every init step, the activity callbacks and the
     * background database job; it is null until `init` has run.
     */
    private Application application;
    /**
     * Created on the first `initEngineManager` call and reused afterwards, so repeated engine
     * inits share one manager.
     */
    private BMapManager mBMapManager = null;

    private AppInitManager() {
        isInit = false;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }


    /**
     * 初始化数据
     */
    public static void init(Application application) {
        // The order matters: `initJars` reads `application` for the policy check, the process
        // check and every SDK call, so it must be set first.
        AppInitManager.getInstance().setApplication(application);
        AppInitManager.getInstance().initJars();
    }

    /**
     * Double-checked locking: the unsynchronized null check keeps the common path lock-free, and
     * the second check inside the lock stops two racing threads from each creating an instance.
     */
    public static AppInitManager getInstance() {
        if (instance == null) {
            synchronized (AppInitManager.class) {
                if (instance == null) {
                    instance = new AppInitManager();
                }
            }
        }
        return instance;
    }

    private void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplicationContext() {
        return this.application;
    }

    /**
     * Compares the package name with the current process name; they are equal only in the default
     * process. With no Application set it assumes the main process, and an empty name from
     * `getCurProcessName` makes the result false.
     */
    private boolean isMainProcess() {
        String packageName;
        if(application != null){
            packageName = application.getPackageName();
        }else{
            return true;
        }
        String curProcessName = getCurProcessName(application);
        return packageName.equals(curProcessName);
    }

    /**
     * 获取当前进程名
     */
    public String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running app processes for this pid; if none matches, the method falls through
        // and returns an empty string.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 初始化各种jar或依赖库
     */
    public void initJars() {
        //验证是否同意了隐私政策
        boolean isPolicy = PermissionDialogUtil.getPrivacyPolicy(application);
        // 同意隐私政策后才初始化，且只初始化一次
        if (!isInit && isPolicy) {
            // Secondary processes log and leave before `isInit` is set, so none of the SDKs below
            // are set up there.
            if (!isMainProcess()) {
                LogUtils.d("其他进程初始化数据");
                return;
            }
            // Marked before the setup rather than after it, so a repeat call during or after setup
            // cannot run the SDK setup twice.
            setInit(true);
            //创建通知通道
            NotificationChannelUtil notificationChannelUtil = new NotificationChannelUtil(application);
            // 初始化网络请求工具
            HttpHelper.init(new OkHttpProcessor());
            // Permission requests made through `PermissionHelper` are forwarded to
            // `BaseActivity.getPermission` with every argument unchanged; the boolean result tells
            // the helper whether an activity of that type was there to receive the request.
            PermissionHelper.setConfig(new AppActivityConfig() {
                @Override
                public boolean onGetPermission(Activity activity, PermissionCallback callback, String parameter, PermissionExtraInfoTools extraInfo, PermissionDialogConfig dialogConfig, PermissionEnum permission, PermissionEnum... permissions) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).getPermission(callback, parameter, extraInfo, dialogConfig, permission, permissions);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // The release crash-report id is chosen only when `BASE_URL` equals the release
            // address and `LogUtils.mDebuggable` is 0. Any other base URL uses the debug id and
            // also starts the SQLiteStudio remote service on the app's databases.
            if (IP.BASE_URL.equals("https://release.example")) {
                CrashReport.initCrashReport(getApplicationContext(), LogUtils.mDebuggable == 0 ? "YOUR_BUGLY_APP_ID_RELEASE" : "YOUR_BUGLY_APP_ID_DEBUG",true);//正式
            } else {
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID_DEBUG",true);//测试
                SQLiteStudioService.instance().start(application);
            }
            // This runs before the background job in `initDB` copies the user row into
            // preferences, so the USERID checked here is the value saved by an earlier run.
            jsonUtils.CheckUserPhone(getApplicationContext(), SharedPreferencesUtil.getString(getApplicationContext(), "USERID"));// 启动时检验用户信息是否正确,更新是否覆盖安装

            //初始化地图
            SDKInitializer.initialize(getApplicationContext());
            //极光推送
            JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志
            JPushInterface.init(getApplicationContext());// 初始化极光推送
            // 集成极光一键登录SDK
            JVerificationInterface.setDebugMode(false);
            JVerificationInterface.init(getApplicationContext());

            // 初始化Fresco图片框架
            Fresco.initialize(application);

            // MobSDK 使用，微信分享
            MobSDK.init(application);
            // Reports the privacy grant to MobSDK right after its init; it can pass true because
            // the policy check at the top has already gated this whole block.
            MobSDK.submitPolicyGrantResult(true, null);
            // Passing false stores "false" for both Wechat share platforms; see
            // `setBypassApproval`.
            setBypassApproval(false);
            //初始化数据库
            initDB();

            //初始化layout样式
            initLayout();

            //activity 状态监听
            ActivityListening();

            // The Glide-backed loader is installed into Boxing's singleton, so the album picker
            // loads its images through Glide.
            BoxingGlideLoader boxingGlideLoader = new BoxingGlideLoader();
            BoxingMediaLoader.getInstance().init(boxingGlideLoader);

            // 使用MVVMHabit框架做的初始化操作
            new MVVMApplication(application);
            // 做聊天SDK的初始化操作
            new IMInitUtil(application).init();
            // 初始化百度地图引擎管理器
            initEngineManager(getApplicationContext());

            // 清除图片缓存
            FileUtils.clearImgCache();
        }
    }

    /**
     * Keeps `MyApplication.activities` and `MyApplication.sActivity` current for the whole
     * process. An activity is added when it is created and removed when it stops, so the list
     * holds activities that have not stopped since they last started.
     */
    private void ActivityListening() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 创建后 加入集合中
                MyApplication.activities.add(activity);
            }

            // A stopped activity has been removed from the list, so it is added back here when it
            // starts again; the contains check stops a just-created activity from being added
            // twice.
            @Override
            public void onActivityStarted(Activity activity) {
                // 借助于onActivityStarted回调，当activity开始，赋值当前类
                MyApplication.sActivity = activity;
                if (!MyApplication.activities.contains(activity)) {
                    MyApplication.activities.add(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 借助于onActivityResumed回调，当activity活动时，赋值当前类
                MyApplication.sActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Removal happens on stop rather than destroy, so activities in the back stack
                // leave the list; `sActivity` is not cleared and can still point at a stopped
                // activity.
                MyApplication.activities.remove(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    /**
     * Installs the default header for every SmartRefreshLayout that does not set its own, and sets
     * up PageManager with the Application context.
     */
    private void initLayout() {
        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new MyRefreshHeaderView(context);// 指定为自定义Header
            }
        });
        // PageManager is given the Application context, not an Activity, so it holds no reference
        // to a single screen.
        PageManager.initInApp(getApplicationContext());
    }

    //初始化引擎管理者
    private void initEngineManager(Context context) {
        // Any exception from creating or starting the manager is caught here, so `initJars` still
        // goes on to clear the image cache.
        try {
            if (mBMapManager == null) {
                mBMapManager = new BMapManager(context);
            }
            mBMapManager.init(new MyGeneralListener());
        } catch (Exception e) {
        }
    }

    //百度地图key认证回调
    private class MyGeneralListener implements MKGeneralListener {
        @Override
        public void onGetPermissionState(int iError) {
            // An `iError` of 0 means the map key was accepted; any other code is logged together
            // with the code number. Both outcomes are logged at error level.
            if (iError != 0) {
                Log.e("myapplication", "请在AndoridManifest.xml中输入正确的授权Key,并检查您的网络连接是否正常！error: " + iError);
            } else {
                Log.e("myapplication", "key认证成功");
            }
        }
    }

    // 设置微信及朋友圈分享是否绕过审核
    private void setBypassApproval(boolean enable) {
        // The flag is stored as the string "true" or "false" (enable + ""), and the same map is
        // applied to both the Wechat and the WechatMoments platforms.
        HashMap<String, Object> devInfo = new HashMap<String, Object>();
        devInfo.put("BypassApproval", enable + "");

        ShareSDK.setPlatformDevInfo(Wechat.NAME, devInfo);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, devInfo);
    }

    private void initDB() {
        // The whole job runs on the shared thread pool, so the tables and preference defaults
        // below may not exist yet when `initJars` returns. Code that runs early in startup must
        // not depend on them.
        ThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                InternetUtils netUtils = new InternetUtils(getApplicationContext());
                // Records whether wifi was connected at startup; `wifi_tag` is not updated again
                // in this class.
                if (netUtils.getWifiConnect()) {
                    MyApplication.wifi_tag = MyApplication.wifi_isopen;
                } else {
                    MyApplication.wifi_tag = MyApplication.wifi_isclose;
                }
                Log.i("tag", "--->wifi_tag=" + MyApplication.wifi_tag);
                // 初始化用户信息
                SharedPreferencesUtil.saveInt(application, "gpsUserFlag", 0);
                SharedPreferencesUtil.saveInt(application, "wifiUserFlag", 0);

                // 标记聊天是在前台还是在后台
                SharedPreferencesUtil.saveString(application, "chat_current_user_id", "");
                SharedPreferencesUtil.saveBoolean(application, "chat_is_foreground", false);

                String jpushid = AppUtils.getJpushID(application);
                // Defaults are written only while the stored "jpushid" is empty, which in practice
                // means first launch. Both "jpushid" and "UID" are set to the current push id, and
                // the user fields start as an anonymous visitor.
                if (SharedPreferencesUtil.getString(getApplicationContext(), "jpushid").equals("")) {
                    // 存储jpushid
                    SharedPreferencesUtil.saveString(getApplicationContext(), "jpushid", jpushid);
                    SharedPreferencesUtil.saveString(getApplicationContext(), "UID", jpushid);
                    SharedPreferencesUtil.saveString(getApplicationContext(), "APPTYPE", "android");
                    SharedPreferencesUtil.saveString(getApplicationContext(), "WXNO", "");
                    SharedPreferencesUtil.saveString(getApplicationContext(), "NAME", "游客");
                    SharedPreferencesUtil.saveString(getApplicationContext(), "USERCODE", "");
                    SharedPreferencesUtil.saveString(getApplicationContext(), "USERPASSWORD", "");
                    SharedPreferencesUtil.saveString(getApplicationContext(), "STATUS", "");
                    SharedPreferencesUtil.saveString(getApplicationContext(), "ICO", "");
                    SharedPreferencesUtil.saveString(getApplicationContext(), "USERID", "");
                    // 存储个性化消息时间的默认值
                    SharedPreferencesUtil.saveString(getApplicationContext(), SettingActivity.VALUE_LEFT_TIME, "21:00");
                    // Each quiet-hours bound is stored twice: as display text and as an hour
                    // integer ("21:00" with 21, "09:00" with 9). Both forms need to be changed
                    // together.
                    SharedPreferencesUtil.saveInt(getApplicationContext(), SettingActivity.KEY_LEFT_TIME, 21);
                    SharedPreferencesUtil.saveString(getApplicationContext(), SettingActivity.VALUE_RIGHT_TIME, "09:00");
                    SharedPreferencesUtil.saveInt(getApplicationContext(), SettingActivity.KEY_RIGHT_TIME, 9);
                    // 存储消息通知的默认值
                    SharedPreferencesUtil.saveString(getApplicationContext(), SettingActivity.KEY_STRING_NEWMSGTIPS, "true");
                    SharedPreferencesUtil.saveString(getApplicationContext(), SettingActivity.KEY_STRING_SOUNDTIPS, "true");
                    SharedPreferencesUtil.saveString(getApplicationContext(), SettingActivity.KEY_STRING_VIBRATETIPS, "true");
                    // 消息的音频
                    SharedPreferencesUtil.saveString(getApplicationContext(), SettingActivity.KEY_STRING_SONG, "/assets/5088.wav");
                    SharedPreferencesUtil.saveString(getApplicationContext(), SettingActivity.KEY_STRING_SONGNAME, "message");

                    //屏幕旋转
                    //存储一个屏幕是否旋转的状态，默认是跟随屏幕旋转，未锁定
                    SharedPreferencesUtil.saveString(getApplicationContext(), "ORIENTATION_VALUE", "");

                    //华房之友用户id
                    SharedPreferencesUtil.saveString(getApplicationContext(), "KEY_HFZYUSERID", "");

                    // 判断是否有开通云呼叫功能
                    SharedPreferencesUtil.saveBoolean(getApplicationContext(), "isCloudcall", false);
                    //存储一个默认状态，让初始化卡片不为空
                    SharedPreferencesUtil.saveBoolean(getApplicationContext(), "isInitcard", false);
                    SharedPreferencesUtil.saveBoolean(getApplicationContext(), "isWhitelist", false);
                    SharedPreferencesUtil.saveBoolean(getApplicationContext(), "isShowStatement", false);
                    SharedPreferencesUtil.saveString(getApplicationContext(), "userEncrypt", "");
                    SharedPreferencesUtil.saveInt(application, "settingmsg", 0);
                }
                // 初始化区域版块
                SQLiteDatabase db = application.openOrCreateDatabase(
                        application.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                // Every table uses CREATE IF NOT EXISTS, so the statements are safe to run on each
                // start. A table that already exists keeps its old columns, and `addDataBaseField`
                // below adds the columns that are missing.
                db.execSQL("CREATE TABLE IF NOT EXISTS  areaplate ( codeid VARCHAR PRIMARY KEY,id int,itype VARCHAR,seqNo float ,name VARCHAR,parentid int,lng float,lat float,hotCityFlag VARCHAR,childlng float,childlat float)");
                // 存储用户信息
                db.execSQL("CREATE TABLE IF NOT EXISTS  userinfo (id VARCHAR   PRIMARY KEY ,encrypt VARCHAR,"
                        + "userName VARCHAR,enrollNumber VARCHAR,userType VARCHAR,photo VARCHAR,phone VARCHAR,pushToken VARCHAR,sex VARCHAR,place VARCHAR,departmentName VARCHAR,f1 VARCHAR,f2 VARCHAR,f3 VARCHAR,f4 VARCHAR,f5 VARCHAR)");
                // 初始化字典表，等待第一次获取更新.
                db.execSQL("CREATE TABLE IF NOT EXISTS  paramtable ( maxValue float ,minValue float , parentId int,other VARCHAR,codeType VARCHAR "
                        + ",codeValue VARCHAR  ,seqNo float ,id int,keyid VARCHAR  PRIMARY KEY)");

                db.execSQL("CREATE TABLE IF NOT EXISTS  chatperson (_id VARCHAR   PRIMARY KEY ,type VARCHAR, name VARCHAR,"
                        + "role VARCHAR, wxno VARCHAR, uid VARCHAR , picurl VARCHAR,info VARCHAR,modidate VARCHAR,userid VARCHAR)");
                db.execSQL("CREATE TABLE IF NOT EXISTS  chatmsg (_id VARCHAR  PRIMARY KEY , itype VARCHAR, fromid VARCHAR,"
                        + " fromwxno VARCHAR, fromname VARCHAR, toid VARCHAR, towxno VARCHAR, toname VARCHAR,info VARCHAR,indate VARCHAR,title VARCHAR,infotype VARCHAR)");
                // 聊天用户额外信息表
                db.execSQL("create table if not exists " + ChatUserExtraInfoDBManager.getChatUserExtraInfoTabName() + " (id integer primary key autoincrement,myUserId varchar,userId varchar,uniqueId varchar unique,inviteType integer default 0,isTop integer default 0)");

                db.execSQL("CREATE TABLE IF NOT EXISTS  history (id VARCHAR  PRIMARY KEY,type VARCHAR,context VARCHAR,param VARCHAR,date VARCHAR)");

                db.execSQL("CREATE TABLE IF NOT EXISTS  map_house (id VARCHAR  PRIMARY KEY,count int,name VARCHAR,lat float,lng float,plateId int,flag int)");
                db.execSQL("CREATE TABLE IF NOT EXISTS  map_area (_id VARCHAR  PRIMARY KEY ,id int,type VARCHAR,count int,name VARCHAR,lat float,lng float,areaId int)");

                db.execSQL("CREATE TABLE IF NOT EXISTS  map_house1 (id VARCHAR  PRIMARY KEY,count int,name VARCHAR,lat float,lng float,plateId int,flag int)");
                db.execSQL("CREATE TABLE IF NOT EXISTS  map_area1 (_id VARCHAR  PRIMARY KEY ,id int,type VARCHAR,count int,name VARCHAR,lat float,lng float,areaId int)");
                db.execSQL("CREATE TABLE IF NOT EXISTS  upload_pic (_id VARCHAR  PRIMARY KEY,userId VARCHAR,propertyId VARCHAR,estateId VARCHAR,imageType VARCHAR,photoPath VARCHAR,f1 VARCHAR,f2 VARCHAR,f3 VARCHAR,f4 VARCHAR,f5 VARCHAR)");
                db.execSQL("CREATE TABLE IF NOT EXISTS  MyLocation (tabid VARCHAR   PRIMARY KEY ,lng VARCHAR,  lat VURCHAR,baiduLng VURCHAR,baiduLat VURCHAR,currenttime VURCHAR,timestamp VURCHAR,isLook VURCHAR,f1 VARCHAR,f2 VARCHAR,f3 VARCHAR,f4 VARCHAR,f5 boolean)");
                db.execSQL("CREATE TABLE IF NOT EXISTS  WiFi_Info (_id VARCHAR   PRIMARY KEY ,id VARCHAR,status VARCHAR,  wifiName VURCHAR,wifiStrength VURCHAR,time VURCHAR, temp int,f1 VARCHAR,f2 VARCHAR,f3 VARCHAR,f4 VARCHAR,f5 VARCHAR,f6 boolean)");

                // Only the first userinfo row is read; when it exists, its fields overwrite the
                // visitor defaults written above, so the last signed-in user is restored.
                Cursor cursor = db.rawQuery("SELECT  * FROM userinfo ", null);
                if (cursor.moveToNext()) {
                    SharedPreferencesUtil.saveString(application, "USERID", cursor.getString(cursor.getColumnIndex("id")));
                    SharedPreferencesUtil.saveString(application, "WXNO", cursor.getString(cursor.getColumnIndex("id")));
                    SharedPreferencesUtil.saveString(application, "NAME", cursor.getString(cursor.getColumnIndex("userName")));
                    SharedPreferencesUtil.saveString(application, "USERCODE", cursor.getString(cursor.getColumnIndex("enrollNumber")));
                    SharedPreferencesUtil.saveString(application, "STATUS", cursor.getString(cursor.getColumnIndex("userType")));
                    SharedPreferencesUtil.saveString(application, "ICO", cursor.getString(cursor.getColumnIndex("photo")));

                    SharedPreferencesUtil.saveString(application, "SEX", cursor.getString(cursor.getColumnIndex("sex")));
                    SharedPreferencesUtil.saveString(application, "PLACE", cursor.getString(cursor.getColumnIndex("place")));
                    SharedPreferencesUtil.saveString(application, "PHONE", cursor.getString(cursor.getColumnIndex("phone")));
                    SharedPreferencesUtil.saveString(application, "ENCRYPT", cursor.getString(cursor.getColumnIndex("encrypt")));
                    // Only SALES users get their department name as the status type and `f1` as
                    // the city id; every other user type is stored as registered.
                    if (cursor.getString(cursor.getColumnIndex("userType")).equals("SALES")) {
                        SharedPreferencesUtil.saveString(application, "USER_STATUSTYPE", cursor.getString(cursor.getColumnIndex("departmentName")));
                        SharedPreferencesUtil.saveString(application, "KEY_HFZYCITYID", cursor.getString(cursor.getColumnIndex("f1")));
                    } else {
                        SharedPreferencesUtil.saveString(application, "USER_STATUSTYPE", "已注册");
                    }
                    SharedPreferencesUtil.saveString(application, "UPDATE_PUT_PROPERTY_PHONE", cursor.getString(cursor.getColumnIndex("phone")));

                    // 销售用户缺少城市信息时清除登录信息
                    if (cursor.getString(cursor.getColumnIndex("userType")).equals("SALES") && (cursor.getString(cursor.getColumnIndex("f1")) == null || cursor.getString(cursor.getColumnIndex("f1")).isEmpty())) {

                        // A SALES row with a null or empty `f1` city has no city to work with. Its
                        // saved login is wiped from preferences and the userinfo rows are deleted,
                        // which forces a fresh sign-in.
                        SharedPreferencesUtil.saveString(application, "USERID", "");
                        SharedPreferencesUtil.saveString(application, "NAME", "");
                        SharedPreferencesUtil.saveString(application, "USERCODE", "");
                        SharedPreferencesUtil.saveString(application, "STATUS", "");
                        SharedPreferencesUtil.saveString(application, "ICO", "");
                        SharedPreferencesUtil.saveString(application, "SEX", "");
                        SharedPreferencesUtil.saveString(application, "PLACE", "");
                        SharedPreferencesUtil.saveString(application, "PHONE", "");
                        SharedPreferencesUtil.saveString(application, "ENCRYPT", "");
                        SharedPreferencesUtil.saveString(application, "KEY_PASSWORD", "");
                        SharedPreferencesUtil.saveString(application, "WXNO", "");
                        if (cursor.getString(cursor.getColumnIndex("userType")).equals("SALES")) {
                            SharedPreferencesUtil.saveString(application, "USER_STATUSTYPE", "");
                            SharedPreferencesUtil.saveString(application, "KEY_HFZYCITYID", "");
                        } else {
                            SharedPreferencesUtil.saveString(application, "USER_STATUSTYPE", "未注册");
                        }
                        SharedPreferencesUtil.saveString(application, "UPDATE_PUT_PROPERTY_PHONE", "");
                        // 删除数据库数据
                        db.execSQL("delete  FROM userinfo ");
                    }
                }

                // This runs after the CREATE statements, so each table named in `addDataBaseField`
                // already exists when its columns are checked.
                addDataBaseField(db);

                //存储版本号，以防在更新过程中进行判断
                SharedPreferencesUtil.saveInt(application, "getVersionCode", AppUtils.getVersionCode(application));
                // 关闭cursor的连接，释放资源
                cursor.close();
                // 关闭db的连接，释放资源
                db.close();
            }
        });

    }

    /**
     * 添加数据库字段
     */
    private void addDataBaseField(SQLiteDatabase db) {
        // Maps each table name to a list of "name,TYPE" strings, one entry per column that must
        // exist. To add a column, append another such string under its table.
        Map<String, List<String>> tabAndField = new HashMap<>();
        List<String> fieldList = new ArrayList<>();
        fieldList.add("hotCityFlag,VARCHAR");
        tabAndField.put("areaplate", fieldList);//areaplate是表名，fieldList是需要添加的字段

        Set<String> set = tabAndField.keySet();
        for (String tab : set) {
            fieldList = tabAndField.get(tab);
            for (String str : fieldList) {
                // Splits on the comma: "hotCityFlag,VARCHAR" gives the name `hotCityFlag` and the
                // type `VARCHAR`, which leads to ALTER TABLE 'areaplate' add 'hotCityFlag' VARCHAR
                // when the column is absent.
                String[] field = str.split(",");
                toAddDataBaseField(tab, field[0], field[1], db);
            }
        }
    }

    /**
     * Adds the column only when `existsField` does not find it, so running this on every start
     * never tries to add a column twice.
     */
    private void toAddDataBaseField(String tab, String fieldName, String fieldType, SQLiteDatabase db) {
        if (!existsField(tab, fieldName, db)) {
            db.execSQL("ALTER TABLE '" + tab + "' add '" + fieldName + "' " + fieldType);
        }
    }

    /**
     * 判断 字段是否存在
     */
    private boolean existsField(String tab, String field, SQLiteDatabase db) {
        // Looks up the table's CREATE statement in sqlite_master and checks whether the field name
        // appears anywhere in it. For areaplate, "hotCityFlag" already appears in its CREATE
        // statement, so the lookup finds it and no ALTER runs.
        Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master where name='" + tab + "' and sql like '%" + field + "%' ", null);
        try {
            // A count of zero means either no table has that name or its SQL does not contain the
            // field; the cursor is closed in finally on both paths.
            return cursor.getCount() != 0;
        } finally {
            cursor.close();
        }
    }
}
