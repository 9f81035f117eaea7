// Stand-in for the Baidu map SDK (com.baidu.mapapi): a window shown above a point of a BaiduMap (an image, or a view
// drawn to one), yOffset pixels from the point; a tap on it reaches its click listener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final LatLng position;
    final int yOffset;
    final Bitmap bitmap;
    final View view;
    final OnInfoWindowClickListener listener;
    private final BitmapDescriptor descriptor;

    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        if (bitmapDescriptor == null) throw new IllegalArgumentException("bitmapDescriptor can not be null");
        if (position == null) throw new IllegalArgumentException("position can not be null");
        this.descriptor = bitmapDescriptor;
        this.bitmap = bitmapDescriptor.getBitmap();
        this.view = null;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public InfoWindow(View view, LatLng position, int yOffset) {
        if (view == null) throw new IllegalArgumentException("view can not be null");
        if (position == null) throw new IllegalArgumentException("position can not be null");
        this.descriptor = BitmapDescriptorFactory.fromView(view);
        this.bitmap = descriptor == null ? null : descriptor.getBitmap();
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = null;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getYOffset() {
        return yOffset;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return descriptor;
    }

    public View getView() {
        return view;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
