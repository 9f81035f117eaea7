/*
 * Shows a map centred on one property with nearby facilities grouped by category, a scrollable
 * list of those facilities, walking-route results and buttons to chat with or call a broker.
 * Intent extras read in getIntentData set the centre point, title, house type and starting
 * category. initView then picks a category tab, whose helper sets currentTypeV4 and selectRb
 * before startSearchV4 asks the MapPoiPresenter to search around the centre. The presenter answers
 * through the MapPoiContract.View callbacks such as drawPoi, emptyListData and setAddress, which
 * fill the NewHousePoiOverlay and the list adapter. A RoutePlanSearch listener draws walking
 * routes, the LocationClient keeps the user's own position for navigation, and a shop mode loads a
 * random agent for a department over HTTP.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.chat.utils.MapUtil;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.BaiduPoiResult;
import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.RandomAgentBean;
import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListResult;
import com.brarinor.znzf.category.newHouseDetail.adapter.MapNearAdapter;
import com.brarinor.znzf.category.newHouseDetail.mappoi.NewHousePoiOverlay;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.view.map.MapTypeHorizontalScrollView;
import com.brarinor.znzf.category.newHouseDetail.view.map.NewHouseMapNearBottomControlView;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.map.base.MapPoiContract;
import com.brarinor.znzf.map.base.MapPoiDataManager;
import com.brarinor.znzf.map.base.MapPoiPresenter;
import com.brarinor.znzf.map.base.MapPoiType;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.view.activity.GoHouseAppointmentActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边配套activity
 */
