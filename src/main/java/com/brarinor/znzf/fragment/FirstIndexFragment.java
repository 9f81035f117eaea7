/*
 * Builds a home screen that stacks search, banner, tab, news, function, service and house sections
 * in a pull-to-refresh scroll view. It fills them from an index request and falls back to the last
 * good reply cached in shared preferences. It also settles the current city from the saved choice
 * and the located city. On a city change it re-requests the index and chains a region download,
 * then a parameter download, which replace rows in the local areaplate and paramtable tables.
 * Shared state lives in preference keys (city, LastCity, CityID, CityLng, CityLat and the Down*
 * status flags) and in the loadingDialog, flag, regionRequest and lastCity fields. initData relies
 * on the views and modules built in initView, and creates the httpUtils and gson that the index
 * and yearly requests use.
 */
package com.brarinor.znzf.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.base.BaseFragment;
import com.brarinor.znzf.bean.ConfirmPromptBean;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.dao.FristDao;
import com.brarinor.znzf.module.AdModule;
import com.brarinor.znzf.module.BottomModule;
import com.brarinor.znzf.module.HouseModule;
import com.brarinor.znzf.module.MiddleModule;
import com.brarinor.znzf.module.NewsModule;
import com.brarinor.znzf.module.SearchModule;
import com.brarinor.znzf.module.TopModule;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatRecordUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.view.Activity_Icon;
import com.brarinor.znzf.view.Mydialog;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.PtrClassicRefreshLayout;
import com.brarinor.znzf.view.RefreshHeaderView;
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

@Deprecated
public class FirstIndexFragment extends BaseFragment {
    private final String TAG = "FirstIndexFragment";
    /**
     * Reads city ids, coordinates and the city list from the local database; it is created first
     * in initView because initData and setCity query it.
     */
    private FristDao dao;

    /**
     * Holds the displayed city name; its getCity() feeds the region and parameter URLs and is
     * copied into lastCity after a change.
     */
    private SearchModule searchModule;

    @ViewInject(R.id.ptr_frame)
    private PtrClassicRefreshLayout mFrame;
    @ViewInject(R.id.layout_container)
    private LinearLayout layout_container;
    @ViewInject(R.id.scrollView_container)
    private ScrollView mScrollView;

    /**
     * Each module owns one section view added in initView; setModule pushes the matching list from
     * the index reply into each of them.
     */
    private AdModule adModule;
    private MiddleModule funtionModule;
    private TopModule tabModule;
    private NewsModule headLinesModule;
    private HouseModule recommendModule;
    private BottomModule serviceModule;
    @ViewInject(R.id.activity_icon_rl)
    private Activity_Icon activity_icon_rl;
    static public String curadr = "";
    static public String wdpic = "";
    static public String fangpan = "";

    private final int DownLoad = 1;
    public static final int RESULT_OK = -1;
    /**
     * Cities read from the local database in initData; DownCity replaces it after writing new city
     * rows.
     */
    private List<String> list_city;
    private HttpUtils httpUtils;
    public String URL;
    private Gson gson;
    /**
     * 自定义的打开 Dialog。
     */
    private Dialog loadingDialog;
    /**
     * Counts DownRegion calls; each call captures its own number so that a success arriving after
     * a newer call has started is dropped.
     */
    private int regionRequest;
    //广播
    private MessageReceiver mMessageReceiver;
    @ViewInject(R.id.layout_search)
    private LinearLayout layout_search;

