/*
 * Builds a home screen that stacks several content modules inside a pull-to-refresh scroll view,
 * fills them from a home-index request, and falls back to a cached response when the request fails
 * or the device is offline. initView inflates the layout, creates every module and registers a
 * broadcast receiver. initData then sets up the shared HttpUtils and Gson, resolves the selected
 * city through setCity, and starts the first loads. A city change, whether from the receiver or
 * from the confirm dialog in hint, runs through ChangeCityDate to DownRegion, which chains into
 * DownParam; both rewrite SQLite tables and end with a map-refresh broadcast. The methods share
 * httpUtils, gson, loadingDialog, lastCity and flag, so initView must run before initData, and
 * initData before any request that parses with gson.
 */
package com.brarinor.znzf.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.IntTypeAdapter;
import com.brarinor.znzf.base.BaseFragment;
import com.brarinor.znzf.bean.ConfirmPromptBean;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.dao.FristDao;
import com.brarinor.znzf.module.BottomModule;
import com.brarinor.znzf.module.HouseModule;
import com.brarinor.znzf.module.fristIndex1module.AdModule1;
import com.brarinor.znzf.module.fristIndex1module.NewsModule1;
import com.brarinor.znzf.module.fristIndex1module.ProfessionalLookHouseModule1;
import com.brarinor.znzf.module.fristIndex1module.SearchModule1;
import com.brarinor.znzf.module.fristIndex1module.ToolsHouseModule1;
import com.brarinor.znzf.module.fristIndex1module.TopModule1;
import com.brarinor.znzf.module.fristIndex1module.TopModule2;
import com.brarinor.znzf.module.fristIndex1module.TopModuleLabel;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatRecordUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.view.Activity_Icon;
import com.brarinor.znzf.view.Mydialog;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.PtrClassicRefreshLayout;
import com.brarinor.znzf.view.RefreshHeaderView1;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment that also receives pull-distance callbacks from its own RefreshHeaderView1, which is
 * passed this instance in initView.
 */
@Deprecated
public class FirstIndexFragment1 extends BaseFragment implements RefreshHeaderView1.OnScrollListener{

    /**
     * One client serves every request in this class; initData creates it with an SSL socket
     * factory, and DownCity, DownRegion, DownParam and getusageinfo recreate a plain one only if
     * they run first.
     */
    private HttpUtils httpUtils;

    /**
     * Created at the start of initView; setCity, hint, ChangeCityDate's callees and DownCity all
     * read city ids and coordinates through it, so none of them may run before initView.
     */
    private FristDao dao;
    /**
     * Holds the rows from dao.find_city(); loaded in initData before setCity and replaced after
     * DownCity commits fresh city rows.
     */
    private List<String> list_city;

    @ViewInject(R.id.activity_icon_rl)
    private Activity_Icon activity_icon_rl;

    @ViewInject(R.id.layout_container_first)
    private LinearLayout layout_container_first;

    @ViewInject(R.id.layout_container_second)
    private LinearLayout layout_container_second;

    @ViewInject(R.id.layout_search)
    private LinearLayout layout_search;

    @ViewInject(R.id.layout_search_top)
    private RelativeLayout layout_search_top;

    /**
     * Pixel height of the head container, kept in step with its layout height: 220dp after
     * initView, then 180dp or 220dp depending on the last data passed to setModule.
     */
    private int mHeight;

    /**
     * A single slot shared by loadingDialog_show, DownRegion and DownParam; each of these
     * dismisses or overwrites what is there, so only the most recently created dialog is reachable
     * through this field.
     */
    private Dialog loadingDialog;
    /**
     * Counter bumped on each DownRegion call; a success callback compares its captured value with
     * this field so only the newest region response is written to the database.
     */
    private int regionRequest;

    /**
     * Each module supplies a convertView that initView adds to a container; setModule later hands
     * each one its slice of the home-index data.
     */
    private HouseModule recommendModule;
    private BottomModule serviceModule;
    private ToolsHouseModule1 toolsHouseModule1;
    private NewsModule1 headLinesModule;
    private AdModule1 adModule;
    private SearchModule1 searchModule;
    private TopModule1 tabModule1;
    private TopModule2 tabModule2;
    private TopModuleLabel topModuleLabel;
    private ProfessionalLookHouseModule1 professionalLookHouseModule1;

    @ViewInject(R.id.ptr_frame)
    private PtrClassicRefreshLayout mFrame;

    @ViewInject(R.id.scrollView_container)
    private ScrollView mScrollView;

    /**
     * Built in initData with IntTypeAdapter registered for both int and Integer; initFailData, the
     * home-index callback and fetch parse with it, so they depend on initData having run.
     */
    private Gson gson;
    /**
     * Same value as Android's Activity.RESULT_OK; onActivityResult accepts this or 1 as a
     * successful result.
     */
    public static final int RESULT_OK = -1;
    private final String TAG = "FirstIndexFragment";
    private final int DownLoad = 1;

    private MessageReceiver mMessageReceiver;
    /**
     * Gates the "加载失败！" toast in the download methods: the first failure shows it and sets this to
     * false, so later failures stay silent for the life of the fragment.
     */
    private Boolean flag = true;//判断是否有网络吐司
    public static String wdpic="";
    public static String curadr="";
    /**
     * City whose data is currently on screen; the receiver compares an incoming city with it to
     * skip a reload for the same city, and ChangeCityDate and setCity keep it up to date.
     */
    private String lastCity="广州";
    public static String fangpan = "";

    public FirstIndexFragment1() {
        super();
    }

    /**
     * Listens for the "FristFragment" and login actions; registration happens once from initView
     * and is undone in onDestroy, so the two calls must stay paired.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordering for ordered broadcasts; normal broadcasts reach every
        // receiver regardless.
        filter.setPriority(1000);
        filter.addAction("FristFragment");
        filter.addAction("com.brarinor.znzf.Login");
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Called by the refresh header while it is pulled; the offsets are read but not kept, and only
     * the status byte is logged.
     */
    @Override
    public void OnScrollListener(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        frame.getOffsetToRefresh();
        ptrIndicator.getCurrentPosY();
        ptrIndicator.getLastPosY();
        LogUtils.i("高度status：：" + status);
    }

