/*
 * Shows a map around a target point passed in by Intent, lets the user list nearby places by
 * category, and opens driving directions from the device's position to that target. onCreate
 * injects the views, builds a MapPoiPresenter over the shared MapPoiDataManager and this view,
 * starts it, and asks it to reverse-geocode the target. The activity implements the
 * MapPoiContract.View callbacks that set up the map, draw markers, move the camera and show
 * loading dialogs. A LocationClient writes each accepted fix into CurlLat and CurLng, which
 * startRoutePlanDriving uses as the route start. Category taps on the bottom bar and marker or map
 * taps in MyPoiOverlay trigger startSearch or the presenter's onPoiClicked.
 */
package com.brarinor.znzf.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BaiduPoiResult;
import com.brarinor.znzf.map.base.MapPoiContract;
import com.brarinor.znzf.map.base.MapPoiDataManager;
import com.brarinor.znzf.map.base.MapPoiPresenter;
import com.brarinor.znzf.map.base.MapPoiType;
import com.brarinor.znzf.map.mappoi.PoiOverlay;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.PeripheraMapBottomControlView;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class BaiduNearbyInfoActivity extends StatusBarActivity implements BaiduMap.OnMapLoadedCallback,
		MapPoiContract.View,PeripheraMapBottomControlView.OnBottomItemSelected,BDLocationListener {
	private final String TAG = "BaiduMapActivity";

	/**
	 * Passed as the radius argument of every nearby search in startSearch; being static, it is
	 * shared by all instances.
	 */
	private static int searchRadius = 1500;

	@ViewInject(R.id.tv_nearyby_title)
	TextView tv_nearyby_title;

	@ViewInject(R.id.tv_nearyby_navi)
	TextView tv_nearyby_navi;

	@ViewInject(R.id.RelativeLayout1)
	private RelativeLayout RelativeLayout1;

	@ViewInject(R.id.bmapView)
	private TextureMapView bmapView;

	private BaiduMap baiduMap;

	@ViewInject(R.id.bottom_controller)
	PeripheraMapBottomControlView bottom_controller;

	@ViewInject(R.id.tv_nearyby_back)
	private TextView tv_nearyby_back;

	private String address;
	private String centerPointName;

	@ViewInject(R.id.tv_msg_distance)
	private TextView msgDistance;

	@ViewInject(R.id.tv_msg_name)
	private TextView msgTitle;

	private boolean isShowNeabyHouse;

	private String selectPoiText = "";

	private MapPoiContract.Presenter mMapPoiPresenter;

	/**
	 * authBaseArr is requested at runtime by checkPermission; both request codes below are matched
	 * in onRequestPermissionsResult.
	 */
	private static final String[] authBaseArr = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION };
	private static final String[] authComArr = { Manifest.permission.READ_PHONE_STATE };

	private static final int authBaseRequestCode = 1;
	private static final int authComRequestCode = 2;

	/**
	 * Target point, filled by getIntentData (0.0 when the extra is absent); it is the search
	 * center, the center marker position and the route end.
	 */
	private Double lat;
	private Double lng;

	private int minIndex = 17;
	private int midIndex = 16;
	private int maxIndex = 15;

	/**
	 * Starts at minIndex (17) and is the zoom used by initMapStatus and moveToCenter.
	 */
	private int currentZoom = minIndex;

	private Dialog loadingDialog;

	/**
	 * setUpMapParameter assigns a MyPoiOverlay here; all marker drawing and marker and map clicks
	 * go through this object.
	 */
	@ViewInject(R.id.include_bottom)
    private PoiOverlay overlay;

	private Message message;

	HorizontalScrollView horizontalScrollView;

	LocationClient mLocClient;
	private boolean isShowInfoWindow = false;

	/**
	 * Both stay 0.0 until onReceiveLocation accepts a fix.
	 */
	double CurLng,CurlLat;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearyby_info);
		// Must follow setContentView so the @ViewInject fields resolve and the @OnClick handler is
		// bound to the inflated views.
		ViewUtils.inject(this);


		horizontalScrollView = findViewById(R.id.horizontalScrollView);




		mMapPoiPresenter = new MapPoiPresenter(MapPoiDataManager.getInstance(this), this);

		mMapPoiPresenter.onPresenterStart();

		// Uses lat and lng, so both must already hold values here; unboxing them into LatLng needs
		// non-null Doubles.
		mMapPoiPresenter.mapReverseGeoCode(new LatLng(lat, lng), address);


		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//可选，默认false,设置是否使用gps
		option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
		// setScanSpan takes milliseconds, so 360000 asks for a fix roughly every 6 minutes.
		int span=360000;
		option.setScanSpan(span);
		mLocClient.setLocOption(option);
		mLocClient.start();

		 // Needs baiduMap, which is only assigned in setUpMapParameter.
		 baiduMap.setMyLocationEnabled(true);

		 cheackDefualt();
	}



	/**
	 * Maps the preselected category onto its tab index (SCHOOL 0 through INTERTAMENT 8) and
	 * selects it with change(index, true). For indexes 6 to 8 the tab sits past the visible part
	 * of the bar, so a delayed fullScroll to the right brings it into view after the current
	 * layout pass; SHOP waits 100 ms on the view, PART and INTERTAMENT wait 1000 ms on a new
	 * Handler.
	 */
	private void cheackDefualt() {
		 horizontalScrollView.setSmoothScrollingEnabled(true);

		if (bottom_controller.getCurrentSelectType()!=null){
			if (bottom_controller.getCurrentSelectType()==MapPoiType.SCHOOL){
				bottom_controller.change(0,true);
			}
			else if (bottom_controller.getCurrentSelectType()==MapPoiType.BUS){
				bottom_controller.change(1,true);
			}
			else if (bottom_controller.getCurrentSelectType()==MapPoiType.SUB){
				bottom_controller.change(2,true);
			}
			else if (bottom_controller.getCurrentSelectType()==MapPoiType.HOSPITAL){
				bottom_controller.change(3,true);
			}
			else if (bottom_controller.getCurrentSelectType()==MapPoiType.BANK){
				bottom_controller.change(4,true);
			}
			else if (bottom_controller.getCurrentSelectType()==MapPoiType.RESTAURANTE){
				bottom_controller.change(5,true);
			}
			else if (bottom_controller.getCurrentSelectType()==MapPoiType.SHOP){
				bottom_controller.change(6,true);

        //        第8和第9的选项卡
				horizontalScrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
					}

				}, 100L);

			}
			else if (bottom_controller.getCurrentSelectType()==MapPoiType.PART){
				bottom_controller.change(7,true);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
					}
				}, 1000);
			}
			else if (bottom_controller.getCurrentSelectType()==MapPoiType.INTERTAMENT){
				bottom_controller.change(8,true);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
					}
				}, 1000);
			}
		}
	}

	@Override
	public void initView() {
		tv_nearyby_title.setText("周边配套");
		tv_nearyby_back.setVisibility(View.VISIBLE);
		bottom_controller.setOnBottomItemSelected(this);
	}

	@Override
	public void setAddress(String address) {
		// The address argument is not read; with a preselected category a search runs, otherwise
		// only the center marker is drawn.
		if (bottom_controller.getCurrentSelectType() != null) {
			startSearch();
		} 
		else {
            resetCenterMarker();
		}
	}

	@Override
	public void initMapStatus() {
		setMapStatus(0, new LatLng(lat, lng), currentZoom);
	}

	@Override
	public void setMapStatus(final int time, final LatLng latLng, final float zoom) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(time);
					MapStatusUpdate status = MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder().target(latLng).zoom(zoom).overlook(0).build());
					// 移动到中心位置
					baiduMap.animateMapStatus(status);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		if (bmapView != null) {
			bmapView.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (bmapView != null) {
			bmapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered before the client stops, then the map view is destroyed
		// before the superclass.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(this);
			mLocClient.stop();
		}
		if (bmapView != null) {
			bmapView.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * Returns false at the first permission in authBaseArr that is not granted, true only when
	 * every entry is granted.
	 */
	private boolean hasBasePhoneAuth() {
		PackageManager pm = this.getPackageManager();
		for (String auth : authBaseArr) {
			if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same check as hasBasePhoneAuth, applied to authComArr.
	 */
	private boolean hasCompletePhoneAuth() {
		PackageManager pm = this.getPackageManager();
		for (String auth : authComArr) {
			if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	@OnClick({ R.id.tv_nearyby_back, R.id.tv_nearyby_navi })
	public void onClick(View v) throws URISyntaxException {
		switch (v.getId()) {
		case R.id.tv_nearyby_back:
			finish();
			break;
		case R.id.tv_nearyby_navi:
			// Both paths run on a navigation tap: the presenter's navigator call and the external
			// driving route.
			mMapPoiPresenter.mapNavigator(lat, lng, address);
			startRoutePlanDriving();
			break;

		}

	}




	public void startRoutePlanDriving()  {
		// CurlLat and CurLng stay 0.0 until onReceiveLocation has delivered a first fix, so an
		// early tap asks the user to wait instead of routing.
		if (CurlLat == 0 && CurLng == 0) {
			showToast("正在定位，请稍后再试");
			return;
		}
		LatLng startPt = new LatLng(CurlLat, CurLng);
		LatLng endPt = new LatLng(lat, lng);
		// The route runs from the last accepted device fix to the target, with the target's
		// address as the destination label.
		RouteParaOption para = new	RouteParaOption().startPoint(startPt) .endPoint(endPt).endName(this.address);
		try {
			BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this);
		} catch (Exception e) {
			e.printStackTrace();
			showDialog();
		}
	}





	public void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Opens the download of the latest Baidu Map app through the SDK helper.
				OpenClientUtil.getLatestBaiduMapApp(BaiduNearbyInfoActivity.this);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}


	@Override
	public void startSearch() {
		// Searches only when a category is selected and its text is non-empty; the center is
		// always the target point, not the device position.
		if (bottom_controller.getCurrentSelectType() != null && !bottom_controller.getCurrentSelectedText().equals("")) {
			mMapPoiPresenter.mapSearchNearbyInfoByLatlng(new LatLng(lat, lng), bottom_controller.getCurrentSelectedText(),
					searchRadius, bottom_controller.getCurrentSelectType(), false);
		}
	}

	/**
	 * Back presses are ignored until onMapLoaded sets this to true.
	 */
	private boolean Back_Enable = false;

	@Override
	public void onMapLoaded() {
		Back_Enable = true;
	}

	@Override
	public void onBackPressed() {
		if (Back_Enable) {
			super.onBackPressed();
		}
	}

	@Override
	public void showLoadingDialog(String title) {
		// A visible dialog is dismissed and dropped first, so only one loading dialog is shown at
		// a time.
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new ProgressDialog().reateLoadingDialogs(this,title);
		loadingDialog.show();

	}

	@Override
	public void hideLoadingDialog() {
		// Dismisses but keeps the reference; the next showLoadingDialog replaces it.
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void setUpMapParameter() {
		bmapView.showZoomControls(false);
		bmapView.showScaleControl(false);
		bmapView.removeViewAt(1);
		// Every later call on baiduMap (listeners, camera moves, my-location) needs this
		// assignment first.
		baiduMap = bmapView.getMap();
		baiduMap.setOnMapLoadedCallback(this);
		 // These empty handlers are replaced by the overlay in setUpListner.
		 baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			 @Override
			 public void onMapPoiClick(MapPoi mapPoi) { }
			 @Override
			 public void onMapClick(LatLng latLng) { }
		 });
		overlay = new MyPoiOverlay(baiduMap, this);

	}

	@Override
	public void resetCenterMarker() {
		// An empty POI list makes the overlay draw only the center marker; whether the center
		// counts as clicked comes from the isShowInfoWindow extra.
		BaiduPoiResult baiduPoiResult = new BaiduPoiResult();
		baiduPoiResult.setBaiduPoiInfos(new ArrayList<BaiduPoiResult.BaiduPoiInfo>());
		baiduPoiResult.setClickCenter(isShowInfoWindow);
		overlay.setData(baiduPoiResult, bottom_controller.getCurrentSelectType(), new LatLng(lat, lng), address, centerPointName,
				address);
		overlay.addToMap();
	}

	@Override
	public void drawPoi(BaiduPoiResult baiduPoiResult, boolean delay) {
		// The delay flag is not read; data is replaced and redrawn at once.
		overlay.setData(baiduPoiResult, bottom_controller.getCurrentSelectType(), new LatLng(lat, lng), address, centerPointName,
				address);
		overlay.addToMap();
	}

	@Override
	public void onItemSelected(String type) {
		// The type argument is not read; startSearch reads the current selection from
		// bottom_controller instead.
		startSearch();
	}

	@Override
	public void moveToCenter() {
		// Centers on the overlay's computed position at currentZoom, animated immediately on the
		// calling thread, unlike setMapStatus.
		LatLng poiCenter = overlay.getCenterPos();
		final MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().target(poiCenter).zoom(currentZoom).overlook(0).build());
		baiduMap.animateMapStatus(status);
	}

	/**
	 * 定位SDK监听函数
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Only GPS, network and offline fixes are kept; any other result type leaves the previous
		// coordinates, so a failed fix never resets them to new values.
		int locType = location.getLocType();
		if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
				&& locType != BDLocation.TypeOffLineLocation) {
			return;
		}
		CurlLat = location.getLatitude();
		CurLng = location.getLongitude();
		Log.i("main","CurlLat::"+CurlLat);
		Log.i("main","CurLng::"+CurLng);

	}

	@Override
	public void restSetMap() {
		String lng = SharedPreferencesUtil.getString(this, "CityLng");
		String lat = SharedPreferencesUtil.getString(this, "CityLat");
		// With no stored city the fixed point is used.
		if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
		  lat="23.135308";
		  lng="113.270793";
		}
		// Zoom 11 shows a much wider area than the 17 used around the target, suited to a
		// whole-city view.
		MapStatusUpdate status = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(new LatLng(Float.parseFloat(lat), Float.parseFloat(lng)))
						.zoom(11).overlook(0).build());
		// 移动到中心位置
		baiduMap.animateMapStatus(status);
	}

	@Override
	public void getIntentData() {
		Intent intent = getIntent();
		// Missing extras give 0.0 coordinates, null strings and false flags; a missing mapPoiType
		// leaves no category selected, so setAddress draws only the center marker.
		lng = intent.getDoubleExtra("lng", 0.0);
		lat = intent.getDoubleExtra("lat", 0.0);
		address = intent.getStringExtra("address");
		centerPointName = intent.getStringExtra("title");
		isShowNeabyHouse = intent.getBooleanExtra("isShowNeabyHouse", false);
		isShowInfoWindow = intent.getBooleanExtra("isShowInfoWindow", false);
		bottom_controller.setCurrentSelectType((MapPoiType)intent.getSerializableExtra("mapPoiType"));
	}

	@Override
	public void setUpListner() {
		 // The overlay now receives both marker taps and plain map taps, replacing the no-op click
		 // listener.
		 baiduMap.setOnMarkerClickListener(overlay);
		 baiduMap.setOnMapClickListener(overlay);
	}

	@Override
	public void showToast(String msg) {
		AppUtils.showShortToast(msg);
	}

	@Override
	public void setPresenter(MapPoiContract.Presenter presenter) {
		this.mMapPoiPresenter = presenter;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// Any denied base permission shows a toast and stops; when all are granted,
		// checkPermission runs again and now reaches mapNavigator.
		case authBaseRequestCode:
			for (int r : grantResults) {
				if (r != PackageManager.PERMISSION_GRANTED) {
					AppUtils.showShortToast("缺少导航基本的权限!");
					return;
				}
			}
			checkPermission();
			break;
		case authComRequestCode:
			for (int r : grantResults) {
				if (r == PackageManager.PERMISSION_GRANTED) {
				}
			}
			// The navigator is called whatever the grant results for authComArr are.
			mMapPoiPresenter.mapNavigator(lat,lng,address);
			break;
		default:
			break;
		}
	}

	@Override
	public void checkPermission() {
		// 有些权限，我们需要在使用的时候手动申请
		if (Build.VERSION.SDK_INT >= 23) {
			if (!hasBasePhoneAuth()) {
				this.requestPermissions(authBaseArr, authBaseRequestCode);
				return;
			}
			mMapPoiPresenter.mapNavigator(lat,lng,address);
		}
	}

	@Override
	public boolean getShowInfoWindow() {
		return isShowInfoWindow;
	}

	//********************************************** 点击事件 ***********************************************************//

	private class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap, Context context) {
			super(baiduMap, context);
		}

		/**
		 * Index -1 is the center marker; any other index selects that entry of the current result
		 * list and records its name in selectPoiText. The clickCenter flag is set before the
		 * presenter is told, so it sees which marker was chosen, and returning true consumes the
		 * tap.
		 */
		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// -1 is the center marker
			if (index == -1) {
				getPoiResult().setClickCenter(true);
			} else {
				BaiduPoiResult.BaiduPoiInfo poiInfo = getPoiResult().getBaiduPoiInfos().get(index);
				selectPoiText = poiInfo.getInfo().name;
				getPoiResult().setClickCenter(false);
			}

			mMapPoiPresenter.onPoiClicked(new LatLng(lat, lng), getPoiResult(), index);

			return true;
		}

		@Override
		public void onBaiduMapClick() {
			// With more than one POI a map tap clears the center selection; otherwise the center
			// state returns to the isShowInfoWindow extra. The presenter gets index -2, distinct
			// from -1 for the center and from list indices.
			if (null != getPoiResult()) {
				if (getPoiResult().getBaiduPoiInfos().size() > 1) {
					getPoiResult().setClickCenter(false);
				}
				else {
					getPoiResult().setClickCenter(isShowInfoWindow);
				}
				mMapPoiPresenter.onPoiClicked(new LatLng(lat, lng), getPoiResult(), -2);
			}
		}
	}

	@Override
	public void emptyListData() {

	}


}
