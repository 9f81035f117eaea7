// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map view. Like the SDK's view it holds the map surface
// (child 0), a logo (child 1), zoom buttons and a scale label; the surface draws what the BaiduMap keeps and passes
// touches to it. There are no map tiles, as those need Baidu's service.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends FrameLayout {

    private BaiduMap map;
    private MapSurface surface;
    private TextView logo;
    private LinearLayout zoomControls;
    private TextView scaleControl;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, (BaiduMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        init(context, options);
    }

    private void init(Context context, BaiduMapOptions options) {
        if (SDKInitializer.getContext() == null) {
            SDKInitializer.initialize(context);
        }
        map = new BaiduMap(this, options);
        surface = new MapSurface(context, this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int margin = dp(8);
        logo = new TextView(context);
        logo.setText("Baidu");
        logo.setTextColor(Color.GRAY);
        logo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        logoParams.setMargins(margin, margin, margin, margin);
        addView(logo, logoParams);

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        LayoutParams zoomParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        zoomParams.setMargins(margin, margin, margin, dp(24));
        addView(zoomControls, zoomParams);

        scaleControl = new TextView(context);
        scaleControl.setTextColor(Color.DKGRAY);
        scaleControl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LayoutParams scaleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        scaleParams.setMargins(margin, margin, margin, dp(24));
        addView(scaleControl, scaleParams);

        if (options != null) {
            zoomControls.setVisibility(options.zoomControlsEnabled ? VISIBLE : GONE);
            scaleControl.setVisibility(options.scaleControlEnabled ? VISIBLE : GONE);
        }
        updateScale();
    }

    private Button zoomButton(Context context, String label, final int step) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(step);
            }
        });
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public final BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, so nothing is read back from the bundle, unlike the SDK's view,
     * which restores its saved map status from it; a view made again after recreation starts from
     * its default status here.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    /**
     * Empty in this stub, so no map status goes into the bundle, unlike the SDK's view, which
     * saves its status here for onCreate to restore.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        if (!destroyed) {
            surface.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing in this stub, unlike the SDK's view, which pauses its map rendering here; this
     * surface still redraws whenever the map invalidates it.
     */
    public void onPause() {
    }

    public void onDestroy() {
        if (destroyed) return;
        destroyed = true;
        map.onDestroy();
    }

    public final void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public final void showScaleControl(boolean show) {
        scaleControl.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onViewSized(w, h);
    }

    void invalidateMap() {
        if (surface != null) {
            surface.invalidate();
            updateScale();
        }
    }

    /** What the view shows, or null while it has no size. */
    Bitmap drawToBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Labels the ground length of 100 dp at the map's centre. */
    private void updateScale() {
        if (scaleControl == null) return;
        MapStatus status = map.getStatusRaw();
        double metresPerPixel = Math.pow(2, Projection.BASE_ZOOM - status.zoom) * Math.cos(Math.toRadians(status.target.latitude));
        double metres = metresPerPixel * dp(100);
        scaleControl.setText(metres >= 1000 ? String.format("%.1f km", metres / 1000) : String.format("%d m", Math.round(metres)));
    }

    static class MapSurface extends View {
        private final MapView owner;

        MapSurface(Context context, MapView owner) {
            super(context);
            this.owner = owner;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            owner.map.draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (owner.destroyed) return false;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return owner.map.onTouch(event);
        }
    }
}
