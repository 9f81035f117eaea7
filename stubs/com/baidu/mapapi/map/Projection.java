// Stand-in for the Baidu map SDK (com.baidu.mapapi): turns screen points of the map view into points on the earth and
// back, on a Mercator plane where at zoom 18 one pixel is one Mercator metre (each zoom step doubles the scale).
// Overlook and rotation are not drawn and so not taken into account.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.mapapi.model.LatLng;

public final class Projection {

    static final float BASE_ZOOM = 18f;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) return null;
        return fromScreen(map.getStatusRaw(), map.anchorOf(map.getStatusRaw()), point.x, point.y);
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) return null;
        double[] xy = toScreen(map.getStatusRaw(), map.anchorOf(map.getStatusRaw()), latLng);
        return new Point((int) Math.round(xy[0]), (int) Math.round(xy[1]));
    }

    /** Pixels on the screen for the given metres on the ground at the map's centre. */
    public float metersToEquatorPixels(float meters) {
        MapStatus status = map.getStatusRaw();
        double scale = Math.pow(2, status.zoom - BASE_ZOOM);
        double stretch = 1 / Math.cos(Math.toRadians(status.target.latitude));
        return (float) (meters * stretch * scale);
    }

    static LatLng fromScreen(MapStatus status, Point anchor, double x, double y) {
        double scale = Math.pow(2, status.zoom - BASE_ZOOM);
        com.baidu.lbsapi.tools.Point centre = CoordinateConverter.LLConverter2MC(status.target.longitude, status.target.latitude);
        double mx = centre.x + (x - anchor.x) / scale;
        double my = centre.y - (y - anchor.y) / scale;
        com.baidu.lbsapi.tools.Point ll = CoordinateConverter.MCConverter2LL(mx, my);
        return new LatLng(ll.y, ll.x);
    }

    static double[] toScreen(MapStatus status, Point anchor, LatLng latLng) {
        double scale = Math.pow(2, status.zoom - BASE_ZOOM);
        com.baidu.lbsapi.tools.Point centre = CoordinateConverter.LLConverter2MC(status.target.longitude, status.target.latitude);
        com.baidu.lbsapi.tools.Point p = CoordinateConverter.LLConverter2MC(latLng.longitude, latLng.latitude);
        return new double[]{anchor.x + (p.x - centre.x) * scale, anchor.y - (p.y - centre.y) * scale};
    }
}