    /**
     * Dispatches on the intent action and, for "FristFragment", on its "action" string extra; only
     * "city" and the login action lead to any work.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtils.i("首页回调广播：" + intent.getAction());
            // The network-state values "NoNetWork" and "NetWork" are accepted but have empty
            // branches.
            if (intent.getAction().equals("FristFragment")) {
                if (intent.getStringExtra("action").equals("NoNetWork")) {// 无网络

                } else if (intent.getStringExtra("action").equals("NetWork")) {// 有网络

                } else if (intent.getStringExtra("action").equals("city")) {
                    String result = intent.getStringExtra("result");
                    // Reloads only when the broadcast city differs from the one shown. The search
                    // module is updated first because ChangeCityDate reads the new city back from
                    // searchModule.getCity() when building the region URL.
                    if (!lastCity.equals(result)) { //如果城市有切换
                        searchModule.setCity(result);
                        ChangeCityDate();
                    }
                }
            } else if (intent.getAction().equals("com.brarinor.znzf.Login")) {
                // A non-null action makes getDateFromServer refresh just the
                // professional-look-house module instead of rebuilding every module.
                getDateFromServer("Refresh");//登陆完成或者注销完成刷新首页
            }
        }
    }

    /**
     * Restores the page from the last accepted home-index response stored under "indexInfo". Only
     * a parsed bean whose result is "10000" is shown; a bad result or a parse exception produces
     * the offline toast instead, and a missing cache does nothing.
     */
    private void initFailData() {
        if (SharedPreferencesUtil.getString(getActivity(), "indexInfo") != null) {//用首页返回的缓存
            try {
                FirstIndexFragmentBean bean = gson.fromJson(SharedPreferencesUtil.getString(getActivity(), "indexInfo"), FirstIndexFragmentBean.class);
                if (bean != null && "10000".equals(bean.getResult())) {
                    setModule(bean.getData());
                } else {
                    Toast.makeText(getActivity(), "当前无网络", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "当前无网络", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public View initView() {
        dao = new FristDao(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_first_index1, null);
        // Every @ViewInject field is null until this injection runs, so no view field may be
        // touched above this line.
        ViewUtils.inject(this, view);
        // The head container starts at 220dp tall and full screen width; setModule may later
        // shrink it to 180dp.
        LinearLayout.LayoutParams headLayout1 = (LinearLayout.LayoutParams) layout_container_first.getLayoutParams();
        headLayout1.height = DensityUtil.dip2px(getActivity(), 220);
        mHeight = DensityUtil.dip2px(getActivity(), 220);
        headLayout1.width = ScreenUtil.getScreenWidth(getActivity());
        layout_container_first.setLayoutParams(headLayout1);

        // The search module's view starts inside layout_search; the scroll listener below moves it
        // between layout_search and layout_search_top.
        searchModule = new SearchModule1(getActivity());
        layout_search.addView(searchModule.getConvertView());

        topModuleLabel = new TopModuleLabel(getActivity());
        layout_container_first.addView(topModuleLabel.getConvertView());

        tabModule2 = new TopModule2(getActivity());
        layout_container_first.addView(tabModule2.getConvertView());

        tabModule1 = new TopModule1(getActivity());
        layout_container_second.addView(tabModule1.getConvertView());

        headLinesModule = new NewsModule1(getActivity());
        // One params object with a 10dp top margin is shared by the headlines, service and
        // recommend modules, so changing it changes the spacing of all three.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(getActivity(), 10);
        layout_container_second.addView(headLinesModule.getConvertView(), params);

        adModule = new AdModule1(getActivity());
        layout_container_second.addView(adModule.getConvertView());

        professionalLookHouseModule1 = new ProfessionalLookHouseModule1(getActivity(),getChildFragmentManager());
        layout_container_second.addView(professionalLookHouseModule1.getConvertView());

        toolsHouseModule1 = new ToolsHouseModule1(getActivity());
        layout_container_second.addView(toolsHouseModule1.getConvertView());

        serviceModule = new BottomModule(getActivity());
        layout_container_second.addView(serviceModule.getConvertView(), params);

        recommendModule = new HouseModule(getActivity());
        layout_container_second.addView(recommendModule.getConvertView(), params);

        // Registered here rather than in initData so the receiver exists as soon as the view does;
        // onDestroy unregisters it.
        registerMessageReceiver();// 注册广播类及广播过滤器

        //---------------------------------------------------
        mFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when mScrollView can no longer scroll up, i.e. it is at
                // the top; the scroll view is passed instead of the content view given to this
                // callback.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After a 100 ms delay the full module set is reloaded (null action) and the
                // yearly prompt is fetched; the getDateFromServer callbacks call refreshComplete
                // to close the header.
                mFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDateFromServer(null);
                        fetch();
                    }
                }, 100);
            }
        });
        RefreshHeaderView1 header = new RefreshHeaderView1(getContext(), this);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtil.dip2px(getActivity(), 15), 0, DensityUtil.dip2px(getActivity(), 10));
        // The header stays for at least 1000 ms once refreshing. Pull resistance is 1.7, refresh
        // triggers at 1.2 times the header height, and setPullToRefresh(false) makes it fire on
        // release rather than while dragging. The header is kept during the refresh, and
        // horizontal drags do not start a pull.
        mFrame.setLoadingMinTime(1000);
        mFrame.setHeaderView(header);
        mFrame.addPtrUIHandler(header);
        mFrame.setResistance(1.7f);
        mFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mFrame.setDurationToClose(200);
        mFrame.setDurationToCloseHeader(1000);
        mFrame.setPullToRefresh(false);
        mFrame.setKeepHeaderWhenRefresh(true);
        mFrame.disableWhenHorizontalMove(true);

        // Applies the status-bar padding to the container that holds the search bar at start.
        setTitleBarStyle(layout_search);
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.i("滚动：：" + scrollY);
                LogUtils.i("滚动：111：" + mScrollView.getHeight());
                // At any scroll offset above 0 the search view moves into the pinned
                // layout_search_top; at 0 it returns. It is always removed from its current parent
                // before being added, because a view with a parent cannot be added to another.
                if (scrollY > 0) {
                    layout_search.removeView(searchModule.getConvertView());
                    layout_search_top.removeAllViews();
                    layout_search_top.addView(searchModule.getConvertView());
                    layout_search_top.setVisibility(View.VISIBLE);
                    // The status-bar padding follows the search view to whichever container now
                    // holds it.
                    setTitleBarStyle(layout_search_top);
                } else {
                    layout_search_top.removeView(searchModule.getConvertView());
                    layout_search_top.setVisibility(View.GONE);
                    layout_search.removeAllViews();
                    layout_search.addView(searchModule.getConvertView());
                    setTitleBarStyle(layout_search);
                }
            }
        });
        //---------------------------------------------------
        return view;
    }

    /**
     * On KitKat and later, top padding equals the status bar height so the bar content sits below
     * a translucent status bar, with 10dp at the bottom; older versions keep the existing padding.
     * The parameter shadows the field of the same name.
     */
    protected void setTitleBarStyle(View layout_search) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            layout_search.setPadding(0, getStatusBarHeight(getActivity()), 0, DensityUtil.dip2px(10));//设置独占栏的大小
        }
    }

    /**
     * Looks up the system dimen resource "status_bar_height"; getIdentifier yields 0 when it is
     * absent, and the method then returns 0.
     */
    public int getStatusBarHeight(Context contex) {
        int height = 0;
        int resourceId = contex.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = contex.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Sets up the HTTP client and Gson, registers the device for push, resolves the city, starts
     * the home and yearly-prompt loads, records connectivity, starts the download poller and
     * checks unread chats.
     */
    @Override
    public void initData() {
        httpUtils = new HttpUtils();
        // The SSL factory is set on the shared client, so every later request through httpUtils
        // uses it.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getContext()));
        gson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter()).registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
        String JpushRegId = JPushInterface.getRegistrationID(getActivity());
        LogUtils.i("极光id" + JpushRegId);
        String lng = SharedPreferencesUtil.getString(getActivity(), "USER_USERSLNG");
        String lat = SharedPreferencesUtil.getString(getActivity(), "USER_USERSLAT");
        // Push registration runs only with a non-empty registration id. It sends the stored
        // lng/lat, the token and the app version; for a logged-in user a second call with the
        // "isLogin" tag follows. Because that call is nested here, it is skipped when there is no
        // registration id.
        if (!JpushRegId.equals("")) {
            LogUtils.i("注册极光ID::" + IP.REGISTER_JPUSH + MD5Utils.md5("ihkapp_web") + "&appType=android&lng=" + lng + "&lat=" + lat + "&pushToken=" + JpushRegId + "&versionNo=" + AppUtils.getVersionCode(getActivity()));
            MainActivity.registerPhone(getActivity(), IP.REGISTER_JPUSH + MD5Utils.md5("ihkapp_web") + "&appType=android&lng=" + lng + "&lat=" + lat + "&pushToken=" + JpushRegId + "&versionNo=" + AppUtils.getVersionCode(getActivity()), "");
            //-------------------------------------------------------------------------------------------
            String userid1 = SharedPreferencesUtil.getString(getActivity(), "USERID");//判断是否已经登录
            if (userid1 != null && !userid1.equals("")) {//从置业端获取推荐的盘源
                String Url2 = IP.getPutPropertyFromZY + MD5Utils.md5("ihkapp_web") + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID") + "&encrypt=" + SharedPreferencesUtil.getString(getActivity(), "ENCRYPT");
                LogUtils.i("从置业端获取盘源::" + IP.getPutPropertyFromZY + MD5Utils.md5("ihkapp_web") + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID"), "isLogin");
                MainActivity.registerPhone(getActivity(), Url2, "isLogin");
            }
        }
        // The city list must be loaded before setCity, which decides between located and last-used
        // city through the same dao.
        list_city = dao.find_city();
        setCity();
        fetch();
        // A null action makes the callback call setModule, filling every module rather than only
        // one.
        getDateFromServer(null);
        // "downInfo" stores whether the network was available at start-up.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            SharedPreferencesUtil.saveBoolean(getActivity(), "downInfo", true);
        } else {
            SharedPreferencesUtil.saveBoolean(getActivity(), "downInfo", false);
        }
        checkDownload();

        //获取未读聊天
        String userid = SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "USERID");//判断是否已经登录
        if (userid != null && !userid.equals("")) {
            ChatRecordUtils utils = new ChatRecordUtils();
            utils.UnreadChat(getActivity(), userid);
        }
    }

    //---------弹出转圈
    public void loadingDialog_show(Context context) {
        loadingDialog = new ProgressDialog().reateLoadingDialogs(context, "正在发送请求…");
        loadingDialog.show();
    }

    /**
     * Dismisses and clears loadingDialog if it is showing; the context argument is not used.
     */
    public void close_dialog(Context context) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Requests the home index. A null action rebuilds all modules through setModule; any other
     * value refreshes only the professional-look-house module. The failure, success and offline
     * paths each end with mFrame.refreshComplete(), so a pull-to-refresh always closes.
     */
    private void getDateFromServer(final String action) {
        // Activity icons are reset before the request, whether or not the network is up.
        activity_icon_rl.InitData(null);
        if (AppUtils.isNetworkAvailable(getContext())) {
            // The URL carries the app version and stored USERID and is then passed through
            // WebViewActivity.urlparam before sending.
            String url = IP.homeNew_index + MD5Utils.md5("ihkapp_web") + "&versionNo=" + AppUtils.getVersionCode(getActivity()) + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID");
            url = WebViewActivity.urlparam(getContext(), url);
            LogUtils.i(TAG,url);
            // The 5000 ms timeout is set on the shared client, so it stays in force for every
            // later request made with httpUtils.
            httpUtils.configTimeout(5000);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.d(TAG,e.getMessage());
                    Toast.makeText(getActivity(), "接口请求错误", Toast.LENGTH_SHORT).show();
                    initFailData();
                    mFrame.refreshComplete();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String responseString = responseInfo.result;
                    try {
                        // Parsing proceeds only when "result": appears after position 0; otherwise
                        // the response is ignored and only refreshComplete runs.
                        if (responseString.indexOf("\"result\":") > 0) {
                            // Each list field the server sends as an empty string is rewritten to
                            // an empty array so Gson can bind it to a list; for example
                            // "newsList":"" becomes "newsList":[]. replace changes every
                            // occurrence in the response.
                            if (responseString.indexOf("\"newsList\":\"\"") > 0) {
                                responseString = responseString.replace("\"newsList\":\"\"", "\"newsList\":[]");
                            }
                            if (responseString.indexOf("\"middle_list\":\"\"") > 0) {
                                responseString = responseString.replace("\"middle_list\":\"\"", "\"middle_list\":[]");
                            }
                            if (responseString.indexOf("\"houseList\":\"\"") > 0) {
                                responseString = responseString.replace("\"houseList\":\"\"", "\"houseList\":[]");
                            }
                            if (responseString.indexOf("\"top_list\":\"\"") > 0) {
                                responseString = responseString.replace("\"top_list\":\"\"", "\"top_list\":[]");
                            }
                            if (responseString.indexOf("\"forcePiclist\":\"\"") > 0) {
                                responseString = responseString.replace("\"forcePiclist\":\"\"", "\"forcePiclist\":[]");
                            }
                            if (responseString.indexOf("\"bottom_list\":\"\"") > 0) {
                                responseString = responseString.replace("\"bottom_list\":\"\"", "\"bottom_list\":[]");
                            }
                            FirstIndexFragmentBean bean = gson.fromJson(responseString, FirstIndexFragmentBean.class);
                            if (bean != null && bean.getResult().equals("10000")) {
                                // The cache is written only after the result check, so a
                                // non-10000 result keeps the cached page.
                                SharedPreferencesUtil.saveString(getActivity(), "indexInfo", responseString);
                                // For a login-state or activity-result refresh, only the personal
                                // and subscription lists are reapplied and the other modules keep
                                // their content.
                                if (action != null) {
                                    RefreshProfessionalLookHouse(bean.getData());
                                } else {
                                    setModule(bean.getData());
                                }
                            } else {
                                // A parsed bean whose result is not "10000" leaves the screen
                                // unchanged and only shows a toast.
                                Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mFrame.refreshComplete();
                }
            });
        } else {
            // With no network the loading dialog is closed and the cached page is shown through
            // initFailData.
            close_dialog(getContext());
            Toast.makeText(getActivity(), "当前无网络", Toast.LENGTH_SHORT).show();
            initFailData();
            mFrame.refreshComplete();
        }

    }

    /**
     * Passes the personal property list and the subscription list to the professional-look-house
     * module; used for the refreshes that carry an action.
     */
    private void RefreshProfessionalLookHouse(FirstIndexFragmentBean.Data data) {
        professionalLookHouseModule1.setHeadLines(data.getPersonal_property_list(), data.getUser_subscribe_list());
    }

    /**
     * Ignores a null data object. Otherwise it scrolls to the top, sizes the head container, and
     * hands each module its list; the last call passes the purchase H5 URL to the tools module.
     */
    private void setModule(FirstIndexFragmentBean.Data data) {
        if (data != null) {
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            // Raw list that collects at most five top_list entries.
            List list = new ArrayList<>();
            topModuleLabel.setTab(data.getTop_hot_house_list());

            // With no hot-house labels, the head container shrinks from 220dp to 180dp. It grows
            // back to 220dp when labels return later.
            if (data.getTop_hot_house_list() == null || data.getTop_hot_house_list().size()==0){
                LinearLayout.LayoutParams headLayout1 = (LinearLayout.LayoutParams) layout_container_first.getLayoutParams();
                headLayout1.height = DensityUtil.dip2px(getActivity(), 180);
                mHeight = DensityUtil.dip2px(getActivity(), 180);
                headLayout1.width = ScreenUtil.getScreenWidth(getActivity());
                layout_container_first.setLayoutParams(headLayout1);
            } else {
                LinearLayout.LayoutParams headLayout1 = (LinearLayout.LayoutParams) layout_container_first.getLayoutParams();
                headLayout1.height = DensityUtil.dip2px(getActivity(), 220);
                mHeight = DensityUtil.dip2px(getActivity(), 220);
                headLayout1.width = ScreenUtil.getScreenWidth(getActivity());
                layout_container_first.setLayoutParams(headLayout1);
            }

            // top_list is capped at five entries: with seven items, indices 0 to 4 go to
            // tabModule2 and 5 and 6 are dropped; five or fewer are passed as-is.
            if (data.getTop_list().size() > 5) {
                for (int i = 0; i < 5; i++) {
                    list.add(data.getTop_list().get(i));
                }
                tabModule2.setTab(list);
            } else {
                tabModule2.setTab(data.getTop_list());
            }

            tabModule1.setTab(data.getMiddle_list());
            adModule.setBanner(data.getForcePiclist());
            headLinesModule.setHeadLines(data.getNewsList());
            professionalLookHouseModule1.setHeadLines(data.getPersonal_property_list(),data.getUser_subscribe_list());
            serviceModule.setService(data.getBottom_list());
            recommendModule.setRecommend(data.getHouseList());
            toolsHouseModule1.setHeadLines(data.getPurchase_h5_url());
        }
    }

    public void checkDownload() {
        // Runs on a ThreadManager pool thread so the one-second sleeps never block the UI thread;
        // the loop's outcome is not reported back.
        ThreadManager.getPoolProxy().execute(new Runnable() {//子线程内停止循环
            @Override
            public void run() {
                // Polls the four download flags once a second. It exits on the first "Failure",
                // when all four read "Success", when the sleep is interrupted or once the fragment
                // is no longer attached. Within this class the flags are only ever set to "Success".
                while (true) {
                    try {
                        Thread.sleep(1000);
                        // The context is fetched again on every pass because the fragment may
                        // detach during the sleep.
                        Context context = getActivity();
                        if (context == null) {
                            break;
                        }
                        // getusageinfo, DownCity, DownRegion and DownParam each write their flag
                        // as "Success" on a 10000 result.
                        String String_usage = SharedPreferencesUtil.getString(context, "getusageinfo");
                        String String_city = SharedPreferencesUtil.getString(context, "DownCity");
                        String String_region = SharedPreferencesUtil.getString(context, "DownRegion");
                        String String_param = SharedPreferencesUtil.getString(context, "DownParam");
                        if (String_usage.equals("Failure") || String_city.equals("Failure") || String_region.equals("Failure") || String_param.equals("Failure")) {
                            break;
                        }
                        if (String_usage.equals("Success") && String_city.equals("Success") && String_region.equals("Success") && String_param.equals("Success")) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Reloads the home page for the new city, resets the activity icons, downloads region data for
     * searchModule's city (which chains into DownParam), then records that city in lastCity.
     */
    private void ChangeCityDate() {
        //需要切换的。刷新首页出数据，刷新图标，更新信息
        getDateFromServer(null);
        // getDateFromServer already resets the icons, so they are reset twice on this path.
        activity_icon_rl.InitData(null);
        String CityAndAreaUrl = "";
        CityAndAreaUrl = IP.SELECT_REGION + MD5Utils.md5("ihkapp_web") + "&cityName=" + searchModule.getCity();
        DownRegion(getActivity(), CityAndAreaUrl);
        lastCity = searchModule.getCity();
    }

    /**
     * Reconciles the located city ("city") with the last chosen one ("LastCity"), with the
     * character 市 removed from both, e.g. a located value ending in 市 is compared without it. It
     * writes city, CityID, CityLng and CityLat, and lastCity ends up matching the city shown in
     * the search module.
     */
    public  void setCity() {
        String city = SharedPreferencesUtil.getString(getActivity(), "city").trim();
        city = city.replace("市", "");
        String lastCity = SharedPreferencesUtil.getString(getActivity(), "LastCity").replace("市", "");
        this.lastCity = lastCity;
        // With a saved last city, that city is restored and its id and coordinates come from the
        // dao. A different located city that the dao knows (id not 0) leads to the switch prompt
        // in hint; an unknown one reloads data for the last city through ChangeCityDate.
        if (!lastCity.equals("")) {
            searchModule.setCity(lastCity.replace("市", ""));
            String last = lastCity;
            SharedPreferencesUtil.saveString(getActivity(), "LastCity", last);
            new FristDao(getActivity()).getCityId(lastCity);
            LogUtils.i("city::" + city);
            SharedPreferencesUtil.saveString(getActivity(), "city", last);
            //當前城區的codeid
            SharedPreferencesUtil.saveString(getActivity(), "CityID", dao.getCityId(last) + "");
            // The coordinates come from the local city table, so this needs the city present in
            // the database for its LatLng to be usable.
            LatLng latlng = dao.getCityLatLng(last);
            SharedPreferencesUtil.saveString(getActivity(), "CityLng", latlng.longitude + "");
            SharedPreferencesUtil.saveString(getActivity(), "CityLat", latlng.latitude + "");
            if (!city.equals(last)) {
                if (dao.getCityId(city) != 0) {//有此城市，提示询问
                    hint(city, last);
                } else {//无此城市，直接刷新图标
                    ChangeCityDate();
                }
            }
        } else {//上一次切换的城市名为空
            // With neither a last city nor a located city, fixed fallback values are stored for
            // the city, district, CityID "1", coordinates and cityUrl.
            if (city.equals("")) { //定位城市名也为空
                searchModule.setCity("广州");
                String city1 = "广州";
                SharedPreferencesUtil.saveString(getActivity(), "city", city1);
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", "广州");
                SharedPreferencesUtil.saveString(getActivity(), "district", "天河区");
                //當前城区的codeid
                SharedPreferencesUtil.saveString(getActivity(), "CityID", "1");
                SharedPreferencesUtil.saveString(getActivity(), "CityLng", "113.30765");
                SharedPreferencesUtil.saveString(getActivity(), "CityLat", "23.120049");
                SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
            } else {//定位城市名不为空
                // With no last city, a located city known to the dao (id not 0) is adopted
                // directly, along with its id and coordinates; an unknown one falls back to the
                // same fixed values as the empty case.
                if (dao.getCityId(city) != 0) {//有此城市，直接切换
                    searchModule.setCity(city.replace("市", ""));
                    SharedPreferencesUtil.saveString(getActivity(), "LastCity", city);
                    FristDao dao1 = new FristDao(getActivity());
                    dao1.getCityId(city);
                    LogUtils.i("city::" + city);
                    SharedPreferencesUtil.saveString(getActivity(), "city", city);
                    //當前城区的codeid
                    SharedPreferencesUtil.saveString(getActivity(), "CityID", dao.getCityId(city) + "");
                    LatLng latlng = dao.getCityLatLng(city);
                    SharedPreferencesUtil.saveString(getActivity(), "CityLng", latlng.longitude + "");
                    SharedPreferencesUtil.saveString(getActivity(), "CityLat", latlng.latitude + "");
                    SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
                } else {
                    searchModule.setCity("广州");
                    String city1 = "广州";
                    SharedPreferencesUtil.saveString(getActivity(), "city", city1);
                    SharedPreferencesUtil.saveString(getActivity(), "LastCity", "广州");
                    SharedPreferencesUtil.saveString(getActivity(), "district", "天河区");
                    //當前城区的codeid
                    SharedPreferencesUtil.saveString(getActivity(), "CityID", "1");
                    SharedPreferencesUtil.saveString(getActivity(), "CityLng", "113.30765");
                    SharedPreferencesUtil.saveString(getActivity(), "CityLat", "23.120049");
                    SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
                }
            }
            // On this branch no region download is started; lastCity is simply aligned with the
            // search module.
            this.lastCity = searchModule.getCity();
        }
    }

    /**
     * Turns JSON text into a value for an SQL bind. null or the text "null" becomes null, giving
     * SQL NULL. Integer text becomes a Long and decimal text a Double; anything else is returned
     * unchanged. For example "12" gives 12L, "113.3" gives 113.3, and "abc" gives "abc". An empty
     * string fails both parses and is returned as "".
     */
    private static Object numericArg(String value) {
        if (value == null || value.equals("null")) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Downloads the city list and replaces every 'city' row of areaplate in one transaction, then
     * reloads list_city. Nothing happens when the network is down.
     */
    public void DownCity(final Context context, String url) {
        if (AppUtils.isNetworkAvailable(context)) {//判断是否有网络
            LogUtils.i("城市列表url：" + url);
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (flag) {
                        flag = false;
                        Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String responseString = responseInfo.result;
                    try {
                        JSONObject jsonParser = (JSONObject) new JSONTokener(responseString).nextValue();
                        int result = jsonParser.getInt("result");
                        if (result == 10000) {
                            // The flag is written before the array is read, so a later JSON error
                            // still leaves "DownCity" as "Success".
                            SharedPreferencesUtil.saveString(getActivity(), "DownCity", "Success");
                            try {
                                // 数组形式
                                JSONArray array = jsonParser.getJSONArray("data");
                                if (array.length() > 0) {
                                    List<Object[]> rows = new ArrayList<Object[]>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject2 = array.getJSONObject(i);
                                        LogUtils.i("城市列表cityUrl:" + jsonObject2.getString("cityUrl"));
                                        // Row order matches the insert's placeholders: codeid, id,
                                        // seqNo, name, lng, lat. codeid joins the id and cityUrl,
                                        // e.g. id "3" and cityUrl "u" give "city_3;u". itype and
                                        // parentid are fixed in the SQL.
                                        rows.add(new Object[]{"city_" + jsonObject2.getString("id") + ";" + jsonObject2.getString("cityUrl"),
                                                numericArg(jsonObject2.getString("id")), numericArg(jsonObject2.getString("seqNo")),
                                                jsonObject2.getString("cityName"), numericArg(jsonObject2.getString("lng")), numericArg(jsonObject2.getString("lat"))});
                                    }
                                    if (rows.size() > 0) {
                                        SQLiteDatabase db = getActivity().openOrCreateDatabase(
                                                getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                        // The delete and all inserts commit together. If any
                                        // statement throws, endTransaction runs without
                                        // setTransactionSuccessful and the old city rows survive.
                                        db.beginTransaction();
                                        try {
                                            db.execSQL(" delete from  areaplate where itype='city'");
                                            for (Object[] row : rows) {
                                                db.execSQL("INSERT INTO areaplate(codeid,id,itype,seqNo,name,parentid,lng,lat) VALUES (?,?,'city',?,?,0,?,?)", row);
                                            }
                                            db.setTransactionSuccessful();
                                        } finally {
                                            db.endTransaction();
                                        }
                                        db.close();
                                        // list_city is cleared and replaced only if the dao
                                        // returns rows after the commit.
                                        if (dao.find_city().size() > 0) {
                                            list_city.clear();
                                            list_city = dao.find_city();
                                        }

                                    }
                                }
                            } catch (JSONException e1) {
                                if (flag) {
                                    flag = false;
                                    Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                                }
                                e1.printStackTrace();
                            }
                        }
                    } catch (JSONException e1) {
                        if (flag) {
                            flag = false;
                            Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                        }
                        e1.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Downloads the areas, shops and plates for a city, replaces those areaplate rows, stores the
     * city's coordinates and id, then chains into DownParam. It shows a loading dialog for the
     * duration and does nothing when offline.
     */
    public void DownRegion(final Context context, String url) {
        if (AppUtils.isNetworkAvailable(context)) {//判断是否有网络
            // Captures this call's sequence number so that an older response arriving after a
            // newer call can be recognised and dropped.
            final int request = ++regionRequest;
            // A dialog left by a previous call is dismissed first so only one loading dialog is on
            // screen.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
            loadingDialog.show();
            // The dialog is captured so this response dismisses its own dialog even after
            // DownParam has replaced loadingDialog.
            final Dialog regionDialog = loadingDialog;
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (flag) {
                        flag = false;
                        Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // A stale response writes nothing; its dialog was already dismissed when the
                    // newer call started.
                    if (request != regionRequest) {
                        return;
                    }
                    String responseString = responseInfo.result;
                    // An empty-string plateInfo becomes [] so that it yields zero plates instead
                    // of a parse error.
                    responseString = responseString.replace("\"plateInfo\":\"\"", "\"plateInfo\":[]");
                    JSONObject jsonParser;
                    try {
                        jsonParser = (JSONObject) new JSONTokener(responseString).nextValue();
                        int result = jsonParser.getInt("result");
                        if (result == 10000) {
                            // As in DownCity, the flag is set before any parsing, so a later JSON
                            // error still leaves "Success".
                            SharedPreferencesUtil.saveString(getActivity(), "DownRegion", "Success");
                            // 数组形式
                            JSONArray array = jsonParser.getJSONArray("data");
                            if (array.length() > 0) {
                                // Only the first element of data is used; its lng and lat become
                                // CityLng and CityLat.
                                JSONObject jsonObject_temp = (JSONObject) new JSONTokener(String.valueOf(array.get(0))).nextValue();
                                SharedPreferencesUtil.saveString(getActivity(), "CityLng", jsonObject_temp.getString("lng"));
                                SharedPreferencesUtil.saveString(getActivity(), "CityLat", jsonObject_temp.getString("lat"));
                                String cityUrl = "";
                                List<Object[]> list = new ArrayList<>();
                                JSONArray jsonArraySub = jsonObject_temp.getJSONArray("areaInfo");
                                for (int i = 0; i < jsonArraySub.length(); i++) {
                                    JSONObject jsonObject = jsonArraySub.getJSONObject(i);
                                    // An area with a negative id gets a row with lng, lat,
                                    // childlng and childlat all null; a non-negative id gets the
                                    // area's lng/lat and plateLng/plateLat. When isShop is true,
                                    // an extra 'wd' row with the same values is added, its codeid
                                    // prefixed "wd_".
                                    if (jsonObject.getInt("id") < 0) {
                                        list.add(new Object[]{"area_" + jsonObject.getString("id"), numericArg(jsonObject.getString("id")), "area", numericArg(jsonObject.getString("seqNo")),
                                                jsonObject.getString("areaName"), numericArg(jsonObject.getString("cityId")), null, null, null, null});
                                        if (jsonObject.getBoolean("isShop")) {
                                            list.add(new Object[]{"wd_" + jsonObject.getString("id"), numericArg(jsonObject.getString("id")), "wd", numericArg(jsonObject.getString("seqNo")),
                                                    jsonObject.getString("areaName"), numericArg(jsonObject.getString("cityId")), null, null, null, null});
                                        }
                                    } else {
                                        list.add(new Object[]{"area_" + jsonObject.getString("id"), numericArg(jsonObject.getString("id")), "area", numericArg(jsonObject.getString("seqNo")),
                                                jsonObject.getString("areaName"), numericArg(jsonObject.getString("cityId")), numericArg(jsonObject.getString("lng")),
                                                numericArg(jsonObject.getString("lat")), numericArg(jsonObject.getString("plateLng")), numericArg(jsonObject.getString("plateLat"))});
                                        if (jsonObject.getBoolean("isShop")) {
                                            list.add(new Object[]{"wd_" + jsonObject.getString("id"), numericArg(jsonObject.getString("id")), "wd", numericArg(jsonObject.getString("seqNo")),
                                                    jsonObject.getString("areaName"), numericArg(jsonObject.getString("cityId")), numericArg(jsonObject.getString("lng")),
                                                    numericArg(jsonObject.getString("lat")), numericArg(jsonObject.getString("plateLng")), numericArg(jsonObject.getString("plateLat"))});
                                        }
                                    }
                                    // Each area overwrites this, so CityID ends up as the cityId
                                    // of the last area; with an empty areaInfo it is saved as "".
                                    cityUrl = jsonArraySub.getJSONObject(i).getString("cityId");
                                    // A plateInfo holding the text "null" skips the plate loop for
                                    // that area.
                                    if (jsonArraySub.getJSONObject(i).getString("plateInfo").equals("null")) continue;
                                    JSONArray jsonArray_plateInfo = new JSONArray(jsonArraySub.getJSONObject(i).getString("plateInfo"));
                                    for (int j = 0; j < jsonArray_plateInfo.length(); j++) {
                                        Object[] sql_son;
                                        JSONObject jsonObject_palteInfo = jsonArray_plateInfo.getJSONObject(j);
                                        // Plate codeid joins the area id and plate id, e.g. area 5
                                        // and plate 12 give "plate_5_12". parentid is the area id,
                                        // and a negative plate id gets null coordinates like areas
                                        // do.
                                        if (jsonObject_palteInfo.getInt("id") < 0) {
                                            sql_son = new Object[]{"plate_" + jsonObject.getString("id") + "_" + String.valueOf(jsonObject_palteInfo.getInt("id")), jsonObject_palteInfo.getInt("id"), "plate",
                                                    numericArg(jsonObject_palteInfo.getString("seqNo")), jsonObject_palteInfo.getString("plateName"), numericArg(jsonObject.getString("id")), null, null, null, null};
                                        } else {
                                            sql_son = new Object[]{"plate_" + jsonObject.getString("id") + "_" + String.valueOf(jsonObject_palteInfo.getInt("id")), jsonObject_palteInfo.getInt("id"), "plate",
                                                    numericArg(jsonObject_palteInfo.getString("seqNo")), jsonObject_palteInfo.getString("plateName"), numericArg(jsonObject.getString("id")),
                                                    numericArg(jsonObject_palteInfo.getString("lng")), numericArg(jsonObject_palteInfo.getString("lat")),
                                                    numericArg(jsonObject_palteInfo.getString("estateLng")), numericArg(jsonObject_palteInfo.getString("estateLat"))};
                                        }
                                        list.add(sql_son);
                                    }
                                }
                                SharedPreferencesUtil.saveString(getActivity(), "CityID", cityUrl);
                                // Area, plate and wd rows are replaced in one transaction.
                                // DownParam starts only after the commit and uses the city now
                                // shown in the search module.
                                if (list.size() > 0) {
                                    SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                    db.beginTransaction();
                                    try {
                                        db.execSQL(" delete from  areaplate where itype = 'area' or itype='plate' or itype='wd'");
                                        for (Object[] s : list) {
                                            db.execSQL("INSERT INTO areaplate(codeid,id,itype,seqNo,name,parentid,lng,lat,childlng,childlat) VALUES (?,?,?,?,?,?,?,?,?,?)", s);
                                        }
                                        db.setTransactionSuccessful();
                                    } finally {
                                        db.endTransaction();
                                    }
                                    db.close();
                                    String ParamUrl = "";
                                    ParamUrl = IP.SELECT_TYPE + MD5Utils.md5("ihkapp_web") + "&type=&cityName=" + searchModule.getCity();
                                    DownParam(getActivity(), ParamUrl);
                                }
                            }
                        } else {
                            // A result other than 10000 only shows a toast; the database and
                            // preferences stay as they were.
                            Toast.makeText(getActivity(), "区域参数异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (flag) {
                            flag = false;
                            Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                        }
                        e1.printStackTrace();
                    }
                    if (regionDialog != null) {
                        regionDialog.dismiss();
                    }

                }
            });
        }
    }

    /**
     * Downloads the filter parameters, replaces paramtable in one transaction, and then broadcasts
     * "refresh_map_data". Any previous loading dialog is swapped for a new one; nothing happens
     * when offline.
     */
    public void DownParam(final Context context, String url) {
        if (AppUtils.isNetworkAvailable(context)) {//判断是否有网络
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
            loadingDialog.show();
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    loadingDialog.dismiss();
                    if (flag) {
                        flag = false;
                        Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String responseString = responseInfo.result;
                    try {
                        JSONObject jsonParser = (JSONObject) new JSONTokener(responseString).nextValue();// 判断是JSONObject
                        int result = jsonParser.getInt("result");
                        if (result == 10000) {
                            SharedPreferencesUtil.saveString(getActivity(), "DownParam", "Success");
                            // data is re-tokenised as an object whose keys each map to an array of
                            // parameter entries.
                            String strjson = jsonParser.getString("data");
                            try {
                                JSONObject json = (JSONObject) new JSONTokener(strjson).nextValue();
                                @SuppressWarnings("unchecked")
                                Iterator<String> it = json.keys();
                                List<Object[]> list = new ArrayList<Object[]>();
                                while (it.hasNext()) {
                                    String key = it.next();

                                    JSONArray array = (JSONArray) json.get(key);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        String maxValue = jsonObject.getString("maxValue");
                                        String minValue = jsonObject.getString("minValue");
                                        String parentId = jsonObject.getString("parentId");
                                        String id = jsonObject.getString("id");
                                        // Empty strings become "null" so numericArg binds them as
                                        // SQL NULL: maxValue "" becomes "null" and then null.
                                        if (maxValue.equals("")) {
                                            maxValue = "null";
                                        }
                                        if (minValue.equals("")) {
                                            minValue = "null";
                                        }
                                        if (parentId.equals("")) {
                                            parentId = "null";
                                        }
                                        if (id.equals("")) {
                                            id = "null";
                                        }
                                        // keyid joins the group key, the id and the index within
                                        // the group, e.g. key "k", id "7", index 2 give "k72". An
                                        // empty id gives "knull2".
                                        Object[] sql_son = new Object[]{numericArg(maxValue), numericArg(minValue), numericArg(parentId),
                                                jsonObject.getString("other"), jsonObject.getString("codeType"), jsonObject.getString("codeValue"), jsonObject.getString("seqNo"),
                                                numericArg(id), key + id + String.valueOf(i)};
                                        list.add(sql_son);
                                    }
                                }
                                if (list.size() > 0) {
                                    SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                    db.beginTransaction();
                                    try {
                                        // The whole paramtable is cleared first, so after a commit
                                        // it holds only this response's rows.
                                        db.execSQL(" delete from  paramtable");
                                        for (int i = 0; i < list.size(); i++) {
                                            db.execSQL("INSERT INTO paramtable(maxValue ,minValue ,parentId ,other,codeType  ,codeValue ,seqNo,id,keyid) VALUES (?,?,?,?,?,?,?,?,?)", list.get(i));
                                        }
                                        db.setTransactionSuccessful();
                                    } finally {
                                        db.endTransaction();
                                    }
                                    db.close();
                                    LogUtils.i(TAG, "准备刷新地图数据");
                                    // The refresh broadcast is sent only after the parameters are
                                    // committed.
                                    Intent intent_refresh = new Intent();
                                    intent_refresh.setAction("refresh_map_data");
                                    getContext().sendBroadcast(intent_refresh);
                                }
                            } catch (JSONException e1) {
                                loadingDialog.dismiss();
                                if (flag) {
                                    flag = false;
                                    Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                                }
                                e1.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), "城市参数异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        loadingDialog.dismiss();
                        if (flag) {
                            flag = false;
                            Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                        }
                        e1.printStackTrace();
                    }
                    // Runs after every success path, including error paths that already dismissed
                    // the dialog.
                    loadingDialog.dismiss();
                }
            });
        }
    }


//---------本机信息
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

    //---------根据网址获取usage信息并写入本地数据库
    public void getusageinfo(String url) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String responseString = responseInfo.result;
                JSONObject jsonParser;
                JSONTokener jsonTokener = new JSONTokener(responseString);
                try {
                    jsonParser = (JSONObject) jsonTokener.nextValue();// 判断是JSONObject
                    int result = jsonParser.getInt("result");
                    if (result == 10000) {
                        SharedPreferencesUtil.saveString(getActivity(), "getusageinfo", "Success");
                        try {
                            JSONObject json = (JSONObject) jsonParser.get("data");
                            @SuppressWarnings("unchecked")
                            Iterator<String> it = json.keys();
                            List<Object[]> rows = new ArrayList<Object[]>();
                            while (it.hasNext()) {
                                String key = it.next();
                                rows.add(new Object[]{key, json.getString(key)});
                            }
                            if (rows.size() > 0) {
                                SQLiteDatabase db = getActivity().openOrCreateDatabase(
                                        getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                db.beginTransaction();
                                try {
                                    db.execSQL(" delete from  areaplate  where itype='usage'");
                                    for (Object[] row : rows) {
                                        db.execSQL("INSERT INTO areaplate(name,codeid,itype) VALUES (?,?,'usage')", row);
                                    }
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                }
                                db.close();
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Shows a confirm/cancel dialog with the given message. Confirm starts LoginActivity_third
     * with the "from" string and the target class as extras; both buttons close the dialog.
     */
    public void Dialog(String title, final Class classname, final String from) {

        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(getActivity()).create();
        // show() runs before the window is fetched and given the custom view, so the inflated
        // layout becomes the dialog's content.
        dlg.show();
        Window window = dlg.getWindow();
        View dialogView = View.inflate(getActivity(), R.layout.dialog_truefalse, null);
        TextView textview_msg = (TextView) dialogView.findViewById(R.id.textview_msg);
        textview_msg.setText(title);
        window.setGravity(Gravity.CENTER);
        window.setContentView(dialogView);

        // 确定：跳转登录
        TextView textview_confirm = (TextView) window.findViewById(R.id.textview_confirm);
        textview_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity_third.class);
                intent.putExtra("from", from);
                // A Class object is Serializable, so it travels through the intent's Serializable
                // extra overload.
                intent.putExtra("class", classname);
                getActivity().startActivity(intent);
                dlg.cancel();
            }
        });
        // 取消
        TextView dialog_yes = (TextView) window.findViewById(R.id.textview_cancel);
        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }


    /**
     * Starts a region download for the city currently in the search module, then asks whether to
     * switch to the located city. OK stores that city's name, id and coordinates and calls
     * ChangeCityDate, whose own DownRegion call makes the first response stale through
     * regionRequest. Cancel keeps the current city.
     */
    public void hint(final String cityname, String old) {
        String CityAndAreaUrl = "";
        CityAndAreaUrl = IP.SELECT_REGION + MD5Utils.md5("ihkapp_web") + "&cityName=" + searchModule.getCity();
        DownRegion(getActivity(), CityAndAreaUrl);
        final Mydialog dialog = new Mydialog(getActivity(), "是否切换到当前定位:" + cityname, "确定", "取消") {
            @Override
            public void OnClickOK() {
                //当前城市
                searchModule.setCity(cityname.replace("市", ""));
                SharedPreferencesUtil.saveString(getActivity(), "city", cityname);
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", cityname);
                SharedPreferencesUtil.saveString(getActivity(), "CityID", dao.getCityId(cityname) + "");
                LatLng latlng = dao.getCityLatLng(cityname);
                SharedPreferencesUtil.saveString(getActivity(), "CityLng", latlng.longitude + "");
                SharedPreferencesUtil.saveString(getActivity(), "CityLat", latlng.latitude + "");
                ChangeCityDate();
            }

            @Override
            public void OnClickCancel() {
            }
        };
        dialog.show();
    }



    /**
     * Unregisters the receiver added in initView; it must run while the activity is still
     * attached.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the yearly confirmation prompt only when the data asks for a popup. The dialog cannot
     * be cancelled by back or outside taps. On the last round the last-round text is shown and the
     * "later" button is hidden, so the only way out is the button that opens the confirm page.
     */
    private void yearDialog(final ConfirmPromptBean.DataBean data) {
        if (data.isPopup()) {
            final boolean isLast= data.isIsLast();
            final String url=data.getConfirmUrl();
            final String content=isLast?data.getLastContent():data.getContent();

            final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(getActivity()).create();
            dlg.show();
            dlg.setCancelable(false);
            Window window = dlg.getWindow();
            View dialogView = View.inflate(getActivity(), R.layout.dialog_truefalse, null);
            TextView textview_msg = (TextView) dialogView.findViewById(R.id.textview_msg);
            textview_msg.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            // The content is appended to an HTML heading and rendered with Html.fromHtml, so
            // markup in the server text is interpreted.
            textview_msg.setText(Html.fromHtml("<font><big>温馨提示</big></font><br/><br/>"+content));
            window.setGravity(Gravity.CENTER);
            window.setContentView(dialogView);

            // 稍后确认
            TextView textview_confirm = (TextView) window.findViewById(R.id.textview_confirm);
            textview_confirm.setVisibility(isLast?View.GONE : View.VISIBLE);
            textview_confirm.setText("稍后确认");
            textview_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
            // 点击右侧按钮
            TextView dialog_yes = (TextView) window.findViewById(R.id.textview_cancel);
            dialog_yes.setText("马上确认");
            dialog_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(),WebViewActivity.class);
                    intent.putExtra("type","html");
                    intent.putExtra("title","温馨提示");
                    intent.putExtra("url",url);
                    getActivity().startActivity(intent);
                    dlg.cancel();
                }
            });
        }
    }

    /**
     * Requests the yearly prompt only for a logged-in user whose STATUS is "SALES" or
     * "NORMAL_USER"; any other user makes no request.
     */
    private void fetch() {
        String userId = SharedPreferencesUtil.getString(getActivity(), "USERID");
        String statusUser = SharedPreferencesUtil.getString(getActivity(), "STATUS");
        if (userId != null && !userId.isEmpty() && (statusUser.equals("SALES") || statusUser.equals("NORMAL_USER"))) {//判断是否已经登录
            String urlparam = IP.yearConfirmPrompt + MD5Utils.md5("ihkapp_web");
            String url = WebViewActivity.urlparam(getActivity(), urlparam);
            LogUtils.d("年度信息===" + url);
            http(url, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    String responseString = (String) responseInfo.result;
                    LogUtils.d(responseString);
                    try {
                        // As in the home request, parsing needs "result" after position 0. Here
                        // the result is compared as an int: 10000 with data shows the prompt,
                        // anything else toasts the server message.
                        if (responseString.indexOf("\"result\"") > 0) {
                            ConfirmPromptBean bean = gson.fromJson(responseString, ConfirmPromptBean.class);
                            if (bean != null) {
                                if (bean.getResult() == 10000 && bean.getData() != null) {
                                    yearDialog(bean.getData());
                                } else {
                                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.d(s);
                }
            });
        }
    }

    /**
     * Request codes 101 and 102 refresh only the professional-look-house data, and only for result
     * code 1 or RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 || requestCode == 102) {
            if(resultCode == 1 || resultCode == RESULT_OK) {
                getDateFromServer("Refresh");
            }
        }
    }
}
