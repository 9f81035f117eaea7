package com.brarinor.znzf.category.newHouseDetail.mappoi;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房地图覆盖物管理基类（周边配套 POI、路线）。
 * 子类由 getOverlayOptions 给出要画的覆盖物；addToMap 先移除旧的再全部加到地图上，
 * 并作为地图的 marker / 线 / 地图点击监听。
 */
public abstract class NewHouseOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener,
        BaiduMap.OnMapClickListener {

    protected BaiduMap mBaiduMap = null;
    private List<OverlayOptions> mOverlayOptionList = null;
    protected List<Overlay> mOverlayList = null;

    public NewHouseOverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
        if (mOverlayOptionList == null) {
            mOverlayOptionList = new ArrayList<>();
        }
        if (mOverlayList == null) {
            mOverlayList = new ArrayList<>();
        }
    }

    /**
     * 要添加到地图上的覆盖物
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 把 getOverlayOptions 的覆盖物加到地图上（先移除本管理器之前加的）
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> overlayOptions = getOverlayOptions();
        if (overlayOptions != null) {
            mOverlayOptionList.addAll(overlayOptions);
        }
        for (OverlayOptions option : mOverlayOptionList) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /**
     * 移除本管理器加到地图上的覆盖物
     */
    public final void removeFromMap() {
        if (mBaiduMap == null) {
            return;
        }
        for (Overlay marker : mOverlayList) {
            marker.remove();
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }

    /**
     * 缩放地图，使所有 marker 都在视野内
     */
    public void zoomToSpan() {
        LatLngBounds bounds = getMarkerBounds();
        if (bounds != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    /**
     * 缩放地图，使所有 marker 都在视野内，四边留出给定的像素
     */
    public void zoomToSpanPaddingBounds(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        LatLngBounds bounds = getMarkerBounds();
        if (bounds != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, paddingLeft, paddingTop,
                    paddingRight, paddingBottom));
        }
    }

    private LatLngBounds getMarkerBounds() {
        if (mBaiduMap == null || mOverlayList.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        return any ? builder.build() : null;
    }
}
