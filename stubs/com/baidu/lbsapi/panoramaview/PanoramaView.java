// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi): a plain view in place of the street panorama. Panorama
// images come from Baidu's service, so each setPanorama reports begin and then a load error to the listener (on the
// main thread). It keeps the markers, heading, pitch and image level it is given.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PanoramaView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageMarker> markers = new ArrayList<>();
    private PanoramaViewListener listener;
    private ImageDefinition imageLevel = ImageDefinition.ImageDefinitionMiddle;
    private float heading;
    private float pitch;
    private boolean destroyed;

    public PanoramaView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public PanoramaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    /** Longitude first, then latitude. */
    public void setPanorama(final double lon, final double lat) {
        if (destroyed) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                listener.onLoadPanoramaBegin();
                listener.onLoadPanoramaError("no panorama service for " + lon + "," + lat);
            }
        });
    }

    public void setPanoramaImageLevel(ImageDefinition level) {
        if (level != null) imageLevel = level;
    }

    public ImageDefinition getPanoramaImageLevel() {
        return imageLevel;
    }

    public float getPanoramaHeading() {
        return heading;
    }

    public void setPanoramaHeading(float heading) {
        this.heading = heading;
    }

    public float getPanoramaPitch() {
        return pitch;
    }

    public void setPanoramaPitch(float pitch) {
        this.pitch = pitch;
    }

    /**
     * Markers are only kept in this list. This stub never draws them or calls their tap listeners,
     * unlike the SDK, which shows them in the panorama.
     */
    public boolean addMarker(ImageMarker marker) {
        if (marker == null || markers.contains(marker)) return false;
        return markers.add(marker);
    }

    public boolean removeMarker(ImageMarker marker) {
        return markers.remove(marker);
    }

    public void removeAllMarker() {
        markers.clear();
    }

    /**
     * Both lifecycle methods are empty here, while in the SDK they pause and resume the panorama
     * view.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        destroyed = true;
        markers.clear();
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public enum ImageDefinition {
        ImageDefinitionLow, ImageDefinitionMiddle, ImageDefinitionHigh
    }
}
