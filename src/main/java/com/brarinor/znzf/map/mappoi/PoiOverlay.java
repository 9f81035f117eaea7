/*
 * Builds the Baidu map marker list for one nearby-place search: a marker for the project center
 * plus up to 30 markers for the search results, each with a type-specific icon and a checked
 * variant for the selected result. setData only stores the result, type, center and project texts.
 * getOverlayOptions, which overrides the OverlayManager method, reads them, builds the markers and
 * may also open an info window on the map. Marker clicks are turned back into the result's list
 * position and passed to onPoiClick, which subclasses can override.
 */
package com.brarinor.znzf.map.mappoi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
 * 用于显示poi的overly
 */
public class PoiOverlay extends OverlayManager {

	/**
	 * Null until setData is called; while it or its info list is null, getOverlayOptions returns
	 * only the center marker.
	 */
	private BaiduPoiResult mPoiResult = null;
	private Context mContext;
	private MapPoiType mType;
	/**
	 * projectName and projectRole are the two text lines of the info window shown when the center
	 * point is clicked.
	 */
	private String projectName;
	private String projectRole;
	private LatLng centerPos;
	private String centerPosAddress;
	/**
	 * Caps the result markers, counting only results that have a location; results after the cap
	 * are not examined, so they get neither a marker nor an info window.
	 */
	private final static int MAX_POI_SIZE = 30;


	public PoiOverlay(BaiduMap baiduMap, Context context) {
		super(baiduMap);
		// Keeps the application context rather than the one passed in; it is used to inflate info
		// window layouts and to convert dp offsets.
		mContext = context.getApplicationContext();
	}

	/**
	 * Only stores the values; nothing is drawn or shown until getOverlayOptions is next called.
	 */
	public void setData(BaiduPoiResult result, MapPoiType type, LatLng latLng, String centerParCelAddress
						, String projectName, String projectRole) {
		this.mPoiResult = result;
		this.mType = type;
		this.projectName = projectName;
		this.projectRole = projectRole;
		this.centerPos = latLng;
		this.centerPosAddress = centerParCelAddress;
	}

	public LatLng getCenterPos(){
		return centerPos;

	}

	@Override
	public final List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> markerList = new ArrayList<>();
		// The center marker is built first but appended last, so it is the final entry in both
		// lists this method can return.
		OverlayOptions centerMarker = renderCenterMarker();
		/**
		 * 点击中心点时显示项目气泡
		 */
		if (mPoiResult != null && mPoiResult.isClickCenter()){
			mBaiduMap.showInfoWindow(getInfoWindow(projectName, projectRole, centerPos));
		}

		if (mPoiResult == null || mPoiResult.getBaiduPoiInfos() == null) {
			markerList.add(centerMarker);
			return markerList;
		}

