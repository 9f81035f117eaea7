/*
 * Draws points of interest around a centre position on a Baidu map and routes clicks on them. A
 * caller first stores the search result, category, centre and labels with setData.
 * getOverlayOptions later turns that state into marker options: one text-label marker per located
 * point, capped at thirty, with the centre marker added last. When the result is flagged as a
 * centre click, building the options also opens a centre info window, and a tap on it can call a
 * registered subscribe listener. Marker clicks are mapped back to list positions through a Bundle
 * stored on each point marker and handed to the overridable onPoiClick hook.
 */
package com.brarinor.znzf.category.newHouseDetail.mappoi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BaiduPoiResult;
import com.brarinor.znzf.map.base.MapPoiType;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示poi信息的overlay
 *
 */

public class NewHousePoiOverlay extends NewHouseOverlayManager {

    /**
     * Upper bound on point markers per build; points without a location do not count toward it.
     */
    private static final int MAX_POI_SIZE = 30;
    private BaiduPoiResult mPoiResult = null;
    private Context mContext;
    private String projectName;
    private String projectRole;

    /**
     * Shorthand for the full setData that always enables the subscribe button in the centre info
     * window.
     */
    public void setData(BaiduPoiResult poiResult, MapPoiType poiType, LatLng centerPos,
                        String centerPosAddress, String projectName,
                        String projectRole) {
        setData(poiResult, poiType, centerPos, centerPosAddress, projectName, projectRole, true);
    }

    /**
     * Only stores the values and rebuilds nothing, so the map changes only when getOverlayOptions
     * runs again. It must run first, because the centre marker and info window read centerPos.
     */
    public void setData(BaiduPoiResult poiResult, MapPoiType poiType, LatLng centerPos,
                        String centerPosAddress, String projectName,
                        String projectRole, boolean showSubscribeBt) {
        mPoiResult = poiResult;
        mType = poiType;
        this.projectName = projectName;
        this.projectRole = projectRole;
        this.centerPos = centerPos;
        this.centerPosAddress = centerPosAddress;
        this.showSubscribeBtn = showSubscribeBt;
    }

    /**
     * Zero, the int default, means no icon: getInfoWindow then hides the icon view.
     */
    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public LatLng getCenterPos() {
        return centerPos;
    }

    /**
     * State written by setData and read later by getOverlayOptions and getInfoWindow.
     */
    private LatLng centerPos;
    private String centerPosAddress;
    private MapPoiType mType;
    /**
     * Read when the info window is built and again inside its click listener, so the click rule
     * follows the value at tap time.
     */
    private boolean showSubscribeBtn;
    private int iconResourceId;