public class NewHouseMapNearbyInfoActivity extends MyBaseLoadingActivity
        implements BaiduMap.OnMapLoadedCallback, MapPoiContract.View, NewHouseMapNearBottomControlView.OnBottomItemSelected, BDLocationListener {
    /**
     * Log tag passed to LogUtils in the agent request, the search logging and the radio-group
     * listener.
     */
    private final String TAG ="BaiduMapActivity";
    @ViewInject(R.id.bmapView)
    private TextureMapView bmapView;

    /**
     * Taken from bmapView in setUpMapParameter. initData, the overlays and every camera move use
     * it, so setUpMapParameter has to run before any of them.
     */
    private BaiduMap baiduMap;
    /**
     * Built in initData. setPresenter can also replace it, and every facility search, reverse
     * geocode, POI click and navigation request goes through it.
     */
    private MapPoiContract.Presenter mMapPoiPresenter;

    @ViewInject(R.id.bottom_controller)
    NewHouseMapNearBottomControlView bottom_controller;

    @ViewInject(R.id.lv_near_list)
    private ListView lv_near_list;

    @ViewInject(R.id.iv_list_btn)
    private ImageView iv_list_btn;

    @ViewInject(R.id.tv_list_more)
    TextView tv_list_more;

    @ViewInject(R.id.ll_bt_list)
    LinearLayout ll_bt_list;

    @ViewInject(R.id.rg_search_type)
    RadioGroup rg_search_type;

    @ViewInject(R.id.rb_left)
    RadioButton rb_left;
    @ViewInject(R.id.rb_middle)
    RadioButton rb_middle;
    @ViewInject(R.id.rb_right)
    RadioButton rb_right;
    @ViewInject(R.id.tv_agent_name)
    TextView tv_agent_name;
    @ViewInject(R.id.tv_agent_detail)
    TextView tv_agent_detail;

    @ViewInject(R.id.iv_chat)
    TextView iv_chat;
    @ViewInject(R.id.iv_call)
    TextView iv_call;
    @ViewInject(R.id.tv_chat)
    TextView tv_chat;

    /**
     * Centre longitude from the "lng" extra, 0 when the extra is absent. It is unboxed whenever a
     * LatLng is built, so it must be set before initData runs.
     */
    private Double lng;
    /**
     * User's current longitude, refreshed by onReceiveLocation. It stays 0.0 until the first fix
     * arrives and is used as the start point for navigation.
     */
    double CurLng;
    double CurlLat;
    private Double lat;
    private String address;
    private String houseId;
    /**
     * Walking-route search created in setUpMapParameter. Its results arrive in the
     * OnGetRoutePlanResultListener registered there.
     */
    private RoutePlanSearch mSearch = null;
    /**
     * First walking route of the latest successful result. updateRouteResult reads its distance
     * and draws it.
     */
    private RouteLine mRouteLine = null;
    private boolean inRoadModel = false;//是否在规划路线状态
    private MapNearAdapter mapNearAdapter;
    /**
     * Whether the facility list panel ll_bt_list is open. Only changeListShowStatus flips it, and
     * it keeps the list-button icon in step with the panel.
     */
    private boolean showList = false;
    /**
     * Facility overlay, a MyPoiOverlay built in setUpMapParameter. It also serves as the map click
     * listener, and every drawPoi and resetCenterMarker call feeds new data into it.
     */
    private NewHousePoiOverlay overlay;
    /**
     * Stays false until onMapLoaded. Until then onBackPressed swallows the back key.
     */
    private Boolean Back_Enable = false;
    /**
     * Radius passed to every nearby search in this class, whether started from a tab helper, the
     * radio group or the bottom controller.
     */
    private static int searchRadius = 1500;

    /**
     * House type from the "houseType" extra, null when absent. A null value blocks appointment
     * requests, and it selects the statistics page and chat property type.
     */
    private HouseSubscribeDialogUtils.HouseType houseType;
    @ViewInject(R.id.tv_nearyby_title)
    TextView tv_nearyby_title;
    @ViewInject(R.id.tv_nearyby_back)
    private TextView tv_nearyby_back;
    //公交
    @ViewInject(R.id.ll_transport)
    LinearLayout ll_transport;
    @ViewInject(R.id.tv_transport)
    TextView tv_transport;
    @ViewInject(R.id.iv_line_huxing)
    ImageView iv_line_huxing;
    //教育
    @ViewInject(R.id.ll_edu)
    LinearLayout ll_edu;
    @ViewInject(R.id.tv_edu)
    TextView tv_edu;
    @ViewInject(R.id.iv_edu)
    ImageView iv_edu;
    //医院
    @ViewInject(R.id.ll_hospital)
    LinearLayout ll_hospital;
    @ViewInject(R.id.tv_hospital)
    TextView tv_hospital;
    @ViewInject(R.id.iv_hospital)
    ImageView iv_hospital;
    //生活
    @ViewInject(R.id.ll_life)
    LinearLayout ll_life;
    @ViewInject(R.id.tv_life_t)
    TextView tv_life_t;
    @ViewInject(R.id.tv_life)
    ImageView tv_life;
    //娱乐
    @ViewInject(R.id.ll_happy)
    LinearLayout ll_happy;
    @ViewInject(R.id.tv_happy)
    ImageView tv_happy;
    @ViewInject(R.id.tv_happy_t)
    TextView tv_happy_t;

    /**
     * Category heading currently drawn in the selected colour. Each of the five category helpers
     * sets it.
     */
    TextView bigTypeSelectTv;

    //标题红色视图
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.rl_road_plan)
    LinearLayout rl_road_plan;
    @ViewInject(R.id.tv_address_name)
    TextView tv_address_name;
    @ViewInject(R.id.tv_address_label)
    TextView tv_address_label;
    @ViewInject(R.id.tv_address_info)
    TextView tv_address_info;
    @ViewInject(R.id.tv_address_distance)
    TextView tv_address_distance;
    @ViewInject(R.id.iv_close_road)
    ImageView iv_close_road;
    @ViewInject(R.id.tv_nearyby_navi)
    ImageView tv_nearyby_navi;
    LocationClient mLocClient;
    @ViewInject(R.id.ll_list_btn)
    private LinearLayout ll_list_btn;
    @ViewInject(R.id.ll_bottom_btn_root)
    private LinearLayout ll_bottom_btn_root;
    @ViewInject(R.id.ll_bottom_shop)
    private LinearLayout ll_bottom_shop;

    MapTypeHorizontalScrollView horizontalScrollView;
    /**
     * Drawable id from the "iconResourceId" extra, 0 when absent. A non-zero value together with a
     * departmentId switches initView to the single-marker mode, and the overlays draw it as the
     * centre icon.
     */
    private int iconResourceId;
    private String centerPointName;
    @ViewInject(R.id.ci_icon)
    ImageView ci_icon;
    private String departmentId;

    /**
     * Broker used for chat and for the appointment request. It comes from the "chatBean" extra and
     * is replaced by the agent returned from randomAgent.
     */
    RandomBrokerVoBean randomBrokerVoBean;
    /**
     * Parsed response of the department agent request. The chat and call buttons require it and
     * its data to be non-null.
     */
    RandomAgentBean randomAgent = null;
    /**
     * Name and address shown on the route card in updateRouteResult. clickMarkerString also labels
     * the route's end marker.
     */
    private String clickMarkerString = "";
    private String clickMarkeraddress = "";
    /**
     * Raw "searchType" extra. getChatParams turns "SALE" and "RENT" into chat search types, and
     * any other value or null becomes NONE.
     */
    private String searchType = "";
    private String lookPointId = "";
    /**
     * Passed on as the last argument when an appointment is requested from the overlay.
     */
    private String wdUserId = "";
    private String BottomAgentId = "";

    // 根据底部当前选中的类型恢复选中项
    private void cheackDefualt() {
        horizontalScrollView.setSmoothScrollingEnabled(true);
        // A null selection means the bottom controller has nothing to restore, so the list button
        // is hidden.
        if (bottom_controller.getCurrentSelectType() != null) {
            ll_list_btn.setVisibility(View.VISIBLE);
            // Maps the selected type to its position in the bottom controller: BUS 0, SUB 1,
            // SCHOOL 2, RESTAURANTE 3, SHOP 4, HOSPITAL 5, BANK 6, PART 7, INTERTAMENT 8.
            if (bottom_controller.getCurrentSelectType() == MapPoiType.SCHOOL) {
                bottom_controller.change(2, true);
            } else if (bottom_controller.getCurrentSelectType() == MapPoiType.BUS) {
                bottom_controller.change(0, true);
            } else if (bottom_controller.getCurrentSelectType() == MapPoiType.SUB) {
                bottom_controller.change(1, true);
            } else if (bottom_controller.getCurrentSelectType() == MapPoiType.HOSPITAL) {
                bottom_controller.change(5, true);
            } else if (bottom_controller.getCurrentSelectType() == MapPoiType.BANK) {
                bottom_controller.change(6, true);
            } else if (bottom_controller.getCurrentSelectType() == MapPoiType.RESTAURANTE) {
                bottom_controller.change(3, true);
            } else if (bottom_controller.getCurrentSelectType() == MapPoiType.SHOP) {
                bottom_controller.change(4, true);
                // Scrolls the type bar to its right end after a delay rather than at once. The
                // delay gives layout time to finish, so fullScroll works on measured content.
                horizontalScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100);
            } else if (bottom_controller.getCurrentSelectType() == MapPoiType.PART) {
                bottom_controller.change(7, true);
                // Same delayed scroll, but posted through a new Handler with a 1000 ms wait
                // instead of through the view with 100 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 1000);
            } else if (bottom_controller.getCurrentSelectType() == MapPoiType.INTERTAMENT) {
                bottom_controller.change(8, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 1000);
            } else {
                // A selected type outside the nine mapped ones hides the list button just like an
                // empty selection.
                ll_list_btn.setVisibility(View.GONE);
            }
        } else {
            ll_list_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // A blank or missing "showTitle" extra falls back to the default heading.
        String title = getIntent().getStringExtra("showTitle");
        if (StringUtils.isTrimEmpty(title)) {
            title = "周边配套";
        }
        // Each of these optional extras overwrites its "" default only when the key is present, so
        // later code never sees null from a missing key.
        if (getIntent().hasExtra("lookPointId")) {
            lookPointId = getIntent().getStringExtra("lookPointId");
        }
        if (getIntent().hasExtra("wdUserId")) {
            wdUserId = getIntent().getStringExtra("wdUserId");
        }
        if (getIntent().hasExtra("BottomAgentId")) {
            BottomAgentId = getIntent().getStringExtra("BottomAgentId");
        }
        tv_nearyby_title.setText(title);
        tv_nearyby_back.setVisibility(View.VISIBLE);
        // Clicks in the bottom controller come back through onItemSelected, which runs
        // startSearch.
        bottom_controller.setOnBottomItemSelected(this);
        //网络请求经纪人信息
        if (!TextUtils.isEmpty(departmentId) && forShopPosition) {
            // The agent bar is filled only in shop mode with a department id. Otherwise the bar is
            // hidden and no request is sent.
            randomAgent();
        } else {
            ll_bottom_shop.setVisibility(View.GONE);
        }
        // With both a department id and an icon, only the single centre marker is drawn and no
        // category search is started.
        if (!TextUtils.isEmpty(departmentId) && iconResourceId != 0) {
            singleCenterMaker();
        } else {
            // Picks the category helper and tab index from the extras. If selectBigType matches
            // but currentTypeV4 fits none of its tabs, no helper runs and no search starts.
            if (selectBigType == MapPoiType.BIGTYPE_TRANSPORT) {
                if (currentTypeV4 == MapPoiType.BUS) {
                    transport(0);
                } else if (currentTypeV4 == MapPoiType.SUB) {
                    transport(1);
                }
            } else if (selectBigType == MapPoiType.BIGTYPE_EDU) {
                if (currentTypeV4 == MapPoiType.SCHOOL_CHILD) {
                    edu(0);
                } else if (currentTypeV4 == MapPoiType.SCHOOL_SAMLL) {
                    edu(1);
                } else if (currentTypeV4 == MapPoiType.SCHOOL_MINDLE) {
                    edu(2);
                }
            } else if (selectBigType == MapPoiType.BIGTYPE_HOSPITAL) {
                if (currentTypeV4 == MapPoiType.HOSPITAL) {
                    hospital(0);
                } else if (currentTypeV4 == MapPoiType.DRUGSHOP) {
                    hospital(1);
                }
            } else if (selectBigType == MapPoiType.BIGTYPE_LIFE) {
                if (currentTypeV4 == MapPoiType.BANK) {
                    life(0);
                } else if (currentTypeV4 == MapPoiType.PART) {
                    life(1);
                }
            } else if (selectBigType == MapPoiType.BIGTYPE_SHOP) {
                if (currentTypeV4 == MapPoiType.RESTAURANTE) {
                    happy(0);
                } else if (currentTypeV4 == MapPoiType.SHOP) {
                    happy(1);
                } else if (currentTypeV4 == MapPoiType.INTERTAMENT) {
                    happy(2);
                }
            } else {
                // A null or unlisted selectBigType falls back to the bus tab of the transport
                // category.
                transport(0);
            }
        }

    }

    /**
     * Shows the loading dialog and then fetches one agent for departmentId. On success it fills
     * the agent bar (photo, name, department) and replaces randomBrokerVoBean.
     */
    private void randomAgent() {
        showLoadingDialog("");
        // The query carries an MD5 hash of a fixed key, the encrypted user value stored under
        // "ENCRYPT" and the department id. WebViewActivity.urlparam then rewrites the URL before
        // it is sent.
        String url = IP.getNearByDepartment + MD5Utils.md5("ihkapp_web")
                + "&userEncrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT")
                + "&departmentId=" + departmentId;
        url = WebViewActivity.urlparam(this, url);
        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(TAG, msg);
                hideLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                hideLoading();
                // Success is judged by the raw text containing "10000" anywhere. Any other body
                // shows a data-error toast and leaves the agent fields untouched.
                if (responseInfo.result.contains("10000")) {
                    try {
                        // Parse and UI errors are caught below, so a malformed body only shows a
                        // parse-failure toast. A null data field leaves the bar empty without any
                        // toast.
                        randomAgent = new Gson().fromJson(responseInfo.result, RandomAgentBean.class);
                        if (randomAgent.getData() != null) {
                            Glide.with(NewHouseMapNearbyInfoActivity.this).load(randomAgent.getData().getPhoto()).error(AppUtils.getSaleDefaultHeaderRsId()).into(ci_icon);
                            randomBrokerVoBean = randomAgent.getData();
                            tv_agent_name.setText(randomAgent.getData().getUserName());
                            tv_agent_detail.setText(randomAgent.getData().getDepartmentName());

                        }
                    } catch (Exception e) {
                        // randomAgent may already hold the parsed object here, even though the UI
                        // update failed.
                        ToastUtils.showShort("数据解析失败");
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("数据异常");
                }
            }
        });
    }

    @Override
    public void setAddress(String address) {
        // View callback from the presenter. With a category type set it repeats the current
        // search, and without one it only redraws the centre marker.
        if (currentTypeV4 != null) {
            startSearchV4(false);
        } else {
            resetCenterMarker();

        }
    }

    @Override
    public void initMapStatus() {
        // Moves the camera to the centre point at currentZoom (17) with no delay and flat
        // overlook.
        setMapStatus(0, new LatLng(lat, lng), currentZoom);
    }

    @Override
    public void setMapStatus(final int time, final LatLng latLng, final float zoom) {
        // Waits `time` milliseconds on a new thread and then animates the camera to latLng at the
        // given zoom with zero overlook. An interrupt skips the move and only prints the stack
        // trace.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(zoom).overlook(0);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                    baiduMap.animateMapStatus(mapStatusUpdate);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        // TextureMapView needs the activity lifecycle forwarded to it. Each call is guarded in
        // case the view was never injected.
        if (bmapView != null) {
            bmapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (bmapView != null) {
            bmapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters and stops location updates before the map view is destroyed, so no further
        // fixes reach this activity.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(this);
            mLocClient.stop();
        }
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // The horizontal type bar is looked up here by id instead of injected. cheackDefualt,
        // called later in this method, needs it to be non-null.
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        horizontalScrollView.setOnUpOrDownGlideListener(new MapTypeHorizontalScrollView.OnUpOrDownGlideListener() {
            @Override
            public void onUpOrDownGlide(boolean isUpGlide) {
                // Gestures are ignored while the list button is hidden. Otherwise the list toggles
                // only when the gesture disagrees with its state: an upward glide opens a closed
                // list and a downward glide closes an open one.
                if (ll_list_btn.getVisibility() != View.VISIBLE) return;
                if (isUpGlide && !showList || !isUpGlide && showList) {
                    changeListShowStatus();
                }
            }
        });
        // The presenter is started before any request, and the first request is a reverse geocode
        // of the centre, whose answer comes back through setAddress.
        mMapPoiPresenter = new MapPoiPresenter(MapPoiDataManager.getInstance(this), this);
        mMapPoiPresenter.onPresenterStart();
        mMapPoiPresenter.mapReverseGeoCode(new LatLng(lat, lng), address);
        // Starts GPS-enabled location in bd09ll coordinates. Each fix lands in onReceiveLocation,
        // which only stores the current position.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                //打开gps
        option.setCoorType("bd09ll");           //设置坐标类型
        // Scan span is the request interval in milliseconds, so 360000 asks for a new fix every 6
        // minutes.
        option.setScanSpan(360000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // Turns on the map's own location layer.
        baiduMap.setMyLocationEnabled(true);

        // The adapter gets the centre so it can relate list entries to it. Item clicks in the list
        // do nothing.
        mapNearAdapter = new MapNearAdapter(this, new LatLng(lat, lng));
        lv_near_list.setAdapter(mapNearAdapter);
        lv_near_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Restores the bottom controller selection before the visibility of the bottom areas is
        // decided.
        cheackDefualt();
        // showMapTypeList defaults to true. The shop bar needs both shop mode and a department id,
        // the same condition initView uses for the agent request.
        ll_bottom_btn_root.setVisibility(showMapTypeList ? View.VISIBLE : View.GONE);
        ll_bottom_shop.setVisibility(forShopPosition && !TextUtils.isEmpty(departmentId) ? View.VISIBLE : View.GONE);
        // Without the type bar the map's bottom margin is set to 0, so the map reaches the bottom
        // of the screen.
        if (!showMapTypeList) {
            RelativeLayout.LayoutParams bmapParams = (RelativeLayout.LayoutParams) bmapView.getLayoutParams();
            bmapParams.bottomMargin = 0;
            bmapView.setLayoutParams(bmapParams);
        }
        rg_search_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button's visible text to a POI type and searches with that text
                // as keyword. Text outside the twelve listed labels keeps the previous
                // currentTypeV4 but still searches with the new text.
                int raidoButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(raidoButtonId);
                selectRb = rb;
                String search = rb.getText().toString();
                LogUtils.d(TAG, "search:" + search);
                if (search.equals("公交站")) {
                    currentTypeV4 = MapPoiType.BUS;
                } else if (search.equals("地铁站")) {
                    currentTypeV4 = MapPoiType.SUB;
                } else if (search.equals("小学")) {
                    currentTypeV4 = MapPoiType.SCHOOL_SAMLL;
                } else if (search.equals("幼儿园")) {
                    currentTypeV4 = MapPoiType.SCHOOL_CHILD;
                } else if (search.equals("中学")) {
                    currentTypeV4 = MapPoiType.SCHOOL_MINDLE;
                } else if (search.equals("医院")) {
                    currentTypeV4 = MapPoiType.HOSPITAL;
                } else if (search.equals("药店")) {
                    currentTypeV4 = MapPoiType.DRUGSHOP;
                } else if (search.equals("停车场")) {
                    currentTypeV4 = MapPoiType.PART;
                } else if (search.equals("银行")) {
                    currentTypeV4 = MapPoiType.BANK;
                } else if (search.equals("餐饮")) {
                    currentTypeV4 = MapPoiType.RESTAURANTE;
                } else if (search.equals("购物")) {
                    currentTypeV4 = MapPoiType.SHOP;
                } else if (search.equals("娱乐")) {
                    currentTypeV4 = MapPoiType.INTERTAMENT;
                }
                // This search passes currentTypeV4 and sets the road-plan flag to false.
                mMapPoiPresenter.mapSearchNearbyInfoByLatlng(new LatLng(lat, lng), search, searchRadius, currentTypeV4, false);


            }
        });
    }

    private void changeListShowStatus() {
        // Flips showList and swaps both the list-button icon and the panel visibility, so the
        // three always change together.
        if (showList) {
            showList = false;
            iv_list_btn.setBackgroundResource(R.drawable.ic_new_house_map_close);
            ll_bt_list.setVisibility(View.GONE);
        } else {
            showList = true;
            iv_list_btn.setBackgroundResource(R.drawable.ic_new_house_map_open);
            ll_bt_list.setVisibility(View.VISIBLE);
        }
    }

    private void resetRBSelect(int type) {
        // Checks exactly one of the three tab buttons and records it in selectRb. A value other
        // than 0, 1 or 2 changes nothing, which leaves selectRb at its previous value.
        switch (type) {
            case 0:
                rb_left.setChecked(true);
                rb_middle.setChecked(false);
                rb_right.setChecked(false);
                selectRb = rb_left;
                break;
            case 1:
                rb_left.setChecked(false);
                rb_middle.setChecked(true);
                rb_right.setChecked(false);
                selectRb = rb_middle;
                break;
            case 2:
                rb_left.setChecked(false);
                rb_middle.setChecked(false);
                rb_right.setChecked(true);
                selectRb = rb_right;
                break;
        }
    }

    private void transport(int type) {
        // Transport shows two tabs (bus and subway) and hides the third, whose text is cleared.
        rb_left.setVisibility(View.VISIBLE);
        rb_middle.setVisibility(View.VISIBLE);
        rb_right.setVisibility(View.GONE);
        rb_left.setText("公交站");
        rb_middle.setText("地铁站");
        rb_right.setText("");
        resetRBSelect(type);
        // Index 1 means subway and anything else means bus. The type must be set before
        // startSearchV4 reads it.
        currentTypeV4 = type == 1 ? MapPoiType.SUB : MapPoiType.BUS;
        startSearchV4(false);
        currentTypeV4 = type == 1 ? MapPoiType.SUB : MapPoiType.BUS;
        iv_line_huxing.setVisibility(View.VISIBLE);
        iv_edu.setVisibility(View.GONE);
        iv_hospital.setVisibility(View.GONE);
        tv_life.setVisibility(View.GONE);
        tv_happy.setVisibility(View.GONE);
        // Marks this category heading as selected with black22, shows its indicator image and dims
        // the other four headings with shallow_black.
        tv_transport.setTextColor(getResources().getColor(R.color.black22));
        bigTypeSelectTv = tv_transport;
        tv_edu.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_hospital.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_life_t.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_happy_t.setTextColor(getResources().getColor(R.color.shallow_black));
    }

    private void edu(int type) {
        // Education uses all three tabs, mapping 0 to kindergarten, 1 to primary and 2 to middle
        // school.
        rb_left.setText("幼儿园");
        rb_middle.setText("小学");
        rb_right.setText("中学");
        resetRBSelect(type);
        // Example: edu(2) checks rb_right and searches with its text "中学" as keyword and
        // SCHOOL_MINDLE as type. Any index other than 1 or 2 yields SCHOOL_CHILD.
        currentTypeV4 = type == 1 ? MapPoiType.SCHOOL_SAMLL : (type == 2 ? MapPoiType.SCHOOL_MINDLE : MapPoiType.SCHOOL_CHILD);
        startSearchV4(false);
        rb_left.setVisibility(View.VISIBLE);
        rb_middle.setVisibility(View.VISIBLE);
        rb_right.setVisibility(View.VISIBLE);
        iv_line_huxing.setVisibility(View.GONE);
        iv_edu.setVisibility(View.VISIBLE);
        iv_hospital.setVisibility(View.GONE);
        tv_life.setVisibility(View.GONE);
        tv_happy.setVisibility(View.GONE);
        tv_transport.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_edu.setTextColor(getResources().getColor(R.color.black22));
        bigTypeSelectTv = tv_edu;
        tv_hospital.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_life_t.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_happy_t.setTextColor(getResources().getColor(R.color.shallow_black));
    }

    private void hospital(int type) {
        // Hospital uses two tabs, mapping 0 to hospital and 1 to drugstore. Its headings are
        // recoloured before the search starts, unlike transport and education.
        rb_left.setText("医院");
        rb_middle.setText("药店");
        rb_right.setText("");
        tv_transport.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_edu.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_hospital.setTextColor(getResources().getColor(R.color.black22));
        bigTypeSelectTv = tv_hospital;
        tv_life_t.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_happy_t.setTextColor(getResources().getColor(R.color.shallow_black));
        rb_left.setVisibility(View.VISIBLE);
        rb_middle.setVisibility(View.VISIBLE);
        rb_right.setVisibility(View.GONE);
        resetRBSelect(type);
        currentTypeV4 = type == 1 ? MapPoiType.DRUGSHOP : MapPoiType.HOSPITAL;
        startSearchV4(false);
        iv_line_huxing.setVisibility(View.GONE);
        iv_edu.setVisibility(View.GONE);
        iv_hospital.setVisibility(View.VISIBLE);
        tv_life.setVisibility(View.GONE);
        tv_happy.setVisibility(View.GONE);
    }

    private void life(int type) {
        // Life uses two tabs, mapping 0 to bank and 1 to parking.
        rb_left.setText("银行");
        rb_middle.setText("停车场");
        rb_right.setText("");
        tv_transport.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_edu.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_hospital.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_life_t.setTextColor(getResources().getColor(R.color.black22));
        bigTypeSelectTv = tv_life_t;
        tv_happy_t.setTextColor(getResources().getColor(R.color.shallow_black));
        rb_left.setVisibility(View.VISIBLE);
        rb_middle.setVisibility(View.VISIBLE);
        rb_right.setVisibility(View.GONE);
        resetRBSelect(type);
        currentTypeV4 = type == 1 ? MapPoiType.PART : MapPoiType.BANK;
        startSearchV4(false);
        iv_line_huxing.setVisibility(View.GONE);
        iv_edu.setVisibility(View.GONE);
        iv_hospital.setVisibility(View.GONE);
        tv_life.setVisibility(View.VISIBLE);
        tv_happy.setVisibility(View.GONE);
    }

    private void happy(int type) {
        // Leisure uses three tabs, mapping 0 to restaurants, 1 to shopping and 2 to entertainment.
        rb_left.setText("餐饮");
        rb_middle.setText("购物");
        rb_right.setText("娱乐");
        resetRBSelect(type);
        currentTypeV4 = type == 1 ? MapPoiType.SHOP : (type == 2 ? MapPoiType.INTERTAMENT : MapPoiType.RESTAURANTE);
        startSearchV4(false);
        tv_transport.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_edu.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_hospital.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_life_t.setTextColor(getResources().getColor(R.color.shallow_black));
        tv_happy_t.setTextColor(getResources().getColor(R.color.black22));
        bigTypeSelectTv = tv_happy_t;
        rb_left.setVisibility(View.VISIBLE);
        rb_middle.setVisibility(View.VISIBLE);
        rb_right.setVisibility(View.VISIBLE);
        iv_line_huxing.setVisibility(View.GONE);
        iv_edu.setVisibility(View.GONE);
        iv_hospital.setVisibility(View.GONE);
        tv_life.setVisibility(View.GONE);
        tv_happy.setVisibility(View.VISIBLE);
    }

    @OnClick(value = {R.id.tv_chat, R.id.tv_nearyby_back, R.id.tv_list_more, R.id.iv_chat, R.id.ll_list_btn,
            R.id.ll_transport, R.id.ll_edu, R.id.ll_hospital, R.id.ll_life, R.id.ll_happy, R.id.iv_close_road, R.id.tv_nearyby_navi, R.id.iv_call})
    public void onClick(View view) throws URISyntaxException {
        // Routes every injected click. The category headings always start from the first tab of
        // their category.
        switch (view.getId()) {
            case R.id.tv_chat:
            case R.id.tv_list_more:
                toRandomBrokenChat();
                break;
            case R.id.tv_nearyby_back:
                finish();
                break;
            case R.id.tv_nearyby_navi:
                // Opens external navigation from the current position (CurlLat, CurLng) to the
                // centre, labelled with the address.
                new MapUtil().toMap(this,lat,lng,address,CurlLat,CurLng);
                break;
            case R.id.ll_list_btn:
                changeListShowStatus();
                break;
            case R.id.ll_transport:
                // currentTypeV4 is set here, but the helper below sets it again from its index
                // before searching.
                selectBigType = MapPoiType.BIGTYPE_TRANSPORT;
                currentTypeV4 = MapPoiType.BUS;
                transport(0);
                break;
            case R.id.ll_edu:
                selectBigType = MapPoiType.BIGTYPE_EDU;
                currentTypeV4 = MapPoiType.SCHOOL_CHILD;
                edu(0);
                break;
            case R.id.ll_hospital:
                selectBigType = MapPoiType.BIGTYPE_HOSPITAL;
                // The value set here is replaced inside hospital(0), which sets HOSPITAL before
                // searching.
                currentTypeV4 = MapPoiType.SCHOOL_CHILD;
                hospital(0);
                break;
            case R.id.ll_life:
                selectBigType = MapPoiType.BIGTYPE_LIFE;
                currentTypeV4 = MapPoiType.BANK;
                life(0);
                break;
            case R.id.ll_happy:
                selectBigType = MapPoiType.BIGTYPE_SHOP;
                currentTypeV4 = MapPoiType.RESTAURANTE;
                happy(0);
                break;
            case R.id.iv_close_road:
                // Leaves route mode, hides the route card, shows the type bar again, clears every
                // overlay and repeats the search with the road-plan flag set to true.
                inRoadModel = false;
                rl_road_plan.setVisibility(View.GONE);
                ll_bottom_btn_root.setVisibility(View.VISIBLE);
                baiduMap.clear();
                startSearchV4(true);

                break;
            case R.id.iv_chat:
                // Chat needs a loaded agent. The statistics record uses operate[1] with the centre
                // name and department as content and shop id.
                if (randomAgent != null && randomAgent.getData() != null) {
                    String userID = SharedPreferencesUtil.getString(mContext, "USERID");
                    StatisticsPara para = new StatisticsPara();
                    para.setClientId(userID);
                    para.setOperatePage(Constant.operate_pages[6]);
                    para.setOperateType(Constant.operate[1]);
                    para.setContent(centerPointName);
                    para.setShopId(departmentId);
                    RandomBrokerVoBean brokerInfo = randomAgent.getData();

                    ChatUtils.toChat(this, brokerInfo.getUserName(), brokerInfo.getPhoto(), brokerInfo.getUsersId(), brokerInfo.getDepartmentName(), brokerInfo.getCompany(), null, null, para);
                } else {
                    ToastUtils.showShort("暂无经纪人");
                }
                break;
            case R.id.iv_call:
                // Call needs a loaded agent with a phone number. A missing agent does nothing,
                // while a missing number shows a toast.
                if (randomAgent != null && randomAgent.getData() != null) {
                    if (!TextUtils.isEmpty(randomAgent.getData().getPhone())) {
                        String userID = SharedPreferencesUtil.getString(mContext, "USERID");
                        StatisticsPara para = new StatisticsPara();
                        para.setClientId(userID);
                        para.setOperatePage(Constant.operate_pages[6]);
                        para.setOperateType(Constant.operate[0]);
                        para.setContent(centerPointName);
                        para.setShopId(departmentId);
                        // Company type comes from randomBrokerVoBean's user type. A type that is
                        // neither sales kind leaves it unset.
                        if (ChatUserType.type_sales.getValue().equals(randomBrokerVoBean.getUserType())) {
                            para.setCompanyType(Constant.company_type[1]);
                        } else if (ChatUserType.type_hh_sales.getValue().equals(randomBrokerVoBean.getUserType())) {
                            para.setCompanyType(Constant.company_type[0]);
                        }
                        AppUtils.dialPhone(this, randomAgent.getData().getPhone(), randomAgent.getData().getUserName(), para);
                    } else {
                        ToastUtils.showShort("暂无联系电话！");
                    }
                }
                break;
            default:
                break;
        }
    }

    // 在百度地图中打开驾车路线
    public void startRoutePlanDriving() {
        // 构造导航起终点参数对象
        LatLng sLatLng = new LatLng(CurlLat, CurLng);
        // The start is the last location fix, which is 0,0 until onReceiveLocation has run, and
        // the end is the centre with the address as its name.
        LatLng eLatLng = new LatLng(lat, lng);
        RouteParaOption para = new RouteParaOption()
                .startPoint(sLatLng)
                .endPoint(eLatLng)
                .endName(address);

        try {
            // Opening the external driving route can throw when the map app is missing or too old.
            // That case shows the install prompt.
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this);
        } catch (Exception e) {
            e.printStackTrace();
            showDialog();
        }
    }

    public void showDialog() {
        // Confirming dismisses the dialog and calls OpenClientUtil.getLatestBaiduMapApp;
        // cancelling only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Asks the map SDK to open the download of the latest Baidu Map app.
                OpenClientUtil.getLatestBaiduMapApp(NewHouseMapNearbyInfoActivity.this);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    @Override
    public void startSearch() {
        // Searches using the bottom controller's selection instead of the radio tabs. It returns
        // early when no type or an empty text is selected.
        if (this.bottom_controller.getCurrentSelectType() == null || this.bottom_controller.getCurrentSelectedText().equals(""))
            return;
        ll_list_btn.setVisibility(View.VISIBLE);
        mMapPoiPresenter.mapSearchNearbyInfoByLatlng(new LatLng(lat, lng), this.bottom_controller.getCurrentSelectedText(), searchRadius, this.bottom_controller.getCurrentSelectType(), false);
    }

    RadioButton selectRb;
    MapPoiType selectBigType;
    MapPoiType currentTypeV4 = MapPoiType.BUS;

    public void startSearchV4(boolean isSearchRoadPl) {
        // Needs selectRb to be non-null, so a tab helper or the radio listener must have run
        // first. Its text is the keyword and currentTypeV4 the type, always around the fixed
        // centre.
        LogUtils.d(TAG, "selectRb：" + selectRb.getText().toString());
        ll_list_btn.setVisibility(View.VISIBLE);

        mMapPoiPresenter.mapSearchNearbyInfoByLatlng(new LatLng(lat, lng), selectRb.getText().toString(), searchRadius, currentTypeV4, isSearchRoadPl);
    }

    @Override
    public void onMapLoaded() {
        // Enables back navigation once the map has finished loading.
        Back_Enable = true;


    }

    @Override
    public void onBackPressed() {
        // Back presses before the map loads are dropped silently.
        if (Back_Enable)
            super.onBackPressed();
    }

    @Override
    public void showLoadingDialog(String hint) {
        // The hint text is ignored; the shared app loading dialog is shown instead.
        AppUtils.loadingDialog_show(this);
    }

    @Override
    public void hideLoadingDialog() {
        AppUtils.close_dialog(this);
    }

    private void updateRouteResult(String targetName, WalkingRouteResult result) {
        // Fills the route card from the clicked marker fields and the current tab label, then
        // draws mRouteLine. mRouteLine must be set first, as the walking result listener does.
        rl_road_plan.setVisibility(View.VISIBLE);
        tv_address_name.setText(clickMarkerString);
        tv_address_label.setText(selectRb.getText().toString().trim());
        tv_address_info.setText(clickMarkeraddress.trim());
        // Example: a route of 850 with centre name "A" reads "距离A路程约850米".
        tv_address_distance.setText("距离" + centerPointName + "路程约" + mRouteLine.getDistance() + "米");
        // The route overlay also takes marker clicks, and the camera is fitted to the route with
        // padding of 100 on left and right and 500 on top and bottom.
        MyTransitRouteOverlay overlay = new MyTransitRouteOverlay(baiduMap, this, targetName, centerPointName);
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData((WalkingRouteLine) mRouteLine);
        overlay.addToMap();
        overlay.zoomToSpanPaddingBounds(100, 500, 100, 500);
    }

    @Override
    public void setUpMapParameter() {
        // Hides the zoom and scale controls and removes the map view's second child before taking
        // the map. This has to run before initData and setUpListner, which use baiduMap and
        // overlay.
        bmapView.showZoomControls(false);
        bmapView.showScaleControl(false);
        // Removes whichever child sits at index 1 of the map view.
        bmapView.removeViewAt(1);
        baiduMap = bmapView.getMap();
        baiduMap.setOnMapLoadedCallback(this);
        // Only the walking callback does anything. The other route kinds are ignored.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                // The loading dialog is hidden before any check, so every outcome closes it.
                hideLoadingDialog();
                // An ambiguous start or end, a null result and a not-found result each show a
                // toast and return. Other error codes fall through without any message.
                if (walkingRouteResult != null && walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    ToastUtils.showShort("起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息");
                    return;
                }
                if (walkingRouteResult == null || walkingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    ToastUtils.showShort("抱歉，未找到结果");
                    return;
                }
                // Only a clean result enters route mode and hides the type bar, even when it turns
                // out to contain no route lines.
                if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    inRoadModel = true;
                    ll_bottom_btn_root.setVisibility(View.GONE);
                    //获取步行线路规划结果
                    List<WalkingRouteLine> routeLines = walkingRouteResult.getRouteLines();
                    //行程方案数量
                    if (routeLines != null && routeLines.size() > 0) {
                        // The first route line is shown and any alternatives are ignored. The end
                        // marker is labelled with clickMarkerString.
                        mRouteLine = routeLines.get(0);
                        updateRouteResult(clickMarkerString, walkingRouteResult);
                    }
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
        // The overlay's subscribe request opens an appointment when a user id is stored and the
        // login screen when it is not.
        overlay = new MyPoiOverlay(baiduMap, this);
        overlay.setOnRequestSubscribeListener(new NewHousePoiOverlay.OnRequestSubscribeListener() {
            @Override
            public void requestSubscribe() {
                // Without a house type the request is dropped.
                if (houseType == null) return;
                if (!SharedPreferencesUtil.getString(NewHouseMapNearbyInfoActivity.this, "USERID").isEmpty()) {
                    GoHouseAppointmentActivity.startActivity(NewHouseMapNearbyInfoActivity.this, houseType, houseId,
                            randomBrokerVoBean == null ? "" : randomBrokerVoBean.getUsersId(), SharedPreferencesUtil.getString(NewHouseMapNearbyInfoActivity.this, "USERID"), "", "",wdUserId);
                } else {
                    startActivity(new Intent(NewHouseMapNearbyInfoActivity.this, LoginActivity_third.class));
                }
            }
        });
    }

    private void walkingPlan(String address, LatLng latLng) {
        // Clears every overlay, including the facility markers, before asking for a walking route
        // from the centre to latLng. The answer arrives asynchronously in the listener set in
        // setUpMapParameter.
        baiduMap.clear();
        /**规划路线*/
        PlanNode start = PlanNode.withLocation(new LatLng(lat, lng));
        PlanNode end = PlanNode.withLocation(latLng);
        WalkingRoutePlanOption walkOption = new WalkingRoutePlanOption()
                .from(start)
                .to(end);
        mSearch.walkingSearch(walkOption);
    }

    /**
     * From the "isShowInfoWindow" extra. It marks the centre as clicked in resetCenterMarker and
     * is exposed through getShowInfoWindow.
     */
    private boolean isShowInfoWindow = false;
    private boolean isShowNeabyHouse = false;
    /**
     * When false, the type bar is hidden and the map fills its space.
     */
    private boolean showMapTypeList = true;
    /**
     * Shop mode: with a department id it shows the agent bar and loads an agent.
     */
    private boolean forShopPosition = false;

    @Override
    public void resetCenterMarker() {
        // Gives the overlay an empty POI list, so only the centre marker is drawn with the current
        // icon.
        BaiduPoiResult newPoiData = new BaiduPoiResult();
        ArrayList<BaiduPoiResult.BaiduPoiInfo> list = new ArrayList<>();
        newPoiData.setBaiduPoiInfos(list);
        newPoiData.setClickCenter(isShowInfoWindow);
        // The final flag is true only for the new-house type, the same rule drawPoi uses.
        overlay.setData(newPoiData, bottom_controller.getCurrentSelectType(),
                new LatLng(lat, lng), address, centerPointName, address, houseType != null && houseType.getType().equals(HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE.getType()));
        overlay.setIconResourceId(iconResourceId);
        overlay.addToMap();
    }

    /**
     * Zoom used by initMapStatus and moveToCenter.
     */
    private int currentZoom = 17;
    private int minIndex =17;

    @Override
    public void drawPoi(BaiduPoiResult poiData, boolean isShowInfoWindow) {
        // Draws the presenter's results on the map and then mirrors the same list in the adapter.
        // The isShowInfoWindow argument is not used here.
        HouseSubscribeDialogUtils.HouseType type2 = houseType;
        boolean isNearbyHouse = type2 != null && type2.getType().equals(HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE.getType());
        overlay.setData(poiData, bottom_controller.getCurrentSelectType(), new LatLng(lat, lng), address, centerPointName, address, isNearbyHouse);
        overlay.setIconResourceId(iconResourceId);
        overlay.addToMap();
        setList(poiData);
    }

    @Override
    public void emptyListData() {
        // Shows a toast and clears the list. The map overlay keeps whatever it last drew.
        ToastUtils.showShort("该可视范围内无设施");
        ArrayList<BaiduPoiResult.BaiduPoiInfo> list = new ArrayList<>();
        mapNearAdapter.setDataList(list);
    }

    private void setList(BaiduPoiResult poiData) {
        // The adapter gets the centre again before the data, so it works from the current centre.
        List<BaiduPoiResult.BaiduPoiInfo> data = poiData.getBaiduPoiInfos();
        iv_list_btn.setVisibility(View.VISIBLE);
        mapNearAdapter.setLatLng(new LatLng(lat, lng));
        mapNearAdapter.setDataList(data);
    }

    @Override
    public void onItemSelected(String typeTitle) {
        startSearch();
    }

    @Override
    public void moveToCenter() {
        // Animates to the overlay's centre position at currentZoom with flat overlook.
        LatLng latLng = overlay.getCenterPos();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(currentZoom).overlook(0);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stores only the newest fix and logs it. Navigation reads these values when it starts.
        CurlLat = location.getLatitude();
        CurLng = location.getLongitude();
        Log.i("main", "CurlLat::" + CurlLat);
        Log.i("main", "CurLng::" + CurLng);



    }

    @Override
    public void restSetMap() {
        // Centres on the city saved in preferences at zoom 11. Both saved strings must be present
        // and numeric; a missing one uses the built-in fallback pair.
        String lng = SharedPreferencesUtil.getString(this, "CityLng");
        String lat = SharedPreferencesUtil.getString(this, "CityLat");
        MapStatus.Builder builder = new MapStatus.Builder();
        //设置定位中心，优先级最高
        boolean hasCity = !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng);
        // The fallback pair applies only as a whole, so one missing value discards the other as
        // well.
        builder.target(new LatLng(Float.parseFloat(hasCity ? lat : "23.135308"), Float.parseFloat(hasCity ? lng : "113.270793"))).zoom(11).overlook(0);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls see it. The fields are not read again
        // here.
        super.onNewIntent(intent);
        setIntent(intent);

    }

    @Override
    public void getIntentData() {
        //传入参数：经度、维度、地址
        Intent intent = getIntent();
        // Missing coordinates become 0. initView and initData rely on these fields, departmentId,
        // iconResourceId and the two POI types being read here first.
        lng = intent.getDoubleExtra("lng", 0);
        lat = intent.getDoubleExtra("lat", 0);
        address = intent.getStringExtra("address");
        houseId = intent.getStringExtra("houseId");
        randomBrokerVoBean = (RandomBrokerVoBean) intent.getSerializableExtra("chatBean");
        this.searchType = getIntent().getStringExtra("searchType");
        // A missing or null extra leaves houseType null, which later turns off subscription and
        // the new-house flag.
        if (!intent.hasExtra("houseType") || intent.getSerializableExtra("houseType") == null) {
            houseType = null;
        } else {
            houseType = (HouseSubscribeDialogUtils.HouseType) intent.getSerializableExtra("houseType");
        }
        centerPointName = intent.getStringExtra("title");
        isShowNeabyHouse = intent.getBooleanExtra("isShowNeabyHouse", false);
        isShowInfoWindow = intent.getBooleanExtra("isShowInfoWindow", false);
        // Boolean extras default to false except showMapTypeList, which defaults to true.
        showMapTypeList = intent.getBooleanExtra("showMapTypeList", true);
        forShopPosition = intent.getBooleanExtra("forShopPosition", false);
        departmentId = getIntent().getStringExtra("departmentId");
        iconResourceId = getIntent().getIntExtra("iconResourceId", 0);
        // Both POI types replace the field defaults with whatever the intent holds, which is null
        // when the extras are absent.
        selectBigType = (MapPoiType) intent.getSerializableExtra("bigMapPoiType");
        currentTypeV4 = (MapPoiType) intent.getSerializableExtra("mapPoiType");
    }

    private void singleCenterMaker() {
        // Adds a location marker at the centre plus an info window built from a layout showing the
        // address and, when iconResourceId is non-zero, the icon. Clicking the window does
        // nothing.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_new_house_map_location));
        View view = View.inflate(mContext, R.layout.new_house_mappoi_center, null);
        TextView tv_marker_name = view.findViewById(R.id.tv_marker_name);
        TextView tv_go = view.findViewById(R.id.tv_go);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        if (iconResourceId != 0) {
            iv_icon.setBackgroundResource(iconResourceId);
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            iv_icon.setVisibility(View.GONE);
        }
        tv_marker_name.setText(address);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        // The window sits at the centre, offset by -35 dp on the y axis after conversion to pixels
        // for the screen.
        InfoWindow infoWindow = new InfoWindow(bitmap, new LatLng(lat, lng), -DensityUtil.dip2px(mContext, 35),
                new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                    }
                });
        baiduMap.addOverlay(markerOptions);
        baiduMap.showInfoWindow(infoWindow);
    }

    private void toRandomBrokenChat() {
        // Builds the statistics record, then either asks a logged-out user to log in or opens chat
        // with a broker.
        String userID = SharedPreferencesUtil.getString(mContext, "USERID");
        StatisticsPara para = new StatisticsPara();
        para.setClientId(userID);
        para.setOperateType(Constant.operate[1]);
        para.setContent(centerPointName);
        // New house and community types get their own page and label, and every other type counts
        // as resold. A null house type leaves both unset.
        if (houseType != null) {
            if (houseType.getType().equals(HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE.getType())) {
                para.setOperatePage(Constant.operate_pages[2]);
                para.setHousesType("NEW-HOUSE");
            } else if (houseType.getType().equals(HouseSubscribeDialogUtils.HouseType.TYPE_XIAOQU.getType())) {
                para.setOperatePage(Constant.operate_pages[16]);
                para.setHousesType("COMMUNITY");
            } else {
                para.setOperatePage(Constant.operate_pages[2]);
                para.setHousesType("RESOLD-APARTMENT");
            }
        }
        para.setHousesId(houseId);
        // With no stored user id, the login dialog opens and no chat starts.
        if (userID.isEmpty()) {
            new JiGunagTools(this).loginAuthDialog(JiGuangLoginEnum.COLLECT);
            return;
        }
        // A broker passed in or loaded earlier wins. Otherwise one broker is drawn at random from
        // the application's cached list for this house.
        if (randomBrokerVoBean != null) {
            ChatUtils.toChat(this, randomBrokerVoBean.getUserName(), randomBrokerVoBean.getPhoto(),
                    randomBrokerVoBean.getUsersId(), randomBrokerVoBean.getDepartmentName(),
                    randomBrokerVoBean.getCompany(), getChatParams(), null, para);
        } else {
            //没有传入经纪人时从缓存的经纪人列表中随机取一个
            GetNewHouseBrokerListResult brokerListResult = ((MyApplication) getApplication()).getNewHouseBrokerListResult(houseId);
            if (brokerListResult != null) {
                BrokerListBean broker = brokerListResult.getRandomGetOneBroker();
                // A broker with id 0 is treated as missing and shows a toast.
                if (broker != null && broker.getId() != 0) {
                    ChatUtils.toChat(this, broker.getUserName(), broker.getPhoto(), broker.getUsersId(),
                            broker.getDepartmentName(), broker.getCompany(), getChatParams(), null, para);
                } else {
                    ToastUtils.showShort("暂无经纪人");
                }
            } else {
                LogUtils.i("暂无找到经纪人");
                ToastUtils.showShort("暂无经纪人");
            }
        }
    }

    private ChatHouseInfoParams getChatParams() {
        // Builds the house context attached to chat: the house id, a property type and a search
        // type.
        ChatHouseInfoParams params = new ChatHouseInfoParams();
        params.searchId = houseId;
        if (houseType == null) {
            params.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.NEW;
        } else {
            try {
                // The property type is looked up by the house type's string name. A name with no
                // matching constant falls back to NEW.
                params.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.valueOf(houseType.getType());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                params.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.NEW;
            }
        }
        // Only the exact strings "SALE" and "RENT" map to their types; null and everything else
        // give NONE.
        if (searchType == null) {
            params.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        } else if (searchType.equals("SALE")) {
            params.searchType = ChatHouseInfoParams.SEARCH_TYPE.SALE;
        } else if (searchType.equals("RENT")) {
            params.searchType = ChatHouseInfoParams.SEARCH_TYPE.RENT;
        } else {
            params.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        }
        return params;
    }

    /**
     * Overlay used for the facility markers. It reports each marker click to the presenter and
     * ignores plain map clicks.
     */
    private class MyPoiOverlay extends NewHousePoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap, Context context) {
            super(baiduMap, context);
        }

        @Override
        public boolean onPoiClick(int poiIndex) {
            super.onPoiClick(poiIndex);
            // Index -1 stands for the centre marker, which sets the click-centre flag. Any other
            // index must be valid in the current POI list and clears the flag.
            if (poiIndex == -1) {
                getPoiResult().setClickCenter(true);
            } else {
                BaiduPoiResult.BaiduPoiInfo clickItem = getPoiResult().getBaiduPoiInfos().get(poiIndex);
                getPoiResult().setClickCenter(false);
            }
            // Returning true marks the click as handled.
            mMapPoiPresenter.onPoiClicked(new LatLng(lat, lng), getPoiResult(), poiIndex);
            return true;
        }

        @Override
        public void onBaiduMapClick() {
        }

    }

    //步行路线起终点的自定义气泡 marker
    private static class MyTransitRouteOverlay extends WalkingRouteOverlay {
        private Context context;
        private String targetAddress;
        private String startName;

        /**
         * Stores the context and the two labels used when the start and end markers are built.
         * Both labels must be non-null.
         */
        private MyTransitRouteOverlay(BaiduMap map, Context context, String address, String startName) {
            super(map);
            this.context = context;
            this.targetAddress = address;
            this.startName = startName;
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            View view = View.inflate(context, R.layout.new_house_mappoi_route_line_start, null);
            TextView tv_marker_name = view.findViewById(R.id.tv_marker_name);
            // Names longer than 10 characters show their first 8 plus "...". A 12-character name
            // shows 11 characters, and a 10-character name is shown whole.
            tv_marker_name.setText(startName.length() > 10 ? (startName.substring(0, 8) + "...") : startName);
            return BitmapDescriptorFactory.fromView(view);
        }

        //覆盖自定义气泡
        @Override
        public BitmapDescriptor getTerminalMarker() {
            View view = View.inflate(context, R.layout.new_house_mappoi_center_overlay_red, null);
            TextView tv_marker_name = view.findViewById(R.id.tv_marker_name);
            // The end label is cut above 8 characters. A 9-character address shows its first 8
            // plus "...".
            tv_marker_name.setText(targetAddress.length() > 8 ? (targetAddress.substring(0, 8) + "...") : targetAddress);
            return BitmapDescriptorFactory.fromView(view);
        }
    }

    @Override
    public void setUpListner() {
        // Map clicks go to the facility overlay, so setUpMapParameter must already have built it.
        baiduMap.setOnMapClickListener(overlay);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void setPresenter(MapPoiContract.Presenter presenter) {
        // Replaces the presenter, including the one created in initData if it is called later.
        mMapPoiPresenter = presenter;
    }

    @Override
    public void checkPermission() {
        // Requests storage and location permission. Only when both are granted does the presenter
        // start navigation to the centre.
        getPermission(new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                mMapPoiPresenter.mapNavigator(lat, lng, address);
            }
        }, PermissionFunction.NewHouseMapNearbyInfoActivity_LOCATION_EXTERNAL_STORAGE.getServiceTag(),
                ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.LOCATION);
    }

    @Override
    public boolean getShowInfoWindow() {
        // Returns the "isShowInfoWindow" extra read in getIntentData.
        return isShowInfoWindow;
    }

    @Override
    public int getContentLayoutId() {
        // Layout inflated for this screen. Every @ViewInject field refers to an id in it.
        return R.layout.activity_new_house_nearyby_info;
    }
}
