/*
 * Turns one walking route into Baidu map overlay options: each step with two or more waypoints
 * becomes a dotted green line, and start and terminal markers are added when a subclass provides
 * icons. setData must give the route before getOverlayOptions is used, or the list comes back
 * empty. Subclasses cannot override the builder or onMarkerClick, which are final; they hook in
 * through getStartMarker, getTerminalMarker and onRouteNodeClick.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.brarinor.znzf.category.newHouseDetail.mappoi.NewHouseOverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线覆盖物：按步骤画路线，加起点和终点。
 * 起点、终点的图标由子类的 getStartMarker / getTerminalMarker 给出（返回 null 时不画）。
 */
public class WalkingRouteOverlay extends NewHouseOverlayManager {

    /**
     * Null until set; getOverlayOptions returns no options in that state.
     */
    private WalkingRouteLine mRouteLine = null;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Keeps the route for the next call to getOverlayOptions and builds nothing itself.
     */
    public void setData(WalkingRouteLine line) {
        this.mRouteLine = line;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        // The list gets the step lines first and the endpoint markers after them.
        List<OverlayOptions> overlayOptionses = new ArrayList<>();
        if (mRouteLine == null) {
            return overlayOptionses;
        }
        if (mRouteLine.getAllStep() != null) {
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                List<LatLng> points = step.getWayPoints();
                // Waypoint lists that are null or shorter than two points are skipped, as one
                // point cannot form a line.
                if (points != null && points.size() >= 2) {
                    // Dotted lines set the walking path apart from the solid lines of the driving
                    // and transit overlays.
                    overlayOptionses.add(new PolylineOptions().points(points).width(10)
                            .color(getStepColor(step)).dottedLine(true).zIndex(0));
                }
            }
        }
        BitmapDescriptor start = getStartMarker();
        if (start != null && mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
            Bundle b = new Bundle();
            // -1 tags the start marker and -2 the terminal so a tap can be traced back to its
            // endpoint.
            b.putInt("index", -1);
            // zIndex 10 lifts the markers above the zIndex 0 route lines.
            overlayOptionses.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation())
                    .icon(start).extraInfo(b).zIndex(10));
        }
        BitmapDescriptor terminal = getTerminalMarker();
        if (terminal != null && mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
            Bundle b = new Bundle();
            b.putInt("index", -2);
            overlayOptionses.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation())
                    .icon(terminal).extraInfo(b).zIndex(10));
        }
        return overlayOptionses;
    }

    private int getStepColor(WalkingRouteLine.WalkingStep step) {
        // Same green at alpha 178 for all steps, because the step is not examined.
        return Color.argb(178, 88, 208, 0);
    }

    /**
     * 起点图标
     */
    public BitmapDescriptor getStartMarker() {
        // Default null omits the start marker.
        return null;
    }

    /**
     * 终点图标
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * 点击路线上的 marker，返回是否已处理
     */
    public boolean onRouteNodeClick(int i) {
        // False here means the tap counts as not handled.
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Taps on markers this overlay did not add, or on markers without extra info, return false
        // without calling onRouteNodeClick.
        if (!mOverlayList.contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        return onRouteNodeClick(marker.getExtraInfo().getInt("index"));
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {

    }

    @Override
    public void onMapPoiClick(MapPoi poi) {

    }
}
