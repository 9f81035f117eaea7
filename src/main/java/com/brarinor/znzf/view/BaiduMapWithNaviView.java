/*
 * Wraps a Baidu TextureMapView in a RelativeLayout to show one fixed, non-interactive location
 * with a labelled marker. On construction the map is created with zoom and scale controls hidden
 * and gestures disabled, then reset to a default centre at the shared zoom. setDate stores the
 * name and address, redraws the marker and info window, and after 1500 ms recentres the map on the
 * point. Tapping the info window sends the point and address to OnNaviMarkerClick. The host must
 * forward onResume, onPause and onDestroy, and onDestroy also drops pending recentring posts.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

public class BaiduMapWithNaviView extends RelativeLayout {
    private Context mContext;
    private TextureMapView bmapView;
    private OnNaviMarkerClick mOnNaviMarkerClick;
    private BaiduMap baiduMap;
    private InfoWindow mInfoWindow;
    private String name;
    /**
     * Set by renderCenterMarker and read later by the info window click, so a click reports the
     * most recently rendered point.
     */
    LatLng centerPos;
    private String centerPosAddress;
    /**
     * Shared zoom level for the reset in Rest_Map and for each delayed recentre in setMapStatus.
     */
    private int zoom = 15;
    /**
     * Bound to the main looper, so posted map updates run on the UI thread even when setMapStatus
     * is called from another thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    public BaiduMapWithNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        InitUI();
    }


    public interface OnNaviMarkerClick {
        void onMarkerClick(LatLng latLng, String address);
    }

    public void setOnNaviMarkerClick(OnNaviMarkerClick onNaviMarkerClick) {
        mOnNaviMarkerClick = onNaviMarkerClick;
    }

    private OnMapLoaded mMapLoaded;

    public interface OnMapLoaded {
        void OnMapLoad();
    }

    public void setMapLoaded(OnMapLoaded mapLoaded) {
        mMapLoaded = mapLoaded;
    }

    private void InitUI() {
        bmapView = new TextureMapView(getContext());
        addView(bmapView);
        bmapView.showZoomControls(false);
        bmapView.showScaleControl(false);

        bmapView.showZoomControls(false);
        bmapView.showScaleControl(false);
        // 删除百度地图logo
        bmapView.removeViewAt(1);
        baiduMap = bmapView.getMap();// 拿到地图框架
        baiduMap.getUiSettings().setAllGesturesEnabled(false);// 不允许触摸屏移动
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LogUtils.i("MyBaiduMapView", "onMapLoaded");
                // The listener is checked when the load callback fires, so nothing is reported if
                // none has been set by then.
                if (mMapLoaded != null) {
                    mMapLoaded.OnMapLoad();
                }
            }
        });
        Rest_Map();// 复位地图
    }

    public void setDate(double lng, double lat, String name, String centerPosAddress) {
        this.name = name;
        this.centerPosAddress = centerPosAddress;
        // The fields are set first because renderCenterMarker puts name into the label and the
        // info window click reads centerPosAddress.
        renderCenterMarker(lng, lat);
        // The marker appears at once, but recentring waits 1500 ms.
        setMapStatus(1500, new LatLng(lng, lat));
    }




    /**
     * Each call is posted to the main thread and runs after time milliseconds. Pending calls are
     * cancelled when the view is destroyed.
     */
    public void setMapStatus(final int time, final LatLng latLng) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int left = ScreenUtils.getScreenWidth(getContext());
                int top = DensityUtil.dip2px(getContext(), 150);
                int width = 4 * left / 5;
                int height = 4 * top / 5;
                Point point = new Point(width, height);
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(zoom).overlook(0).build());
                baiduMap.setMapStatus(mMapStatusUpdate);
            }
        }, time);
    }

    /**
     * 添加地图中心点Marker
     */
    private void renderCenterMarker(double lng, double lat) {
        // Clears every previous overlay and info window so repeated setDate calls leave a single
        // marker.
        baiduMap.clear();
        centerPos = new LatLng(lng, lat);
        View view = View.inflate(mContext, R.layout.mappoi_center2, null);
        TextView tv_marker_name = (TextView) view.findViewById(R.id.tv_marker_name);
        tv_marker_name.setText(name);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
        // The label view becomes a bitmap shown 30dp, converted to pixels, off the marker position
        // vertically; its click handler forwards the current centerPos and centerPosAddress.
        mInfoWindow = new InfoWindow(icon, centerPos, -DensityUtil.dip2px(mContext, 30), new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                if (mOnNaviMarkerClick != null) {
                    mOnNaviMarkerClick.onMarkerClick(centerPos, centerPosAddress);
                }
            }
        });
        baiduMap.showInfoWindow(mInfoWindow);

        MarkerOptions options = new MarkerOptions()
                .position(centerPos)  //设置marker的位置
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_orange));  //设置marker图标
        baiduMap.addOverlay(options);
        // The bitmap built from the label view is recycled only after it has been handed to the
        // info window and the marker has been added.
        icon.recycle();
    }

    // 复位地图
    private void Rest_Map() {
        String CityLng = SharedPreferencesUtil.getString(getContext(), "CityLng");
        String CityLat = SharedPreferencesUtil.getString(getContext(), "CityLat");
        String CityLng1 = "23.135308";
        String CityLat1 = "113.270793";

        // Runs once from InitUI, before any setDate, to give the map a starting centre at the
        // shared zoom with a flat view.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(Float.parseFloat(CityLng1), Float.parseFloat(CityLat1))).zoom(zoom)// 坐标和缩放倍数
                .overlook(0).build());// 视角 0-45度
        baiduMap.setMapStatus(mapStatusUpdate);
    }


    /**
     * MapView 生命周期函数，应该跟随宿主生命周期
     */
    public void onResume() {
        if (bmapView != null) {
            bmapView.onResume();
        }
    }


    /**
     * MapView 生命周期函数，应该跟随宿主生命周期
     */

    public void onPause() {
        if (bmapView != null) {
            bmapView.onPause();
        }
    }


    /**
     * MapView 生命周期，应该跟随宿主生命周期
     */

    public void onDestroy() {
        // Removes every pending recentre before the map itself is destroyed, so a delayed post
        // cannot reach a destroyed map.
        mHandler.removeCallbacksAndMessages(null);
        if (bmapView != null) {
            bmapView.onDestroy();
        }
    }


}
