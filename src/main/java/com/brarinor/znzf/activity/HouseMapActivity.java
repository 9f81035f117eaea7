/*
 * Drives an interactive property map that shows listing counts as markers at three zoom-dependent
 * levels (district, plate, estate). It also offers a flip animation to an H5 list, a bottom detail
 * panel for a tapped estate, and a street-view thumbnail. SendHttp stores network results through
 * MapDao, and initOverlay redraws markers from that store on a pool thread, diffing them against
 * overlayList. Each finished map move reaches onMapStatusChangeFinish, which either redraws or
 * reverse-geocodes the centre so onGetReverseGeoCodeResult can pick the level. Busy flags combined
 * in Flag() keep user actions from overlapping, and a Handler turns HTTP, pano and error outcomes
 * into UI updates by message code.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;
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
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MyBaseAdapter;
import com.brarinor.znzf.adapter.PanoViewHouseDetailAdapter;
import com.brarinor.znzf.base.BaseActivity;
import com.brarinor.znzf.bean.BaiduPanoViewHouseDetailBean;
import com.brarinor.znzf.bean.MapCityHouseinfoBean;
import com.brarinor.znzf.bean.MapOverlay_area_Info;
import com.brarinor.znzf.bean.MapOverlay_plate_house_Info;
import com.brarinor.znzf.bean.Map_House_Info;
import com.brarinor.znzf.bean.Map_Plate_Info;
import com.brarinor.znzf.bean.Map_area_Info;
import com.brarinor.znzf.bean.PanoBean;
import com.brarinor.znzf.dao.MapDao;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.RotateAnimationUtil;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.WebAppInterface;
import com.brarinor.znzf.view.Map_BottonPopupWindow;
import com.brarinor.znzf.view.MyRoll_Select;
import com.brarinor.znzf.view.MyWebView;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshLayout;
import com.brarinor.znzf.view.Select_bar;
import com.brarinor.znzf.view.Select_title_bar;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HouseMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
        BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener {

    /**
     * Handler message codes for the detail-panel requests. They share one switch with the literal
     * codes 0 to 5 used by the map requests, so every value here must stay distinct from those
     * literals and from each other.
     */
    private static final int DATA_ERROR = 9;
    private static final int GET_MORE = 6;
    private static final int GET_REFRESH = 45;
    private static final int JSON_ERROR = 10;
    private static final int NETWORK_ERROR = 8;
    /**
     * Code 7 carries a text in msg.obj that the handler shows as a toast;
     * onGetReverseGeoCodeResult posts the centre's district with it.
     */
    private static final int someone = 7;
    /**
     * Root layout. Its height sizes the map when the detail panel opens or closes, and it anchors
     * the bottom detail popup.
     */
    @ViewInject(R.id.rl_root)
    RelativeLayout view;
    /**
     * Remembers whether the filter chip row was visible when an estate marker tap hid it, so
     * hide_detail can restore the same visibility instead of always showing the row.
     */
    private Boolean select_bar_show = false;
    /**
     * Reverse geocoder created in initView; its results arrive in onGetReverseGeoCodeResult, and
     * onDestroy destroys it.
     */
    GeoCoder mSearch = null;
    private ListView popu_lv;
    /**
     * Set by onMarkerClick and consumed by onGetReverseGeoCodeResult, which then restarts the
     * previous/next position at 0 when the level did not change and is not 3.
     */
    public boolean onMarkerclick = false;
    private PopupWindow popupWindow;
    private TextView tv_top_item_title, tv_top_item_title_msg, tv_left, tv_top_item_title_msg_right, tv_right;
    private List<String> list_b0;
    @ViewInject(R.id.condition0)
    private TextView condition0;
    @ViewInject(R.id.transition)
    private RelativeLayout transition;
    @ViewInject(R.id.transition_tu)
    private ImageView transition_tu;
    @ViewInject(R.id.my_rollSelect)
    private MyRoll_Select my_rollSelect;
    @ViewInject(R.id.Select_title_bar)
    private Select_title_bar select_title_bar;//标题栏，选择栏，搜索栏
    /**
     * Bottom window whose left and right arrows call onClick_left and onClick_right; while the
     * detail panel is open, the level-3 steps update its title, count and position text.
     */
    private Map_BottonPopupWindow map_BottonPopupWindow;

    @ViewInject(R.id.map_background)
    private ImageView map_background;
    @ViewInject(R.id.left_right_ll)
    private LinearLayout left_right_ll;
    /**
     * MAP_SHOW is true while the map, not the H5 list, is the active view; transform flips it
     * before the animation starts. area2plate is set whenever a district is chosen or tapped, so
     * the level-2 redraw treats the plates as belonging to areaID.
     */
    private boolean MAP_SHOW = true, area2plate = false;
    /**
     * Id of the chosen or tapped district. Level-2 redraws compare each plate's areaId with it,
     * and the reverse-geocode path passes it to initOverlay.
     */
    private String areaID = "";

    /**
     * Set to 0 when the type popup opens; MypopuAdapter highlights the current type only when it
     * is 0.
     */
    private int index = -1;

    /**
     * Current marker level: 1 district, 2 plate, 3 estate. It decides which DAO list initOverlay
     * reads, what a marker tap drills into and which list the previous/next buttons step through.
     * changeZoom gives the level that the current zoom calls for, and the two are compared to
     * detect level changes.
     */
    private int level = 1;
    /**
     * Local store of district, plate and estate rows. SendHttp fills it, and every marker redraw,
     * previous/next step and zoom-to-filter reads from it.
     */
    private MapDao dao;
    public String cityId;
    public String Click_plateId;
    @ViewInject(R.id.map_search)
    private EditText map_search;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.view_ancro)
    View view_ancro;
    @ViewInject(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    /**
     * Plate id of the last plate marker tapped or passed to initOverlay; the reverse-geocode path
     * reuses it to redraw estates while staying at level 3.
     */
    private String history_plateId = null;
    /**
     * Busy flags read by Flag(): a marker redraw in progress, the flip animation, an H5 page load
     * and a reset. H5_Finish works the other way round and is false while the page loads. Any one
     * of them blocks new filter, reset and flip actions.
     */
    private Boolean Overlay_Showing = false, Animation_Showing = false, H5_Finish = true, Resting = false;
    /**
     * Set when a plate marker is tapped; the next onMapStatusChangeFinish clears it and redraws
     * estates directly, without a reverse geocode.
     */
    private Boolean plate2house = false;
    /**
     * District name of the last loaded area. It is compared with the reverse-geocoded district to
     * detect that the centre moved into another district; the initial value only serves until the
     * first geocode or filter sets it.
     */
    private String lastDistrict = "越秀区";
    /**
     * True from the permission grant in startLoc until a non-null location result arrives; Flag()
     * treats it as busy.
     */
    public boolean locationing = false;
    /**
     * True while the estate detail panel is open. Filter changes then refresh the panel's listing
     * instead of reloading map markers.
     */
    public boolean showOut = false;

    /**
     * Non-null while a SendHttp request runs. SendHttp refuses to start a second request, and
     * Flag() reports busy, until a handler message or the dismiss listener sets it back to null.
     */
    public Dialog loadingDialog;
    private Gson gson;
    private MapUtils mapUtils;
    private MapCityHouseinfoBean mapCityHouseinfoBean;
    /**
     * Content of the open detail window; the handler ignores detail page results while it is null.
     */
    private MapBottonPopupWindow mapBottonPopupWindow2;
    private PanoViewHouseDetailAdapter panoViewHouseDetailAdapter;
    private PanoBean panoBean;
    private ImageView iv_back;
    private RelativeLayout rl_right_xq_2;

    private final int MSG_PANO_SUCCESS = 11;
    private final int MSG_PANO_NETWORK_ERROR = 12;
    private final int MSG_PANO_JSON_ERROR = 13;
    private final int MSG_PANO_WITHOUT_PANO = 14;
    /**
     * Posted after plate data has been saved so the handler can zoom to the chosen plate or
     * district.
     */
    private final int TITLEPLATESELETED = 83793;
    private final int TITLEPLATEDELET = 8373;
    private final String TAG = "MapFragment";

    private boolean startLocFromPano = false;
    /**
     * Set when a pano result recentres the map, so the onMapStatusChangeFinish caused by that move
     * skips one pano lookup instead of querying the same spot again.
     */
    private boolean isHasPanoSmallImg = false;
    /**
     * Set when the plate chip is removed; the next TITLEPLATESELETED message then zooms to the
     * plate nearest the centre instead of to the filter's plate or district, and clears the flag.
     */
    private boolean deletPlate = false;
    /**
     * Records that the pano thumbnail was open when an estate marker tap hid it, so onMapClick can
     * show it again.
     */
    private boolean isPanoViewShowWhenMarkerClick = false;
    /**
     * True while the pano thumbnail is shown; each finished map move then looks up a pano at the
     * new centre.
     */
    private boolean panoViewShow = false;
    private String bottomListType = "";

    @ViewInject(R.id.titile)
    private LinearLayout titile;


    /**
     * The "type" extra picks the initial tab, and a missing or empty value falls back to new
     * homes. initView must run before initData because init simulates a tab click whose handler
     * uses the map, DAO and filter bar that initView and initUI create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_map);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            if (TextUtils.isEmpty(type)) {
                type = "NEW_PROPERTY_TYPE";
            }
        }
        initView();
        initData();
    }

    @ViewInject(R.id.lipano)
    LinearLayout liPano;
    @ViewInject(R.id.iv_pano_anro)
    ImageView iv_pano_anro;
    @ViewInject(R.id.iv_pano_button)
    private ImageView iv_pano_button;

    @ViewInject(R.id.re_img)
    private LinearLayout re_img;

    @ViewInject(R.id.map_left)
    private Button map_left;
    @ViewInject(R.id.map_right)
    private Button map_right;

    private LinearLayout firstContent;
    @ViewInject(R.id.linear_pano)
    private LinearLayout linearPano;
    private RelativeLayout secondContent;
    @ViewInject(R.id.linear_loc)
    private LinearLayout linearLoc;
    @ViewInject(R.id.linear_reset)
    private LinearLayout linearReset;
    private TextView msgCount;

    private RefreshLayout refreshLayout;

    private MapOverlay_area_Info map_area_Info;

    /**
     * Set while a previous/next step moves the map. onMapStatusChangeFinish then skips its normal
     * reload, redraws only at level 3 and clears the flag; the step methods also clear it when the
     * map will barely move.
     */
    public boolean left_right_button = false;
    /**
     * Plate whose estates the level-3 previous/next buttons are cycling; 0 means no plate has been
     * recorded, and the reset check in the step methods is then skipped.
     */
    public int left_right_plateId = 0;

    /**
     * b_position is the index, in the current level's DAO list, of the item the previous/next
     * buttons last centred, with -1 for none. b_count is the estate count of the current plate and
     * is shown as "position/count" in the bottom window.
     */
    public 	int b_position = -1, b_count = 0;

    @ViewInject(R.id.bmapView)
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Builds the map. Order matters: Rest_Map and the listener setup need mBaiduMap, and the
     * RotateAnimationUtil callback defined here completes every map/list flip that transform
     * starts.
     */
    public View initView() {
        initUI();
        registerMessageReceiver();

        //禁止弹出软键盘
        map_search.setInputType(InputType.TYPE_NULL);


        mMapView.showZoomControls(false);//隐藏地图放大缩小按钮
        mMapView.showScaleControl(false);//隐藏缩放比例尺
        mBaiduMap = mMapView.getMap();

        bitmapUtils = new BitmapUtils(this);

        Rest_Map();

        gson = new Gson();
        // Reverse geocode answers arrive in onGetReverseGeoCodeResult, which drives level changes
        // while the district filter is "不限".
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);//旋转手势
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);


        // The callback below runs when a flip finishes; by then MAP_SHOW already holds the mode
        // being entered.
        linearPanoClickCount = 0;
        rotateAnimationUtil = new RotateAnimationUtil(300, contain, map_background, contain2) {
            @Override
            public void AnimationEnd() {
                Animation_Showing = false;
                // Flipped to the list: drop the snapshot image, load the H5 list for the current
                // filters and show the sort chip, which is hidden on the map.
                if (!MAP_SHOW) {
                    select_title_bar.isMap = false;
                    map_background.setImageBitmap(null);//清除动画过程中的背景图
                    map_background.setBackgroundColor(0x55555555);//清除动画参与的视图
                    SendHttp_H5();
                    my_rollSelect.show("more", "排序");
                    my_rollSelect.Run(false);
                } else {
                    select_title_bar.isMap = true;
                    map_background.setImageBitmap(null);//清除动画过程中的背景图
                    map_background.setBackgroundColor(0x55555555);//清除动画参与的视图
                    map_background.setVisibility(View.INVISIBLE);
                    mMapView.setVisibility(View.VISIBLE);
                    linearLoc.setVisibility(View.VISIBLE);//定位
                    linearReset.setVisibility(View.VISIBLE);//重置
                    // area_history is cleared before every put, so it holds one entry and the loop
                    // acts on that key: "不限" reloads the whole city, "附近" clears markers and
                    // starts a location request, and any district name loads that district's
                    // plates through SendHttp(4).
                    if (select_title_bar.area_history.isEmpty()) {
                        AllRest();
                    } else {
                        for (Map.Entry<String, String> entry : select_title_bar.area_history.entrySet()) {
                            if (entry.getKey().equals("不限")) {//区域---不限
                                AllRest();
                                level = 1;
                                SendHttp(1,null);
                            } else if (entry
                                    .getKey().equals("附近")) {//区域---附近
                                mBaiduMap.clear();//清除地图
                                mapUtils.FristLocationStrat();
                            } else {//区域---区域
                                level = 2;
                                mBaiduMap.clear();//清除地图
                                lastDistrict = getArea(select_title_bar.area_history, 0);
                                areaID = dao.find_areaId(lastDistrict);
                                SendHttp(4, areaID);
                                area2plate = true;
                            }
                        }
                    }
                    my_rollSelect.hide("more", "排序");
                    my_rollSelect.Run(true);
                }
            }
        };
        // Keeps the children's drawing caches alive during animation, which the flip draws from.
        contain.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        return view;
    }

    public void initData() {
        init();

    }

    /**
     * Current tab as a *_PROPERTY_TYPE string, set from the intent in onCreate and by each tab
     * click; the search and list buttons read it.
     */
    private String type = "NEW_PROPERTY_TYPE";
    @ViewInject(R.id.rl_new_house)
    RelativeLayout rl_new_house;
    @ViewInject(R.id.tv_new)
    TextView tv_new;
    @ViewInject(R.id.iv_line_new)
    ImageView iv_line_new;
    @ViewInject(R.id.rl_second)
    RelativeLayout rl_second;
    @ViewInject(R.id.rl_rent)
    RelativeLayout rl_rent;
    @ViewInject(R.id.tv_second)
    TextView tv_second;
    @ViewInject(R.id.iv_line_second)
    ImageView iv_line_second;
    @ViewInject(R.id.tv_rent)
    TextView tv_rent;
    @ViewInject(R.id.iv_line_rent)
    ImageView iv_line_rent;

    /**
     * Builds the type list for the popup, hides the second-hand and rental tabs on a substation
     * build, then simulates a tab click so the normal click path loads the first data.
     */
    private void init() {
        list_b0 = new ArrayList<>();
        list_b0.add("新房");
        if (!AppUtils.isSubstation(this)) {//分站屏蔽二手房，租房
            list_b0.add("二手房");
            list_b0.add("租房");
            rl_second.setVisibility(View.VISIBLE);
            rl_rent.setVisibility(View.VISIBLE);
        } else {
            rl_second.setVisibility(View.GONE);
            rl_rent.setVisibility(View.GONE);
        }
        // Both long and short names map to a tab. Any unrecognised value leaves position at -1,
        // which falls to the default branch and selects new homes, the same as position 4.
        if (!TextUtils.isEmpty(type)) {
            int position = -1;
            switch (type) {
                case "NEW_PROPERTY_TYPE":
                case "NEW":
                    position = 4;
                    break;
                case "SECOND_PROPERTY_TYPE":
                case "SECOND":
                    position = 1;
                    break;
                case "RENT_PROPERTY_TYPE":
                case "TENT":
                    position = 2;
                    break;
                default:
                    break;
            }
            switch (position) {
                case 1:
                    rl_second.performClick();
                    break;
                case 2:
                    rl_rent.performClick();
                    break;
                case 4:
                default:
                    rl_new_house.performClick();
                    break;
            }
        }

    }

    /**
     * Creates the DAO, HTTP client and helpers, then wires the listeners: bottom window arrows, H5
     * list callbacks, location, filter chips and filter bar. The filter handlers share one rule:
     * with the detail panel open they refresh its listing; otherwise, on the map, they reload
     * level 1 for "不限" or the district's plates through SendHttp(4), and in list mode they reload
     * the H5 page.
     */
    public void initUI() {
        dao = new MapDao(this);
        // 创建http对象
        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));

        internetUtils = new InternetUtils(this);
        webAppInterface = new WebAppInterface(this);

        map_BottonPopupWindow = new Map_BottonPopupWindow(this);

        map_BottonPopupWindow.setonLeftListener(new Map_BottonPopupWindow.setonLeftListener() {
            @Override
            public void onClick(View view) {
                onClick_left();

            }
        });
        map_BottonPopupWindow.setonRightListener(new Map_BottonPopupWindow.setonRightListener() {
            @Override
            public void onClick(View view) {
                onClick_right();
            }
        });

        // Web view clicks relay toasts through WebAppInterface, and the load-finished callback
        // clears the busy state that SendHttp_H5 set through H5_Finish.
        list_web.SetOnWebViewClickedListener(new MyWebView.OnWebViewClickedListener() {
            @Override
            public void showToast(String mes) {
                webAppInterface.showToast(mes);
            }
        });

        list_web.SetOnWebViewLoadFinished(new MyWebView.OnWebViewFinishedListener() {
            @Override
            public void WebViewLoadFinished(WebView view, String url) {
                H5_Finish = true;
            }
        });

        mapUtils = new MapUtils(this);

        // A location result centres the map on it at zoom 18 and stores the district and
        // coordinates in shared preferences; a null result only posts message 5, the "location
        // failed" toast.
        mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
            @Override
            public void ReceiveLocation(BDLocation bdLocation) {

                if (bdLocation == null) {
                    handler.sendEmptyMessage(5);
                    return;
                }

                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                // Re-enables the location layer when a reset had turned it off, and turns it on at
                // the first result.
                if (!mBaiduMap.isMyLocationEnabled()){
                    mBaiduMap.setMyLocationEnabled(true);
                }
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                SharedPreferencesUtil.saveString(HouseMapActivity.this, "district", bdLocation.getDistrict());
                SharedPreferencesUtil.saveString(HouseMapActivity.this, "USER_USERSLNG", bdLocation.getLongitude() + "");
                SharedPreferencesUtil.saveString(HouseMapActivity.this, "USER_USERSLAT", bdLocation.getLatitude() + "");

                setMapStatus(0, new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), 18);
                locationing = false;
            }
        });

        // Removing a filter chip: each chip carries a type (area, price, more) and a key, and the
        // branches below undo that one filter and then reload the active view.
        my_rollSelect.setonItemLisenter(new MyRoll_Select.setonItemLisenter() {
            @Override
            public void onClick(Select_bar bar) {
                if (bar.type.equals("area")) {
                    // Removing the district chip resets the area filter to "不限" and returns to the
                    // whole city at level 1.
                    if (bar.key.equals("area")) {//删除区域---区域
                        select_title_bar.area_history.clear();
                        select_title_bar.area_history.put("不限", "不限");

                        if (MAP_SHOW) {
                            Rest_Map();
                            level = 1;
                            LogUtils.i("MapFragment", "删除 my_rollSelect:区域---区域");
                            AllRest();//初始化为全市范围
                            SendHttp(1, null);
                        } else {
                            SendHttp_H5();
                        }
                    } else if (bar.key.equals("plate")) {
                        String tem = getArea(select_title_bar.area_history, 0);
                        select_title_bar.area_history.clear();
                        select_title_bar.area_history.put(tem, "不限");

                        if (showOut) {
                            page = 1;
                            requestHouseDetail(currntPlateId, GET_REFRESH);
                        } else {
                            if (MAP_SHOW) {
                                level = 2;
                                lastDistrict = getArea(select_title_bar.area_history, 0);
                                areaID = dao.find_areaId(lastDistrict);

                                LogUtils.i("MapFragment", "删除 my_rollSelect:区域--楼盘");
                                // Tells the TITLEPLATESELETED step to zoom to the nearest plate
                                // rather than to the plate that was just removed.
                                deletPlate = true;
                                SendHttp(4, areaID);
                                area2plate = true;
                            } else {
                                SendHttp_H5();
                            }
                        }

                    }
                } else if (bar.type.equals("price")) {
                    select_title_bar.cleanPrice();
                    if (showOut) {
                        page = 1;
                        requestHouseDetail(currntPlateId, GET_REFRESH);
                    } else {
                        if (MAP_SHOW) {
                            if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                level = 1;
                                AllRest();//初始化为全市范围
                                SendHttp(1, null);
                            } else {
                                level = 2;
                                lastDistrict = getArea(select_title_bar.area_history, 0);
                                area2plate = true;
                                SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                            }
                        } else {
                            SendHttp_H5();
                        }
                    }
                } else if (bar.type.equals("more")) {
                    // Removes every copy of the chip's value from that filter group, walking
                    // backwards so each removal leaves the unvisited indexes unchanged; for
                    // example [a, b, a] minus a gives [b]. An emptied group is dropped from
                    // more_history entirely.
                    List<String> list_more = select_title_bar.more_history.get(bar.key);
                    for (int g = list_more.size() - 1; g >= 0; g--) {
                        if (TextUtils.equals(bar.value, list_more.get(g))) {
                            list_more.remove(g);
                        }
                    }
                    if (list_more.size() == 0) {
                        select_title_bar.more_history.remove(bar.key);
                    }

                    if (showOut) {
                        page = 1;
                        requestHouseDetail(currntPlateId, GET_REFRESH);
                    } else {
                        if (MAP_SHOW) {
                            if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                level = 1;
                                AllRest();//初始化为全市范围
                                SendHttp(1, null);
                            } else {
                                level = 2;
                                lastDistrict = getArea(select_title_bar.area_history, 0);
                                area2plate = true;
                                SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                            }
                        } else {
                            SendHttp_H5();
                        }
                    }

                }
                // Redraws the chip row for the current mode after any removal.
                my_rollSelect.Run(MAP_SHOW);


            }
        });

        // Clear-all closes the chip row; only when nothing is busy and the network is up does it
        // reset area to "不限", clear price and "more" filters, and reload.
        my_rollSelect.setonCancel_all(new MyRoll_Select.setonCancel_all() {
            @Override
            public void onClick(View v) {
                my_rollSelect.Run(MAP_SHOW);
                if (Flag() && internetUtils.getNetConnect()) {
                    select_title_bar.area_history.clear();
                    select_title_bar.area_history.put("不限", "不限");
                    select_title_bar.cleanPrice();
                    select_title_bar.more_history.clear();
                    if (MAP_SHOW) {
                        if (showOut) {
                            page = 1;
                            requestHouseDetail(currntPlateId, GET_REFRESH);
                        } else {
                            AllRest();//初始化为全市范围
                            level = 1;
                            SendHttp(1, null);
                        }

                    } else {
                        SendHttp_H5();
                    }
                }

            }
        });

        // Filter bar callbacks by position: 0 only reports the busy state back to the bar, 1
        // district chosen, 2 plate chosen, 3 extra filters, 4 preset price, 5 typed price range, 6
        // sort. Each reloads the active view and rebuilds its matching chips.
        select_title_bar.SetParameter(map_background);
        select_title_bar.SetonClickLintener(new Select_title_bar.setonClickLintener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        // Tells the bar whether it may open; Flag() is false while any load,
                        // redraw or animation runs.
                        select_title_bar.flag = Flag();

                        break;
                    case 1://选择区域
                        if (MAP_SHOW) {
                            LogUtils.i("MapFragment", "选择栏---选择区域");
                            Rest_Map();

                            // Choosing "不限" clears the markers before the whole-city request.
                            if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                mBaiduMap.clear();//清除地图
                            }
                            level = 1;
                            SendHttp(1, null);
                        } else {
                            SendHttp_H5();
                        }
                        my_rollSelect.clean("area");
                        my_rollSelect.Run(MAP_SHOW);
                        break;
                    case 2://选择板块
                        // Plate chosen: close the detail panel, clear markers and load the
                        // district's plates; TITLEPLATESELETED then zooms to the chosen plate once
                        // the data is saved.
                        if (MAP_SHOW) {
                            hide_detail();
                            LogUtils.i("MapFragment", "选择栏---选择板块:" + getArea(select_title_bar.area_history, 1));
                            clearMap();//清除地图
                            lastDistrict = getArea(select_title_bar.area_history, 0);
                            areaID = dao.find_areaId(lastDistrict);
                            SendHttp(4, areaID);
                            area2plate = true;
                        } else {
                            SendHttp_H5();
                        }
                        my_rollSelect.clean("area");
                        my_rollSelect.add("area", "area", getArea(select_title_bar.area_history, 0));
                        // A plate chip is added only when a real plate, not "不限", was chosen.
                        if (!getArea(select_title_bar.area_history, 1).equals("不限"))
                            my_rollSelect.add("area", "plate", getArea(select_title_bar.area_history, 1));
                        my_rollSelect.Run(MAP_SHOW);
                        break;
                    case 3://选择筛选
                        if (MAP_SHOW) {
                            if (showOut) {
                                page = 1;
                                requestHouseDetail(currntPlateId, GET_REFRESH);
                            } else {
                                if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                    level = 1;
                                    AllRest();//初始化为全市范围
                                    SendHttp(1, null);
                                } else {
                                    level = 2;
                                    lastDistrict = getArea(select_title_bar.area_history, 0);
                                    area2plate = true;
                                    SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                                }
                            }
                        } else {
                            SendHttp_H5();
                        }

                        my_rollSelect.clean("more");
                        my_rollSelect.clean("price");
                        my_rollSelect.Run(MAP_SHOW);
                        break;
                    case 4://选择价格
                        if (MAP_SHOW) {
                            if (showOut) {
                                page = 1;
                                requestHouseDetail(currntPlateId, GET_REFRESH);
                            } else {
                                if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                    level = 1;
                                    AllRest();//初始化为全市范围
                                    SendHttp(1, null);
                                } else {
                                    level = 2;
                                    lastDistrict = getArea(select_title_bar.area_history, 0);
                                    area2plate = true;
                                    SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                                }
                            }
                        } else {
                            SendHttp_H5();
                        }
                        my_rollSelect.clean("price");

                        // A preset price chip reads "min-max" followed by the unit text from the
                        // bar; for example min 200 and max 300 give "200-300" plus the unit.
                        if (!select_title_bar.prive_text.equals("不限")) {
                            my_rollSelect.add("price", "", select_title_bar.privce_more_history.get("min") + "-" + select_title_bar.privce_more_history.get("max") + select_title_bar.danwei.getText().toString());
                        }
                        my_rollSelect.Run(MAP_SHOW);
                        break;
                    case 5:
                        if (MAP_SHOW) {
                            if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                level = 1;
                                AllRest();//初始化为全市范围
                                SendHttp(1, null);
                            } else {
                                level = 2;
                                lastDistrict = getArea(select_title_bar.area_history, 0);
                                area2plate = true;
                                SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                            }
                        } else {
                            SendHttp_H5();
                        }

                        my_rollSelect.clean("price");
                        String min = select_title_bar.min.getText().toString();
                        String max = select_title_bar.max.getText().toString();
                        // Builds the typed price chip: both bounds give "min-max" plus unit, only
                        // a minimum appends "以上", only a maximum appends "以下", and two empty
                        // fields add no chip.
                        if (min.length() > 0 && max.length() > 0) {
                            my_rollSelect.add("price", "", min + "-" + max + select_title_bar.danwei.getText());
                        } else if (min.length() > 0 && max.length() <= 0) {
                            my_rollSelect.add("price", "", min + select_title_bar.danwei.getText() + "以上");
                        } else if (min.length() <= 0 && max.length() > 0) {
                            my_rollSelect.add("price", "", max + select_title_bar.danwei.getText() + "以下");
                        }
                        my_rollSelect.Run(MAP_SHOW);

                        break;
                    case 6://排序
                        if (showOut) {
                            page = 1;
                            requestHouseDetail(currntPlateId, GET_REFRESH);
                        } else {
                            if (MAP_SHOW) {
                                if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                    level = 1;
                                    AllRest();//初始化为全市范围
                                    SendHttp(1, null);
                                } else {
                                    level = 2;
                                    lastDistrict = getArea(select_title_bar.area_history, 0);
                                    area2plate = true;
                                    SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                                }
                            } else {
                                SendHttp_H5();
                            }
                        }


                        my_rollSelect.clean("more");

                        // Rebuilds the "more" chips from more_history, skipping the placeholder
                        // values "不限" and "默认排序".
                        for (Map.Entry<String, List<String>> entry : select_title_bar.more_history.entrySet()) {
                            for (String v : entry.getValue()) {
                                if (!v.equals("不限") && !v.equals("默认排序"))
                                    my_rollSelect.add("more", entry.getKey(), v);
                            }
                        }
                        // On the map the sort chip is hidden as soon as any "more" filter exists.
                        if (MAP_SHOW && select_title_bar.more_history.size() > 0) {
                            my_rollSelect.hide("more", "排序");
                        }
                        my_rollSelect.Run(MAP_SHOW);

                        break;
                    default:
                        break;
                }
            }
        });

        // The pano button toggles: with the thumbnail hidden it queries for a pano at the map
        // centre, and with it shown it hides it.
        linearPano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liPano.getVisibility() == View.GONE) {
                    isHasFullView(mBaiduMap.getMapStatus().target);
                } else {
                    hidePanoViewSamllMaker();
                }
            }
        });

        ivPanoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPano();
            }
        });
    }

    /**
     * Reloads the whole city on the map, or the H5 list when the list is shown.
     */
    public void InitOverlay_data() {
        if (MAP_SHOW) {
            level = 1;
            SendHttp(1, null);
        } else {
            SendHttp_H5();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 在 activity 执行 onPause 时执行 mMapView. onPause() ,实现地图生命周期管理
     */
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * 在 activity 执行 onResume 时执行 mMapView. onResume () ,实现地图生命周期管理
     */
    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 在 activity 执行 onDestroy 时执行 mMapView. onDestroy ()，实现地图生命周期管理
     */
    @Override
    public void onDestroy() {
        // Releases map resources in order: location layer and overlays, then the map view,
        // geocoder and broadcast receiver, nulling each reference. Any exception is only printed,
        // so super.onDestroy always runs.
        try {
            if (mBaiduMap != null) {
                mBaiduMap.setMyLocationEnabled(false);
                mBaiduMap.clear();
                mBaiduMap = null;
            }

            if (mMapView != null) {
                mMapView.onDestroy();
                mMapView = null;
            }

            if (mSearch != null) {
                mSearch.destroy();
                mSearch = null;
            }

            if (mMessageReceiver != null) {
                unregisterReceiver(mMessageReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Listens for the "refresh_map_data" broadcast, handled by MessageReceiver; onDestroy
     * unregisters it.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_map_data");
        registerReceiver(mMessageReceiver, filter);
    }

    private BitmapUtils bitmapUtils;
    private Bitmap copyPic;

    /**
     * Flips between map and H5 list. Map to list: MAP_SHOW goes false, then the snapshot callback
     * paints the map snapshot with the list container's drawing cache on top into copyPic, shows
     * that still image in place of the map, and rotates from 0 to 90 degrees. List to map reuses
     * copyPic and rotates back; the AnimationEnd callback set up in initView completes either
     * direction.
     */
    public void transform() {
        Animation_Showing = true;

        if (MAP_SHOW) {
            MAP_SHOW = false;
            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap snapshot) {

                    transition_tu.setBackgroundResource(R.drawable.dt_t);//把图片变成列表

                    contain1.setDrawingCacheEnabled(true);
                    Bitmap Bitmaplist = contain1.getDrawingCache();
                    // The composite takes the snapshot's size and config; the list cache is drawn
                    // at the top-left without scaling.
                    copyPic = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(), snapshot.getConfig());
                    Canvas canvas = new Canvas(copyPic);
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    // 先画地图截图，再叠加列表视图的缓存
                    canvas.drawBitmap(snapshot, new Matrix(), paint);
                    canvas.drawBitmap(Bitmaplist, new Matrix(), paint);

                    map_background.setImageBitmap(copyPic);
                    map_background.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.GONE);
                    linearLoc.setVisibility(View.GONE);//定位
                    linearReset.setVisibility(View.GONE);//重置

                    rotateAnimationUtil.applyRotateAnimation(1, 0.0f, 90.0f);
                }
            });
        } else {
            MAP_SHOW = true;
            transition_tu.setBackgroundResource(R.drawable.lb);//把图片变成列表
            // copyPic is the image from the previous map-to-list flip.
            map_background.setImageBitmap(copyPic);
            rotateAnimationUtil.applyRotateAnimation(-1, 0.0f, -90.0f);

        }
    }

    /**
     * True only when no marker redraw, SendHttp request, location request, flip, H5 load or reset
     * is in progress; user actions check it so map updates never overlap.
     */
    public Boolean Flag() {
        return !Overlay_Showing && loadingDialog == null && !locationing && !Animation_Showing && H5_Finish && !Resting;
    }



    /**
     * Switches the data set to a house type: clears markers and chips, recentres on the saved city
     * at zoom 12, reinitialises the filter bar and the DAO parameters selected by dao.transition
     * of the type name, then loads level 1 or the H5 list.
     */
    private void changeHouseType(String type) {
        map_search.setHint(type.equals("新房") ? "输入楼盘名/区域搜索" : "输入小区名/区域/路段搜索");
        clearMap();
        String city = SharedPreferencesUtil.getString(HouseMapActivity.this, "city");
        my_rollSelect.clean_all();
        setMapStatus(0, dao.find_latlng(city), 12);
        select_title_bar.InitData(type);
        dao.InitParameter(dao.transition(type), "map_area1", "map_house1");

        if (MAP_SHOW) {
            level = 1;
            SendHttp(1, null);
        } else {
            SendHttp_H5();
        }

    }

    /**
     * Handles the annotated views. The three tab cases restyle the tabs, store the matching type
     * and call changeHouseType, which reloads everything for that type.
     */
    @OnClick({R.id.map_left,  R.id.map_right, R.id.iv_back,
             R.id.transition, R.id.re_img,  R.id.iv_search,
            R.id.rl_new_house,  R.id.rl_second, R.id.rl_rent, R.id.map_search, R.id.linear_house_list, R.id.linear_loc, R.id.linear_reset})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
            case R.id.map_search:
                // Search opens with the current type only when it is one of the three known
                // values; otherwise an empty type is passed.
                String houseType = "";
                if ("NEW_PROPERTY_TYPE".equals(type)) {
                    houseType = "NEW_PROPERTY_TYPE";
                } else if ("SECOND_PROPERTY_TYPE".equals(type)) {
                    houseType = "SECOND_PROPERTY_TYPE";
                } else if ("RENT_PROPERTY_TYPE".equals(type)) {
                    houseType = "RENT_PROPERTY_TYPE";
                }
                JumpUtils.jumpToHouseResourcesSearch(this, houseType, true);
                break;
            case R.id.linear_house_list:
                if (type.equals("NEW_PROPERTY_TYPE")) {
                    JumpUtils.jumpToHouseResources(this, "NEW_PROPERTY_TYPE", null, null, null, false, null, null, false);
                } else if (type.equals("SECOND_PROPERTY_TYPE")) {
                    //二手房跳转
                    JumpUtils.jumpToHouseResources(this, "SECOND_PROPERTY_TYPE", null, null, null, false, null, null, false);
                } else if (type.equals("RENT_PROPERTY_TYPE")) {
                    //租房跳转
                    JumpUtils.jumpToHouseResources(this, "RENT_PROPERTY_TYPE", null, null, null, false, null, null, false);
                }
                break;

            case R.id.linear_loc:
                startLoc();
                break;
            // Reset, ignored while busy. Resting blocks further actions until a handler message 0
            // to 3 arrives, for example the 2 that initOverlay posts when it ends. The map
            // recentres on the city at zoom 12 and reloads level 1, or on the filtered district at
            // zoom 12, or on the filtered plate at zoom 13.
            case R.id.linear_reset:
                if (Flag()) {
                    clearMap();
                    Resting = true;//防止多次点击
                    mBaiduMap.setMyLocationEnabled(false);

                    if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                        String city = SharedPreferencesUtil.getString(HouseMapActivity.this, "city");
                        setMapStatus(0, dao.find_latlng(city), 12);
                        level = 1;
                        SendHttp(1, null);
                    } else if (getArea(select_title_bar.area_history, 1).equals("不限")) {
                        setMapStatus(0, dao.find_LatLng_area(getArea(select_title_bar.area_history, 0)), 12);
                    } else {
                        setMapStatus(0, dao.find_LatLng_plate(getArea(select_title_bar.area_history, 1)), 13);
                    }
                }
                break;
            // The arrows are ignored while an earlier step is still moving the map.
            case R.id.map_left:
                if (!left_right_button)
                    onClick_left();
                break;
            case R.id.map_right:
                if (!left_right_button)
                    onClick_right();
                break;
            // Opens the type popup; index 0 tells the adapter to highlight the current type.
            case R.id.re_img:
                index = 0;
                initPopupWindow_leixing(initleixing(list_b0), v);
                break;
            case R.id.rl_new_house://新房
                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_second.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_rent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                iv_line_new.setVisibility(View.VISIBLE);
                iv_line_second.setVisibility(View.GONE);
                iv_line_rent.setVisibility(View.GONE);
                tv_new.setTextColor(getResources().getColor(R.color.black22));
                tv_second.setTextColor(getResources().getColor(R.color.shallow_black));
                tv_rent.setTextColor(getResources().getColor(R.color.shallow_black));
                type = "NEW_PROPERTY_TYPE";
                changeHouseType("新房");
                break;
            case R.id.rl_second://二手房
                tv_second.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_rent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                iv_line_new.setVisibility(View.GONE);
                iv_line_second.setVisibility(View.VISIBLE);
                iv_line_rent.setVisibility(View.GONE);
                tv_new.setTextColor(getResources().getColor(R.color.shallow_black));
                tv_second.setTextColor(getResources().getColor(R.color.black22));
                tv_rent.setTextColor(getResources().getColor(R.color.shallow_black));
                type = "SECOND_PROPERTY_TYPE";
                changeHouseType("二手房");
                break;
            case R.id.rl_rent://租房
                tv_rent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_second.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                iv_line_new.setVisibility(View.GONE);
                iv_line_second.setVisibility(View.GONE);
                iv_line_rent.setVisibility(View.VISIBLE);
                tv_rent.setTextColor(getResources().getColor(R.color.black22));
                tv_second.setTextColor(getResources().getColor(R.color.shallow_black));
                tv_new.setTextColor(getResources().getColor(R.color.shallow_black));
                type = "RENT_PROPERTY_TYPE";
                changeHouseType("租房");
                break;

            // A flip starts only when idle, so it never overlaps a load or redraw.
            case R.id.transition:
                if (Flag()) {
                    transform();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs an idle state and a connection, then asks for location permission; only after a grant
     * does it mark locationing and start the location request handled by the listener in initUI.
     */
    private void startLoc() {
        if (Flag() && internetUtils.getNetConnect()) {
            getPermission(new PermissionGrantedCallback() {
                @Override
                public void permissionGranted() {
                    // 开始定位
                    locationing = true;
                    mapUtils.FristLocationStrat();
                }
            }, PermissionFunction.HouseMapActivity_LOCATION.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.LOCATION);
        } else
            ToastUtils.showShort("定位失败，请检查网络...");
    }

    /**
     * Steps to the next item of the current level's DAO list, wrapping at the end, and centres the
     * map on it at the current zoom. Example: 5 districts and b_position 4 gives 5, which wraps to
     * 0. One item or none shows the "no more data" toast, except at levels 2 and 3 where a single
     * item is centred once while b_position is still -1.
     */
    public void onClick_right() {
        left_right_button = true;
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        LatLng latLng = mapStatus.target;


        if (level == 1) {
            List<Map_area_Info> areaInfo = dao.Get_area_Info();
            if (areaInfo.size() > 1) {
                b_position++;
                if (b_position >= areaInfo.size()) {
                    b_position = 0;
                }
                Map_area_Info info = areaInfo.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                // A target within 10 metres of the current centre clears the flag here; otherwise
                // onMapStatusChangeFinish clears it after the move.
                if (DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng)) < 10) {
                    left_right_button = false;
                }
            } else {
                ToastUtils.showShort("没有更多数据");
                left_right_button = false;
            }

        } else if (level == 2) {
            List<Map_Plate_Info> plateInfo = dao.Get_plate_Info();
            if (plateInfo.size() > 1) {
                b_position++;
                if (b_position >= plateInfo.size()) {
                    b_position = 0;
                }

                Map_Plate_Info info = plateInfo.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                if (DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng)) < 10) {
                    left_right_button = false;
                }
            } else if (b_position == -1 && plateInfo.size() == 1) {
                b_position = 0;
                setMapStatus(0, new LatLng(plateInfo.get(0).lat, plateInfo.get(0).lng), mapStatus.zoom);
            } else {
                ToastUtils.showShort("没有更多数据");
                left_right_button = false;
            }
        } else if (level == 3) {
            // Level 3 steps through the estates of the plate nearest the map centre. When a plate
            // is recorded and a different one is found, the plate is recorded and b_position
            // restarts at 1 before the step.
            int id = dao.find_nearby_plateid(latLng);
            if (left_right_plateId != 0) {//当前不是默认打开详情,也不是同一个楼盘时，重置
                if (id != left_right_plateId) {
                    left_right_plateId = id;
                    b_position = 1;
                }
            }
            List<Map_House_Info> houseInfo = dao.Get_house_Info(id);
            b_count = houseInfo.size();
            if (houseInfo.size() > 1) {
                b_position++;
                if (b_position >= houseInfo.size()) {
                    b_position = 0;
                }

                Map_House_Info info = houseInfo.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                if (DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng)) < 10) {
                    left_right_button = false;
                }
                // With the detail panel open, the bottom window shows the estate's name, listing
                // count and its position, e.g. b_position 2 of 7 estates reads "3/7个".
                if (showOut)
                    map_BottonPopupWindow.setData(info.estateName, "共" + info.count + "套房源", (b_position + 1) + "/" + b_count + "个", select_title_bar.Init_detail_web("" + info.id));
            } else if (b_position == -1 && houseInfo.size() == 1) {
                b_position = 0;
                setMapStatus(0, new LatLng(houseInfo.get(0).lat, houseInfo.get(0).lng), mapStatus.zoom);
            } else {
                ToastUtils.showShort("没有更多数据");
                left_right_button = false;
            }
        }

    }

    /**
     * Mirror of onClick_right stepping backwards: b_position decrements and wraps to the last
     * index below 0, so with 5 items 0 becomes 4. From the initial -1 the first step lands on the
     * last item.
     */
    public void onClick_left() {
        left_right_button = true;
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        LatLng latLng = mapStatus.target;
        if (level == 1) {
            List<Map_area_Info> areaInfo = dao.Get_area_Info();
            if (areaInfo.size() > 1) {
                b_position--;
                if (b_position < 0) {
                    b_position = areaInfo.size() - 1;
                }
                Map_area_Info info = areaInfo.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                if (DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng)) < 10) {
                    left_right_button = false;
                }

            } else {
                ToastUtils.showShort("没有更多数据");
                left_right_button = false;
            }

        } else if (level == 2) {
            List<Map_Plate_Info> plateInfo = dao.Get_plate_Info();
            if (plateInfo.size() > 1) {
                b_position--;
                if (b_position < 0) {
                    b_position = plateInfo.size() - 1;
                }
                Map_Plate_Info info = plateInfo.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                if (DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng)) < 10) {
                    left_right_button = false;
                }
            } else if (b_position == -1 && plateInfo.size() == 1) {
                b_position = 0;
                setMapStatus(0, new LatLng(plateInfo.get(0).lat, plateInfo.get(0).lng), mapStatus.zoom);
            } else {
                ToastUtils.showShort("没有更多数据");
                left_right_button = false;
            }
        } else if (level == 3) {
            int id = dao.find_nearby_plateid(latLng);
            if (left_right_plateId != 0) {//当前不是默认打开详情,也不是同一个楼盘时，重置
                if (id != left_right_plateId) {
                    left_right_plateId = id;
                    b_position = 1;
                }
            }
            List<Map_House_Info> houseInfo = dao.Get_house_Info(id);
            b_count = houseInfo.size();
            if (houseInfo.size() > 1) {
                b_position--;
                if (b_position < 0) {
                    b_position = houseInfo.size() - 1;
                }

                Map_House_Info info = houseInfo.get(b_position);
                setMapStatus(0, new LatLng(info.lat, info.lng), mapStatus.zoom);
                if (DistanceUtil.getDistance(latLng, new LatLng(info.lat, info.lng)) < 10) {
                    left_right_button = false;
                }
                if (showOut)
                    map_BottonPopupWindow.setData(info.estateName, "共" + info.count + "套房源", (b_position + 1) + "/" + b_count + "个", select_title_bar.Init_detail_web("" + info.id));
            } else if (b_position == -1 && houseInfo.size() == 1) {
                b_position = 0;
                setMapStatus(0, new LatLng(houseInfo.get(0).lat, houseInfo.get(0).lng), mapStatus.zoom);
            } else {
                ToastUtils.showShort("没有更多数据");
                left_right_button = false;
            }


        }
    }


    /**
     * Picks the H5 list page from the type text shown in condition0: new homes use the estate
     * list, every other type the property list, with the filter parameters appended and passed
     * through WebViewActivity.urlparam.
     */
    private String init_list_web(String parameters) {
        String s1 = condition0.getText().toString();
        if (dao.transition(s1).equals("NEW_PROPERTY_TYPE")) {
            return WebViewActivity.urlparam(this, IP.SELECT_WAP_ESTATELIST + parameters);
        } else {
            return WebViewActivity.urlparam(this, IP.SELECT_WAP_PROPERTYLIST + parameters);
        }
    }

    /**
     * Builds the type-choice list. Choosing a type other than the one shown in condition0 repeats
     * the changeHouseType reset and also updates condition0; choosing the current type does
     * nothing.
     */
    public View initleixing(List<String> list) {
        dismissPopupWindow();
        final View initleixing = View.inflate(this, R.layout.item_xingzhi_popupwindow, null);
        ListView lv = (ListView) initleixing.findViewById(R.id.leixing_lv);
        lv.setAdapter(new MypopuAdapter(list, this));


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!condition0.getText().toString().equals(list_b0.get(position))) {
                    if (list.get(position).toString().equals("新房"))
                        type = "NEW_PROPERTY_TYPE";
                    else if (list.get(position).toString().equals("二手房"))
                        type = "SECOND_PROPERTY_TYPE";
                    else if (list.get(position).toString().equals("租房"))
                        type = "RENT_PROPERTY_TYPE";
                    map_search.setHint(list.get(position).toString().equals("新房") ? "输入楼盘名/区域搜索" : "输入小区名/区域/路段搜索");
                    clearMap();
                    condition0.setText(list.get(position).toString());
                    dismissPopupWindow();
                    String city = SharedPreferencesUtil.getString(HouseMapActivity.this, "city");
                    my_rollSelect.clean_all();
                    setMapStatus(0, dao.find_latlng(city), 12);
                    select_title_bar.InitData(list_b0.get(position));
                    dao.InitParameter(dao.transition(list_b0.get(position)), "map_area1", "map_house1");

                    if (MAP_SHOW) {
                        level = 1;
                        SendHttp(1, null);
                    } else {
                        SendHttp_H5();
                    }
                }
            }
        });
        return initleixing;
    }

    /**
     * Draws each type entry. With index not 0 every entry gets the select_button background; with
     * index 0 only the entry equal to condition0 is restyled, red text on white.
     */
    private class MypopuAdapter extends MyBaseAdapter<String, ListView> {

        public MypopuAdapter(List<String> lists, Context context) {
            super(lists, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            final View ll = View.inflate(HouseMapActivity.this, R.layout.item_list_popupwindow, null);
            TextView tv = (TextView) ll.findViewById(R.id.tv);

            tv.setTextColor(Color.BLACK);
            if (index != 0) {
                tv.setBackgroundResource(R.color.select_button);
            }
            if (index == 0 && lists.get(position).equals(condition0.getText().toString())) {
                tv.setTextColor(Color.RED);
                tv.setBackgroundResource(R.color.white);
            }
            tv.setText(lists.get(position));
            return ll;
        }
    }

    /**
     * Shows the popup below v, shifted 15dp right and 10dp up, and plays a 50 ms translate
     * animation on its content. The transparent background drawable together with
     * outside-touchable lets a touch outside dismiss it.
     */
    public void initPopupWindow_leixing(View view, View v) {

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));//控制点外区域
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int[] location = new int[2];
        v.getLocationInWindow(location);// 获取在整个窗口的坐标

        int bottom = DensityUtil.dip2px(this, 15);
        int right = DensityUtil.dip2px(this, -10);
        popupWindow.showAsDropDown(v, bottom, right);
        TranslateAnimation an = new TranslateAnimation(1f, 1f, 0f, 1f);

        an.setDuration(50);
        an.setFillAfter(true);
        view.startAnimation(an);
    }

    /**
     * Dismisses and forgets the current popup and hides the dim background; does nothing when no
     * popup is showing.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            map_background.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the key (i == 0) or the value (any other i) of the last entry the map yields, or an
     * empty string for an empty map. area_history holds one district → plate entry, so "越秀区" →
     * "不限" gives "越秀区" for 0 and "不限" for 1.
     */
    public String getArea(Map<String, String> map, int i) {
        String history = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (i == 0)
                history = entry.getKey();
            else
                history = entry.getValue();
        }
        return history;
    }


    /**
     * On "refresh_map_data" clears the chips and resets the filter bar and DAO parameters to the
     * first type in list_b0, without reloading markers.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("MapFragment", "refresh_map_data 1");
            my_rollSelect.clean_all();
            select_title_bar.InitData(list_b0.get(0));

            dao.InitParameter(dao.transition(list_b0.get(0)), "map_area1", "map_house1");
        }
    }

    private MessageReceiver mMessageReceiver;

    /**
     * Restores the full three-type list, shows the first type, seeds the area filter with "不限" and
     * resets the filter bar and DAO to that first type.
     */
    public void Init_List_xingzhi() {
        list_b0 = new ArrayList<>();
        list_b0.add("新房");
        list_b0.add("二手房");
        list_b0.add("租房");
        condition0.setText("二手房");
        condition0.setText("新房");
        select_title_bar.area_history.put("不限", "不限");
        select_title_bar.InitData(list_b0.get(0));
        dao.InitParameter(dao.transition(list_b0.get(0)), "map_area1", "map_house1");
    }

    /**
     * Animates to the city coordinates stored as strings under CityLat and CityLng, at zoom 12
     * with no tilt, keeping the target at the map view's middle. Stored values that are not
     * numeric make Double.valueOf throw NumberFormatException.
     */
    public void Rest_Map() {
        String lat = SharedPreferencesUtil.getString(this, "CityLat");
        String lng = SharedPreferencesUtil.getString(this, "CityLng");

        android.graphics.Point p = new android.graphics.Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);

        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder()
                        .target(new LatLng(Double.valueOf(lat), Double.valueOf(lng))).zoom(12).overlook(0).
                                targetScreen(p).build());
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Returns to whole-city level 1 by clearing overlays and recentring; callers still request the
     * data themselves.
     */
    public void AllRest() {
        level = 1;
        mBaiduMap.clear();//清除地图
        Rest_Map();
    }

    /**
     * Maps lastZoom to a level: up to 14 district, above 14 up to 16.5 plate, above 16.5 estate.
     * Examples: 12 gives 1, 15 gives 2, 16.5 is still 2, 17 gives 3. A NaN zoom fails every
     * comparison and gives 0.
     */
    public int changeZoom() {
        int mlevel = 0;
        if (lastZoom <= 14) {
            mlevel = 1;//区
        } else if (14 < lastZoom && lastZoom <= 16.5) {
            mlevel = 2;//板块
        } else if (16.5 < lastZoom) {
            mlevel = 3;//楼盘
        }
        return mlevel;
    }

    /**
     * Zoom recorded at the last finished map move outside a previous/next step; changeZoom reads
     * it.
     */
    private float lastZoom;
    /**
     * Estate id of the open detail panel; refresh, load-more and filter changes re-request its
     * listing.
     */
    private int currntPlateId;


    /**
     * Drills down one level per tap, using the marker's extra Bundle. District: level 2, zoom 15
     * on the plate nearest that district's marker. Plate: level 3, zoom 17 on that plate's
     * estates, and plate2house makes the next finished move redraw directly. Estate: opens the
     * detail panel and fetches page 1 of its listing. Returning true consumes the tap.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        onMarkerclick = true;
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        Bundle bundle = marker.getExtraInfo();
        // Only district and plate markers store childlat and childlng; estate markers lack them,
        // so Bundle.getDouble returns 0.0, and this point is only used at level 1.
        LatLng latLng = new LatLng(bundle.getDouble("childlat"), bundle.getDouble("childlng"));
        switch (level) {
            case 1://区
                level = 2;
                lastDistrict = marker.getExtraInfo().getString("areaName");
                String id = marker.getExtraInfo().getString("id");
                areaID = id;
                // Markers are cleared now and redrawn once the move to the plate finishes.
                setMapStatus(0, dao.find_nearby_latlng_with_plateId("plate", latLng, id), 15);
                clearMap();
                area2plate = true;
                break;
            case 2://板块
                level = 3;
                String id2 = marker.getExtraInfo().getString("id");
                history_plateId = id2;
                setMapStatus(0, dao.find_LatLng_MoreHoue(Integer.parseInt(id2)), 17);
                clearMap();
                //点击板块时候缩放至该板块对应的楼盘
                plate2house = true;
                // Restarts the estate previous/next cycle at the first estate.
                b_position = 0;
                break;
            case 3://楼盘
                Bundle extraInfo = marker.getExtraInfo();
                // Hides the pano thumbnail while the panel is open and remembers that it had been
                // shown.
                if (panoViewShow) {
                    isPanoViewShowWhenMarkerClick = true;
                    liPano.setVisibility(View.GONE);
                    panoViewShow = false;
                    iv_pano_anro.setVisibility(View.GONE);
                    iv_pano_button.setImageDrawable(getResources().getDrawable(R.drawable.new_pano));
                } else {
                    isPanoViewShowWhenMarkerClick = false;
                }
                // The first estate tap opens the panel: hides the title bar, shrinks the map to a
                // third of the root height (1800 px gives 600 px) and shows the bottom window.
                // With the panel already open, a tap reloads the listing only while the popup is
                // showing.
                if (!showOut) {
                    showOut = true;
                    titile.setVisibility(View.GONE);

                    ViewGroup.LayoutParams param = mMapView.getLayoutParams();
                    param.height = view.getHeight() / 3;
                    mMapView.setLayoutParams(param);

                    ShowBottonPopupWindow2();
                    page = 1;
                    currntPlateId = Integer.valueOf((String) extraInfo.get("id"));
                    requestHouseDetail(currntPlateId, GET_REFRESH);
                } else if (popupWindow != null && popupWindow.isShowing()) {
                    LogUtils.i("MapFragment", "显示着popwindow");
                    page = 1;
                    currntPlateId = Integer.valueOf((String) extraInfo.get("id"));
                    requestHouseDetail(currntPlateId, GET_REFRESH);
                }
                // Finds the tapped estate's index among its plate's estates so previous/next
                // continue from it; if ids repeat, the last match wins.
                List<Map_House_Info> houses = dao.Get_house_Info(Integer.valueOf(extraInfo.getString("plateId")).intValue());
                b_count = houses.size();
                for (int i = 0; i < b_count; i++) {
                    if (String.valueOf(houses.get(i).id).equals(extraInfo.getString("id"))) {
                        b_position = i;
                    }
                }

                // Remembers the chip row's visibility for hide_detail, then hides it.
                select_bar_show = my_rollSelect.getVisibility() == View.VISIBLE;
                my_rollSelect.setVisibility(View.GONE);

                // Centres the tapped marker at zoom 17 after a 300 ms delay that follows the map
                // resize above.
                setMapStatus(300, marker.getPosition(), 17);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Animates the map to latLng and zoom on a pool thread after sleeping sleepTime milliseconds,
     * keeping the target at the middle of the map view with no tilt. Nothing happens once the
     * activity is finishing. Callers rely on the onMapStatusChangeFinish that the move triggers to
     * redraw markers.
     */
    public void setMapStatus(int sleepTime, final LatLng latLng, final float zoom) {

        ThreadManager
                .getPoolProxy()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    try {
                                        Thread.sleep(sleepTime);
                                        android.graphics.Point p = new android.graphics.Point(mMapView
                                                .getWidth() / 2, mMapView.getHeight() / 2);
                                        MapStatusUpdate u = MapStatusUpdateFactory
                                                .newMapStatus(new MapStatus.Builder()
                                                        .target(latLng).targetScreen(
                                                                p).zoom(zoom).overlook(0)
                                                        .build());
                                        mBaiduMap.animateMapStatus(u);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    /**
     * Opens the estate detail window at the bottom of the root view, sized to two thirds of the
     * root height plus 50dp; a 1800 px root at density 3 gives 1200 + 150 = 1350 px. It replaces
     * any existing popup and does not close on outside touches; hide_detail closes it.
     */
    public void ShowBottonPopupWindow2() {
        dismissPopupWindow();


        mapBottonPopupWindow2 = new MapBottonPopupWindow(this);
        int pupheight = view.getHeight() * 2 / 3 + DensityUtil.dip2px(this, 50);
        popupWindow = new PopupWindow(mapBottonPopupWindow2, ViewGroup.LayoutParams.MATCH_PARENT, pupheight);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);

        int height = popupWindow.getHeight();
        int height2 = DensityUtil.dip2px(this, 50);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Content of the detail window. The constructor assigns the activity's panel fields (headers,
     * counts, list, refresh layout), so each new instance rebinds them. Pull-to-refresh reloads
     * page 1 and reaching the end loads the next page through requestHouseDetail.
     */
    public class MapBottonPopupWindow extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

        public MapBottonPopupWindow(Context context) {
            super(context);
            View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwinow_pano, null);
            addView(inflate);
            firstContent = (LinearLayout) inflate.findViewById(R.id.li_firstcontent);
            secondContent = (RelativeLayout) inflate.findViewById(R.id.rela_secondcontent);
            rl_right_xq_2 = (RelativeLayout) inflate.findViewById(R.id.rl_right_xq_2);
            msgCount = (TextView) inflate.findViewById(R.id.tv_top_item_title_msg_count);
            tv_top_item_title = (TextView) inflate.findViewById(R.id.tv_top_item_title);
            iv_back = (ImageView) inflate.findViewById(R.id.iv_back);
            tv_top_item_title_msg = (TextView) inflate.findViewById(R.id.tv_top_item_title_msg);
            tv_left = (TextView) inflate.findViewById(R.id.tv_left);
            tv_top_item_title_msg_right = (TextView) inflate.findViewById(R.id.tv_top_item_title_msg_right);
            tv_right = (TextView) inflate.findViewById(R.id.tv_right);

            listview_top_msg = (ListView) inflate.findViewById(R.id.listView);
            refreshLayout = (RefreshLayout) inflate.findViewById(R.id.refreshLayout);
            rl_right_xq = (RelativeLayout) inflate.findViewById(R.id.rl_right_xq);

            iv_back.setVisibility(View.VISIBLE);

            // The adapter takes the filter bar's house type at creation time.
            panoViewHouseDetailAdapter = new PanoViewHouseDetailAdapter(context, select_title_bar.getHouseType());
            refreshLayout.setAdapter(panoViewHouseDetailAdapter);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadListener(this);


            this.setFocusable(true);


            firstContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header does nothing while the loaded estate id is 0.
                    if (baiduPanoViewHouseDetailBean.getId() == 0) {
                        return;
                    }
                    startActivityFromTitleBar();
                }
            });

            iv_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide_detail();
                }
            });

            secondContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityFromTitleBar();

                }
            });

            rl_right_xq_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityFromTitleBar();

                }
            });

            rl_right_xq_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityFromTitleBar();

                }
            });

        }

        /**
         * Fills the header for the current estate from baiduPanoViewHouseDetailBean, then hands
         * the listing to the adapter. Rental, shop and office parameters use the second header
         * with either a count or a details button; second-hand and new homes use the first header
         * with name, address and count. The count reads "个户型" for new, office and shop, otherwise
         * "套房源".
         */
        private void setData(List<BaiduPanoViewHouseDetailBean.DataBean.PropertyList> list) {
            final String parameters = select_title_bar.get_http_parameters();
            LogUtils.i("MapFragment", "parameters:" + parameters);
            if (parameters.contains("RENT") || parameters.contains("SHOP") || parameters.contains("OFFICE")) {
                secondContent.setVisibility(View.VISIBLE);
                msgCount.setVisibility(View.GONE);
                firstContent.setVisibility(View.GONE);

                //租房，商铺，写字楼
                tv_left.setText(baiduPanoViewHouseDetailBean.getEstateName());
                rl_right_xq_2.setVisibility(baiduPanoViewHouseDetailBean.getId() == 0 ? View.GONE : View.VISIBLE);
                // Without the details button the count text gets a 15dp right margin.
                if (rl_right_xq_2.getVisibility() == View.GONE) {
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_right.getLayoutParams();
                    layoutParams.rightMargin = DensityUtil.dip2px(15);
                    tv_right.setLayoutParams(layoutParams);
                }

                if (baiduPanoViewHouseDetailBean.getId() == 0) {
                    tv_right.setVisibility(View.VISIBLE);
                    rl_right_xq_2.setVisibility(View.GONE);
                    if (parameters.contains("RENT")) {
                        tv_right.setText(baiduPanoViewHouseDetailBean.getPropertyCount() + "套房源");
                    } else if (parameters.contains("SHOP") || parameters.contains("OFFICE")) {
                        tv_right.setText(baiduPanoViewHouseDetailBean.getPropertyCount() + "个户型");
                    }
                } else {
                    tv_right.setVisibility(View.GONE);
                    rl_right_xq_2.setVisibility(View.VISIBLE);
                }
            } else if (parameters.contains("SECOND") || parameters.contains("NEW")) {
                //二手房、新房
                firstContent.setVisibility(View.VISIBLE);
                rl_right_xq.setVisibility(baiduPanoViewHouseDetailBean.getId() == 0 ? View.GONE : View.VISIBLE);
                tv_top_item_title_msg_right.setText("小区\n详情");

                msgCount.setVisibility(View.VISIBLE);
                secondContent.setVisibility(View.GONE);
                LogUtils.i("MapFragment", baiduPanoViewHouseDetailBean.getEstateAddress());
                tv_top_item_title.setText(baiduPanoViewHouseDetailBean.getEstateName());
                tv_top_item_title_msg.setText(baiduPanoViewHouseDetailBean.getEstateAddress());
            }

            if (parameters.contains("NEW") || parameters.contains("OFFICE") || parameters.contains("SHOP")) {
                //新房/商业界面，显示为户型
                msgCount.setText("共" + baiduPanoViewHouseDetailBean.getPropertyCount() + "个户型");
            } else {
                //二手房、租房界面，显示为套房源
                msgCount.setText("共" + baiduPanoViewHouseDetailBean.getPropertyCount() + "套房源");
            }
            panoViewHouseDetailAdapter.setmList(list);
        }

        /**
         * Load-more keeps page as it is, because the handler already advanced it after the last
         * non-empty page.
         */
        @Override
        public void onLoad() {
           requestHouseDetail(currntPlateId, GET_MORE);
        }

        @Override
        public void onRefresh() {
            page = 1;
            requestHouseDetail(currntPlateId, GET_REFRESH);
        }
    }


    /**
     * Closes the detail panel if it is open: shows the title bar, resizes the map to the root
     * height minus 75dp, dismisses the popup and restores the chip row's earlier visibility.
     */
    public void hide_detail() {
        LogUtils.i("MapFragment", "hide_detail");
        if (showOut) {
            showOut = false;
            titile.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams param = mMapView.getLayoutParams();
            param.height = view.getHeight() - DensityUtil.dip2px(this, 75);
            LogUtils.i("MapFragment", "隐藏弹出框(view高度):" +param.height);
            mMapView.setLayoutParams(param);

            dismissPopupWindow();
            my_rollSelect.setVisibility(!select_bar_show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Any map tap closes the panel and brings back the pano thumbnail when an estate tap had
     * hidden it.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        hide_detail();
        LogUtils.i("MapFragment", "onMapClick");
        if (isPanoViewShowWhenMarkerClick) {
            showPanoViewSmallMarker();
        }
    }

    public boolean isPanoViewShowWhenMarkerClick() {
        return isPanoViewShowWhenMarkerClick;
    }

    /**
     * Shows the pano thumbnail and its pointer, marks it shown and clears the flag that remembered
     * it.
     */
    public void showPanoViewSmallMarker() {
        isPanoViewShowWhenMarkerClick = false;
        iv_pano_button.setImageDrawable(getResources().getDrawable(R.drawable.new_pano_selected));
        liPano.setVisibility(View.VISIBLE);
        iv_pano_anro.setVisibility(View.VISIBLE);
        panoViewShow = true;
    }

    public void hidePanoViewSamllMaker() {
        iv_pano_button.setImageDrawable(getResources().getDrawable(R.drawable.new_pano));
        liPano.setVisibility(View.GONE);
        iv_pano_anro.setVisibility(View.GONE);
        panoViewShow = false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * Markers now on the map, in insertion order. initOverlay diffs it against the DAO by the
     * "markerId" extra; access is synchronised on the list itself because the diff runs on a pool
     * thread while clearMap runs on the main thread.
     */
    private List<Marker> overlayList = new ArrayList<Marker>();

    private HttpUtils httpUtils;
    private InternetUtils internetUtils;

    /**
     * Loads marker data for a level. targetLevel 0 means the current level, 1 the city (optionally
     * one district), 4 one district's plates handled as level 2, and 2 or 3 need no request: the
     * stored rows are redrawn through message 0. Only one request runs at a time, because the
     * loading dialog doubles as the in-flight marker and a running redraw also blocks.
     */
    public void SendHttp(final int targetLevel, final String area_id) {
        LogUtils.i("MapFragment", "mlevel:" + targetLevel);
        if (!isFinishing() && loadingDialog == null && !Overlay_Showing) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
            loadingDialog.show();
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadingDialog = null;
                }
            });
            String url = "";
            String parameters = select_title_bar.get_http_parameters();
            // Example: SendHttp(0, null) at level 3 takes the local branch, while SendHttp(4, id)
            // builds an areaId URL and is processed as level 2 below.
            int mlevel = targetLevel == 0 ? level : targetLevel;
            switch (mlevel) {
                case 1:
                    synchronized (overlayList) {
                        overlayList.clear();
                    }
                    LogUtils.i("MapFragment", "SendHttp:level:" + mlevel);
                    cityId = SharedPreferencesUtil.getString(this, "CityID");
                    url = IP.NEW_MAP_JieJ + parameters + "&cityId=" + cityId;
                    if (area_id != null)
                        url += ("&areaId=" + area_id);
                    break;
                case 2:
                case 3:
                    LogUtils.i("MapFragment", "SendHttp:level:" + mlevel);
                    //当前板块下没有数据时提示无数据
                    if (dao.find_plateCount(getArea(select_title_bar.area_history, 1)) == 0) {
                        handler.sendEmptyMessage(4);
                    }

                    // Redraws from stored rows; the URL stays empty, so the check below then posts
                    // message 2, which only closes the dialog.
                    handler.sendEmptyMessage(0);
                    break;
                case 4:
                    LogUtils.i("MapFragment", "SendHttp:level:" + mlevel);
                    // Without an explicit id, the district id is looked up from lastDistrict.
                    if (area_id != null)
                        url = IP.NEW_MAP_JieJ + parameters + "&areaId=" + area_id;
                    else {
                        String area_id2 = dao.find_areaId(lastDistrict);
                        url = IP.NEW_MAP_JieJ + parameters + "&areaId=" + area_id2;
                    }
                    break;
                default:
                    break;
            }
            // District requests return plate data, so their response is processed as level 2.
            if (targetLevel == 4)
                mlevel = 2;

            LogUtils.i("MapFragment", url);
            // Offline or no URL: message 2 closes the dialog without a toast.
            if (!internetUtils.getNetConnect() || url.equals("")) {
                handler.sendEmptyMessage(2);
                return;
            }

            final int requestLevel = mlevel;
            http(url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.e("MapFragment", error.getStackTrace().toString());
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    final String result = responseInfo.result;
                    try {
                        JSONTokener json_t = new JSONTokener(result);
                        JSONObject json = (JSONObject) json_t.nextValue();
                        // A result of 10000 means success; any other code or unparsable JSON posts
                        // message 1.
                        int result_d = json.getInt("result");
                        if (result_d == 10000) {//成功
                            Gson gson = new Gson();
                            if (requestLevel == 1) {
                                // City data replaces all stored rows before saving; an empty
                                // district list posts the "no data" toast but still redraws.
                                dao.delete_all();
                                try {//1区
                                    mapCityHouseinfoBean = gson.fromJson(result, MapCityHouseinfoBean.class);
                                    LogUtils.i("MapFragment", "getMapArea:" + mapCityHouseinfoBean.getData().getMapArea().size());
                                    LogUtils.i("MapFragment", "getMapHouse:" + mapCityHouseinfoBean.getData().getMapHouse().size());
                                    LogUtils.i("MapFragment", "getMapPlate:" + mapCityHouseinfoBean.getData().getMapPlate().size());

                                    dao.SaveCityInfo2DB(mapCityHouseinfoBean);
                                    if (mapCityHouseinfoBean.getData().getMapArea().size() == 0) {//如果区域查询无数据
                                        handler.sendEmptyMessage(4);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(1);
                                }
                            } else if (requestLevel == 2 || requestLevel == 3) {
                                // With no district filter only plate and estate rows are replaced
                                // and the districts are kept; with a district filter all rows are
                                // replaced.
                                if (getArea(select_title_bar.area_history, 0).equals("不限")) {//区域不限
                                    LogUtils.w("MapFragment", "删除楼盘数据");
                                    dao.delete_plate_house();
                                } else {//有指定区域
                                    LogUtils.w("MapFragment", "删除楼盘数据 全部");
                                    dao.delete_all();
                                }

                                MapOverlay_plate_house_Info info = gson.fromJson(result, MapOverlay_plate_house_Info.class);
                                if (info.data.MapPlate.size() == 0) {
                                    handler.sendEmptyMessage(4);
                                }
                                LogUtils.i("MapFragment", "level==2:    板块数据长度" + info.data.MapPlate.size());
                                dao.Save_plate_house(getArea(select_title_bar.area_history, 0), getArea(select_title_bar.area_history, 1), info);
                                if (dao.find_plateCount(getArea(select_title_bar.area_history, 1)) == 0) {
                                    handler.sendEmptyMessage(4);
                                }
                                // TITLEPLATESELETED zooms to the chosen plate or district, then
                                // message 0 redraws and closes the dialog; both are handled in
                                // this order on the main thread.
                                handler.sendEmptyMessage(TITLEPLATESELETED);
                            }
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }

    /**
     * Redraws markers for the current level from stored rows on a pool thread. Overlay_Showing
     * turns later calls into no-ops until the run ends, and message 2 then closes any dialog. Each
     * level follows the same steps: remove markers whose markerId is no longer in the data, add
     * markers for new rows as invisible, then show the newly added tail and recycle their
     * descriptors.
     */
    public synchronized void initOverlay(final String plateid) {
        LogUtils.w("MapFragment", "initOverlay");
        LogUtils.i("MapFragment", "Overlay_Showing:" + Overlay_Showing);

        if (!Overlay_Showing) {
            Overlay_Showing = true;
            LogUtils.i("MapFragment", "MAP_SHOW:" + MAP_SHOW);

            if (MAP_SHOW) {
                history_plateId = plateid;//记录存在楼盘的板块
                String temId = plateid;

                // The estate query uses the plate named by the area filter when one is chosen, the
                // plate named after lastDistrict for "附近", and otherwise the plateid argument.
                for (Map.Entry<String, String> entry : select_title_bar.area_history.entrySet()) {
                    if (entry.getValue() != null && !entry.getValue().equals("") && !entry.getValue().equals("不限")) {
                        temId = dao.find_plateId(entry.getValue());
                    }
                    if (entry.getValue().equals("附近")) {
                        temId = dao.find_plateId(lastDistrict);
                    }
                }

                final String plateid_t = temId;

                ThreadManager
                        .getPoolProxy()
                        .execute(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            synchronized (overlayList) {
                                            List<BitmapDescriptor> yuan_ds1 = new ArrayList<BitmapDescriptor>();
                                            List<BitmapDescriptor> yuan_ds2 = new ArrayList<BitmapDescriptor>();
                                            // District level: every stored district gets a marker
                                            // labelled with its name and listing count.
                                            if (level == 1) {
                                                List<Map_area_Info> area_Infos = dao.Get_area_Info();
                                                // Walks backwards so removing index i leaves the
                                                // unvisited indexes unchanged.
                                                for (int i = overlayList.size() - 1; i >= 0; i--) {
                                                    int a = 0;
                                                    for (; a < area_Infos.size(); a++) {
                                                        if (overlayList.get(i).getExtraInfo().get("markerId").equals(area_Infos.get(a).tab_id)) {
                                                            break;
                                                        }
                                                    }
                                                    // a equal to the size means no stored row has this
                                                    // markerId, so the marker is removed from the map
                                                    // and from the list.
                                                    if (a == area_Infos.size()) {
                                                        if (overlayList.get(i) != null) {
                                                            overlayList.get(i).remove();
                                                            overlayList.remove(i);
                                                        }
                                                    }
                                                }
                                                for (int i = 0; i < area_Infos.size(); i++) {
                                                    int a = 0;
                                                    for (; a < overlayList.size(); a++) {
                                                        if (overlayList.get(a).getExtraInfo().get("markerId").equals(area_Infos.get(i).tab_id)) {
                                                            break;
                                                        }
                                                    }
                                                    // Only rows without a marker get one; existing
                                                    // markers are left as they are, so a pan does not
                                                    // rebuild them.
                                                    if (a == overlayList.size()) {
                                                        View inflate = View.inflate(
                                                                HouseMapActivity.this,
                                                                R.layout.map_overlay,
                                                                null);
                                                        BitmapDescriptor bitmap = null;
                                                        if (inflate != null) {
                                                            TextView tv = (TextView) inflate
                                                                    .findViewById(R.id.yuan_tv);
                                                            TextView tv_num = (TextView) inflate
                                                                    .findViewById(R.id.yuan_tv_num);
                                                            tv.setText(" "
                                                                    + area_Infos.get(i).areaName);
                                                            tv_num.setText(" "
                                                                    + area_Infos.get(i).count + "套");
                                                            bitmap = BitmapDescriptorFactory
                                                                    .fromView(inflate);
                                                            yuan_ds1.add(bitmap);

                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("id", area_Infos.get(i).id + "");
                                                            bundle.putString("areaName",
                                                                    area_Infos.get(i).areaName);
                                                            bundle.putString("markerId",
                                                                    area_Infos.get(i).tab_id);
                                                            bundle.putDouble("childlng",
                                                                    area_Infos.get(i).lng);
                                                            bundle.putDouble("childlat",
                                                                    area_Infos.get(i).lat);

                                                            LatLng marker_latlng = new LatLng(
                                                                    area_Infos.get(i).lat,
                                                                    area_Infos.get(i).lng);
                                                            // New markers are added invisible and shown together
                                                            // below, once all of them exist.
                                                            MarkerOptions marker_option = new MarkerOptions()
                                                                    .position(marker_latlng)
                                                                    .icon(bitmap).zIndex(9)
                                                                    .title(area_Infos.get(i).id + "")
                                                                    .extraInfo(bundle).visible(false);

                                                            Marker m = (Marker) mBaiduMap.addOverlay(marker_option);
                                                            overlayList.add(m);
                                                        }
                                                    }
                                                }
                                                // The new markers are the last yuan_ds1.size()
                                                // entries; with 5 kept and 3 added the size is 8, so
                                                // indexes 5 to 7 become visible.
                                                try {
                                                    for (int i = overlayList.size() - yuan_ds1
                                                            .size(); i < overlayList
                                                            .size(); i++) {
                                                        overlayList.get(i).setVisible(true);
                                                    }
                                                    for (int i = 0; i < yuan_ds1.size(); i++) {
                                                        yuan_ds1.get(i).recycle();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            } else if (level == 2) {
                                                // Plate level reads only the plates inside the
                                                // visible bounds returned by getXY.
                                                List<Map_Plate_Info> plate_Infos = dao.Get_plate_InfoByXY(getXY());
                                                LogUtils.i("MapFragment", "数据库中的楼盘：" + plate_Infos.size());

                                                for (int i = overlayList.size() - 1; i >= 0; i--) {
                                                    int a = 0;
                                                    for (; a < plate_Infos.size(); a++) {
                                                        if (overlayList.get(i).getExtraInfo().get("markerId").equals(plate_Infos.get(a).tab_id)) {
                                                            break;
                                                        }
                                                    }
                                                    if (a == plate_Infos.size()) {
                                                        if (overlayList.get(i) != null) {
                                                            overlayList.get(i).remove();
                                                            overlayList.remove(i);
                                                        }
                                                    }
                                                }
                                                int maxCount = 0;
                                                float maxLat = 0, maxlng = 0;
                                                for (int i = 0; i < plate_Infos.size(); i++) {
                                                    int a = 0;
                                                    for (; a < overlayList.size(); a++) {
                                                        if (overlayList.get(a).getExtraInfo().get("markerId").equals(plate_Infos.get(i).tab_id)) {
                                                            break;
                                                        }
                                                    }
                                                    if (a == overlayList.size()) {
                                                        View inflate = View.inflate(
                                                                HouseMapActivity.this,
                                                                R.layout.map_overlay, null);
                                                        BitmapDescriptor bitmap = null;
                                                        if (inflate != null) {
                                                            TextView tv = (TextView) inflate
                                                                    .findViewById(R.id.yuan_tv);
                                                            TextView tv_num = (TextView) inflate
                                                                    .findViewById(R.id.yuan_tv_num);
                                                            String name = plate_Infos.get(i).plateName;
                                                            // Plate names longer than 4 characters move the
                                                            // label down with a 9dp top margin.
                                                            if (name.length() > 4) {
                                                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                                param.topMargin = DensityUtil
                                                                        .dip2px(9);
                                                                tv.setLayoutParams(param);
                                                            }
                                                            tv.setText(" " + name);
                                                            tv_num.setText(" "
                                                                    + plate_Infos.get(i).count
                                                                    + "套");
                                                            bitmap = BitmapDescriptorFactory
                                                                    .fromView(inflate);
                                                            yuan_ds2.add(bitmap);


                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("id", plate_Infos.get(i).id + "");
                                                            bundle.putString("plateName", plate_Infos.get(i).plateName);
                                                            bundle.putString("markerId", plate_Infos.get(i).tab_id);
                                                            bundle.putDouble("childlng", plate_Infos.get(i).lng);
                                                            bundle.putDouble("childlat", plate_Infos.get(i).lat);

                                                            LatLng marker_latlng = new LatLng(plate_Infos.get(i).lat, plate_Infos.get(i).lng);
                                                            MarkerOptions marker_option = new MarkerOptions().position(marker_latlng).icon(bitmap).zIndex(9).extraInfo(bundle).visible(false)
                                                                    .title(plate_Infos.get(i).id + "");

                                                            Marker m = (Marker) mBaiduMap.addOverlay(marker_option);
                                                            overlayList.add(m);

                                                            //记录所选区域中房源最多的板块
                                                            if (area2plate) {
                                                                // When a district was just chosen, tracks the plate
                                                                // of that district with the highest listing count
                                                                // and its position.
                                                                if (areaID.equals(String.valueOf(plate_Infos.get(i).areaId))) {
                                                                    if (maxCount < plate_Infos.get(i).count) {
                                                                        maxCount = plate_Infos.get(i).count;
                                                                        maxLat = plate_Infos.get(i).lat;
                                                                        maxlng = plate_Infos.get(i).lng;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                for (int i = overlayList.size() - yuan_ds2.size(); i < overlayList.size(); i++) {
                                                    overlayList.get(i).setVisible(true);
                                                }

                                                for (int i = 0; i < yuan_ds2.size(); i++) {
                                                    yuan_ds2.get(i).recycle();
                                                }
                                            } else if (level == 3) {
                                                // Estate level reuses yuan_ds1 for its new
                                                // descriptors and limits estates to plateid_t and
                                                // the visible bounds.
                                                yuan_ds1.clear();
                                                List<LatLng> xyList = getXY();

                                                List<Map_House_Info> houseInfo = dao.Get_house_Info(plateid_t, xyList);
                                                LogUtils.i("MapFragment", "intiAreaOverlay长度 overlayList:" + overlayList.size());
                                                LogUtils.i("MapFragment", "iinfo3长度 :" + houseInfo.size());
                                                for (int i = overlayList.size() - 1; i >= 0; i--) {
                                                    int a = 0;
                                                    for (; a < houseInfo.size(); a++) {
                                                        if (overlayList.get(i).getExtraInfo().get("markerId").equals(houseInfo.get(a).tab_id)) {
                                                            break;
                                                        }
                                                    }
                                                    if (a == houseInfo.size()) {
                                                        if (overlayList.get(i) != null) {
                                                            synchronized (HouseMapActivity.class) {
                                                                overlayList.get(i).remove();
                                                                overlayList.remove(i);
                                                            }
                                                        }
                                                    }
                                                }

                                                for (int i = 0; i < houseInfo.size(); i++) {
                                                    int a = 0;
                                                    for (; a < overlayList.size(); a++) {
                                                        if (overlayList.get(a).getExtraInfo().get("markerId").equals(houseInfo.get(i).tab_id)) {
                                                            break;
                                                        }
                                                    }
                                                    if (a == overlayList.size()) {
                                                        View inflate = View.inflate(HouseMapActivity.this, R.layout.map_overlay2, null);

                                                        BitmapDescriptor bitmap = null;
                                                        if (inflate != null) {
                                                            TextView tv = (TextView) inflate
                                                                    .findViewById(R.id.yuan_tv2);
                                                            TextView tv_num = (TextView) inflate
                                                                    .findViewById(R.id.num_tv2);
                                                            tv.setText(houseInfo.get(i).estateName);
                                                            tv_num.setText(houseInfo.get(i).count + "套");

                                                            bitmap = BitmapDescriptorFactory.fromView(inflate);
                                                        }

                                                        // A row whose view did not inflate gets no marker
                                                        // and no descriptor.
                                                        if (bitmap != null) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("id", houseInfo.get(i).id + "");
                                                            bundle.putString("plateId", houseInfo.get(i).plateId + "");
                                                            bundle.putString("estateName", houseInfo.get(i).estateName);
                                                            bundle.putString("markerId", houseInfo.get(i).tab_id);
                                                            bundle.putString("count", houseInfo.get(i).count + "");
                                                            LatLng marker_latlng = new LatLng(houseInfo.get(i).lat, houseInfo.get(i).lng);
                                                            MarkerOptions marker_option = new MarkerOptions().position(marker_latlng)
                                                                    .icon(bitmap).zIndex(9).extraInfo(bundle)
                                                                    .visible(false).title(houseInfo.get(i).id + "");
                                                            Marker m = (Marker) mBaiduMap.addOverlay(marker_option);
                                                            overlayList.add(m);

                                                            yuan_ds1.add(bitmap);
                                                        }

                                                    }
                                                }
                                                for (int i = overlayList.size() - yuan_ds1.size(); i < overlayList.size(); i++) {
                                                    overlayList.get(i).setVisible(true);
                                                }

                                                for (int i = 0; i < yuan_ds1.size(); i++) {
                                                    yuan_ds1.get(i).recycle();
                                                }

                                            }

                                            }
                                            // Message 2 closes the loading dialog and clears
                                            // Resting.
                                            handler.sendEmptyMessage(2);

                                            // Cleared last, so a new redraw can start only after
                                            // this one has posted its message.
                                            Overlay_Showing = false;
                                        }
                                    }
                                });
            }
        }
    }

    /**
     * Handles every finished map move. With the pano thumbnail open it looks up a pano at the new
     * centre, except right after a pano result moved the map. After a previous/next step it only
     * redraws at level 3. Otherwise, with no request running, it records the zoom and then redraws
     * after a plate tap, reverse-geocodes the centre when no district is filtered, or derives the
     * level from zoom and redraws.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LogUtils.i("MapFragment", "onMapStatusChangeFinish:" + mBaiduMap.getMapStatus().zoom);

        if (panoViewShow) {
            if (isHasPanoSmallImg) {
                isHasPanoSmallImg = false;
            } else {
                getPanoImg();
            }
        }

        if (!left_right_button) {
            if (loadingDialog == null) {
                mapStatus = mBaiduMap.getMapStatus();
                lastZoom = mapStatus.zoom;
                if (plate2house) {
                    plate2house = false;
                    initOverlay(null);
                } else {
                    // With "不限" the district under the centre decides what to load, so the
                    // decision moves to onGetReverseGeoCodeResult.
                    if (getArea(select_title_bar.area_history, 0).equals("不限") && MAP_SHOW) {
                        LatLng latLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                    } else if (!getArea(select_title_bar.area_history, 0).equals("不限") && MAP_SHOW) {
                        // A district filter fixes the data, so only the zoom-derived level changes
                        // before the redraw.
                        level = changeZoom();
                        initOverlay(null);
                    }
                }
            }

        } else {
            left_right_button = false;
            if (level == 3) {
                initOverlay(null);
            }
        }
    }

    /**
     * Opens the street-view screen with the pano position from panoBean, the visible centre, the
     * longitude width of the visible map as "distance", and the current filters; its result
     * recentres the map in onActivityResult. panoBean stays null until a MSG_PANO_SUCCESS has
     * arrived.
     */
    private void enterPano() {
        final Intent intent = new Intent(HouseMapActivity.this, BaiduPanoActivity.class);

        List<LatLng> xyList = getXY();
        // getXY returns top-left then bottom-right, so this difference is the visible longitude
        // span.
        double distance = (xyList.get(1).longitude - xyList.get(0).longitude);
        LogUtils.v("MapFragment", "跳转到全景:lat：" + panoBean.getContent().getX() + " lg:" + panoBean.getContent().getY() + " distance:" + Math.abs(distance));
        LogUtils.v("MapFragment", "跳转到全景(中心点):lat：" + getCenter().latitude + " lg:" + getCenter().longitude + " distance:" + Math.abs(distance));
        String parameters = select_title_bar.get_http_parameters();

        LogUtils.i("MapFragment", "进入全景传递过去的参数:" + parameters);
        intent.putExtra("parameters", parameters);
        intent.putExtra("x", panoBean.getContent().getX());
        intent.putExtra("y", panoBean.getContent().getY());
        intent.putExtra("lat", getCenter().latitude);
        intent.putExtra("lg", getCenter().longitude);
        intent.putExtra("distance", distance);
        intent.putExtra("houseType", select_title_bar.getHouseType());
        startActivityForResult(intent, 77);
    }

    /**
     * Chooses what to reload from the centre's district and the zoom-derived level while no
     * district is filtered. Same level and district: redraw with the remembered district or plate
     * id. Otherwise the level becomes the zoom-derived one and markers are redrawn, either
     * directly with initOverlay or through SendHttp(0), which at levels 2 and 3 redraws stored
     * rows behind the loading dialog.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.showShort("抱歉，未能找到结果");
            return;
        }
        ReverseGeoCodeResult.AddressComponent address = result.getAddressDetail();
        // On two listed debug push ids the district is shown as a toast through message 7.
        String id = AppUtils.getJpushID(this);
        //指定设备上提示当前区名
        if (id.equals("JPUSH_DEBUG_ID_1") || id.equals("JPUSH_DEBUG_ID_2")) {
            Message msg = new Message();
            msg.obj = address.district;
            msg.what = 7;
            handler.sendMessage(msg);
        }
        // A level change invalidates the previous/next position; after a marker tap at level 1 or
        // 2 the cycle restarts at 0.
        if (level != changeZoom()) {
            b_position = -1;
        } else {
            if (onMarkerclick && level != 3) {
                onMarkerclick = false;
                b_position = 0;
            }
        }

        LogUtils.e("MapFragment", "onGetReverseGeoCodeResult:level:" + level + "  changeZonm:" + changeZoom());
        String district = address.district;
        // Only the comparison below uses the mapped name; lastDistrict still receives
        // address.district.
        district = district.equals("萝岗区") ? "黄埔区" : district;//解决萝岗区是Marker上板块却识别不了的现象

        // Example: level 2, zoom 15 and the same district redraw plates with areaID.
        if (level == changeZoom() && district.equals(lastDistrict)) {
            if (level == 2 && changeZoom() == 2) {
                if (areaID == null) {
                    initOverlay(null);
                } else {
                    initOverlay(areaID);
                }
            } else if (level == 3 && changeZoom() == 3) {
                if (history_plateId == null) {
                    initOverlay(null);
                } else {
                    initOverlay(history_plateId);
                }
            }
        } else {
            // Example: at level 1, zooming to 15 makes changeZoom 2, so markers are cleared, the
            // level becomes 2 and SendHttp(0) redraws plates. Zooming that stays at 14 or below
            // changes nothing.
            if (level == 1) {
                if (changeZoom() != 1) {
                    clearMap();
                    level = changeZoom();
                    lastDistrict = address.district;
                    SendHttp(0, null);
                }
            } else if (level == 2) {
                // Zooming out to district level redraws the stored districts without a request.
                if (changeZoom() == 1) {
                    clearMap();
                    level = changeZoom();
                    lastDistrict = address.district;
                    initOverlay(null);
                } else if ((changeZoom() == 2) & !address.district.equals(lastDistrict)) {
                    // Staying at plate level in another district goes through SendHttp(0) without
                    // clearing, so initOverlay's diff keeps the markers still present in the data.
                    level = changeZoom();
                    lastDistrict = address.district;
                    SendHttp(0, null);
                } else if (changeZoom() == 3) {
                    clearMap();
                    if (address.district.equals(lastDistrict)) {
                        level = changeZoom();
                        lastDistrict = address.district;
                        initOverlay(null);
                    } else {
                        level = changeZoom();
                        lastDistrict = address.district;
                        SendHttp(0, null);
                    }
                }
            } else if (level == 3) {
                // From estate level, zooming out to plates clears and redraws; staying at estates
                // but in another district goes through SendHttp(0).
                if (changeZoom() == 2) {
                    clearMap();
                    if (address.district.equals(lastDistrict)) {
                        level = changeZoom();
                        lastDistrict = address.district;
                        initOverlay(null);
                    } else {
                        level = changeZoom();
                        lastDistrict = address.district;

                        SendHttp(0, null);
                    }
                } else if (changeZoom() == 3 && !address.district.equals(lastDistrict)) {
                    level = changeZoom();
                    lastDistrict = address.district;
                    SendHttp(0, null);
                }
            }
        }
    }

    /**
     * Removes every overlay and forgets the markers together under the lock the diff in
     * initOverlay holds, so the two never interleave.
     */
    private void clearMap() {
        LogUtils.i("MapFragment", "清除地图");
        synchronized (overlayList) {
            mBaiduMap.clear();//清除地图
            overlayList.clear();
        }
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Main-thread sink for asynchronous results. 0 redraws and closes the loading dialog; 1 and 3
     * close it with an error toast shown only if a dialog was open; 2 closes it silently; 0 to 3
     * also clear Resting. 4 and 5 are toasts. The remaining codes update the detail panel, zoom
     * after plate data is saved, or handle pano lookups.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initOverlay(null);
                    if (loadingDialog != null) {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (Resting)
                        Resting = false;
                    break;
                case 1:
                    if (loadingDialog != null) {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        loadingDialog = null;
                        ToastUtils.showShort("读取数据异常，请稍后再试...");
                    }
                    if (Resting)
                        Resting = false;
                    break;
                case 2:
                    if (loadingDialog != null) {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (Resting)
                        Resting = false;
                    break;
                case 3:
                    if (loadingDialog != null) {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        loadingDialog = null;
                        ToastUtils.showShort("网络异常，请稍后再试...");
                    }
                    if (Resting)
                        Resting = false;
                    break;
                case 4:
                    ToastUtils.showShort("没找到相关数据");
                    break;
                case 5:
                    ToastUtils.showShort("定位不成功，请稍后再试...");
                    break;
                case someone:
                    ToastUtils.showShort("" + msg.obj);
                    break;
                // A refresh replaces the panel list with the first page. page advances only when
                // the page had rows, so page 1 with 10 rows makes the next load ask for page 2;
                // timeStamp is kept for that load-more.
                case GET_REFRESH:
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    if (mapBottonPopupWindow2 != null) {
                        BaiduPanoViewHouseDetailBean obj = (BaiduPanoViewHouseDetailBean) msg.obj;
                        baiduPanoViewHouseDetailBean = obj.getData();
                        if (baiduPanoViewHouseDetailBean.getPropertyList().size() > 0) {
                            page++;
                        } else {
                            ToastUtils.showShort("没有楼盘数据");
                        }
                        LogUtils.i("MapFragment", "GET_REFRESH:" + baiduPanoViewHouseDetailBean.getPropertyList().size());
                        timeStamp = baiduPanoViewHouseDetailBean.getTimeStamp();
                        refreshLayout.setResultSize(baiduPanoViewHouseDetailBean.getPropertyList().size(), baiduPanoViewHouseDetailBean.getPropertyCount());
                        mapBottonPopupWindow2.setData(baiduPanoViewHouseDetailBean.getPropertyList());
                    }
                    break;
                case GET_MORE:
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    if (mapBottonPopupWindow2 != null) {
                        BaiduPanoViewHouseDetailBean obj = (BaiduPanoViewHouseDetailBean) msg.obj;
                        baiduPanoViewHouseDetailBean = obj.getData();
                        if (baiduPanoViewHouseDetailBean.getPropertyList().size() > 0) {
                            page++;
                        }
                        // Load-more appends the new rows to the adapter's current list; 10 shown
                        // plus 10 loaded gives 20, and page moves to 3.
                        List<BaiduPanoViewHouseDetailBean.DataBean.PropertyList> propertyList = new ArrayList<BaiduPanoViewHouseDetailBean.DataBean.PropertyList>();
                        // 老数据+新数据
                        propertyList.addAll(panoViewHouseDetailAdapter.getmList());
                        propertyList.addAll(baiduPanoViewHouseDetailBean.getPropertyList());

                        timeStamp = baiduPanoViewHouseDetailBean.getTimeStamp();
                        refreshLayout.setResultSize(propertyList.size(), baiduPanoViewHouseDetailBean.getPropertyCount());
                        mapBottonPopupWindow2.setData(propertyList);
                    }
                    break;
                case NETWORK_ERROR:
                    if (loadingDialog != null) {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        loadingDialog = null;

                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    break;
                case DATA_ERROR:
                    if (loadingDialog != null) {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    ToastUtils.showShort("连接服务器异常，请稍后重试");
                    break;
                case JSON_ERROR:
                    if (loadingDialog != null) {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    LogUtils.e("MapFragment", "JSON_ERROR");
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    ToastUtils.showShort("数据格式解析出错");
                    break;
                // Runs after plate data is saved: zoom 15 on the chosen plate, else the chosen
                // district, else the current centre, skipping coordinates with a 0 latitude or
                // longitude, then clear markers so the move redraws. After a plate chip removal it
                // zooms to the nearest plate instead.
                case TITLEPLATESELETED://板块数据保存后，缩放至所选板块或区域
                    if (!deletPlate) {
                        LogUtils.i("MapFragment", "TITLEPLATESELETED");
                        level = 2;
                        String area = getArea(select_title_bar.area_history, 1);
                        if (!area.equals("不限")) {
                            LatLng latLng = dao.find_LatLng_plate(area);
                            LogUtils.i("MapFragment", "板块经纬度：" + latLng.toString());
                            if (latLng.latitude != 0 && latLng.longitude != 0) {
                                setMapStatus(0, latLng, 15);
                            }
                        } else if (!getArea(select_title_bar.area_history, 0).equals("不限")) {//只有区域筛选时，就缩放至此区域位置
                            LatLng latLng = dao.find_LatLng_area(getArea(select_title_bar.area_history, 0));
                            if (latLng.latitude != 0 && latLng.longitude != 0) {
                                LogUtils.i("MapFragment", "区域经纬度：" + latLng.toString());
                                setMapStatus(0, latLng, 15);
                            }
                        } else {
                            setMapStatus(0, mBaiduMap.getMapStatus().target, 15);
                        }
                        clearMap();
                        lastDistrict = getArea(select_title_bar.area_history, 0);
                    } else {//删除板块后，缩放至当前位置附近的板块
                        deletPlate = false;
                        setMapStatus(0, dao.find_nearby_latlng("plate", mBaiduMap.getMapStatus().target), 15);
                    }
                    break;
                // Shows the thumbnail, reduces the pano's x and y by integer division by 100
                // (1234567 becomes 12345), converts them from Mercator to latitude and longitude,
                // recentres there at the current zoom and loads the thumbnail for the pano id.
                case MSG_PANO_SUCCESS:
                    if (loadingDialog != null && !isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    showPanoViewSmallMarker();
                    panoBean = (PanoBean) msg.obj;
                    String sid = panoBean.getContent().getId();
                    int locationX = panoBean.getContent().getX();
                    int locationY = panoBean.getContent().getY();
                    locationX /= 100;
                    locationY /= 100;
                    LogUtils.i("MapFragment", "得到的x:" + locationX + " y:" + locationY);

                    Point point = null;
                    point = CoordinateConverter.MCConverter2LL(locationX, locationY);
                    LatLng p2 = new LatLng(point.y, point.x);

                    LogUtils.i("MapFragment", "墨卡托转码：" + p2.toString());
                    float defaultZoom = mBaiduMap.getMapStatus().zoom;
                    setMapStatus(0, p2, defaultZoom);

                    // isHasPanoSmallImg makes the recentring move skip a repeat lookup.
                    if (!(p2.toString() == null || p2.toString().equals(""))) {
                        isHasPanoSmallImg = true;
                        loadBaiduPanoViewImg(sid);
                        // 加载失败的时候显示图片
                        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
                        // 加载过程中显示图片为正在加载
                        bitmapUtils.configDefaultLoadingImage(R.drawable.pictures_no);
                    }
                    break;
                case MSG_PANO_NETWORK_ERROR:
                    if (loadingDialog != null) {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    hidePanoViewSamllMaker();
                    ToastUtils.showShort("网络异常");
                    break;
                case MSG_PANO_JSON_ERROR:
                    if (loadingDialog != null) {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        loadingDialog = null;
                        ToastUtils.showShort("读取数据异常，请稍后再试...");
                    }
                    hidePanoViewSamllMaker();
                    ToastUtils.showShort("全景数据解析失败");
                    break;
                // No pano here hides the thumbnail but leaves panoViewShow set, so the next
                // finished move looks again.
                case MSG_PANO_WITHOUT_PANO:
                    if (loadingDialog != null) {
                        if (!isFinishing())
                            loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    liPano.setVisibility(View.GONE);
                    iv_pano_anro.setVisibility(View.GONE);
                    ToastUtils.showShort("此处没有全景");
                    break;
                default:
                    break;
            }
        }
    };

    int linearPanoClickCount;


    public Boolean getShowOut() {
        return showOut;
    }

    /**
     * Time stamp returned with the last detail page; only load-more requests send it back.
     */
    private Long timeStamp;

    /**
     * Fetches one page of an estate's listing for the detail panel. The URL carries the filter
     * parameters, or an MD5 token from MD5Utils when there are none, plus city, estate, page, page
     * size and isOldEstate=1. code is GET_REFRESH or GET_MORE and comes back as the handler
     * message with the parsed bean, which decides replace or append; callers set page to 1 before
     * a refresh.
     */
    private void requestHouseDetail(int estatedetailId, int code) {
        String parameters = select_title_bar.get_http_parameters();
        String cityId = SharedPreferencesUtil.getString(this, "CityID");


        String url = IP.panoHouseDetail;
        if (!parameters.isEmpty()) {
            url += parameters;
        } else {
            url += MD5Utils.md5("ihkapp_web");
        }


        url = url + "&cityId=" + cityId + "&estateId=" + estatedetailId + "&page=" + page + "&pageSize=" + pageSize + "&isOldEstate=1";
        //上拉加载多一个参数timeStamp， 读取大于等于这个时间戳的所有数量
        if (code == GET_MORE) {
            url = url + "&timeStamp=" + timeStamp;
            refreshLayout.setLoading(true);
        } else {
            refreshLayout.setRefreshing(true);
        }
        url = WebViewActivity.urlparam(HouseMapActivity.this, url);
        LogUtils.i("MapFragment", url);
        // Offline: NETWORK_ERROR stops the spinners without a toast.
        if (!internetUtils.getNetConnect() || url.equals("")) {
            handler.obtainMessage(NETWORK_ERROR).sendToTarget();
            return;
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("MapFragment", msg);
                handler.obtainMessage(DATA_ERROR).sendToTarget();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // Success is detected by "10000" appearing anywhere in the body; any other body
                // posts DATA_ERROR.
                if (result.contains("10000")) {
                    try {
                        BaiduPanoViewHouseDetailBean detailsEntity = gson.fromJson(result, BaiduPanoViewHouseDetailBean.class);
                        handler.obtainMessage(code, detailsEntity).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.obtainMessage(JSON_ERROR).sendToTarget();
                    }
                } else {
                    handler.obtainMessage(DATA_ERROR).sendToTarget();
                }
            }
        });
    }

    /**
     * Estate detail from the last detail response; the panel headers and detail buttons read it,
     * and it is null until the first page arrives.
     */
    BaiduPanoViewHouseDetailBean.DataBean baiduPanoViewHouseDetailBean;

    /**
     * Opens the detail screen chosen by the type of the first listing: rental and second-hand use
     * the estate id, new homes the house info id, and other types do nothing. With no listing it
     * only shows a toast.
     */
    private void startActivityFromTitleBar() {
        if (baiduPanoViewHouseDetailBean.getPropertyList() == null || baiduPanoViewHouseDetailBean.getPropertyList().size() <= 0) {
            ToastUtils.showShort("数据异常");
            return;
        }

        final String type = baiduPanoViewHouseDetailBean.getPropertyList().get(0).getPropertyType();
        if (type.equals(AppUtils.TYPE_RENT) || type.equals(AppUtils.TYPE_SECOND)) {
            if (type.equals(AppUtils.TYPE_RENT)) {
                //租房
                JumpUtils.jumpToSecondRentHouseDetail(this, baiduPanoViewHouseDetailBean.getId() + "", "");
            } else {
                JumpUtils.jumpToSecondEstateDetail(this, baiduPanoViewHouseDetailBean.getIsOldEstate(), String.valueOf(baiduPanoViewHouseDetailBean.getId()));
            }
        } else if (type.equals(AppUtils.TYPE_NEW)) {
            JumpUtils.jumpToNewHouseDetail(this, String.valueOf(baiduPanoViewHouseDetailBean.getHouseInfoId()));
        }
    }

    private ListView listview_top_msg;
    @ViewInject(R.id.map_webview_list)
    private MyWebView list_web;
    private WebAppInterface webAppInterface;
    private RelativeLayout rl_right_xq;
    @ViewInject(R.id.contain)
    private RelativeLayout contain;
    @ViewInject(R.id.contain1)
    private RelativeLayout contain1;
    @ViewInject(R.id.contain2)
    private RelativeLayout contain2;
    private RotateAnimationUtil rotateAnimationUtil;

    /**
     * Loads the H5 list for the current filters; H5_Finish stays false, and Flag() reports busy,
     * until the web view reports the page finished.
     */
    public void SendHttp_H5() {
        String url = init_list_web(select_title_bar.get_http_parameters());
        LogUtils.i(url);
        H5_Finish = false;
        list_web.SetUrl(url);
    }

    /**
     * Any result carrying data recentres on its clat and clg extras at the current zoom, whatever
     * the request code; missing extras default to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取地图经纬度定位
        if (data != null) {
            //设置地图地区中心点
            setMapStatus(0, new LatLng(data.getDoubleExtra("clat", 0), data.getDoubleExtra("clg", 0)), mBaiduMap.getMapStatus().zoom);
        }
    }

    @ViewInject(R.id.img_circle)
    ImageView img_circle;
    /**
     * 场景图片
     */
    @ViewInject(R.id.img_qano_marker_img)
    ImageView ivPanoImg;

    /**
     * Loads the pano thumbnail for sid into ivPanoImg through BitmapUtils; success and failure
     * both stop the loading circle.
     */
    private void loadBaiduPanoViewImg(String sid) {
        String baseUrl = "http://pcsv1.map.bdimg.com/scape/?qt=pdata&pos=0_0&z=0&sid=";
        String url = baseUrl + sid;
        LogUtils.i("MapFragment", "加载全景略缩图:" + url);
        // 设置加载图片
        bitmapUtils.display(ivPanoImg, url, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View view, String s, Bitmap bitmap,
                                        BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                ivPanoImg.setImageBitmap(bitmap);
                endPanoImgLoding();
            }

            @Override
            public void onLoadFailed(View view, String s, Drawable drawable) {
                ToastUtils.showShort("加载全景略缩图失败");
                LogUtils.e("MapFragment", s);
                endPanoImgLoding();
            }
        });
    }

    /**
     * Shows the loading circle and restarts its animation, clearing any animation already running
     * on it.
     */
    private void startPanoImgLoading() {
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        img_circle.clearAnimation();
        img_circle.setVisibility(View.VISIBLE);
        img_circle.startAnimation(loadAnimation);
    }

    private void endPanoImgLoding() {
        img_circle.clearAnimation();
        img_circle.setVisibility(View.GONE);
    }

    /**
     * Asks the street-view service whether a pano exists at latLng. The point is converted to
     * Mercator, each coordinate is written as a plain decimal cut to 17 characters, and the reply
     * posts MSG_PANO_SUCCESS with the parsed bean, MSG_PANO_WITHOUT_PANO when the body lacks
     * "content", or an error code.
     */
    private void isHasFullView(LatLng latLng) {
        Point point = CoordinateConverter.LLConverter2MC(latLng.longitude, latLng.latitude);
        // BigDecimal of a double prints its exact binary value, which can run to many digits;
        // 12958160.123456789 would be cut to "12958160.12345678".
        String xPoint = new BigDecimal(point.x).toPlainString();
        if (xPoint.length() > 17) {
            xPoint = xPoint.substring(0, 17);
        }
        String yPoint = new BigDecimal(point.y).toPlainString();
        if (yPoint.length() > 17) {
            yPoint = yPoint.substring(0, 17);
        }

        String url = "http://sv.map.baidu.com/?qt=qsdata&x=" + xPoint + "&y=" + yPoint + "&action=0";
        LogUtils.w("MapFragment", url);

        if (internetUtils.getNetConnect()) {
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtils.i("MapFragment", "全景得到的数据：" + result);
                    if (result.contains("content")) {
                        try {
                            PanoBean pb = gson.fromJson(result, PanoBean.class);
                            LogUtils.i("MapFragment", pb.getContent().getId());
                            handler.obtainMessage(MSG_PANO_SUCCESS, pb).sendToTarget();
                        } catch (Exception e) {
                            handler.obtainMessage(MSG_PANO_JSON_ERROR).sendToTarget();
                            e.printStackTrace();
                        }
                    } else {
                        handler.obtainMessage(MSG_PANO_WITHOUT_PANO).sendToTarget();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    handler.obtainMessage(MSG_PANO_NETWORK_ERROR).sendToTarget();
                }
            });
        } else {
            handler.obtainMessage(MSG_PANO_NETWORK_ERROR).sendToTarget();
        }

    }

    public void getPanoImg() {
        LogUtils.i("MapFragment", "View屏幕中心的坐标：" + getCenter());
        isHasFullView(getCenter());
    }

    /**
     * Converts the pixel centre of the anchor view to latitude and longitude; left 100, top 200
     * and a 40x60 size give the pixel (120, 230).
     */
    public LatLng getCenter() {
        //获取地图中心区域位置
        int left = view_ancro.getLeft();
        int top = view_ancro.getTop();
        //计算中心点的坐标
        int centerLeft = left + view_ancro.getWidth() / 2;
        int centerTop = top + view_ancro.getHeight() / 2;
        //定义points 为新的中心点
        android.graphics.Point centerpoint = new android.graphics.Point(centerLeft, centerTop);
        //将屏幕像素坐标点转换为地理经纬度
        return mBaiduMap.getProjection().fromScreenLocation(centerpoint);
    }

    /**
     * Returns [top-left, bottom-right] of the visible map in latitude and longitude. The left
     * point takes the map view's x and the root's y; the right point takes the map view's right
     * and bottom edges. With mMapView null both x values and the bottom stay 0.
     */
    public List<LatLng> getXY() {
        //得到可视区域的边界坐标
        android.graphics.Point leftPoint = new android.graphics.Point();
        android.graphics.Point rightPoint = new android.graphics.Point();

        if (mMapView != null) {
            leftPoint.x = (int) mMapView.getX();
            rightPoint.x = (int) mMapView.getX() + mMapView.getWidth();
            rightPoint.y = (int) mMapView.getY() + mMapView.getHeight();
        }
        leftPoint.y = (int) view.getY();

        Projection projection = mBaiduMap.getProjection();
        //将地图像素点转换为真实经纬度
        LatLng llLeftPoint = projection.fromScreenLocation(leftPoint);
        LatLng llRightPoint = projection.fromScreenLocation(rightPoint);

        List<LatLng> latLngList = new ArrayList<LatLng>();
        latLngList.add(llLeftPoint);
        latLngList.add(llRightPoint);
        return latLngList;
    }

    /**
     * Detail panel paging: pageSize rows per request, and page is the next page to fetch, reset to
     * 1 for a refresh and advanced by the handler.
     */
    private int pageSize = 10;
    private int page = 1;


    /**
     * Reads the map API key from the app's manifest meta-data; returns an empty string when the
     * package lookup fails.
     */
    public static String getMetaData(Context context) {
        String appkey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            appkey = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;
    }
}
