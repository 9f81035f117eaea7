// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map of a MapView/TextureMapView. It keeps the map status,
// overlays, info window and location layer the app puts on it, draws them on a plain background (no map tiles: those
// need Baidu's service), answers them back, and calls the app's listeners: status changes after setMapStatus /
// animateMapStatus and drags, load and render callbacks once the view has a size, and taps on info windows, markers,
// lines and the map.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the map status, overlays, info window and location layer in memory and draws them over a
 * flat background colour with no map tiles, unlike the Baidu SDK. Status changes from
 * setMapStatus, animateMapStatus and the zoom buttons are clamped to the zoom range, applied at
 * once, and reported to the status listener on a later main-thread pass. One-finger drags and
 * two-finger pinches report start, change and finish as they happen. A tap goes first to the info
 * window, then to the topmost marker, then to the topmost line, and only otherwise to the map
 * click listener.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    private static final LatLng DEFAULT_TARGET = new LatLng(39.914935, 116.403119);
    private static final float DEFAULT_ZOOM = 12f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private final List<OnPolylineClickListener> polylineClickListeners = new ArrayList<>();

    private MapStatus status;
    private float minZoom = 4f;
    private float maxZoom = 21f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private InfoWindow infoWindow;
    private Point targetOffset;

    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean mapLoadedDelivered;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapRenderCallback mapRenderCallback;
    private boolean loaded;
    private boolean renderPosted;

    // Touch state
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean pinching;
    private float pinchStartDistance;
    private float pinchStartZoom;

    BaiduMap(MapView view, BaiduMapOptions options) {
        this.view = view;
        this.status = new MapStatus.Builder().target(DEFAULT_TARGET).zoom(DEFAULT_ZOOM).overlook(0).rotate(0).build();
        if (options != null) {
            if (options.mapStatus != null) {
                status = clamp(status.mergedWith(options.mapStatus));
                if (options.mapStatus.targetScreen != null) takeTargetScreen(options.mapStatus.targetScreen);
            }
            mapType = options.mapType;
            uiSettings.compass = options.compassEnabled;
            uiSettings.overlookingGestures = options.overlookingGesturesEnabled;
            uiSettings.rotateGestures = options.rotateGesturesEnabled;
            uiSettings.scrollGestures = options.scrollGesturesEnabled;
            uiSettings.zoomGestures = options.zoomGesturesEnabled;
        }
    }

    // ---- status ----

    public final MapStatus getMapStatus() {
        return status.withBound(visibleBounds());
    }

    public final void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_CHANGE);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_CHANGE);
    }

    /**
     * The duration is ignored and the status jumps at once, whereas the Baidu SDK animates the
     * change over that time.
     */
    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_CHANGE);
    }

    public final void setMaxAndMinZoomLevel(float max, float min) {
        if (max < min) return;
        maxZoom = Math.min(21f, max);
        minZoom = Math.max(3f, min);
        MapStatus clamped = clamp(status);
        if (clamped.zoom != status.zoom) {
            status = clamped;
            requestRender();
        }
    }

    public final float getMaxZoomLevel() {
        return maxZoom;
    }

    public final float getMinZoomLevel() {
        return minZoom;
    }

    public final Projection getProjection() {
        return projection;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMapType(int mapType) {
        this.mapType = mapType;
        requestRender();
    }

    public final int getMapType() {
        return mapType;
    }

    /**
     * Only stores the flag: this stub draws no buildings, unlike the Baidu SDK, which shows them
     * on its base map.
     */
    public final void setBuildingsEnabled(boolean enabled) {
        this.buildingsEnabled = enabled;
    }

    public final boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    // ---- overlays ----

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) throw new IllegalArgumentException("overlay options can not be null");
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        requestRender();
        return overlay;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options == null) return added;
        for (OverlayOptions option : options) {
            if (option != null) added.add(addOverlay(option));
        }
        return added;
    }

    /** The markers on the map whose position lies in the bounds. */
    public final List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> found = new ArrayList<>();
        if (bounds == null) return found;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).position)) {
                found.add((Marker) overlay);
            }
        }
        return found;
    }

    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        requestRender();
    }

    public final void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        requestRender();
    }

    public final void hideInfoWindow() {
        if (infoWindow != null) {
            infoWindow = null;
            requestRender();
        }
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlay.map = null;
            requestRender();
        }
    }

    void bringToTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
            requestRender();
        }
    }

    // ---- location layer ----

    public final void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        requestRender();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        this.locationData = data;
        if (data != null && locationConfiguration != null
                && locationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            MapStatus.Builder builder = new MapStatus.Builder().target(new LatLng(data.latitude, data.longitude));
            if (locationConfiguration.locationMode == MyLocationConfiguration.LocationMode.COMPASS) {
                builder.rotate(data.direction);
            }
            setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        requestRender();
    }

    public final MyLocationData getLocationData() {
        return locationData;
    }

    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
        requestRender();
    }

    public final void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        setMyLocationConfigeration(configuration);
    }

    public final MyLocationConfiguration getLocationConfigeration() {
        return locationConfiguration;
    }

    // ---- snapshots ----

    public final void snapshot(final SnapshotReadyCallback callback) {
        snapshotScope(null, callback);
    }

    /** The callback gets what the map view shows (inside the rectangle when one is given), or null before it has a size. */
    public final void snapshotScope(final Rect rect, final SnapshotReadyCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap whole = view.drawToBitmap();
                Bitmap result = whole;
                if (whole != null && rect != null) {
                    Rect crop = new Rect(rect);
                    if (crop.intersect(0, 0, whole.getWidth(), whole.getHeight()) && crop.width() > 0 && crop.height() > 0) {
                        result = Bitmap.createBitmap(whole, crop.left, crop.top, crop.width(), crop.height());
                    } else {
                        result = null;
                    }
                }
                callback.onSnapshotReady(result);
            }
        });
    }

    // ---- listeners ----

    public final void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.mapLoadedCallback = callback;
        this.mapLoadedDelivered = false;
        if (loaded) {
            postMapLoaded();
        }
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.mapStatusChangeListener = listener;
    }

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    /** Adds a marker listener; a tap goes to them in turn until one returns true. */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public final void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    /** Adds a line listener; a tap goes to them in turn until one returns true. */
    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
        if (listener != null && !polylineClickListeners.contains(listener)) {
            polylineClickListeners.add(listener);
        }
    }

    public final void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        this.mapRenderCallback = callback;
        if (callback != null) {
            requestRender();
        }
    }

    // ---- used by the view and the other map classes ----

    MapStatus getStatusRaw() {
        return status;
    }

    int getViewWidth() {
        return view.getWidth();
    }

    int getViewHeight() {
        return view.getHeight();
    }

    /**
     * Like the SDK, the map keeps a target screen point as an offset from the view's centre, taken when the point is
     * given: a point given before the view has a size (0, 0 then being its centre) keeps the target at the centre.
     */
    void takeTargetScreen(Point targetScreen) {
        targetOffset = new Point(targetScreen.x - view.getWidth() / 2, targetScreen.y - view.getHeight() / 2);
    }

    Point anchorOf(MapStatus s) {
        Point centre = new Point(view.getWidth() / 2, view.getHeight() / 2);
        if (s != null && s.targetScreen != null && targetOffset != null) {
            return new Point(centre.x + targetOffset.x, centre.y + targetOffset.y);
        }
        return centre;
    }

    float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    void onViewSized(int width, int height) {
        if (width > 0 && height > 0 && !loaded) {
            loaded = true;
            postMapLoaded();
        }
        requestRender();
    }

    void requestRender() {
        view.invalidateMap();
        if (mapRenderCallback == null || !loaded || renderPosted) return;
        renderPosted = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                renderPosted = false;
                if (mapRenderCallback != null) {
                    mapRenderCallback.onMapRenderFinished();
                }
            }
        });
    }

    void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        clear();
        mapClickListener = null;
        mapLoadedCallback = null;
        mapStatusChangeListener = null;
        mapTouchListener = null;
        mapRenderCallback = null;
        markerClickListeners.clear();
        polylineClickListeners.clear();
    }

    private void postMapLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback != null && !mapLoadedDelivered) {
                    mapLoadedDelivered = true;
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    private MapStatus clamp(MapStatus s) {
        float zoom = clampZoom(s.zoom);
        if (zoom == s.zoom) return s;
        return s.mergedWith(new MapStatus.Builder().zoom(zoom).build());
    }

    private LatLngBounds visibleBounds() {
        int w = view.getWidth();
        int h = view.getHeight();
        Point anchor = anchorOf(status);
        return new LatLngBounds.Builder()
                .include(Projection.fromScreen(status, anchor, 0, h))
                .include(Projection.fromScreen(status, anchor, w, 0))
                .build();
    }

    private void changeStatus(MapStatusUpdate update, final int reason) {
        if (update == null) return;
        MapStatus next = update.apply(this, status);
        if (next == null) return;
        next = clamp(next);
        // A status that changes nothing moves nothing, so no listener hears of it.
        if (same(next, status)) return;
        status = next;
        requestRender();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mapStatusChangeListener;
                if (listener == null) return;
                MapStatus current = getMapStatus();
                listener.onMapStatusChangeStart(current);
                listener.onMapStatusChangeStart(current, reason);
                listener.onMapStatusChange(current);
                listener.onMapStatusChangeFinish(current);
            }
        });
    }

    private static boolean same(MapStatus a, MapStatus b) {
        return a.target.equals(b.target) && a.zoom == b.zoom && a.overlook == b.overlook && a.rotate == b.rotate
                && (a.targetScreen == null ? b.targetScreen == null : a.targetScreen.equals(b.targetScreen));
    }

    private void gestureStart() {
        if (mapStatusChangeListener != null) {
            MapStatus current = getMapStatus();
            mapStatusChangeListener.onMapStatusChangeStart(current);
            mapStatusChangeListener.onMapStatusChangeStart(current, OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    private void gestureChange(MapStatus next) {
        status = clamp(next);
        requestRender();
        if (mapStatusChangeListener != null) {
            mapStatusChangeListener.onMapStatusChange(getMapStatus());
        }
    }

    private void gestureFinish() {
        if (mapStatusChangeListener != null) {
            mapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    /** Zoom buttons of the map view. */
    void zoomBy(float amount) {
        setMapStatus(MapStatusUpdateFactory.zoomBy(amount));
    }

    // ---- touch ----

    boolean onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        // Only drag and pinch-zoom are handled here. The rotate and overlook gesture settings are
        // stored, but no gesture in this stub rotates or tilts the map, as the Baidu SDK's
        // gestures can.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                pinching = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2 && uiSettings.zoomGestures) {
                    if (!dragging) gestureStart();
                    pinching = true;
                    dragging = true;
                    pinchStartDistance = spread(event);
                    pinchStartZoom = status.zoom;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float spread = spread(event);
                    if (pinchStartDistance > 0 && spread > 0) {
                        float zoom = (float) (pinchStartZoom + Math.log(spread / pinchStartDistance) / Math.log(2));
                        gestureChange(status.mergedWith(new MapStatus.Builder().zoom(zoom).build()));
                    }
                    return true;
                }
                float x = event.getX();
                float y = event.getY();
                if (!dragging && uiSettings.scrollGestures
                        && (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop)) {
                    dragging = true;
                    gestureStart();
                }
                if (dragging && !pinching) {
                    Point anchor = anchorOf(status);
                    LatLng target = Projection.fromScreen(status, anchor, anchor.x - (x - lastX), anchor.y - (y - lastY));
                    gestureChange(status.mergedWith(new MapStatus.Builder().target(target).build()));
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    pinching = false;
                    gestureFinish();
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    pinching = false;
                    gestureFinish();
                }
                return true;
            default:
                return true;
        }
    }

    private static float spread(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void tap(float x, float y) {
        InfoWindow window = infoWindow;
        if (window != null && window.bitmap != null && infoWindowRect(window).contains(x, y)) {
            if (window.listener != null) {
                window.listener.onInfoWindowClick();
            }
            return;
        }
        List<Overlay> ordered = drawOrder();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Overlay overlay = ordered.get(i);
            if (overlay instanceof Marker && overlay.visible && ((Marker) overlay).bitmap != null
                    && markerRect((Marker) overlay).contains(x, y)) {
                for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
                    if (listener.onMarkerClick((Marker) overlay)) break;
                }
                return;
            }
        }
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Overlay overlay = ordered.get(i);
            if (overlay instanceof Polyline && overlay.visible && hitsLine((Polyline) overlay, x, y)) {
                for (OnPolylineClickListener listener : new ArrayList<>(polylineClickListeners)) {
                    if (listener.onPolylineClick((Polyline) overlay)) break;
                }
                return;
            }
        }
        // onMapPoiClick is never called in this stub, because it draws no base map and so has no
        // points of interest to tap.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(Projection.fromScreen(status, anchorOf(status), x, y));
        }
    }

    private List<Overlay> drawOrder() {
        List<Overlay> ordered = new ArrayList<>(overlays);
        Collections.sort(ordered, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
            }
        });
        return ordered;
    }

    private double[] screenOf(LatLng latLng) {
        return Projection.toScreen(status, anchorOf(status), latLng);
    }

    private RectF markerRect(Marker marker) {
        double[] p = screenOf(marker.position);
        float w = marker.bitmap.getWidth();
        float h = marker.bitmap.getHeight();
        float left = (float) p[0] - marker.anchorX * w;
        float top = (float) p[1] - marker.anchorY * h;
        return new RectF(left, top, left + w, top + h);
    }

    private RectF infoWindowRect(InfoWindow window) {
        double[] p = screenOf(window.position);
        float w = window.bitmap.getWidth();
        float h = window.bitmap.getHeight();
        float left = (float) p[0] - w / 2;
        float bottom = (float) p[1] + window.yOffset;
        return new RectF(left, bottom - h, left + w, bottom);
    }

    private boolean hitsLine(Polyline line, float x, float y) {
        float reach = line.width / 2f + ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        double[] prev = null;
        for (LatLng point : line.points) {
            double[] p = screenOf(point);
            if (prev != null && segmentDistance(x, y, prev, p) <= reach) return true;
            prev = p;
        }
        return false;
    }

    private static double segmentDistance(double x, double y, double[] a, double[] b) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len));
        double px = a[0] + t * dx - x;
        double py = a[1] + t * dy - y;
        return Math.sqrt(px * px + py * py);
    }

    // ---- drawing ----

    void draw(Canvas canvas) {
        // Every map type, satellite included, is a flat fill colour here; the Baidu SDK draws map
        // tiles for each type.
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? Color.rgb(96, 110, 90)
                : mapType == MAP_TYPE_NONE ? Color.WHITE : Color.rgb(245, 243, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only lines and markers are drawn; any other kind of overlay that is added stays in the
        // list but is left off the canvas in this stub.
        for (Overlay overlay : drawOrder()) {
            if (!overlay.visible) continue;
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                Path path = new Path();
                boolean first = true;
                for (LatLng point : line.points) {
                    double[] p = screenOf(point);
                    if (first) path.moveTo((float) p[0], (float) p[1]);
                    else path.lineTo((float) p[0], (float) p[1]);
                    first = false;
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                paint.setPathEffect(line.dottedLine ? new DashPathEffect(new float[]{line.width * 2f, line.width * 2f}, 0) : null);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
            } else if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                if (marker.bitmap == null || marker.bitmap.isRecycled()) continue;
                RectF rect = markerRect(marker);
                canvas.drawBitmap(marker.bitmap, rect.left, rect.top, null);
            }
        }
        if (myLocationEnabled && locationData != null) {
            double[] p = screenOf(new LatLng(locationData.latitude, locationData.longitude));
            MyLocationConfiguration config = locationConfiguration;
            float radius = projection.metersToEquatorPixels(locationData.accuracy);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(config != null ? config.accuracyCircleFillColor : 0x4d1e90ff);
            canvas.drawCircle((float) p[0], (float) p[1], radius, paint);
            Bitmap icon = config != null && config.customMarker != null ? config.customMarker.getBitmap() : null;
            if (icon != null && !icon.isRecycled()) {
                canvas.drawBitmap(icon, (float) p[0] - icon.getWidth() / 2f, (float) p[1] - icon.getHeight() / 2f, null);
            } else {
                paint.setColor(Color.rgb(30, 144, 255));
                canvas.drawCircle((float) p[0], (float) p[1], 12, paint);
            }
        }
        InfoWindow window = infoWindow;
        if (window != null && window.bitmap != null && !window.bitmap.isRecycled()) {
            RectF rect = infoWindowRect(window);
            canvas.drawBitmap(window.bitmap, rect.left, rect.top, null);
        }
    }

    // ---- listener types ----

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_CHANGE = 3;

        default void onMapStatusChangeStart(MapStatus status) {
        }

        default void onMapStatusChangeStart(MapStatus status, int reason) {
        }

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