    /**
     * Listens for the "FristFragment" action at high priority; called from initView and paired
     * with the unregister in onDestroy.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("FristFragment"); // 命令
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Only the "city" action changes anything; the NoNetWork and NetWork branches are empty.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FristFragment")) {
                String netAction = intent.getStringExtra("action");
                if(netAction.equals("NoNetWork")){// 无网络
                }else if(intent.getStringExtra("action").equals("NetWork")){// 联网
                }else if(netAction.equals("city")){
                    //更新城市
                    String nCity = intent.getStringExtra("result");// 最新城市名称
                    // Comparing with lastCity makes a repeated broadcast of the shown city do
                    // nothing. For example, "深圳" arriving while lastCity is "广州" reloads once, and
                    // ChangeCityDate then sets lastCity to "深圳", so a second "深圳" is ignored.
                    if(!lastCity.equals(nCity)){
                        searchModule.setCity(nCity);
                        ChangeCityDate();
                    }
                }
            }
        }
    }

    /**
     * 初始化失败页面
     */
    private void initFailData() {
        // Rebuilds the sections from the index JSON saved by the last successful reply, so the
        // page still shows content when the request fails or the device is offline; nothing
        // happens when no JSON was cached.
        if (SharedPreferencesUtil.getString(getActivity(), "indexInfo") != null) {
            try {
                FirstIndexFragmentBean firstFragmentIndexBase = gson.fromJson(SharedPreferencesUtil.getString(getActivity(), "indexInfo"), FirstIndexFragmentBean.class);
                // A cached body with any result other than "10000", or one that throws while
                // parsing, leaves the sections as they were and only shows the network toast.
                if (firstFragmentIndexBase != null && "10000".equals(firstFragmentIndexBase.getResult())) {
                    FirstIndexFragmentBean.Data data = firstFragmentIndexBase.getData();
                    setModule(data);
                } else {
                    AppUtils.showToast(getActivity(), "网络不给力");
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(getActivity(), "网络不给力");
            }
        }
    }

    @Override
    public View initView() {
        // The dao must exist before initData, which reads the city list through it and then calls
        // setCity.
        dao = new FristDao(getActivity());
        View view = View.inflate(getActivity(), R.layout.fragment_main, null);
        // Injection fills the @ViewInject fields from this inflated view; the module code below
        // needs layout_search, layout_container, mFrame and mScrollView to be set by then.
        ViewUtils.inject(this, view);




        searchModule = new SearchModule(getActivity());
        layout_search.addView(searchModule.getConvertView());


        // Sections are added in display order: banner, tabs, headlines, function grid, service
        // list, house recommendations.
        adModule = new AdModule(getActivity());
        layout_container.addView(adModule.getConvertView());

        tabModule = new TopModule(getActivity());
        layout_container.addView(tabModule.getConvertView());


        headLinesModule = new NewsModule(getActivity());
        // One params object with a 10dp top margin is reused for the headlines, service and
        // recommend sections, so only those three get the gap above them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(getActivity(), 10);
        layout_container.addView(headLinesModule.getConvertView(), params);


        funtionModule = new MiddleModule(getActivity());
        layout_container.addView(funtionModule.getConvertView());

        serviceModule = new BottomModule(getActivity());
        layout_container.addView(serviceModule.getConvertView(), params);

        recommendModule = new HouseModule(getActivity());
        layout_container.addView(recommendModule.getConvertView(), params);

        registerMessageReceiver();

        // A pull only starts when mScrollView can no longer scroll up, because
        // checkContentCanBePulledDown is given the scroll view instead of the frame's own content.
        mFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both requests run 100ms after the refresh begins; getDateFromServer calls
                // refreshComplete on success, failure and the offline path, and that call closes
                // the header, while fetch may only add the yearly dialog.
                mFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDateFromServer();
                        fetch();
                    }
                }, 100);
            }
        });
        // 下拉刷新 (支持下拉和释放两个状态)
        RefreshHeaderView header = new RefreshHeaderView(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtil.dip2px(getActivity(), 15), 0, DensityUtil.dip2px(getActivity(), 10));

        // The header stays at least 1000ms, a pull of 1.2 times the header height is needed to
        // trigger, and resistance 1.7 slows the drag. With setPullToRefresh(false) the refresh
        // fires on release rather than as soon as the threshold is crossed.
        mFrame.setLoadingMinTime(1000);
        mFrame.setHeaderView(header);
        mFrame.addPtrUIHandler(header);
        mFrame.setResistance(1.7f);
        mFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mFrame.setDurationToClose(200);
        mFrame.setDurationToCloseHeader(1000);
        mFrame.setPullToRefresh(false);
        mFrame.setKeepHeaderWhenRefresh(true);
        // Horizontal drags are not taken as pulls, so horizontally scrolling children keep their
        // gestures.
        mFrame.disableWhenHorizontalMove(true);

        return view;
    }


    @Override
    public void initData() {

        // httpUtils and gson are first created here, and getDateFromServer and fetch use them
        // without null checks. initData must therefore run before any pull-to-refresh.
        httpUtils = new HttpUtils();
        // The SSL factory is set on the shared instance, so it applies to every later request sent
        // through httpUtils, including the downloads.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getContext()));
        gson = new Gson();
        String regId = JPushInterface.getRegistrationID(getActivity()); //获取唯一ID
        LogUtils.i("极光id" + regId);
        String lng = SharedPreferencesUtil.getString(getActivity(), "USER_USERSLNG");
        String lat = SharedPreferencesUtil.getString(getActivity(), "USER_USERSLAT");
        // Device registration is only attempted once the push SDK returns a non-empty id. The URL
        // carries the saved user coordinates and the app version code.
        if (!regId.equals("")) {
            LogUtils.i("注册极光ID::" + IP.REGISTER_JPUSH + MD5Utils.md5("ihkapp_web")
                    + "&appType=android&lng=" + lng + "&lat=" + lat
                    + "&pushToken=" + regId
                    + "&versionNo=" + AppUtils.getVersionCode(getActivity()));

            MainActivity.registerPhone(getActivity(),IP.REGISTER_JPUSH + MD5Utils.md5("ihkapp_web")
                    + "&appType=android&lng=" + lng + "&lat=" + lat
                    + "&pushToken=" + regId
                    + "&versionNo=" + AppUtils.getVersionCode(getActivity()),"");
            // A logged-in user (non-empty USERID) triggers a second registerPhone call tagged
            // "isLogin", carrying the user id and the saved ENCRYPT value.
            final String userId = SharedPreferencesUtil.getString(getActivity(), "USERID");
            if (userId != null && !userId.equals("")) {
                LogUtils.i("从置业端获取盘源::" + IP.getPutPropertyFromZY + MD5Utils.md5("ihkapp_web")
                        + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID")
                        + "&encrypt=" + SharedPreferencesUtil.getString(getActivity(), "ENCRYPT"), "isLogin");
                MainActivity.registerPhone(getActivity(), IP.getPutPropertyFromZY + MD5Utils.md5("ihkapp_web")
                        + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID")
                        + "&encrypt=" + SharedPreferencesUtil.getString(getActivity(), "ENCRYPT"),"isLogin");

            }
        }



        //查询地址库是否含有城市数据
        list_city=dao.find_city();

        // 设置选中城市
        setCity();

        //请求首页数据
        fetch();
        // The index request is started whatever the network state; getDateFromServer itself falls
        // back to the cache when offline.
        getDateFromServer();
        // downInfo records whether the network was up when the fragment loaded its data.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // 网络已连接：
            SharedPreferencesUtil.saveBoolean(getActivity(), "downInfo", true);
        } else {
            // 网络未连接
            SharedPreferencesUtil.saveBoolean(getActivity(), "downInfo", false);
        }

        // 检测配置表是否下载完整
        checkDownload();
        //获取未读信息
        String usersId = SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "USERID");
        // Unread chat records are fetched only for a logged-in user.
        if (usersId != null && !usersId.equals("")) {
            new ChatRecordUtils().UnreadChat(getActivity(), usersId);
        }
    }

    // 请稍候。。。对话框
    public void loadingDialog_show(Context context) {
        // Shares the loadingDialog field with DownRegion and DownParam, so showing this replaces
        // the field's reference to any dialog they opened.
        loadingDialog = new ProgressDialog().reateLoadingDialogs(context, "正在发送请求…");
        loadingDialog.show();
    }

    // 关闭loadingDialog
    public void close_dialog(Context context) {
        // Dismisses and clears the field only when a dialog is showing, so calling it with nothing
        // open does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Resets the activity icon, then either requests the index page or, when offline, falls back
     * to initFailData. Each branch ends with refreshComplete so a running pull header closes.
     */
    private void getDateFromServer() {
        activity_icon_rl.InitData(null);
        if (AppUtils.isNetworkAvailable(getContext())) {
            // The user id is appended as read from preferences. The URL returned by
            // WebViewActivity.urlparam is the one logged and sent.
            String url = IP.index + MD5Utils.md5("ihkapp_web") + "&versionNo=" + AppUtils.getVersionCode(getActivity()) + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID");
            String desUrl = WebViewActivity.urlparam(getContext(), url);
            LogUtils.i(TAG, desUrl);//
            // The 5000ms timeout is set on the shared instance, so it also holds for later
            // downloads sent through httpUtils.
            httpUtils.configTimeout(5000);
            httpUtils.send(HttpRequest.HttpMethod.GET, desUrl, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    LogUtils.d(TAG, arg0.getMessage());
                    AppUtils.showToast(getContext(), "网络不给力");
                    initFailData();
                    mFrame.refreshComplete();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String str_json = arg0.result;
                    LogUtils.i((str_json));
                    try {
                        // indexOf(...) > 0 holds for any JSON object containing the key, since the
                        // body starts with "{". A body without the key skips parsing but still
                        // closes the refresh below.
                        if (str_json.indexOf("\"result\":") > 0) {
                            // Empty-string list fields are rewritten to empty arrays because Gson
                            // cannot bind "" to a list field. For example, "newsList":"" becomes
                            // "newsList":[] and the headlines get an empty list instead of a parse
                            // error.
                            if (str_json.indexOf("\"newsList\":\"\"") > 0) {
                                str_json = str_json.replace("\"newsList\":\"\"", "\"newsList\":[]");
                            }
                            if (str_json.indexOf("\"middle_list\":\"\"") > 0) {
                                str_json = str_json.replace("\"middle_list\":\"\"", "\"middle_list\":[]");
                            }
                            if (str_json.indexOf("\"houseList\":\"\"") > 0) {
                                str_json = str_json.replace("\"houseList\":\"\"", "\"houseList\":[]");
                            }
                            if (str_json.indexOf("\"top_list\":\"\"") > 0) {
                                str_json = str_json.replace("\"top_list\":\"\"", "\"top_list\":[]");
                            }
                            if (str_json.indexOf("\"forcePiclist\":\"\"") > 0) {
                                str_json = str_json.replace("\"forcePiclist\":\"\"", "\"forcePiclist\":[]");
                            }
                            if (str_json.indexOf("\"bottom_list\":\"\"") > 0) {
                                str_json = str_json.replace("\"bottom_list\":\"\"", "\"bottom_list\":[]");
                            }
                            // A Gson error, or a null result calling equals, lands in the catch,
                            // which only logs; the page then keeps its previous content.
                            FirstIndexFragmentBean firstFragmentIndexBase = gson.fromJson(str_json, FirstIndexFragmentBean.class);
                            if (firstFragmentIndexBase != null && firstFragmentIndexBase.getResult().equals("10000")) {
                                // Only a 10000 reply is cached, so a failed one keeps the cached page.
                                SharedPreferencesUtil.saveString(getActivity(), "indexInfo", str_json);
                                FirstIndexFragmentBean.Data data = firstFragmentIndexBase.getData();
                                setModule(data);
                            } else {
                                AppUtils.showToast(getActivity(), "网络不给力");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs after a handled reply and after a caught exception alike, so the header
                    // always closes on success.
                    mFrame.refreshComplete();
                }
            });
        } else {

            // Offline path: any loading dialog is closed, a no-network toast is shown and the
            // cached page is restored.
            close_dialog(getContext());
            AppUtils.showToast(getContext(), "当前无网络");
            initFailData();
            mFrame.refreshComplete();
        }
    }

    /**
     * Scrolls back to the top, then hands each module its list; a null data object leaves every
     * section unchanged.
     */
    private void setModule(FirstIndexFragmentBean.Data data) {
        if (data != null) {
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            adModule.setBanner(data.getForcePiclist());
            tabModule.setTab(data.getTop_list());
            headLinesModule.setHeadLines(data.getNewsList());
            funtionModule.setFuntion(data.getMiddle_list());
            serviceModule.setService(data.getBottom_list());
            recommendModule.setRecommend(data.getHouseList());
        }
    }

    /**
     * 检测配置表是否下载完整
     */
    public void checkDownload() {
        // The poller runs on the shared thread pool rather than the UI thread and only reads
        // preferences. The loop itself takes no action on the outcome; it only decides when to
        // stop.
        ThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Polls every second and ends when one of the four download keys reads
                // "Failure" or all four read "Success". It also ends when the sleep is
                // interrupted or once the fragment is no longer attached.
                while (true) {
                    try {
                        Thread.sleep(1 * 1000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    // getActivity() returns null once the fragment is detached, which ends the
                    // loop.
                    Context context = getActivity();
                    if (context == null) {
                        break;
                    }
                    String usageInfoState = SharedPreferencesUtil.getString(context, "getusageinfo");
                    String cityState = SharedPreferencesUtil.getString(context, "DownCity");
                    String regionState = SharedPreferencesUtil.getString(context, "DownRegion");
                    String paramState = SharedPreferencesUtil.getString(context, "DownParam");

                    if (usageInfoState.equals("Failure") || cityState.equals("Failure")
                            || regionState.equals("Failure") || paramState.equals("Failure")) {
                        break;
                    }

                    if (usageInfoState.equals("Success") && cityState.equals("Success")
                            && regionState.equals("Success") && paramState.equals("Success")) {
                        break;
                    }
                }
            }
        });

    }

    /**
     * Gates the "加载失败" toast shared by DownCity, DownRegion and DownParam. Nothing in this file
     * sets it back to true, so that toast appears at most once per fragment instance.
     */
    private Boolean flag = true;

    /**
     * 更新城市刷新数据
     */
    private void ChangeCityDate() {
        // 更改了城市重新请求接口。
        getDateFromServer();
        activity_icon_rl.InitData(null);
        // 跟着去重新下载配置表
        DownRegion(getActivity(), IP.SELECT_REGION + MD5Utils.md5("ihkapp_web")
                + "&cityName=" + searchModule.getCity());

        // lastCity is updated only after the index and region requests have started, so the
        // receiver treats this city as current from now on. DownRegion chains DownParam on
        // success, which rewrites the area and parameter tables for the new city.
        lastCity = searchModule.getCity();
    }

    /**
     * Last city whose data was loaded. It starts as "广州", but setCity overwrites it from the
     * LastCity preference.
     */
    private String lastCity = "广州";

    /**
     * 设置定位到的城市名
     *
     */
    public void setCity() {
        // 修改最后定位的城市
        String scurcity = SharedPreferencesUtil.getString(getActivity(), "city").trim().replace("市", "");
        // Both names drop "市", so "广州市" and "广州" compare equal; only the located name is trimmed,
        // for example "深圳市 " becomes "深圳".
        String cuslastcity = SharedPreferencesUtil.getString(getActivity(), "LastCity").replace("市", "");
        lastCity = cuslastcity;

        // Branch 1: a saved choice wins. Its id and coordinates are looked up in the local
        // database and saved as CityID, CityLng and CityLat, and it is also written back as city.
        if (!cuslastcity.equals("")) {// 存在最后选择的城市时
            searchModule.setCity(cuslastcity.replace("市", ""));
            SharedPreferencesUtil.saveString(getActivity(), "LastCity", cuslastcity);
            //ID
            new FristDao(getActivity()).getCityId(cuslastcity);
            //经纬度
            LogUtils.i("city::" + scurcity);
            SharedPreferencesUtil.saveString(getActivity(), "city", cuslastcity);
            SharedPreferencesUtil.saveString(getActivity(), "CityID", "" + dao.getCityId(cuslastcity));
            LatLng latLng=dao.getCityLatLng(cuslastcity);
            SharedPreferencesUtil.saveString(getActivity(), "CityLng",""+latLng.longitude);
            SharedPreferencesUtil.saveString(getActivity(), "CityLat",""+latLng.latitude);
            // When the located city differs from the saved one and exists in the database
            // (non-zero id), hint asks the user whether to switch. Otherwise ChangeCityDate
            // reloads data for the saved city. For example, with saved "深圳" and a located city
            // whose id is 0, no prompt appears and 深圳's regions are downloaded.
            if(!scurcity.equals(cuslastcity)){//定位与最后选择城市不一样时
                if(dao.getCityId(scurcity)!=0){//提示框
                    hint(scurcity,cuslastcity);
                }else{//不同步
                    ChangeCityDate();
                }
            }
        } else {// 不存在最后选择的城市时
            // Branch 2, with no saved choice and no located city: fall back to 广州 with fixed
            // defaults for district, CityID, coordinates and cityUrl.
            if (scurcity.equals("")) {
                searchModule.setCity("广州");
                SharedPreferencesUtil.saveString(getActivity(), "city", "广州");
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", "广州");
                SharedPreferencesUtil.saveString(getActivity(), "district", "天河区");
                SharedPreferencesUtil.saveString(getActivity(), "CityID", "1");
                SharedPreferencesUtil.saveString(getActivity(), "CityLng", "113.30765");
                SharedPreferencesUtil.saveString(getActivity(), "CityLat", "23.120049");
                SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
            } else {
                //是否定位到城市数据库
                if(dao.getCityId(scurcity)!=0){
                    // A located city found in the database becomes the saved choice, along with
                    // its id and coordinates. A located city that is not in the database gets the
                    // same 广州 defaults as having none.
                    searchModule.setCity(scurcity.replace("市", ""));
                    SharedPreferencesUtil.saveString(getActivity(), "LastCity", scurcity);
                    //ID
                    new FristDao(getActivity()).getCityId(scurcity);
                    //经纬度
                    LogUtils.i("city::" + scurcity);
                    SharedPreferencesUtil.saveString(getActivity(), "city", scurcity);
                    SharedPreferencesUtil.saveString(getActivity(), "CityID", "" + dao.getCityId(scurcity));
                    LatLng latLng=dao.getCityLatLng(scurcity);
                    SharedPreferencesUtil.saveString(getActivity(), "CityLng",""+latLng.longitude);
                    SharedPreferencesUtil.saveString(getActivity(), "CityLat",""+latLng.latitude);
                    SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
                }else{
                searchModule.setCity("广州");
                SharedPreferencesUtil.saveString(getActivity(), "city", "广州");
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", "广州");
                SharedPreferencesUtil.saveString(getActivity(), "district", "天河区");
                SharedPreferencesUtil.saveString(getActivity(), "CityID", "1");
                SharedPreferencesUtil.saveString(getActivity(), "CityLng", "113.30765");
                SharedPreferencesUtil.saveString(getActivity(), "CityLat", "23.120049");
                SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
            }
            }
            // In branch 2 lastCity is taken from the search module so it matches what is
            // displayed; branch 1 already set it to the saved name.
            lastCity = searchModule.getCity();
        }

    }

    /**
     * 下载城市列表
     *
     *
     * @param context
     * @param msg
     */
    public void DownCity(Context context, String msg) {
        // Offline nothing happens, not even a toast; the URL in msg is sent as given.
        if (AppUtils.isNetworkAvailable(context)) {
            LogUtils.i("城市列表url："+msg);
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, msg,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // 请求失败
                            if (flag) {
                                flag = false;
                                Toast.makeText(getActivity(), "加载失败！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            // 正确返回Json数据--解析
                            String str_json = arg0.result;
                            try {

                                JSONTokener jsonParser = new JSONTokener(str_json);
                                JSONObject json = (JSONObject) jsonParser.nextValue();//转为json对象
                                int result = json.getInt("result");
                                // DownCity is marked Success as soon as the result code is 10000,
                                // before any row is parsed or written; any other code returns
                                // silently.
                                if (result == 10000) {
                                    SharedPreferencesUtil.saveString(getActivity(), "DownCity", "Success");
                                } else {
                                    return;
                                }
                                List<Object[]> rows = new ArrayList<>();
                                JSONArray array = json.getJSONArray("data");
                                if (array.length() > 0) {//不为空时
                                    for (int i = 0; i < array.length(); i++) {// 解析数据
                                        JSONObject jsonsub = array.getJSONObject(i);
                                        LogUtils.i("城市列表cityUrl:"+jsonsub.getString("cityUrl"));
                                        // Each row is: codeid "city_<id>;<cityUrl>" (id 5 with
                                        // cityUrl x gives "city_5;x"), then the numeric id, type
                                        // "city", seqNo, name, parentid 0, lng and lat.
                                        // toSqlNumber turns numeric text into numbers for the
                                        // bind.
                                        rows.add(new Object[]{"city_" + jsonsub.getString("id") + ";" + jsonsub.getString("cityUrl"),
                                                toSqlNumber(jsonsub.getString("id")), "city", toSqlNumber(jsonsub.getString("seqNo")),
                                                jsonsub.getString("cityName"), 0,
                                                toSqlNumber(jsonsub.getString("lng")), toSqlNumber(jsonsub.getString("lat"))});
                                    }
                                    if (rows.size() > 0) {
                                        SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                        // The delete and the inserts share one transaction. If an
                                        // insert throws, endTransaction runs without
                                        // setTransactionSuccessful, so the change rolls back and
                                        // the old city rows stay.
                                        db.beginTransaction();
                                        try {
                                            db.execSQL(" delete from  areaplate where itype='city'");
                                            for (Object[] row : rows) {
                                                db.execSQL("INSERT INTO areaplate(codeid,id,itype,seqNo,name,parentid,lng,lat) values (?,?,?,?,?,?,?,?)", row);
                                            }
                                            db.setTransactionSuccessful();
                                        } finally {
                                            db.endTransaction();
                                        }
                                        db.close();
                                        // list_city is only replaced when the database returns a
                                        // non-empty list after the write.
                                        if (dao.find_city().size() > 0) {
                                            list_city.clear();
                                            list_city=dao.find_city();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                if (flag) {
                                    flag = false;
                                    Toast.makeText(getActivity(), "加载失败！",
                                            Toast.LENGTH_SHORT).show();
                                }
                                e.printStackTrace();

                            }
                        }
                    });

        }

    }

    /**
     * 下载区域
     *
     *
     * @param context
     * @param url
     */
    public void DownRegion(Context context, String url) {

        if (AppUtils.isNetworkAvailable(context)) {
            // The counter is bumped before the request so this callback can tell whether a newer
            // DownRegion started in the meantime.
            final int request = ++regionRequest;
            // 请稍候对话框
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
            loadingDialog.show();
            // regionDialog keeps this call's own dialog because DownParam later replaces the
            // loadingDialog field; the final dismiss in onSuccess closes this spinner even after
            // that.
            final Dialog regionDialog = loadingDialog;
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // Failure dismisses whatever dialog the field holds at that moment,
                            // which may belong to a newer call.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (flag) {
                                flag = false;
                                Toast.makeText(getActivity(), "加载失败！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            // A stale success returns without touching the database or any dialog.
                            // A newer call already dismissed this call's dialog at its start if it
                            // was still showing.
                            if (request != regionRequest) {
                                return;
                            }
                            String str_json = arg0.result;
                            // Every "plateInfo":"" is rewritten to an empty array so the plate
                            // loop below can parse it.
                            str_json = str_json.replace("\"plateInfo\":\"\"", "\"plateInfo\":[]");
                            try {
                                JSONTokener jsonParser = new JSONTokener(str_json);
                                JSONObject json = (JSONObject) jsonParser.nextValue();//转为json对象
                                int result = json.getInt("result");
                                // DownRegion is marked Success on result 10000. Any other code
                                // shows a region error toast that flag does not gate, closes the
                                // dialog and returns.
                                if (result == 10000) {
                                    SharedPreferencesUtil.saveString(getActivity(), "DownRegion", "Success");
                                } else {
                                    Toast.makeText(getActivity(), "区域参数异常！",
                                            Toast.LENGTH_SHORT).show();
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    return;
                                }
                                JSONArray array = json.getJSONArray("data");
                                if (array.length() > 0) {//不为空时
                                    // Only the first element of data is read; its lng and lat
                                    // replace the CityLng and CityLat written by setCity or hint.
                                    String str = String.valueOf(array.get(0));
                                    JSONTokener jsonParser_cityInfo = new JSONTokener(
                                            str);
                                    JSONObject cityInfo = (JSONObject) jsonParser_cityInfo
                                            .nextValue();

                                    SharedPreferencesUtil.saveString(getActivity(), "CityLng", cityInfo.getString("lng"));
                                    SharedPreferencesUtil.saveString(getActivity(), "CityLat", cityInfo.getString("lat"));


                                    List<Object[]> list_info_str = new ArrayList<>();
                                    JSONArray areaArray = cityInfo.getJSONArray("areaInfo");
                                    Object[] areaplateItem;
                                    Object[] wdplateItem;
                                    Object[] plateItem;
                                    String cityid = "";
                                    int i = 0;
                                    for (i = 0; i < areaArray.length(); i++) {
                                        JSONObject areajson = areaArray.getJSONObject(i);
                                        // Areas with a negative id are stored with four null
                                        // coordinates. Others store lng, lat, plateLng and
                                        // plateLat into lng, lat, childlng and childlat. An area
                                        // with isShop true gets a second row typed "wd" with
                                        // codeid "wd_<id>".
                                        if (areajson.getInt("id") < 0) {
                                            areaplateItem = new Object[]{"area_" + areajson.getString("id"),
                                                    toSqlNumber(areajson.getString("id")), "area", toSqlNumber(areajson.getString("seqNo")),
                                                    areajson.getString("areaName"),
                                                    toSqlNumber(areajson.getString("cityId")), null, null, null, null};
                                            list_info_str.add(areaplateItem);
                                            if (areajson.getBoolean("isShop")) {
                                                wdplateItem = new Object[]{"wd_" + areajson.getString("id"),
                                                        toSqlNumber(areajson.getString("id")), "wd", toSqlNumber(areajson.getString("seqNo")),
                                                        areajson.getString("areaName"),
                                                        toSqlNumber(areajson.getString("cityId")), null, null, null, null};
                                                list_info_str.add(wdplateItem);
                                            }
                                        } else {
                                            areaplateItem = new Object[]{"area_" + areajson.getString("id"),
                                                    toSqlNumber(areajson.getString("id")), "area", toSqlNumber(areajson.getString("seqNo")),
                                                    areajson.getString("areaName"),
                                                    toSqlNumber(areajson.getString("cityId")), toSqlNumber(areajson.getString("lng")),
                                                    toSqlNumber(areajson.getString("lat")), toSqlNumber(areajson.getString("plateLng")),
                                                    toSqlNumber(areajson.getString("plateLat"))};
                                            list_info_str.add(areaplateItem);
                                            if (areajson.getBoolean("isShop")) {
                                                wdplateItem = new Object[]{"wd_" + areajson.getString("id"),
                                                        toSqlNumber(areajson.getString("id")), "wd", toSqlNumber(areajson.getString("seqNo")),
                                                        areajson.getString("areaName"),
                                                        toSqlNumber(areajson.getString("cityId")), toSqlNumber(areajson.getString("lng")),
                                                        toSqlNumber(areajson.getString("lat")), toSqlNumber(areajson.getString("plateLng")),
                                                        toSqlNumber(areajson.getString("plateLat"))};
                                                list_info_str.add(wdplateItem);
                                            }
                                        }
                                        // cityid ends as the cityId of the last area and is saved
                                        // as CityID after the loop; with no areas it stays empty.
                                        cityid = areajson.getString("cityId");
                                        // 区域 end；下面是板块（如果有板块）
                                        if (!areaArray.getJSONObject(i).getString("plateInfo").equals("null")) {
                                            JSONArray plateInfo = new JSONArray(areaArray.getJSONObject(i).getString("plateInfo"));
                                            for (int k = 0; k < plateInfo.length(); k++) {
                                                JSONObject plateJson = plateInfo.getJSONObject(k);
                                                // 板块
                                                if (plateJson.getInt("id") < 0) {
                                                    plateItem = new Object[]{"plate_" + areajson.getString("id") + "_" + String.valueOf(plateJson.getInt("id")),
                                                            plateJson.getInt("id"), "plate", toSqlNumber(plateJson.getString("seqNo")),
                                                            plateJson.getString("plateName"),
                                                            toSqlNumber(areajson.getString("id")), null, null, null, null};
                                                } else {
                                                    plateItem = new Object[]{"plate_" + areajson.getString("id") + "_" + String.valueOf(plateJson.getInt("id")),
                                                            plateJson.getInt("id"), "plate", toSqlNumber(plateJson.getString("seqNo")),
                                                            plateJson.getString("plateName"),
                                                            toSqlNumber(areajson.getString("id")), toSqlNumber(plateJson.getString("lng")),
                                                            toSqlNumber(plateJson.getString("lat")), toSqlNumber(plateJson.getString("estateLng")),
                                                            toSqlNumber(plateJson.getString("estateLat"))};
                                                }
                                                list_info_str.add(plateItem);
                                            } // for end
                                        }
                                    }
                                    // CityID is saved even when no rows were built.
                                    SharedPreferencesUtil.saveString(getActivity(), "CityID", cityid);
                                    // The tables are rewritten, and the parameter download
                                    // chained, only when at least one row exists. An empty area
                                    // list leaves the old area, plate and wd rows and skips
                                    // DownParam.
                                    if (list_info_str.size() > 0) {
                                        SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                        db.beginTransaction();
                                        try {
                                            // All three types are deleted in the same transaction
                                            // as the inserts, so a failed insert keeps the
                                            // previous rows.
                                            db.execSQL(" delete from  areaplate where itype = 'area' or itype='plate' or itype='wd'");
                                            for (Object[] row : list_info_str) {
                                                db.execSQL("INSERT INTO areaplate(codeid,id,itype,seqNo,name,parentid,lng,lat,childlng,childlat) values (?,?,?,?,?,?,?,?,?,?)", row);
                                            }
                                            db.setTransactionSuccessful();
                                        } finally {
                                            db.endTransaction();
                                        }
                                        // After the write, DownParam is requested for the city
                                        // currently shown in the search module, with an empty type
                                        // parameter.
                                        db.close();
                                        //参数下载
                                        DownParam(
                                                getActivity(),
                                                IP.SELECT_TYPE
                                                        + MD5Utils
                                                        .md5("ihkapp_web")
                                                        + "&type=&cityName="
                                                        + searchModule.getCity());
                                    }
                                }
                            } catch (JSONException e) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                if (flag) {
                                    flag = false;
                                    Toast.makeText(getActivity(), "加载失败！",
                                            Toast.LENGTH_SHORT).show();
                                }
                                e.printStackTrace();
                            }
                            // Reached after a handled reply, after a caught JSON error and when
                            // data is empty, but not after the non-10000 return, which dismissed
                            // the dialog already.
                            if (regionDialog != null) {
                                regionDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * 下载参数
     *
     *
     * @param context
     * @param msg
     */
    public void DownParam(Context context, String msg) {
        // Offline it does nothing. It dismisses any dialog in the field, showing or not, before
        // showing its own; when chained from DownRegion, this closes the region spinner.
        if (AppUtils.isNetworkAvailable(context)) {
            // 请稍候对话框
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
            loadingDialog.show();
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, msg,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // These dismiss the dialog held by the field at callback time, which
                            // may be a newer one if another call has replaced it.
                            loadingDialog.dismiss();
                            if (flag) {
                                flag = false;
                                Toast.makeText(getActivity(), "加载失败！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            String str_json = arg0.result;
                            try {
                                JSONTokener jsonParser = new JSONTokener(str_json);
                                JSONObject json = (JSONObject) jsonParser.nextValue();//转为json对象
                                int result = json.getInt("result");
                                // DownParam is marked Success on result 10000; any other code
                                // shows a city parameter toast, closes the dialog and returns.
                                if (result == 10000) {
                                    SharedPreferencesUtil.saveString(getActivity(), "DownParam", "Success");
                                } else {
                                    Toast.makeText(getActivity(), "城市参数异常！",
                                            Toast.LENGTH_SHORT).show();
                                    loadingDialog.dismiss();
                                    return;
                                }
                                String str = json.getString("data");

                                JSONTokener jsonParser_Param = new JSONTokener(str);
                                JSONObject json_Param = (JSONObject) jsonParser_Param.nextValue();//转为json对象
                                Iterator<String> iterator = json_Param.keys();
                                List<Object[]> list_sql = new ArrayList<>();
                                Object[] paramIter;
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    // data maps each parameter group key to an array of items;
                                    // every item becomes one paramtable row.
                                    JSONArray array = (JSONArray) json_Param.get(key);

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        String maxValue = object.getString("maxValue");
                                        // Empty maxValue, minValue, parentId and id become "null"
                                        // so that toSqlNumber stores SQL NULL instead of an empty
                                        // string; for example "" → "null" → null, while "300" →
                                        // 300L.
                                        if (maxValue.equals("")) {
                                            maxValue = "null";
                                        }
                                        String minValue = object.getString("minValue");
                                        if (minValue.equals("")) {
                                            minValue = "null";
                                        }
                                        String parentId = object.getString("parentId");
                                        if (parentId.equals("")) {
                                            parentId = "null";
                                        }
                                        String id = object.getString("id");
                                        if (id.equals("")) {
                                            id = "null";
                                        }
                                        // keyid joins the group key, the id text and the item
                                        // index: key "k", an empty id and index 2 give "knull2",
                                        // because the empty id was replaced first.
                                        paramIter = new Object[]{toSqlNumber(maxValue), toSqlNumber(minValue), toSqlNumber(parentId),
                                                object.getString("other"), object.getString("codeType"), object.getString("codeValue"),
                                                object.getString("seqNo"), toSqlNumber(id), key + id + String.valueOf(i)};
                                        list_sql.add(paramIter);
                                    }
                                }
                                if (list_sql.size() > 0) {
                                    SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                    // paramtable is cleared and refilled in one transaction, so a
                                    // failed insert keeps the old parameters.
                                    db.beginTransaction();
                                    try {
                                        // 删除参数版本表
                                        db.execSQL(" delete from  paramtable");
                                        // 存入参数数据
                                        for (int i = 0; i < list_sql.size(); i++) {
                                            db.execSQL("INSERT INTO paramtable(maxValue ,minValue ,parentId ,other,codeType  ,codeValue ,seqNo,id,keyid) values (?,?,?,?,?,?,?,?,?)", list_sql.get(i));
                                        }
                                        db.setTransactionSuccessful();
                                    } finally {
                                        db.endTransaction();
                                    }
                                    db.close();
                                    LogUtils.i(TAG,"准备刷新地图数据");
                                    Intent mIntent = new Intent();
                                    mIntent.setAction("refresh_map_data");
                                    // The "refresh_map_data" broadcast is sent only after at least
                                    // one parameter row was written.
                                    getContext().sendBroadcast(mIntent);
                                }
                            } catch (JSONException e) {
                                loadingDialog.dismiss();
                                if (flag) {
                                    flag = false;
                                    Toast.makeText(getActivity(), "加载失败！",
                                            Toast.LENGTH_SHORT).show();
                                }
                                e.printStackTrace();
                            }
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 获取本地IP
     *
     * @return
     */
    public static String getLocalIpAddress() {
        // Walks interfaces in enumeration order and returns the first non-loopback address, which
        // may be IPv4 or IPv6. Returns null when none exists or the interfaces cannot be listed.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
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

    /**
     * Converts JSON text to the value bound in SQL: null or "null" → null, "12" → Long 12, "
     * 113.30765" → Double 113.30765 after trimming. Anything else, such as "abc", is returned as
     * the original untrimmed string.
     */
    private static Object toSqlNumber(String value) {
        if (value == null || value.equals("null")) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 获取平台当前使用信息，并存起来
     */
    public void getusageinfo(String url) {
        // Failures are ignored entirely, so getusageinfo stays unset unless a 10000 reply arrives.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // 返回Json数据
                        String str_json = arg0.result;
                        try {
                            JSONTokener jsonParser = new JSONTokener(str_json);
                            JSONObject json = (JSONObject) jsonParser
                                    .nextValue();
                            if (json.getInt("result") == 10000) {
                                // Marked Success before the rows are built. Each data entry
                                // becomes a row with name = key, codeid = value and itype "usage",
                                // so {"a":"1"} gives name "a" and codeid "1". Any exception is
                                // swallowed.
                                SharedPreferencesUtil.saveString(getActivity(), "getusageinfo", "Success");
                                JSONObject data = (JSONObject) json.get("data");
                                Iterator<String> iterator = data.keys();

                                List<Object[]> rows = new ArrayList<>();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();

                                    rows.add(new Object[]{key, data.getString(key), "usage"});
                                }
                                if (rows.size() > 0) {
                                    SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                    // The old usage rows are deleted in the same transaction as
                                    // the inserts, so they survive a failed insert.
                                    db.beginTransaction();
                                    try {
                                        db.execSQL(" delete from  areaplate  where itype='usage'");// 删除
                                        for (Object[] row : rows) {
                                            db.execSQL("INSERT INTO areaplate(name,codeid,itype) values (?,?,?)",
                                                    row);// 插入
                                        }
                                        db.setTransactionSuccessful();
                                    } finally {
                                        db.endTransaction();
                                    }
                                    db.close();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Dialog
     */
    @SuppressWarnings("rawtypes")
    public void Dialog(final String msg, final Class toclass, final String from) {

        // 自定义对话框
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView so the custom layout replaces the AlertDialog's own
        // content once its window exists.
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(getActivity(),
                R.layout.dialog_truefalse, null);
        TextView textView = (TextView) view.findViewById(R.id.textview_msg);
        textView.setText(msg);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);

        // 为确认按钮添加事件,跳转到登录页
        TextView tv_truedialog = (TextView) window
                .findViewById(R.id.textview_confirm);
        tv_truedialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm opens the login screen with from and the target Class as extras; a Class
                // is Serializable, which lets putExtra carry it.
                Intent intent = new Intent(getActivity(),
                        LoginActivity_third.class);
                intent.putExtra("from", from);
                intent.putExtra("class", toclass);
                getActivity().startActivity(intent);
                dlg.cancel();
            }
        });
        // 关闭alert对话框架
        TextView tv_canceldialog = (TextView) window
                .findViewById(R.id.textview_cancel);
        tv_canceldialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * @param scurcity 定位城市
     * @param cuslastcity 保存城市
     */
    public void hint(final String scurcity,final String cuslastcity) {
        // The region download starts for the city currently shown, which is the saved choice,
        // before the prompt appears. OK then switches to the located city, and ChangeCityDate
        // downloads its regions again. Cancel keeps the saved city and its fresh regions.
        DownRegion(getActivity(), IP.SELECT_REGION + MD5Utils.md5("ihkapp_web")
                + "&cityName=" + searchModule.getCity());

        //自定义提示框
        new Mydialog(getActivity(),"是否切换到当前定位:" + scurcity,
                "确定", "取消") {
            @Override
            public void OnClickOK() {
                // OK writes the located city as both city and LastCity, so on the next setCity the
                // two names match and no prompt appears unless the located city changes.
                searchModule.setCity(scurcity.replace("市", ""));
                SharedPreferencesUtil.saveString(getActivity(), "city", scurcity);
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", scurcity);
                //ID
                SharedPreferencesUtil.saveString(getActivity(), "CityID", "" + dao.getCityId(scurcity));
                //经纬度
                LatLng latLng=dao.getCityLatLng(scurcity);
                SharedPreferencesUtil.saveString(getActivity(), "CityLng",""+latLng.longitude);
                SharedPreferencesUtil.saveString(getActivity(), "CityLat",""+latLng.latitude);
                // 更改了城市重新请求接口。
                ChangeCityDate();
            }

            @Override
            public void OnClickCancel() {
            }
        }.show();
    }
    /**
     * Unregisters the receiver registered in initView; this runs before super.onDestroy, while
     * getActivity() still returns the host.
     */
    @Override
    public void onDestroy() {
        //取消广播
        getActivity().unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    /**
     * The banner module is paused and restarted along with the fragment's pause and resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        adModule.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adModule.start();
    }

    /**
     * 当年没有确认
     *
     * @param data
     */
    private void yearDialog(final ConfirmPromptBean.DataBean data) {
        // Nothing is shown unless popup is set. isLast picks lastContent and hides the later
        // button; because the dialog is also made non-cancelable, the confirm-now button is then
        // the only way out.
        if (data.isPopup()) {
            final boolean isLast = data.isIsLast();
            final String url = data.getConfirmUrl();

            final String content = isLast ? data.getLastContent() : data.getContent();

            AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
            dlg.show();
            dlg.setCancelable(false);
            Window window = dlg.getWindow();
            View view = View.inflate(getActivity(), R.layout.dialog_truefalse, null);
            final TextView textView = (TextView) view
                    .findViewById(R.id.textview_msg);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);//设置字体的单位为DP
            // The content is treated as HTML and shown under an enlarged heading through
            // Html.fromHtml.
            textView.setText(Html.fromHtml("<font><big>温馨提示</big></font><br/><br/>"+content));
            window.setGravity(Gravity.CENTER);
            window.setContentView(view);

            // 为确认按钮添加事件
            TextView tv_truedialog = (TextView) window.findViewById(R.id.textview_confirm);
            // Button ids and labels are crossed here: textview_confirm becomes the later button
            // that only closes, and textview_cancel becomes the confirm-now button.
            tv_truedialog.setVisibility(isLast ? View.GONE : View.VISIBLE);
            tv_truedialog.setText("稍后确认");
            final AlertDialog finalDlg = dlg;
            tv_truedialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finalDlg.cancel();
                }
            });
            // 关闭alert对话框 、去确认
            TextView tv_canceldialog = (TextView) window.findViewById(R.id.textview_cancel);
            tv_canceldialog.setText("马上确认");
            tv_canceldialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirm now opens the server-given confirmUrl in WebViewActivity as an html
                    // page with the same title, then closes the dialog.
                    Intent it = new Intent(getActivity(), WebViewActivity.class);
                    it.putExtra("type", "html");
                    it.putExtra("title", "温馨提示");
                    it.putExtra("url", url);
                    getActivity().startActivity(it);
                    finalDlg.cancel();
                }
            });
        }
    }

    /**
     * 获取年度接口
     */
    private void fetch() {

        // Runs only for a logged-in user whose STATUS is SALES or NORMAL_USER; any other role, or
        // no user, returns at once.
        String usersId = SharedPreferencesUtil.getString(getActivity(), "USERID");
        String usersRoleType = SharedPreferencesUtil.getString(getActivity(), "STATUS");
        if (usersId == null || usersId.isEmpty() ||
                !(usersRoleType.equals("SALES") || usersRoleType.equals("NORMAL_USER"))) {
            return;
        }

        String url = WebViewActivity.urlparam(getActivity(),
                IP.yearConfirmPrompt + MD5Utils.md5("ihkapp_web"));
        LogUtils.d("年度信息===" + url);
        http(url, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String strJson = (String) responseInfo.result;
                LogUtils.d(strJson);
                try {
                    // A body containing the result key is parsed with Gson. Result 10000 with data
                    // leads to yearDialog; anything else shows the server's msg as a toast.
                    if (strJson.indexOf("\"result\"") > 0) {
                        ConfirmPromptBean bean = gson.fromJson(strJson, ConfirmPromptBean.class);
                        if (bean != null) {
                            if (bean.getResult() == 10000 && bean.getData() != null) {
                                yearDialog(bean.getData());
                            } else {
                                AppUtils.showToast(getActivity(), bean.getMsg());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures are only logged, with no toast and no retry.
                LogUtils.d(s);
            }
        });
    }
}
