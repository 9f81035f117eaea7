/*
 * Home screen of a property app, built in initView and filled in initData. initData registers the
 * push ID, settles the current city from preferences and the local city table, and loads the
 * no-commission new-house list, two carousels and the module grid over HTTP, falling back to JSON
 * cached in preferences or built-in defaults. Picking another city rewrites the city preferences
 * and calls ChangeCityDate, which rebuilds the carousels, reloads the lists and chains DownRegion
 * into DownParam, each replacing rows in the local SQLite tables. Network callbacks hand list
 * results to the handler by message code, while the empty, error and failure panels are also
 * toggled through a broadcast to the fragment's own MessageReceiver, registered in initView and
 * unregistered in onDestroy.
 */
package com.brarinor.znzf.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.WeiStore;
import com.brarinor.znzf.activity.BindPhoneActivity;
import com.brarinor.znzf.activity.HotSearchActivity;
import com.brarinor.znzf.activity.HouseActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.NewsChannelsActivity;
import com.brarinor.znzf.activity.SaleActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.GridView_Adapter;
import com.brarinor.znzf.adapter.MyBaseAdapter;
import com.brarinor.znzf.adapter.NoCommissionNewhouseAdapter;
import com.brarinor.znzf.base.BaseFragment;
import com.brarinor.znzf.bean.CityModule_Info;
import com.brarinor.znzf.bean.ComparatorSaleUsers;
import com.brarinor.znzf.bean.NoCommissionNewHouse;
import com.brarinor.znzf.bean.Roll_pic;
import com.brarinor.znzf.bean.Roll_weidian;
import com.brarinor.znzf.dao.FristDao;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.ImageLoader;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.utils.WebAppInterface;
import com.brarinor.znzf.view.Activity_Icon;
import com.brarinor.znzf.view.MyListView;
import com.brarinor.znzf.view.Mydialog;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.roll_pic;
import com.brarinor.znzf.view.roll_pic2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The fragment is its own click listener for the search box, scan button, store carousel and city
 * spinner; the grid, the house list and the popup city list use their own item listeners.
 */
