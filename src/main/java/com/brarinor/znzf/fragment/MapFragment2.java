/*
 * Shows property listings for the user's city either as Baidu map markers or as an H5 list page in
 * a WebView, and flips between the two with a rotate animation. On the map, markers come at three
 * levels picked from the zoom: districts, plates and estates. Filter popups for type, area,
 * property, price and "more" write into shared history maps, and get_http_parameters turns those
 * maps into one query string for both modes. SendHttp fetches JSON and stores it through
 * baiduMapDao, then posts handler message 0 so that initOverlay reads the stored rows back and
 * draws markers. Camera moves end in onMapStatusChangeFinish, which reverse-geocodes the centre;
 * the resulting district and zoom decide whether to redraw from stored data or fetch again. Flag()
 * combines the busy flags so user actions wait while a request, a redraw, an animation or a page
 * load is running.
 */
package com.brarinor.znzf.fragment;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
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
import com.brarinor.znzf.activity.HotSearchActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.MyBaseAdapter;
import com.brarinor.znzf.base.BaseFragment;
import com.brarinor.znzf.bean.MapOverlay_area_Info;
import com.brarinor.znzf.bean.MapOverlay_plate_house_Info;
import com.brarinor.znzf.bean.Map_House_Info;
import com.brarinor.znzf.bean.Map_Plate_Info;
import com.brarinor.znzf.bean.Map_area_Info;
import com.brarinor.znzf.dao.baiduMapDao;
import com.brarinor.znzf.map.MyOrientationListener;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.RotateAnimationUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.utils.UIUtils;
import com.brarinor.znzf.utils.WebAppInterface;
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
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registers itself in initView as the marker-click, map-click, map-status and geocoder listener,
 * so every map callback arrives on this one object and works on the same level, history and busy
 * fields.
 */
