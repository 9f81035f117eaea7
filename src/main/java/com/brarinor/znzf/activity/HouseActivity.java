/*
 * Shows property listings for one category either as a web list or as a Baidu map whose markers
 * show listing counts at three depths: city areas, plates in an area, and estates in a plate. The
 * filters live in area_history, privce_history and more_history. After each change,
 * get_http_parameters builds a query that either reloads the WebView through SendHttp_H5 or goes
 * to SendHttp. SendHttp stores the map response in HouseDao and posts handler message 0, so
 * initOverlay draws markers from the stored rows on a pool thread. A finished map move
 * reverse-geocodes the centre, and onGetReverseGeoCodeResult compares the zoom-derived level and
 * district with the stored ones to choose between a redraw and a new request. Flag() blocks user
 * actions while a request, draw, location fix, flip animation or reset is under way.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MyBaseAdapter;
import com.brarinor.znzf.base.BaseActivity;
import com.brarinor.znzf.bean.MapOverlay_area_Info;
import com.brarinor.znzf.bean.MapOverlay_plate_house_Info;
import com.brarinor.znzf.bean.Map_House_Info;
import com.brarinor.znzf.bean.Map_Plate_Info;
import com.brarinor.znzf.bean.Map_area_Info;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.RotateAnimationUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.utils.UIUtils;
import com.brarinor.znzf.utils.WebAppInterface;
import com.brarinor.znzf.view.Map_BottonPopupWindow;
import com.brarinor.znzf.view.MyRoll_Select;
import com.brarinor.znzf.view.MyWebView;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.Select_bar;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.brarinor.znzf.view.list_select.ValuePicker;
import com.brarinor.znzf.view.list_select.ValuePicker2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements the map status, reverse geocode, marker click and map click listeners itself, so
 * onCreate registers this instance with the map and with the GeoCoder instead of creating separate
 * listener objects.
 */