		// For HOUSE both stay null, so result markers are added with a null icon.
		BitmapDescriptor defaultBitmap = null;
		BitmapDescriptor selectedBitmap = null;
		/**
		 * 非房源类型使用对应类型的marker图片
		 */
		if (mType != MapPoiType.HOUSE){
			defaultBitmap = renderDefaultBitmap();
			selectedBitmap = renderSelectdBitmap();
		}
		// index counts markers actually added while i walks the full result list; with 40 results
		// where items 3 and 7 lack a location, the loop stops after item 31 with 30 markers.
		int index = 0;
		/**
		 * 这个集合是BaiduPoiResult类中的集合
		 */
		for (int i = 0; i < mPoiResult.getBaiduPoiInfos().size() && index < MAX_POI_SIZE; i++) {
			PoiInfo poi = mPoiResult.getBaiduPoiInfos().get(i).getInfo();
			BitmapDescriptor currentBitmap = defaultBitmap;

			BaiduPoiResult.BaiduPoiInfo baiduPoiInfo = mPoiResult.getBaiduPoiInfos().get(i);
			/**
			 * 判断当前选中的点
			 */
			if (baiduPoiInfo.isCheak()){
				LatLng latLng = new LatLng(baiduPoiInfo.getInfo().location.latitude,baiduPoiInfo.getInfo().location.longitude);
				// Straight-line distance from the project center in meters, truncated toward zero,
				// so 352.8 becomes 352.
				int distance = (int) DistanceUtil.getDistance(centerPos, latLng);
				mBaiduMap.showInfoWindow(getInfoWindow(baiduPoiInfo.getInfo().name, "距离项目"+distance+"米", latLng));
				// A checked result gets the selected icon; every other result keeps the default
				// one.
				currentBitmap = selectedBitmap;
			}

			if (poi.location != null) {
				index++;
				Bundle bundle = new Bundle();
				// The bundle stores i, the position in the full result list rather than the marker
				// count, so onPoiClick receives a position that matches getBaiduPoiInfos().
				bundle.putInt("index", i);
				markerList.add(new MarkerOptions()
						.icon(currentBitmap)
						.extraInfo(bundle)
						.position(poi.location));
			}
		}
		markerList.add(centerMarker);
		return markerList;
	}

	/**
	 * Maps mType to the unchecked marker drawable; returns null for a null type or any type
	 * without a branch here, such as HOUSE.
	 */
	private BitmapDescriptor renderDefaultBitmap() {
		if (mType != null) {
			if (MapPoiType.SUB == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_sub);
			}
			if (MapPoiType.BUS == mType) {

				return BitmapDescriptorFactory.fromResource(R.drawable.marker_bus);
			}
			if (MapPoiType.RESTAURANTE == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_restaurant);
			}
			if (MapPoiType.SCHOOL == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_shcool);
			}
			if (MapPoiType.HOSPITAL == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_hospital);
			}
			if (MapPoiType.SHOP == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_shop);
			}

			if (MapPoiType.PART == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_part_uncheck);
			}
			if (MapPoiType.BANK == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_bank_uncheck);
			}
			if (MapPoiType.INTERTAMENT == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_intertament_uncheck);
			}
		}
		return null;
	}

	/**
	 * Same type mapping as renderDefaultBitmap but with the checked drawables, and null in the
	 * same cases.
	 */
	private BitmapDescriptor renderSelectdBitmap() {
		if (mType != null) {
			if (MapPoiType.SUB == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_sub_check);
			}
			if (MapPoiType.BUS == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_bus_check);
			}
			if (MapPoiType.RESTAURANTE == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_restaurant_check);
			}
			if (MapPoiType.SCHOOL == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_shcool_check);
			}
			if (MapPoiType.HOSPITAL == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_hospital_check);
			}
			if (MapPoiType.SHOP == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_shop_check);
			}

			if (MapPoiType.PART == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_part_check);
			}
			if (MapPoiType.BANK == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_bank_checked);
			}
			if (MapPoiType.INTERTAMENT == mType) {
				return BitmapDescriptorFactory.fromResource(R.drawable.marker_intertament_checked);
			}
		}
		return null;
	}

	/**
	 * Holds the most recent info window built by getInfoWindow; each call replaces it.
	 */
	InfoWindow mInfoWindow;
    /*
     * 生成InfoWindow
     */
    private InfoWindow getInfoWindow(String title, String address, LatLng ll) {
        //使用TextView来显示
        View view = View.inflate(mContext, R.layout.mappoi_window, null);
        TextView marker_first = (TextView) view.findViewById(R.id.tv_marker_first);
        TextView marker_second = (TextView) view.findViewById(R.id.tv_marker_second);
		// Inserts one line break after the 20th character: a 25-character text becomes 20
		// characters, a newline, then 5. Longer text is still split only once.
		if (address.length() > 20){
			address = address.substring(0, 20) + "\n" + address.substring(20, address.length());
		}
		marker_first.setText(title);
		marker_second.setText(address);
        //将View转换成图片
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(view);
        // The window is anchored at ll with a y offset of minus 40dp converted to pixels; its
        // click listener does nothing.
        mInfoWindow = new InfoWindow(bd, ll, - DensityUtil.dip2px(mContext,40), new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
            }
        });
        return mInfoWindow;
    }

	/**
	 * Marker at centerPos with the nearby icon; it carries no extra info, so a click on it reaches
	 * onPoiClick with -1.
	 */
	private OverlayOptions renderCenterMarker(){
		return new MarkerOptions()
				.position(centerPos)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_nearby));
	}

	public BaiduPoiResult getPoiResult(){
		return mPoiResult;
	}
	
	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Markers not in mOverlayList are not handled here and the method returns false for them.
		if (!mOverlayList.contains(marker)) {
			return false;
		}
		if (marker.getExtraInfo() != null) {
			return onPoiClick(marker.getExtraInfo().getInt("index"));
		}
		return onPoiClick(-1);
	}
	
	/**
	 * Default handler returns false; index is the result list position from the marker's bundle,
	 * or -1 for a marker without one, such as the center marker.
	 */
	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public void onMapClick(LatLng point) {
		LogUtils.i("map地图被点击");
		onBaiduMapClick();
	}

	/**
	 * Empty hook run after every map click; subclasses override it to react.
	 */
	public void onBaiduMapClick(){

	}

	@Override
	public void onMapPoiClick(MapPoi mapPoi) {

	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}

}
