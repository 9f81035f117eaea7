/*
 * Lets the user pick a location on a map to send in chat. Once location permission is granted, it
 * builds a map centred on the last saved fix, requests a location, and lists nearby points of
 * interest under the map. Each fix or map touch places a marker, and a reverse geocode of that
 * point feeds its city and address into a nearby search. Typing in the search box instead runs a
 * keyword search in the located city, and the searchByKey flag decides which search paging
 * continues and whether geocode results are ignored. Tapping a list row opens a confirmation
 * screen, and a confirmed choice is returned to the caller before this screen closes.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.enums.ChatPermissionFunction;
import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ScreenUtils;
import cn.universaltools.permission.PermissionCallback;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.inspector.InspectionReport;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * Map, search and list state live in fields shared by the touch, location, geocode and search
 * callbacks, so the flags below are read and written from several of them.
 */
public class LocationActivity extends MyBaseLoadingActivity {

    private  TextureMapView mTexturemap = null;
    private BaiduMap mBaiduMap = null;
    public LocationClient mLocationClient = null;
    public LocationClientOption option = null;

    /**
     * True until resetMap has centred the map once; resetLocation sets it back so the next fix
     * recentres the map.
     */
    private boolean changeLocation = true;
    /**
     * When true, onReceiveLocation resets the POI state even if the fix has not moved; resetPoi
     * clears it.
     */
    private boolean changePoi = false;
    /**
     * Last known centre: seeded in initView from the saved location or a fixed default, then
     * replaced by each fix and used for the distance checks and the delayed nudge.
     */
    private LatLng lastPoint = null;
    /**
     * Compared with each fix in onReceiveLocation; while it is null every fix resets the POI
     * state.
     */
    private LatLng lastSearchPoint;
    /**
     * Centre and address of the current nearby search, kept so loadMoreNearbySearch can ask for
     * later pages of the same query.
     */
    private LatLng searchLatLng;
    /**
     * Set from each fix; initView declares a local of the same name, so its fallback logic does
     * not touch this field.
     */
    private LatLng locationLatLng;
    /**
     * Point last touched on the map, or the first fix if the map has not been touched yet.
     */
    private LatLng uploadLatLng;
    private String searchAddress = "";
    private String searchKey="";
    /**
     * City reported by the last fix, used as the city for keyword searches.
     */
    private String locationCity = "";
    /**
     * City from the last reverse geocode, with a fixed fallback city when the result has none.
     */
    private String uploadCity = "";

    /**
     * Icon for the plain marker drawn at a touched or located point.
     */
    private BitmapDescriptor bitmap = BitmapDescriptorFactory
            .fromResource(R.drawable.ihk_chat_location_mark);

    private RecyclerView refreshListView;
    private SuperAdapter superAdapter;

