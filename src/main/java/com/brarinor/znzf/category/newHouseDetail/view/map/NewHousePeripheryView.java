/*
 * A Baidu map with all gestures disabled, showing one project location. Setup creates a
 * TextureMapView, hides its zoom and scale controls, reports the map-loaded callback to
 * OnMapLoaded, and centers on fixed coordinates. setDate clears the map, draws a location icon
 * with a name label above it, and recenters on the point after a delay on a background thread. The
 * host must forward onResume, onPause and onDestroy to keep the map view in step with its
 * lifecycle.
 */
package com.brarinor.znzf.category.newHouseDetail.view.map;

import android.content.Context;
import android.graphics.Point;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;

public class NewHousePeripheryView extends RelativeLayout {
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    /**
     * The zoom level used both for the initial view and for each recentering.
     */
    private float zoom = 16.5f;
    private String name;
    private String centerPosAddress;
    private Context mContext;
    LatLng centerPos;

    private InfoWindow mInfoWindow;

    private OnMarkerClickListener onMarkerClickListener;
    /**
     * Called once the map reports it has loaded. Register it before the map loads to receive the
     * call.
     */
    private OnMapLoaded mMapLoaded;

    public interface OnMarkerClickListener{
        void onMarkerClick(LatLng latLng,String adress);
    }

    public interface OnMapLoaded{
         void OnMapLoad();
    }

    public void setMapLoaded(OnMapLoaded loaded){
         mMapLoaded = loaded;

    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener){
    }


    /**
     * Any exception during map setup is caught and printed, and a short toast is shown. The view
     * is still constructed.
     */
    public NewHousePeripheryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        try {
            InitUI();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("地图加载失败");
        }
    }


    private void InitUI() throws Exception {

        // Created in code and added as a child, so the map fills this layout.
        mapView = new TextureMapView(mContext);
        addView(mapView);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mapView.removeViewAt(1);
        baiduMap = mapView.getMap();
        UiSettings mUiSettings = baiduMap.getUiSettings();
        //设置手势,位移,放大,缩小都不可用
        mUiSettings.setAllGesturesEnabled(false);
        // The callback comes from the map, so mMapLoaded is read at load time, not when the
        // callback is registered.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LogUtils.i("MyBaiduMapView","onMapLoaded");
                if(mMapLoaded!= null ){
                    mMapLoaded.OnMapLoad();
                }
            }
        });
        // Sets the starting view before any location is supplied.
        Rest_Map();



    }


    /**
     * name must be assigned first, because renderCenterMarker reads it for the label. The camera
     * then moves 1500ms later.
     */
    public void setDate(double lat, double lng, String name, String adress) {
        this.name = name;
        this.centerPosAddress = adress;

        renderCenterMarker(lat, lng);
        setMapStatus(1500, new LatLng(lat, lng));
    }



    /**
     * The delay runs on a new thread so the caller is not blocked. An interrupted sleep is
     * printed, and the status update still runs.
     */
    public void setMapStatus(final int time, final LatLng latLng) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                int screenWidth = ScreenUtils.getScreenWidth(getContext());
                int dip2Px = DensityUtil.dip2px(getContext(), 150);
                Point rightPoint = new Point(screenWidth * 4 / 5, dip2Px * 4 / 5);
                MapStatusUpdate bounds = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(latLng)
                        .zoom(zoom)
                        .overlook(0)
                        .build());
                baiduMap.setMapStatus(bounds);
            }
        }).start();
    }

    private void renderCenterMarker(double lat, double lng) {
        // Clearing first means repeated setDate calls leave only the newest marker and label.
        baiduMap.clear();
        centerPos = new LatLng(lat,lng);
        View center = View.inflate(mContext, R.layout.new_house_mappoi_center, null);
        TextView markerName = (TextView) center.findViewById(R.id.tv_marker_name);
        markerName.setText(name);
        BitmapDescriptor mMarker = BitmapDescriptorFactory.fromView(center);
        // The label is drawn as an info window raised 20dp above the point, so it sits over the
        // location icon.
        mInfoWindow = new InfoWindow(mMarker, centerPos,
                -DensityUtil.dip2px(mContext,20), new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                if(onMarkerClickListener!=null){
                    onMarkerClickListener.onMarkerClick(centerPos,centerPosAddress);
                }
            }
        });
        baiduMap.showInfoWindow(mInfoWindow);
        OverlayOptions options = new MarkerOptions()
                .position(new LatLng(centerPos.latitude, centerPos.longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_new_house_map_location_samll));
        baiduMap.addOverlay(options);
        mMarker.recycle();
    }


    /**
     * Centers on fixed literal coordinates at the shared zoom level with no tilt.
     */
    private void Rest_Map() {
        String cityLng = SharedPreferencesUtil.getString(this.getContext(), "CityLng");
        String cityLat = SharedPreferencesUtil.getString(this.getContext(), "CityLat");
        MapStatusUpdate bounds = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(Float.parseFloat("23.135308"), Float.parseFloat("113.270793")))
                .zoom(zoom)
                .overlook(0)
                .build());
        baiduMap.setMapStatus(bounds);
    }

    /**
     * Each lifecycle method skips the call if the map view was never created.
     */
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
