// Stand-in for the Baidu map SDK (com.baidu.mapapi): makes map status changes (new status, new centre, zoom, fit to
// bounds); a bounds fit uses the map view's size and the Mercator scale of the stand-in's Projection.
package com.baidu.mapapi.map;

import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(BaiduMap map, MapStatus current) {
                if (status == null) return current;
                if (status.hasTargetScreen && status.targetScreen != null) map.takeTargetScreen(status.targetScreen);
                return current.mergedWith(status);
            }
        });
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return newMapStatus(new MapStatus.Builder().target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return newMapStatus(new MapStatus.Builder().target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return newMapStatus(new MapStatus.Builder().zoom(zoom).build());
    }

    public static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(BaiduMap map, MapStatus current) {
                return current.mergedWith(new MapStatus.Builder().zoom(current.zoom + amount).build());
            }
        });
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return fit(bounds, -1, -1, 0, 0, 0, 0);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return fit(bounds, width, height, 0, 0, 0, 0);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                                  int paddingRight, int paddingBottom) {
        return fit(bounds, -1, -1, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Centres the bounds in the view (less the padding, or in a width x height box) at the largest zoom that
     * shows all of them. Before the view has a size only the centre changes.
     */
    private static MapStatusUpdate fit(final LatLngBounds bounds, final int width, final int height,
                                       final int left, final int top, final int right, final int bottom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(BaiduMap map, MapStatus current) {
                if (bounds == null) return current;
                int viewW = map.getViewWidth();
                int viewH = map.getViewHeight();
                int boxW = width > 0 ? width : viewW - left - right;
                int boxH = height > 0 ? height : viewH - top - bottom;
                LatLng centre = bounds.getCenter();
                if (boxW <= 0 || boxH <= 0) {
                    return current.mergedWith(new MapStatus.Builder().target(centre).build());
                }
                Point ne = CoordinateConverter.LLConverter2MC(bounds.northeast.longitude, bounds.northeast.latitude);
                Point sw = CoordinateConverter.LLConverter2MC(bounds.southwest.longitude, bounds.southwest.latitude);
                double spanX = Math.max(1e-6, ne.x - sw.x);
                double spanY = Math.max(1e-6, ne.y - sw.y);
                double scale = Math.min(boxW / spanX, boxH / spanY);
                float zoom = map.clampZoom((float) (Projection.BASE_ZOOM + Math.log(scale) / Math.log(2)));
                if (width > 0 || (left == 0 && top == 0 && right == 0 && bottom == 0)) {
                    return current.mergedWith(new MapStatus.Builder().target(centre).zoom(zoom).build());
                }
                // Put the middle of the bounds at the middle of the padded box.
                double s = Math.pow(2, zoom - Projection.BASE_ZOOM);
                android.graphics.Point anchor = map.anchorOf(current);
                double dx = (left + boxW / 2.0) - anchor.x;
                double dy = (top + boxH / 2.0) - anchor.y;
                Point mid = new Point((ne.x + sw.x) / 2 - dx / s, (ne.y + sw.y) / 2 + dy / s);
                Point ll = CoordinateConverter.MCConverter2LL(mid.x, mid.y);
                return current.mergedWith(new MapStatus.Builder().target(new LatLng(ll.y, ll.x)).zoom(zoom).build());
            }
        });
    }
}
