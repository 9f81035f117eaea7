/*
 * Shows a Baidu map centred on a point passed in the launching intent, with a pin and a label at
 * that point, and records the device's own position for the navigation button. setUpMapParameter
 * must run before initView, initData and setUpListner, because it creates baiduMap, the route
 * search and the POI overlay they all use. initData starts the POI presenter, which calls back
 * into the view methods here (setAddress, drawPoi, emptyListData, moveToCenter) to draw the centre
 * marker and nearby places. Walking routes are requested through the shared RoutePlanSearch, and
 * their results arrive in its listener, which draws them with MyTransitRouteOverlay.
 */
package com.brarinor.znzf.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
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
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.bean.BaiduPoiResult;
import com.brarinor.znzf.category.newHouseDetail.activity.WalkingRouteOverlay;
import com.brarinor.znzf.category.newHouseDetail.adapter.MapNearAdapter;
import com.brarinor.znzf.category.newHouseDetail.mappoi.NewHousePoiOverlay;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.map.base.MapPoiContract;
import com.brarinor.znzf.map.base.MapPoiDataManager;
import com.brarinor.znzf.map.base.MapPoiPresenter;
import com.brarinor.znzf.map.base.MapPoiType;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's load callback, as the presenter's view and as the location listener, so the
 * SDK and the presenter both call into this one object.
 */