public class HouseActivity extends BaseActivity implements
        BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    @ViewInject(R.id.titile)
    private LinearLayout title;
    @ViewInject(R.id.edittext_search)
    private EditText edittext_search;
    @ViewInject(R.id.AutoSearch)
    private TextView autoSearch;
    @ViewInject(R.id.MyCollection)
    private TextView myCollection;
    @ViewInject(R.id.back)
    private ImageView new_house_back;
    @ViewInject(R.id.bmapView)
    private MapView mMapView;
    /**
     * Map controller taken from mMapView in onCreate; every overlay, camera move, location layer
     * and snapshot in this class goes through it.
     */
    private BaiduMap mBaiduMap;
    @ViewInject(R.id.condition1)
    private TextView condition1;
    @ViewInject(R.id.condition1_1)
    private TextView condition1_1;
    @ViewInject(R.id.condition2)
    private TextView condition2;
    @ViewInject(R.id.condition3)
    private TextView condition3;
    @ViewInject(R.id.condition3_1)
    private TextView condition3_1;
    @ViewInject(R.id.condition4)
    private TextView condition4;
    @ViewInject(R.id.list2map)
    private ImageView list2map;
    @ViewInject(R.id.house_view)
    private RelativeLayout view;
    @ViewInject(R.id.house_contain)
    private RelativeLayout house_contain;
    @ViewInject(R.id.house_contain1)
    private RelativeLayout house_contain1;
    @ViewInject(R.id.house_contain2)
    private RelativeLayout house_contain2;
    /**
     * Shows the merged map image during the flip, turns a translucent grey while a filter popup is
     * open, and returns to invisible when that popup is dismissed.
     */
    @ViewInject(R.id.house_background)
    private ImageView house_background;// 移动设置背景
    /**
     * Option lists for the four filter buttons: districts, property usages, price ranges for the
     * chosen usage, and the more categories, which are rebuilt on each b4 click.
     */
    private List<String> list_b1;
    private List<String> list_b2;
    private List<String> list_b3;
    private List<String> list_b4;
    @ViewInject(R.id.all_bottom)
    private LinearLayout all_bottom;
    @ViewInject(R.id.b1)
    private LinearLayout area_filter;
    @ViewInject(R.id.b2)
    private LinearLayout property_filter;
    @ViewInject(R.id.b3)
    private LinearLayout price_filter;
    @ViewInject(R.id.b4)
    private LinearLayout more_filter;
    @ViewInject(R.id.map_left)
    private Button map_left;
    @ViewInject(R.id.map_right)
    private Button map_right;
    /**
     * Set by each filter button before changeBG and the popup are built; MypopuAdapter and
     * initPopupWindow read it to choose highlighting and popup height.
     */
    private int index;//记录是哪一个按钮被点击了
    /**
     * Price filter: either the map from dao.find_priceId for a preset range with 自定义 set to false,
     * or min and max typed by the user with 自定义 set to true. An empty string stands for no bound.
     */
    private Map<String, String> privce_history = new HashMap<>();
    /**
     * More filters keyed by category, each holding the values picked for it; a key is dropped once
     * its last value is removed from the roll bar.
     */
    private Map<String, List<String>> more_history = new HashMap<>();
    /**
     * Area filter kept as one entry of district to plate, where 不限 means no limit: 不限 to 不限 is the
     * whole city and 附近 to 不限 is nearby. getArea reads the last entry, so callers clear the map
     * before each put.
     */
    private Map<String, String> area_history = new HashMap<>();
    /**
     * Plates of each district from the dao, shown on the right side of the area picker next to
     * list_b1.
     */
    private Map<String, List<String>> find_area_right = new HashMap<>();
    private ListView popu_lv;
    private PopupWindow popupWindow;
    private HouseDao dao;
    /**
     * Property category from the intent, such as NEW_PROPERTY_TYPE; it selects the HouseDao data
     * set, the price labels and the more list key.
     */
    private String type;
    private String keyword;
    private String fromtype;// 判断是从列表还是
    private String housetype;// 二级页面搜索楼盘条件
    public String cityId;
    public String Click_plateId;
    /**
     * Plate id of the last estate-level draw; reverse geocoding passes it back to initOverlay to
     * redraw the same plate's estates.
     */
    private String history_plateId = null;
    BitmapDescriptor mCurrentMarker;
    /**
     * Zoom recorded when a map move finishes; changeZoom turns it into level 1, 2 or 3.
     */
    private float lastZoom;
    /**
     * Area id of the district last opened to plate level; in the level-2 draw only plates with
     * this areaId compete to become the new map centre.
     */
    private String areaID = "";
    /**
     * District whose overlays are on screen; reverse geocoding compares the centre's district with
     * it to decide whether new data must be requested.
     */
    private String lastDistrict = "";
    private RotateAnimationUtil rotateAnimationUtil;
    /**
     * True from transform() until the flip animation ends, so Flag() rejects input while the page
     * is turning.
     */
    public boolean Animation_Showing = false;
    // 截屏图片
    private Bitmap copyPic;
    @ViewInject(R.id.house_webview)
    private MyWebView list_web;
    private MapOverlay_area_Info map_area_Info;
    /**
     * True while the estate detail popup is open at the bottom and the map is shrunk to a third of
     * house_view.
     */
    public boolean showOut = false;
    /**
     * True while the map is showing and false for the web list; it decides between SendHttp and
     * SendHttp_H5 and changes the parameter names in get_http_parameters.
     */
    public boolean MAP_SHOW = false;
    public boolean H5_Finish = false; // H5加载结束
    /**
     * Set when a location fix is requested and cleared when a fix arrives, blocking Flag() in
     * between.
     */
    public boolean locationing = false;
    /**
     * Set around the recentering done by the house_myrest button.
     */
    public boolean Resting = false;
    /**
     * Set when an area is opened to plate level so the next level-2 draw moves the camera to that
     * area's busiest plate; the draw clears it.
     */
    public boolean area2plate = false;
    /**
     * Set by a plate marker tap; the next finished map move then draws that plate's estates
     * directly instead of reverse geocoding.
     */
    public boolean plate2house = false;
    public boolean area_selectionbar = false;//rollbar上面的选择的标志,区域
    public boolean onMarkerclick = false;//覆盖物点击标志
    //++++++底部View+++++++++++++++++++++++++++
    @ViewInject(R.id.my_rollSelect)
    private MyRoll_Select my_rollSelect;
    /**
     * Location helper; FristLocationStrat starts a fix whose result arrives in the ReceiveLocation
     * callback set in initUI.
     */
    private MapUtils mapUtils;
    @ViewInject(R.id.house_mylocation)
    private Button house_mylocation;
    @ViewInject(R.id.house_myrest)
    private Button house_myrest;
    @ViewInject(R.id.new_house_map)
    private LinearLayout new_house_map;

    /**
     * Receives toast requests coming from the web list view.
     */
    private WebAppInterface webAppInterface;
    /**
     * Intent flag; when true the second property usage is preselected and its price list loaded
     * instead of the first.
     */
    private boolean GONG_YU;
    /**
     * Roll bar visibility saved when the detail popup hides the bar, restored by hide_datail.
     */
    private Boolean select_bar_show = false;

    /**
     * Reverse geocoder for the map centre; its answers come back to onGetReverseGeoCodeResult on
     * this activity.
     */
    GeoCoder mSearch = null;

    private int level = 1;// 当前地图级别 1 全城 2 区域 3板块
    private InternetUtils internetUtils;
    /**
     * Non-null while a map request or draw is under way; SendHttp starts only when it is null, and
     * its dismiss listener sets it back to null.
     */
    private Dialog loadingDialog;

    /**
     * Runs results of network callbacks and pool threads on the thread that created it: 0 draws
     * overlays, 1 and 2 close the loading dialog, 3 closes it with a network toast, 4 and 5 show
     * no-data and location toasts, MSG_SHOW_MESSAGE shows msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 is posted after SendHttp has stored the response, so the draw
                    // reads the rows just saved.
                    initOverlay(null);// 画覆盖物

                    break;
                case 1:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    break;
                case 2:
                    // Message 2 is posted at the end of each background draw; dropping the dialog
                    // reference lets Flag() and SendHttp proceed again.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    break;
                case 3:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        // The network toast only appears if a loading dialog was still open when
                        // the message arrived.
                        Toast.makeText(HouseActivity.this, "网络异常，请稍后再试...",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    Toast.makeText(HouseActivity.this, "没找到相关数据",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(HouseActivity.this, "定位不成功，请稍后再试...",
                            Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SHOW_MESSAGE:
                    Toast.makeText(HouseActivity.this, msg.obj + "",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private Boolean Overlay_Showing = false; //画overlay的开关，每次画之前打开，画完关闭
    public boolean left_right_button = false; //左右切换点击
    public int left_right_plateId=0;//根据最近的覆盖物获取当前块
    public int b_position=-1; //切换地图覆盖物得当前负载位置
    /**
     * Number of estates in the current plate, shown as position/count such as 2/5 in the detail
     * popup.
     */
    public int b_count=0;
    private static final int MSG_SHOW_MESSAGE = 0x07;//为了测试的 handler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house);
        // Fields marked @ViewInject are null until this call, so initUI and every later step
        // depend on it running first.
        ViewUtils.inject(HouseActivity.this);
        initUI();
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        // initData calls Rest_Map and the snapshot on mBaiduMap, so the map controller has to be
        // taken before initData runs.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(this);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        initData();

        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);

        // 初始化图层着色器到最下层
        house_contain1.setVisibility(View.GONE);
        // The house_contain1 layer, which transform hides when leaving the map, starts gone,
        // matching MAP_SHOW starting false.
        house_contain.setVisibility(View.VISIBLE);
        // AnimationEnd runs when the flip finishes; transform has already toggled MAP_SHOW, so the
        // flag tells which side now faces the user.
        rotateAnimationUtil = new RotateAnimationUtil(300, house_contain,
                house_background, house_contain2) {
            @Override
            public void AnimationEnd() {
                Animation_Showing = false;
                // Now on the list: the grey background replaces the snapshot, the web list reloads
                // with the current filters and the sort item returns to the roll bar.
                if (!MAP_SHOW) {
                    house_background.setImageBitmap(null);
                    house_background.setBackgroundColor(0x55555555);
                    SendHttp_H5();
                    my_rollSelect.show("more", "排序");
                    my_rollSelect.Run(false);
                } else {
                    // Now on the map: the snapshot is dropped and overlays are rebuilt from
                    // area_history, which holds one entry, so this loop acts once.
                    house_background.setImageBitmap(null);
                    house_background.setBackgroundColor(0x55555555);
                    house_background.setVisibility(View.GONE);
                    house_contain1.setVisibility(View.VISIBLE);
                    if(area_history.isEmpty()){
                        AllRest();
                    }else{
                        for (Map.Entry<String, String> entry : area_history
                                .entrySet()) {
                            if (entry.getKey().equals("不限")) {//跳转到全城覆盖物
                                AllRest();
                                level=1;
                                SendHttp(1,null);
                            }else if(entry.getKey().equals("附近")){
                                mBaiduMap.clear();
                                mapUtils.FristLocationStrat();//定位
                            }else{//跳转到区县
                                level=2;
                                mBaiduMap.clear();
                                // getArea with index 0 reads the district key of the single entry.
                                lastDistrict=getArea(area_history,0);
                                areaID = dao.find_areaId(lastDistrict);
                                SendHttp(2,areaID);
                                area2plate=true;
                            }
                        }
                    }
                    // The map side offers no sort, matching the b4 list, which drops 排序 while
                    // MAP_SHOW is true.
                    my_rollSelect.hide("more", "排序");
                    my_rollSelect.Run(true);
                }
            }
        };
    }

    /**
     * Builds helpers and registers callbacks for the detail popup, the web view, location fixes
     * and the roll bar; no data is loaded here.
     */
    private void initUI() {
        webAppInterface = new WebAppInterface(this);
        internetUtils = new InternetUtils(this);
        // TYPE_NULL stops text entry, so a tap on the box is handled in onClick as a navigation
        // button.
        edittext_search.setInputType(InputType.TYPE_NULL);
        //+++++++++++++底部View+++++++++++++++++++++++++++++
        map_BottonPopupWindow = new Map_BottonPopupWindow(this);
        // The detail popup's arrows step through estates with the same methods as the map_left and
        // map_right buttons.
        map_BottonPopupWindow.setonLeftListener(new Map_BottonPopupWindow.setonLeftListener() {
            @Override
            public void onClick(View v) {
                onClick_left();
            }
        });
        map_BottonPopupWindow.setonRightListener(new Map_BottonPopupWindow.setonRightListener() {
            @Override
            public void onClick(View v) {
                onClick_right();
            }

        });
        list_web.SetOnWebViewClickedListener(new MyWebView.OnWebViewClickedListener() {

            @Override
            public void showToast(String string) {
                webAppInterface.showToast(string);
            }
        });
        list_web.SetOnWebViewLoadFinished(new MyWebView.OnWebViewFinishedListener() {

            @Override
            public void WebViewLoadFinished(WebView view, String url) {
                // H5_Finish is part of Flag(), so filter buttons stay blocked until the web list
                // reports that its page finished loading.
                H5_Finish = true;
            }
        });
        //+++++++++++++定位监听+++++++++++++++++++++++++++++
        mapUtils = new MapUtils(HouseActivity.this);
        mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
            @Override
            public void ReceiveLocation(BDLocation location) {
                if (null == location) {
                    // A null fix only posts message 5 for the failure toast.
                    handler.sendEmptyMessage(5);
                } else {
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(0).latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    // The location layer is switched on at the first fix, since house_myrest turns
                    // it off.
                    if (!mBaiduMap.isMyLocationEnabled())
                        mBaiduMap.setMyLocationEnabled(true);
                    mBaiduMap.setMyLocationData(locData);
                    // 存入区域
                    SharedPreferencesUtil.saveString(HouseActivity.this, "district", location.getDistrict());
                    SharedPreferencesUtil.saveString(HouseActivity.this, "USER_USERSLNG", location.getLongitude() + "");
                    SharedPreferencesUtil.saveString(HouseActivity.this, "USER_USERSLAT", location.getLatitude() + "");
                    // Zoom 18 is above 17, which changeZoom treats as estate level when the move
                    // finishes.
                    setMapStatus(0, new LatLng(location.getLatitude(), location.getLongitude()), 18);
                    locationing = false;
                }
            }
        });
        //+++++++++++++滚动栏点击选择监听+++++++++++++++++++++++++++++
        my_rollSelect.setonItemLisenter(new MyRoll_Select.setonItemLisenter() {
            @Override
            public void onClick(Select_bar select_bar) {

                // A roll bar item was removed: area drops back one step, plate widens to its
                // district, price resets to the first option, and more removes the tapped value;
                // the map or list then reloads.
                if (select_bar.type.equals("area")) {
                    // Removing the district item returns to the whole city.
                    if (select_bar.key.equals("area")) {
                        area_history.clear();
                        area_history.put("不限", "不限");
                        if (MAP_SHOW) {
                            Rest_Map();
                            level=1;
                            SendHttp(1,null);
                        } else {
                            SendHttp_H5();
                        }
                    } else if (select_bar.key.equals("plate")) {
                        // Removing the plate item keeps the district and widens its plate to 不限,
                        // e.g. X to P becomes X to 不限.
                        String area = getArea(area_history, 0);
                        area_history.clear();
                        area_history.put(area, "不限");
                        if (MAP_SHOW) {
                            level=2;
                            mBaiduMap.clear();
                            lastDistrict=getArea(area_history,0);
                            areaID = dao.find_areaId(lastDistrict);
                            SendHttp(2,areaID);
                            area2plate=true;
                        } else {
                            SendHttp_H5();
                        }

                    }
                } else if (select_bar.type.equals("price")) {
                    // The price label resets to the first option, and privce_history is replaced
                    // by the dao's range for it with 自定义 set to false.
                    condition3.setText(list_b3.get(0));
                    privce_history.clear();
                    privce_history = dao.find_priceId(condition2.getText()
                            .toString(), condition3.getText().toString());
                    privce_history.put("自定义", "false");

                    if (MAP_SHOW) {
                        if (getArea(area_history, 0).equals("不限")) {
                            level=1;
                            AllRest();
                            SendHttp(1,null);
                        } else {
                            level=2;
                            lastDistrict = getArea(area_history, 0);
                            area2plate=true;
                            SendHttp(2,dao.find_areaId(getArea(area_history, 0)));
                        }
                    } else {
                        SendHttp_H5();
                    }


                } else if (select_bar.type.equals("more")) {
                    // The walk runs backwards so that removing at index i does not shift an
                    // element that has not yet been checked.
                    List<String> more_list = more_history.get(select_bar.key);
                    for (int i = more_list.size() - 1; i >= 0; i--) {

                        if (TextUtils.equals(select_bar.value, more_list.get(i))) {
                            more_list.remove(i);
                        }
                    }
                    // An emptied category is dropped so get_http_parameters emits nothing for it.
                    if (more_list.size() == 0) {
                        more_history.remove(select_bar.key);
                    }
                    if (MAP_SHOW) {
                        if (getArea(area_history, 0).equals("不限")) {
                            level = 1;
                            AllRest();
                            SendHttp(1,null);

                        } else {
                            level = 2;
                            lastDistrict = getArea(area_history, 0);
                            area2plate=true;
                            SendHttp(2,dao.find_areaId(getArea(area_history, 0)));
                        }
                    } else {
                        SendHttp_H5();
                    }

                }
                my_rollSelect.Run(MAP_SHOW);
            }
        });
        //+++++++++++++清空+++++++++++++++++++++++++++++
        my_rollSelect.setonCancel_all(new MyRoll_Select.setonCancel_all() {

            @Override
            public void onClick(View v) {
                my_rollSelect.Run(MAP_SHOW);
                // Clear-all acts only when Flag() allows and the network is up; area, usage, price
                // and more all return to their first options before a single reload.
                if (Flag() && internetUtils.getNetConnect()) {
                    area_history.clear();
                    area_history.put("不限", "不限");
                    condition2.setText(list_b2.get(0));
                    condition3.setText(list_b3.get(0));
                    privce_history.clear();
                    privce_history = dao.find_priceId(condition2.getText()
                            .toString(), condition3.getText().toString());
                    privce_history.put("自定义", "false");
                    more_history.clear();
                    if (MAP_SHOW) {
                        AllRest();
                        level=1;
                        SendHttp(1,null);

                    } else {
                        SendHttp_H5();
                    }
                }
            }
        });

    }
    /**
     * Reads the intent, resets the dao's overlay rows, fills the filter options, picks a default
     * district and starts the first web load.
     */
    private void initData() {
        level = 1;
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        keyword = intent.getStringExtra("keyword");
        fromtype = intent.getStringExtra("fromtype");// 是从list还是hot来的
        housetype = intent.getStringExtra("housetype");
        GONG_YU = intent.getBooleanExtra("GONG_YU", false);
        LogUtils.i("house_keyword:" + keyword + "fromtype:" + fromtype);
        // The dao is bound to the category, so every option and overlay query afterwards uses that
        // category's data.
        dao = new HouseDao(HouseActivity.this, type);
        // area_history is still empty here, so Rest_Map keeps isall true and centres the stored
        // city at zoom 12.
        Rest_Map();
        // Overlay rows from earlier use are removed before any request is made.
        dao.delete_all();
        InitPrograma();//初始化各种参数选项

        // All three extras must be present before the keyword and usage presets are applied.
        if (fromtype != null && housetype != null
                && keyword != null) {
            // 从热词或搜索进入的，搜索的关键词放在搜索框中
            if ((fromtype.equals("hot") || fromtype.equals("search"))
                    && keyword.length() > 0) {
                edittext_search.setText(keyword);
            }
            if (fromtype.equals("search") && housetype != null) {
                // 判断是不是只是出租or出售
                if (housetype.equals("商铺出租")
                        || housetype.equals("写字楼出租")) {
                    condition2.setText("出租");
                } else if (housetype.equals("商铺出售")
                        || housetype.equals("写字楼出售")) {
                    condition2.setText("出售");
                }
            }
        }
        // The intent must carry fromtype; any value other than normal hides the list/map toggle.
        if (!fromtype.equals("normal")) {
            new_house_map.setVisibility(View.GONE);
        }

        // 设置显示区域选择
        List<String> list = dao.find_area();
        lastDistrict = SharedPreferencesUtil.getString(HouseActivity.this,
                "district");
        if (lastDistrict == null || lastDistrict.equals("")) {
            for (String area : list) {
                if (!area.equals("不限") && !area.equals("附近")
                        && !area.equals("其它")) {
                    lastDistrict = area;
                    break;
                }
            }
        } else {
            if (!list.contains(lastDistrict))
                for (String area : list) {
                    if (!area.equals("不限") && !area.equals("附近")
                            && !area.equals("其它")) {
                        lastDistrict = area;
                        break;
                    }
                }
        }

        area_history.put("不限", "不限");
        // The web list loads first, so H5_Finish turns true before filter buttons are usable.
        SendHttp_H5();//发送地图数据请求前默认是网页的，因为网页请求不需要经纬度判断
        house_background.setVisibility(View.INVISIBLE);
        // 截屏
        if (!fromtype.equals("normal")) {
            // For entries other than normal, copyPic is prepared once here with the same merge
            // that transform uses.
            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                // 截屏地图组件
                @Override
                public void onSnapshotReady(Bitmap snapshot) {

                    // The drawing cache is enabled only for this copy and disabled again after the
                    // draw.
                    house_contain1.setDrawingCacheEnabled(true);
                    Bitmap house_contain1_Pic = house_contain1.getDrawingCache();

                    // copyPic has the snapshot's size and config; both bitmaps are drawn at the
                    // origin with an identity matrix, the container's image on top.
                    copyPic = Bitmap.createBitmap(snapshot.getWidth(),
                            snapshot.getHeight(), snapshot.getConfig());
                    Canvas canvas = new Canvas(copyPic);

                    // 新建画笔
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);

                    canvas.drawBitmap(snapshot, new Matrix(), paint);
                    canvas.drawBitmap(house_contain1_Pic, new Matrix(), paint);
                    house_contain1.setDrawingCacheEnabled(false);
                }

            });
        }

    }


    /**
     * Recentres on the stored city coordinates: zoom 12 when area_history is empty or its last
     * entry is 不限, else 15. With an entry it also sets level to 1 or 2; e.g. X to 不限 gives level 2
     * and zoom 15.
     */
    public void Rest_Map() {
        boolean isall = true;
        for (Entry<String, String> entry : area_history.entrySet()) {
            if (entry.getKey().equals("不限")) {
                level = 1;
                isall = true;
            } else {
                level = 2;
                isall = false;
            }
        }
        int zoom;
        if (isall) {
            zoom = 12;
        } else {
            zoom = 15;
        }
        // targetScreen puts the target at the middle of the map view.
        Point screen = new Point(mMapView.getWidth() / 2,
                mMapView.getHeight() / 2);
        // CityLat and CityLng must be stored as numbers, since Double.valueOf throws on null or on
        // text.
        String CityLat = SharedPreferencesUtil.getString(HouseActivity.this,
                "CityLat");
        String CityLng = SharedPreferencesUtil.getString(HouseActivity.this,
                "CityLng");
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(
                        new LatLng(Double.valueOf(CityLat), Double
                                .valueOf(CityLng))).zoom(zoom)
                        .overlook(0).targetScreen(screen).build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }
    /**
     * Removes every marker before recentering, so no stale overlay remains while the next request
     * runs.
     */
    public void AllRest() {
        mBaiduMap.clear();
        Rest_Map();
    }
    /**
     * Up to 14 is level 1, above 14 up to 17 is 2, above 17 is 3; e.g. 15.5 gives 2 and 18 gives
     * 3. The local level hides the field, which stays untouched.
     */
    public int changeZoom() {
        int level = 0;
        // 根据缩放值判断地图级别 1 全城 2 区县 3 板块
        if (lastZoom <= 14) {
            level = 1;
        } else if (14 < lastZoom && lastZoom <= 17) {
            level = 2;
        } else if (17 < lastZoom) {
            level = 3;
        }
        return level;
    }
    /**
     * Loads the four option lists and sets the default labels; the price label text depends on the
     * category.
     */
    private void InitPrograma() {
        list_b1 = new ArrayList<String>();
        list_b2 = new ArrayList<String>();
        list_b3 = new ArrayList<String>();
        list_b4 = new ArrayList<String>();
        list_b1 = dao.find_area();
        find_area_right = dao.find_area_right(list_b1);
        list_b2 = dao.find_property();
        condition1.setText("区域");
        // list_b2 must hold at least two usages when GONG_YU is set and one otherwise.
        if (GONG_YU) {
            condition2.setText(list_b2.get(1));
            list_b3 = dao.find_priceType(list_b2.get(1));
        } else {
            condition2.setText(list_b2.get(0));
            list_b3 = dao.find_priceType(list_b2.get(0));
        }
        // Categories other than these five keep the labels from the layout.
        if (type.equals("NEW_PROPERTY_TYPE")) {
            condition3.setText("单价");
            condition3_1.setText("单价");
        } else if (type.equals("SECOND_PROPERTY_TYPE")) {
            condition3.setText("总价");
            condition3_1.setText("总价");
        } else if (type.equals("RENT_PROPERTY_TYPE")) {
            condition3.setText("租价");
            condition3_1.setText("租价");
        } else if (type.equals("STORE_SALES")) {

            condition3.setText("单价");
            condition3_1.setText("单价");
        } else if (type.equals("OFFICE_SALES")) {

            condition3.setText("单价");
            condition3_1.setText("单价");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // MapView needs the activity's pause, resume and destroy calls forwarded to it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The map view and the geocoder are released before the activity is destroyed.
        mMapView.onDestroy();
        mMapView = null;
        mSearch.destroy();
        super.onDestroy();
    }

    // 地图列表切换，先截屏再做翻转动画
    public void transform() {
        // Set first so Flag() rejects taps during both the snapshot and the flip.
        Animation_Showing = true;
        // Map to list: the snapshot callback builds copyPic, shows it in house_background over the
        // hidden map, then turns the page by 90 degrees in direction 1.
        if (MAP_SHOW) {
            MAP_SHOW = false;
            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap snapshot) {
                    list2map.setBackgroundResource(R.drawable.dt_t);
                    house_contain1.setDrawingCacheEnabled(true);
                    Bitmap house_contain1_Pic = house_contain1.getDrawingCache();

                    copyPic = Bitmap.createBitmap(snapshot.getWidth(),
                            snapshot.getHeight(), snapshot.getConfig());
                    Canvas canvas = new Canvas(copyPic);

                    // 新建画笔
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);

                    canvas.drawBitmap(snapshot, new Matrix(), paint);
                    canvas.drawBitmap(house_contain1_Pic, new Matrix(), paint);
                    house_background.setImageBitmap(copyPic);
                    house_background.setVisibility(View.VISIBLE);
                    house_contain1.setVisibility(View.INVISIBLE);
                    rotateAnimationUtil.applyRotateAnimation(1, 0.0f, 90.0f);
                }
            });
        } else {
            // List to map: the last copyPic is the flip image and the reverse turn runs;
            // AnimationEnd then rebuilds overlays.
            MAP_SHOW = true;
            house_contain1.setVisibility(View.GONE);
            list2map.setBackgroundResource(R.drawable.lb);
            house_background.setImageBitmap(copyPic);
            rotateAnimationUtil.applyRotateAnimation(-1, 0.0f, -90.0f);
        }
    }

    // 没有在画覆盖物、加载、定位、动画、重置，且网页已加载完成时才允许操作
    public Boolean Flag() {
        // E.g. during a SendHttp request loadingDialog is non-null, so each gated button does
        // nothing until message 1, 2 or 3, or the dialog's dismiss, clears it.
        return !Overlay_Showing && loadingDialog == null && !locationing
                && !Animation_Showing && H5_Finish && !Resting;
    }

    @OnClick({R.id.AutoSearch, R.id.MyCollection, R.id.b1, R.id.b2, R.id.b3,
            R.id.b4, R.id.new_house_map, R.id.edittext_search, R.id.back,
            R.id.house_mylocation, R.id.house_myrest, R.id.map_left, R.id.map_right})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.AutoSearch:
                // Both leaving buttons finish with result code 2 and differ only in the znzf
                // extra.
                Intent intent = new Intent();
                intent.putExtra("znzf", "true");
                intent.putExtra("wdsc", "false");
                setResult(2, intent);
                finish();
                break;
            case R.id.MyCollection:
                startActivity(new Intent(HouseActivity.this,
                        MyCollectionActivity.class));
                break;
            case R.id.back:
                Intent intent_back = new Intent();
                intent_back.putExtra("znzf", "false");
                intent_back.putExtra("wdsc", "false");
                setResult(2, intent_back);
                finish();
                break;
            case R.id.edittext_search:
                // A box that already shows a keyword finishes this screen; an empty one opens
                // HotSearchActivity for the same category.
                if(edittext_search.length()>0){
                    finish();
                }else{
                    Intent intent1 = new Intent(HouseActivity.this,
                            HotSearchActivity.class);
                    intent1.putExtra("type", type);
                    startActivity(intent1);
                }
                break;
            case R.id.b1:
                if (Flag()) {
                    index = 1;
                    changeBG();
                    // Flag() is checked again here; the size checks cover a dao with no districts
                    // or no plates.
                    if (list_b1 == null
                            || find_area_right == null
                            || list_b1.size() <= 0
                            || find_area_right.size() <= 0 || !Flag()) {
                        Toast.makeText(HouseActivity.this, "没有数据", Toast.LENGTH_SHORT)
                                .show();
                    } else {

                        initPopupWindow(initAreaData(list_b1, find_area_right),
                                v);
                    }
                }
                break;
            case R.id.b2:
                if (Flag()) {
                    index = 2;
                    changeBG();
                    initPopupWindow(initPropertyData(v, list_b2), v);
                }
                break;
            case R.id.b3:
                if (Flag()) {
                    index = 3;
                    changeBG();
                    initPopupWindow(initSelcetPrice(v, list_b3), v);
                }
                break;
            case R.id.b4:
                if (Flag()) {
                    index = 4;
                    changeBG();
                    // The more list key joins category, the usage's DataProvider.more name and
                    // _MORE, e.g. SECOND_ plus that name plus _MORE; an unknown key falls back to
                    // 排序 alone.
                    String propertyType = DataProvider.more.get(condition2
                            .getText().toString());
                    String key = "";
                    if (type.equals("NEW_PROPERTY_TYPE")) {
                        key = "NEW_" + propertyType + "_MORE";
                    } else if (type.equals("SECOND_PROPERTY_TYPE")) {
                        key = "SECOND_" + propertyType + "_MORE";
                    } else if (type.equals("RENT_PROPERTY_TYPE")) {
                        key = "RENT_" + propertyType + "_MORE";
                    } else if (type.equals("STORE_SALES")) {
                        key = "STORE_" + propertyType + "_MORE";
                    } else if (type.equals("OFFICE_SALES")) {
                        key = "OFFICE_" + propertyType + "_MORE";
                    }
                    String[] more = DataProvider.morelist.get(key);
                    if (more == null) {
                        String[] no = {"排序"};
                        more = no;
                    }
                    list_b4.clear();
                    for (int i = 0; i < more.length; i++) {
                        // On the map 排序 is left out, so a category whose list is only 排序 ends in
                        // the no-data toast.
                        if (MAP_SHOW) {
                            if (!more[i].equals("排序"))
                                list_b4.add(more[i]);
                        } else {
                            list_b4.add(more[i]);
                        }
                    }

                    if (list_b4.size() > 0) {
                        Map<String, List<String>> map_b4 = dao.find_more_right(
                                condition2.getText().toString(), list_b4);
                        if (map_b4.size() > 0) {
                            initPopupWindow(
                                    Select_more_list(index, list_b4, map_b4), v);
                        } else {
                            Toast.makeText(HouseActivity.this, "没有更多数据",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HouseActivity.this, "没有更多数据",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.new_house_map:
                if (Flag()) {
                    transform();// 地图列表切换
                }
                break;
            case R.id.house_mylocation:
                // Location needs Flag(), a connected network and MyApplication.Location false; any
                // failed check shows the same network toast.
                if (Flag() && getNetConnect(HouseActivity.this) && !MyApplication.Location) {
                    // locationing blocks Flag() until ReceiveLocation clears it.
                    locationing = true;
                    condition1.setText("附近");
                    mapUtils.FristLocationStrat();//定位
                } else {
                    Toast.makeText(HouseActivity.this, "定位失败，请检查网络...",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.house_myrest:
                // Recentering follows filter depth: whole city uses the saved city's coordinates
                // at zoom 12 with a level-1 request, a district alone zoom 12, a plate zoom 15.
                if (Flag()) {
                    // Resting is cleared at the end of this same call, while the camera move
                    // itself runs later on a pool thread.
                    Resting = true;
                    mBaiduMap.setMyLocationEnabled(false);
                    if (getArea(area_history, 0).equals("不限")) {
                        String area = SharedPreferencesUtil.getString(HouseActivity.this, "city");
                        setMapStatus(0, dao.find_latlng(area), 12.0f);
                        level=1;
                        SendHttp(1,null);
                    } else if (getArea(area_history, 1).equals("不限")) {
                        setMapStatus(0, dao.find_LatLng_area(getArea(
                                area_history, 0)), 12.0f);
                    } else {
                        setMapStatus(0, dao.find_LatLng_plate(getArea(
                                area_history, 1)), 15.0f);
                    }
                    Resting = false;
                }

                break;
            case R.id.map_left:
                // Ignored while a previous left or right move is still settling.
                if (left_right_button ==false)
                    onClick_left();
                break;
            case R.id.map_right:
                if (left_right_button ==false)
                onClick_right();
                break;
            default:
                break;
        }
    }

    /**
     * Steps to the next overlay of the current level and moves the camera there at the same zoom.
     * b_position wraps to 0 past the end; e.g. 3 areas with b_position 2 give 0. left_right_button
     * stays set until onMapStatusChangeFinish sees the move.
     */
    public void onClick_right() {
        left_right_button = true;
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        LatLng center = mapStatus.target;
        if (level == 1) {
            List<Map_area_Info> map_area_Infos = dao.Get_area_Info();
            // At least two areas are needed to step; one or none shows the no-data toast.
            if (map_area_Infos.size() > 1) {
                b_position++;
                if(b_position >= map_area_Infos.size())
                    b_position=0;
                Map_area_Info map_area_Info = map_area_Infos.get(b_position);
                LatLng target = new LatLng(map_area_Info.lat, map_area_Info.lng);
                setMapStatus(0, target, mapStatus.zoom);
                // A target within 10 m of the centre barely moves the camera, so the flag is
                // cleared here instead of waiting for the finish callback.
                if (DistanceUtil.getDistance(center,target) < 10) {//有时候地图中心不方便给值，所以给个数
                    left_right_button =false;
                }
            }else {
                Toast.makeText(HouseActivity.this, "没有更多数据",
                        Toast.LENGTH_SHORT).show();
                left_right_button =false;
            }
        } else if (level == 2) {
            List<Map_Plate_Info> map_Plate_Infos = dao.Get_plate_Info();
            if (map_Plate_Infos.size() > 1) {
                b_position++;
                if(b_position >= map_Plate_Infos.size())
                    b_position=0;
                Map_Plate_Info map_Plate_Info = map_Plate_Infos.get(b_position);
                LatLng target = new LatLng(map_Plate_Info.lat,map_Plate_Info.lng);
                setMapStatus(0, target, mapStatus.zoom);
                if (DistanceUtil.getDistance(center,target) < 10) {//有时候地图中心不方便给值，所以给个数
                    left_right_button =false;
                }
            }else if(b_position==-1&&map_Plate_Infos.size()==1){
                b_position =0;
                setMapStatus(0, new LatLng(map_Plate_Infos.get(0).lat,map_Plate_Infos.get(0).lng), mapStatus.zoom);
            } else {
                Toast.makeText(HouseActivity.this, "没有更多数据",
                        Toast.LENGTH_SHORT).show();
                left_right_button =false;
            }
        } else if (level == 3) {
            // find_nearby_plateid picks the plate for the map centre, and its estates form the
            // list being stepped through.
            int plateId= dao.find_nearby_plateid(center);
            if(left_right_plateId!=0&&plateId!=left_right_plateId){
                left_right_plateId = plateId;
                b_position =0;
            }
            List<Map_House_Info> map_House_Infos = dao.Get_house_Info(plateId);
            b_count =map_House_Infos.size();
            if (map_House_Infos.size() > 1) {
                b_position++;
                if(b_position >= map_House_Infos.size())
                    b_position=0;
                Map_House_Info map_House_Info = map_House_Infos.get(b_position);
                LatLng target = new LatLng(map_House_Info.lat,map_House_Info.lng);
                setMapStatus(0, target, mapStatus.zoom);
                if (DistanceUtil.getDistance(center,target) < 10) {//有时候地图中心不方便给值，所以给个数
                    left_right_button =false;
                }
                // An open detail popup is refilled for the new estate, with a 1-based counter such
                // as 2/5.
                if(showOut){
                    map_BottonPopupWindow.setData(map_House_Info.estateName, "共"+map_House_Info.count+"套房源"
                            ,""+(b_position+1)+"/"+b_count+"个",Init_detail_web(map_House_Info.id+""));
                }
            }else if(b_position==-1&&map_House_Infos.size()==1){
                b_position =0;
                setMapStatus(0, new LatLng(map_House_Infos.get(0).lat,map_House_Infos.get(0).lng), mapStatus.zoom);
            } else {
                Toast.makeText(HouseActivity.this, "没有更多数据",
                        Toast.LENGTH_SHORT).show();
                left_right_button =false;
            }
        }
    }

    /**
     * Mirror of onClick_right stepping backwards; below 0 it wraps to the last index, so from the
     * start value -1 the first press lands on the last overlay.
     */
    public void onClick_left() {
        left_right_button=true;
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        LatLng center = mapStatus.target;
        if (level == 1) {
            List<Map_area_Info> map_area_Infos = dao.Get_area_Info();
            if (map_area_Infos.size() > 1) {
                b_position--;
                if(b_position < 0)
                    b_position=map_area_Infos.size()-1;
                Map_area_Info map_area_Info = map_area_Infos.get(b_position);
                LatLng target = new LatLng(map_area_Info.lat, map_area_Info.lng);
                setMapStatus(0, target, mapStatus.zoom);
                if (DistanceUtil.getDistance(center,target) < 10) {//有时候地图中心不方便给值，所以给个数
                    left_right_button =false;
                }
            }else {
                Toast.makeText(HouseActivity.this, "没有更多数据",
                        Toast.LENGTH_SHORT).show();
                left_right_button =false;
            }
        } else if (level == 2) {
            List<Map_Plate_Info> map_Plate_Infos = dao.Get_plate_Info();
            if (map_Plate_Infos.size() > 1) {
                b_position--;
                if(b_position < 0)
                    b_position=map_Plate_Infos.size()-1;
                Map_Plate_Info map_Plate_Info = map_Plate_Infos.get(b_position);
                LatLng target = new LatLng(map_Plate_Info.lat,map_Plate_Info.lng);
                setMapStatus(0, target, mapStatus.zoom);
                if (DistanceUtil.getDistance(center,target) < 10) {//有时候地图中心不方便给值，所以给个数
                    left_right_button =false;
                }
            }else if(b_position==-1&&map_Plate_Infos.size()==1){
                b_position =0;
                setMapStatus(0, new LatLng(map_Plate_Infos.get(0).lat,map_Plate_Infos.get(0).lng), mapStatus.zoom);
            } else {
                Toast.makeText(HouseActivity.this, "没有更多数据",
                        Toast.LENGTH_SHORT).show();
                left_right_button =false;
            }
        } else if (level == 3) {
            int plateId= dao.find_nearby_plateid(center);
            if(left_right_plateId!=0&&plateId!=left_right_plateId){
                left_right_plateId = plateId;
                b_position =0;
            }
            List<Map_House_Info> map_House_Infos = dao.Get_house_Info(plateId);
            b_count =map_House_Infos.size();
            if (map_House_Infos.size() > 1) {
                b_position--;
                if(b_position < 0)
                    b_position=map_House_Infos.size()-1;
                Map_House_Info map_House_Info = map_House_Infos.get(b_position);
                LatLng target = new LatLng(map_House_Info.lat,map_House_Info.lng);
                setMapStatus(0, target, mapStatus.zoom);
                if (DistanceUtil.getDistance(center,target) < 10) {//有时候地图中心不方便给值，所以给个数
                    left_right_button =false;
                }
                if(showOut){
                    map_BottonPopupWindow.setData(map_House_Info.estateName, "共"+map_House_Info.count+"套房源"
                            ,""+(b_position+1)+"/"+b_count+"个",Init_detail_web(map_House_Info.id+""));
                }
            }else if(b_position==-1&&map_House_Infos.size()==1){
                b_position =0;
                setMapStatus(0, new LatLng(map_House_Infos.get(0).lat,map_House_Infos.get(0).lng), mapStatus.zoom);
            } else {
                Toast.makeText(HouseActivity.this, "没有更多数据",
                        Toast.LENGTH_SHORT).show();
                left_right_button =false;
            }
        }
    }

    /**
     * Returns what isNetworkAvailable reports for the context.
     */
    public static boolean getNetConnect(Context context) {
        boolean netstate = false;
        if (isNetworkAvailable(context)) {
            netstate = true;
        }
        return netstate;
    }

    /**
     * True if any network from getAllNetworkInfo is CONNECTED; a missing ConnectivityManager or a
     * null array gives false.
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
     * Turns every filter label black; the dismiss listener of filter popups calls it.
     */
    public void rest_selectBG() {

        condition1.setTextColor(Color.BLACK);
        condition1_1.setTextColor(Color.BLACK);

        condition2.setTextColor(Color.BLACK);

        condition3.setTextColor(Color.BLACK);
        condition3_1.setTextColor(Color.BLACK);

        condition4.setTextColor(Color.BLACK);

    }

    /**
     * Turns the label pair of the button stored in index red; any other value leaves all labels
     * black.
     */
    public void changeBG() {
        rest_selectBG();
        switch (index) {
            case 1:
                condition1.setTextColor(Color.RED);
                condition1_1.setTextColor(Color.RED);
                break;
            case 2:
                condition2.setTextColor(Color.RED);
                break;
            case 3:
                condition3.setTextColor(Color.RED);
                condition3_1.setTextColor(Color.RED);
                break;
            case 4:
                condition4.setTextColor(Color.RED);
                break;

            default:
                break;
        }
    }

    /**
     * Rows for the usage and price popups; a row matching the current label is highlighted through
     * getViewChange.
     */
    private class MypopuAdapter extends MyBaseAdapter<String, ListView> {

        public MypopuAdapter(List<String> list, Context c) {
            super(list, c);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew rather than reusing convertView.
            View view = View.inflate(HouseActivity.this,
                    R.layout.item_list_popupwindow, null);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.color.select_button);
            if (index == 2 && lists.get(position).equals(condition2.getText())) {
                getViewChange(textView);
            }
            if (index == 3 && lists.get(position).equals(condition3.getText())) {
                getViewChange(textView);
            }

            // When the price label still shows the category's default name, row 0 is highlighted;
            // e.g. SECOND_PROPERTY_TYPE with label 总价 marks row 0.
            if (type.equals("NEW_PROPERTY_TYPE")) {
                if (index == 3 && condition3.getText().equals("单价")
                        && position == 0) {
                    getViewChange(textView);
                }
            } else if (type.equals("SECOND_PROPERTY_TYPE")) {
                if (index == 3 && condition3.getText().equals("总价")
                        && position == 0) {
                    getViewChange(textView);
                }
            } else if (type.equals("RENT_PROPERTY_TYPE")) {
                if (index == 3 && condition3.getText().equals("租价")
                        && position == 0) {
                    getViewChange(textView);
                }
            } else if (type.equals("STORE_SALES")) {
                if (index == 3
                        && (condition3.getText().equals("租价")
                        || condition3.getText().equals("单价"))
                        && position == 0) {
                    getViewChange(textView);
                }
            } else if (type.equals("OFFICE_SALES")) {
                if (index == 3
                        && (condition3.getText().equals("租价")
                        || condition3.getText().equals("单价"))
                        && position == 0) {
                    getViewChange(textView);
                }
            }
            textView.setText(lists.get(position));
            return view;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the detail popup, then cancels a running map request, and only then
        // leaves with result code 2.
        if(showOut){
            hide_datail();
        } else if (loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog = null;
            http_handler.cancel();
        }else {
            Intent intent = new Intent();
            intent.putExtra("znzf", "false");
            intent.putExtra("wdsc", "false");
            setResult(2, intent);
            super.onBackPressed();
        }
    }

    /**
     * 拼接列表页网页所需url
     */
    private String init_list_web(String param) {

        String key = "";
        // 书写字样的一系列不够完善，需要再改
        String searchHouseType = housetype;
        // When housetype has 出租 or 出售 after its first character, that word is dropped and the
        // usage label appended; e.g. 商铺出租 with label 出售 becomes 商铺出售.
        if (searchHouseType != null && !searchHouseType.equals("")
                && (searchHouseType.indexOf("出租") > 0 || searchHouseType.indexOf("出售") > 0)) {
            searchHouseType = searchHouseType.replace("出租", "").replace("出售", "");
            searchHouseType = searchHouseType + condition2.getText().toString();
        }
        String key1 = keyword;

        // normal picks the estate or property list by dao type; hot and search use keyword
        // endpoints with keyword, searchHouseType and showResult=noShow; any other fromtype leaves
        // key empty.
        if (fromtype.equals("normal")) {
            if (dao.find_type().equals("NEW"))
                key = IP.SELECT_WAP_ESTATELIST + param;
            else
                key = IP.SELECT_WAP_PROPERTYLIST + param;
        } else if (fromtype.equals("hot")) {
            if (dao.find_type().equals("NEW")) {
                key = IP.KEYWORD_SEARCH_NEW + param + "&keyword=" + key1
                        + "&searchHouseType=" + searchHouseType + "&showResult=noShow";
            } else {
                key = IP.KEYWORD_SEARCH + param + "&keyword=" + key1
                        + "&searchHouseType=" + searchHouseType + "&showResult=noShow";
            }
        } else if (fromtype.equals("search")) {
            if (dao.find_type().equals("NEW")) {
                key = IP.KEYWORD_SEARCH_NEW + param + "&keyword=" + key1
                        + "&searchHouseType=" + searchHouseType + "&showResult=noShow";
            } else {
                key = IP.KEYWORD_SEARCH + param + "&keyword=" + key1
                        + "&searchHouseType=" + searchHouseType + "&showResult=noShow";
            }
        }
        LogUtils.i("网页地址：：" + key);
        return WebViewActivity.urlparam(this, key);

    }
    //	+++++++++++++++区域选择+++++++++++++++++++++++++++++++
    public View initAreaData(final List<String> districts,final Map<String, List<String>> map) {
        // Picker of districts and their plates: a right-side choice fills area_history from
        // getValue, while left-side 不限 or 附近 applies at once.
        ValuePicker2 picker = new ValuePicker2(this) {
            @Override
            public void rightOnClick() {
                area_history.clear();
                area_history = getValue();
                for (Map.Entry<String, String> entry : area_history.entrySet()) {

                    // Label becomes district:plate, just the district when the plate is 不限, and 区域
                    // for the whole city.
                    condition1.setText(entry.getKey() + ":" + entry.getValue());
                    if (entry.getKey().equals("不限")
                            && entry.getValue().equals("不限")) {
                        condition1.setText("区域");
                    }
                    if (!entry.getKey().equals("不限")
                            && entry.getValue().equals("不限")) {
                        condition1.setText(entry.getKey());
                    }
                    lastDistrict = entry.getKey();
                    // On the map any right-side pick opens plate level for the district and
                    // recentres through area2plate; the roll bar then gets the district and, if
                    // chosen, the plate.
                    if (MAP_SHOW) {
                        area_selectionbar = true;
                        level = 2;
                        mBaiduMap.clear();
                        lastDistrict = getArea(area_history, 0);
                        areaID = dao.find_areaId(lastDistrict);
                        SendHttp(2,areaID);
                        area2plate=true;
                    } else {
                        SendHttp_H5();
                    }
                    my_rollSelect.clean("area");
                    my_rollSelect.add("area", "area", getArea(area_history, 0));
                    if (!getArea(area_history, 1).equals("不限")) {
                        my_rollSelect.add("area", "plate",
                                getArea(area_history, 1));
                    }
                    my_rollSelect.Run(MAP_SHOW);
                }

                dismissPopupWindow();
            }

            @Override
            public void LeftOnClick(View v) {
                TextView tv = (TextView) v;
                String areaname = tv.getText().toString();
                // Only 不限 and 附近 act on the left side; on the map 不限 returns to level 1, while 附近
                // records the choice without a request.
                if (areaname.equals("不限") || areaname.equals("附近")) {
                    condition1.setText(areaname);
                    area_history.clear();
                    area_history.put(areaname, "不限");

                    dismissPopupWindow();
                    if (MAP_SHOW) {
                        if (areaname.equals("不限")) {
                            level = 1;
                            Rest_Map();
                            area_selectionbar = true;
                            SendHttp(1,null);
                        }
                    } else {
                        SendHttp_H5();
                    }
                    my_rollSelect.clean("area");
                    my_rollSelect.Run(MAP_SHOW);
                }
            }
        };

        // The picker is seeded with the current selection before its lists are built.
        picker.setValue(area_history);
        picker.initialize(districts,map);
        //成功初始化后返回view
        return picker;
    }
    //+++++++++++++++更多选择+++++++++++++++++++++++++++++++
    public View Select_more_list(int position, final List<String> next,
                                 final Map<String, List<String>> map) {
        // Only rest and sure do work: rest empties more_history, while sure copies the picker's
        // map, reloads and rebuilds the roll bar's more items.
        final ValuePicker picker = new ValuePicker(this) {
            @Override
            public void LeftOnClick() {
            }

            @Override
            public void rightOnClick() {
            }

            @Override
            public void rest() {
                more_history.clear();
            }

            @Override
            public void sure() {
                Map<String, List<String>> tm = getValue();
                // getValue must return a HashMap for this cast; clone gives more_history its own
                // outer map while the value lists stay shared.
                more_history = (Map<String, List<String>>) ((HashMap<String, List<String>>) tm)
                        .clone();
                dismissPopupWindow();
                if (MAP_SHOW) {
                    if (getArea(area_history, 0).equals("不限")) {
                        level = 1;
                        AllRest();
                        SendHttp(1,null);
                    } else {
                        level = 2;
                        lastDistrict = getArea(area_history, 0);
                        area2plate=true;
                        SendHttp(2,dao.find_areaId(getArea(area_history, 0)));
                    }
                } else {
                    SendHttp_H5();
                }
                my_rollSelect.clean("more");
                for (Entry<String, List<String>> entry : more_history
                        .entrySet()) {
                    List<String> v = entry.getValue();
                    for (String string : v) {
                        // 不限 and 默认排序 are defaults and get no roll bar item.
                        if (!string.equals("不限") && !string.equals("默认排序")) {
                            my_rollSelect.add("more", entry.getKey(), string);
                        }
                    }
                }
                if (MAP_SHOW && more_history.size() > 0) {
                    my_rollSelect.hide("more", "排序");
                }
                my_rollSelect.Run(MAP_SHOW);

            }
        };
        picker.setValue(more_history);
        picker.initialize(next, map);
        return picker;
    }
    //得到区域
    public String getArea(Map<String, String> map, int index) {
        // Returns the key for index 0 or the value otherwise, from the last entry iterated; an
        // empty map gives an empty string. E.g. X to 不限 gives X for 0 and 不限 for 1.
        String value = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (index == 0) {
                value = entry.getKey();
            } else {
                value = entry.getValue();
            }
        }
        return value;
    }
    //物业
    public View initPropertyData(final View v, final List<String> list2) {

        // A new usage reloads the price options and label, clears the price and more filters, and
        // reloads the map or list.
        dismissPopupWindow();
        View view = View.inflate(HouseActivity.this,
                R.layout.item_popupwindow, null);
        popu_lv = (ListView) view.findViewById(R.id.popu_lv);
        popu_lv.setAdapter(new MypopuAdapter(list2, HouseActivity.this));
        popu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                condition2.setText(list2.get(position).toString());
                // Price options depend on usage, so list_b3 is refreshed before the price popup is
                // next opened.
                list_b3 = dao.find_priceType(condition2.getText().toString());
                if (type.equals("NEW_PROPERTY_TYPE")) {
                    condition3.setText("单价");
                    condition3_1.setText("单价");
                } else if (type.equals("SECOND_PROPERTY_TYPE")) {
                    condition3.setText("单价");
                    condition3_1.setText("总价");
                } else if (type.equals("RENT_PROPERTY_TYPE")) {
                    condition3.setText("租价");
                    condition3_1.setText("租价");
                } else if (type.equals("STORE_SALES")) {
                    if (list2.get(position).toString().equals("出售")) {
                        condition3.setText("单价");
                        condition3_1.setText("单价");
                    }
                    if (list2.get(position).toString().equals("出租")) {
                        condition3.setText("租价");
                        condition3_1.setText("租价");
                    }
                } else if (type.equals("OFFICE_SALES")) {
                    if (list2.get(position).toString().equals("出售")) {
                        condition3.setText("单价");
                        condition3_1.setText("单价");
                    }
                    if (list2.get(position).toString().equals("出租")) {
                        condition3.setText("租价");
                        condition3_1.setText("租价");
                    }
                }
                // 销毁掉已有更多和价格
                privce_history.clear();
                more_history.clear();

                dismissPopupWindow();
                if (MAP_SHOW) {
                    if (getArea(area_history, 0).equals("不限")) {
                        level = 1;
                        AllRest();
                        SendHttp(1,null);

                    } else {
                        level = 2;
                        lastDistrict = getArea(area_history, 0);
                        area2plate=true;
                        SendHttp(2,dao.find_areaId(getArea(area_history, 0)));
                    }
                } else {
                    SendHttp_H5();
                }
                my_rollSelect.clean("more");
                my_rollSelect.clean("price");
                my_rollSelect.Run(MAP_SHOW);

            }

        });
        return view;
    }
    //价格
    public View initSelcetPrice(final View v, final List<String> list3) {

        // Price popup with presets and custom min/max boxes; the unit beside them is the first
        // DataProvider.danwei entry found inside any option.
        dismissPopupWindow();
        View view = View
                .inflate(HouseActivity.this, R.layout.item_price, null);
        final EditText min = (EditText) view.findViewById(R.id.min);
        final EditText max = (EditText) view.findViewById(R.id.max);
        final TextView danwei = (TextView) view.findViewById(R.id.danwei);
        boolean success = false;
        for (String string : list3) {
            for (String danweis : DataProvider.danwei) {

                int start = string.indexOf(danweis);
                // start > 0 needs the unit after at least one character, so an option that begins
                // with the unit is skipped.
                if (start > 0) {
                    danwei.setText(danweis);
                    success = true;
                    break;
                }
            }
            if (success) {
                break;
            }
        }

        // A custom range chosen earlier is shown again in the boxes.
        if (privce_history.get("自定义") != null
                && privce_history.get("自定义").equals("true")) {
            min.setText(privce_history.get("min"));
            max.setText(privce_history.get("max"));
        }
        Button submit = (Button) view.findViewById(R.id.queding);
        popu_lv = (ListView) view.findViewById(R.id.popu_lv);
        popu_lv.setAdapter(new MypopuAdapter(list3, HouseActivity.this));
        popu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                condition3.setText(list3.get(position).toString());
                privce_history.clear();
                privce_history = dao
                        .find_priceId(condition2.getText().toString(),
                                condition3.getText().toString());
                privce_history.put("自定义", "false");

                // Choosing 不限 restores the category's default price label.
                if (list3.get(position).toString().equals("不限")) {
                    if (type.equals("NEW_PROPERTY_TYPE")) {
                        condition3.setText("单价");
                    } else if (type.equals("SECOND_PROPERTY_TYPE")) {
                        condition3.setText("单价");
                    } else if (type.equals("RENT_PROPERTY_TYPE")) {
                        condition3.setText("租价");
                    } else if (type.equals("STORE_SALES")) {
                        condition3.setText("租价");
                    } else if (type.equals("OFFICE_SALES")) {
                        condition3.setText("租价");
                    }
                }

                dismissPopupWindow();
                if (MAP_SHOW) {
                    if (getArea(area_history, 0).equals("不限")) {
                        level = 1;
                        AllRest();
                        SendHttp(1,null);

                    } else {
                        level = 2;
                        lastDistrict = getArea(area_history, 0);
                        area2plate=true;
                        SendHttp(2,dao.find_areaId(getArea(area_history, 0)));
                    }
                } else {
                    SendHttp_H5();
                }
                my_rollSelect.clean("price");
                // The roll bar item is built from privce_history and the unit; e.g. min 100 and
                // max 200 give 100-200 followed by the unit.
                if (!list_b3.get(position).equals("不限")) {
                    my_rollSelect.add(
                            "price",
                            "",
                            privce_history.get("min") + "-"
                                    + privce_history.get("max")
                                    + danwei.getText().toString());
                }
                my_rollSelect.Run(MAP_SHOW);

            }

        });

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 输入框中的值为空时的提示
                if (min.getText().length() == 0
                        && max.getText().length() == 0) {
                    Toast.makeText(UIUtils.getContext(), "价格不能为空",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // 1.按下确定键的时候将数值加入到价格的HashMap当中去
                privce_history.clear();
                if (min.getText().toString().trim().length() > 0) {
                    privce_history.put("min", min.getText().toString().trim());
                } else {
                    privce_history.put("min", "");
                }
                if (max.getText().toString().trim().length() > 0) {
                    privce_history.put("max", max.getText().toString().trim());
                } else {
                    privce_history.put("max", "");
                }
                privce_history.put("自定义", "true");
                condition3.setText("自定义");

                // 2.收起键盘
                KeyBoardUtils.closeKeybord(min, HouseActivity.this);
                KeyBoardUtils.closeKeybord(max, HouseActivity.this);

                dismissPopupWindow();
                if (MAP_SHOW) {
                    if (getArea(area_history, 0).equals("不限")) {
                        level = 1;
                        AllRest();
                        SendHttp(1,null);

                    } else {
                        level = 2;
                        lastDistrict = getArea(area_history, 0);
                        area2plate=true;
                        SendHttp(2,dao.find_areaId(getArea(area_history, 0)));
                    }
                } else {
                    SendHttp_H5();
                }
                my_rollSelect.clean("price");
                // Roll bar text follows the bounds given: both give min-max, only min gives min
                // plus 以上, only max gives max plus 以下.
                if (min.getText().toString().trim().length() > 0
                        && max.getText().toString().trim().length() > 0) {
                    my_rollSelect.add("price", "",
                            privce_history.get("min") + "-"
                                    + privce_history.get("max") + danwei.getText());
                } else if (min.getText().toString().trim().length() > 0
                        && max.getText().toString().trim().length() <= 0) {
                    my_rollSelect.add("price", "",
                            privce_history.get("min") + danwei.getText()
                                    + "以上");
                } else if (min.getText().toString().trim().length() <= 0
                        && max.getText().toString().trim().length() > 0) {
                    my_rollSelect.add("price", "",
                            privce_history.get("max") + danwei.getText()
                                    + "以下");
                }
                my_rollSelect.Run(MAP_SHOW);

            }

        });

        return view;
    }
    //弹出筛选条件的弹出框
    @SuppressWarnings("deprecation")
    public void initPopupWindow(View v, View bv) {
        // Opens a filter view under button bv at full width, wrapping height for usage (index 2)
        // and 250dp otherwise.
        house_background.setVisibility(View.VISIBLE);
        int height = DensityUtil.dip2px(HouseActivity.this, 250);
        if (index == 2) {
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT,
                    height);
        }

        // A background drawable is set so touches outside dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The second setSoftInputMode replaces the first, so ADJUST_RESIZE is the mode in effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        bv.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
        int Offset = DensityUtil.dip2px(HouseActivity.this, 1);
        // y is bv's bottom in the window plus 1dp; e.g. top 200px, height 120px and 1dp = 3px give
        // 323.
        popupWindow.showAtLocation(bv, Gravity.NO_GRAVITY, 0, location[1]
                + bv.getHeight() + Offset);
        // Grows the content downward from its top edge over 300 ms.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                0f, 0f);
        anim.setDuration(300);
        v.startAnimation(anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                house_background.setVisibility(View.INVISIBLE);
                rest_selectBG();
            }
        });
    }
    //关闭当前弹出框
    private void dismissPopupWindow() {
        // Closes only a showing popup and drops the reference, so the next open builds a new
        // window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            house_background.setVisibility(View.INVISIBLE);

        }
    }
    public void getViewChange(TextView textView) {
        textView.setTextColor(Color.RED);
        textView.setBackgroundResource(R.color.white);
    }
    //+++++++++++++++地图功能+++++++++++++++++++++++++++++++
    public void SendHttp(int position,final String MyAreaId){//1，位置。MyAreaId当位置等于2时，遍历的areaId
        // Runs only on the map with no request or draw under way, otherwise returns silently; the
        // dialog it shows is the lock that Flag() checks.
        if (MAP_SHOW && loadingDialog == null&&!Overlay_Showing) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(HouseActivity.this);//显示等待窗口
            loadingDialog.show();
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    loadingDialog=null;
                }
            });
            mBaiduMap.clear();
            String parameters = get_http_parameters();
            String http_url = parameters;
            // Position 0 takes the current level; e.g. after a reverse geocode sets level 2,
            // SendHttp(0, null) requests plates of lastDistrict's area.
            if (position == 0)//是不是点下一地点查询
                position=level;
            switch (position) {

                // Level 1 requests areas for the saved CityID; levels 2 and 3 request plates of
                // MyAreaId, or of lastDistrict's area when it is null.
                case 1:
                    cityId = SharedPreferencesUtil.getString(HouseActivity.this, "CityID");
                    http_url = IP.MAP_AREA +parameters+"&cityId="+cityId;
                    break;
                case 2:
                    if (MyAreaId!=null) {//如果没有给areaId值，以当前区域考虑
                        http_url = IP.MAP_AREAPLATE +parameters+"&areaId="+MyAreaId;
                    }else {
                        String areaId = dao.find_areaId(lastDistrict);
                        http_url = IP.MAP_AREAPLATE +parameters+"&areaId="+areaId;
                    }
                    break;
                case 3://该死的点击覆盖再后退触发，只能想法画上
                    if (MyAreaId!=null) {//如果没有给areaId值，以当前区域考虑
                        http_url = IP.MAP_AREAPLATE +parameters+"&areaId="+MyAreaId;
                    }else {
                        String areaId = dao.find_areaId(lastDistrict);
                        http_url = IP.MAP_AREAPLATE +parameters+"&areaId="+areaId;
                    }
                    break;
            }

            if (internetUtils.getNetConnect()) {
                // request is final so the callback knows which data set the response holds.
                final int request = position;
                http(http_url, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String object = responseInfo.result;

                        // The body must contain "result" after its first character. A JSON object
                        // starts with "{", so index 0 never holds the key. Any other body, or one
                        // that does not parse, closes the dialog through message 1.
                        if (object.indexOf("result") > 0) {
                            try {
                                JSONObject js = (JSONObject) new JSONTokener(
                                        object).nextValue();
                                int result = js.getInt("result");
                                if (result == 10000) {
                                    Gson gson = new Gson();
                                    // Area data replaces all overlay rows; an empty list posts the
                                    // no-data toast but is still stored and drawn.
                                    if (request == 1) {
                                        dao.delete_all();//删除图层数据
                                        map_area_Info = gson.fromJson(object,
                                                MapOverlay_area_Info.class);
                                        if (map_area_Info.getData().size() == 0) {
                                            handler.sendEmptyMessage(4);
                                        }
                                        dao.Save_area_Info(map_area_Info);
                                    } else if (request == 2||request==3) {
                                        // For the whole city only plate and house rows are
                                        // replaced, keeping area rows; otherwise all rows go. Rows
                                        // are saved under the current district and plate.
                                        if (getArea(area_history, 0).equals("不限")) {
                                            dao.delete_plate_house();//删除板块和楼盘图层
                                        }else{
                                            dao.delete_all();//删除图层数据
                                        }
                                        MapOverlay_plate_house_Info map_plate_house_Infos = gson.fromJson(object,
                                                MapOverlay_plate_house_Info.class);
                                        dao.Save_plate_house(getArea(area_history, 0),
                                                getArea(area_history, 1), map_plate_house_Infos);
                                        if (dao.find_plateCount(getArea(area_history, 1)) == 0) {
                                            handler.sendEmptyMessage(4);
                                        }
                                    }
                                    // The draw runs through the handler; the dialog stays open
                                    // until that draw posts message 2.
                                    handler.sendEmptyMessage(0);

                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
            } else {
                // Without a network, message 3 closes the dialog with a toast.
                handler.sendEmptyMessage(3);
            }
        }
    }
    //+++++++++++++++画Overlay+++++++++++++++++++++++++++++++
    public synchronized void initOverlay(String plateid2) {
        // Overlay_Showing makes a second call a no-op until the background draw ends; a picked
        // plate, or lastDistrict when a value is 附近, replaces plateid2 first.
        if (Overlay_Showing == false) {
            Overlay_Showing = true;
            if (MAP_SHOW) {
                // The caller's id is kept for reverse geocoding before area_history can override
                // it.
                history_plateId = plateid2;
                for (Entry<String, String> entry : area_history.entrySet()) {
                    if (entry.getValue() != null && !entry.getValue().equals("")
                            && !entry.getValue().equals("不限")) {
                        plateid2 = dao.find_plateId(entry.getValue());
                    }
                    if (entry.getValue().equals("附近")) {
                        plateid2 = dao.find_plateId(lastDistrict);
                    }
                }
                final String plateid = plateid2;

                // Markers are built on a ThreadManager pool thread; message 2 at the end closes
                // the loading dialog.
                ThreadManager.getPoolProxy().execute(new Runnable() {

                    @Override
                    public void run() {
                        // Estate level keeps existing markers and adds estates of the visible
                        // area.
                        if(level!=3){
                            mBaiduMap.clear();
                        }
                        switch (level) {
                            case 1:
                                List<Map_area_Info> map_area_Infos = dao
                                        .Get_area_Info();
                                for (int i = 0; i < map_area_Infos.size(); i++) {
                                    View view = View.inflate(
                                            HouseActivity.this,
                                            R.layout.map_overlay, null);
                                    TextView yuan_tv = (TextView) view
                                            .findViewById(R.id.yuan_tv);
                                    yuan_tv.setText(map_area_Infos.get(i).areaName
                                            + "\n" + map_area_Infos.get(i).count
                                            + "套");
                                    // Each icon comes from an inflated view showing name and count
                                    // 套; extraInfo carries id, name and coordinates for
                                    // onMarkerClick.
                                    BitmapDescriptor b = BitmapDescriptorFactory
                                            .fromView(view);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", ""
                                            + map_area_Infos.get(i).id);
                                    bundle.putString("areaName",
                                            map_area_Infos.get(i).areaName);
                                    bundle.putDouble("childlng",
                                            map_area_Infos.get(i).lng);
                                    bundle.putDouble("childlat",
                                            map_area_Infos.get(i).lat);
                                    LatLng point = new LatLng(
                                            map_area_Infos.get(i).lat,
                                            map_area_Infos.get(i).lng);
                                    MarkerOptions options = new MarkerOptions()
                                            .position(point).icon(b).zIndex(9)
                                            .extraInfo(bundle);
                                    mBaiduMap.addOverlay(options);
                                    b.recycle();
                                }
                                break;
                            case 2:
                                List<Map_Plate_Info> map_Plate_Infos = dao
                                        .Get_plate_Info();
                                int max = 0;double maxlat = 0,maxlng=0;
                                for (int i = 0; i < map_Plate_Infos.size(); i++) {
                                    View view = View.inflate(
                                            HouseActivity.this,
                                            R.layout.map_overlay, null);
                                    TextView yuan_tv = (TextView) view
                                            .findViewById(R.id.yuan_tv);
                                    yuan_tv.setText(map_Plate_Infos.get(i).plateName
                                            + "\n" + map_Plate_Infos.get(i).count
                                            + "套");
                                    BitmapDescriptor b = BitmapDescriptorFactory
                                            .fromView(view);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", ""
                                            + map_Plate_Infos.get(i).id);
                                    bundle.putString("plateName",
                                            map_Plate_Infos.get(i).plateName);
                                    bundle.putDouble("childlng",
                                            map_Plate_Infos.get(i).lng);
                                    bundle.putDouble("childlat",
                                            map_Plate_Infos.get(i).lat);
                                    LatLng point = new LatLng(
                                            map_Plate_Infos.get(i).lat,
                                            map_Plate_Infos.get(i).lng);
                                    MarkerOptions options = new MarkerOptions()
                                            .position(point).icon(b).zIndex(9)
                                            .extraInfo(bundle);
                                    mBaiduMap.addOverlay(options);
                                    b.recycle();
                                    // Tracks the plate of areaID with the largest count; ties keep
                                    // the first, and a count of 0 never wins because max starts at
                                    // 0.
                                    if (area2plate&&areaID.equals(String.valueOf(map_Plate_Infos.get(i).areaId))&&max<map_Plate_Infos.get(i).count){
                                        max = map_Plate_Infos.get(i).count;
                                        maxlat = map_Plate_Infos.get(i).lat;
                                        maxlng = map_Plate_Infos.get(i).lng;
                                    }
                                }
                                // Recentres at zoom 15 on that plate; if none qualified, its
                                // coordinates stay 0 and the chosen plate is used when there is
                                // one.
                                if (area2plate){//区到板块地图中心设置到最大楼盘点
                                    area2plate =false;
                                    if (maxlat != 0&&maxlng != 0)
                                        setMapStatus(0,new LatLng(maxlat,maxlng),15);
                                    else{
                                        if (!getArea(area_history, 1).equals("不限")) {
                                            setMapStatus(0,dao.find_latlng(getArea(area_history, 1)),15);
                                        }
                                    }

                                }
                                break;
                            case 3:
                                // Estates of the plate inside the screen corners given by getXY.
                                List<Map_House_Info> map_Plates = dao
                                        .Get_house_Info(plateid,
                                                getXY());
                                for (int i = 0; i < map_Plates.size(); i++) {
                                    View view = View.inflate(
                                            HouseActivity.this,
                                            R.layout.map_overlay2, null);
                                    TextView yuan_tv2 = (TextView) view
                                            .findViewById(R.id.yuan_tv2);
                                    yuan_tv2.setText(map_Plates.get(i).estateName
                                            + "\n" + map_Plates.get(i).count
                                            + "套");
                                    final BitmapDescriptor b = BitmapDescriptorFactory
                                            .fromView(view);
                                    Bundle bundle = new Bundle();
                                    if (b != null) {
                                        bundle.putString("id", ""
                                                + map_Plates.get(i).id);
                                        bundle.putString("plateId", ""
                                                + map_Plates.get(i).plateId);
                                        bundle.putString("estateName",
                                                map_Plates.get(i).estateName);
                                        bundle.putString("count", ""
                                                + map_Plates.get(i).count);
                                        LatLng point = new LatLng(
                                                map_Plates.get(i).lat,
                                                map_Plates.get(i).lng);
                                        MarkerOptions options = new MarkerOptions()
                                                .position(point).icon(b).zIndex(9)
                                                .extraInfo(bundle)
                                                .title(map_Plates.get(i).id + "");
                                        mBaiduMap.addOverlay(options);
                                        b.recycle();
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                        handler.sendEmptyMessage(2);
                        // The flag is released only after message 2 is queued.
                        Overlay_Showing = false;
                    }
                });
            }
        }
    }
    /**
     * Screen corners become map coordinates: top-left from the map's x and the title bar's y,
     * bottom-right from map x plus width and y plus height; list order is top-left then
     * bottom-right.
     */
    public List<LatLng> getXY() {
        Point topleft = new Point();
        topleft.x = (int) mMapView.getX();
        topleft.y = (int) title.getY();
        Point lowright = new Point();
        lowright.x = (int) mMapView.getX() + mMapView.getWidth();
        lowright.y = (int) mMapView.getY() + mMapView.getHeight();
        Projection projection = mBaiduMap.getProjection();
        LatLng top_left = projection.fromScreenLocation(topleft);
        LatLng low_right = projection.fromScreenLocation(lowright);
        List<LatLng> list = new ArrayList<LatLng>();
        list.add(top_left);
        list.add(low_right);
        return list;
    }
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reson) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

        // A move from the arrows only clears the flag and redraws at estate level; otherwise, with
        // no request running, the zoom is recorded and the next step chosen.
        if (left_right_button ==false){
            if(loadingDialog==null){
                mapStatus = mBaiduMap.getMapStatus();
                lastZoom = mapStatus.zoom;//zoom获取地图缩放值
                // After a plate tap the estates are drawn straight away.
                if (plate2house){
                    plate2house=false;
                    initOverlay(null);
                }else if (getArea(area_history, 0).equals("不限")&&MAP_SHOW) {
                    LatLng mCenterLatLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterLatLng));
                }else if (!getArea(area_history, 0).equals("不限")&&MAP_SHOW) {
                    level = changeZoom();
                    initOverlay(null);
                }
            }
        }else {
            left_right_button = false;
            if (level==3){
                initOverlay(null);
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(
            ReverseGeoCodeResult reverseGeoCodeResult) {
        // On a failed lookup a toast appears and nothing else changes.
        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(HouseActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        ReverseGeoCodeResult.AddressComponent details = reverseGeoCodeResult.getAddressDetail();
        String district = "";
        if (level != changeZoom()){//当缩放等级级别变化时，重置，否则在覆盖物点击之后，把area_history保存了
            b_position=-1;
        }else if(onMarkerclick&&level!=3){
            onMarkerclick = false;
            b_position=0;
        }
        // Only for these two fixed push ids is the district also shown as a toast.
        if (AppUtils.getJpushID(getApplicationContext()).equals("REGISTRATION_ID_1")||AppUtils.getJpushID(getApplicationContext()).equals("REGISTRATION_ID_2") ){

            Message message = new Message();
            message.obj = details.district;
            message.what = MSG_SHOW_MESSAGE;
            handler.sendMessage(message);
        }
        // 萝岗区和黄埔区判断为一个区
        if (details.district.equals("萝岗区")) {
            district = "黄埔区";
        } else {
            district = details.district;
        }
        // Same level and district: nothing to request; at estate level the stored plate's estates
        // are redrawn.
        if (level == changeZoom() && district.equals(lastDistrict)) {
            if (level == 3&&changeZoom()==3) {
                if (history_plateId == null) {
                    initOverlay(null);
                } else {
                    initOverlay(history_plateId);
                }
            }
            return;
        }
        // From level 1: staying at 1 does nothing, zooming in requests data; e.g. zoom 13 to 15.5
        // turns level 1 into 2 and SendHttp(0, null) fetches plates.
        if (level == 1) {
            if (changeZoom() == 1) {
                return;
            }
            level = changeZoom();
            lastDistrict = details.district;
            SendHttp(0,null);
        } else if (level == 2) {
            // From level 2: out to 1 redraws stored areas, a new district at 2 requests data, and
            // in to 3 redraws if the district is unchanged or else requests.
            if (changeZoom() == 1) {
                level = changeZoom();
                lastDistrict = details.district;
                initOverlay(null);
            } else if (changeZoom() == 2&&!details.district.equals(lastDistrict)) {
                level = changeZoom();
                lastDistrict = details.district;
                SendHttp(0,null);
            } else if (changeZoom() == 3) {
                if (details.district.equals(lastDistrict)) {
                    level = changeZoom();
                    lastDistrict = details.district;
                    initOverlay(null);
                } else {
                    level = changeZoom();
                    lastDistrict = details.district;
                    SendHttp(0,null);
                }
            }
        } else if (level == 3) {
            // From level 3: out to 2 redraws or requests by district; staying at 3 requests only
            // for a new district; out to 1 does nothing.
            if (changeZoom() == 2) {
                if (details.district.equals(lastDistrict)) {
                    level = changeZoom();
                    lastDistrict = details.district;
                    initOverlay(null);
                } else {
                    level = changeZoom();
                    lastDistrict = details.district;
                    SendHttp(0,null);
                }
            }else if (changeZoom() == 3) {
                if (!details.district.equals(lastDistrict)) {
    				level = changeZoom();
    				lastDistrict = details.district;
    				SendHttp(0,null);
    			}
            }
        }
    }

    /**
     * Sleeps time ms on a pool thread, then animates the camera to latLng at zoom, centred in the
     * view; the map's finish callback follows.
     */
    public void setMapStatus(final int time, final LatLng latLng,
                             final float zoom) {
        ThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    Point screen = new Point(mMapView.getWidth() / 2,
                            mMapView.getHeight() / 2);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                            .newMapStatus(new MapStatus.Builder().target(latLng)
                                    .zoom(zoom).overlook(0).targetScreen(screen)
                                    .build());
                    mBaiduMap.animateMapStatus(mapStatusUpdate);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Lets onGetReverseGeoCodeResult set b_position to 0 after a marker tap.
        onMarkerclick = true;
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        Bundle extraInfo = marker.getExtraInfo();
        LatLng point = new LatLng(extraInfo.getDouble("childlat"),
                extraInfo.getDouble("childlng"));
        // Each tap goes one level down: area to its plates, plate to its estates at zoom 18,
        // estate to the detail popup.
        switch (level) {
            case 1: // 从全城，向下点击
                // The marker's id becomes areaID, so the plate draw can recentre on its busiest
                // plate.
                level = 2;
                mBaiduMap.clear();
                lastDistrict = marker.getExtraInfo().getString("areaName");
                areaID = marker.getExtraInfo().getString("id");
                SendHttp(2,areaID);
                area2plate=true;
                break;
            case 2:// 从区县，向下点击
                level = 3;
                mBaiduMap.clear();
                history_plateId =marker.getExtraInfo().getString("id");
                // history_plateId must parse as an int; plate2house makes the finished camera move
                // draw the plate's estates.
                setMapStatus(0, dao.find_LatLng_MoreHoue(Integer.parseInt(history_plateId)), 18);
                plate2house=true;
                Click_plateId = marker.getExtraInfo().getString("id");
                break;
            case 3:// 从板块，向下点击
                Bundle bundle = marker.getExtraInfo();
                // The first tap shrinks the map to a third of house_view and opens the detail
                // popup; later taps only refill it.
                if(!showOut){
                    showOut = true;
                    title.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = mMapView.getLayoutParams();
                    layoutParams.height = view.getHeight()/3;//地图占整个页面1/3
                    mMapView.setLayoutParams(layoutParams);
                    ShowBottonPopupWindow();//先画数据再走动画，为了更快得显示
                }
                // b_position becomes the tapped estate's index in its plate, so the arrows
                // continue from it.
                List<Map_House_Info> map_House_Infos = dao.Get_house_Info(Integer.valueOf(bundle.getString("plateId")));
                b_count = map_House_Infos.size();
                for (int i = 0;i < b_count;i++){
                    if (String.valueOf(map_House_Infos.get(i).id).equals(bundle.getString("id"))){
                        b_position = i;
                    }
                }
                map_BottonPopupWindow.setData(bundle.getString("estateName"), "共"+bundle.getString("count")+"套房源"
                        ,""+(b_position+1)+"/"+b_count+"个",Init_detail_web(bundle.getString("id")));

                select_bar_show = my_rollSelect.getVisibility() == View.VISIBLE ? true:false;//记录rollbar开始的状态，便于恢复
                my_rollSelect.setVisibility(View.GONE);
                // After 300 ms the camera centres the estate at zoom 19.
                setMapStatus(300,marker.getPosition(), 19);

                break;
            default:
                break;
        }
        // Returning true marks the tap as handled.
        return true;
    }
    private String Init_detail_web(String id) {		//拼装楼盘详情网页url
        // Estate detail URL: list endpoint with the hashed key, estateId and noShow, then type,
        // usage, status, price and more, built like the list branch of get_http_parameters.
        String privateKey =  MD5Utils.md5("WEB_KEY_PLACEHOLDER");
        String key = IP.SELECT_WAP_PROPERTYLIST + privateKey + "&estateId="
                + id+"&showResult=noShow";
        String houseType = dao.find_type();
        if(houseType.equals("NEW")){
            key = key + "&type=NEW";
        }else if(houseType.equals("SECOND")){
            key = key + "&type=SECOND";
        }
        String propertyUsage = condition2.getText().toString();
        String propert_id = dao.find_propert_id(propertyUsage);
        // Usage id comes from the dao, else from DataProvider.propert_ID; shop and office use
        // fixed values.
        if(houseType.equals("NEW")||houseType.equals("SECOND")||houseType.equals("RENT")){
            if(propert_id == null){
                key = key + "&propertyUsage="+ DataProvider.propert_ID.get(propertyUsage);
            }else{
                key = key + "&propertyUsage=" + propert_id;
            }
        }else if(houseType.equals("SHOP")){
            key = key + "&propertyUsage=SHOP";
        }else if(houseType.equals("OFFICE")){
            key = key + "&propertyUsage=OFFICE";
        }
        propertyUsage = condition2.getText().toString();
        if(houseType.equals("NEW")||houseType.equals("SECOND")){
            key = key + "&status=" + "SALE";
        }else if(houseType.equals("RENT")){
            key = key + "&status=" + "RENT";
        }else if(houseType.equals("SHOP")||houseType.equals("OFFICE")){
            if(propertyUsage.equals("出租")){
                key = key + "&status=" + "RENT";
            }else if(propertyUsage.equals("出售")){
                key = key + "&status=" + "SALE";
            }
        }
        //价格
        String startPrice = "";
        String endPrice = "";
        if(!privce_history.isEmpty()){
            // Bounds are sent only when both are non-null and at least one is not 0; otherwise
            // both go out empty, e.g. 0 and 0.
            if (privce_history.get("min")!=null&&privce_history.get("max")!=null&&(privce_history.get("min") != null&&!privce_history.get("min").equals("0")||privce_history.get("max")!=null&&!privce_history.get("max").equals("0"))){
                startPrice = privce_history.get("min");
                endPrice = privce_history.get("max");
            }
            key = key + "&minPrice="+startPrice+"&maxPrice="+endPrice;
        }else{
            key = key + "&minPrice="+startPrice+"&maxPrice="+endPrice;
        }
        //更多
        if(!more_history.isEmpty()){
            for(Map.Entry<String, List<String>> me : more_history.entrySet()){
                if(me.getKey().equals("特色标签")){
                    String tag = "";
                    // Tag values are joined with commas, a 不限 value left empty; e.g. 不限 then A
                    // gives ,A.
                    for(int i=0;i<me.getValue().size();i++){
                        if(i!=0){
                            tag = tag + ",";
                        }
                        if(!me.getValue().get(i).equals("不限")){
                            tag = tag + me.getValue().get(i);
                        }
                    }
                    key = key + "&tag="+tag;
                }else if(me.getKey().equals("面积")){
                    // Area uses the first chosen value; a bound of 0 or missing stays empty.
                    Map<String, String> area = dao.find_min2maxArea(me.getValue().get(0));
                    key = key + "&minSquare=";
                    if(area.get("minArea") != null&&!area.get("minArea").equals("0")){
                        key = key + area.get("minArea");
                    }
                    key = key + "&maxSquare=";
                    if(area.get("maxArea")!= null&&!area.get("maxArea").equals("0")){
                        key = key + area.get("maxArea");
                    }
                }else{
                    String morekey = DataProvider.more_ID.get(me.getKey());
                    if(morekey != null){
                        // Other categories send their first value under the DataProvider.more_ID
                        // key; unknown categories are skipped.
                        if(me.getValue().get(0).equals("不限")){
                            key = key + "&"+morekey+"=";
                        }else{
                            key = key + "&"+morekey+"=" + me.getValue().get(0);
                        }
                    }
                }
            }
        }
        return key;
    }
    /**
     * Detail view reused for every estate; created in initUI.
     */
    private Map_BottonPopupWindow map_BottonPopupWindow;
    public void ShowBottonPopupWindow() {
        // Any filter popup is closed first, since popupWindow holds one window at a time.
        dismissPopupWindow();
        // 传入view，代表PopupWindow中显示的view内容，传入宽度和高度
        int height = view.getHeight()*2/3;
        popupWindow = new PopupWindow(map_BottonPopupWindow,
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);

        int x = popupWindow.getHeight();
        int dip2px = DensityUtil.dip2px(this, 50);
        popupWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
        // Dismissal restores the title and sets the map to house_view's height less 75dp.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                showOut =false;
                title.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mMapView.getLayoutParams();
                //继承的原有高度
                layoutParams.height = view.getHeight()-DensityUtil.dip2px(HouseActivity.this, 75);
                mMapView.setLayoutParams(layoutParams);
            }
        });
    }
    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes the detail popup.
        hide_datail();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }
    public void hide_datail(){
        // Only when open: restores title, map height and the saved roll bar visibility, then
        // closes the popup, whose dismiss listener repeats the layout restore.
        if(showOut){
            showOut = false;
            title.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mMapView.getLayoutParams();
            layoutParams.height = view.getHeight()- DensityUtil.dip2px(HouseActivity.this, 75);
            mMapView.setLayoutParams(layoutParams);
            my_rollSelect.setVisibility(select_bar_show==false?View.GONE:View.VISIBLE);
            dismissPopupWindow();
        }
    }
    public String get_http_parameters(){
        // Query shared by list and map requests: hashed key first, then area, price, more and type
        // parts whose names depend on MAP_SHOW.
        String http_url = "";
        http_url = http_url + MD5Utils.md5("WEB_KEY_PLACEHOLDER");
        // Area ids go only into list queries; map requests carry the area in SendHttp's own
        // parameter. 附近 uses the saved located district.
        for (Map.Entry<String, String> entry : area_history.entrySet()) {
            if (!entry.getKey().equals("不限") && !entry.getKey().equals("附近")) {
                if(!MAP_SHOW){
                    http_url = http_url + "&areaId=" + dao.find_areaId(entry.getKey());
                    if (!entry.getValue().equals("不限")) {
                        http_url = http_url + "&plateId=" + dao.find_plateId(entry.getValue());
                    }
                }
            } else {
                if (!MAP_SHOW) {
                    if (entry.getKey().equals("不限")) {
                        http_url = http_url + "&areaId=";
                    } else if (entry.getKey().equals("附近")) {
                        String district = SharedPreferencesUtil.getString(
                                HouseActivity.this, "district");
                        http_url = http_url + "&areaId=" + dao.find_areaId(district);
                    }
                }
            }
        }

        String startPrice = "";
        String endPrice = "";
        if(!privce_history.isEmpty()){
            if (privce_history.get("min")!=null){
                startPrice = privce_history.get("min");
            }
            if (privce_history.get("max")!=null){
                endPrice = privce_history.get("max");
            }
            // Price is always sent, empty when unset; e.g. only min 100 gives
            // &minPrice=100&maxPrice= with nothing after it.
            http_url = http_url += "&minPrice="+startPrice+"&maxPrice="+endPrice;
        }else{
            http_url = http_url += "&minPrice="+startPrice+"&maxPrice="+endPrice;
        }
        if(!more_history.isEmpty()){
            for(Map.Entry<String, List<String>> me : more_history.entrySet()){
                if(me.getKey().equals("特色标签")){
                    String tag = "";
                    for(int i=0;i<me.getValue().size();i++){
                        if(i!=0){
                            tag = tag + ",";
                        }
                        if(!me.getValue().get(i).equals("不限")){
                            tag = tag + me.getValue().get(i);
                        }
                    }
                    // Tags go as tag for the list and tags for the map.
                    if(!MAP_SHOW){
                        http_url =  http_url + "&tag="+tag;
                    }else{
                        http_url =  http_url + "&tags="+tag;
                    }
                }else if(me.getKey().equals("面积")){
                    Map<String, String> area = dao.find_min2maxArea(me.getValue().get(0));
                    // Area bounds are minSquare and maxSquare for the list, minArea and maxArea
                    // for the map.
                    if(!MAP_SHOW){
                        http_url =  http_url + "&minSquare=";
                        if(area.get("minArea") != null&&!area.get("minArea").equals("0")){
                            http_url =  http_url + area.get("minArea");
                        }
                        http_url =  http_url + "&maxSquare=";
                        if(area.get("maxArea")!= null&&!area.get("maxArea").equals("0")){
                            http_url =  http_url + area.get("maxArea");
                        }
                    }else{
                        http_url =  http_url + "&minArea=";
                        if(area.get("minArea") != null&&!area.get("minArea").equals("0")){
                            http_url =  http_url + area.get("minArea");
                        }
                        http_url =  http_url + "&maxArea=";
                        if(area.get("maxArea")!= null&&!area.get("maxArea").equals("0")){
                            http_url =  http_url + area.get("maxArea");
                        }
                    }
                }else{
                    String morekey = DataProvider.more_ID.get(me.getKey());
                    if(morekey != null){
                        if(me.getValue().get(0).equals("不限")){
                            http_url =  http_url + "&"+morekey+"=";
                        }else{
                            http_url =  http_url + "&"+morekey+"=" + me.getValue().get(0);
                        }
                    }
                }
            }
        }
        // List: type only for NEW and SECOND, plus status from type or usage. Map: type always,
        // and shop or office add sales instead of status.
        if(!MAP_SHOW){
            String dbtype = dao.find_type();
            if(dbtype.equals("NEW")||dbtype.equals("SECOND")){
                http_url = http_url + "&type=" + dbtype;
            }
            String propertyUsage = condition2.getText().toString();
            String propert_id = dao.find_propert_id(propertyUsage);
            LogUtils.d("propet_id=="+propert_id);
            if(dbtype.equals("NEW")||dbtype.equals("SECOND")||dbtype.equals("RENT")){
                // Here an empty id also falls back to DataProvider, while the map branch checks
                // only null.
                if(propert_id == null||propert_id.isEmpty()){
                    http_url = http_url + "&propertyUsage="+ DataProvider.propert_ID.get(propertyUsage);
                }else{
                    http_url = http_url + "&propertyUsage=" + propert_id;
                }
            }else if(dbtype.equals("SHOP")){
                http_url = http_url + "&propertyUsage=SHOP";
            }else if(dbtype.equals("OFFICE")){
                http_url = http_url + "&propertyUsage=OFFICE";
            }
            propertyUsage = condition2.getText().toString();
            if(dbtype.equals("NEW")||dbtype.equals("SECOND")){
                http_url = http_url + "&status=" + "SALE";
            }else if(dbtype.equals("RENT")){
                http_url = http_url + "&status=" + "RENT";
            }else if(dbtype.equals("SHOP")||dbtype.equals("OFFICE")){
                if(propertyUsage.equals("出租")){
                    http_url = http_url + "&status=" + "RENT";
                }else if(propertyUsage.equals("出售")){
                    http_url = http_url + "&status=" + "SALE";
                }
            }
        }else{
            String dbtype = dao.find_type();
            http_url = http_url + "&type=" + dbtype;
            String propertyUsage = condition2.getText().toString();
            String propert_id = dao.find_propert_id(propertyUsage);
            if(dbtype.equals("NEW")||dbtype.equals("SECOND")||dbtype.equals("RENT")){
                if(propert_id == null){
                    http_url = http_url + "&propertyUsage="+ DataProvider.propert_ID.get(propertyUsage);
                }else{
                    http_url = http_url + "&propertyUsage=" + propert_id;
                }
            }else if(dbtype.equals("SHOP")){
                http_url = http_url + "&propertyUsage=SHOP";
            }else if(dbtype.equals("OFFICE")){
                http_url = http_url + "&propertyUsage=OFFICE";
            }
            if(dbtype.equals("SHOP")||dbtype.equals("OFFICE")){
                if(propertyUsage.equals("出租")){
                    http_url = http_url + "&sales=" + "RENT";
                }else if(propertyUsage.equals("出售")){
                    http_url = http_url + "&sales=" + "SALE";
                }
            }
        }
        return http_url;
    }
    public void SendHttp_H5(){
        // H5_Finish is cleared before loading so Flag() blocks until the page reports finished.
        String parameters = get_http_parameters();
        H5_Finish =false;
        String web_url = init_list_web(parameters);
        LogUtils.d("H5="+web_url);
        list_web.SetUrl(web_url);
    }
}
