// Stand-in for the Baidu map SDK (com.baidu.mapapi): the state of a map (centre, zoom, overlook, rotation, the screen
// point of the centre and the visible bounds).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final float overlook;
    public final float rotate;
    public final Point targetScreen;
    public final LatLngBounds bound;

    // Which values a Builder set; the others keep the map's current value when the status is applied.
    final boolean hasTarget;
    final boolean hasZoom;
    final boolean hasOverlook;
    final boolean hasRotate;
    final boolean hasTargetScreen;

    MapStatus(LatLng target, float zoom, float overlook, float rotate, Point targetScreen, LatLngBounds bound,
              boolean hasTarget, boolean hasZoom, boolean hasOverlook, boolean hasRotate, boolean hasTargetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
        this.rotate = rotate;
        this.targetScreen = targetScreen;
        this.bound = bound;
        this.hasTarget = hasTarget;
        this.hasZoom = hasZoom;
        this.hasOverlook = hasOverlook;
        this.hasRotate = hasRotate;
        this.hasTargetScreen = hasTargetScreen;
    }

    /** This status with the values that the other one set. */
    MapStatus mergedWith(MapStatus other) {
        return new MapStatus(other.hasTarget ? other.target : target, other.hasZoom ? other.zoom : zoom,
                other.hasOverlook ? other.overlook : overlook, other.hasRotate ? other.rotate : rotate,
                other.hasTargetScreen ? other.targetScreen : targetScreen, bound, true, true, true, true, targetScreen != null || other.hasTargetScreen);
    }

    MapStatus withBound(LatLngBounds bound) {
        return new MapStatus(target, zoom, overlook, rotate, targetScreen, bound, hasTarget, hasZoom, hasOverlook, hasRotate, hasTargetScreen);
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", overlook: " + overlook + ", rotate: " + rotate
                + ", targetScreen: " + targetScreen + ", bound: " + bound;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float overlook;
        private float rotate;
        private Point targetScreen;
        private boolean hasTarget;
        private boolean hasZoom;
        private boolean hasOverlook;
        private boolean hasRotate;
        private boolean hasTargetScreen;

        public Builder() {
        }

        public Builder(MapStatus status) {
            if (status != null) {
                target(status.target).zoom(status.zoom).overlook(status.overlook).rotate(status.rotate);
                if (status.targetScreen != null) targetScreen(status.targetScreen);
            }
        }

        public Builder target(LatLng target) {
            this.target = target;
            this.hasTarget = target != null;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            this.hasZoom = true;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = Math.max(-45f, Math.min(0f, overlook));
            this.hasOverlook = true;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate % 360;
            this.hasRotate = true;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen == null ? null : new Point(targetScreen);
            this.hasTargetScreen = targetScreen != null;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, overlook, rotate, targetScreen, null,
                    hasTarget, hasZoom, hasOverlook, hasRotate, hasTargetScreen);
        }
    }
}