    /**
     * Backing list shared with the adapter: a page 0 result replaces its contents and later pages
     * are appended.
     */
    private List<PoiInfo> poiList = new ArrayList<>();
    /**
     * Zero-based page counter shared by both search modes; each refresh sets it to 0 and each
     * load-more adds one.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;
    private EditText et_search_map;
    private LinearLayout ll_map;
    private GeoCoder geoCoder;
    /**
     * Pixel sizes computed only after permission is granted; popOffset lifts the info window above
     * its point.
     */
    private int popOffset;
    private int popHeight;
    private final int REQUEST_CODE_CONFIRM_LOCATION = 100;
    /**
     * One search instance serves both nearby and in-city searches, so both report to the same
     * result listener set in initView.
     */
    private PoiSearch mPoiSearch = PoiSearch.newInstance();
    /**
     * True while keyword results are shown; it picks the load-more path and makes reverse geocode
     * results be ignored.
     */
    private boolean searchByKey = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_location;
    }

    @Override
    public void initData() {

        // Nothing on the screen is built until location permission is granted; on rejection only a
        // toast is shown and the map is never created.
        getPermission(new PermissionCallback() {
            @Override
            public void permissionRejected(InspectionReport inspectionReport) {
                ChatToastUtils.showShort("请打开定位权限再试试");
            }

            @Override
            public void permissionGranted() {
                popOffset = ChatDensityUtil.dip2px( 35);
                popHeight = ChatDensityUtil.dip2px( 47);

                // initView must run first, because it sets lastPoint and creates geoCoder, both of
                // which initBaiduMap uses.
                initView();
                initBaiduMap();
            }
        },ChatPermissionFunction.chat_LocationActivity_loc.getServiceTag(),ChatPermissionMatchingDataUtils.getInstance(),PermissionEnum.LOCATION);

    }


    private void initView() {

        ll_map = findViewById(R.id.ll_map);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshListView = findViewById(R.id.refreshListView);
        et_search_map = findViewById(R.id.et_search_map);

        // Each edit, including the clear triggered by tv_clear, starts a fresh keyword search from
        // page 0.
        et_search_map.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshNearbySearchByKey(editable.toString());
            }
        });

        setText(R.id.tv_title_bar_title, "位置");
        setOnClick(R.id.tv_clear);

        // The list takes half the screen height, for example 960 px on a 1920 px screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
        layoutParams.height = (int) ((ScreenUtils.getScreenHeight()) * (1f / 2f));
        refreshLayout.setLayoutParams(layoutParams);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });

        // Load-more continues whichever search last filled the list, chosen by searchByKey.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (searchByKey) {
                    loadMoreNearbySearchByKey();
                } else {
                    loadMoreNearbySearch();
                }
            }
        });
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableRefresh(false);//禁止刷新

        refreshLayout.setEnableAutoLoadMore(true);

        refreshListView.setLayoutManager(new LinearLayoutManager(this));
        // Rows show a POI's name and address, and the adapter reads from poiList.
        refreshListView.setAdapter(superAdapter = new SuperAdapter<PoiInfo>(this, poiList,
                R.layout.ihk_chat_item_location_search) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final PoiInfo item) {

                holder.setText(R.id.tv_address, item.name);
                holder.setText(R.id.tv_des, item.address);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen POI is sent to the confirmation screen as a SelectLocation;
                        // its result comes back through onActivityResult.
                        Intent intent = new Intent(LocationActivity.this, ConfirmLocationActivity.class);
                        intent.putExtra("data",
                                new SelectLocation(item.location.latitude, item.location.longitude, item.name, item.address, ""));
                        startActivityForResult(intent, REQUEST_CODE_CONFIRM_LOCATION);
                    }
                });
            }
        });

        // The saved value has the form "lat,lng", as written by onReceiveLocation; for example
        // "23.1,113.3" splits into two parts and parses. A value that does not split into exactly
        // two parts, or does not parse, leaves the local null.
        String lastLocation = ChatSPUtil.getString("lastLocation");
        LatLng locationLatLng = null;

        if (lastLocation != null && !lastLocation.equals("")) {
            try {
                String[] split = lastLocation.split(",");
                if (split.length == 2) {
                    locationLatLng = new LatLng(Double.valueOf(split[0]), Double.valueOf(split[1]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (locationLatLng == null) {
            // Fixed default centre used when nothing valid was saved.
            locationLatLng = new LatLng(23.127001,113.322621);
        }
        lastPoint = locationLatLng;

        MapStatus ms = new MapStatus.Builder().target(locationLatLng).zoom(18).build();
        BaiduMapOptions options = new BaiduMapOptions();
        // 普通地图
        options.mapType(BaiduMap.MAP_TYPE_NORMAL);
        // 关闭 俯视手势
        options.overlookingGesturesEnabled(false);
        // 不允许旋转手势
        options.rotateGesturesEnabled(false);
        // 关闭默认的 缩放标尺按钮。
        options.zoomControlsEnabled(false);
        // 隐藏指南针。
        options.compassEnabled(false);
        // 隐藏比例尺。
        options.scaleControlEnabled(false);
        // 允许拖拽手势
        options.scrollGesturesEnabled(true);
        // 允许缩放手势
        options.zoomGesturesEnabled(true);

        options.mapStatus(ms);
        // The map view is built in code with these options and fills ll_map.
        mTexturemap = new TextureMapView(this, options);
        ll_map.addView(mTexturemap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mBaiduMap = mTexturemap.getMap();

        // Runs for every touch event, including moves. Each event clears the map, marks the
        // touched point and leaves keyword mode.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (mBaiduMap == null) {
                    return;
                }
                if (mBaiduMap.getProjection() == null) {
                    return;
                }

                // Screen coordinates of the touch are converted to a map coordinate through the
                // current projection.
                Point point = new Point();
                point.x = (int) motionEvent.getX();
                point.y = (int) motionEvent.getY();

                LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
                searchByKey = false;

                if (latLng != null) {
                    mBaiduMap.clear();
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(latLng)
                            .icon(bitmap);
                    mBaiduMap.addOverlay(markerOptions);
                    uploadLatLng = latLng;

                    resetPoi(latLng);

                    // Only the finger lift starts a reverse geocode, so a drag issues one request,
                    // and its result drives the nearby search.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                    }
                }

            }
        });

        mBaiduMap.setBuildingsEnabled(false);
        // Zoom is held between levels 15 and 19.
        mBaiduMap.setMaxAndMinZoomLevel(19, 15);

        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult == null) {
                    return;
                }

                List<PoiInfo> list = poiResult.getAllPoi();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Page 0 means a new search, so old results are dropped; any other page is
                // appended.
                if (poiResult.getCurrentPageNum() == 0) {
                    poiList.clear();
                }

                poiList.addAll(list);
                superAdapter.setData(poiList);
                superAdapter.notifyDataSetChanged();

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Load-more stays on while pages remain. For example, with 3 pages in total, page
                // 0 gives 0 < 2, so it is enabled; page 2 gives 2 < 2, so it is disabled.
                refreshLayout.setEnableLoadMore(poiResult.getCurrentPageNum() < poiResult.getTotalPageNum() - 1);

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        // Reverse geocode results arrive in mOnGetGeoCoderResultListener, which starts the nearby
        // search.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);

        // Posts the one-off delayed message that handler uses to nudge the map centre after 2
        // seconds.
        handler.sendEmptyMessageDelayed(0, 2000);
    }


    /**
     * Called when a fix lands more than 100 m from lastPoint. It recentres on lastPoint and
     * restarts the location client, and initBaiduMap also reverse geocodes lastPoint again.
     */
    private void resetLocation() {
        changeLocation = true;
        if (lastPoint != null) {
            resetMap(lastPoint);
        }
        initBaiduMap();
    }

    /**
     * Clears both flags, so later reverse geocode results are handled again and load-more uses the
     * nearby search.
     */
    private void resetPoi(LatLng latLng) {
        changePoi = false;
        searchByKey = false;
    }

    /**
     * Recentres at zoom 18 with no tilt and marks the first centring as done; a null point does
     * nothing.
     */
    private void resetMap(LatLng latLng) {

        if (latLng == null) {
            return;
        }

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(latLng)
                .zoom(18)
                .overlook(0)
                .build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
        changeLocation = false;

    }




    @Override
    public void onClick(View view) {
        // Clearing the text fires the text watcher, which runs a keyword search with an empty key.
        if (view.getId() == R.id.tv_clear) {
            et_search_map.setText("");
        }
    }

    private void initBaiduMap() {
        // Any earlier client is unregistered and stopped before a new one is made, so the listener
        // is not left attached to a client that is no longer referenced.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDAbstractLocationListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");   //返回的定位结果是百度经纬度
        // A span of 0 requests a location once per start rather than at an interval.
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        option.setIsNeedAltitude(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mBDAbstractLocationListener);

            // Reverse geocodes the restored centre at once, so the list can fill before the fix
            // arrives.
            if (lastPoint != null) {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(lastPoint));
            }

        mLocationClient.start();      //开始定位

    }


    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            // While keyword results are shown, geocode results are dropped so they do not replace
            // the keyword list with a nearby search.
            if(searchByKey){
                return;
            }

            if (reverseGeoCodeResult == null) {
                return;
            }

            // Prefers the city from the address detail; a missing or blank city falls back to a
            // fixed city.
            uploadCity = reverseGeoCodeResult.getAddressDetail() != null ? reverseGeoCodeResult.getAddressDetail().city : "";
            if (ChatStringUtils.isTrimEmpty(uploadCity)) {
                uploadCity = "广州";
            }
            // Draws the address label at the geocoded point, then searches nearby using that
            // address as the keyword.
            renderCenterMarker(reverseGeoCodeResult.getLocation(), reverseGeoCodeResult.getAddress());
            refreshNearbySearch(reverseGeoCodeResult.getLocation(), reverseGeoCodeResult.getAddress());

        }
    };

    private BDAbstractLocationListener mBDAbstractLocationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                ChatToastUtils.showShort("获取定位失败,请稍后再试");
                return;
            }

            // A fix fills uploadLatLng only when the user has not already touched the map.
            if(uploadLatLng == null){
                uploadLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }

            locationCity = location.getCity();
            locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());


            // A fix more than 100 m from lastPoint restarts location through resetLocation; for
            // example, 150 m restarts it and 40 m only logs.
            if (lastPoint != null ) {
                if (DistanceUtil.getDistance(lastPoint, new LatLng(location.getLatitude(), location.getLongitude())) > 100) {
                    resetLocation();
                } else {
                    ChatLogUtils.i("检查定位成功" + location.getLatitude());
                }
            }


            if (mBaiduMap != null && location != null) {
                LatLng locationPoint = new LatLng(location.getLatitude(), location.getLongitude());

                // On the first fix, or after resetLocation, the map recentres on the fix.
                if (changeLocation) {
                    resetPoi(locationPoint);
                    resetMap(locationPoint);
                }

                // After that, the map recentres only when the fix is more than 30 m from the
                // previous centre.
                if (lastPoint != null) {
                    if (DistanceUtil.getDistance(lastPoint, locationPoint) > 30) {
                        resetMap(locationPoint);
                    }
                } else {
                    resetMap(locationPoint);
                }

                if (lastSearchPoint == null) {
                    resetPoi(locationPoint);
                } else {
                    if (DistanceUtil.getDistance(lastSearchPoint, locationPoint) > 30 || changePoi) {
                        resetPoi(locationPoint);
                    }
                }

                mBaiduMap.clear();
                //构建Marker图标
                //定义Maker坐标点
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(locationPoint)
                        .icon(bitmap);
                mBaiduMap.addOverlay(markerOptions);
                // The text of the address object takes precedence when present; otherwise the
                // address string from the fix is used.
                String address = "";
                address += location.getAddrStr();
                if (location.getAddress() != null) {
                    address = location.getAddress().address;
                }

                renderCenterMarker(locationPoint, address);

                // The fix becomes the new centre and is saved as "lat,lng" for initView to restore
                // on the next open.
                lastPoint = locationPoint;

                ChatSPUtil.saveString("lastLocation", locationPoint.latitude + "," + locationPoint.longitude);

                // The reverse geocode of the fix is what drives the nearby POI search.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(locationPoint));

            }
        }
    };


    /**
     * Replaces all overlays with an info window that shows the address above the point and a
     * location icon at the point. A null point or a failed view capture shows a toast instead, and
     * any exception is swallowed.
     */
    private void renderCenterMarker(LatLng point, String address) {
        try {
            if (mBaiduMap != null) {
                mBaiduMap.clear();

                View view = View.inflate(mContext, R.layout.ihk_chat_confirm_map_poi_center_overlay, null);

                TextView tvMarkerName = view.findViewById(R.id.tv_marker_name);

                tvMarkerName.setText(ChatStringUtils.replaceNull(address));

                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromView(view);

                if (point != null && bitmap != null) {

                    // The negative y offset of popOffset pixels places the window above the point.
                    InfoWindow mInfoWindow = new InfoWindow(bitmap, point, -popOffset,
                            new InfoWindow.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick() {

                                }
                            });
                    mBaiduMap.showInfoWindow(mInfoWindow);

                    MarkerOptions ooA = new MarkerOptions().position(point).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ihk_chat_ic_map_location));
                    mBaiduMap.addOverlay(ooA);
                    bitmap.recycle();
                } else {
                    ChatToastUtils.showShort("数据获取失败");
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Saves the point and address so loadMoreNearbySearch can repeat the same query for later
     * pages.
     */
    private void refreshNearbySearch(LatLng point, String address) {
        page = 0;

        searchByKey = false;

        searchLatLng = point;
        searchAddress = address;

        nearbySearch(point,address, 0);
    }

    /**
     * Requests the next page of the saved nearby query.
     */
    private void loadMoreNearbySearch() {
        page++;

        searchByKey = false;

        nearbySearch(searchLatLng,searchAddress, page);
    }

    /**
     * Saves the key so loadMoreNearbySearchByKey can fetch later pages of the same keyword.
     */
    private void refreshNearbySearchByKey(String key) {
        page = 0;

        searchByKey = true;

        searchKey = key;

        nearbySearchByKey(key, 0);
    }

    private void loadMoreNearbySearchByKey() {
        page++;

        searchByKey = true;

        nearbySearchByKey(searchKey, page);
    }


    /**
     * Searches within the city of the last fix, or within a fixed city when that city is blank or
     * unknown.
     */
    private void nearbySearchByKey(String key, int page) {
        String city = locationCity;
        if (ChatStringUtils.isTrimEmpty(city)) {
            city = "广州";
        }

        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(key)
                .pageNum(page));
    }

    /**
     * Uses the address as the keyword. A blank address falls back to a $-separated list of generic
     * place categories. A null point sends no request, so the list stays as it was. Results come
     * sorted nearest first within a 2000 m radius.
     */
    private void nearbySearch(LatLng point,String address, int page) {
        String keyword = address;
        if (ChatStringUtils.isTrimEmpty(keyword)) keyword = "大厦$写字楼$酒店$广场$学校$银行$便利店$地铁$公交站$超市$店";
        if (point == null) return;
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption()
                //排序方式
                .sortType(PoiSortType.distance_from_near_to_far)
                //要定位处理的文字
                .keyword(keyword)
                //设置中心点
                .location(point)
                //具体位置附加的页码
                .pageNum(page)
                //查询范围半径
                .radius(2000);
        mPoiSearch.searchNearby(poiNearbySearchOption);
    }


    /**
     * Handles the delayed message from initView. It moves the map to lastPoint, or to the current
     * centre when lastPoint is null, shifted by 0.000001 degrees on both axes and kept at the
     * current zoom. For example, a latitude of 23.127001 becomes 23.127002. Any exception, such as
     * when the map has already been released, is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
               MapStatus mapStatus = mBaiduMap.getMapStatus();

               LatLng latLng;
               if (lastPoint != null) {
                    latLng = new LatLng(lastPoint.latitude + 0.000001, lastPoint.longitude + 0.000001);
                }else {
                    latLng = new LatLng(mapStatus.target.latitude + 0.000001, mapStatus.target.longitude + 0.000001);
                }


                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .target(latLng)
                        .zoom(mapStatus != null ? mapStatus.zoom : 18)
                        .build());

                mBaiduMap.setMapStatus(mapStatusUpdate);
            } catch (Exception e) {

            }


        }
    };





    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTexturemap != null) {
            mTexturemap.onDestroy();
        }
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            mBaiduMap = null;
        }

        if (mLocationClient != null) {
            if (mBDAbstractLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mBDAbstractLocationListener);
            }
            //停止定位
            mLocationClient.stop();
            mBDAbstractLocationListener = null;
            mLocationClient = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTexturemap != null) {
            mTexturemap.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTexturemap != null) {
            mTexturemap.onPause();
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_CONFIRM_LOCATION && resultCode == RESULT_OK){
            SelectLocation selectLocation = (SelectLocation) data.getSerializableExtra("data");
            Intent intent = new Intent();
            intent.putExtra("data", selectLocation);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected boolean hideSoftInput() {
        return false;
    }
}
