/*
 * Runs the app's main screen, where a RadioGroup chooses which of five tab fragments a
 * FragmentStatePagerAdapter puts into one FrameLayout; broadcasts, new intents and notification
 * extras also change the selected tab. At startup it works out the user's city, using a location
 * fix checked against the server's city list or else a fixed default city. It then compares the
 * server's city data version and the app version code with the stored ones, and when they differ
 * it reloads vocabulary, cities, areas and plates, and code parameters into local SQLite tables.
 * Each reload writes "Loading", "Success" or "Failure" under its own preference key, and initData
 * reads those four keys to decide whether to refresh the city label or start locating again.
 * Shared preferences hold the state these steps pass to each other, and the handler brings
 * location fixes and birthday results back to the activity.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.BrokerLoginActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.CityListBean;
import com.brarinor.znzf.bean.CityVersion;
import com.brarinor.znzf.bean.CommonMsgBean1;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.category.inviteCustomer.bean.InviteAwardInfo;
import com.brarinor.znzf.category.inviteCustomer.manager.InviteAwardManager;
import com.brarinor.znzf.category.inviteCustomer.manager.InviteCustomerManager;
import com.brarinor.znzf.category.inviteCustomer.observer.InviteAwardObserver;
import com.brarinor.znzf.category.inviteCustomer.observer.InviteAwardObserverManager;
import com.brarinor.znzf.dao.FristDao;
import com.brarinor.znzf.dao.MainDao;
import com.brarinor.znzf.enums.CommonType;
import com.brarinor.znzf.fragment.ChatListFragment;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.event.EventNewsChannelsColumn;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.para.CodeItemPara;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.fragment.CollectionFragment;
import com.brarinor.znzf.mvvm.view.fragment.HomeFragment;
import com.brarinor.znzf.mvvm.view.fragment.MyFragment;
import com.brarinor.znzf.mvvm.view.fragment.NewsChannelsFragment;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.BirthdayDialog;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.LastMsgCenterUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UpdateManager;
import com.brarinor.znzf.utils.UserInfoUtils;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.utils.openJump.AppOpenObserver;
import com.brarinor.znzf.utils.openJump.AppOpenObserverManager;
import com.brarinor.znzf.utils.openJump.AppOpenParam;
import com.brarinor.znzf.utils.openJump.AppOpenUtil;
import com.brarinor.znzf.utils.openJump.MainActivityActionObserver;
import com.brarinor.znzf.utils.openJump.MainActivityActionObserverManager;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.brarinor.znzf.view.ToppingView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.RxUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registers itself with the app-open and main-activity-action observer managers in initData, and
 * removes itself from both in onDestroy, so those managers can call checkAppOpenParam and
 * toChatList on the live instance.
 */
public class MainActivity extends BaseActivity<BaseViewModel> implements AppOpenObserver, MainActivityActionObserver {

    /**
     * Used as the log tag by the birthday methods below, whatever its text says.
     */
    public static final String tag = "HomeFragment";

    /**
     * Set to the newest instance in initContentView and never cleared here, so it points at the
     * last MainActivity created.
     */
    public static Activity mMainActivity;
    /**
     * The four action strings below, together with the constants in registerMessageReceiver, are
     * the actions MessageReceiver handles; this activity sends lOGIN_ACTION itself in
     * onActivityResult, and sends Location and setTvCity at the end of initData.
     */
    public static final String lOGIN_ACTION = "com.brarinor.znzf.Login";//登录跳转首页
    public static final String Location = "com.brarinor.znzf.Location";//定位
    public static final String NOTIFY_MSG = "com.brarinor.znzf.NOTIFY_MSG";
    public static final String setTvCity = "com.brarinor.znzf.setTvCity";
    /**
     * Last tab the user actually reached; onResume returns to this tab when a login-only tab was
     * chosen but no user is logged in.
     */
    private int beforeIndex = 0;
    /**
     * Written from the location fix in checkHasCity, and only when the located city matches the
     * last stored city.
     */
    public static String curadr = "";
    public RadioButton rb_function, rb_map, rb_weichat, rb_collection, rb_setting;
    public RadioGroup main_radio;
    /**
     * Created once with the activity, and getItem hands back these same objects for positions 1
     * and 2, so the news and chat tabs keep their instances while home and mine are rebuilt on
     * each getItem call.
     */
    private NewsChannelsFragment newsChannelsFragment = new NewsChannelsFragment();
    private ChatListFragment chatListFragment = new ChatListFragment(true, true, true);
    public HttpUtils httpUtils;
    private UpdateManager mUpdateManager;
    /**
     * Currently selected tab, 0 to 4, which is the same as the adapter position of its fragment.
     */
    private int index;
    private HomeFragment homeFragment;
    private MyFragment myFragment;
    private TextView doc;
    private RelativeLayout main_frame_push;
    private MessageReceiver mMessageReceiver;
    private AnimationDrawable animationNews, animationChat, animationColl, animationMy;
    private ToppingView rv_index;
    private MainDao dao;
    private DaoUtilsStore daoUtilsStore;
    private ChatNumUtils chatNumUtils;
    private MapUtils mapUtils;
    /**
     * Shared by checkHasCity and checkCityVersion; checkCityVersion sets its SSL socket factory
     * before each version request.
     */
    private HttpUtils http = new HttpUtils();
    /**
     * Message.what for a location fix sent from the listeners in initLocation.
     */
    private final int fristLocation = 0;
    /**
     * Cleared by the failure paths of DownCity, DownRegion and DownParam.
     */
    private Boolean flag = true;
    private FrameLayout layout_content;
    private AppOpenParam appOpenParam;
    /**
     * Filled in from AppUtils.isSubstation in initContentView.
     */
    private boolean isSubstation = false;
    /**
     * Message.what used by getBirthDayInfo to hand the raw birthday response to the handler.
     */
    private static final int BIRTHDAY_SUCCEESS = 123;
    /**
     * Set by toChatList and read by checkJump to choose the broker login screen over the ordinary
     * one.
     */
    private boolean isBrokerLogin;

    /**
     * Created as an instance field of the activity, so on the thread that builds the activity, the
     * main thread; it is the point where location and birthday results reach the UI.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // The fix comes from initLocation's listener and goes to checkHasCity to confirm
                // the city is served.
                case fristLocation:
                    BDLocation bdLocation = (BDLocation) msg.obj;
                    LogUtils.i("拿到城市啦！" + bdLocation.getCity());
                    LogUtils.i("城市列表cityUrl请求:");
                    checkHasCity(bdLocation);//判断是否在城市列表内
                    break;
                case BIRTHDAY_SUCCEESS://获取生日成功
                    // Parses the response text that getBirthDayInfo placed in msg.obj; 10000 is
                    // the result code treated as success everywhere in this file.
                    CommonMsgBean1 commonMsgBean = new Gson().fromJson((String) msg.obj, CommonMsgBean1.class);
                    if (commonMsgBean.getResult() == 10000) {
                        BirthdayDialog.showDialog(MainActivity.this, commonMsgBean.getData());
                    }
                    break;
                // Hides the push overlay frame when a message with what 10 arrives.
                case 10:
                    main_frame_push.setVisibility(View.GONE);
                    break;
            }
        }

            ;
    };

    /**
     * 注册微聊消息监听
     */
    public void registerMessageReceiver() {
        // One receiver covers all nine actions below. It is registered from initContentView and
        // unregistered in onDestroy, so a second call without unregistering would leave the first
        // receiver registered.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(lOGIN_ACTION);
        filter.addAction(NOTIFY_MSG);
        filter.addAction(Constant.CHANGECITY);
        filter.addAction(Location);
        filter.addAction(setTvCity);
        filter.addAction(NewsChannelsFragment.TOCOLUMNS);
        filter.addAction(Constant.CHNAGEICON);
        filter.addAction(Constant.HIDEBOTTOM);
        filter.addAction("action.MyReceiver");
        // Registering as not exported means only broadcasts from this app reach the receiver; the
        // priority matters only for ordered broadcasts.
        ContextCompat.registerReceiver(this, mMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Dispatches each broadcast by its action string to a tab, a fragment or a dialog.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // After a login, a cached MyFragment is dropped so the adapter builds a new one
            // showing the new user, unless tab 4 is on screen, where the current one is kept; then
            // unread counts and the birthday check run again.
            if (lOGIN_ACTION.equals(intent.getAction())) {
                LogUtils.i("登录的回调首页：MyFragment" + index);
                //登录页重新加载
                if (index != 4) {
                    if (myFragment != null) {
                        LogUtils.i("setttingFragment: MessageReceiver");
                        myFragment.onPause();
                        fragmentStatePagerAdapter.destroyItem(layout_content, 4, myFragment);
                        myFragment = null;
                    }
                }
                chatNumUtils.checkUnReadCount();
                //再次检查生日
                checkBirthDay();

            } else if (NOTIFY_MSG.equals(intent.getAction()) || intent.getAction().equals("action.MyReceiver")) {
                //手机通知
                String msg = intent.getStringExtra("msg");
                // The "msg" extra is a JSON string that showDialog parses; the dialog is built on
                // the context returned by MyApplication.getActivity, not necessarily this
                // activity.
                showDialog(MyApplication.getActivity(), msg);

            } else if (intent.getAction().equals(Location)) {
                //获取城市定位
                initLocation();
            } else if (intent.getAction().equals(setTvCity)) {
                // homeFragment is assigned when getItem(0) runs, which the main_radio.check call
                // in initData triggers.
                homeFragment.setCity();
            } else if (intent.getAction().equals(Constant.CHNAGEICON)) {
                // Moves the back-to-top arrow up or down depending on the isUp extra, which
                // defaults to false, that is down.
                boolean isUp = intent.getBooleanExtra("isUp", false);
                if (null != rv_index) {
                    if (isUp) {
                        rv_index.upAnimation();
                    } else {
                        rv_index.downAnimation();
                    }
                }
            } else if (intent.getAction().equals(Constant.HIDEBOTTOM)) {
                boolean ishide = intent.getBooleanExtra("ishide", false);
                // Shows or hides the whole bottom bar; a missing "ishide" extra shows it.
                findViewById(R.id.ll_bottom).setVisibility(ishide ? View.GONE : View.VISIBLE);
            } else if (intent.getAction().equals(NewsChannelsFragment.TOCOLUMNS)) {
                // Hands the column type and id to the news fragment before switching to rb_map,
                // which selects tab 1, the news channels fragment.
                newsChannelsFragment.setColumnsType(intent.getStringExtra("columnsType"), intent.getStringExtra("columnsId"));
                main_radio.check(R.id.rb_map);
            }
        }
    }