@Deprecated
public class FristFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built with the custom SSL socket factory in initData; the download methods create a plain
     * HttpUtils only when this is still null, so calls made after initData reuse the configured
     * client.
     */
    private HttpUtils httpUtils;
    private final String TAG = "FristFragment";
    private TextView tv_city;
    private TextView main_search;
    /**
     * Holds the home carousel. It first shows the default image, then the roll_pic view is added;
     * ChangeCityDate appends a new carousel and removes index 0, so one carousel view stays
     * inside.
     */
    private LinearLayout ll;//首页轮播图
    private roll_pic roll_pic;
    private LinearLayout frist_weistore;//微店
    private TextView zxing;
    private roll_pic2 roll_pic2;
    private LinearLayout spinner; //点击进入选择城市列表
    /**
     * Set to "1" just before SaleActivity is opened from the put-property grid button; nothing
     * else in this class writes it.
     */
    public static String fangpan = "";
    public static String wdpic = "";
    ImageLoader imageLoader;
    /**
     * Local city database access, used for city names, city ids (0 when a name is not found, as
     * setCity relies on) and city coordinates.
     */
    private FristDao dao;
    /**
     * City names offered in the spinner popup; loaded in initData and replaced with a fresh query
     * after DownCity saves new city rows.
     */
    private List<String> list_city;
    private MapUtils mapUtils;

    /**
     * At most one popup is tracked; dismissPopupWindow closes it and nulls the field before
     * initleixing builds the next one.
     */
    private PopupWindow popupWindow;
    private ProgressBar progressBar;
    /**
     * Image of the house row whose press animation is currently running; on the next row tap it is
     * animated back before the new row is marked.
     */
    private ImageView lv_bg;
    private Gson gson;
    private GridView gridView;
    private Activity_Icon activity_icon_rl;
    private GridView_Adapter gridView_Adapter;
    /**
     * Grid items. Function reads entries by the tapped position, so whenever this field is
     * replaced (getCityModule) the same list is also handed to the adapter through setData.
     */
    private List<CityModule_Info.Data> list_module = new ArrayList<>();
    //首页网络
    private RelativeLayout rly_layout_error;
    //首页没数据
    private RelativeLayout rly_layout_null;
    //首页找不到结点
    private RelativeLayout rly_layout_failure;
    private MyListView lv_noCommissionNewhouse;
    private TextView tv_lookmore_newhouse;
    private Dialog loadingDialog;
    /**
     * Backing list for noCommissionNewhouseAdapter; the code clears and refills it in place with
     * clear/addAll, and only creates a new one when it is null, so the adapter and this field keep
     * pointing at the same list.
     */
    private List<NoCommissionNewHouse.NCnNewHouse> listNcnCnNewHouses;
    private NoCommissionNewhouseAdapter noCommissionNewhouseAdapter;
    /**
     * Receiver for the "FristFragment" action that InitHouseList broadcasts to switch the list
     * panels.
     */
    private MessageReceiver mMessageReceiver;
    public static String curadr = "";
    /**
     * Same value as Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1;
    private List<Bitmap> list_bitmap = new ArrayList<>();

    private final int fristLocation = 0;
    /**
     * Message codes for handler: DownLoad comes from the checkDownload polling thread, Failure,
     * Success and Error from the request in InitHouseList.
     */
    private final int DownLoad = 1;  //下载失败
    private final int Failure = 2;  //请求失败
    private final int Success = 3;  //请求成功
    private final int Error = 4;  //返回异常

    /**
     * Called once from initView; the receiver is removed again in onDestroy. The filter matches
     * only the "FristFragment" action, which both branches of InitHouseList send.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("FristFragment");
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public View initView() {
        BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
        dao = new FristDao(getActivity());
        imageLoader = new ImageLoader(getActivity());
        View view = View.inflate(getActivity(), R.layout.frame_first, null);
        registerMessageReceiver();
        ll = (LinearLayout) view.findViewById(R.id.ll);

        // Sizes the carousel to full screen width and a 16:5 ratio; on a 1080 px wide screen the
        // height is 1080*5/16 = 5400/16 = 337 after integer division.
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(getActivity());
        layoutParams.height = (ScreenUtil.getScreenWidth(getActivity()) * 5) / 16;
        ll.setLayoutParams(layoutParams);
        LogUtils.i("首页轮播图的高：：" + layoutParams.height);
        LogUtils.i("首页轮播图的宽：：" + layoutParams.width);
        // Default picture shown until getPicture delivers carousel data.
        bitmapUtils.display(ll, "assets/img/roll.png");//显示默认轮播图

        // The carousel view is added after the default image, so it sits at child index 0 that
        // ChangeCityDate later removes.
        roll_pic = new roll_pic(getActivity());
        ll.addView(roll_pic.getRootView());
        lv_noCommissionNewhouse = view.findViewById(R.id.lv_noCommissionNewhouse);
        spinner = (LinearLayout) view.findViewById(R.id.spinner);
        spinner.setOnClickListener(this);
        zxing = (TextView) view.findViewById(R.id.zxing);
        main_search = (TextView) view.findViewById(R.id.main_search);
        //拦截点击，让它触发onClick,点击跳入搜索页面
        main_search.setInputType(InputType.TYPE_NULL);
        main_search.setOnClickListener(this);
        zxing.setOnClickListener(this);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        progressBar = (ProgressBar) view.findViewById(R.id.weistore_progressBars);
        frist_weistore = (LinearLayout) view.findViewById(R.id.frist_weistore);
        frist_weistore.setOnClickListener(this);
        // Same pattern for the store carousel: its root becomes child 0 of frist_weistore.
        roll_pic2 = new roll_pic2(getActivity());
        frist_weistore.addView(roll_pic2.getRootView());
        activity_icon_rl = (Activity_Icon) view.findViewById(R.id.activity_icon_rl);
        //动态gridview,8个按钮
        gridView = (GridView) view.findViewById(R.id.gridView);
        // The adapter starts on the empty list_module; setModule_data or getCityModule fills it
        // later.
        gridView_Adapter = new GridView_Adapter(getActivity(), list_module);
        gridView.setAdapter(gridView_Adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the moduleType of the tapped entry.
                Function(position);
            }
        });
        listNcnCnNewHouses = new ArrayList<>();
        noCommissionNewhouseAdapter = new NoCommissionNewhouseAdapter(getActivity(), listNcnCnNewHouses);
        lv_noCommissionNewhouse.setAdapter(noCommissionNewhouseAdapter);
        lv_noCommissionNewhouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转h5界面
                NoCommissionNewHouse.NCnNewHouse nCnNewHouse = (NoCommissionNewHouse.NCnNewHouse) adapterView.getAdapter().getItem(i);
                // A row with an empty goUrl does nothing when tapped: no animation, no checked
                // flag, no navigation.
                String goUrl = nCnNewHouse.getGoUrl();
                if (!goUrl.isEmpty()) {
                    //取消按压动画
                    if (lv_bg != null) {
                        // Plays the reverse press animation on the row pressed last time so only
                        // one row looks pressed.
                        noCommissionNewhouseAdapter.Animation(lv_bg, false);
                    }
                    //记录点击状态
                    listNcnCnNewHouses.get(i).checked = true;
                    // Takes the row view at the same index as the tapped item and scans its
                    // children for the ImageView tagged "Animation", plays the press animation on
                    // it and remembers it in lv_bg.
                    LinearLayout view1 = (LinearLayout) lv_noCommissionNewhouse.getChildAt(i);
                    if (view1 != null) {
                        for (int i1 = 0; i1 < view1.getChildCount(); i1++) {
                            ImageView childAt = (ImageView) view1.getChildAt(i1);
                            String tag = (String) childAt.getTag();
                            if (tag != null) {
                                if (tag.equals("Animation")) {
                                    //点击按压动画
                                    noCommissionNewhouseAdapter.Animation(childAt, true);
                                    lv_bg = childAt;
                                    break;
                                }
                            }
                        }
                    }
                    //正式跳转
                    Intent intent = new Intent();
                    // Opens the estate page in WebViewActivity with type "property", the estate
                    // name as title and goUrl as the page.
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("type", "property");
                    intent.putExtra("title", nCnNewHouse.getEstateName());
                    intent.putExtra("url", goUrl);
                    startActivity(intent);
                }
            }
        });
        tv_lookmore_newhouse = view.findViewById(R.id.tv_lookmore_newhouse);
        tv_lookmore_newhouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Look more" opens the full new-house listing with an empty keyword; request code
                // 1 matches the grid buttons.
                Intent intent = new Intent(getActivity(), HouseActivity.class);
                intent.putExtra("type", "NEW_PROPERTY_TYPE");
                intent.putExtra("keyword", "");
                intent.putExtra("fromtype", "normal");
                startActivityForResult(intent, 1);
            }
        });
        // All three status panels start hidden; handler and MessageReceiver make them visible
        // later.
        rly_layout_error = (RelativeLayout) view.findViewById(R.id.rly_layout_error);
        rly_layout_error.setVisibility(View.GONE);
        rly_layout_null = (RelativeLayout) view.findViewById(R.id.rly_layout_null);
        rly_layout_null.setVisibility(View.GONE);
        rly_layout_failure = view.findViewById(R.id.rly_layout_failure);
        rly_layout_failure.setVisibility(View.GONE);
        return view;
    }

    /**
     * Chooses the screen for a grid button by its moduleType; an unknown type falls through every
     * branch and nothing opens. The five listing types all open HouseActivity with request code 1
     * and differ only in the "type" extra.
     */
    private void Function(int position) {
        String moduleType = list_module.get(position).moduleType;
        LogUtils.i("首页的8个按钮对应的类型：" + moduleType);
        // moduleType comes from server data or setModule_data; a null value would throw here,
        // since equals is called on it.
        if (moduleType.equals("NEW")) {
            Intent intent = new Intent(getActivity(), HouseActivity.class);
            intent.putExtra("type", "NEW_PROPERTY_TYPE");
            intent.putExtra("keyword", "");
            intent.putExtra("fromtype", "normal");
            startActivityForResult(intent, 1);
        } else if (moduleType.equals("SECOND")) {
            Intent intent = new Intent(getActivity(), HouseActivity.class);
            intent.putExtra("type", "SECOND_PROPERTY_TYPE");
            intent.putExtra("keyword", "");
            intent.putExtra("fromtype", "normal");
            startActivityForResult(intent, 1);
        } else if (moduleType.equals("RENT")) {
            Intent intent = new Intent(getActivity(), HouseActivity.class);
            intent.putExtra("type", "RENT_PROPERTY_TYPE");
            intent.putExtra("keyword", "");
            intent.putExtra("fromtype", "normal");
            startActivityForResult(intent, 1);
        } else if (moduleType.equals("SHOP")) {
            Intent intent = new Intent(getActivity(), HouseActivity.class);
            intent.putExtra("type", "STORE_SALES");
            intent.putExtra("keyword", "");
            intent.putExtra("fromtype", "normal");
            startActivityForResult(intent, 1);
        } else if (moduleType.equals("OFFICE")) {
            Intent intent = new Intent(getActivity(), HouseActivity.class);
            intent.putExtra("type", "OFFICE_SALES");
            intent.putExtra("keyword", "");
            intent.putExtra("fromtype", "normal");
            startActivityForResult(intent, 1);
        } else if (moduleType.equals("BUY_HOUSE_TOOL")) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            Bundle bundle = new Bundle();
            // The loan calculator page URL is IP.SELECT_WAP_FDJSQ followed by the MD5 hash of the
            // key, the same key-hash suffix used on every request URL in this class.
            String key = "YOUR_APP_KEY";
            bundle.putString("type", "dkjsq");
            bundle.putString("title", "房贷计算器");
            String md5 = MD5Utils.md5(key);
            String myurl = IP.SELECT_WAP_FDJSQ + md5;
            bundle.putString("url", myurl);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (moduleType.equals("PUT_PROPERTY")) {
            //判断用户是否登录
            if (!SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty()) {
                //判断状态
                if (SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "STATUS").equals("SALES")) {
                    Toast.makeText(getActivity(), "本功能仅支持客户放盘", Toast.LENGTH_SHORT).show();
                } else {
                    if (!SharedPreferencesUtil.getString(getActivity(), "PHONE").equals("")) {
                        fangpan = "1";
                        Intent intent = new Intent(getActivity(), SaleActivity.class);
                        intent.putExtra("where", "fristFragment");
                        intent.putExtra("type", "SALE");
                        startActivity(intent);
                    } else {
                        //是否绑定手机
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        intent.putExtra("where", "fristFragment_RentSaleActivity");
                        startActivity(intent);
                    }
                }
            } else {
                Dialog();
            }
        } else if (moduleType.equals("ACTIVITY")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebViewActivity.class);
            intent.putExtra("type", "huilihuodong");
            intent.putExtra("title", list_module.get(position).modelName);
            // Activity pages get appType and the hashed key appended to the module URL as a query
            // string starting with "?".
            intent.putExtra("url", list_module.get(position).moduleUrl + "?appType=ANDROID&ukey=" + MD5Utils.md5("YOUR_APP_KEY"));
            startActivity(intent);
        } else if (moduleType.equals("HTML")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebViewActivity.class);
            intent.putExtra("type", "html");
            intent.putExtra("title", list_module.get(position).modelName);
            // HTML modules load their URL unchanged.
            intent.putExtra("url", list_module.get(position).moduleUrl);
            startActivity(intent);
        } else if (moduleType.equals("NEWS")) {
            // The news screen takes the module name as its title.
            Intent intent = new Intent(getActivity(), NewsChannelsActivity.class);
            intent.putExtra("title", list_module.get(position).modelName);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        httpUtils = new HttpUtils();
        // Only this client gets the app's SSL socket factory; the download methods reuse it once
        // it exists.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getContext()));
        gson = new Gson();
        //注册极光ID
        String registrationID = JPushInterface.getRegistrationID(getActivity());
        LogUtils.i("极光id" + registrationID);
        String lng = SharedPreferencesUtil.getString(getActivity(), "USER_USERSLNG");
        String lat = SharedPreferencesUtil.getString(getActivity(), "USER_USERSLAT");
        // Push registration is skipped entirely while the registration ID is still empty, and so
        // is the logged-in second call below.
        if (!registrationID.equals("")) {
            // The registration URL carries the last stored user coordinates, the push token and
            // the app version code.
            String url = IP.REGISTER_JPUSH + MD5Utils.md5("YOUR_APP_KEY")
                    + "&appType=android" + "&lng=" + lng + "&lat=" + lat
                    + "&pushToken=" + registrationID
                    + "&versionNo=" + AppUtils.getVersionCode(getActivity());
            LogUtils.i("注册极光ID::" + url);
            MainActivity.registerPhone(getActivity(), url, "");
            String usersId = SharedPreferencesUtil.getString(getActivity(), "USERID");
            if (usersId != null && !usersId.equals("")) {
                // A logged-in user also gets a second call carrying usersId and the stored ENCRYPT
                // value, passed with the "isLogin" marker.
                String urlZY = IP.getPutPropertyFromZY + MD5Utils.md5("YOUR_APP_KEY")
                        + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID")
                        + "&encrypt=" + SharedPreferencesUtil.getString(getActivity(), "ENCRYPT");
                //日志中不输出encrypt
                LogUtils.i("从置业端获取盘源::" + IP.getPutPropertyFromZY + MD5Utils.md5("YOUR_APP_KEY")
                        + "&usersId=" + usersId, "isLogin");
                MainActivity.registerPhone(getActivity(), urlZY, "isLogin");
            }
        }

        //设置当前城市
        list_city = dao.find_city();
        setCity();
        //免佣列表
        InitHouseList();
        if (getNetConnect(getActivity())) {
            //首页轮播图
            getPicture();
            //微店轮播图
            getweidianPicture();
            //首页九宫格
            getCityModule();
            //活动图标
            activity_icon_rl.InitData(null);
            // "downInfo" records whether the network was up when the screen loaded.
            SharedPreferencesUtil.saveBoolean(getActivity(), "downInfo", true);
        } else {
            //初始化九宫格
            setModule_data();
            SharedPreferencesUtil.saveBoolean(getActivity(), "downInfo", false);
        }
        checkDownload();
    }

    /**
     * Resets the house list, then branches on connectivity. Offline it redraws the now empty list
     * and broadcasts NoNetWork so MessageReceiver shows the error panel; online it broadcasts
     * NetWork to hide all panels, shows the loading dialog and requests the list for the stored
     * CityID.
     */
    public void InitHouseList() {
        if (listNcnCnNewHouses == null) {
            listNcnCnNewHouses = new ArrayList<>();
        }
        listNcnCnNewHouses.clear();

        if (!getNetConnect(getActivity())) {
            //无网络
            if (rly_layout_error != null) {
                //设置ui
                noCommissionNewhouseAdapter.notifyDataSetChanged();
                Intent intent = new Intent("FristFragment");
                intent.putExtra("action", "NoNetWork");
                getActivity().sendBroadcast(intent);
            }
        } else {
            //有网络
            Intent intent = new Intent("FristFragment");
            intent.putExtra("action", "NetWork");
            getActivity().sendBroadcast(intent);
            // The loading dialog is created once and reused; DownRegion and DownParam may replace
            // it with a new one.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
            }
            loadingDialog.show();
            //下载免佣新房资源数据(分页参数传空)
            String cityId = SharedPreferencesUtil.getString(getActivity(), "CityID");
            // With no CityID stored, no request is sent.
            if (!cityId.isEmpty()) {
                String url = IP.getNoCommissionNewHouse +
                        MD5Utils.md5("YOUR_APP_KEY")+"&cityId="+cityId+"&page=&pageSize=";
                LogUtils.i("免佣新房地址===="+url);
                httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Callbacks only post a message code; handler does the UI work and picks
                        // the panel to show.
                        handler.sendEmptyMessage(Failure);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        loadingDialog.dismiss();
                        try {
                            JSONTokener jsonTokener = new JSONTokener(result);
                            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();

                            // Only result 10000 counts as success; any other code, or a body that
                            // fails to parse or cast, posts Error.
                            if (jsonObject.getInt("result") == 10000) {
                                NoCommissionNewHouse info = gson.fromJson(result, NoCommissionNewHouse.class);
                                // Cleared again before addAll so a response from an overlapping
                                // request replaces the list instead of appending to it.
                                listNcnCnNewHouses.clear();
                                listNcnCnNewHouses.addAll(info.getData());
                                handler.sendEmptyMessage(Success);
                            } else {
                                handler.sendEmptyMessage(Error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(Error);
                        }
                    }
                });
            }
        }
    }

    //初始化九宫格数据
    public void setModule_data() {
        list_module.clear();
        int[] res = {R.drawable.hf_tool01, R.drawable.hf_tool02, R.drawable.hf_tool03, R.drawable.hf_tool04,
                R.drawable.hf_tool05, R.drawable.hf_tool06, R.drawable.hf_tool07, R.drawable.hf_tool08};
        String[] ms = {"新房", "二手房", "租房", "商铺", "写字楼", "资讯", "放盘", "有礼送"};
        String[] mt = {"NEW", "SECOND", "RENT", "SHOP", "OFFICE", "NEWS", "PUT_PROPERTY", "ACTIVITY"};
        for (int i = 0; i < 8; i++) {
            CityModule_Info.Data Data = new CityModule_Info.Data();
            Data.loactionUrl = res[i];
            Data.modelName = ms[i];
            Data.moduleType = mt[i];
            list_module.add(Data);
        }
        gridView_Adapter.setData(list_module, false);
        gridView_Adapter.notifyDataSetChanged();
    }

    /**
     * Page the web view was asked to load; onPageFinished passes it to the local error page so it
     * can retry, and ChangeCityDate recomputes it for the new city.
     */
    public String URL;

    @SuppressLint("JavascriptInterface")
    public void InitWeb(final WebView web, final String url) {
        web.getSettings().setAllowFileAccess(true);  //设置可以访问文件
        web.getSettings().setJavaScriptEnabled(true);  //开启JavaScript支持
        web.addJavascriptInterface(new WebAppInterface(getActivity(), web, url), "APP");
        URL = url;
        LogUtils.i("WebView_URL::" + URL);
        if (getNetConnect(getActivity())) {
            web.loadUrl(url);
        } else {
            web.loadUrl("file:///android_asset/error.html");
        }
        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start resets the progress bar to 0 and shows it; onProgressChanged
                // moves it and onPageFinished hides it.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the cache and history are cleared before the error page loads,
                // so going back cannot return to the failed page.
                web.clearCache(true);
                web.clearHistory();
                super.onReceivedError(view, errorCode, description, failingUrl);
                web.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // When the bundled error page finishes and the network is back, its sethref script
                // function is called with URL.
                if (url.equals("file:///android_asset/error.html")) {
                    if (getNetConnect(getActivity())) {
                        web.loadUrl("javascript:sethref('" + URL + "')");
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows is handed to WebViewActivity.loadAppPage; returning
                // true keeps this WebView from loading it itself.
                WebViewActivity.loadAppPage(view, url);
                return true;
            }
        };
        web.setWebViewClient(wvc);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
            }
        });
    }

    /**
     * Measures a view with UNSPECIFIED specs so it reports its natural size regardless of any
     * parent limit, then returns it under the keys "height" and "width".
     */
    public Map<String, Integer> getMeasure(View child) {
        Map<String, Integer> map = new HashMap<>();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = child.getMeasuredHeight();
        int measuredWidth = child.getMeasuredWidth();
        map.put("height", measuredHeight);
        map.put("width", measuredWidth);
        return map;
    }

    /**
     * Background poll, once a second, of four download flags in preferences. Any "Failure" posts
     * DownLoad, so the toast shows once, and ends the loop; all four "Success" ends it silently;
     * any other mix keeps polling. DownCity, DownRegion, DownParam and getusageinfo store
     * "Success" under these keys when their response has result 10000.
     */
    public void checkDownload() {
        ThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        String UsageInfo = SharedPreferencesUtil.getString(getActivity(), "getusageinfo");
                        String downDistrict = SharedPreferencesUtil.getString(getActivity(), "DownCity");
                        String DownRegion = SharedPreferencesUtil.getString(getActivity(), "DownRegion");
                        String DownParam = SharedPreferencesUtil.getString(getActivity(), "DownParam");
                        if (UsageInfo.equals("Failure") || downDistrict.equals("Failure") || DownRegion.equals("Failure") || DownParam.equals("Failure")) {
                            handler.sendEmptyMessage(DownLoad);
                            return;
                        }
                        if (UsageInfo.equals("Success") && downDistrict.equals("Success")
                                && DownRegion.equals("Success") && DownParam.equals("Success")) {
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DownLoad:
                    //提示下载的信息失败
                    Toast.makeText(getActivity(), "网络异常，请稍后重试...", Toast.LENGTH_SHORT).show();
                    break;
                case Failure:
                    //请求失败
                    noCommissionNewhouseAdapter.notifyDataSetChanged();
                    tv_lookmore_newhouse.setVisibility(View.GONE);
                    rly_layout_failure.setVisibility(View.VISIBLE);
                    break;
                case Success:
                    // A successful but empty list shows the empty panel instead of "look more".
                    if (!listNcnCnNewHouses.isEmpty()) {
                        //有数据
                        noCommissionNewhouseAdapter.notifyDataSetChanged();
                        tv_lookmore_newhouse.setVisibility(View.VISIBLE);
                    } else {
                        //无数据
                        tv_lookmore_newhouse.setVisibility(View.GONE);
                        noCommissionNewhouseAdapter.notifyDataSetChanged();
                        rly_layout_null.setVisibility(View.VISIBLE);
                    }
                    break;
                case Error:
                    noCommissionNewhouseAdapter.notifyDataSetChanged();
                    tv_lookmore_newhouse.setVisibility(View.GONE);
                    rly_layout_failure.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //微店点击
            case R.id.frist_weistore:
                // WeiStore always opens; the areaId and usersId extras are added only when the
                // store carousel has items and the current item's URL is not empty.
                Intent intent2 = new Intent(getActivity(), WeiStore.class);
                if (roll_pic2 != null && roll_pic2.picList != null) {
                    if (roll_pic2.picList.size() > 0) {
                        String url = roll_pic2.picList.get(roll_pic2.Current_Number).url;
                        if (url.length() > 0) {
                            // areaId is the text between "areaId=" and "&usersId", usersId
                            // everything after "&usersId="; for a URL ending
                            // "?areaId=12&usersId=34" that gives "12" and "34".
                            String temp1 = "areaId=";
                            int startindex = url.indexOf(temp1);
                            int endindex = url.indexOf("&usersId");
                            String areaId = url.substring(startindex + temp1.length(), endindex);
                            String temp = "&usersId=";
                            int start = url.indexOf(temp);
                            String urlname = url.substring(start + temp.length());
                            intent2.putExtra("areaId", areaId);
                            intent2.putExtra("usersId", urlname);
                        }
                    }
                }
                startActivity(intent2);
                break;
            //搜索
            case R.id.main_search:
                Intent intent = new Intent(getActivity(), HotSearchActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
                break;
            //二维码
            case R.id.zxing:
                // From API 23 on, the camera permission must be granted at run time; when missing,
                // camera and storage are requested together and the scanner does not open on this
                // tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MyApplication.PERMISSION_CAMERA);
                    } else {
                        JumpUtils.jumpToCaptureActivity(getActivity());
                    }
                } else {
                    JumpUtils.jumpToCaptureActivity(getActivity());
                }
                break;
            //城市下拉
            case R.id.spinner:
                // The popup content is rebuilt from list_city on every tap and shown under the
                // spinner.
                View initleixing = initleixing(list_city);
                initPopupWindow(initleixing, v);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the city list popup content, closing any open popup first. Tapping the city already
     * shown does nothing and the popup stays open; any other city updates the label, closes the
     * popup, stores the name without its 市 suffix as "city" and "LastCity", stores its CityID and
     * coordinates from dao, then calls ChangeCityDate.
     */
    public View initleixing(List<String> list) {
        dismissPopupWindow();
        View viewleixing = View.inflate(getActivity(), R.layout.item_xingzhi_popupwindow, null);
        MyListView leixing_lv = (MyListView) viewleixing.findViewById(R.id.leixing_lv);
        leixing_lv.setAdapter(new MypopuAdapter(list, getActivity()));
        leixing_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!tv_city.getText().toString().equals(list.get(position))) {
                    LogUtils.i("城市切换：" + list.get(position).toString());
                    tv_city.setText(list.get(position).toString());
                    dismissPopupWindow();
                    SharedPreferencesUtil.saveString(getActivity(), "city", list.get(position).replace("市", ""));
                    SharedPreferencesUtil.saveString(getActivity(), "LastCity", list.get(position).replace("市", ""));
                    //刷新下面的信息
                    SharedPreferencesUtil.saveString(getActivity(), "CityID", "" + dao.getCityId(list.get(position).toString()));
                    LatLng latLng = dao.getCityLatLng(list.get(position).toString());
                    SharedPreferencesUtil.saveString(getActivity(), "CityLng", "" + latLng.longitude);
                    SharedPreferencesUtil.saveString(getActivity(), "CityLat", "" + latLng.latitude);
                    //开始切换
                    ChangeCityDate();
                }
            }
        });
        return viewleixing;
    }

    /**
     * Reloads everything that depends on the city. URL is recomputed in all cases, but the rest
     * runs only online. The new carousels are assigned before getPicture and getweidianPicture
     * run, because their callbacks call setData on whatever the fields hold when the response
     * arrives. DownRegion uses the name on tv_city and then chains into DownParam.
     */
    private void ChangeCityDate() {
        String url = IP.First_H5 + MD5Utils.md5("YOUR_APP_KEY");
        URL = WebViewActivity.urlparam(getActivity(), url);
        if (getNetConnect(getActivity())) {
            //停掉原先的广告
            roll_pic.stopRoll();
            roll_pic = null;
            //切换广告
            roll_pic = new roll_pic(getActivity());
            ll.addView(roll_pic.getRootView());
            //刷新首页轮播图广告
            getPicture();
            // The old carousel view is at index 0 and the new one was appended after it, so
            // removing index 0 leaves only the new one.
            ll.removeViewAt(0);

            //停掉原先的微店广告
            roll_pic2.stopRoll();
            roll_pic2 = null;
            //动态创建微店广告
            roll_pic2 = new roll_pic2(getActivity());
            frist_weistore.addView(roll_pic2.getRootView());
            //刷新微店轮播图广告
            getweidianPicture();
            frist_weistore.removeViewAt(0);
            //免佣房源刷新
            InitHouseList();
            getCityModule();
            //活动轮播图
            activity_icon_rl.InitData(null);
            // The region request uses the city name shown on tv_city.
            String area_address1 = IP.SELECT_REGION + MD5Utils.md5("YOUR_APP_KEY") + "&cityName=" + tv_city.getText();
            DownRegion(getActivity(), area_address1);
        }
    }

    /**
     * Shows contentView as a drop-down 2 dp right of the anchor and 10 dp up, overlapping it. The
     * transparent background drawable, with outside touch and focus enabled, lets a tap outside or
     * Back close it.
     */
    public void initPopupWindow(View contentView, View view) {
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击外部可关闭
        popupWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //获取view的位置x,y坐标
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int dp2px = DensityUtil.dip2px(getActivity(),2);
        int dp = DensityUtil.dip2px(getActivity(),-10);
        popupWindow.showAsDropDown(view, dp2px,dp );
        // Scales height from 0 to full with the pivot at the top-left corner, so the list unrolls
        // downward over 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0f, 1.0f, 0f, 0f);
        scaleAnimation.setDuration(300);
        contentView.startAnimation(scaleAnimation);
    }

    //隐藏popupWindow
    private void dismissPopupWindow() {
        // A popup that is not showing is left as is; one that is showing is closed and the field
        // nulled so the next one starts fresh.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Row adapter for the city popup; each row is inflated fresh, and the row whose name equals
     * the city on tv_city is drawn red, all others black.
     */
    private class MypopuAdapter extends MyBaseAdapter<String, ListView> {
        public MypopuAdapter(List<String> lists, Context context) {
            super(lists, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getActivity(), R.layout.item_list_popupwindow, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setTextColor(Color.BLACK);
            //当前已经选择的变成红色
            if (lists.get(position).equals(tv_city.getText())) {
                tv.setTextColor(Color.RED);
            }
            tv.setText(lists.get(position));
            return view;
        }
    }

    /**
     * Picks the displayed city. When a LastCity exists it is shown and its CityID and coordinates
     * stored; if the city saved under "city" differs and is in the table, hint asks whether to
     * switch, otherwise ChangeCityDate reloads for LastCity. With no LastCity, a known "city" is
     * adopted, and an empty or unknown one falls back to the hard-coded default city with CityID
     * "1", its coordinates, district and IP.cityUrl.
     */
    public void setCity() {
        // The 市 suffix is stripped from both names so they compare equal when only the suffix
        // differs.
        String sharcity = SharedPreferencesUtil.getString(getActivity(), "city").trim().replace("市", "");
        String LastCity = SharedPreferencesUtil.getString(getActivity(), "LastCity").replace("市", "");
        //已有上次选择的城市
        if (!LastCity.equals("")) {
            tv_city.setText(LastCity.replace("市", "")); //只保存城市名称，不包含"市"
            SharedPreferencesUtil.saveString(getActivity(), "LastCity", LastCity);
            //当前cityId
            new FristDao(getActivity()).getCityId(LastCity);
            LogUtils.i("city::" + sharcity);
            SharedPreferencesUtil.saveString(getActivity(), "city", LastCity);//保存当前定位信息(用来判定下次启动是否定位到别的城市)
            // CityID comes from dao; a name missing from the table is stored as "0".
            SharedPreferencesUtil.saveString(getActivity(), "CityID", "" + dao.getCityId(LastCity));
            //当前城市经纬度
            LatLng latLng = dao.getCityLatLng(LastCity);
            SharedPreferencesUtil.saveString(getActivity(), "CityLng", "" + latLng.longitude);
            SharedPreferencesUtil.saveString(getActivity(), "CityLat", "" + latLng.latitude);
            // Only a differing saved city triggers a reload here; when both match, initData's own
            // loaders do the work.
            if (!sharcity.equals(LastCity)) {
                //存在此城市弹框
                if (dao.getCityId(sharcity) != 0) {
                    hint(sharcity, LastCity);
                } else {
                    ChangeCityDate();
                }
            }
        } else {
            if (sharcity.equals("")) {
                //保存城市名称
                tv_city.setText("广州");
                SharedPreferencesUtil.saveString(getActivity(), "city", "广州");//保存当前定位信息(用来判定下次启动是否定位到别的城市)
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", "广州");
                SharedPreferencesUtil.saveString(getActivity(), "district", "天河区");
                //城市cityId
                SharedPreferencesUtil.saveString(getActivity(), "CityID", "1");
                SharedPreferencesUtil.saveString(getActivity(), "CityLng", "113.30765");
                SharedPreferencesUtil.saveString(getActivity(), "CityLat", "23.120049");
                SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
            } else {
                //存在此城市
                if (dao.getCityId(sharcity) != 0) {
                    tv_city.setText(sharcity.replace("市", "")); //只保存城市名称，不包含"市"
                    SharedPreferencesUtil.saveString(getActivity(), "LastCity", sharcity);
                    //当前cityId
                    new FristDao(getActivity()).getCityId(sharcity);
                    LogUtils.i("city::" + sharcity);
                    SharedPreferencesUtil.saveString(getActivity(), "city", sharcity);//保存当前定位信息(用来判定下次启动是否定位到别的城市)
                    SharedPreferencesUtil.saveString(getActivity(), "CityID", "" + dao.getCityId(sharcity));
                    //当前城市经纬度
                    LatLng latLng = dao.getCityLatLng(sharcity);
                    SharedPreferencesUtil.saveString(getActivity(), "CityLng", "" + latLng.longitude);
                    SharedPreferencesUtil.saveString(getActivity(), "CityLat", "" + latLng.latitude);
                } else {
                    tv_city.setText("广州");
                    SharedPreferencesUtil.saveString(getActivity(), "city", "广州");
                    SharedPreferencesUtil.saveString(getActivity(), "LastCity", "广州");
                    SharedPreferencesUtil.saveString(getActivity(), "district", "天河区");
                    SharedPreferencesUtil.saveString(getActivity(), "CityID", "1");
                    SharedPreferencesUtil.saveString(getActivity(), "CityLng", "113.30765");
                    SharedPreferencesUtil.saveString(getActivity(), "CityLat", "23.120049");
                    SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
                }
            }
        }
    }

    /**
     * 下载城市，保存到数据库
     */
    public void DownCity(final Context context, String address) {
        if (getNetConnect(context)) {
            LogUtils.i("城市列表url：" + address);
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, address, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (flag) {
                        flag = false;
                        Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result);
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        if (jsonObject.getInt("result") == 10000) {
                            // The DownCity flag is set as soon as result is 10000, before the rows
                            // are written, so checkDownload can end even if the write later fails.
                            SharedPreferencesUtil.saveString(getActivity(), "DownCity", "Success");
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    List<Object[]> rows = new ArrayList<Object[]>();
                                    JSONObject jsonObject1;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObject1 = jsonArray.getJSONObject(i);
                                        LogUtils.i("城市列表cityUrl:" + jsonObject1.getString("cityUrl"));
                                        // For id "5" and cityUrl "u" the codeid is "city_5;u";
                                        // numeric fields go through toSqlNumber so they bind as
                                        // numbers or NULL.
                                        rows.add(new Object[]{"city_" + jsonObject1.getString("id") + ";" + jsonObject1.getString("cityUrl"),
                                                toSqlNumber(jsonObject1.getString("id")), "city", toSqlNumber(jsonObject1.getString("seqNo")),
                                                jsonObject1.getString("cityName"), 0, toSqlNumber(jsonObject1.getString("lng")), toSqlNumber(jsonObject1.getString("lat"))});
                                    }
                                    if (rows.size() > 0) {
                                        // The delete and all inserts run in one transaction; if
                                        // any statement throws, endTransaction in finally rolls
                                        // back without setTransactionSuccessful, so the old city
                                        // rows survive.
                                        SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                        db.beginTransaction();  //手动设置开始事务
                                        try {
                                            db.execSQL(" delete from  areaplate where itype='city'"); //清空原来的城市
                                            for (Object[] row : rows) {
                                                db.execSQL("INSERT INTO areaplate(codeid,id,itype,seqNo,name,parentid,lng,lat) VALUES (?,?,?,?,?,?,?,?)", row);
                                            }
                                            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交。
                                        } finally {
                                            db.endTransaction(); //处理完成
                                        }
                                        db.close();
                                        // list_city is replaced only when the table now has
                                        // cities, so the popup never becomes empty.
                                        if (dao.find_city().size() > 0) {
                                            list_city.clear();
                                            list_city = dao.find_city();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                if (flag) {
                                    flag = false;
                                    Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                                }
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        if (flag) {
                            flag = false;
                            Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shared by DownCity, DownRegion and DownParam so the load-failure toast appears at most once;
     * nothing in the class sets it back to true.
     */
    private Boolean flag = true;
    private boolean first = true;

    /**
     * 下载当前城市区域，保存到数据库
     */
    public void DownRegion(final Context context, String address) {
        if (getNetConnect(context)) {
            // Any dialog left open is dismissed and replaced, so only the newest request controls
            // the visible spinner.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
            loadingDialog.show();

            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, address, new RequestCallBack<String>() {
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
                    // An empty-string plateInfo is rewritten to an empty array, so
                    // `"plateInfo":""` becomes `"plateInfo":[]` and parses like any other list.
                    String result = responseInfo.result.replace("\"plateInfo\":\"\"", "\"plateInfo\":[]");
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result);
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        if (jsonObject.getInt("result") == 10000) {
                            SharedPreferencesUtil.saveString(getActivity(), "DownRegion", "Success");
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    String strData = String.valueOf(jsonArray.get(0));
                                    jsonTokener = new JSONTokener(strData);
                                    JSONObject jsonObjectCurCity = (JSONObject) jsonTokener.nextValue();
                                    SharedPreferencesUtil.saveString(getActivity(), "CityLng", jsonObjectCurCity.getString("lng"));
                                    SharedPreferencesUtil.saveString(getActivity(), "CityLat", jsonObjectCurCity.getString("lat"));
                                    List<Object[]> valuelist = new ArrayList<Object[]>();
                                    //区域列表数据
                                    JSONArray jsonArrayplate = jsonObjectCurCity.getJSONArray("areaInfo");
                                    String currentCityId = "";
                                    for (int i = 0; i < jsonArrayplate.length(); i++) {
                                        JSONObject jsonObject1 = jsonArrayplate.getJSONObject(i);
                                        if (jsonObject1.getInt("id") < 0) {//id为负数时不保存经纬度
                                            // Each row has ten values matching the ten
                                            // placeholders of the INSERT below: codeid, id, itype,
                                            // seqNo, name, parentid, lng, lat, childlng, childlat.
                                            valuelist.add(new Object[]{"area_" + jsonObject1.getString("id"),
                                                    toSqlNumber(jsonObject1.getString("id")), "area",
                                                    toSqlNumber(jsonObject1.getString("seqNo")),
                                                    jsonObject1.getString("areaName"),
                                                    toSqlNumber(jsonObject1.getString("cityId")), null, null, null, null});

                                            //微店
                                            if (jsonObject1.getBoolean("isShop")) {
                                                valuelist.add(new Object[]{"wd_" + jsonObject1.getString("id"),
                                                        toSqlNumber(jsonObject1.getString("id")), "wd",
                                                        toSqlNumber(jsonObject1.getString("seqNo")),
                                                        jsonObject1.getString("areaName"),
                                                        toSqlNumber(jsonObject1.getString("cityId")), null, null, null, null});
                                            }

                                        } else { //普通区域数据
                                            valuelist.add(new Object[]{"area_" + jsonObject1.getString("id"),
                                                    toSqlNumber(jsonObject1.getString("id")), "area",
                                                    toSqlNumber(jsonObject1.getString("seqNo")),
                                                    jsonObject1.getString("areaName"),
                                                    toSqlNumber(jsonObject1.getString("cityId")),
                                                    toSqlNumber(jsonObject1.getString("lng")),
                                                    toSqlNumber(jsonObject1.getString("lat")),
                                                    toSqlNumber(jsonObject1.getString("plateLng")),
                                                    toSqlNumber(jsonObject1.getString("plateLat"))});

                                            if (jsonObject1.getBoolean("isShop")) {
                                                valuelist.add(new Object[]{"wd_" + jsonObject1.getString("id"),
                                                        toSqlNumber(jsonObject1.getString("id")), "wd",
                                                        toSqlNumber(jsonObject1.getString("seqNo")),
                                                        jsonObject1.getString("areaName"),
                                                        toSqlNumber(jsonObject1.getString("cityId")),
                                                        toSqlNumber(jsonObject1.getString("lng")),
                                                        toSqlNumber(jsonObject1.getString("lat")),
                                                        toSqlNumber(jsonObject1.getString("plateLng")),
                                                        toSqlNumber(jsonObject1.getString("plateLat"))});
                                            }
                                        }
                                        // Overwritten on each area, so CityID ends up as the last
                                        // area's cityId, or "" when the city has no areas.
                                        currentCityId = jsonObject1.getString("cityId");

                                        // getString yields "null" for a JSON null, so areas
                                        // without plates are skipped here.
                                        if (!jsonArrayplate.getJSONObject(i).getString("plateInfo").equals("null")) {
                                            //板块列表
                                            JSONArray jsonArrayPlate = new JSONArray(jsonArrayplate.getJSONObject(i).getString("plateInfo"));
                                            for (int j = 0; j < jsonArrayPlate.length(); j++) {
                                                JSONObject jsonObjectPlate = jsonArrayPlate.getJSONObject(j);
                                                Object[] value;
                                                if (jsonObjectPlate.getInt("id") < 0) {
                                                    // Plate codeids join area and plate ids, so plate 3
                                                    // in area 7 gets "plate_7_3"; a negative plate id,
                                                    // like a negative area id, gets no coordinates.
                                                    value = new Object[]{"plate_" + jsonObject1.getString("id") + "_"
                                                            + String.valueOf(jsonObjectPlate.getInt("id")),
                                                            jsonObjectPlate.getInt("id"), "plate",
                                                            toSqlNumber(jsonObjectPlate.getString("seqNo")),
                                                            jsonObjectPlate.getString("plateName"),
                                                            toSqlNumber(jsonObject1.getString("id")), null, null, null, null};
                                                } else {
                                                    value = new Object[]{"plate_" + jsonObject1.getString("id") + "_"
                                                            + String.valueOf(jsonObjectPlate.getInt("id")),
                                                            jsonObjectPlate.getInt("id"), "plate",
                                                            toSqlNumber(jsonObjectPlate.getString("seqNo")),
                                                            jsonObjectPlate.getString("plateName"),
                                                            toSqlNumber(jsonObject1.getString("id")),
                                                            toSqlNumber(jsonObjectPlate.getString("lng")),
                                                            toSqlNumber(jsonObjectPlate.getString("lat")),
                                                            toSqlNumber(jsonObjectPlate.getString("estateLng")),
                                                            toSqlNumber(jsonObjectPlate.getString("estateLat"))};
                                                }
                                                valuelist.add(value);
                                            }
                                        }
                                    }
                                    // Written even when no rows were built.
                                    SharedPreferencesUtil.saveString(getActivity(), "CityID", currentCityId);//城市id
                                    if (valuelist.size() > 0) {
                                        SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                        db.beginTransaction();  //手动设置开始事务
                                        try {
                                            db.execSQL(" delete from  areaplate where itype = 'area' or itype='plate' or itype='wd'"); //清空区域
                                            for (Object[] item : valuelist) {
                                                db.execSQL("INSERT INTO areaplate(codeid,id,itype,seqNo,name,parentid,lng,lat,childlng,childlat) VALUES (?,?,?,?,?,?,?,?,?,?)", item);
                                            }
                                            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交。
                                        } finally {
                                            db.endTransaction(); //处理完成
                                        }
                                        db.close();

                                        //下载该城市的参数
                                        String param_address = IP.SELECT_TYPE + MD5Utils.md5("YOUR_APP_KEY") + "&type=&cityName=" + tv_city.getText();
                                        DownParam(getActivity(), param_address);
                                    }
                                }
                            } catch (JSONException e) {
                                loadingDialog.dismiss();
                                if (flag) {
                                    flag = false;
                                    Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                                }
                                e.printStackTrace();
                            }
                        } else {
                            // A result other than 10000 shows the region-error toast and leaves
                            // the stored rows as they were.
                            Toast.makeText(getActivity(), "区域参数异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        loadingDialog.dismiss();
                        if (flag) {
                            flag = false;
                            Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                    }
                    // Dismissed again on every path, including after the catch blocks that already
                    // dismissed it.
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 下载参数列表，保存到数据库
     */
    public void DownParam(final Context context, String address) {
        if (getNetConnect(context)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
            loadingDialog.show();
            //下载参数
            if (httpUtils == null) {
                httpUtils = new HttpUtils();
            }
            LogUtils.i("FristFragment", "城市参数：" + address);
            httpUtils.send(HttpRequest.HttpMethod.GET, address, new RequestCallBack<String>() {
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
                    String result = responseInfo.result;
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result);
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();

                        if (jsonObject.getInt("result") == 10000) {
                            SharedPreferencesUtil.saveString(getActivity(), "DownParam", "Success");
                            try {
                                String strData = jsonObject.getString("data");
                                jsonTokener = new JSONTokener(strData);
                                JSONObject jsonObjects = (JSONObject) jsonTokener.nextValue();
                                // 循环遍历
                                Iterator<String> iterator = jsonObjects.keys();
                                List<Object[]> valuelist = new ArrayList<Object[]>();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    JSONArray jsonArray = (JSONArray) jsonObjects.get(key);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                        // Empty strings become "null", which toSqlNumber turns
                                        // into SQL NULL; an empty maxValue is stored as NULL, not
                                        // 0.
                                        String maxValue = jsonObject1.getString("maxValue").equals("") ? "null" : jsonObject1.getString("maxValue");
                                        String minValue = jsonObject1.getString("minValue").equals("") ? "null" : jsonObject1.getString("minValue");
                                        String parentId = jsonObject1.getString("parentId").equals("") ? "null" : jsonObject1.getString("parentId");
                                        String id = jsonObject1.getString("id").equals("") ? "null" : jsonObject1.getString("id");

                                        // keyid example: key "price", id "12", index 0 gives
                                        // "price120"; an empty id gives "pricenull0".
                                        valuelist.add(new Object[]{toSqlNumber(maxValue), toSqlNumber(minValue), toSqlNumber(parentId),
                                                jsonObject1.getString("other"),
                                                jsonObject1.getString("codeType"),
                                                jsonObject1.getString("codeValue"),
                                                jsonObject1.getString("seqNo"), toSqlNumber(id), key
                                                + id + String.valueOf(i)});
                                    }
                                }
                                if (valuelist.size() > 0) {
                                    SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                                    db.beginTransaction();  //手动设置开始事务
                                    try {
                                        db.execSQL(" delete from  paramtable");
                                        for (int i = 0; i < valuelist.size(); i++) {
                                            Object[] item = valuelist.get(i);
                                            db.execSQL("INSERT INTO paramtable(maxValue ,minValue ,parentId ,other,codeType  ,codeValue ,seqNo,id,keyid) VALUES (?,?,?,?,?,?,?,?,?)", item);
                                        }
                                        db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交。
                                    } finally {
                                        db.endTransaction(); //处理完成
                                    }
                                    db.close();
                                    LogUtils.i("FristFragment", "准备刷新地图数据");
                                    Intent intent = new Intent();
                                    intent.setAction("refresh_map_data");
                                    // The refresh broadcast is sent only after a non-empty list
                                    // was written.
                                    getContext().sendBroadcast(intent);
                                }
                            } catch (JSONException e) {
                                loadingDialog.dismiss();
                                if (flag) {
                                    flag = false;
                                    Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                                }
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), "城市参数异常！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        loadingDialog.dismiss();
                        if (flag) {
                            flag = false;
                            Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                    }
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Converts a JSON string to a value for SQL binding: null or "null" gives null, a whole number
     * a Long, any other number a Double, anything else null. "23" becomes 23L, "113.3" becomes
     * 113.3 and "abc" becomes null.
     */
    private static Object toSqlNumber(String value) {
        if (value == null || value.equals("null")) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(value);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    /**
     * Same answer as isNetworkAvailable.
     */
    public static boolean getNetConnect(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first non-loopback address found while walking the interfaces in enumeration
     * order, which may be IPv4 or IPv6; returns null when there is none or the interfaces cannot
     * be listed.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();

                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();

                while (enumIpAddr.hasMoreElements()) {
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
     * 检测当前的网络（WLAN、3G/2G）状态
     *
     * @param context Context
     * @return true 表示网络可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED; no service or no network info
        // gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //下载usage参数，保存到数据库
    public void getusageinfo(String url) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONTokener jsonTokener = new JSONTokener(responseInfo.result);
                try {
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    if (jsonObject.getInt("result") == 10000) {
                        SharedPreferencesUtil.saveString(getActivity(), "getusageinfo", "Success");
                        JSONObject jsonObjects = (JSONObject) jsonObject.get("data");
                        List<Object[]> rows = new ArrayList<Object[]>();
                        // 循环遍历
                        Iterator<String> iterator = jsonObjects.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            rows.add(new Object[]{key, jsonObjects.getString(key), "usage"});
                        }
                        if (rows.size() > 0) {
                            SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
                            db.beginTransaction();  //手动设置开始事务
                            try {
                                db.execSQL(" delete from  areaplate  where itype='usage'"); //清空原有数据
                                for (Object[] row : rows) {
                                    db.execSQL("INSERT INTO areaplate(name,codeid,itype) VALUES (?,?,?)", row);
                                }
                                db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交。
                            } finally {
                                db.endTransaction(); //处理完成
                            }
                            db.close();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    //下载首页轮播图
    public void getPicture() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        String cityId = SharedPreferencesUtil.getString(getActivity(), "CityID");
        String url = IP.SELECT_AD + MD5Utils.md5("YOUR_APP_KEY") + "&type=PIC_HOME_ROLL_TYPE&cityId=" + cityId;

        LogUtils.i("首页广告页：" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                String getString = SharedPreferencesUtil.getString(getActivity(), "pic_address");
                if (getString != null) {
                    JSONTokener jsonTokener = new JSONTokener(getString);
                    //PIC_HOME_ROLL_TYPE
                    try {
                        List<Roll_pic> picList = new ArrayList<>();
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject pic = jsonArray.getJSONObject(i);
                            String img = pic.getString("pic");
                            String url = pic.getString("url");
                            String name = pic.getString("name");
                            // The local roll_pic declared inside the loop hides the field only
                            // within the loop body; setData after the loop acts on the carousel
                            // field.
                            Roll_pic roll_pic = new Roll_pic();
                            roll_pic.url = url;
                            roll_pic.name = name;
                            roll_pic.pic = img;
                            picList.add(roll_pic);
                        }
                        if (picList.size() > 0) {
                            roll_pic.setData(picList);
                        }
                    } catch (Exception e1) {

                    }
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONTokener jsonTokener = new JSONTokener(responseInfo.result);
                //PIC_HOME_ROLL_TYPE
                try {
                    List<Roll_pic> picList = new ArrayList<>();
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    if (jsonObject.getInt("result") == 10000) {
                        JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject pic = jsonArray.getJSONObject(i);
                            String img = pic.getString("pic");
                            String url = pic.getString("url");
                            String name = pic.getString("name");
                            Roll_pic roll_pic = new Roll_pic();
                            roll_pic.url = url;
                            roll_pic.name = name;
                            roll_pic.pic = img;
                            picList.add(roll_pic);
                        }
                        if (picList.size() > 0) {
                            roll_pic.setData(picList);
                            SharedPreferencesUtil.saveString(getActivity(), "pic_address", responseInfo.result);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    //刷新微店轮播图
    public void getweidianPicture() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        String cityId = SharedPreferencesUtil.getString(getActivity(), "CityID");
        String url = IP.SELECT_AD + MD5Utils.md5("YOUR_APP_KEY") + "&type=PIC_SEARCH_HOUSE_TYPE&cityId=" + cityId;
        LogUtils.i("微店头像图片：：" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                String getStrings = SharedPreferencesUtil.getString(getActivity(), "getweidianPicture");
                if (!getStrings.equals("")) {
                    Gson gson = new Gson();
                    Roll_weidian info = gson.fromJson(getStrings, Roll_weidian.class);
                    // Reads the first entry of data, so cached JSON with an empty data array
                    // throws here.
                    if (info.data.get(0).salespiclist.size() > 0) {
                        roll_pic2.setData(info);
                    }
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONTokener jsonTokener = new JSONTokener(responseInfo.result);
                //PIC_SEARCH_HOUSE_TYPE
                try {
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    if (jsonObject.getInt("result") == 10000) {
                        Gson gson = new Gson();
                        Roll_weidian info = gson.fromJson(responseInfo.result, Roll_weidian.class);
                        if (info.data.get(0).salespiclist.size() > 0) {
                            roll_pic2.setData(info);
                            SharedPreferencesUtil.saveString(getActivity(), "getweidianPicture", responseInfo.result);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * 首页九宫格按钮
     */
    public void getCityModule() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        String cityId = SharedPreferencesUtil.getString(getActivity(), "CityID");
        String ADDRESS = IP.GETCITYMODULE + MD5Utils.md5("YOUR_APP_KEY") + "&cityId=" + cityId;
        String url = WebViewActivity.urlparam(getActivity(), ADDRESS);
        LogUtils.i("首页九宫格" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                String getStrings = SharedPreferencesUtil.getString(getActivity(), "getCityModule_Info");
                if (!getStrings.equals("")) {
                    Gson gson = new Gson();
                    CityModule_Info info = gson.fromJson(getStrings, CityModule_Info.class);
                    List<CityModule_Info.Data> data1 = new ArrayList<>();
                    for (CityModule_Info.Data da : info.data) {
                        if (da.isMain) {
                            data1.add(da);
                        }
                    }
                    if (data1.size() > 0) {
                        // The sorted list becomes list_module and the adapter data together,
                        // keeping Function's position lookup in step with what is displayed.
                        list_module = CityModule(data1);
                        gridView_Adapter.setData(list_module, true);
                        gridView_Adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONTokener jsonTokener = new JSONTokener(responseInfo.result);
                    int resultCode = ((JSONObject) jsonTokener.nextValue()).getInt("result");
                    if (resultCode == 10000) {
                        Gson gson = new Gson();
                        CityModule_Info info = gson.fromJson(responseInfo.result, CityModule_Info.class);
                        List<CityModule_Info.Data> data1 = new ArrayList<>();
                        for (CityModule_Info.Data da : info.data) {
                            if (da.isMain) {
                                data1.add(da);
                            }
                        }
                        if (data1.size() > 0) {
                            list_module = CityModule(data1);
                            gridView_Adapter.setData(list_module, true);
                            gridView_Adapter.notifyDataSetChanged();
                            SharedPreferencesUtil.saveString(getActivity(), "getCityModule_Info", responseInfo.result);
                        }
                    } else if (list_module.isEmpty()) {
                        setModule_data();
                    }
                } catch (Exception e) {
                    if (list_module.isEmpty()) {
                        setModule_data();
                    }
                }
            }
        });
    }

    //按ComparatorSaleUsers排序
    public List<CityModule_Info.Data> CityModule(List<CityModule_Info.Data> list) {
        Collections.sort(list, new ComparatorSaleUsers());
        return list;
    }

    /**
     * Login prompt for put-property. The dialog is shown first and its window content then
     * replaced with the custom layout, so the buttons are looked up from the window. Confirm opens
     * LoginActivity_third with SaleActivity as the "class" extra; both buttons close the dialog.
     */
    public void Dialog() {
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(getActivity(), R.layout.dialog_truefalse, null);
        TextView textView = (TextView) view.findViewById(R.id.textview_msg);
        textView.setText("放盘请注册/登录");
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        // 为确认按钮添加事件
        TextView tv_delete = (TextView) window.findViewById(R.id.textview_confirm);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 去登陆页面
                Intent intent = new Intent(getActivity(), LoginActivity_third.class);
                intent.putExtra("from", MyApplication.gotoClass);
                intent.putExtra("class", SaleActivity.class);
                getActivity().startActivity(intent);
                dlg.cancel();
            }
        });
        // 为取消按钮添加事件
        TextView tv_cancel = (TextView) window.findViewById(R.id.textview_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }


    /**
     * Asks whether to switch to the city saved under "city". OK adopts it as city and LastCity
     * with its CityID and coordinates from dao; both answers end in ChangeCityDate, so the screen
     * reloads for whichever city is now stored.
     */
    public void hint(final String cityname, final String LastCity) {
        Mydialog dialog = new Mydialog(getActivity(), "你是否要切换到当前站点:" + cityname, "确定", "取消") {
            @Override
            public void OnClickOK() {
                tv_city.setText(cityname.replace("市", "")); //只保存城市名称，不包含"市"
                SharedPreferencesUtil.saveString(getActivity(), "city", cityname);
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", cityname);
                //当前cityId
                SharedPreferencesUtil.saveString(getActivity(), "CityID", "" + dao.getCityId(cityname));
                //当前城市经纬度
                LatLng latLng = dao.getCityLatLng(cityname);
                SharedPreferencesUtil.saveString(getActivity(), "CityLng", "" + latLng.longitude);
                SharedPreferencesUtil.saveString(getActivity(), "CityLat", "" + latLng.latitude);
                ChangeCityDate();
            }

            @Override
            public void OnClickCancel() {
                ChangeCityDate();
            }
        };
        dialog.show();
    }

    /**
     * Switches the status panels for InitHouseList. NoNetWork hides "look more" and shows only the
     * error panel; NetWork hides all three panels and leaves "look more" for handler to set when
     * the list arrives.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FristFragment")) {
                String action = intent.getStringExtra("action");
                if (action.equals("NoNetWork")) {
                    tv_lookmore_newhouse.setVisibility(View.GONE);
                    rly_layout_error.setVisibility(View.VISIBLE);
                    rly_layout_failure.setVisibility(View.GONE);
                    rly_layout_null.setVisibility(View.GONE);
                } else if (action.equals("NetWork")) {
                    rly_layout_error.setVisibility(View.GONE);
                    rly_layout_failure.setVisibility(View.GONE);
                    rly_layout_null.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
