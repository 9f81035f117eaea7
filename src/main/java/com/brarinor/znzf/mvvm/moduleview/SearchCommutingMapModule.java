/*
 * Shows a Baidu map together with a list of nearby POIs so the user can pick a place, and reports
 * the chosen PoiInfo through OnCommutingClickListener. getConvertView looks up the views, then
 * starts location. A location fix starts a POI search, and its results fill the list and place a
 * marker on the first entry. Dragging the map searches again around the new center, while picking
 * a list item recenters the map without a new search. The isMapMove flag separates these two
 * paths, and CustomHandler runs the UPDATE, GET_POI and UPDATE_IMG steps as queued messages.
 * OnDestroyed releases the location helper and the map view.
 */
package com.brarinor.znzf.mvvm.moduleview;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.PoiResultAdapter;
import com.brarinor.znzf.bean.LocationResult;
import com.brarinor.znzf.listener.OnLocationResultListener;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LocationHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchCommutingMapModule implements View.OnClickListener, OnLocationResultListener, BaiduMap.OnMapStatusChangeListener {

    private static String TAG = "SearchCommutingMapModule";
    private Context context;
    private View convertView;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * The current center, kept as strings; Rest_Map and UPDATE_IMG parse them with Double.valueOf,
     * so both must hold numbers before those run.
     */
    private String lat, lng, address;
    private LocationHelper mLocationHelper;
    private TextView tv_get_address, tv_address;
    private RelativeLayout rl_search;
    private LinearLayout linear_reset;
    private RecyclerView rv_poi;
    private List<PoiInfo> mPoiInfo;
    private PoiResultAdapter mPoiResultAdapter;
    private CustomHandler mHandler;
    private static final int UPDATE = 100;
    private static final int GET_POI = 101;
    private static final int UPDATE_IMG = 102;
    private InfoWindow mInfoWindow;
    /**
     * False only between a list pick and the next finished map-status change. While it is false,
     * POI results are ignored and the finished animation does not start a new search.
     */
    private boolean isMapMove = true;

    public interface OnCommutingClickListener {

        void onClick(View v);

        void onItemClick(PoiInfo mPoiResult);
    }

    private OnCommutingClickListener mOnCommutingClickListener;

    public SearchCommutingMapModule(Context context, OnCommutingClickListener mOnCommutingClickListener) {
        this.context = context;
        this.mOnCommutingClickListener = mOnCommutingClickListener;
    }

    /**
     * initView must find the views before initData uses mMapView and rv_poi.
     */
    public View getConvertView() {
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_search_commuting_map, null);
        initView();
        initData();
        return convertView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The location helper reports back to this object through onLocationResult and
        // onGetPoiResult; the map is made to fire onMapStatusChangeFinish here as well.
        mLocationHelper = new LocationHelper(context, this);
        mLocationHelper.init();
        mLocationHelper.startLocation();
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mHandler = new CustomHandler(this);
        initAdapter();
        mBaiduMap.setOnMapStatusChangeListener(this);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        Log.i(TAG, "onMapStatusChangeStart: " + i + " " + mapStatus.toString());
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * When a drag or animation ends and the move was not caused by a list pick, stores the new
     * center and queues a GET_POI search there. In every case the flag is then reset, so the next
     * move searches again.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (isMapMove) {
            lat = String.valueOf(mapStatus.target.latitude);
            lng = String.valueOf(mapStatus.target.longitude);
            mHandler.sendEmptyMessage(GET_POI);
        }
        isMapMove = true;
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The adapter is given mPoiInfo itself, so onGetPoiResult refills that same list. A tap on
        // a row child highlights the row and sets isMapMove to false to suppress the next search.
        // It then stores the POI's position and name, queues UPDATE_IMG to recenter and draw the
        // marker, and reports the POI. An empty list is ignored.
        mPoiInfo = new ArrayList<>();
        mPoiResultAdapter = new PoiResultAdapter(R.layout.item_poiresult_address, mPoiInfo);
        rv_poi.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_poi.setAdapter(mPoiResultAdapter);
        mPoiResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnCommutingClickListener != null && mPoiInfo.size() != 0) {
                    mPoiResultAdapter.setPosition(position);
                    isMapMove = false;
                    lat = String.valueOf(mPoiInfo.get(position).getLocation().latitude);
                    lng = String.valueOf(mPoiInfo.get(position).getLocation().longitude);
                    address = mPoiInfo.get(position).getName();
                    mHandler.sendEmptyMessage(UPDATE_IMG);
                    mOnCommutingClickListener.onItemClick(mPoiInfo.get(position));
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // tv_get_address is hidden. The search bar and the address text are forwarded to the
        // listener, and the reset control restarts location.
        mMapView = convertView.findViewById(R.id.bmapView);
        tv_get_address = convertView.findViewById(R.id.tv_get_address);
        tv_address = convertView.findViewById(R.id.tv_address);
        rl_search = convertView.findViewById(R.id.rl_search);
        linear_reset = convertView.findViewById(R.id.linear_reset);
        rv_poi = convertView.findViewById(R.id.rv_poi);
        tv_get_address.setVisibility(View.GONE);
        rl_search.setOnClickListener(this);
        linear_reset.setOnClickListener(this);
        tv_address.setOnClickListener(this);
    }

    /**
     * 刷新地图中心点
     */
    public void Rest_Map() {
        //将屏幕中心设置为地图中心
        Point point = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        // Targets lat/lng at zoom 19 with no tilt; targetScreen fixes that point at the middle of
        // the view, which is (540, 960) for a 1080 by 1920 view.
        MapStatus mapStatus = new MapStatus.Builder()
                .target(new LatLng(Double.valueOf(lat), Double.valueOf(lng)))
                .zoom(19)
                .overlook(0)
                .targetScreen(point)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Reset starts location again, which leads through onLocationResult to a new POI search. The
     * search bar and the address text share one forward to the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_reset: // 重新定位
                mLocationHelper.startLocation();
                break;
            case R.id.rl_search:
            case R.id.tv_address:
                mOnCommutingClickListener.onClick(v);
                break;
        }
    }

    /**
     * Stores the fix, starts a POI search around it and queues UPDATE_IMG to recenter. While
     * isMapMove is true, UPDATE_IMG only moves the map, and the marker comes later when UPDATE
     * handles the search results.
     */
    @Override
    public void onLocationResult(LocationResult mResult) {
        lat = mResult.getLatitude();
        lng = mResult.getLongitude();
        mLocationHelper.setPoiSearch(lat, lng);
        mHandler.sendEmptyMessage(UPDATE_IMG);
    }

    /**
     * Replaces the list contents in place. When results exist, it reports the first POI as the
     * default choice and moves lat/lng to it, using "0" when that POI has no location. The whole
     * result is dropped while a list pick is pending.
     */
    @Override
    public void onGetPoiResult(PoiResult mPoiResult) {
        if (isMapMove) {
            mPoiInfo.clear();
            mPoiInfo.addAll(mPoiResult.getAllPoi());
            if (mPoiResult.getAllPoi().size() != 0) {
                mOnCommutingClickListener.onItemClick(mPoiInfo.get(0));
                lat = mPoiResult.getAllPoi().get(0).getLocation() != null ? String.valueOf(mPoiResult.getAllPoi().get(0).getLocation().latitude) : "0";
                lng = mPoiResult.getAllPoi().get(0).getLocation() != null ? String.valueOf(mPoiResult.getAllPoi().get(0).getLocation().longitude) : "0";
            }
            mHandler.sendEmptyMessage(UPDATE);
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult mSuggestionResult) {

    }

    /**
     * Holds the module through a WeakReference, so a queued message does not keep it alive, and
     * drops messages once the module is gone.
     */
    private static class CustomHandler extends Handler {

        private final WeakReference<SearchCommutingMapModule> mTarget;

        private CustomHandler(SearchCommutingMapModule activity) {
            this.mTarget = new WeakReference<SearchCommutingMapModule>(activity);
        }

        /**
         * Each case first removes pending messages of its own kind, so a burst of identical
         * requests is handled once.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchCommutingMapModule activity = mTarget.get();
            if (null == activity) return;
            switch (msg.what) {
                case UPDATE:
                    removeMessages(UPDATE);
                    // isMapMove is checked again because a list pick can happen between queueing
                    // and handling. The list is rebound, row 0 is selected, and a marker goes on
                    // the first POI when it has a location.
                    if (activity.mPoiInfo != null && activity.isMapMove) {
                        // 刷新recycleview
                        activity.mPoiResultAdapter.setNewData(activity.mPoiInfo);
                        activity.mPoiResultAdapter.setPosition(0);
                        // 刷新地图
                        if (!activity.mPoiInfo.isEmpty() && activity.mPoiInfo.get(0).getLocation() != null) {
                            activity.addOverLay(activity.mPoiInfo.get(0).getLocation().latitude, activity.mPoiInfo.get(0).getLocation().longitude, activity.mPoiInfo.get(0).getName());
                        }
                    }
                    break;
                case GET_POI:
                    removeMessages(GET_POI);
                    activity.mLocationHelper.setPoiSearch(String.valueOf(activity.lat),String.valueOf(activity.lng));
                    break;
                case UPDATE_IMG:
                    removeMessages(UPDATE_IMG);
                    // Recenters first; a marker with the picked name is drawn only after a list
                    // pick, because the search path draws its own marker in UPDATE.
                    activity.Rest_Map();
                    if (!activity.isMapMove) {
                        // 刷新地图
                        activity.addOverLay(Double.valueOf(activity.lat),Double.valueOf(activity.lng), activity.address);
                    }
                    break;
            }
        }
    }

    /**
     * 销毁定位
     */
    public void OnDestroyed() {
        // Setting mMapView to null makes a repeated call skip the map view.
        if (mLocationHelper != null) {
            mLocationHelper.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    /**
     * 刷新地图中心点图标
     */
    public void addOverLay(double latitude, double longitude, String name) {
        // Clears every overlay and info window, then shows the name label as an info window offset
        // by minus 35 dp, converted to pixels, and places a location marker at the same point. The
        // label's descriptor is recycled after it has been passed to showInfoWindow.
        mBaiduMap.clear();
        LatLng ll = new LatLng(latitude, longitude);
        View view = View.inflate(context, R.layout.new_house_mappoi_center, null);
        TextView tv_marker_name = view.findViewById(R.id.tv_marker_name);
        tv_marker_name.setText(name);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        mInfoWindow = new InfoWindow(bitmapDescriptor, ll, -DensityUtil.dip2px(context, 35), new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {

            }
        });
        mBaiduMap.showInfoWindow(mInfoWindow);
        // 添加中心点
        LatLng center = new LatLng(latitude, longitude);
        MarkerOptions option = new MarkerOptions()
                .position(center)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_new_house_map_location));
        mBaiduMap.addOverlay(option);

        bitmapDescriptor.recycle();
    }
}