    /**
     * If the base onStart throws, the exception is swallowed and a new MainActivity is started in
     * place of this one.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Runs before the layout exists, so it does only work that needs no views and returns the
     * layout id for the base class to inflate.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        // indexOf returns 0 for a match at the very start, so a base URL that begins with "test."
        // shows no toast; only a later match does.
        if (IP.BASE_URL.indexOf("test.") > 0) {
            ToastUtils.showShort("测试机");
        }
        mMainActivity = this;
        // Saved only while the stored value is 0, so the first launch fixes the message-center
        // date once; an eight-digit yyyyMMdd number stays below the int maximum of 2147483647.
        if (SharedPreferencesUtil.getInt(this, "messageCenterCreateDate") == 0) {
            //获取消息中心时间id
            long times = System.currentTimeMillis();
            SharedPreferencesUtil.saveInt(this, "messageCenterCreateDate", Integer.valueOf((new SimpleDateFormat("yyyyMMdd").format(new Date(times)))));
        }
        registerMessageReceiver();
        mapUtils = new MapUtils(getApplicationContext());
        UpDateVesion();//版本更新
        // With a stored city, the version check starts at once; the name loses its "市" suffix, so
        // "广州市" is sent as "广州".
        if (SharedPreferencesUtil.getString("city") != null && !SharedPreferencesUtil.getString("city").isEmpty()) {
            checkCityVersion(SharedPreferencesUtil.getString("city").replace("市", ""));
        }
        // Window features can only be requested before content is added, which is why this call
        // sits in this pre-layout hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isSubstation = AppUtils.isSubstation(this);
        return R.layout.activity_main;
    }

    @Override
    public void checkAppOpenParam(AppOpenParam appOpenParam) {
        AppOpenUtil.checkAppOpenParam(this, appOpenParam);
    }

    /**
     * Stores the request and runs checkJump after 500 ms so main_radio exists by then; a second
     * call before the delay overwrites both fields, and the first runnable then reads the newer
     * values.
     */
    @Override
    public void toChatList(boolean isBroker, AppOpenParam appOpenParam) {
        this.isBrokerLogin = isBroker;
        this.appOpenParam = appOpenParam;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkJump();

            }//防止页面还没出来就调用main_radio;
        }, 500);

    }

    /**
     * Handles the stored app-open request once: a logged-in user is sent to the chat tab, and a
     * logged-out user goes to the broker or ordinary login screen with the request attached.
     * Clearing appOpenParam at the end makes any later delayed run return at once.
     */
    private void checkJump() {
        if (appOpenParam == null) {
            return;
        }
        if (AppUtils.isLogin()) {
            if (main_radio != null) {
                main_radio.check(R.id.rb_weichat);
            }
        } else {
            if (isBrokerLogin) {
                Intent intent = new Intent(this, BrokerLoginActivity.class);
                intent.putExtra("appOpenAction", appOpenParam);
                // REORDER_TO_FRONT brings an existing broker login activity forward rather than
                // stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//避免activity再次构建
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginActivity_third.class);
                intent.putExtra(JiGunagTools.JIGUANG_TAG, JiGuangLoginEnum.MESSAGE.getKey());
                intent.putExtra("appOpenAction", appOpenParam);
                startActivity(intent);
            }
        }
        appOpenParam = null;

    }


    /**
     * Only users whose stored userType is not "CLIENT_USER" are checked. Month and day of the
     * stored yyyy-MM-dd birthday are compared with today and the year is ignored, so "1990-06-15"
     * matches every June 15.
     */
    private void checkBirthDay() {
        if (!SharedPreferencesUtil.getString(this, "userType").equals("CLIENT_USER")) {
            String birthDay = SharedPreferencesUtil.getString(this, AppUtils.BROKER_BIRTHDAY);
            LogUtils.i(tag, "birthDay:" + birthDay);
            if (!TextUtils.isEmpty(birthDay)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date parse = simpleDateFormat.parse(birthDay);
                    // Date.getMonth and Calendar.MONTH both count from 0, so each side adds 1;
                    // since both are shifted the same way, the comparison would hold without it.
                    int birthDayMonth = parse.getMonth() + 1;
                    int birthDayDate = parse.getDate();
                    Calendar calendar = Calendar.getInstance();
                    int todayMonth = calendar.get(Calendar.MONTH) + 1;
                    int todayDate = calendar.get(Calendar.DATE);

                    if (birthDayMonth == todayMonth && birthDayDate == todayDate) {
                        getBirthDayInfo();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Asks the server for the birthday greeting only when a network is up; the response goes
     * through the handler as BIRTHDAY_SUCCEESS, and the handler shows the dialog only when the
     * result is 10000.
     */
    private void getBirthDayInfo() {
        if (AppUtils.isNetworkAvailable(this)) {
            String url = WebViewActivity.urlparam(this, IP.birthDayInfO + MD5Utils.md5("ihkapp_web") + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") + "&encrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT"));
            LogUtils.i(tag, "birthday:" + url);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.i(tag, responseInfo.result);
                    handler.obtainMessage(BIRTHDAY_SUCCEESS, responseInfo.result).sendToTarget();
                }

                @Override
                public void onFailure(HttpException err, String msg) {
                    LogUtils.e(tag, msg);
                }
            });
        }
    }


    /**
     * 判断是否在城市列表内
     */
    private void checkHasCity(BDLocation bdLocation) {
        // An empty city name from the location library goes straight to the default city without a
        // request.
        if (TextUtils.isEmpty(bdLocation.getCity())) {
            userCityData();
            return;
        }
        // Fetches the served city list and accepts the located city when its name contains any
        // list entry, so "广州市" matches the entry "广州".
        String url = AppUtils.checkurl(IP.SELECT_CITY + MD5Utils.md5("ihkapp_web"));
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // These values are read inside the callback, from the BDLocation captured when the
                // request was made.
                final String city = bdLocation.getCity();
                final String USER_USERSLAT = bdLocation.getLatitude() + "";
                final String USER_USERSLNG = bdLocation.getLongitude() + "";

                try {
                    CityListBean data = new Gson().fromJson(responseInfo.result.toString(), CityListBean.class);
                    LogUtils.i("data1!!:" + data);
                    boolean flag = false;
                    for (City data1 : data.getData()) {
                        if (city.contains(data1.getCityName())) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        // The address and district are taken over only when the located city,
                        // without "市", equals the stored LastCity, so a fix in another city leaves
                        // the district unchanged.
                        String lastCity = SharedPreferencesUtil.getString(MainActivity.this, "LastCity");
                        if (city.replace("市", "").equals(lastCity.replace("市", ""))) {
                            MainActivity.curadr = bdLocation.getAddrStr();
                            String district = bdLocation.getDistrict();
                            if (district != null && !district.equals("")) {
                                SharedPreferencesUtil.saveString(MainActivity.this, "district", district);
                            }
                        }
                        // The coordinates and the city name are saved with any "市" suffix kept,
                        // while checkCityVersion receives the stripped name; LastCity is written
                        // back with the same value that was read above.
                        SharedPreferencesUtil.saveString(MainActivity.this, "USER_USERSLNG", USER_USERSLNG);
                        SharedPreferencesUtil.saveString(MainActivity.this, "USER_USERSLAT", USER_USERSLAT);
                        SharedPreferencesUtil.saveString(MainActivity.this, "city", city);
                        SharedPreferencesUtil.saveString(MainActivity.this, "LastCity", lastCity);
                        checkCityVersion(city.replace("市", ""));
                        homeFragment.getCityData();
                    } else {
                        userCityData();//不在城市列表内回归广州
                    }
                } catch (Exception e) {
                    userCityData();//数据获取不对回归广州
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                userCityData();//请求接口失败回归广州
            }
        });

    }

    /**
     * 定位失败接口失败 都重置程序到广州
     */
    private void userCityData() {
        // Fallback used when locating fails, permission is denied or the city is not served:
        // stores the default city, points cityUrl at IP.cityUrl, checks data for "广州" and reloads
        // the home data.
        sharedUserCity();
        SharedPreferencesUtil.saveString(this, "cityUrl", IP.cityUrl);
        checkCityVersion("广州");
        homeFragment.getCityData();
    }

    /**
     * 设置城市为广州
     */
    private void sharedUserCity() {
        // Writes every city-related key at once so the city, district, id and both coordinate
        // pairs all describe the same default; the user position is set to the city's fixed
        // coordinates.
        SharedPreferencesUtil.saveString(this, "city", "广州");
        SharedPreferencesUtil.saveString(this, "LastCity", "广州");
        SharedPreferencesUtil.saveString(this, "district", "天河区");
        SharedPreferencesUtil.saveString(this, "CityID", "1");
        LogUtils.i("cityID:" + SharedPreferencesUtil.getString("CityID"));
        SharedPreferencesUtil.saveString(this, "CityLng", AppUtils.LNG_GZ_IHK);
        SharedPreferencesUtil.saveString(this, "CityLat", AppUtils.LAT_GZ_IHK);
        SharedPreferencesUtil.saveString(this, "USER_USERSLNG", AppUtils.LNG_GZ_IHK);
        SharedPreferencesUtil.saveString(this, "USER_USERSLAT", AppUtils.LAT_GZ_IHK);
    }


    /**
     * Offline, all four download statuses are marked Failure. Online, the server's city data
     * version is fetched, and data is reloaded only when the city, the data version or the app
     * version code differs from what was stored last time.
     */
    public void checkCityVersion(final String cityName) {
        if (!getNetConnect(MainActivity.this)) {
            SharedPreferencesUtil.saveString(this, "getusageinfo", "Failure");
            SharedPreferencesUtil.saveString(this, "DownCity", "Failure");
            SharedPreferencesUtil.saveString(this, "DownRegion", "Failure");
            SharedPreferencesUtil.saveString(this, "DownParam", "Failure");
        } else {
            //初始化请求工具类
            http.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
            //传递地址
            String url = AppUtils.checkurl(IP.CITY_VERSION + MD5Utils.md5("ihkapp_web") + "&cityName=" + cityName);
            // A reply whose result is not 10000, or that fails to parse, writes no status, so the
            // four keys keep whatever values they held before.
            http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException e, String msg) {

                    SharedPreferencesUtil.saveString(MainActivity.this, "getusageinfo", "Failure");
                    SharedPreferencesUtil.saveString(MainActivity.this, "DownCity", "Failure");
                    SharedPreferencesUtil.saveString(MainActivity.this, "DownRegion", "Failure");
                    SharedPreferencesUtil.saveString(MainActivity.this, "DownParam", "Failure");

                }

                @Override
                public void onSuccess(ResponseInfo<String> json) {
                    try {
                        JSONTokener jsonTokener = new JSONTokener(json.result);
                        JSONObject ject = (JSONObject) jsonTokener.nextValue();// 将整个解析所有JSON
                        final int result = ject.getInt("result");
                        if (result == 10000) {
                            CityVersion bean = new Gson().fromJson(json.result, CityVersion.class);
                            final String currentVersion = bean.data.versionNum;
                            final String version = SharedPreferencesUtil.getString(getApplicationContext(), "city_version");
                            final int App_version = SharedPreferencesUtil.getInt(getApplicationContext(), "AppVersion");
                            int App = 0;
                            try {
                                // If the package cannot be found, App stays 0 and is compared and
                                // stored as 0.
                                App = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;//APP版本号
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            String currentCity = SharedPreferencesUtil.getString(MainActivity.this, "city");
                            LogUtils.i("first_cityName：" + cityName + ":" + currentCity);
                            LogUtils.i("first_currentVersion：" + currentVersion + ":" + version);
                            LogUtils.i("first_AppVersion:" + App_version + ":" + App);
                            // All three must match to skip the download. Because checkHasCity
                            // stores "广州市" but passes "广州", a call from there compares "广州" with
                            // "广州市", takes the reload branch, and then stores "广州".
                            if (cityName.equals(currentCity)
                                    && currentVersion.equals(version)
                                    && App_version == App) {
                                SharedPreferencesUtil.saveString(MainActivity.this, "getusageinfo", "Success");
                                SharedPreferencesUtil.saveString(MainActivity.this, "DownCity", "Success");
                                SharedPreferencesUtil.saveString(MainActivity.this, "DownRegion", "Success");
                                SharedPreferencesUtil.saveString(MainActivity.this, "DownParam", "Success");
                            } else {
                                SharedPreferencesUtil.saveInt(getApplicationContext(), "AppVersion", App);
                                SharedPreferencesUtil.saveString(getApplicationContext(), "city_version", currentVersion);
                                // A server reply for another city name means the requested city is
                                // not served, so everything is reset to the default city;
                                // otherwise the stripped name becomes the stored city.
                                if (!cityName.equals(bean.data.cityName)) {
                                    sharedUserCity();//重置为广州
                                    SharedPreferencesUtil.saveString(MainActivity.this, "cityUrl", IP.cityUrl);
                                } else {
                                    SharedPreferencesUtil.saveString(MainActivity.this, "city", cityName.replace("市", ""));
                                }
                                // A pool thread only starts the requests; each xUtils send returns
                                // at once, so Loading can be replaced by Success or Failure at any
                                // later time. The network is checked again because this runs after
                                // the version request has returned.
                                ThreadManager.getPoolProxy().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getNetConnect(MainActivity.this)) {
                                            SharedPreferencesUtil.saveString(MainActivity.this, "getusageinfo", "Loading");
                                            SharedPreferencesUtil.saveString(MainActivity.this, "DownCity", "Loading");
                                            SharedPreferencesUtil.saveString(MainActivity.this, "DownRegion", "Loading");
                                            SharedPreferencesUtil.saveString(MainActivity.this, "DownParam", "Loading");
                                            // Reads the city again from preferences, so the
                                            // downloads use the value just stored above, not the
                                            // cityName parameter.
                                            String cityName = SharedPreferencesUtil.getString(getApplicationContext(), "city");
                                            HttpUtils http = new HttpUtils();
//                                        错误码文字描诉
                                            getusageinfo(http, IP.SELECT_WAP_PPT_USAGEINFO + MD5Utils.md5("ihkapp_web"));
                                            DownCity(http, MainActivity.this, IP.SELECT_CITY + MD5Utils.md5("ihkapp_web"));
                                            DownRegion(http, MainActivity.this, IP.SELECT_REGION + MD5Utils.md5("ihkapp_web") + "&cityName=" + cityName);
                                            // The type parameter is sent empty.
                                            DownParam(http, MainActivity.this, IP.SELECT_TYPE + MD5Utils.md5("ihkapp_web") + "&type=" + "" + "&cityName=" + cityName);
                                            downNewParam(cityName);
                                        } else {
                                            SharedPreferencesUtil.saveString(MainActivity.this, "getusageinfo", "Failure");
                                            SharedPreferencesUtil.saveString(MainActivity.this, "DownCity", "Failure");
                                            SharedPreferencesUtil.saveString(MainActivity.this, "DownRegion", "Failure");
                                            SharedPreferencesUtil.saveString(MainActivity.this, "DownParam", "Failure");
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception jsonData) {
                        jsonData.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 查询词汇，dic缓存 查询错误信息 lbd 查询资讯类型
     *
     * @param http
     */
    public void getusageinfo(final HttpUtils http, final String url) {
        // Loads the vocabulary into areaplate rows with itype 'usage'. The status is set to
        // Success as soon as any response arrives and is turned to Failure only if parsing or the
        // database step throws; a result other than 10000 leaves Success in place.
        String urlString = AppUtils.checkurl(url);
        http.send(HttpRequest.HttpMethod.GET, urlString, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> json) {
                SharedPreferencesUtil.saveString(MainActivity.this, "getusageinfo", "Success");
                JSONTokener jsonTokener = new JSONTokener(json.result);
                try {
                    JSONObject ject = (JSONObject) jsonTokener.nextValue();// 将整个解析所有JSON
                    final int result = ject.getInt("result");
                    if (result == 10000) {
                        JSONObject data = (JSONObject) ject.get("data");
                        StringBuilder insert = new StringBuilder();
                        Iterator<String> it = data.keys();
                        while (it.hasNext()) {// 遍历JSONObject
                            String key = it.next();
                            if (insert.length() > 0) {
                                insert.append(" union all ");
                            }
                            // Builds one INSERT ... SELECT joined by UNION ALL: data
                            // {"a":"x","b":"y"} becomes "select 'a','x','usage' union all select
                            // 'b','y','usage'", so each key goes into name and its value into
                            // codeid.
                            insert.append("select '" + key + "','" + data.getString(key) + "','usage'");
                        }
                        if (insert.length() > 0) {
                            // Every table in this file lives in the database named by
                            // R.string.dbname.
                            SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), MODE_PRIVATE, null);
                            db.beginTransaction();
                            try {
                                // 清空表数据
                                db.execSQL(" delete from  areaplate  where itype='usage'");
                                // The delete and the insert share one transaction; if the insert
                                // throws, setTransactionSuccessful is skipped and endTransaction
                                // rolls back, so the old rows stay.
                                db.execSQL("INSERT INTO areaplate(name,codeid,itype) " + insert.toString());//插入多条语句
                                // 执行到这里之前没有抛出异常，表示事务中 sql指令全部执行完毕
                                // 提交事务
                                db.setTransactionSuccessful();

                            } finally {
                                db.endTransaction();
                                db.close();
                            }
                        }
                    }
                } catch (Exception jsonData) {
                    SharedPreferencesUtil.saveString(MainActivity.this, "getusageinfo", "Failure");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SharedPreferencesUtil.saveString(MainActivity.this, "getusageinfo", "Failure");
            }
        });

    }


    /**
     * 更新城市列表
     */
    public void DownCity(final HttpUtils http, final Context context, final String url) {
        // Replaces the 'city' rows of areaplate with the server list and, for cities whose status
        // is "APPARENT", also saves preference lookups keyed by city name or by area or plate id.
        LogUtils.i("城市列表cityUrl请求:");
        if (getNetConnect(context)) {
            String urlstring = AppUtils.checkurl(url);
            http.send(HttpRequest.HttpMethod.GET, urlstring, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    SharedPreferencesUtil.saveString(MainActivity.this, "DownCity", "Failure");
                    if (flag)
                        flag = false;
                }

                @Override
                public void onSuccess(ResponseInfo<String> json) {
                    SharedPreferencesUtil.saveString(MainActivity.this, "DownCity", "Success");
                    final String result = json.result;
                    LogUtils.i("城市列表:" + url);
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result);
                        JSONObject ject = (JSONObject) jsonTokener.nextValue();// 将整个解析所有JSON
                        int results = ject.getInt("result");
                        if (results == 10000) {
                            try {
                                JSONArray data = ject.getJSONArray("data");
                                if (data.length() > 0) {
                                    StringBuilder sqlCity = new StringBuilder();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject t = data.getJSONObject(i);
                                        if (sqlCity.length() > 0) {
                                            sqlCity.append(" union all ");
                                        }
                                        //保存单条城市的值
                                        LogUtils.i("城市列表cityUrl:" + t.getString("cityUrl"));
                                        // Each city becomes one SELECT: codeid
                                        // "city_<id>;<cityUrl>", id, itype 'city', seqNo, name,
                                        // parentid 0, lng, lat, hotCityFlag; lng, lat, id and
                                        // seqNo are added without quotes.
                                        sqlCity.append(" select 'city_" + t.getString("id") + ";" + t.getString("cityUrl") + "'," + t.getString("id") + ",'city' ," + t.getString("seqNo") + ", '" + t.getString("cityName") + "',0," + t.getString("lng") + "," + t.getString("lat") + ",'" + t.getString("hotCityFlag") + "'");
                                        if (t.getString("status").equals("APPARENT")) {
                                            String city_name = t.getString("cityName");
                                            String plugInCityName = t.getString("plugInCityName");
                                            String areaId = t.getString("areaId");
                                            String plateId = t.getString("plateId");
                                            //保存子站外部id，cityid为主站id。后面所有改动都以主站cityid为主。
                                            SharedPreferencesUtil.saveString(MainActivity.this, city_name, plugInCityName);
                                            //通过cityid查询areaId，plateId
                                            SharedPreferencesUtil.saveString(city_name + "areaId", areaId);
                                            SharedPreferencesUtil.saveString(city_name + "plateId", plateId);
                                            //通过areaId查询cityname
                                            String area = TextUtils.isEmpty(t.getString("areaId")) ? t.getString("plateId") : t.getString("areaId");
                                            SharedPreferencesUtil.saveString(area, city_name);
                                            //通过cityName查询初始lat，lng
                                            SharedPreferencesUtil.saveString(city_name + "lat", t.getString("lat"));
                                            SharedPreferencesUtil.saveString(city_name + "lng", t.getString("lng"));
                                        }
                                    }
                                    if (sqlCity.length() > 0) {
                                        SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), MODE_PRIVATE, null);
                                        db.beginTransaction();
                                        try {
                                            // 插入城市前先清空城市表
                                            db.execSQL(" delete from  areaplate where itype='city'");
                                            // All rows go in as one statement inside the
                                            // transaction; if SQL throws, a toast is shown,
                                            // setTransactionSuccessful is skipped and the old city
                                            // rows are restored on endTransaction.
                                            db.execSQL("INSERT INTO areaplate(codeid,id,itype,seqNo,name,parentid,lng,lat,hotCityFlag)" + sqlCity.toString());
                                            db.setTransactionSuccessful();
                                        } catch (Exception e) {
                                            ToastUtils.showShort("接口返回异常");
                                        } finally {
                                            db.endTransaction();
                                        }
                                        db.close();
                                    }
                                    // Logs the cities read back through FristDao right after the
                                    // write.
                                    LogUtils.i("1城市列表cityUrl：" + new Gson().toJson(new FristDao(MainActivity.this).find_city()));
                                }
                            } catch (JSONException e) {
                                if (flag)
                                    flag = false;
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        if (flag)
                            flag = false;
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * 更新到最新的城市、板块、商圈
     */
    public void DownRegion(final HttpUtils http, final Context context, final String url) {
        // Replaces the area, plate and shop rows of areaplate using only the first element of
        // data, and stores that element's lng and lat as CityLng and CityLat.
        if (getNetConnect(context)) {
            final String urlstring = AppUtils.checkurl(url);
            http.send(HttpRequest.HttpMethod.GET, urlstring, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    SharedPreferencesUtil.saveString(MainActivity.this, "DownRegion", "Failure");
                    if (flag)
                        flag = false;
                }

                @Override
                public void onSuccess(ResponseInfo<String> json) {
                    SharedPreferencesUtil.saveString(MainActivity.this, "DownRegion", "Success");
                    String urls = json.result;
                    // Turns an empty-string plateInfo into an empty array before parsing, so
                    // "plateInfo":"" yields no plates instead of a parse failure.
                    urls = urls.replace("\"plateInfo\":\"\"", "\"plateInfo\":[]");
                    try {
                        JSONTokener jsonTokener = new JSONTokener(urls);
                        JSONObject ject = (JSONObject) jsonTokener.nextValue();// 将整个解析所有JSON
                        int results = ject.getInt("result");
                        if (results == 10000) {
                            try {
                                JSONArray msg = ject.getJSONArray("data");
                                if (msg.length() > 0) {
                                    //获取城市经纬度
                                    JSONObject jsons = (JSONObject) new JSONTokener(String.valueOf(msg.get(0))).nextValue();
                                    SharedPreferencesUtil.saveString(MainActivity.this, "CityLng", jsons.getString("lng"));
                                    SharedPreferencesUtil.saveString(MainActivity.this, "CityLat", jsons.getString("lat"));

                                    //解析去掉外围一级一级的{}列表
                                    JSONArray areaInfo = jsons.getJSONArray("areaInfo");
                                    List<String> areaSql = new ArrayList<>();
                                    for (int i = 0; i < areaInfo.length(); i++) {
                                        JSONObject areaInfoTemp = areaInfo.getJSONObject(i);
                                        int areaTemp = areaInfoTemp.getInt("id");
                                        // Areas with negative ids are written with null
                                        // coordinates; the others carry lng, lat and plateLng,
                                        // plateLat into lng, lat, childlng, childlat. When isShop
                                        // is true, a second row with codeid "wd_<id>" and itype
                                        // 'wd' copies the same values.
                                        if (areaTemp < 0) {
                                            areaSql.add(" select 'area_" + areaInfoTemp.getString("id") + "'," + areaInfoTemp.getString("id") + ",'area' ," + areaInfoTemp.getString("seqNo") + ", '" + areaInfoTemp.getString("areaName") + "'," + areaInfoTemp.getString("cityId") + ",null,null,null,null");
                                            if (areaInfoTemp.getBoolean("isShop"))
                                                areaSql.add(" select 'wd_" + areaInfoTemp.getString("id") + "'," + areaInfoTemp.getString("id") + ",'wd' ," + areaInfoTemp.getString("seqNo") + ", '" + areaInfoTemp.getString("areaName") + "'," + areaInfoTemp.getString("cityId") + ",null,null,null,null");
                                        } else {
                                            areaSql.add(" select 'area_" + areaInfoTemp.getString("id") + "'," + areaInfoTemp.getString("id") + ",'area' ," + areaInfoTemp.getString("seqNo") + ", '" + areaInfoTemp.getString("areaName") + "'," + areaInfoTemp.getString("cityId") + "," + areaInfoTemp.getString("lng") + "," + areaInfoTemp.getString("lat") + "," + areaInfoTemp.getString("plateLng") + "," + areaInfoTemp.getString("plateLat"));
                                            if (areaInfoTemp.getBoolean("isShop"))
                                                areaSql.add(" select 'wd_" + areaInfoTemp.getString("id") + "'," + areaInfoTemp.getString("id") + ",'wd' ," + areaInfoTemp.getString("seqNo") + ", '" + areaInfoTemp.getString("areaName") + "'," + areaInfoTemp.getString("cityId") + "," + areaInfoTemp.getString("lng") + "," + areaInfoTemp.getString("lat") + "," + areaInfoTemp.getString("plateLng") + "," + areaInfoTemp.getString("plateLat"));
                                        }
                                        areaInfoTemp.getString("cityId");
                                        // getString gives "null" for a JSON null, which is how an
                                        // area without plates is skipped; the value is then parsed
                                        // again from its string form.
                                        if (!areaInfo.getJSONObject(i).getString("plateInfo").equals("null")) {
                                            JSONArray plateInfo = new JSONArray(areaInfo.getJSONObject(i).getString("plateInfo"));
                                            for (int l = 0; l < plateInfo.length(); l++) {
                                                JSONObject plateTemp = plateInfo.getJSONObject(l);
                                                int temp = plateTemp.getInt("id");
                                                // Plate codeid joins the area and plate ids, so
                                                // plate 7 in area 5 gets "plate_5_7" with parentid
                                                // 5; negative plate ids also get null coordinates,
                                                // and the others use lng, lat, estateLng, estateLat.
                                                if (temp < 0)
                                                    areaSql.add(" select 'plate_" + areaInfoTemp.getString("id") + "_" + String.valueOf(plateTemp.getInt("id")) + "'," + plateTemp.getInt("id") + ",'plate'," + plateTemp.getString("seqNo") + ", '" + plateTemp.getString("plateName") + "'," + areaInfoTemp.getString("id") + ",null,null,null,null");
                                                else
                                                    areaSql.add(" select 'plate_" + areaInfoTemp.getString("id") + "_" + String.valueOf(plateTemp.getInt("id")) + "'," + plateTemp.getInt("id") + ",'plate'," + plateTemp.getString("seqNo") + ", '" + plateTemp.getString("plateName") + "'," + areaInfoTemp.getString("id") + "," + plateTemp.getString("lng") + "," + plateTemp.getString("lat") + "," + plateTemp.getString("estateLng") + "," + plateTemp.getString("estateLat"));
                                            }
                                        }
                                    }
                                    // Example: area 5 with isShop true and plates 7 and 8 yields
                                    // area_5, wd_5, plate_5_7 and plate_5_8, each inserted by its
                                    // own statement inside one transaction.
                                    if (areaSql.size() > 0) {
                                        SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), MODE_PRIVATE, null);
                                        db.beginTransaction();
                                        try {
                                            // Removes all three kinds of rows together, so a city
                                            // with fewer areas leaves none from the previous city
                                            // behind.
                                            db.execSQL(" delete from  areaplate where itype = 'area' or itype='plate' or itype='wd'");
                                            for (int j = 0; j < areaSql.size(); j++) {
                                                db.execSQL("INSERT INTO areaplate(codeid,id,itype,seqNo,name,parentid,lng,lat,childlng,childlat) " + areaSql.get(j));
                                            }
                                            db.setTransactionSuccessful();
                                        } catch (Exception e) {
                                            ToastUtils.showShort("接口返回异常");
                                        } finally {
                                            db.endTransaction();
                                        }
                                        db.close();
                                    }
                                }
                            } catch (JSONException e) {
                                if (flag)
                                    flag = false;
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        if (flag)
                            flag = false;
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * 更新词汇表
     *
     * @param http
     */
    public void DownParam(final HttpUtils http, final Context context, final String url) {
        // Replaces all of paramtable with code lists; data is an object whose keys each hold an
        // array of entries.
        if (getNetConnect(context)) {
            final String urlstring = AppUtils.checkurl(url);
            http.send(HttpRequest.HttpMethod.GET, urlstring, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    SharedPreferencesUtil.saveString(MainActivity.this, "DownParam", "Failure");
                    if (flag)
                        flag = false;
                }

                @Override
                public void onSuccess(ResponseInfo<String> json) {
                    SharedPreferencesUtil.saveString(MainActivity.this, "DownParam", "Success");
                    final String result = json.result;

                    try {
                        JSONTokener jsonTokener = new JSONTokener(result);
                        JSONObject ject = (JSONObject) jsonTokener.nextValue();// 将整个解析所有JSON
                        int results = ject.getInt("result");
                        if (results == 10000) {
                            String data = ject.getString("data");
                            try {
                                // 除了外层一个[]的话，层里面得解析{}
                                JSONObject jsonObject = (JSONObject) new JSONTokener(data).nextValue();
                                Iterator<String> it = jsonObject.keys();
                                List<String> sql = new ArrayList<>();
                                while (it.hasNext()) {// 遍历JSONObject
                                    String key = it.next();
                                    JSONArray list = (JSONArray) jsonObject.get(key);
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject tt = list.getJSONObject(i);
                                        String maxValues = tt.getString("maxValue");
                                        // Empty numeric fields become the SQL literal null instead
                                        // of an empty value, while text fields stay in quotes.
                                        maxValues = maxValues.equals("") ? "null" : maxValues;
                                        String minValues = tt.getString("minValue");
                                        minValues = minValues.equals("") ? "null" : minValues;
                                        String parentIds = tt.getString("parentId");
                                        parentIds = parentIds.equals("") ? "null" : parentIds;
                                        String ids = tt.getString("id");
                                        ids = ids.equals("") ? "null" : ids;
                                        // keyid is the key, the id and the index joined: key
                                        // "price", id "3", index 0 gives "price30". Ids alone can
                                        // repeat across keys.
                                        sql.add(" select " + maxValues + "," + minValues + "," + parentIds + ",'" + tt.getString("other") + "','" + tt.getString("codeType") + "','" + tt.getString("codeValue") + "','" + tt.getString("seqNo") + "'," + ids + ",'" + key + ids + String.valueOf(i) + "'");

                                    }
                                }

                                if (sql.size() > 0) {
                                    SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), MODE_PRIVATE, null);
                                    db.beginTransaction();
                                    try {
                                        // The delete covers every row, not only the keys in this
                                        // reply, so a reply missing a key drops that key's codes.
                                        db.execSQL(" delete from  paramtable");
                                        for (int j = 0; j < sql.size(); j++) {

                                            db.execSQL("INSERT INTO paramtable(maxValue ,minValue ,parentId ,other,codeType  ,codeValue ,seqNo,id,keyid) " + sql.get(j));
                                        }
                                        db.setTransactionSuccessful();
                                    } catch (Exception e) {
                                        ToastUtils.showShort("接口返回异常");
                                    } finally {
                                        db.endTransaction();
                                    }
                                    db.close();
                                }

                            } catch (JSONException e) {
                                if (flag)
                                    flag = false;
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        if (flag)
                            flag = false;
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 更新新的词汇表
     *
     * @param cityName
     */
    private void downNewParam(String cityName) {
        // Fetches code items for the city through Retrofit and adds them through the
        // greenDAO-style store created in initData. The RxUtils transformers set the threads and
        // map errors, and errors are ignored.
        ApiService apiService = RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);
        CodeItemPara codeItemPara = new CodeItemPara();
        codeItemPara.setCityName(cityName);
        apiService.getCodeItemV4(codeItemPara.getMapParams()).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new HttpResultCallBack<List<CodeItemBean>>() {
                    @Override
                    public void onResponse(List<CodeItemBean> codeItemBeans, int code) {
                        // Nothing is stored when the DAO store is not yet set or the list is null.
                        if (daoUtilsStore != null) {
                            CommonDaoUtils<CodeItemBean> codeItemBeanCommonDaoUtils = daoUtilsStore.getCodeItemBeanCommonDaoUtils();
                            if (null != codeItemBeans) {
                                codeItemBeanCommonDaoUtils.insertMulti(codeItemBeans);
                            }
                        }

                    }

                    @Override
                    public void onErr(String msg, int code) {

                    }
                });
    }


    /**
     * Runs on every return to the screen: crash-report user id, intent extras from notifications,
     * unread count, birthday check, then the tab is restored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        CrashReport.setUserId(UserInfoUtils.getCrashReportUserId());

        openChatFromNotification();


        jsonUtils.MessageUnread(this, SharedPreferencesUtil.getString(this, "USERID"));

        // 检查是否在生日
        birthDay();
        // Without a logged-in user the tab falls back to beforeIndex. If chat (2) was chosen while
        // logged out, index is 2 but beforeIndex may be 0; setChecked fires the tab listener for
        // tab 0, and index is then set to 0.
        if (UserInfoUtils.getUserId().isEmpty()) {
            ((RadioButton) main_radio.getChildAt(index)).setFocusable(false);
            ((RadioButton) main_radio.getChildAt(beforeIndex)).setChecked(true);
            index = beforeIndex;
        } else {
            // With a user, the current tab's fragment is attached again and made primary; the
            // adapter does not use the container in these two calls, which is why null can be
            // passed.
            Fragment f = (Fragment) fragmentStatePagerAdapter.instantiateItem(layout_content, index);
            fragmentStatePagerAdapter.setPrimaryItem(null, 0, f);
            fragmentStatePagerAdapter.finishUpdate(null);
            beforeIndex = index;
        }
        initBar();

    }

    /**
     * The check runs when the user was not kicked out and either no notice day is stored or the
     * stored notice day falls in an earlier year; checkBirthDay then compares month and day.
     */
    private void birthDay() {
        Boolean isKick = SharedPreferencesUtil.getBoolean(this, "isKick");
        String birthdayday = SharedPreferencesUtil.getString(this, "birthDayNoticeDay");
        if (!birthdayday.equals("")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = dateFormat.parse(birthdayday);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = Calendar.getInstance().get(Calendar.YEAR);
                if (year > calendar.get(Calendar.YEAR) && !isKick) {
                    checkBirthDay();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!isKick) {
                checkBirthDay();
            }
        }
    }

    /**
     * Starts an update check with the package name in the URL; UpdateManager gets a fixed download
     * folder and is unbound in onDestroy.
     */
    private void UpDateVesion() {
        String updatePath = IP.UpdatePath;
        String path = updatePath + MD5Utils.md5("ihkapp_web") + "&packagename=" + getPackageName();
        String url = AppUtils.checkurl(path);
        mUpdateManager = new UpdateManager(this, url, "/sdcard/ihkdata/");
        mUpdateManager.checkUpdate();
    }

    /**
     * 接受到的新的值 默认跳转到首页
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // An "index" extra from "1" to "5" selects tabs 0 to 4. Choosing "2" also posts an empty
        // collType event on RxBus for the news tabs. An intent without "index" replaces getIntent,
        // so the onResume that follows reads its extras in openChatFromNotification.
        super.onNewIntent(intent);
        if (intent.hasExtra("index")) {
            String index = intent.getStringExtra("index");
            if ("1".equals(index)) {
                main_radio.check(R.id.rb_function);
            } else if ("2".equals(index)) {
                main_radio.check(R.id.rb_map);
                EventNewsChannelsColumn eventNewsChannelsColumn = new EventNewsChannelsColumn();
                eventNewsChannelsColumn.setCollType("");
                RxBus.getDefault().post(eventNewsChannelsColumn);
            } else if ("3".equals(index)) {
                main_radio.check(R.id.rb_weichat);
            } else if ("4".equals(index)) {
                main_radio.check(R.id.rb_collection);
            } else if ("5".equals(index)) {
                main_radio.check(R.id.rb_setting);
            }
        } else {
            setIntent(intent);
        }

    }

    /**
     * Each check calls main_radio.check, so when several extras are present the last one wins, and
     * a homePage extra overrides the other two.
     */
    private void openChatFromNotification() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("openChatFromNotification") != null) {
                main_radio.check(R.id.rb_weichat);
            }

            if (getIntent().getStringExtra("isOnline") != null) {
                main_radio.check(R.id.rb_setting);
            }

            //首页信息查询完成后，跳转到对应fragment
            if (getIntent().hasExtra("homePage")) {
                // homePage 0 to 4 maps to the tabs in adapter order; any other value leaves the
                // tab unchanged.
                int homePage = getIntent().getIntExtra("homePage", 0);
                switch (homePage) {
                    case 0:
                        main_radio.check(R.id.rb_function);
                        break;
                    case 1:
                        main_radio.check(R.id.rb_map);
                        break;
                    case 2:
                        main_radio.check(R.id.rb_weichat);
                        break;
                    case 3:
                        main_radio.check(R.id.rb_collection);
                        break;
                    case 4:
                        main_radio.check(R.id.rb_setting);
                        break;
                }
            }
            // Clearing the intent makes these extras act only once; later getIntent calls return
            // null until onNewIntent sets another intent.
            setIntent(null);
        }
    }

    private void initInvite() {
        // Cached invite data is shown at once; otherwise an observer waits for the result and a
        // fetch is started, and this observer is never removed here.
        if (InviteAwardObserverManager.getInstance().getInviteAwardInfo() != null) {
            dealInviteInfo(InviteAwardObserverManager.getInstance().getInviteAwardInfo());
        } else {
            InviteAwardObserverManager.getInstance().addObserver(new InviteAwardObserver() {
                @Override
                public void onGetInviteAwardResult(InviteAwardInfo resultInfo) {
                    dealInviteInfo(resultInfo);
                }
            });
            new InviteCustomerManager().getInviteInfo();
        }
    }

    private void dealInviteInfo(InviteAwardInfo resultInfo) {
        InviteAwardManager.getInstance().showInviteAwardInfo(MainActivity.this, resultInfo);
    }

    /**
     * ChatNumUtils gets the red-dot TextView that initData looks up and keeps it up to date;
     * chatNumUtils is unregistered in onDestroy.
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        chatNumUtils = new ChatNumUtils(this, doc);
        chatNumUtils.checkUnReadCount();
    }

    @Override
    public void initData() {
        super.initData();
        daoUtilsStore = DaoUtilsStore.getInstance();
        httpUtils = new HttpUtils();
        // This HttpUtils is the one handed to the one-time DownCity call below.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
        layout_content = (FrameLayout) findViewById(R.id.layout_content);
        main_radio = (RadioGroup) findViewById(R.id.main_radio);
        rb_function = (RadioButton) findViewById(R.id.rb_function);
        rb_map = (RadioButton) findViewById(R.id.rb_map);
        rb_weichat = (RadioButton) findViewById(R.id.rb_weichat);
        rb_collection = (RadioButton) findViewById(R.id.rb_collection);
        rb_setting = (RadioButton) findViewById(R.id.rb_setting);
        rb_map = (RadioButton) findViewById(R.id.rb_map);
        doc = (TextView) findViewById(R.id.main_doc);
        main_frame_push = (RelativeLayout) findViewById(R.id.main_frame_push);
        rv_index = (ToppingView) findViewById(R.id.rv_index);
        rv_index.setVisibility(View.VISIBLE);
        int width = ScreenUtils.getScreenWidth(this);
        // The red dot sits at half the screen width, 540 px on a 1080 px screen, and 4 dp from the
        // top.
        doc.setX(width * 5 / 10);//小红点的位置
        doc.setY(DensityUtil.dip2px(this, 4));
        //返回顶部 箭头位置
        rv_index.setX((width / 5 - DensityUtil.dip2px(35)) / 2);
        dao = new MainDao(this);

        // On the home tab the arrow takes the place of the home button; stopAnimation swaps them
        // back when another tab is chosen.
        rb_function.setVisibility(View.INVISIBLE);

        rv_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the home list to the top only while the arrow is in its up state.
                if (rv_index.isUp()) {
                    homeFragment.scrollTo();
                }
            }
        });

        // Index 1 of getCompoundDrawables is the top drawable, so each of these buttons needs an
        // AnimationDrawable as its top drawable or the cast fails.
        animationNews = (AnimationDrawable) rb_map.getCompoundDrawables()[1];
        animationChat = (AnimationDrawable) rb_weichat.getCompoundDrawables()[1];
        animationColl = (AnimationDrawable) rb_collection.getCompoundDrawables()[1];
        animationMy = (AnimationDrawable) rb_setting.getCompoundDrawables()[1];
        // Tabs 2 and 3 need a login: when no user is logged in, index is updated but beforeIndex
        // is not, the login screen opens, and the early return skips attaching a fragment. Tab 4
        // shows a prompt when logged out but still shows its fragment.
        main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_function:
                        stopAnimation();
                        // The arrow's start animation runs only when coming from another tab.
                        if (index != 0) {
                            rv_index.onViewStart();
                        }
                        index = 0;
                        beforeIndex = 0;
                        rb_function.setVisibility(View.INVISIBLE);
                        rv_index.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_map:
                        index = 1;
                        beforeIndex = 1;
                        stopAnimation();
                        animationNews.start();
                        break;
                    case R.id.rb_weichat:
                        // Reselecting the same tab does not restart its icon animation.
                        if (index != 2) {
                            stopAnimation();
                            animationChat.start();
                        }
                        index = 2;
                        if (UserInfoUtils.getUserId().isEmpty()) {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, LoginActivity_third.class);
                            intent.putExtra("from", MyApplication.no_refresh);
                            intent.putExtra(JiGunagTools.JIGUANG_TAG, JiGuangLoginEnum.MESSAGE.getKey());
                            intent.putExtra("class", MainActivity.class);
                            startActivity(intent);
                            return;
                        } else {
                            beforeIndex = 2;
                        }
                        break;
                    case R.id.rb_collection:
                        if (index != 3) {
                            stopAnimation();
                            animationColl.start();
                        }
                        index = 3;
                        if (UserInfoUtils.getUserId().isEmpty()) {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, LoginActivity_third.class);
                            intent.putExtra(JiGunagTools.JIGUANG_TAG, JiGuangLoginEnum.COLLECT.getKey());
                            intent.putExtra("from", MyApplication.no_refresh);
                            intent.putExtra("class", MainActivity.class);
                            startActivity(intent);
                            return;
                        } else {
                            beforeIndex = 3;
                        }
                        break;
                    case R.id.rb_setting:
                        index = 4;
                        beforeIndex = 4;
                        stopAnimation();
                        animationMy.start();
                        if (!AppUtils.isLogin()) {
                            new JiGunagTools(MainActivity.this).DialogBaodian("", "my");
                        }
                        break;
                }
                LastMsgCenterUtil.getInstance().updateMsg();
                // Drives the pager adapter without a ViewPager: instantiateItem adds or reattaches
                // the fragment for index, setPrimaryItem marks it as the visible one, and
                // finishUpdate commits the pending transaction. Fragments added earlier stay added
                // unless destroyItem removes them, as the login broadcast does for position 4.
                Fragment f = (Fragment) fragmentStatePagerAdapter.instantiateItem(layout_content, index);
                fragmentStatePagerAdapter.setPrimaryItem(layout_content, 0, f);
                fragmentStatePagerAdapter.finishUpdate(layout_content);
            }
        });

        // Checking the home button fires the listener, so getItem(0) creates homeFragment before
        // the broadcasts at the end of this method need it.
        main_radio.check(R.id.rb_function);
        // 一次性更新城市列表
        if (SharedPreferencesUtil.getBoolean("getCity5.0", false) == false) {
            DownCity(httpUtils, this, IP.SELECT_CITY + MD5Utils.md5("ihkapp_web"));
            SharedPreferencesUtil.saveBoolean("getCity5.0", true);
        }
        // 记录网络变化
        String userId = SharedPreferencesUtil.getString(this, "USERID");
        // An empty or missing user id is reported as "0".
        if (userId != null && !userId.equals("")) {
            jsonUtils.RequestNetwork(this, userId);
        } else {
            jsonUtils.RequestNetwork(this, "0");
        }
        SharedPreferencesUtil.saveBoolean(this, "entryinfo", false);

        MainActivityActionObserverManager.getInstance().addObserver(this);

        // Handles an app-open request carried by the intent that started this activity.
        if (getIntent().hasExtra("appOpenParam")) {
            if (getIntent().getSerializableExtra("appOpenParam") != null) {
                AppOpenUtil.checkAppOpenParam(this, (AppOpenParam) getIntent().getSerializableExtra("appOpenParam"));
            }
        }

        AppOpenObserverManager.getInstance().addObserver(this);

        initInvite();

        //添加不占用布局的状态栏
        setSetSateBar(false);
        //设置透明度
        StatusNavUtils.setStatusBarColor(this, 0);

        //刷新定位、弹出框界面
        if ("Success".equals(SharedPreferencesUtil.getString("getusageinfo"))
                && "Success".equals(SharedPreferencesUtil.getString("DownCity"))
                && "Success".equals(SharedPreferencesUtil.getString("DownRegion"))
                && "Success".equals(SharedPreferencesUtil.getString("DownParam"))) {
            sendBroadcast(new Intent(setTvCity));
        } else {
            sendBroadcast(new Intent(Location));
        }

    }

    /**
     * Positions 0 to 4 are home, news channels, chat list, collection and mine. Home and mine are
     * rebuilt on every getItem call and the new instances are kept in fields, while news and chat
     * reuse their single instances.
     */
    FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    homeFragment = new HomeFragment();
                    fragment = homeFragment;
                    break;
                case 1:
                    fragment = newsChannelsFragment;
                    break;
                case 2:
                    fragment = chatListFragment;
                    break;
                case 3:
                    fragment = new CollectionFragment();
                    break;
                case 4:
                    myFragment = new MyFragment();
                    fragment = myFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tabs; the switch in getItem has exactly five cases.
            return 5;
        }
    };

    /**
     * 关闭所有下标动画
     */
    private void stopAnimation() {
        // Stops every tab animation and shows frame 0, so an unselected icon never stays on a
        // middle frame; it also hides the arrow and brings back the home button, which the home
        // case then reverses.
        animationMy.stop();
        animationNews.stop();
        animationChat.stop();
        animationColl.stop();
        //默认显示第一张图.这样可以显示被选中的图片
        animationMy.selectDrawable(0);
        animationNews.selectDrawable(0);
        animationChat.selectDrawable(0);
        animationColl.selectDrawable(0);
        rv_index.setVisibility(View.GONE);
        rb_function.setVisibility(View.VISIBLE);
    }


    //判断网络是否可用
    public static boolean getNetConnect(final Context context) {
        // Returns whatever isNetworkAvailable returns.
        if (isNetworkAvailable(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when any network reported by ConnectivityManager is in the CONNECTED state; a null
     * manager or a null list gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 有定位权限时开始定位，否则使用默认城市
     */
    public void initLocation() {
        // From API 23 the fine location permission is checked at runtime, and without it the
        // default city is used. With it, the listener turns each fix into a fristLocation message
        // that the handler passes to checkHasCity. Locating starts only while
        // MyApplication.Location is false.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int hasLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                userCityData();
            } else {
//权限回调
                mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
                    @Override
                    public void ReceiveLocation(BDLocation bdLocation) {
                        Message message = new Message();
                        message.what = fristLocation;
                        message.obj = bdLocation;
                        handler.sendMessage(message);
                    }
                });
                if (MyApplication.Location == false)//Location = false说明未启动定位
                    mapUtils.FristLocationStrat();
            }
        } else {
//权限回调
            mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
                @Override
                public void ReceiveLocation(BDLocation bdLocation) {
                    Message message = new Message();
                    message.what = fristLocation;
                    message.obj = bdLocation;
                    handler.sendMessage(message);
                }
            });
            if (MyApplication.Location == false)//Location = false说明未启动定位
                mapUtils.FristLocationStrat();
        }


    }

    /**
     * 请求注册接口，返回空串
     *
     * @param context
     */
    public static String registerPhone(final Context context, String path, final String tag) {

        // Always returns "" at once, because the request finishes later in its callback. Only an
        // empty tag does any work: failure shows a toast, and success copies the returned id into
        // chat rows with an empty or null wxno and saves it as USERID.
        if (AppUtils.isNetworkAvailable(context)) {
            HttpUtils http = new HttpUtils();
            final String url = AppUtils.checkurl(path);
            http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    if (tag.equals("")) {
                        ToastUtils.showShort("网络异常，请稍后重试...");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> json) {
                    String result = json.result;
                    if (tag.equals("")) {
                        // indexOf greater than 0 means "result" appears after the first character,
                        // so a body that starts with it is skipped.
                        if (result.indexOf("result") > 0) {
                            try {
                                JSONObject t = (JSONObject) new JSONTokener(result).nextValue();
                                JSONObject data = (JSONObject) new JSONTokener(t.get("data").toString()).nextValue();
                                if (!data.getString("id").equals("")) {
                                    SQLiteDatabase db = context.openOrCreateDatabase(context.getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                    db.beginTransaction();
                                    try {
                                        db.execSQL("update chatperson set wxno='" + data.getString("id") + "' where wxno='' or  wxno is null");
                                        db.setTransactionSuccessful();
                                        SharedPreferencesUtil.saveString(context, "USERID", data.getString("id"));
                                    } finally {
                                        db.endTransaction();
                                        // userID_flag is cleared in finally, so it ends false
                                        // whether or not the update is committed.
                                        MyApplication.userID_flag = false;
                                    }
                                    db.close();
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        if (tag.equals("isLogin")) {
                        }
                    }
                }
            });
        }
        return "";
    }

    /**
     * Returns the first non-loopback address found, IPv4 or IPv6 in whatever order the interfaces
     * are listed, or null when there is none or the list cannot be read.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        Dialog();
    }

    public void Dialog() {

        // The dialog is shown before its window is sized and given content; the width is the
        // screen width minus 100 dp, 780 px on a 1080 px screen at density 3.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        window.setLayout(width - DensityUtil.dip2px(100), ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置显示视图
        View view = View.inflate(this, R.layout.dialog_truefalse, null);

        StringBuilder hintmess = new StringBuilder();
        hintmess.append("你确定要退出吗？");
        ((TextView) view.findViewById(R.id.textview_msg)).setText(hintmess.toString());
        window.setContentView(view);
        ((TextView) window.findViewById(R.id.textview_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going to the home screen first and then killing the process ends the app, not
                // just this activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        ((TextView) window.findViewById(R.id.textview_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatNumUtils.unregister();
        unregisterReceiver(mMessageReceiver);
        mUpdateManager.UnbindService();
        AppOpenObserverManager.getInstance().removeObserver(this);
        MainActivityActionObserverManager.getInstance().removeObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Kept across showDialog calls so one notification dialog is reused; the views are rebound
     * only when the dialog is not showing.
     */
    TextView tv_notification_msg_title, tv_notification_msg_content;
    AlertDialog dlg = null;

    TextView ok, cancel;

    /**
     * Parses the push JSON, where every field except category is optional. A missing category
     * throws and is caught, leaving category and the later fields empty while msg and MESSAGE keep
     * their values.
     */
    public void showDialog(final Context context, String json) {
        String type = "";
        String category = "";
        String msg = "";
        String MESSAGE = "";
        String toType = "";
        String objId = "";
        String toUrl = "";
        String wdUserId = "", houseId = "";
        try {
            JSONObject jsonObject = (JSONObject) new JSONTokener(json).nextValue();
            msg = jsonObject.has("msg") ? jsonObject.getString("msg") : "";
            MESSAGE = jsonObject.has("MESSAGE") ? jsonObject.getString("MESSAGE") : "";
            category = jsonObject.getString("category");
            type = jsonObject.has("type") ? jsonObject.getString("type") : "";
            toUrl = jsonObject.has("toUrl") ? jsonObject.getString("toUrl") : "";
            objId = jsonObject.has("objId") ? jsonObject.getString("objId") : "";
            toType = jsonObject.has("toType") ? jsonObject.getString("toType") : "";
            wdUserId = jsonObject.has("wdUserId") ? jsonObject.getString("wdUserId") : "";
            houseId = jsonObject.has("houseId") ? jsonObject.getString("houseId") : "";
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {

            // The dialog keeps the context of its first call; later calls reuse it even if another
            // context is passed.
            if (dlg == null) {
                dlg = new AlertDialog.Builder(context).create();
                dlg.setCanceledOnTouchOutside(false);
            }
            // When the dialog is already showing, no new view is inflated and the texts below
            // update the one on screen.
            if (!dlg.isShowing()) {
                Window window = dlg.getWindow();
                dlg.show();
                View view = View.inflate(context, R.layout.layout_notification_dialog, null);
                tv_notification_msg_title = view.findViewById(R.id.tv_notification_msg_title);
                tv_notification_msg_content = view.findViewById(R.id.tv_notification_msg_content);
//                设置屏幕比例
                WindowManager.LayoutParams params = window.getAttributes();
                // The dialog takes 80% of the screen width, 864 px on a 1080 px screen.
                params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
                window.setAttributes(params);
                window.setContentView(view);
                ok = view.findViewById(R.id.tv_notification_msg_confirm);
                cancel = view.findViewById(R.id.tv_notification_msg_cancel);
            }
            if (!msg.isEmpty()) {
                tv_notification_msg_title.setText(msg);
            } else {
                tv_notification_msg_title.setVisibility(View.GONE);
            }
            if (!MESSAGE.isEmpty()) {
                tv_notification_msg_content.setText(MESSAGE);
            }

            // For these three categories, the title is shown in the dark title color and the
            // buttons get matching labels; for HTXQ, the body text is also cleared.
            if (category.equals("HTXQ")) {
                tv_notification_msg_title.setTextColor(ContextCompat.getColor(context, R.color.title_black_bg));
                ok.setText("前往签署");
                cancel.setText("暂不签署");
                tv_notification_msg_content.setText("");

            } else if (category.equals("CASE_AL_PAY_C")) {
                tv_notification_msg_title.setTextColor(ContextCompat.getColor(context, R.color.title_black_bg));
                ok.setText("前往支付记录");
                cancel.setText("关闭");
            } else if (category.equals("ELE_CONTRACT_PAY_C")) {
                tv_notification_msg_title.setTextColor(ContextCompat.getColor(context, R.color.title_black_bg));
                ok.setText("前往支付");
                cancel.setText("暂不支付");
            }


            // Copies into finals so the click listeners can capture this call's values.
            final String tempType = category;
            final String tempUrl = toUrl;
            final String tempId = objId;
            final String tempHouseType = toType;
            final String tempWdUserId = wdUserId;
            final String tempHouseId = houseId;
            final String tempNewType = type;

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The three contract categories jump using the category, and the two
                    // CommonType types jump using type; every other case also jumps using the
                    // category.
                    if (tempType.equals("HTXQ") || tempType.equals("ELE_CONTRACT_PAY_C") || tempType.equals("ELE_REAL_NAME_C")) {
                        MyCallBack.newInstance(context).jumpTZ(tempType, tempUrl, tempId, tempHouseType, "", tempWdUserId, tempHouseId);
                    } else if (tempNewType.equals(CommonType.aihfzxxqytz) || tempNewType.equals(CommonType.aihfspxqytz)) {
                        MyCallBack.newInstance(context).jumpTZ(tempNewType, tempUrl, tempId, tempHouseType, "", tempWdUserId, tempHouseId);
                    } else {
                        MyCallBack.newInstance(context).jumpTZ(tempType, tempUrl, tempId, tempHouseType, "", tempWdUserId, tempHouseId);
                    }
                    dlg.cancel();
                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                    // After closing, the message center is refreshed only when the chat tab is
                    // selected.
                    if (main_radio.getCheckedRadioButtonId() == R.id.rb_weichat) {
                        LastMsgCenterUtil.getInstance().updateMsg();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("回调去刷新首页requestCode：" + requestCode + ":resultCode:" + resultCode);
        // A result from request MyApplication.LOCATION or 101 with code 1 or RESULT_OK sends the
        // login broadcast, which rebuilds MyFragment and checks unread counts and birthday again.
        if ((requestCode == MyApplication.LOCATION || requestCode == 101) && (resultCode == 1 || resultCode == RESULT_OK)) {//搜索返回
            sendBroadcast(new Intent(lOGIN_ACTION));//传BroadCast
        }
    }


}
