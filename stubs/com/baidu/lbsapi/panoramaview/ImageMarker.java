// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi): an image marker for a PanoramaView, at a longitude (x) and
// latitude (y), with its own key.
package com.baidu.lbsapi.panoramaview;

import android.graphics.drawable.Drawable;

import com.baidu.lbsapi.tools.Point;

import java.util.concurrent.atomic.AtomicInteger;

public class ImageMarker {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public String mKey;
    private Drawable marker;
    private Point position;
    private int height;
    private OnTabMarkListener listener;

    public ImageMarker() {
        mKey = "image_marker_" + NEXT_KEY.incrementAndGet();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public Drawable getMarker() {
        return marker;
    }

    public void setMarkerPosition(Point position) {
        this.position = position;
    }

    public Point getMarkerPosition() {
        return position;
    }

    public void setMarkerHeight(int height) {
        this.height = height;
    }

    public int getMarkerHeight() {
        return height;
    }

    public void setOnTabMarkListener(OnTabMarkListener listener) {
        this.listener = listener;
    }

    public OnTabMarkListener getOnTabMarkListener() {
        return listener;
    }
}