    /**
     * Keeps the application context rather than the one passed in, so inflating marker views does
     * not tie the overlay to a shorter-lived context.
     */
    public NewHousePoiOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap);
        mContext = context.getApplicationContext();
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> overlayOptionses = new ArrayList<>();
        //中心点
        OverlayOptions centerOverlay = renderCenterMarker();

        // Side effect: the info window is shown on the map while the options are still being
        // built, before the caller adds any markers.
        if (mPoiResult != null && mPoiResult.isClickCenter()) {
            InfoWindow infoWindow = getInfoWindow(projectName, centerPos);
            mBaiduMap.showInfoWindow(infoWindow);
        }

        // With no result or no point list, the centre marker is the only option, so the returned
        // list is never empty.
        if (mPoiResult == null || mPoiResult.getBaiduPoiInfos() == null) {
            // 没有poi数据时只返回中心点
            overlayOptionses.add(centerOverlay);
            return overlayOptionses;
        }

        if (mType != MapPoiType.HOUSE) {
            renderDefaultBitmap();
            renderSelectdBitmap();
        }

        // num counts markers actually created, while i walks the whole list. With 40 entries whose
        // first 5 lack a location, indices 5 to 34 yield 30 markers and the loop stops before
        // index 35.
        int num = 0;
        for (int i = 0; i < mPoiResult.getBaiduPoiInfos().size() && num < MAX_POI_SIZE; i++) {
            PoiInfo poi = mPoiResult.getBaiduPoiInfos().get(i).getInfo();
            BaiduPoiResult.BaiduPoiInfo baiduPoiInfo = mPoiResult.getBaiduPoiInfos().get(i);
            if (baiduPoiInfo.isCheak() && poi.location != null) {
                LatLng poiLatLng = new LatLng(baiduPoiInfo.getInfo().location.latitude, baiduPoiInfo.getInfo().location.longitude);
                DistanceUtil.getDistance(centerPos, poiLatLng);
            }
            // Points without a location are skipped, which leaves gaps in the stored indices
            // because the Bundle holds i, not num.
            if (poi.location != null) {
                num++;
                Bundle bundle = new Bundle();
                // onMarkerClick reads this "index" key back; the same i is also set as the marker
                // title.
                bundle.putInt("index", i);
                bundle.putString("name", poi.name);
                bundle.putString("address", poi.address);
                View markerView = View.inflate(mContext, R.layout.new_house_mappoi_center_overlay, null);
                TextView tv_name = (TextView) markerView.findViewById(R.id.tv_marker_name);
                // Names longer than 8 characters are cut to the first 8 plus "...", so a
                // 10-character name shows as 11 characters; names of 8 or fewer characters pass
                // unchanged.
                String name = poi.name.length() > 8 ? (poi.name.substring(0, 8) + "...") : poi.name;
                tv_name.setText(name);
                // The icon is a bitmap snapshot of a freshly inflated label view, so the label
                // text stays fixed until the options are rebuilt.
                BitmapDescriptor iconBitmap = BitmapDescriptorFactory.fromView(markerView);
                MarkerOptions markerOptions = new MarkerOptions().position(poi.location).icon(iconBitmap)
                        .zIndex(9).title(String.valueOf(i)).
                                extraInfo(bundle).visible(true);
                overlayOptionses.add(markerOptions);
            }

        }
        // Appended after all point markers in both the normal path and the early-return path.
        overlayOptionses.add(centerOverlay);

        return overlayOptionses;
    }


    /**
     * Maps the category to its unselected drawable. It returns null when mType is null, HOUSE, or
     * any category without a branch here.
     */
    private BitmapDescriptor renderDefaultBitmap() {
        BitmapDescriptor defaultBitmapDescriptor = null;
        if (mType != null) {
            if (MapPoiType.SUB == mType) {
                defaultBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_sub);
            } else if (MapPoiType.BUS == mType) {
                defaultBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_bus);
            } else if (MapPoiType.RESTAURANTE == mType) {
                defaultBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_restaurant);
            } else if (MapPoiType.SCHOOL == mType) {
                defaultBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_shcool);
            } else if (MapPoiType.HOSPITAL == mType) {
                defaultBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_hospital);
            } else if (MapPoiType.SHOP == mType) {
                defaultBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_shop);
            } else if (MapPoiType.PART == mType) {
                defaultBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_part_uncheck);
            } else if (MapPoiType.BANK == mType) {
                defaultBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_bank_uncheck);
            } else if (MapPoiType.INTERTAMENT == mType) {
                defaultBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_intertament_uncheck);
            }
        }
        return defaultBitmapDescriptor;
    }

    /**
     * 选中状态的icon
     */
    private BitmapDescriptor renderSelectdBitmap() {
        // Same mapping as renderDefaultBitmap but to the selected drawables, with the same null
        // cases.
        BitmapDescriptor checkBitmapDescriptor = null;
        if (mType != null) {
            if (MapPoiType.SUB == mType) {
                checkBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_sub_check);
            } else if (MapPoiType.BUS == mType) {
                checkBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_bus_check);
            } else if (MapPoiType.RESTAURANTE == mType) {
                checkBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_restaurant_check);
            } else if (MapPoiType.SCHOOL == mType) {
                checkBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_shcool_check);
            } else if (MapPoiType.HOSPITAL == mType) {
                checkBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_hospital_check);
            } else if (MapPoiType.SHOP == mType) {
                checkBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_shop_check);
            } else if (MapPoiType.PART == mType) {
                checkBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_part_check);
            } else if (MapPoiType.BANK == mType) {
                checkBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_bank_checked);
            } else if (MapPoiType.INTERTAMENT == mType) {
                checkBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_intertament_checked);
            }
        }
        return checkBitmapDescriptor;
    }

    /**
     * @param title 中心点水滴气泡提示信息
     */
    private InfoWindow getInfoWindow(String title, LatLng position) {
        // Builds the centre callout as a bitmap of an inflated layout. The icon is shown only when
        // iconResourceId is nonzero, and the go label follows showSubscribeBtn. The window sits at
        // the given position with a vertical offset of -35 dp, converted to pixels by DensityUtil.
        View markerView = View.inflate(mContext, R.layout.new_house_mappoi_center, null);
        TextView tv_name = (TextView) markerView.findViewById(R.id.tv_marker_name);
        TextView tv_go = (TextView) markerView.findViewById(R.id.tv_go);
        ImageView iv_icon = (ImageView) markerView.findViewById(R.id.iv_icon);
        if (iconResourceId != 0) {
            iv_icon.setBackgroundResource(iconResourceId);
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            iv_icon.setVisibility(View.GONE);
        }
        tv_name.setText(title);

        tv_go.setVisibility(showSubscribeBtn ? View.VISIBLE : View.GONE);

        BitmapDescriptor bdf = BitmapDescriptorFactory.fromView(markerView);
        InfoWindow mInfoWindow = new InfoWindow(bdf, position, -DensityUtil.dip2px(mContext, 35.0f),
                new InfoWindow.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick() {
                        // Fires only when a listener is registered and the button is enabled, so a
                        // tap on a window drawn without the go label does nothing.
                        if (mOnRequestSubscribeListener != null && showSubscribeBtn) {
                            mOnRequestSubscribeListener.requestSubscribe();
                        }
                    }
                });
        return mInfoWindow;
    }

    /**
     * The centre marker carries a fixed location drawable and no extra info, which is why its
     * clicks reach onPoiClick as -1.
     */
    private OverlayOptions renderCenterMarker() {
        return new MarkerOptions().position(centerPos).icon
                (BitmapDescriptorFactory.fromResource(R.drawable.ic_new_house_map_location));
    }

    /**
     * Optional; while it is null, taps on the info window are ignored.
     */
    private OnRequestSubscribeListener mOnRequestSubscribeListener;

    public void setOnRequestSubscribeListener(OnRequestSubscribeListener onRequestSubscribeListener) {
        mOnRequestSubscribeListener = onRequestSubscribeListener;
    }

    public BaiduPoiResult getPoiResult() {
        return mPoiResult;
    }


    /**
     * 点击中心点气泡请求预约时的回调
     */
    public interface OnRequestSubscribeListener {
        void requestSubscribe();
    }


    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Markers not in this overlay's list return false, so the click is reported as unhandled.
        if (!mOverlayList.contains(marker)) {
            return false;
        }

        // Point markers carry the Bundle with "index", while the centre marker has none and maps
        // to -1.
        if (marker.getExtraInfo() != null) {
            return onPoiClick(marker.getExtraInfo().getInt("index"));
        } else {
            return onPoiClick(-1);
        }

    }

    /**
     * Default hook that returns false, leaving the click unhandled. Subclasses override it to
     * react to a point by its index in the result list, or to -1 for the centre.
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {
        // Logs the tap, then delegates to the onBaiduMapClick hook, which does nothing unless a
        // subclass overrides it.
        LogUtils.i("map地图被点击");
        onBaiduMapClick();
    }

    public void onBaiduMapClick() {

    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        // Returns false, so polyline clicks are reported as unhandled.
        return false;
    }

    @Override
    public void onMapPoiClick(MapPoi poi) {
    }
}