public class MapAddressActivity extends MyBaseLoadingActivity implements BaiduMap.OnMapLoadedCallback,
        MapPoiContract.View, BDLocationListener {

    @ViewInject(R.id.bmapView)
    private TextureMapView bmapView;
    @ViewInject(R.id.tv_nearyby_title)
    TextView tv_nearyby_title;
    @ViewInject(R.id.tv_nearyby_navi)
    ImageView tv_nearyby_navi;
    @ViewInject(R.id.tv_nearyby_back)
    private TextView tv_nearyby_back;
    private String departmentId;
    private String houseId;
    /**
     * Stays 0 unless set elsewhere, so singleCenterMaker hides the icon.
     */
    private int iconResourceId;
    private BaiduMap baiduMap;
    /**
     * Set to true in onMapLoaded; until then onBackPressed ignores the system back key.
     */
    private Boolean Back_Enable = false;
    private HouseSubscribeDialogUtils.HouseType houseType;
    /**
     * Checked by hasBasePhoneAuth; both entries must be granted.
     */
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION

    };

    @Override
    public void initView() {
        // The back button starts hidden in the layout; it is shown here so the user can leave even
        // while system back is still blocked.
        tv_nearyby_title.setText("见签地址");
        tv_nearyby_back.setVisibility(View.VISIBLE);
        // Needs baiduMap, lat, lng and address, so setUpMapParameter and getIntentData must
        // already have run.
        singleCenterMaker();
    }

    @Override
    public void setAddress(String address) {
        // currentTypeV4 starts as BUS, so the presenter's address callback redraws the centre
        // marker only after that field has been set to null.
        if (currentTypeV4 == null) {
            resetCenterMarker();
        }

    }

    @Override
    public void getIntentData() {
        Intent intentBefore = getIntent();
        // A missing extra gives 0, which places the map at latitude 0, longitude 0 rather than
        // failing.
        lng = intentBefore.getDoubleExtra("lng", 0);
        lat = intentBefore.getDoubleExtra("lat", 0);
        address = intentBefore.getStringExtra("address");
        centerPointName = intentBefore.getStringExtra("title");
    }

    private void singleCenterMaker() {
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_new_house_map_location));
        // The label view is drawn once into a bitmap, so later changes to these views would not
        // show on the map.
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
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {

            }
        };
        // The negative offset, 35 dp converted to pixels, lifts the label above the pin so it does
        // not cover it.
        InfoWindow mInfoWindow = new InfoWindow(bitmapDescriptor, new LatLng(lat, lng)
                , -DensityUtil.dip2px(mContext, 35), listener);
        baiduMap.addOverlay(markerOptions);
        baiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    public void initMapStatus() {
        // A delay of 0 makes the background thread move the camera straight away.
        setMapStatus(0, new LatLng(lat, lng), currentZoom);
    }

    @Override
    public void setMapStatus(int delay, final LatLng latLng, final float currentZoom) {
        // Sleeping on a separate thread keeps the UI thread free during the delay; if the thread
        // is interrupted, the camera is not moved at all.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // wait before moving the camera
                    Thread.sleep(delay);
                    MapStatusUpdate msu =
                            MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng)
                                    .zoom(currentZoom).overlook(0).build());
                    baiduMap.animateMapStatus(msu);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    private Dialog loadingDialog;

    @Override
    public void showLoadingDialog(String msg) {
        // Dismisses a dialog that is still showing before creating a new one, so only one loading
        // dialog is on screen at a time.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }

        this.loadingDialog = new ProgressDialog().reateLoadingDialogs(this, msg);
        this.loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        // The reference is kept after dismissing; the next showLoadingDialog sees it is no longer
        // showing and replaces it.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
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
        // Unregisters and stops the location client first, so no more fixes reach this activity
        // once it is destroyed.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(this);
            mLocClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        super.onDestroy();
    }

    private int minIndex = 17;
    private int currentZoom = 17;
    private boolean isShowInfoWindow = false;
    private boolean isShowNeabyHouse = false;
    private boolean showMapTypeList = true;
    private boolean forShopPosition = false;
    MapPoiType currentTypeV4 = MapPoiType.BUS;
    /**
     * Boxed values filled by getIntentData; every new LatLng(lat, lng) in this class unboxes them.
     */
    private Double lat;
    private Double lng;
    private String centerPointName;
    private String address;
    private MapPoiContract.Presenter mMapPoiPresenter;

    @Override
    public void initData() {
        mMapPoiPresenter = new MapPoiPresenter(MapPoiDataManager.getInstance(this), this);
        mMapPoiPresenter.onPresenterStart();
        // Asks the presenter to look up the intent point; its answer comes back through
        // setAddress.
        mMapPoiPresenter.mapReverseGeoCode(new LatLng(lat, lng), address);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests fixes in bd09ll, the Baidu latitude and longitude system, so they match the
        // map's coordinates without conversion.
        option.setCoorType("bd09ll");
        // The scan span is in milliseconds, so 360000 asks for a new fix every six minutes.
        option.setScanSpan(360000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // Turns on the map's own location layer, which is separate from the client started above.
        baiduMap.setMyLocationEnabled(true);

        // When the type list below the map is hidden, the map's bottom margin is set to 0 so the
        // map fills that space.
        if (!showMapTypeList) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bmapView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            bmapView.setLayoutParams(layoutParams);
        }
    }

    private boolean hasBasePhoneAuth() {
        PackageManager pm = getPackageManager();
        // Returns false at the first permission not granted; it only checks and never requests
        // anything.
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static int searchRadius = 1500;

    /**
     * The device's last known position, set in onReceiveLocation; both stay 0.0 until the first
     * fix arrives.
     */
    double CurlLat;
    double CurLng;

    @OnClick({R.id.tv_nearyby_back, R.id.tv_nearyby_navi})
    public void onClick(View view) throws URISyntaxException {
        switch (view.getId()) {
            case R.id.tv_nearyby_back://返回
                finish();
                break;
            case R.id.tv_nearyby_navi://导航
                // Passes the intent point and its address together with the last device fix;
                // before any fix arrives the device position is 0.0, 0.0.
                new MapUtil().toMap(this, lat, lng, address, CurlLat, CurLng);
                break;
        }
    }


    @Override
    public void onMapLoaded() {
        Back_Enable = true;
    }

    public void onBackPressed() {
        if (Back_Enable) {
            super.onBackPressed();
        }
    }


    private MapNearAdapter mapNearAdapter;

    private NewHousePoiOverlay overlay;


    private RouteLine mRouteLine = null;
    private boolean inRoadModel = false;
    private boolean showList = false;
    LocationClient mLocClient;

    /**
     * Creates the map, route search and overlay that the other setup methods depend on, so it must
     * run first.
     */
    @Override
    public void setUpMapParameter() {
        // 地图初始化
        bmapView.showZoomControls(false);
        bmapView.showScaleControl(false);
        bmapView.removeViewAt(1);
        baiduMap = bmapView.getMap();
        baiduMap.setOnMapLoadedCallback(this);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

            public void onGetWalkingRouteResult(WalkingRouteResult result) {
                // Every result, good or bad, first closes the loading dialog that was opened for
                // the search.
                hideLoadingDialog();
                if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    //起终点或途经点地址有岐义
                    ToastUtils.showShort("起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息");
                    return;
                }
                // A null result or RESULT_NOT_FOUND shows the not-found toast, and any other error
                // besides NO_ERROR is ignored with no message.
                if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        inRoadModel = true;
                        List<WalkingRouteLine> voList = result.getRouteLines();
                        if (voList != null && voList.size() > 0) {
                            // Only the first suggested route is kept and drawn.
                            mRouteLine = voList.get(0);
                            // clickMarkerString starts as an empty string, so the route end label
                            // is blank unless it has been set.
                            updateRouteResult(clickMarkerString, result);
                        }
                    }
                } else {
                    ToastUtils.showShort("抱歉，未找到结果");
                }
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult result) {
            }

        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean roadModel = inRoadModel;
                // Returning false leaves the marker click unconsumed, so the SDK's default
                // handling still runs.
                return false;
            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
        // Must be created here, because setUpListner and the presenter callbacks use overlay.
        overlay = new MyPoiOverlay(baiduMap, this);
    }

    private void walkingPlan(String address, LatLng latLng) {
        // Clearing removes every overlay, including the centre pin and label, before the route is
        // drawn.
        baiduMap.clear();
        PlanNode stNode = PlanNode.withLocation(new LatLng(lat, lng));
        PlanNode enNode = PlanNode.withLocation(latLng);
        // Routes from the intent point to latLng; the result arrives asynchronously in
        // onGetWalkingRouteResult.
        WalkingRoutePlanOption mWalkingSearchparam = new WalkingRoutePlanOption().from(stNode).to(enNode);
        mSearch.walkingSearch(mWalkingSearchparam);
    }


    private void updateRouteResult(String startPointAddress, WalkingRouteResult walkingRouteResult) {

        // The overlay's constructor takes the end label before the start label, so the clicked
        // marker name becomes the end label and centerPointName becomes the start label.
        MyTransitRouteOverlay bikingRouteOverlay = new MyTransitRouteOverlay(
                baiduMap, this, startPointAddress, centerPointName);
        // From now on marker clicks go to the route overlay instead of the POI overlay.
        baiduMap.setOnMarkerClickListener(bikingRouteOverlay);
        // The cast holds because mRouteLine is only set from a walking result's route list.
        WalkingRouteLine r = (WalkingRouteLine) mRouteLine;
        bikingRouteOverlay.setData(r);
        bikingRouteOverlay.addToMap();
        // Zooms so that the whole route fits on screen, with a margin kept on every side.
        bikingRouteOverlay.zoomToSpanPaddingBounds(100, 500, 100, 500);
    }


    private RoutePlanSearch mSearch = null;
    private String clickMarkerString = "";
    private String clickMarkeraddress = "";

    MapPoiType selectBigType;
    RadioButton selectRb;

    @Override
    public void startSearch() {
    }


    @Override
    public void showToast(String toast) {
        ToastUtils.showShort(toast);
    }

    @Override
    public void setPresenter(MapPoiContract.Presenter presenter) {
        mMapPoiPresenter = presenter;
    }


    private static class MyTransitRouteOverlay extends WalkingRouteOverlay {

        private Context mContext;
        private String startName;
        private String endAddress;

        private MyTransitRouteOverlay(BaiduMap baiduMap, Context context, String endAddress, String startName) {
            super(baiduMap);
            this.mContext = context;
            this.startName = startName;
            this.endAddress = endAddress;
        }


        @Override
        public BitmapDescriptor getStartMarker() {
            View view = View.inflate(mContext, R.layout.new_house_mappoi_route_line_start, null);
            TextView tvName = view.findViewById(R.id.tv_marker_name);
            // A name of 11 or more characters shows its first 8 characters plus "..."; one of 9 or
            // 10 characters is shown whole.
            tvName.setText(startName.length() > 10 ? startName.substring(0, 8) + "..." : startName);
            return BitmapDescriptorFactory.fromView(view);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            View view = View.inflate(mContext, R.layout.new_house_mappoi_center_overlay_red, null);
            TextView tvName = view.findViewById(R.id.tv_marker_name);
            // Here the cut-off is 8: a 12-character address shows 8 characters plus "...", while
            // exactly 8 is shown whole.
            tvName.setText(endAddress.length() > 8 ? endAddress.substring(0, 8) + "..." : endAddress);
            return BitmapDescriptorFactory.fromView(view);
        }
    }


    @Override
    public void emptyListData() {
        // The toast always appears; the list is cleared only when an adapter exists.
        ToastUtils.showShort("该可视范围内无设施");
        if (mapNearAdapter == null)
            return;
        List<BaiduPoiResult.BaiduPoiInfo> poiInfos = new ArrayList<>();
        mapNearAdapter.setDataList(poiInfos);
    }

    private void setList(BaiduPoiResult poiResult) {
        if (mapNearAdapter == null)
            return;
        List<BaiduPoiResult.BaiduPoiInfo> baiduPoiInfos = poiResult.getBaiduPoiInfos();
        // Gives the adapter the centre point along with the new list, so the points are read
        // against it.
        mapNearAdapter.setLatLng(new LatLng(lat, lng));
        mapNearAdapter.setDataList(baiduPoiInfos);
    }

    private ChatHouseInfoParams getChatParams() {
        ChatHouseInfoParams params = new ChatHouseInfoParams();
        params.searchId = houseId;
        params.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.NEW;
        params.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        return params;
    }

    @Override
    public void setUpListner() {
        // Replaces the no-op click listeners set in setUpMapParameter with the POI overlay.
        baiduMap.setOnMarkerClickListener(overlay);
        baiduMap.setOnMapClickListener(overlay);
    }

    private class MyPoiOverlay extends NewHousePoiOverlay {
        public MyPoiOverlay(BaiduMap baiduMap, Context context) {
            super(baiduMap, context);
        }

        @Override
        public void onBaiduMapClick() {

        }

        @Override
        public boolean onPoiClick(final int index) {
            super.onPoiClick(index);
            // An index of -1 means the centre marker was clicked, not a POI.
            if (index == -1) {
                getPoiResult().setClickCenter(true);
            } else {
                BaiduPoiResult.BaiduPoiInfo baiduPoiInfo = getPoiResult().getBaiduPoiInfos().get(index);
                getPoiResult().setClickCenter(false);
            }
            // Forwards every click to the presenter with the centre point, and returning true
            // consumes the click so the SDK does nothing more.
            mMapPoiPresenter.onPoiClicked(new LatLng(lat, lng), getPoiResult(), index);
            return true;
        }
    }

    @Override
    public void checkPermission() {
        getPermission(
                new PermissionGrantedCallback() {
                    @Override
                    public void permissionGranted() {
                        // Runs only after the base class reports that the storage and camera
                        // permissions were granted.
                        mMapPoiPresenter.mapNavigator(lat, lng, address);
                    }
                },
                PermissionFunction.MapAddressActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(),
                ChatPermissionMatchingDataUtils.getInstance(),
                PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);
    }

    @Override
    public boolean getShowInfoWindow() {
        return isShowInfoWindow;
    }

    @Override
    public void resetCenterMarker() {
        // An empty POI list makes the overlay draw only the centre marker; clickCenter follows
        // isShowInfoWindow, which is false here unless changed.
        BaiduPoiResult baiduPoiResult = new BaiduPoiResult();
        List<BaiduPoiResult.BaiduPoiInfo> baiduPoiInfos = new ArrayList<>();
        baiduPoiResult.setBaiduPoiInfos(baiduPoiInfos);
        baiduPoiResult.setClickCenter(isShowInfoWindow);
        boolean isNewHouse = false;
        // isNewHouse is true only when houseType is set and matches the new-house type; a null
        // houseType gives false.
        if (null != houseType && houseType.getType().equals(HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE.getType())) {
            isNewHouse = true;
        }
        overlay.setData(baiduPoiResult, null, new LatLng(lat, lng), address, centerPointName, address, isNewHouse);
        overlay.addToMap();
    }

    @Override
    public void drawPoi(BaiduPoiResult poiResult, boolean clickItem) {
        boolean isNewHouse = false;
        if (null != houseType && houseType.getType().equals(HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE.getType())) {
            isNewHouse = true;
        }
        // Same drawing as resetCenterMarker but with the presenter's places, after which the list
        // below is refreshed from the same result.
        overlay.setData(poiResult, null, new LatLng(lat, lng), address, centerPointName, address, isNewHouse);
        overlay.addToMap();
        setList(poiResult);
    }

    @Override
    public void moveToCenter() {
        // Uses the centre stored by the overlay's last setData, at the default zoom of 17, and
        // moves the camera on the calling thread without a delay.
        LatLng centerPos = overlay.getCenterPos();
        MapStatusUpdate msu =
                MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(centerPos)
                        .zoom(currentZoom).overlook(0).build());
        baiduMap.animateMapStatus(msu);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only stores and logs the fix; it is read when the navigation button is pressed.
        CurlLat = bdLocation.getLatitude();
        CurLng = bdLocation.getLongitude();

        Log.i("main","CurlLat::"+CurlLat);
        Log.i("main","CurLng::"+CurLng);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_map_address;
    }


    @Override
    public void restSetMap() {
        // These locals hide the lat and lng fields; only the stored city is read here.
        String lng = SharedPreferencesUtil.getString(this, "CityLng");
        String lat = SharedPreferencesUtil.getString(this, "CityLat");

        // A float keeps about 7 significant digits. Near 113 its step is about 0.0000076 degrees,
        // under a metre, so the target barely shifts. With no stored city the fixed point is used.
        boolean hasCity = !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng);
        float CityLat = Float.parseFloat(hasCity ? lat : "23.135308");
        float CityLng = Float.parseFloat(hasCity ? lng : "113.270793");


        // Zoom 11 gives a city-wide view, much wider than the default of 17 used elsewhere in this
        // class.
        MapStatusUpdate msu =
                MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(CityLat, CityLng))
                        .zoom(11).overlook(0).build());
        baiduMap.animateMapStatus(msu);

    }


}
