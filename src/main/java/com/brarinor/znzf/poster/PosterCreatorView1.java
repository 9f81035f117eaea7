/*
 * Builds a rounded-corner poster card showing a property's name, description, agent, a one-line
 * price summary, a QR image and its location. setPosterInfo fills the texts and composes the
 * summary. If a map picture path is present it loads that image; otherwise it centers a
 * gesture-free Baidu MapView on the coordinates with a text marker. loadMapPicSuccess turns true
 * once Glide delivers the map picture and is readable through isLoadMapPicSuccess. draw clips
 * everything to a rounded rectangle whose radius init sets.
 */
package com.brarinor.znzf.poster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;

public class PosterCreatorView1 extends LinearLayout {

    // 地图

    private MapView bmapView;

    //二维码图片

    private ImageView img_qr_code;

    //地图图片

    private ImageView img_map;

    // 楼盘名

    private TextView tv_name;

    // 楼盘介绍

    private TextView tv_des;

    // 经纪人名

    private TextView tv_user_name;

    // 经纪人电话

    private TextView tv_user_phone;

    // 房源详情

    private TextView tv_house_detail;

    private String fileName;


    private PosterInfo posterInfo;

    /**
     * Reused on every draw and reset first, so it always matches the current size.
     */
    private Path roundPath;

    /**
     * The default 14 is replaced in init by 6dp in pixels.
     */
    private float roundLayoutRadius = 14;

    /**
     * Set true only in the Glide ready callback in setMapPicture and never set back to false.
     */
    private boolean loadMapPicSuccess = false;

    public PosterCreatorView1(Context context) {
        super(context);
        init();
    }

    public PosterCreatorView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PosterCreatorView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public boolean isLoadMapPicSuccess() {
        return loadMapPicSuccess;
    }

    public MapView getBmapView() {
        return bmapView;
    }


    private String removeWhippletree(String whippletree) {
        if (whippletree == null || whippletree.equals("--")) {
            return "";
        }
        return whippletree;
    }


    /**
     * Throws on null: rent needs rentPrice, square and buildingType; sale needs propertyType,
     * square, buildingType and either price or totalPrice. propertyStatus alone may be null.
     */
    public void setPosterInfo(PosterInfo posterInfo) {
        this.posterInfo = posterInfo;
        tv_name.setText(this.posterInfo.name);
        tv_des.setText(this.posterInfo.des);
        tv_user_name.setText(this.posterInfo.userName);
        tv_user_phone.setText(this.posterInfo.phone);

        // Only an exact "RENT" selects the rent prefix; null or any other status is treated as
        // sale.
        String name = (this.posterInfo.propertyStatus != null && this.posterInfo.propertyStatus.equals("RENT")) ? "租 " : "售 ";

        String year;
        if (name.equals("租 ")) {
            // Example: rentPrice "3000元/月", square "89㎡", buildingType "住宅" gives "租 3000元/月   89㎡
            // 住宅". A field equal to "--" is dropped along with its trailing spacing.
            year = name + (this.posterInfo.rentPrice.equals("--") ? "" : this.posterInfo.rentPrice + "   ")
                    + (this.posterInfo.square.equals("--") ? "" : this.posterInfo.square + "   ")
                    + this.posterInfo.buildingType.replace("--", "");
        } else {
            // New properties show the unit price; all others show the total price.
            String price = posterInfo.propertyType.equals("NEW") ? this.posterInfo.price : this.posterInfo.totalPrice;
            year = name + (price.equals("--") ? "" : price + "   ")
                    + (this.posterInfo.square.equals("--") ? "" : this.posterInfo.square + "   ")
                    + this.posterInfo.buildingType.replace("--", "");
        }

        // Also strips "--" embedded inside a field, e.g. a price "--万" ends up as "万   ".
        year = year.replace("--", "");
        tv_house_detail.setText(year);
        // A picture path hides the live map; without one the map gets a marker and camera move
        // instead.
        if (posterInfo.mapPicPath != null) {
            setMapPicture(posterInfo.mapPicPath);
        } else {
            setMapStatus();
        }
        invalidate();
    }

    /**
     * Renders the poster_mark layout with the given text into a bitmap marker. The map is cleared
     * first, so only this marker remains.
     */
    public void addMark(LatLng latLng, String name) {
        View view = View.inflate(getContext(), R.layout.poster_mark, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(name);
        BitmapDescriptor text = BitmapDescriptorFactory.fromView(view);
        bmapView.getMap().clear();
        MarkerOptions textOption = new MarkerOptions().position(latLng).icon(text);
        bmapView.getMap().addOverlay(textOption);
    }


    /**
     * No-op for a null path. The map is made INVISIBLE rather than GONE, so the layout keeps its
     * space.
     */
    public void setMapPicture(String path) {
        if (path != null && img_map != null) {
            img_map.setVisibility(VISIBLE);
            bmapView.setVisibility(INVISIBLE);
            Glide.with(getContext()).load(path).dontAnimate().dontTransform().into(new GlideDrawableImageViewTarget(img_map) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    // A null animation makes the base target show the drawable without any
                    // transition before the success flag is set.
                    super.onResourceReady(resource, null);
                    loadMapPicSuccess = true;
                }
            });
        }
    }

    /**
     * Reads posterInfo, so it throws if called before setPosterInfo. It animates the camera to the
     * coordinates at zoom level 16.
     */
    public void setMapStatus() {
        addMark(new LatLng(posterInfo.lat, posterInfo.lng), posterInfo.name);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng(posterInfo.lat, posterInfo.lng)).zoom(16)
                .build());
        bmapView.getMap().animateMapStatus(update);
    }

    /**
     * A null URL leaves the current QR image untouched.
     */
    public void setQrCodeUrl(String url) {
        if (url == null) {
            return;
        }
        Glide.with(getContext()).load(url).into(img_qr_code);
        invalidate();
    }

    private void init() {
        // A LinearLayout with no background otherwise skips draw(), and the rounded clip in the
        // override would never run.
        setWillNotDraw(false);
        roundLayoutRadius = DensityUtil.dip2px(getContext(), 6);
        roundPath = new Path();
        inflate(getContext(), R.layout.layout_poster_creator1, this);
        img_map = (ImageView) findViewById(R.id.img_map);
        img_qr_code = (ImageView) findViewById(R.id.img_qr_code);

        bmapView = (MapView) findViewById(R.id.bmapView);
        // The child at index 1 is hidden only when it is an ImageView or ZoomControls. Any
        // exception is swallowed so construction continues.
        try {
            View child = bmapView.getChildAt(1);
            if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
                child.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
        }
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);
        UiSettings uiSettings = bmapView.getMap().getUiSettings();
        // Turns off every map gesture so the map is display-only; the calls that follow switch off
        // the individual gestures again.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);


        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
        tv_house_detail = (TextView) findViewById(R.id.tv_house_detail);
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip is applied before super.draw, so the background and all children are cut to the
        // rounded corners.
        roundPath.reset();
        roundPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundLayoutRadius, roundLayoutRadius, Path.Direction.CW);
        canvas.clipPath(roundPath);
        super.draw(canvas);
    }


}
