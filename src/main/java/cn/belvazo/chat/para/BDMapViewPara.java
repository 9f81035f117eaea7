/*
 * Builds and drives a Baidu TextureMapView for showing a location. The constructor creates the
 * view with fixed gestures, an initial zoom of 18 and an optional centre point, setTargetView
 * attaches it to a layout, and the other methods move the camera or draw a centred marker with an
 * address popup. All methods share the BaiduMap taken from the view, and so does any
 * MapTouchListener passed in, which receives that same map on each touch. The host must forward
 * its onResume, onPause and onDestroy calls; onDestroy nulls the map reference, after which
 * setMapStatus and resetMap fetch it again from the view.
 */
package cn.belvazo.chat.para;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;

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

/**
 * 地图Para
 */
public class BDMapViewPara {

    private BaiduMap mBaiduMap;
    private final TextureMapView mTexturemap;

    @SuppressWarnings({"ResourceType", "deprecation"})
    public BDMapViewPara(Context context, LatLng... ll) {

        MapStatus.Builder statusBuilder = new MapStatus.Builder();
        statusBuilder.zoom(18);
        // Only the first coordinate is used; with none the status is built without a target.
        if (ll != null && ll.length > 0) {
            statusBuilder.target(ll[0]);
        }
        MapStatus status = statusBuilder.build();
        BaiduMapOptions bo = new BaiduMapOptions();
        bo.mapType(BaiduMap.MAP_TYPE_NORMAL)             //普通地图
                .overlookingGesturesEnabled(false)      //俯视
                .rotateGesturesEnabled(false)
                .compassEnabled(false)                  //指南针
                .scaleControlEnabled(false)             //比例尺控件
                .scrollGesturesEnabled(true)            //地图手势滑动
                .zoomGesturesEnabled(true)              //放大缩小
                .zoomControlsEnabled(false)             //是否显示缩放按钮
                .mapStatus(status);

        mTexturemap = new TextureMapView(context, bo);
        mBaiduMap = mTexturemap.getMap();
        mBaiduMap.setBuildingsEnabled(false);
        // Limits zoom to levels 15 through 19, so the starting zoom of 18 lies inside the range.
        mBaiduMap.setMaxAndMinZoomLevel(19, 15);
    }

    private boolean checkDestroy() {
        return mTexturemap == null;
    }

    public BDMapViewPara setOnMapTouchListener(MapTouchListener onMapTouchListener) {
        this.onMapTouchListener = onMapTouchListener;
        // The listener gets the map before it is registered, so its abstract onTouch receives this
        // map on every event.
        this.onMapTouchListener.map = mBaiduMap;
        if (mBaiduMap != null)
            mBaiduMap.setOnMapTouchListener(this.onMapTouchListener);
        return this;
    }

    public BDMapViewPara setTargetView(ViewGroup targetView) {
        if (targetView != null && mTexturemap != null) {
            // Fills the container in both directions; LinearLayout params are used whatever the
            // container type is.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            targetView.addView(mTexturemap, params);
        }
        return this;
    }

    /**
     * Popup offset in pixels, converted from 35 dp; it is passed negated as the InfoWindow's y
     * offset.
     */
    int popOffset = ChatDensityUtil.dip2px(35);
    private MapTouchListener onMapTouchListener;

    /**
     * 清除图层 添加中心标志覆盖物
     *
     * @param latLng  中心坐标
     * @param address 显示的地址文字
     */
    public void renderCenterMarker(Context context, LatLng latLng, String address) {
        if (mBaiduMap != null) {
            // Clearing first removes the previous popup and marker, so only one centre marker is
            // shown; this happens before the null check below, so a null latLng leaves the map
            // empty.
            mBaiduMap.clear();
            View poiCenterOverlay = View.inflate(context, R.layout.ihk_chat_confirm_map_poi_center_overlay, null);
            //添加显示文字
            TextView tvMarkerName = poiCenterOverlay.findViewById(R.id.tv_marker_name);
            tvMarkerName.setText(ChatStringUtils.replaceNull(address));

            // The inflated layout holding the address text is turned into a bitmap so it can be
            // shown as an InfoWindow.
            BitmapDescriptor mdPop = BitmapDescriptorFactory.fromView(poiCenterOverlay);
            if (latLng == null || mdPop == null) {
                ChatToastUtils.showShort("数据获取失败");
                return;
            }

            InfoWindow mInfoWindow = new InfoWindow(
                    mdPop, latLng, -popOffset,
                    new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                        }
                    }
            );
            mBaiduMap.showInfoWindow(mInfoWindow);

            //显示小标签
            MarkerOptions mSmallMarkerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ihk_chat_ic_map_location));
            mBaiduMap.addOverlay(mSmallMarkerOptions);

            // The popup bitmap is released once the InfoWindow and marker have been added.
            mdPop.recycle();
        }
    }

    public BDMapViewPara setMapStatus(LatLng x_latLng) {
        if (checkDestroy()) return this;
        if (mBaiduMap == null) {
            mBaiduMap = mTexturemap.getMap();
        }

        LatLng ll;
        MapStatus mapStatus = mBaiduMap.getMapStatus();

        if (x_latLng != null) {
            // Both coordinates are moved by 0.000001 degrees, e.g. a target of 23.1, 113.3 becomes
            // 23.100001, 113.300001; with a null argument the current centre is moved instead, and
            // the current zoom is kept.
            ll = new LatLng(x_latLng.latitude + 0.000001, x_latLng.longitude + (0.000001));
        } else {
            ll = new LatLng(mapStatus.target.latitude + 0.000001, mapStatus.target.longitude + (0.000001));
        }

        MapStatus mapZoom = new MapStatus.Builder()
                .target(ll)
                .zoom(mapStatus != null ? mapStatus.zoom : 18)
                .build();

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapZoom);
        mBaiduMap.setMapStatus(mapStatusUpdate);

        return this;
    }

    public void resetMap(LatLng x_latLng) {
        if (checkDestroy() || x_latLng == null) return;
        if (mBaiduMap == null) {
            mBaiduMap = mTexturemap.getMap();
        }

        // Unlike setMapStatus, this recentres exactly on the point, forces zoom 18 and removes any
        // tilt with overlook 0.
        MapStatus mapZoom = new MapStatus.Builder()
                .target(x_latLng)
                .zoom(18)
                .overlook(0)
                .build();

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapZoom);
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    public void onResume() {
        if (mTexturemap != null) {
            mTexturemap.onResume();
        }
    }

    public void onPause() {
        if (mTexturemap != null) {
            mTexturemap.onPause();
        }
    }

    public void onDestroy() {
        // The view is destroyed before the map is cleared; the touch listener is detached and
        // dropped so this object no longer holds it.
        if (mTexturemap != null) {
            mTexturemap.onDestroy();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setOnMapTouchListener(null);
            onMapTouchListener = null;
            mBaiduMap.clear();
            mBaiduMap = null;
        }
    }

    public static abstract class MapTouchListener implements BaiduMap.OnMapTouchListener {

        private BaiduMap map;
        private boolean scroll = false;

        @Override
        public void onTouch(MotionEvent event) {
            // Records that a touch happened, then hands the event and the map set by
            // setOnMapTouchListener to the subclass.
            scroll = true;
            onTouch(event, map);
        }

        protected abstract void onTouch(MotionEvent event, BaiduMap map);
    }
}