@Instrumented
public class MapFragment2 extends BaseFragment implements BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
        BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener {
    /**
     * Set from the "CityID" preference each time a level-1 request is built in SendHttp, then
     * appended to the district URL.
     */
    public String cityId;
    @ViewInject(R.id.bmapView)
    private MapView mMapView;
    /**
     * Taken from mMapView in initView; every overlay, camera and my-location call goes through it.
     */
    private BaiduMap mBaiduMap;
    @ViewInject(R.id.map_list_progressBar)
    private ProgressBar map_list_progressBar;
    @ViewInject(R.id.map_webview_list)
    private WebView list_web;
    /**
     * Extra handler codes beyond 0–5: roll_bar refreshes the filter-chip bar, and someone shows
     * msg.obj as a toast.
     */
    private static final int roll_bar = 6;
    private static final int someone = 7;
    @ViewInject(R.id.map_background)
    private ImageView map_background;
    @ViewInject(R.id.map_left)
    private Button map_left;
    @ViewInject(R.id.map_right)
    private Button map_right;
    @ViewInject(R.id.b1)
    private LinearLayout area_filter;
    @ViewInject(R.id.b2)
    private LinearLayout property_filter;
    @ViewInject(R.id.b3)
    private LinearLayout price_filter;
    @ViewInject(R.id.b4)
    private LinearLayout more_filter;
    @ViewInject(R.id.condition0)
    private TextView condition0;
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
    @ViewInject(R.id.left_right_ll)
    private LinearLayout left_right_ll;
    @ViewInject(R.id.map_search)
    private EditText map_search;
    private PopupWindow popupWindow;
    private View view;
    private ListView popu_lv;
    /**
     * These four fields are filled from each location result by MyLocationListenner; only district
     * is read back, and only through the "district" preference.
     */
    private String addrStr;
    private String province;
    private String city;
    private String district;
    /**
     * Remembers whether the chip bar was visible when the estate detail panel opened, so
     * hide_detail can restore it after onMarkerClick hid it.
     */
    private Boolean select_bar_show = false;
    /**
     * Holds the last URL passed to Init_WevView; both WebViews share it, so it names whichever
     * page loaded most recently, and the error page's retry call uses it.
     */
    private String URL = "";
    /**
     * Reverse-geocodes the map centre after camera moves; its results arrive in
     * onGetReverseGeoCodeResult.
     */
    GeoCoder mSearch = null;

    @ViewInject(R.id.select_ll)
    private LinearLayout select_ll;
    @ViewInject(R.id.select_ll2)
    private LinearLayout select_ll2;
    /**
     * One LayoutParams object used for every Select_bar chip added to select_ll2: wrap_content in
     * both directions with 5dp margins on the left and right.
     */
    private LinearLayout.LayoutParams params;
    @ViewInject(R.id.select_cancel_all)
    private ImageView select_cancel_all;
    /**
     * A single listener instance shared by all chips; it works out which filter a chip removes
     * from the chip's type and key.
     */
    private select_OnClick select_OnClick;
    /**
     * Built in initView around contain, map_background and contain2; its AnimationEnd override
     * finishes the map/list switch.
     */
    private RotateAnimationUtil rotateAnimationUtil;
    @ViewInject(R.id.contain)
    private RelativeLayout contain;
    @ViewInject(R.id.contain1)
    private RelativeLayout contain1;
    @ViewInject(R.id.contain2)
    private RelativeLayout contain2;
    @ViewInject(R.id.transition_tu)
    private ImageView transition_tu;

    @ViewInject(R.id.titile)
    private LinearLayout titile;

    LocationClient mLocClient;
    /**
     * Registered on every LocationClient that InitMapLocation creates.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    private MyOrientationListener myOrientationListener;
    /**
     * The last location values are kept in fields because the orientation callback rebuilds
     * MyLocationData on each heading change and needs the latest position and radius.
     */
    private float mCurrentRadius;
    BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    private double mCurrentLantitude;
    private double mCurrentLongitude;
    private float mXDirection;

    /**
     * Zoom read in onMapStatusChangeFinish; changeZoom maps it to an overlay level.
     */
    private float lastZoom;

    /**
     * Set by onMarkerClick and read once by onGetReverseGeoCodeResult, which resets b_position to
     * 0 when the zoom still maps to the current level (except level 3).
     */
    public boolean onMarkerclick = false;

    /**
     * True while the map is the visible side. transform flips it before the animation starts, so
     * AnimationEnd and every later check see the target side.
     */
    private boolean MAP_SHOW = true;
    /**
     * One-shot flag: the next level-2 draw in initOverlay centres the camera on the plate with the
     * largest count in areaID, then clears the flag.
     */
    private boolean area2plate = false;
    private String areaID = "";
    /**
     * Which popup was opened last: 0 type, 1 area, 2 property, 3 price, 4 more. changeBG,
     * initPopupWindow (height) and MypopuAdapter (highlighting) read it.
     */
    private int index = -1;

    /**
     * The plate id last passed to initOverlay; a level-3 redraw for an unchanged district reuses
     * it.
     */
    private String history_plateId = null;

    /**
     * Busy flags read by Flag(): Overlay_Showing while initOverlay draws, Animation_Showing during
     * the flip, H5_Finish false while a page loads, Resting during the reset button.
     */
    private Boolean Overlay_Showing = false;
    private Boolean Animation_Showing = false;
    private Boolean H5_Finish = true;
    private Boolean Resting = false;
    /**
     * One-shot flag set when a plate marker is tapped, so the next onMapStatusChangeFinish draws
     * estates directly instead of reverse-geocoding.
     */
    private Boolean plate2house = false;
    /**
     * Non-null exactly while a SendHttp request is open; SendHttp refuses to start another while
     * it is set, and its dismiss listener clears it.
     */
    public Dialog loadingDialog;
    private InternetUtils internetUtils;
    private baiduMapDao mapDao;
    private MapOverlay_area_Info map_area_Info;
    /**
     * Option lists for the type, area, property and price popups; list_b2 and list_b3 are reloaded
     * whenever the type or property changes.
     */
    private List<String> list_b0;
    private List<String> list_b1;
    private List<String> list_b2;
    private List<String> list_b3;
    /**
     * Left-column keys for the "more" popup, rebuilt on each open of that popup.
     */
    private List<String> list_b4_left = new ArrayList<>();
    /**
     * Price filter state: "min" and "max" bounds plus a flag key holding "true" for typed bounds
     * and "false" for bounds chosen from the list. An empty map means no price filter.
     */
    private Map<String, String> privce_more_history = new HashMap<>();
    /**
     * Each "more" key mapped to its selected values; one key's values are joined with commas, the
     * others send only their first value.
     */
    private Map<String, List<String>> more_history = new HashMap<>();
    /**
     * District name mapped to plate name. Writers in this class clear it before putting one entry;
     * the reset label on both sides means no area filter, and getArea reads the key or value.
     */
    private Map<String, String> area_history = new HashMap<>();
    /**
     * Plates per district for the right column of the area picker, from mapDao.find_area_right.
     */
    private Map<String, List<String>> find_area_right = new HashMap<>();
    private ProgressBar detail_progressBar;

    /**
     * District the current markers belong to. onGetReverseGeoCodeResult compares it with the
     * geocoded district to decide between a redraw and a new fetch.
     */
    private String lastDistrict = "\u8d8a\u79c0\u533a";
    /**
     * Overlay level currently drawn: 1 districts, 2 plates, 3 estates. SendHttp(0, …) falls back
     * to it.
     */
    private int level = 1;
    /**
     * True from a tap on the location button until MyLocationListenner receives a result; Flag()
     * blocks other actions meanwhile.
     */
    public boolean locationing = false;
    /**
     * True while the bottom estate panel is open; the arrow handlers update the panel only then.
     */
    public boolean showOut = false;

    /**
     * Map snapshot with the overlay controls drawn on top. Built when flipping to the list and
     * shown again in map_background when flipping back.
     */
    private Bitmap copyPic;
    private ImageView detail_left;
    private ImageView detail_right;
    private TextView detail_name;
    private TextView detail_number;
    private TextView detail_tv;
    private WebView detail_web;
    public String Click_plateId;
    @ViewInject(R.id.horizontalScrollView)
    private HorizontalScrollView horizontalScrollView;
    @ViewInject(R.id.mylocation)
    private Button but_mylocation;
    @ViewInject(R.id.myrest)
    private Button but_myrest;
    /**
     * Runs UI work posted from network callbacks and initOverlay. Codes 1–3 close loadingDialog,
     * which releases SendHttp's lock; 1 and 3 also show a toast, but only when a dialog was open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Sent after SendHttp has stored a response, so markers are drawn from the DAO
                    // data just written.
                    initOverlay(null);
                    break;
                case 1:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        Toast.makeText(getActivity(), "\u8bfb\u53d6\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Silent close of the dialog, sent when initOverlay finishes drawing and when
                // SendHttp finds no network.
                case 2:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    break;
                case 3:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        Toast.makeText(getActivity(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    Toast.makeText(getActivity(), "\u6ca1\u627e\u5230\u76f8\u5173\u6570\u636e", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(getActivity(), "\u5b9a\u4f4d\u4e0d\u6210\u529f\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...", Toast.LENGTH_SHORT).show();
                    break;
                // On the map, a lone chip whose key is the one hidden in map mode does not count,
                // so the bar stays hidden; getChildAt(0) is only read after the child count is
                // known to be positive. The final scroll keeps the newest chip in view.
                case roll_bar:
                    final Select_bar select_bar = (Select_bar) select_ll2.getChildAt(0);
                    if (MAP_SHOW) {
                        if (select_ll2.getChildCount() > 0) {
                            if (select_ll2.getChildCount() == 1 && select_bar.key.equals("\u6392\u5e8f")) {
                                select_ll.setVisibility(View.GONE);
                            } else {
                                select_ll.setVisibility(View.VISIBLE);
                            }
                        } else {
                            select_ll.setVisibility(View.GONE);
                        }
                    } else {
                        // In list mode the hidden key is a valid filter, so any chip at all shows
                        // the bar.
                        select_ll.setVisibility(select_ll2.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                    }
                    horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                    break;
                // Shows the district name sent by the test-account branch of the reverse-geocode
                // callback.
                case someone:
                    Toast.makeText(getActivity(), msg.obj + "", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Builds the helpers, inflates and injects the layout, sets up the map and its listeners, then
     * builds the flip animator. The order matters: mBaiduMap must exist before Rest_Map and before
     * the listeners are installed.
     */
    @Override
    public View initView() {
        mapDao = new baiduMapDao(getActivity());
        internetUtils = new InternetUtils(getActivity());
        view = View.inflate(getActivity(), R.layout.frame_map2, null);
        ViewUtils.inject(this, view);
        // TYPE_NULL keeps the soft keyboard from opening; a tap on the search box instead opens
        // HotSearchActivity through onClick.
        map_search.setInputType(InputType.TYPE_NULL);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        Rest_Map();
        mCurrentMarker = null;
        // A null marker with NORMAL mode keeps the SDK's default location icon, and the true
        // argument turns on the direction display that InitMyOrientation feeds.
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true,
                mCurrentMarker));
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives each chip a 5dp gap on both sides, converted to pixels for this screen.
        int dip2px = DensityUtil.dip2px(getActivity(), 5);
        params.setMargins(dip2px, 0, dip2px, 0);
        select_ll.setVisibility(View.GONE);
        select_OnClick = new select_OnClick();
        // Runs when the flip animation ends and clears Animation_Showing. The branch follows
        // MAP_SHOW, which transform already set to the side being shown.
        rotateAnimationUtil = new RotateAnimationUtil(300, contain, map_background, contain2) {
            @Override
            public void AnimationEnd() {
                Animation_Showing = false;
                // Arrived on the list side: clear the snapshot to a translucent grey, load the H5
                // list, and make the map-hidden "more" chip visible, since that key applies to the
                // list.
                if (!MAP_SHOW) {
                    map_background.setImageBitmap(null);
                    map_background.setBackgroundColor(0x55555555);
                    SendHttp_H5();
                    if (more_history.size() > 0 && select_ll2.getChildCount() > 0) {
                        for (int j = 0; j < select_ll2.getChildCount(); j++) {
                            Select_bar bar = (Select_bar) select_ll2.getChildAt(j);
                            if (bar.type.equals("more") && bar.key.equals("\u6392\u5e8f")) {
                                bar.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    handler.sendEmptyMessage(roll_bar);
                } else {
                    map_background.setImageBitmap(null);
                    map_background.setBackgroundColor(0x55555555);
                    map_background.setVisibility(View.INVISIBLE);
                    mMapView.setVisibility(View.VISIBLE);
                    but_mylocation.setVisibility(View.VISIBLE);
                    but_myrest.setVisibility(View.VISIBLE);
                    if (area_history.isEmpty()) {
                        AllRest();
                    } else {
                        // Reset label: full city at level 1. Location label: clear markers and
                        // start one location request. Any other district: level-2 fetch for that
                        // district, with area2plate set so the camera centres on its busiest
                        // plate.
                        for (Map.Entry<String, String> i : area_history.entrySet()) {
                            if (i.getKey().equals("\u4e0d\u9650")) {
                                AllRest();
                                level = 1;
                                SendHttp(1, null);
                            } else if (i.getKey().equals("\u9644\u8fd1")) {
                                mBaiduMap.clear();
                                mLocClient.start();
                            } else {
                                level = 2;
                                mBaiduMap.clear();
                                lastDistrict = getArea(area_history, 0);
                                areaID = mapDao.find_areaId(lastDistrict);
                                SendHttp(2, areaID);
                                area2plate = true;
                            }
                        }
                    }
                    // Hides the "more" chip whose key only applies to the list, mirroring the
                    // reveal done on the list side.
                    if (MAP_SHOW && more_history.size() > 0 && select_ll2.getChildCount() > 0) {
                        for (int j = 0; j < select_ll2.getChildCount(); j++) {
                            Select_bar bar = (Select_bar) select_ll2.getChildAt(j);
                            if (bar.type.equals("more") && bar.key.equals("\u6392\u5e8f")) {
                                bar.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                    handler.sendEmptyMessage(roll_bar);
                }
            }
        };
        // Keeps contain's drawing cache while animations run, so the rotating views do not rebuild
        // the cache every frame.
        contain.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        return view;
    }

    /**
     * Init_List_xingzhi must run first: it fills condition0/2/3, list_b2/list_b3 and area_history,
     * and get_http_parameters reads all of them when InitOverlay_data sends the first request.
     */
    @Override
    public void initData() {
        Init_List_xingzhi();
        InitOverlay_data();
    }

    /**
     * Loads data for whichever side is showing: a level-1 district fetch on the map, or the H5
     * list built from the current filters.
     */
    public void InitOverlay_data() {
        if (MAP_SHOW) {
            level = 1;
            SendHttp(1, null);
        } else {
            SendHttp_H5();
        }
    }

    /**
     * A new orientation listener and LocationClient are made on each start because onStop stops
     * both. The client is only configured here; it starts from the location button or from
     * AnimationEnd.
     */
    @Override
    public void onStart() {
        InitMyOrientation();
        myOrientationListener.start();
        InitMapLocation();
        super.onStart();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Stops location and the compass so they do not run in the background, and turns off the
     * my-location layer.
     */
    @Override
    public void onStop() {
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        myOrientationListener.stop();
        super.onStop();
    }

    /**
     * mMapView is set to null after destruction; MyLocationListenner checks for null and gives up
     * on a late result.
     */
    @Override
    public void onDestroy() {
        mSearch.destroy();
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * bd09ll coordinates match the Baidu map, so results can be shown without conversion. The scan
     * span asks for a result every 1000 ms, but the listener stops the client after the first one,
     * so each start gives a single result.
     */
    public void InitMapLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
    }

    /**
     * Each heading change is cut to whole degrees and pushed with the last known position, so the
     * location arrow turns without waiting for a new location result.
     */
    public void InitMyOrientation() {
        myOrientationListener = new MyOrientationListener(getActivity());
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {

                    @Override
                    public void onOrientationChanged(float x) {
                        mXDirection = (int) x;
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(mCurrentRadius)
                                .direction(mXDirection).latitude(mCurrentLantitude)
                                .longitude(mCurrentLongitude).build();
                        mBaiduMap.setMyLocationData(locData);
                    }
                });
    }


    /**
     * Pans to the given point at the current zoom, without changing tilt or screen anchor.
     */
    private void center2myLoc(Double mCurrentLantitude, Double mCurrentLongitude) {
        LatLng ll = new LatLng(mCurrentLantitude, mCurrentLongitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Switches between map and list. Map to list: the map snapshot arrives asynchronously, then
     * contain1's drawing cache is painted on top at the origin onto a bitmap of the snapshot's
     * size. That picture replaces the live MapView and turns 0→90 degrees. List to map: copyPic is
     * shown again and turned back 0→-90.
     */
    public void transform() {
        Animation_Showing = true;
        if (MAP_SHOW) {
            MAP_SHOW = false;
            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap snapshot) {
                    transition_tu.setBackgroundResource(R.drawable.dt_t);
                    contain1.setDrawingCacheEnabled(true);

                    // contain1's cached drawing holds the controls above the map, so the flipped
                    // picture looks like the whole screen and not just the map tiles.
                    Bitmap bitmap = contain1.getDrawingCache();
                    copyPic = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(), snapshot.getConfig());
                    Canvas canvas = new Canvas(copyPic);
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);

                    canvas.drawBitmap(snapshot, new Matrix(), paint);
                    canvas.drawBitmap(bitmap, new Matrix(), paint);
                    map_background.setImageBitmap(copyPic);
                    map_background.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.GONE);
                    but_mylocation.setVisibility(View.GONE);
                    but_myrest.setVisibility(View.GONE);
                    rotateAnimationUtil.applyRotateAnimation(1, 0f, 90f);
                }
            });
        }
        else {
            MAP_SHOW = true;
            transition_tu.setBackgroundResource(R.drawable.lb);
            map_background.setImageBitmap(copyPic);
            rotateAnimationUtil.applyRotateAnimation(-1, 0f, -90f);
        }
    }

    /**
     * Returns true only when no overlay is being drawn, no request dialog is open, no location
     * request or flip is running, the H5 page has finished and no reset is in progress. Filter
     * buttons, the flip and the reset buttons all require it.
     */
    public Boolean Flag() {
        return (!Overlay_Showing && loadingDialog == null && !locationing && !Animation_Showing &&
                H5_Finish && !Resting) ? true : false;
    }


    @OnClick({R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.map_left, R.id.map_right,
            R.id.select_cancel_all, R.id.transition, R.id.re_img, R.id.map_search, R.id.mylocation, R.id.myrest})
    public void onClick(View v) {
        switch (v.getId()) {
            // Flag() is checked again inside the data test; the popup only opens when both the
            // district list and the plate map are non-empty, otherwise a toast is shown.
            case R.id.b1:
                if (Flag()) {
                    index = 1;
                    changeBG();
                    if (list_b1 != null && find_area_right != null && list_b1.size() > 0
                            && find_area_right.size() > 0 && Flag()) {
                        View Data = initAreaData(list_b1, find_area_right);
                        initPopupWindow(Data, v);
                    } else {
                        Toast.makeText(getActivity(), "\u6ca1\u6709\u6570\u636e", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.b2:
                if (Flag()) {
                    index = 2;
                    changeBG();
                    View Data = initSelectData(v, list_b2);
                    initPopupWindow(Data, v);
                }
                break;
            case R.id.b3:
                if (Flag()) {
                    index = 3;
                    changeBG();
                    View Data = initSelcetPrice(v, list_b3);
                    initPopupWindow(Data, v);
                }
                break;
            case R.id.b4:
                if (Flag()) {
                    index = 4;
                    changeBG();
                    // The "more" options come from a key built from the type and property ids, for
                    // example "A" and "B" giving "A_B_MORE". On the live map the list-only key is
                    // left out of the left column.
                    String t1 = DataProvider.type.get(condition0.getText().toString());
                    String t2 = DataProvider.more.get(condition2.getText().toString());
                    String key = t1 + "_" + t2 + "_MORE";
                    String[] s = DataProvider.morelist.get(key);
                    list_b4_left.clear();
                    for (int i = 0; i < s.length; i++) {
                        if (mMapView.getVisibility() == View.VISIBLE) {
                            if (!s[i].equals("\u6392\u5e8f"))
                                list_b4_left.add(s[i]);
                        } else {
                            list_b4_left.add(s[i]);
                        }
                    }
                    if (list_b4_left.size() > 0) {
                        Map<String, List<String>> find_more_right = mapDao.find_more_right(condition0.getText().toString(),
                                condition2.getText().toString(), list_b4_left);
                        if (find_more_right.size() > 0) {
                            View Data = select2list(list_b4_left, find_more_right);
                            initPopupWindow(Data, v);
                        } else {
                            Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // left_right_button stays true until the camera move from the previous step ends, so a
            // new step cannot start while the camera is still moving.
            case R.id.map_left:
                if (!left_right_button) {
                    onClick_left();
                }
                break;
            case R.id.map_right:
                if (!left_right_button) {
                    onClick_right();
                }
                break;
            // Needs Flag() and a network connection. Resets every filter to its default: area to
            // the reset label, property and price to the first options with the custom flag
            // "false", and no "more" values. Then it reloads the full city or the list.
            case R.id.select_cancel_all:
                if (Flag() && internetUtils.getNetConnect()) {
                    select_ll2.removeAllViews();
                    area_history.clear();
                    area_history.put("\u4e0d\u9650", "\u4e0d\u9650");
                    condition2.setText(list_b2.get(0));
                    condition3.setText(list_b3.get(0));
                    privce_more_history.clear();
                    privce_more_history = mapDao.find_priceId(condition0.getText().toString(), list_b2.get(0), list_b3.get(0));
                    privce_more_history.put("\u81ea\u5b9a\u4e49", "false");
                    more_history.clear();
                    select_ll.setVisibility(View.GONE);
                    if (MAP_SHOW) {
                        AllRest();
                        level = 1;
                        SendHttp(1, null);
                    } else {
                        SendHttp_H5();
                    }
                }
                break;
            case R.id.transition:
                if (Flag()) {
                    transform();
                }
                break;
            // The type popup is not gated by Flag(); it only opens the list, and the reload
            // happens when an item is picked.
            case R.id.re_img:
                index = 0;
                View Data = initleixing(list_b0);
                initPopupWindow_leixing(Data, v);
                break;
            case R.id.map_search:
                Intent intent = new Intent(getActivity(), HotSearchActivity.class);
                startActivity(intent);
                break;
            // MyApplication.Location blocks a second start while one request is pending; the toast
            // also shows when the action was refused only because Flag() reported busy.
            case R.id.mylocation:
                if (Flag() && internetUtils.getNetConnect() && !MyApplication.Location) {
                    locationing = true;
                    mBaiduMap.setMyLocationEnabled(true);
                    MyApplication.Location = true;
                    mLocClient.start();
                } else {
                    Toast.makeText(getActivity(), "\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc...", Toast.LENGTH_SHORT).show();
                }
                break;
            // No district: back to the saved city centre at zoom 12 with a fresh level-1 fetch.
            // District without plate: district centre at zoom 12. Plate selected: plate centre at
            // zoom 15.
            case R.id.myrest:
                if (Flag()) {
                    Resting = true;
                    mBaiduMap.setMyLocationEnabled(false);
                    if (getArea(area_history, 0).equals("\u4e0d\u9650")) {
                        String city = SharedPreferencesUtil.getString(getActivity(), "city");
                        setMapStatus(0, mapDao.find_latlng(city), 12F);
                        level = 1;
                        SendHttp(1, null);

                    } else if (getArea(area_history, 1).equals("\u4e0d\u9650")) {
                        setMapStatus(0, mapDao.find_LatLng_area(getArea(area_history, 0)), 12f);
                    } else {
                        setMapStatus(0, mapDao.find_LatLng_plate(getArea(area_history, 1)), 15f);
                    }
                    Resting = false;
                }
                break;
        }
    }

    /**
     * Steps forward through the current level's stored items and pans to the next one at the same
     * zoom. For example, with 3 items and b_position 2, it becomes 3, wraps to 0, and the first
     * item is shown.
     */
    public void onClick_right() {
        left_right_button = true;
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        LatLng latLng = mapStatus.target;
        if (level == 1) {
            List<Map_area_Info> get_area_Info = mapDao.Get_area_Info();
            if (get_area_Info.size() > 1) {
                b_position++;
                if (b_position >= get_area_Info.size()) {
                    b_position = 0;
                }
                Map_area_Info info = get_area_Info.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                double distance = DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng));
                // If the target is within 10 m of the current centre, the flag is cleared right
                // away instead of waiting for the status-finish callback.
                if (distance < 10) {
                    left_right_button = false;
                }
            } else {
                Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                left_right_button = false;
            }
        } else if (level == 2) {
            List<Map_Plate_Info> get_plate_Info = mapDao.Get_plate_Info();
            if (get_plate_Info.size() > 1) {
                b_position++;
                if (b_position >= get_plate_Info.size()) {
                    b_position = 0;
                }
                Map_Plate_Info info = get_plate_Info.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                double distance = DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng));
                if (distance < 10) {
                    left_right_button = false;
                }
            } else {
                // b_position of -1 means no item has been chosen at this level since the last
                // level change, so a single plate is still shown once; after that the toast
                // reports there is nothing further.
                if (b_position == -1 && get_plate_Info.size() == 1) {
                    b_position = 0;
                    Map_Plate_Info info = get_plate_Info.get(0);
                    setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                } else {
                    Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                    left_right_button = false;
                }
            }
        } else if (level == 3) {
            // At level 3 the plate is found from the current camera centre. When it differs from
            // left_right_plateId (once that is non-zero), the position restarts at 1 before the
            // step.
            int plateid = mapDao.find_nearby_plateid(latLng);
            if (left_right_plateId != 0 && plateid != left_right_plateId) {
                left_right_plateId = plateid;
                b_position = 1;
            }
            List<Map_House_Info> get_house_Info = mapDao.Get_house_Info(plateid);
            b_count = get_house_Info.size();
            if (b_count > 1) {
                b_position++;
                if (b_position >= get_house_Info.size()) {
                    b_position = 0;
                }
                Map_House_Info info = get_house_Info.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                double distance = DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng));
                if (distance < 10) {
                    left_right_button = false;
                }
                // When the detail panel is open it follows the step: a 1-based "n/count" label,
                // the estate name and count, and the estate's listing page.
                if (showOut) {
                    detail_tv.setText((b_position + 1) + "/" + b_count + "\u4e2a");
                    detail_name.setText(info.estateName);
                    detail_number.setText("\u5171" + info.count + "\u5957\u623f\u6e90");
                    Init_detail_web(info.id + "");
                }
            } else {
                if (b_position == -1 && get_house_Info.size() == 1) {
                    b_position = 0;
                    Map_House_Info info = get_house_Info.get(0);
                    setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                } else {
                    Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                    left_right_button = false;
                }
            }
        }
    }

    /**
     * Mirror of onClick_right, stepping backward. For example, with 4 items and b_position 0, it
     * becomes -1 and wraps to 3, the last item.
     */
    public void onClick_left() {
        left_right_button = true;
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        LatLng latLng = mapStatus.target;
        if (level == 1) {
            List<Map_area_Info> get_area_Info = mapDao.Get_area_Info();
            if (get_area_Info.size() > 1) {
                b_position--;
                if (b_position < 0) {
                    b_position = get_area_Info.size() - 1;
                }
                Map_area_Info info = get_area_Info.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                double distance = DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng));
                if (distance < 10) {
                    left_right_button = false;
                }
            } else {
                Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                left_right_button = false;
            }
        } else if (level == 2) {
            List<Map_Plate_Info> get_plate_Info = mapDao.Get_plate_Info();
            if (get_plate_Info.size() > 1) {
                b_position--;
                if (b_position < 0) {
                    b_position = get_plate_Info.size() - 1;
                }
                Map_Plate_Info info = get_plate_Info.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                double distance = DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng));
                if (distance < 10) {
                    left_right_button = false;
                }
            } else {
                if (b_position == -1 && get_plate_Info.size() == 1) {
                    b_position = 0;
                    Map_Plate_Info info = get_plate_Info.get(0);
                    setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                } else {
                    Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                    left_right_button = false;
                }
            }
        } else if (level == 3) {
            int plateid = mapDao.find_nearby_plateid(latLng);
            if (left_right_plateId != 0 && plateid != left_right_plateId) {
                left_right_plateId = plateid;
                b_position = 1;
            }
            List<Map_House_Info> get_house_Info = mapDao.Get_house_Info(plateid);
            b_count = get_house_Info.size();
            if (b_count > 1) {
                b_position--;
                if (b_position < 0) {
                    b_position = get_house_Info.size() - 1;
                }
                Map_House_Info info = get_house_Info.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                double distance = DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng));
                if (distance < 10) {
                    left_right_button = false;
                }
                if (showOut) {
                    detail_tv.setText((b_position + 1) + "/" + b_count + "\u4e2a");
                    detail_name.setText(info.estateName);
                    detail_number.setText("\u5171" + info.count + "\u5957\u623f\u6e90");
                    Init_detail_web(info.id + "");
                }
            } else {
                if (b_position == -1 && get_house_Info.size() == 1) {
                    b_position = 0;
                    Map_House_Info info = get_house_Info.get(0);
                    setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                } else {
                    Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                    left_right_button = false;
                }
            }
        }
    }

    /**
     * Returns the property, price and more headers to black; the type and area headers are not
     * changed here.
     */
    public void rest_selectBG() {
        condition2.setTextColor(Color.BLACK);
        condition3.setTextColor(Color.BLACK);
        condition3_1.setTextColor(Color.BLACK);
        condition4.setTextColor(Color.BLACK);
    }

    /**
     * Marks the header of the popup in index red; index 1 (area) has no case, so only the reset
     * happens.
     */
    public void changeBG() {
        rest_selectBG();
        switch (index) {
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
        }
    }

    /**
     * The "NEW" type uses a different list page from the other types; both take the same parameter
     * string after ukey=.
     */
    private void init_list_web(String parameters) {
        String Url;
        if (mapDao.transition(condition0.getText().toString()).equals("NEW")) {
            Url = "https://appweb.example/app_web/wap/v2property/estateList.htm?appType=ANDROID&ukey=" + parameters;
        } else {
            Url = "https://appweb.example/app_web/wap/property/propertyList.htm?appType=ANDROID&ukey=" + parameters;
        }
        Init_WevView(list_web, Url, map_list_progressBar);
    }

    /**
     * Builds the "more" picker from left keys and right values, pre-selected from more_history.
     */
    public View select2list(final List<String> left,
                            final Map<String, List<String>> right) {
        final ValuePicker view = new ValuePicker(getActivity()) {
            @Override
            public void rightOnClick() {

            }

            @Override
            public void LeftOnClick() {

            }

            // sure() takes a shallow HashMap clone of the picker's value, so the map is new but
            // the value lists are shared. It then reloads data and rebuilds the "more" chips.
            @Override
            public void sure() {
                Map<String, List<String>> map = getValue();
                more_history = (Map<String, List<String>>) ((HashMap) map)
                        .clone();
                dismissPopupWindow();
                if (MAP_SHOW) {
                    if (getArea(area_history, 0).equals("\u4e0d\u9650")) {
                        level = 1;
                        AllRest();
                        SendHttp(1, null);
                    } else {
                        level = 2;
                        lastDistrict = getArea(area_history, 0);
                        area2plate = true;
                        SendHttp(2, mapDao.find_areaId(getArea(area_history, 0)));
                    }
                } else {
                    SendHttp_H5();
                }

                // Chips to remove are collected first and removed afterwards, because removing
                // while walking the child indexes would skip the child after each removed one.
                List<Select_bar> list_remore = new ArrayList<>();
                for (int i = 0; i < select_ll2.getChildCount(); i++) {
                    Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
                    if (bar.type.equals("more")) {
                        list_remore.add(bar);
                    }
                }
                for (int i = 0; i < list_remore.size(); i++) {
                    select_ll2.removeView(list_remore.get(i));
                }
                list_remore.clear();
                // One chip per selected value; default values (the reset label and the default
                // sort value) are not shown as chips.
                for (Map.Entry<String, List<String>> i : more_history.entrySet()) {
                    for (String item : i.getValue()) {
                        Select_bar select_bar = new Select_bar(getActivity());
                        select_bar.setdate("more", i.getKey(), item);
                        select_bar.setOnClickListener(select_OnClick);
                        if (!item.equals("\u4e0d\u9650") && !item.equals("\u9ed8\u8ba4\u6392\u5e8f")) {
                            select_ll2.addView(select_bar, params);
                        }
                    }
                }
                // On the map the list-only "more" key is hidden again right after the chips are
                // rebuilt.
                if (MAP_SHOW && more_history.size() > 0 && select_ll2.getChildCount() > 0) {
                    for (int j = 0; j < select_ll2.getChildCount(); j++) {
                        Select_bar bar = (Select_bar) select_ll2.getChildAt(j);
                        if (bar.type.equals("more") && bar.key.equals("\u6392\u5e8f")) {
                            bar.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                handler.sendEmptyMessage(roll_bar);
            }

            // Clears the stored "more" selection directly; nothing is reloaded until sure().
            @Override
            public void rest() {
                more_history.clear();
            }
        };
        view.setValue(more_history);
        view.initialize(left, right);
        return view;

    }

    /**
     * Type list popup. Picking the type already shown does nothing; any other type resets every
     * filter through Title_Type_change and then reloads.
     */
    public View initleixing(List<String> list) {
        final List<String> l = list;
        dismissPopupWindow();
        View leixing = View.inflate(getActivity(), R.layout.item_xingzhi_popupwindow, null);
        ListView lv = (ListView) leixing.findViewById(R.id.leixing_lv);
        lv.setAdapter(new MypopuAdapter(list, getActivity()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!condition0.getText().toString().equals(list_b0.get(position))) {
                    condition0.setText(l.get(position).toString());
                    dismissPopupWindow();
                    Title_Type_change(position);
                    if (MAP_SHOW) {
                        level = 1;
                        SendHttp(1, null);
                    } else {
                        SendHttp_H5();
                    }
                }
            }
        });
        return leixing;
    }

    /**
     * Loads the property options for the new type and the price options for its first property,
     * then sets the price header label by type: a default label, replaced for two of the three
     * types. Every filter history is then cleared and the map is reset.
     */
    public void Title_Type_change(int position) {
        list_b2 = mapDao.find_property(list_b0.get(position).toString());
        condition2.setText(list_b2.get(0));
        list_b3 = mapDao.find_priceType(condition0.getText().toString(), condition2.getText().toString());
        condition3.setText("\u5355\u4ef7");
        condition3_1.setText("\u5355\u4ef7");
        if (condition0.getText().toString().equals("\u79df\u623f")) {
            condition3.setText("\u79df\u4ef7");
            condition3_1.setText("\u79df\u4ef7");
        } else if (condition0.getText().toString().equals("\u4e8c\u624b\u623f")) {
            condition3.setText("\u603b\u4ef7");
            condition3_1.setText("\u603b\u4ef7");
        }
        more_history.clear();
        privce_more_history.clear();
        area_history.clear();
        area_history.put("\u4e0d\u9650", "\u4e0d\u9650");
        AllRest();
        select_ll2.removeAllViews();
        select_ll.setVisibility(View.GONE);
    }

    /**
     * Drop-down below the type button, shifted 15dp right and 10dp up; the scale animation opens
     * it from zero height, anchored at the top-left.
     */
    public void initPopupWindow_leixing(View popu, View view) {
        popupWindow = new PopupWindow(popu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = DensityUtil.dip2px(getActivity(), 15);
        int y = DensityUtil.dip2px(getActivity(), -10);
        popupWindow.showAsDropDown(view, x, y);
        ScaleAnimation sa = new ScaleAnimation(1f, 1f, 0, 1f, 0, 0);
        sa.setDuration(300);
        popu.startAnimation(sa);
    }

    /**
     * Full-width filter panel placed 1px below the anchor, using window coordinates. The property
     * list wraps its height and the others are fixed at 250dp. The grey map_background is shown
     * under it and hidden again when it closes.
     */
    public void initPopupWindow(View popu, View view) {
        map_background.setVisibility(View.VISIBLE);
        int px = DensityUtil.dip2px(getActivity(), 250);
        if (index == 2)
        {
            popupWindow = new PopupWindow(popu, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(popu, ViewGroup.LayoutParams.MATCH_PARENT, px);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int px2 = DensityUtil.dip2px(getActivity(), 1);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0,
                location[1] + view.getHeight() + px2);

        ScaleAnimation sa = new ScaleAnimation(1f, 1f, 0, 1f, 0, 0);
        sa.setDuration(300);
        popu.startAnimation(sa);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                map_background.setVisibility(View.INVISIBLE);
                rest_selectBG();
            }
        });
    }

    /**
     * Only clears popupWindow when it is showing, so a window that was already closed stays
     * referenced.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            map_background.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Price popup: a list of preset ranges plus min/max boxes for custom bounds.
     */
    public View initSelcetPrice(final View view, final List<String> list) {
        final List<String> l = list;
        dismissPopupWindow();
        View popu = View.inflate(getActivity(), R.layout.item_price, null);
        final EditText min = (EditText) popu.findViewById(R.id.min);
        final EditText max = (EditText) popu.findViewById(R.id.max);
        final TextView danwei = (TextView) popu.findViewById(R.id.danwei);

        // The unit label is the first DataProvider.danwei unit found after the first character of
        // any option. For example, an option "100-200X" with unit "X" has indexOf 7 > 0; a unit at
        // index 0 does not count.
        boolean falg = false;
        for (String string : l) {
            for (String x : DataProvider.danwei) {
                if (string.indexOf(x) > 0) {
                    danwei.setText(x);
                    falg = true;
                    break;
                }
            }
            if (falg) {
                break;
            }
        }
        // Typed bounds are shown again only when the last price choice came from these boxes.
        if (privce_more_history.get("\u81ea\u5b9a\u4e49") != null && privce_more_history.get("\u81ea\u5b9a\u4e49").equals("true")) {
            min.setText(privce_more_history.get("min"));
            max.setText(privce_more_history.get("max"));
        }
        Button queding = (Button) popu.findViewById(R.id.queding);
        popu_lv = (ListView) popu.findViewById(R.id.popu_lv);
        popu_lv.setAdapter(new MypopuAdapter(list, getActivity()));
        // A preset fills min/max from find_priceId with the flag "false". The old price chip is
        // replaced by "min-max" plus the unit, and no chip is added when the preset is the reset
        // label.
        popu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                condition3.setText(l.get(position).toString());
                privce_more_history.clear();
                privce_more_history = mapDao.find_priceId(condition0.getText().toString(), condition2
                        .getText().toString(), condition3.getText().toString());
                privce_more_history.put("\u81ea\u5b9a\u4e49", "false");
                dismissPopupWindow();
                if (MAP_SHOW) {
                    if (getArea(area_history, 0).equals("\u4e0d\u9650")) {
                        level = 1;
                        AllRest();
                        SendHttp(1, null);
                    } else {
                        level = 2;
                        lastDistrict = getArea(area_history, 0);
                        area2plate = true;
                        SendHttp(2, mapDao.find_areaId(getArea(area_history, 0)));
                    }
                } else {
                    SendHttp_H5();
                }

                List<Select_bar> list_remore = new ArrayList<>();
                for (int i = 0; i < select_ll2.getChildCount(); i++) {
                    Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
                    if (bar.type.equals("price")) {
                        list_remore.add(bar);
                    }
                }
                for (int i = 0; i < list_remore.size(); i++) {
                    select_ll2.removeView(list_remore.get(i));
                }
                Select_bar select_bar = new Select_bar(getActivity());
                select_bar.setdate("price", "", privce_more_history.get("min") + "-" + privce_more_history.get("max")
                        + danwei.getText().toString());
                select_bar.setOnClickListener(select_OnClick);
                if (!list_b3.get(position).equals("\u4e0d\u9650")) {
                    select_ll2.addView(select_bar, params);
                }
                handler.sendEmptyMessage(roll_bar);
            }
        });
        // At least one bound must be given; a missing one is stored as "". Chip text: both bounds
        // give "min-max" plus unit; only min or only max gives that bound plus unit plus a suffix.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (min.getText().length() == 0 && max.getText().length() == 0) {
                    Toast.makeText(UIUtils.getContext(), "\u4ef7\u683c\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                } else {
                    privce_more_history.clear();
                    if (min.getText().toString().trim().length() > 0) {
                        privce_more_history.put("min", min.getText().toString().trim());
                    } else {
                        privce_more_history.put("min", "");
                    }
                    if (max.getText().toString().trim().length() > 0)
                    {
                        privce_more_history.put("max", max.getText().toString().trim());
                    } else {
                        privce_more_history.put("max", "");
                    }
                    privce_more_history.put("\u81ea\u5b9a\u4e49", "true");
                    condition3.setText("\u81ea\u5b9a\u4e49");
                    dismissPopupWindow();
                    if (MAP_SHOW) {
                        if (getArea(area_history, 0).equals("\u4e0d\u9650")) {
                            level = 1;
                            AllRest();
                            SendHttp(1, null);
                        } else {
                            level = 2;
                            lastDistrict = getArea(area_history, 0);
                            area2plate = true;
                            SendHttp(2, mapDao.find_areaId(getArea(area_history, 0)));
                        }
                    } else {
                        SendHttp_H5();
                    }

                    List<Select_bar> list_remore = new ArrayList<>();
                    for (int i = 0; i < select_ll2.getChildCount(); i++) {
                        Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
                        if (bar.type.equals("price")) {
                            list_remore.add(bar);
                        }
                    }
                    for (int i = 0; i < list_remore.size(); i++) {
                        select_ll2.removeView(list_remore.get(i));
                    }
                    Select_bar select_bar = new Select_bar(getActivity());
                    if (min.getText().toString().trim().length() > 0
                            && max.getText().toString().trim().length() > 0) {
                        select_bar
                                .setdate("price", "", privce_more_history.get("min") + "-"
                                        + privce_more_history.get("max") + danwei.getText());
                    } else if (min.getText().toString().trim().length() > 0
                            && max.getText().toString().trim().length() <= 0) {
                        select_bar.setdate("price", "", privce_more_history.get("min") + danwei.getText()
                                + "\u4ee5\u4e0a");
                    } else if (min.getText().toString().trim().length() <= 0
                            && max.getText().toString().trim().length() > 0) {
                        select_bar.setdate("price", "", privce_more_history.get("max")
                                + danwei.getText() + "\u4ee5\u4e0b");
                    }
                    select_bar.setOnClickListener(select_OnClick);
                    select_ll2.addView(select_bar, params);
                    handler.sendEmptyMessage(roll_bar);
                }

            }
        });

        return popu;
    }

    /**
     * Area picker: districts on the left, their plates on the right, pre-selected from
     * area_history.
     */
    public View initAreaData(List<String> left, Map<String, List<String>> right) {
        ValuePicker2 valuePicker2 = new ValuePicker2(getActivity()) {

            @Override
            public void rightOnClick() {
                area_history.clear();
                // area_history is replaced by the picker's map, and then each of its entries
                // drives the header text, the reload and the chips.
                area_history = getValue();
                for (Map.Entry<String, String> i : area_history.entrySet()) {
                    // Header text: the reset label on both sides shows a fixed label, a district
                    // with the reset label shows just the district, and a district with a plate
                    // shows "district:plate".
                    condition1.setText(i.getKey() + ":" + i.getValue());
                    if (i.getKey().equals("\u4e0d\u9650") && i.getValue().equals("\u4e0d\u9650"))
                    {
                        condition1.setText("\u533a\u57df");
                    }
                    if (!i.getKey().equals("\u4e0d\u9650") && i.getValue().equals("\u4e0d\u9650"))
                    {
                        condition1.setText(i.getKey());
                    }
                    lastDistrict = i.getKey();
                    if (MAP_SHOW) {
                        level = 2;
                        mBaiduMap.clear();
                        lastDistrict = getArea(area_history, 0);
                        areaID = mapDao.find_areaId(lastDistrict);
                        SendHttp(2, areaID);
                        area2plate = true;
                    } else {
                        SendHttp_H5();
                    }
                    List<Select_bar> list_remore = new ArrayList<>();
                    for (int i2 = 0; i2 < select_ll2.getChildCount(); i2++) {
                        Select_bar bar = (Select_bar) select_ll2.getChildAt(i2);
                        if (bar.type.equals("area")) {
                            list_remore.add(bar);
                        }
                    }
                    for (int i2 = 0; i2 < list_remore.size(); i2++) {
                        select_ll2.removeView(list_remore.get(i2));
                    }
                    Select_bar select_bar1 = new Select_bar(getActivity());
                    select_bar1.setdate("area", "area", getArea(area_history, 0));
                    select_bar1.setOnClickListener(select_OnClick);
                    select_ll2.addView(select_bar1, params);
                    // A plate chip is added next to the district chip only when a specific plate
                    // is chosen.
                    if (!getArea(area_history, 1).equals("\u4e0d\u9650")) {
                        Select_bar select_bar = new Select_bar(getActivity());
                        select_bar.setdate("area", "plate", getArea(area_history, 1));
                        select_bar.setOnClickListener(select_OnClick);
                        select_ll2.addView(select_bar, params);
                    }
                    handler.sendEmptyMessage(roll_bar);
                }
                dismissPopupWindow();
            }

            // Reacts only to the reset label and the location label; other left entries return
            // straight away. On the map, the location label clears the area filter here but does
            // not reload.
            @Override
            public void LeftOnClick(View v) {
                String left_tv = ((TextView) v).getText().toString();
                if (!left_tv.equals("\u4e0d\u9650") && !left_tv.equals("\u9644\u8fd1")) {
                    return;
                }
                condition1.setText(left_tv);
                area_history.clear();
                area_history.put(left_tv, "\u4e0d\u9650");
                dismissPopupWindow();
                if (MAP_SHOW) {
                    if (left_tv.equals("\u4e0d\u9650")) {
                        Rest_Map();
                        level = 1;
                        SendHttp(1, null);
                    }
                } else {
                    SendHttp_H5();
                }
                List<Select_bar> list_remore = new ArrayList<>();
                for (int i = 0; i < select_ll2.getChildCount(); i++) {
                    Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
                    if (bar.type.equals("area")) {
                        list_remore.add(bar);
                    }
                }
                for (int i = 0; i < list_remore.size(); i++) {
                    select_ll2.removeView(list_remore.get(i));
                }

                handler.sendEmptyMessage(roll_bar);
            }

        };
        valuePicker2.setValue(area_history);
        valuePicker2.initialize(left, right);

        return valuePicker2;
    }

    /**
     * value 0 returns the key and any other value returns the value of the last entry iterated. An
     * empty map gives "", which is not equal to the reset label, so callers then take the district
     * branch.
     */
    public String getArea(Map<String, String> map, int value) {
        String re = "";
        for (Map.Entry<String, String> i : map.entrySet()) {
            if (value == 0) {
                re = i.getKey();
            } else {
                re = i.getValue();
            }
        }
        return re;
    }

    /**
     * Picking a property reloads the price options and shows the first one, with the price header
     * labelled by type. Price and "more" filters are cleared and their chips removed.
     */
    public View initSelectData(View view, final List<String> list) {
        final List<String> l = list;
        dismissPopupWindow();

        View popu = View.inflate(getActivity(), R.layout.item_popupwindow, null);
        popu_lv = (ListView) popu.findViewById(R.id.popu_lv);
        popu_lv.setAdapter(new MypopuAdapter(list, getActivity()));
        popu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                condition2.setText(l.get(position).toString());
                list_b3 = mapDao.find_priceType(condition0.getText().toString(), condition2.getText().toString());
                if (list_b3.size() > 0) {
                    condition3.setText(list_b3.get(0));
                    if (condition0.getText().toString().equals("\u65b0\u623f")) {
                        condition3_1.setText("\u5355\u4ef7");
                    }
                    if (condition0.getText().toString().equals("\u4e8c\u624b\u623f")) {
                        condition3_1.setText("\u603b\u4ef7");
                    }
                    if (condition0.getText().toString().equals("\u79df\u623f")) {
                        condition3_1.setText("\u79df\u4ef7");
                    }
                }
                more_history.clear();
                privce_more_history.clear();
                dismissPopupWindow();
                if (MAP_SHOW) {
                    if (getArea(area_history, 0).equals("\u4e0d\u9650")) {
                        level = 1;
                        AllRest();
                        SendHttp(1, null);
                    } else {
                        level = 2;
                        lastDistrict = getArea(area_history, 0);
                        area2plate = true;
                        SendHttp(2, mapDao.find_areaId(getArea(area_history, 0)));
                    }
                } else {
                    SendHttp_H5();
                }

                List<Select_bar> list_remore = new ArrayList<>();
                for (int i = 0; i < select_ll2.getChildCount(); i++) {
                    Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
                    if (bar.type.equals("more") || bar.type.equals("price")) {
                        list_remore.add(bar);
                    }
                }
                for (int i = 0; i < list_remore.size(); i++) {
                    select_ll2.removeView(list_remore.get(i));
                }

                handler.sendEmptyMessage(roll_bar);
            }
        });
        return popu;
    }

    /**
     * Three fixed type labels with the first as default. The area data must be loaded before the
     * picker opens, and area_history must hold the reset entry before Title_Type_change resets the
     * map.
     */
    public void Init_List_xingzhi() {
        list_b0 = new ArrayList<String>();
        list_b0.add("\u4e8c\u624b\u623f");
        list_b0.add("\u65b0\u623f");
        list_b0.add("\u79df\u623f");
        condition0.setText("\u4e8c\u624b\u623f");
        set_area_data();
        condition1.setText("\u533a\u57df");
        area_history.put("\u4e0d\u9650", "\u4e0d\u9650");
        Title_Type_change(0);
    }

    /**
     * Both lists come from baiduMapDao; the plate map is keyed by the district names just loaded.
     */
    public void set_area_data() {
        list_b1 = new ArrayList<String>();
        list_b1 = mapDao.find_area();
        find_area_right = mapDao.find_area_right(list_b1);
    }

    /**
     * Animates to the city centre saved in the "CityLat"/"CityLng" preferences at zoom 12 with no
     * tilt. Both must hold numeric strings, since Double.valueOf throws otherwise.
     */
    public void Rest_Map() {

        String lat = SharedPreferencesUtil.getString(getActivity(), "CityLat");
        String lng = SharedPreferencesUtil.getString(getActivity(), "CityLng");

        Point point = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);

        MapStatus mMapStatus = new MapStatus.Builder().target(
                new LatLng(Double.valueOf(lat), Double.valueOf(lng))).zoom(12).overlook(0)
                .targetScreen(point).build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);

        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Back to a clean level-1 city view: markers removed and camera reset. It does not fetch;
     * callers follow it with SendHttp(1, …) when needed.
     */
    public void AllRest() {
        level = 1;
        mBaiduMap.clear();
        Rest_Map();
    }

    // Overlay level for the last zoom: 1 areas, 2 plates, 3 estates
    public int changeZoom() {
        int ind = 0;
        // Examples: zoom 14 gives 1, 14.5 gives 2, 17 gives 2, 17.5 gives 3.
        if (lastZoom <= 14) {
            ind = 1;
        } else if (14 < lastZoom && lastZoom <= 17) {
            ind = 2;
        } else if (17 < lastZoom) {
            ind = 3;
        }
        return ind;
    }

    /**
     * Drills down one level. A district marker fetches its plates; a plate marker zooms to 18 on
     * its estates and sets plate2house so the camera callback draws them directly; an estate
     * marker opens the detail panel. Returning true stops the SDK's default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        onMarkerclick = true;
        mBaiduMap.getMapStatus();

        Bundle extraInfo = marker.getExtraInfo();
        LatLng p = new LatLng(extraInfo.getDouble("childlat"), extraInfo.getDouble("childlng"));
        switch (this.level) {
            case 1:
                this.level = 2;
                mBaiduMap.clear();
                lastDistrict = marker.getExtraInfo().getString("areaName");
                areaID = marker.getExtraInfo().getString("id");
                SendHttp(2, areaID);
                area2plate = true;
                break;
            case 2:
                level = 3;
                mBaiduMap.clear();
                history_plateId = marker.getExtraInfo().getString("id");
                setMapStatus(0, mapDao.find_LatLng_MoreHoue(Integer
                        .parseInt(history_plateId)), 18F);
                plate2house = true;
                b_position = 0;
                break;
            case 3:
                Bundle info = marker.getExtraInfo();
                // On the first estate tap the title bar hides and the map shrinks to a third of
                // the fragment height, making room for the bottom panel.
                if (!showOut) {
                    showOut = true;
                    titile.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = mMapView.getLayoutParams();
                    params.height = view.getHeight() / 3;
                    mMapView.setLayoutParams(params);
                    ShowBottonPopupWindow();
                }
                List<Map_House_Info> get_house_Info = mapDao.
                        Get_house_Info(Integer.valueOf(info.getString("plateId")));
                b_count = get_house_Info.size();
                // Finds the tapped estate's index in its plate's list to label it "n/count". There
                // is no break, so the last matching id wins, and with no match b_position keeps
                // its old value.
                for (int i = 0; i < b_count; i++) {
                    if (String.valueOf(get_house_Info.get(i).id).equals(info.getString("id"))) {
                        b_position = i;
                    }
                }

                detail_tv.setText((b_position + 1) + "/" + b_count + "\u4e2a");
                detail_name.setText(info.getString("estateName"));
                detail_number.setText("\u5171" + info.getString("count") + "\u5957\u623f\u6e90");
                Init_detail_web(info.getString("id"));
                select_bar_show = (select_ll.getVisibility() == View.VISIBLE) ? true : false;
                select_ll.setVisibility(View.GONE);
                // The 300 ms delay lets the map shrink before it zooms to 19 on the marker.
                setMapStatus(300, marker.getPosition(), 19F);
                break;
        }
        return true;
    }

    /**
     * Sleeps time ms on a ThreadManager pool thread, then animates to latLng at the given zoom,
     * with no tilt and the target at the centre of the MapView.
     */
    public void setMapStatus(final int time, final LatLng latLng,
                             final float zoom) {
        ThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    Point point = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                    MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).overlook(0).targetScreen(point).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                            .newMapStatus(mMapStatus);
                    mBaiduMap.animateMapStatus(mMapStatusUpdate);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bottom panel for estate details: two thirds of the fragment height plus 50dp. Outside
     * touches do not close it; a map tap closes it through hide_detail. Its arrows reuse the map
     * arrow handlers.
     */
    public void ShowBottonPopupWindow() {
        dismissPopupWindow();
        View popu = View.inflate(getActivity(), R.layout.map_list, null);
        detail_name = (TextView) popu.findViewById(R.id.detail_name);
        detail_number = (TextView) popu.findViewById(R.id.detail_number);
        detail_web = (WebView) popu.findViewById(R.id.detail_web);
        detail_left = (ImageView) popu.findViewById(R.id.detail_left);
        detail_right = (ImageView) popu.findViewById(R.id.detail_right);
        detail_tv = (TextView) popu.findViewById(R.id.detail_tv);
        detail_progressBar = (ProgressBar) popu.findViewById(R.id.detail_progressBar);

        // This first label is 0-based; onMarkerClick writes the 1-based label right after opening
        // the panel.
        detail_tv.setText(b_position + "/" + b_count + "\u4e2a");
        detail_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_left();
            }
        });
        detail_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_right();
            }
        });
        int h1 = view.getHeight() * 2 / 3 + DensityUtil.dip2px(getActivity(), 50);
        popupWindow = new PopupWindow(popu, ViewGroup.LayoutParams.MATCH_PARENT, h1);
        popupWindow.setBackgroundDrawable(new ColorDrawable(000000));
        popupWindow.setOutsideTouchable(false);
        int i1 = popupWindow.getHeight() - DensityUtil.dip2px(getActivity(), 50);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the listing URL for one estate with the current filters. Property usage comes from
     * the DAO, or from DataProvider when the DAO has none; the type adds its type and status pair.
     */
    private void Init_detail_web(String id) {
        String ukey = MD5Utils.md5("APP_KEY_PLACEHOLDER");
        String Url = "https://appweb.example/app_web/wap/property/propertyList.htm?appType=ANDROID&ukey="
                + ukey
                + "&estateId="
                + id
                + "&showResult=noShow";
        String property = condition2.getText().toString();
        String propet_id = mapDao.find_propert_id(property);
        if (propet_id == null) {
            Url += "&propertyUsage=" + DataProvider.propert_ID.get(property);
        } else {
            Url += "&propertyUsage=" + propet_id;
        }

        String type = condition0.getText().toString();
        if (type.equals("\u65b0\u623f")) {
            Url += "&type=NEW&status=SALE";
        } else if (type.equals("\u4e8c\u624b\u623f")) {
            Url += "&type=SECOND&status=SALE";
        } else {
            Url += "&status=RENT";
        }

        // Price bounds are sent only when both keys exist and at least one is not "0". For
        // example, min "0" and max "0" send blanks, while min "0" and max "500" send both.
        if (privce_more_history.isEmpty()) {
            Url += "&minPrice=&maxPrice=";
        } else {
            String Min = "";
            String Max = "";
            if (privce_more_history.get("min") != null
                    && privce_more_history.get("max") != null) {
                if ((privce_more_history.get("min") != null && !privce_more_history
                        .get("min").equals("0"))
                        || (privce_more_history.get("max") != null && !privce_more_history
                        .get("max").equals("0"))) {
                    Min = privce_more_history.get("min");
                    Max = privce_more_history.get("max");
                }
            }
            Url += "&minPrice=" + Min + "&maxPrice=" + Max;
        }
        if (!more_history.isEmpty()) {
            for (Map.Entry<String, List<String>> item : more_history.entrySet()) {
                // Values are joined with commas, and reset labels are dropped but still get their
                // comma. For example, [A, reset label, B] gives "A,,B".
                if (item.getKey().equals("\u7279\u8272\u6807\u7b7e")) {
                    String values = "";
                    for (int i = 0; i < item.getValue().size(); i++) {
                        if (i != 0) {
                            values += ",";
                        }
                        if (!item.getValue().get(i).equals("\u4e0d\u9650")) {
                            values += item.getValue().get(i);
                        }
                    }
                    Url += "&tag=" + values;
                } else if (item.getKey().equals("\u9762\u79ef")) {
                    // The area choice is turned into a numeric range; a missing or "0" bound is
                    // left blank.
                    Map<String, String> area = mapDao.find_min2maxArea(condition0.getText().toString(), item.getValue().get(0));
                    Url += "&minSquare=";
                    if (area.get("minArea") != null
                            && !area.get("minArea").equals("0")) {
                        Url += area.get("minArea");
                    }
                    Url += "&maxSquare=";
                    if (area.get("maxArea") != null
                            && !area.get("maxArea").equals("0")) {
                        Url += area.get("maxArea");
                    }
                } else {
                    // Other keys map to a parameter name through DataProvider.more_ID. Unknown
                    // keys are skipped, and only the first value is sent.
                    String id2 = DataProvider.more_ID.get(item.getKey());
                    if (id2 != null) {
                        if (item.getValue().get(0).equals("\u4e0d\u9650")) {
                            Url += "&" + id2 + "=";
                        } else {
                            Url += "&" + id2 + "=" + item.getValue().get(0);
                        }
                    }

                }
            }
        }
        Init_WevView(detail_web, Url, detail_progressBar);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }

    /**
     * Decides, after a camera move with no district selected, whether the level changes and
     * whether stored data can be redrawn or must be fetched again.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(), "\u62b1\u6b49\uff0c\u672a\u80fd\u627e\u5230\u7ed3\u679c", Toast.LENGTH_LONG).show();
            return;
        }
        ReverseGeoCodeResult.AddressComponent detail = result
                .getAddressDetail();
        // Test accounts see the resolved district as a toast
        if (SharedPreferencesUtil.getString(getActivity(), "UID").equals("00000000001") ||
                SharedPreferencesUtil.getString(getActivity(), "UID").equals("00000000002")) {
            Message message = new Message();
            message.obj = detail.district;
            message.what = someone;
            handler.sendMessage(message);
        }
        LogUtils.d("b_position=" + b_position);
        // When the zoom now maps to a different level, arrow stepping restarts from "nothing
        // chosen" (-1).
        if (level != changeZoom()) {
            b_position = -1;
        } else {
            if (onMarkerclick && level != 3) {
                onMarkerclick = false;
                b_position = 0;
            }
        }
        LogUtils.d("b_position=" + b_position);
        String District = detail.district;
        // One geocoded district name is replaced by another before the comparison, so both names
        // match the same lastDistrict.
        if (District.equals("\u841d\u5c97\u533a")) {
            District = "\u9ec4\u57d4\u533a";
        }
        // Same level and same district: only level 3 redraws, because the estates shown depend on
        // the visible bounds from getXY.
        if ((level == changeZoom()) && District.equals(lastDistrict)) {
            if ((level == 3) && (changeZoom() == 3)) {
                if (history_plateId == null) {
                    initOverlay(null);
                } else {
                    initOverlay(history_plateId);
                }
            }
        }
        else {
            // From level 1, zooming into 2 or 3 fetches plate data for the new district.
            // SendHttp(0, …) uses the level set just before it.
            if (level == 1) {
                if (changeZoom() != 1) {
                    level = changeZoom();
                    lastDistrict = District;
                    SendHttp(0, null);
                }
            }
            else if (level == 2) {
                // From level 2: back to 1 redraws the stored districts; staying at 2 in a new
                // district fetches; going to 3 redraws when the district is the same and fetches
                // when it changed.
                if (changeZoom() == 1) {
                    level = changeZoom();
                    lastDistrict = District;
                    initOverlay(null);
                }
                else if (changeZoom() == 2 & !District.equals(lastDistrict)) {
                    level = changeZoom();
                    lastDistrict = District;
                    SendHttp(0, null);
                }
                else if (changeZoom() == 3) {
                    if (District.equals(lastDistrict)) {
                        level = changeZoom();
                        lastDistrict = District;
                        initOverlay(null);
                    } else {
                        level = changeZoom();
                        lastDistrict = District;
                        SendHttp(0, null);
                    }
                }
            }
            else if (level == 3) {
                // From level 3: back to 2 redraws or fetches depending on the district; staying at
                // 3 fetches only when the district changed.
                if (changeZoom() == 2) {
                    if (District.equals(lastDistrict)) {
                        level = changeZoom();
                        lastDistrict = District;
                        initOverlay(null);
                    } else {
                        level = changeZoom();
                        lastDistrict = District;
                        SendHttp(0, null);
                    }
                }
                else if (changeZoom() == 3) {
                    if (!District.equals(lastDistrict)) {
                        level = changeZoom();
                        lastDistrict = District;
                        SendHttp(0, null);
                    }
                }
            }
        }
    }

    /**
     * Any tap on empty map closes the estate panel.
     */
    @Override
    public void onMapClick(LatLng arg0) {
        hide_detail();
    }

    /**
     * Undoes onMarkerClick's panel layout: title shown, map height back to the fragment height
     * minus 75dp, panel closed and the saved chip-bar visibility restored.
     */
    public void hide_detail() {
        if (showOut) {
            showOut = false;
            titile.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mMapView.getLayoutParams();
            params.height = view.getHeight() - DensityUtil.dip2px(getActivity(), 75);
            mMapView.setLayoutParams(params);
            dismissPopupWindow();
            select_ll.setVisibility((select_bar_show) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onMapPoiClick(MapPoi arg0) {
    }

    /**
     * Fetches marker data for mlevel (0 means the current level) and stores it through mapDao. It
     * returns silently while another request or a redraw is running. The dialog's dismiss listener
     * clears loadingDialog, so every dismiss path releases the lock.
     */
    public void SendHttp(int mlevel, String areaId) {
        if (loadingDialog != null || Overlay_Showing) {
            return;
        }
        loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
        loadingDialog.show();
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog = null;
            }
        });
        String parameters = get_http_parameters();
        if (mlevel == 0) {
            mlevel = level;
        }
        // parameters starts with the ukey value, so "ukey=" + parameters gives the key followed by
        // the "&name=value" filters.
        String url = parameters;

        switch (mlevel) {
            case 1:
                cityId = SharedPreferencesUtil.getString(getActivity(), "CityID");
                url = "http://appweb.example/app_web/app/map/getMapArea.htm?ukey=" + parameters + "&cityId=" + cityId;
                break;
            case 2:
                if (areaId != null) {
                    url = "http://appweb.example/app_web/app/map/getMapPlate.htm?ukey=" + parameters + "&areaId=" + areaId;
                } else {
                    String areaid = mapDao.find_areaId(lastDistrict);
                    url = "http://appweb.example/app_web/app/map/getMapPlate.htm?ukey=" + parameters + "&areaId=" + areaid;
                }
                break;
            // Level 3 asks the same plate endpoint as level 2; estates are then picked from the
            // stored data by plate and visible bounds.
            case 3:
                if (areaId != null) {
                    url = "http://appweb.example/app_web/app/map/getMapPlate.htm?ukey=" + parameters + "&areaId=" + areaId;
                } else {
                    String areaid = mapDao.find_areaId(lastDistrict);
                    url = "http://appweb.example/app_web/app/map/getMapPlate.htm?ukey=" + parameters + "&areaId=" + areaid;
                }
                break;
        }
        final int request = mlevel;
        if (internetUtils.getNetConnect()) {
            http(url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONTokener jsonParser1 = new JSONTokener(result);
                        JSONObject json1 = (JSONObject) jsonParser1
                                .nextValue();
                        // Any result code other than 10000 goes to the failure message.
                        int result2 = json1.getInt("result");
                        if (result2 != 10000) {
                            handler.sendEmptyMessage(1);
                        } else {
                            Gson gson = new Gson();
                            // Level 1 wipes all stored data before saving districts. Levels 2/3
                            // keep the districts when no district filter is set and only replace
                            // plates and houses; with a district filter everything is wiped.
                            if (request == 1) {
                                mapDao.delete_all();
                                map_area_Info = gson.fromJson(result, MapOverlay_area_Info.class);
                                mapDao.Save_area_Info(map_area_Info);
                                if (map_area_Info.getData().size() == 0) {
                                    handler.sendEmptyMessage(4);
                                }
                            } else if (request == 2 || request == 3) {
                                if (getArea(area_history, 0).equals("\u4e0d\u9650")) {
                                    mapDao.delete_plate_house();
                                } else {
                                    mapDao.delete_all();
                                }
                                MapOverlay_plate_house_Info map_plate_house_Info = gson.fromJson(result,
                                        MapOverlay_plate_house_Info.class);
                                // The no-data toast may be sent twice: once for an empty plate
                                // list and once when the selected plate has no stored count.
                                if (map_plate_house_Info.data.MapPlate.size() == 0) {
                                    handler.sendEmptyMessage(4);
                                }
                                mapDao.Save_plate_house(getArea(area_history, 0), getArea(area_history, 1),
                                        map_plate_house_Info);
                                if (mapDao.find_plateCount(getArea(area_history, 1)) == 0) {
                                    handler.sendEmptyMessage(4);
                                }
                            }
                            // Message 0 draws from the data just saved; that redraw sends message
                            // 2, which closes the dialog.
                            handler.sendEmptyMessage(0);
                        }
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        } else {
            // Without a connection the dialog is just closed, with no toast.
            handler.sendEmptyMessage(2);
        }

    }

    /**
     * Builds the shared query string; MAP_SHOW chooses between the map API's and the H5 list's
     * parameter names. Area ids are added only for the list, because the map request passes areaId
     * itself.
     */
    public String get_http_parameters() {

        String parameters = "";
        String ukey = MD5Utils.md5("APP_KEY_PLACEHOLDER");
        parameters = parameters + ukey;

        for (Map.Entry<String, String> i : area_history.entrySet()) {
            // In list mode, the location label uses the district saved from the last location
            // result.
            if (i.getKey().equals("\u4e0d\u9650") || i.getKey().equals("\u9644\u8fd1")) {
                if (!MAP_SHOW) {
                    if (i.getKey().equals("\u4e0d\u9650")) {
                        parameters += "&areaId=";
                    } else if (i.getKey().equals("\u9644\u8fd1")) {
                        String string = SharedPreferencesUtil.getString(getActivity(), "district");
                        parameters += "&areaId=" + mapDao.find_areaId(string);
                    }
                }
            } else {
                if (!MAP_SHOW) {
                    parameters += "&areaId=" + mapDao.find_areaId(i.getKey());
                    if (!i.getValue().equals("\u4e0d\u9650")) {
                        parameters += "&plateId=" + mapDao.find_plateId(i.getValue());
                    }
                }
            }
        }

        if (privce_more_history.isEmpty()) {
            parameters += "&minPrice=&maxPrice=";
        } else {
            String Min = "";
            String Max = "";
            if (privce_more_history.get("min") != null && privce_more_history.get("max") != null) {
                if ((privce_more_history.get("min") != null && !privce_more_history.get("min").equals("0")) || (privce_more_history.get("max") != null && !privce_more_history.get("max").equals("0"))) {
                    Min = privce_more_history.get("min");
                    Max = privce_more_history.get("max");
                }
            }
            parameters += "&minPrice=" + Min + "&maxPrice=" + Max;
        }
        if (!more_history.isEmpty()) {
            for (Map.Entry<String, List<String>> item : more_history.entrySet()) {
                if (item.getKey().equals("\u7279\u8272\u6807\u7b7e")) {
                    String main = "";
                    for (int i = 0; i < item.getValue().size(); i++) {
                        if (i != 0) {
                            main += ",";
                        }
                        if (!item.getValue().get(i).equals("\u4e0d\u9650")) {
                            main += item.getValue().get(i);
                        }
                    }
                    // The same tag list is sent as "tag" to the list and "tags" to the map API;
                    // the area range is minSquare/maxSquare for the list and minArea/maxArea for
                    // the map.
                    if (!MAP_SHOW) {
                        parameters += "&tag=" + main;
                    } else {
                        parameters += "&tags=" + main;
                    }

                } else if (item.getKey().equals("\u9762\u79ef")) {
                    Map<String, String> area = mapDao.find_min2maxArea(condition0.getText().toString(), item.getValue().get(0));
                    if (!MAP_SHOW) {
                        parameters += "&minSquare=";
                        if (area.get("minArea") != null && !area.get("minArea").equals("0")) {
                            parameters += area.get("minArea");
                        }

                        parameters += "&maxSquare=";
                        if (area.get("maxArea") != null && !area.get("maxArea").equals("0")) {
                            parameters += area.get("maxArea");
                        }
                    } else {
                        parameters += "&minArea=";
                        if (area.get("minArea") != null && !area.get("minArea").equals("0")) {
                            parameters += area.get("minArea");
                        }

                        parameters += "&maxArea=";
                        if (area.get("maxArea") != null && !area.get("maxArea").equals("0")) {
                            parameters += area.get("maxArea");
                        }
                    }
                } else {
                    String id = DataProvider.more_ID.get(item.getKey());
                    if (id != null) {
                        if (item.getValue().get(0).equals("\u4e0d\u9650")) {
                            parameters += "&" + id + "=";
                        } else {
                            parameters += "&" + id + "=" + item.getValue().get(0);
                        }
                    }

                }
            }
        }
        // The list adds type only for NEW or SECOND, plus a matching status, SALE or RENT. The map
        // always sends the type name returned by mapDao.transition.
        if (!MAP_SHOW) {
            String type = mapDao.transition(condition0.getText().toString());
            if (type.equals("NEW") || type.equals("SECOND")) {
                parameters += "&type=" + type;
            }
            String property = condition2.getText().toString();
            String propet_id = mapDao.find_propert_id(property);
            if (propet_id == null) {
                parameters += "&propertyUsage=" + DataProvider.propert_ID.get(property);
            } else {
                parameters += "&propertyUsage=" + propet_id;
            }
            if (type.equals("NEW") || type.equals("SECOND")) {
                parameters += "&status=SALE";
            } else if (type.equals("RENT")) {
                parameters += "&status=RENT";
            }
        } else {
            String typeName = condition0.getText().toString();
            String type = mapDao.transition(typeName);
            parameters += "&type=" + type;

            String property = condition2.getText().toString();
            String propet_id = mapDao.find_propert_id(property);
            if (propet_id == null) {
                parameters += "&propertyUsage=" + DataProvider.propert_ID.get(property);
            } else {
                parameters += "&propertyUsage=" + propet_id;
            }
        }
        return parameters;
    }

    /**
     * synchronized together with Overlay_Showing lets only one redraw run at a time; the flag is
     * cleared at the end of the posted runnable, after drawing.
     */
    public synchronized void initOverlay(String plateId) {
        if (!Overlay_Showing) {
            Overlay_Showing = true;
        } else {
            return;
        }
        if (MAP_SHOW) {
            // history_plateId keeps the argument, but a plate chosen in area_history replaces
            // plateId for this draw.
            history_plateId = plateId;
            for (Map.Entry<String, String> i : area_history.entrySet()) {
                if (i.getValue() != null && !i.getValue().equals("") && !i.getValue().equals("\u4e0d\u9650")) {
                    plateId = mapDao.find_plateId(i.getValue());
                }
                if (i.getValue().equals("\u9644\u8fd1")) {
                    plateId = mapDao.find_plateId(lastDistrict);
                }
            }
        } else {
            return;
        }
        final String plateid = plateId;
        // Drawing is posted to the handler, and level is read when the runnable runs, not when
        // initOverlay was called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mBaiduMap.clear();
                View vi;
                BitmapDescriptor bdA;
                switch (level) {
                    case 1:
                        // One marker per stored district, labelled with name and count. extraInfo
                        // carries the id, name and coordinates that onMarkerClick reads back. Each
                        // descriptor is recycled once its overlay has been added.
                        List<Map_area_Info> Info = mapDao.Get_area_Info();
                        for (int j = 0; j < Info.size(); j++) {
                            vi = View.inflate(getActivity(), R.layout.map_overlay, null);
                            TextView yuan_tv = (TextView) vi.findViewById(R.id.yuan_tv);
                            yuan_tv.setText(Info.get(j).areaName + "\n" + Info.get(j).count + "\u5957");
                            bdA = BitmapDescriptorFactory.fromView(vi);
                            Bundle extraInfo = new Bundle();
                            extraInfo.putString("id", Info.get(j).id + "");
                            extraInfo.putString("areaName", Info.get(j).areaName);
                            extraInfo.putDouble("childlng", Info.get(j).lng);
                            extraInfo.putDouble("childlat", Info.get(j).lat);
                            LatLng llA = new LatLng(Info.get(j).lat, Info.get(j).lng);
                            OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(9).extraInfo(extraInfo);
                            mBaiduMap.addOverlay(ooA);
                            bdA.recycle();
                        }
                        break;
                    case 2:
                        double lat = 0;
                        double lng = 0;
                        int max_count = 0;
                        List<Map_Plate_Info> info2 = mapDao.Get_plate_Info();
                        for (int i = 0; i < info2.size(); i++) {
                            vi = View.inflate(getActivity(), R.layout.map_overlay, null);
                            TextView yuan_tv = (TextView) vi.findViewById(R.id.yuan_tv);
                            yuan_tv.setText(info2.get(i).plateName + "\n" + info2.get(i).count + "\u5957");
                            bdA = BitmapDescriptorFactory.fromView(vi);
                            Bundle extraInfo = new Bundle();
                            extraInfo.putString("id", info2.get(i).id + "");
                            extraInfo.putString("plateName", info2.get(i).plateName);
                            extraInfo.putDouble("childlng", info2.get(i).lng);
                            extraInfo.putDouble("childlat", info2.get(i).lat);
                            LatLng llA = new LatLng(info2.get(i).lat, info2.get(i).lng);
                            OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(9).extraInfo(extraInfo);
                            mBaiduMap.addOverlay(ooA);
                            bdA.recycle();

                            // While area2plate is set, this tracks the plate with the highest
                            // count in areaID; lat/lng of 0 mean no plate matched.
                            if (area2plate && areaID.equals(String.valueOf(info2.get(i).areaId))) {
                                if (max_count < info2.get(i).count) {
                                    max_count = info2.get(i).count;
                                    lat = info2.get(i).lat;
                                    lng = info2.get(i).lng;
                                }
                            }
                        }
                        if (area2plate) {
                            area2plate = false;
                            // With no matching plate, a chosen plate's stored coordinates are used
                            // instead; otherwise the camera does not move.
                            if (lat != 0 && lng != 0) {
                                setMapStatus(0, new LatLng(lat, lng), 15f);
                            } else if (!getArea(area_history, 1).equals("\u4e0d\u9650")) {
                                setMapStatus(0, mapDao.find_latlng(getArea(area_history, 1)), 15f);
                            }
                        }
                        break;
                    case 3:
                        // Estates are limited to the plate and to the visible area from getXY;
                        // plateId, estateName and count go into extraInfo for the detail panel.
                        List<LatLng> list_XY = getXY();
                        List<Map_House_Info> info3 = mapDao.Get_house_Info(plateid, list_XY);
                        for (int i = 0; i < info3.size(); i++) {
                            vi = View.inflate(getActivity(), R.layout.map_overlay2, null);
                            TextView yuan_tv = (TextView) vi.findViewById(R.id.yuan_tv2);
                            yuan_tv.setText(info3.get(i).estateName + "\n" + info3.get(i).count + "\u5957");
                            bdA = BitmapDescriptorFactory.fromView(vi);
                            Bundle extraInfo = new Bundle();
                            if (bdA != null) {
                                extraInfo.putString("id", info3.get(i).id + "");
                                extraInfo.putString("plateId", info3.get(i).plateId + "");
                                extraInfo.putString("estateName", info3.get(i).estateName);
                                extraInfo.putString("count", info3.get(i).count + "");
                                LatLng llA = new LatLng(info3.get(i).lat, info3.get(i).lng);
                                OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(9).extraInfo(extraInfo);
                                mBaiduMap.addOverlay(ooA);
                                bdA.recycle();
                            }
                        }
                        break;
                }
                // Closes the loading dialog, then frees the redraw lock.
                handler.sendEmptyMessage(2);
                Overlay_Showing = false;
            }
        });

    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {
    }

    /**
     * True from an arrow step until its camera move ends; onMapStatusChangeFinish then skips the
     * usual reload.
     */
    public boolean left_right_button = false;
    public int left_right_plateId = 0;
    /**
     * Index of the item the arrows last showed; -1 means none chosen since the last level change.
     */
    public int b_position = -1;
    public int b_count = 0;

    /**
     * Ignores moves while a request dialog is open. A plate tap draws estates directly. With no
     * district filter the centre is reverse-geocoded so the callback can decide; with a district
     * filter the level comes from the zoom and stored data is redrawn.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (!left_right_button) {
            if (loadingDialog == null) {
                MapStatus status = mBaiduMap.getMapStatus();
                lastZoom = status.zoom;
                if (plate2house) {
                    plate2house = false;
                    initOverlay(null);
                } else {
                    if (getArea(area_history, 0).equals("\u4e0d\u9650") && MAP_SHOW) {
                        LatLng ptCenter = new LatLng(status.target.latitude, status.target.longitude);
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
                    } else if (!getArea(area_history, 0).equals("\u4e0d\u9650") && MAP_SHOW) {
                        level = changeZoom();
                        initOverlay(null);
                    }
                }
            }
        } else {
            // Moves made by the arrows only clear the flag; at level 3 the estates are redrawn,
            // because the visible bounds changed.
            left_right_button = false;
            if (level == 3) {
                initOverlay(null);
            }
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {

    }

    /**
     * Turns two screen corners of the map into LatLng bounds through the current projection;
     * Get_house_Info uses them to keep only estates in view.
     */
    public List<LatLng> getXY() {
        Point mMapLeftBottomPoint = new Point();
        mMapLeftBottomPoint.x = (int) mMapView.getX();
        mMapLeftBottomPoint.y = (int) view.getY();

        Point mMapRightTopPoint = new Point();
        mMapRightTopPoint.x = (int) mMapView.getX() + mMapView.getWidth();
        mMapRightTopPoint.y = (int) mMapView.getY() + mMapView.getHeight();

        Projection projection = mBaiduMap.getProjection();

        LatLng mMapLeftBottomLatLng = projection.fromScreenLocation(mMapLeftBottomPoint);

        LatLng mMapRightTopLatLng = projection.fromScreenLocation(mMapRightTopPoint);

        List<LatLng> list = new ArrayList<>();

        list.add(mMapLeftBottomLatLng);
        list.add(mMapRightTopLatLng);
        return list;
    }


    /**
     * Loads url, after WebViewActivity.urlparam has adjusted it, or the bundled error page when
     * offline. JavaScript is enabled with a WebAppInterface exposed as "APP".
     */
    public void Init_WevView(final WebView web, String url, final ProgressBar mprogressBar) {
        url = WebViewActivity.urlparam(getActivity(), url);
        LogUtils.d("H5");
        LogUtils.d(url);

        if (internetUtils.getNetConnect()) {
            if (!(web instanceof WebView)) {
                web.loadUrl(url);
            } else {
                WebviewInstrumentation.loadUrl(web, url);
            }
        } else {
            if (!(web instanceof WebView)) {
                web.loadUrl("file:///android_asset/error.html");
            } else {
                WebviewInstrumentation.loadUrl(web, "file:///android_asset/error.html");
            }
        }

        URL = url;

        final ProgressBar progressBar = mprogressBar;
        final WebView webView = web;
        web.getSettings().setJavaScriptEnabled(true);
        web.addJavascriptInterface(new WebAppInterface(getActivity(), web, url), "APP");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                // H5_Finish stays false until onPageFinished, so Flag() blocks filter actions
                // while a page loads.
                H5_Finish = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!(webView instanceof WebView)) {
                    webView.loadUrl("file:///android_asset/error.html");
                } else {
                    WebviewInstrumentation.loadUrl(webView, "file:///android_asset/error.html");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
                H5_Finish = true;
                // When the error page finishes and the connection is back, its sethref script
                // receives the last URL.
                if (url.equals("file:///android_asset/error.html")) {
                    if (internetUtils.getNetConnect()) {
                        if (!(webView instanceof WebView)) {
                            webView.loadUrl("javascript:sethref('" + URL + "')");
                        } else {
                            WebviewInstrumentation.loadUrl(webView, "javascript:sethref('" + URL + "')");
                        }
                    }
                }
            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setProgress(newProgress);
                    progressBar.postInvalidate();
                }
            }
        });
    }

    /**
     * Reloads the H5 list with the current filters.
     */
    public void SendHttp_H5() {
        String parameters = get_http_parameters();
        init_list_web(parameters);
    }

    public Boolean getShowOut() {
        return showOut;
    }

    /**
     * Handles a location result: stores the position, saves the district and coordinates to
     * preferences, updates the my-location layer, zooms to 18, then stops the client and clears
     * both location flags.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null result, or a result arriving after onDestroy, sends message 5 and returns
            // without touching locationing or MyApplication.Location.
            if (location == null || mMapView == null) {
                handler.sendEmptyMessage(5);
                return;
            }
            mCurrentLantitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();
            mCurrentRadius = location.getRadius();
            addrStr = location.getAddrStr();
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            SharedPreferencesUtil.saveString(getActivity(), "district", district);

            SharedPreferencesUtil.saveString(getActivity(), "WeiChatFragment.KEY_LNG", String.valueOf(mCurrentLongitude));
            SharedPreferencesUtil.saveString(getActivity(), "WeiChatFragment.KEY_LAT", String.valueOf(mCurrentLantitude));

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(mCurrentRadius)
                    .direction(mXDirection).latitude(mCurrentLantitude)
                    .longitude(mCurrentLongitude).build();
            mBaiduMap.setMyLocationData(locData);
            setMapStatus(0, new LatLng(mCurrentLantitude, mCurrentLongitude), 18F);
            mLocClient.stop();
            MyApplication.Location = false;
            locationing = false;
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Row adapter for the type, property and price lists; the row matching the current header text
     * is shown red on white.
     */
    private class MypopuAdapter extends MyBaseAdapter<String, ListView> {
        public MypopuAdapter(List<String> lists, Context context) {
            super(lists, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getActivity(),
                    R.layout.item_list_popupwindow, null);
            TextView text = (TextView) view.findViewById(R.id.tv);
            text.setTextColor(Color.BLACK);
            // The type list (index 0) keeps the default background; the other lists use the
            // select_button colour.
            if (index != 0) {
                text.setBackgroundResource(R.color.select_button);
            }

            if (index == 0
                    && lists.get(position).equals(condition0.getText().toString())) {
                text.setTextColor(Color.RED);
                text.setBackgroundResource(R.color.white);
            }
            if (index == 2
                    && lists.get(position).equals(condition2.getText().toString())) {
                text.setTextColor(Color.RED);
                text.setBackgroundResource(R.color.white);
            }
            if (index == 3
                    && lists.get(position).equals(condition3.getText().toString())) {
                text.setTextColor(Color.RED);
                text.setBackgroundResource(R.color.white);
            }
            // While the price header still shows one of its three default labels, no price is
            // chosen, so the first row is highlighted instead.
            if (index == 3
                    && (condition3.getText().toString().equals("\u5355\u4ef7") || condition3.getText().toString()
                    .equals("\u79df\u4ef7") || condition3.getText().toString().equals("\u603b\u4ef7"))
                    && position == 0) {
                text.setTextColor(Color.RED);
                text.setBackgroundResource(R.color.white);
            }
            text.setText(lists.get(position));
            return view;
        }
    }


    /**
     * Tapping a chip removes its filter and reloads. A district chip clears the area, a plate chip
     * keeps the district but drops the plate, a price chip goes back to the first price option,
     * and a "more" chip removes that one value.
     */
    public class select_OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Select_bar bar = (Select_bar) v;
            if (bar.type.equals("area")) {
                if (bar.key.equals("area")) {
                    area_history.clear();
                    area_history.put("\u4e0d\u9650", "\u4e0d\u9650");
                    if (MAP_SHOW) {
                        Rest_Map();
                        level = 1;
                        SendHttp(1, null);
                    } else {
                        SendHttp_H5();
                    }
                    List<Select_bar> list_bar = new ArrayList<Select_bar>();
                    for (int i = 0; i < select_ll2.getChildCount(); i++) {
                        Select_bar bar2 = (Select_bar) select_ll2.getChildAt(i);
                        if (bar2.type.equals("area")) {
                            if (bar2.key.equals("plate") || bar2.key.equals("area")) {
                                list_bar.add(bar2);
                            }
                        }
                    }
                    for (Select_bar select_bar : list_bar) {
                        select_ll2.removeView(select_bar);
                    }
                    handler.sendEmptyMessage(roll_bar);
                } else if (bar.key.equals("plate")) {
                    // The plate is dropped but its district stays, so the reload is a level-2
                    // fetch for that district.
                    String area = getArea(area_history, 0);
                    area_history.clear();
                    area_history.put(area, "\u4e0d\u9650");
                    if (MAP_SHOW) {
                        level = 2;
                        mBaiduMap.clear();
                        lastDistrict = getArea(area_history, 0);
                        areaID = mapDao.find_areaId(lastDistrict);
                        SendHttp(2, areaID);
                        area2plate = true;
                    } else {
                        SendHttp_H5();
                    }
                    for (int i = 0; i < select_ll2.getChildCount(); i++) {
                        Select_bar bar2 = (Select_bar) select_ll2.getChildAt(i);
                        if (bar2.type.equals("area")) {
                            if (bar2.key.equals("plate")) {
                                select_ll2.removeView(bar2);
                                break;
                            }
                        }
                    }
                    handler.sendEmptyMessage(roll_bar);
                }
            } else if (bar.type.equals("price")) {
                // The price is reset by looking up ids for the first property option and first
                // price option, with the custom flag "false".
                condition3.setText(list_b3.get(0));
                privce_more_history.clear();
                privce_more_history = mapDao.find_priceId(condition0.getText().toString(), list_b2
                        .get(0), list_b3.get(0));
                privce_more_history.put("\u81ea\u5b9a\u4e49", "false");
                if (MAP_SHOW) {
                    if (getArea(area_history, 0).equals("\u4e0d\u9650")) {
                        level = 1;
                        AllRest();
                        SendHttp(1, null);
                    } else {
                        level = 2;
                        lastDistrict = getArea(area_history, 0);
                        area2plate = true;
                        SendHttp(2, mapDao.find_areaId(getArea(area_history, 0)));
                    }
                } else {
                    SendHttp_H5();
                }
                for (int i = 0; i < select_ll2.getChildCount(); i++) {
                    Select_bar bar2 = (Select_bar) select_ll2.getChildAt(i);
                    if (bar2.type.equals("price")) {
                        select_ll2.removeView(bar2);
                        break;
                    }
                }

                handler.sendEmptyMessage(roll_bar);
            } else if (bar.type.equals("more")) {
                // The tapped value is removed from its key's list. An emptied list gets a default
                // back (the reset label, or the default sort value for the list-only key), so the
                // key stays in more_history.
                List<String> list = more_history.get(bar.key);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(bar.value)) {
                        list.remove(i);
                        if (list.size() == 0) {
                            if (!bar.key.equals("\u6392\u5e8f")) {
                                list.add("\u4e0d\u9650");
                            } else {
                                list.add("\u9ed8\u8ba4\u6392\u5e8f");
                            }
                        }
                        break;
                    }
                }
                // Only the first chip with the same key and value is removed; the loop stops
                // there.
                for (int i = 0; i < select_ll2.getChildCount(); i++) {
                    Select_bar bar2 = (Select_bar) select_ll2.getChildAt(i);
                    if (bar2.type.equals("more")) {
                        if (bar2.key.equals(bar.key) && bar2.value.equals(bar.value)) {
                            select_ll2.removeView(bar2);
                            break;
                        }
                    }
                }

                handler.sendEmptyMessage(roll_bar);
                if (MAP_SHOW) {
                    if (getArea(area_history, 0).equals("\u4e0d\u9650")) {
                        level = 1;
                        AllRest();
                        SendHttp(1, null);
                    } else {
                        level = 2;
                        lastDistrict = getArea(area_history, 0);
                        area2plate = true;
                        SendHttp(2, mapDao.find_areaId(getArea(area_history, 0)));
                    }
                } else {
                    SendHttp_H5();
                }
            }
        }
    }
}
