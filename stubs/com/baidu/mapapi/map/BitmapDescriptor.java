// Stand-in for the Baidu map SDK (com.baidu.mapapi): an image for a marker or info window. Overlays keep their own
// reference to the bitmap, so recycle() only lets this descriptor go.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        bitmap = null;
    }
}
