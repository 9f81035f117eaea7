/*
 * Shows one destination, passed in as intent extras, as a custom marker on a Baidu map and hands
 * off to external navigation from the user's position. onCreate reads the extras, starts a
 * LocationClient whose fixes land in CurlLat/CurLng through onReceiveLocation, then sets up the
 * map and a MapUtils location callback. The map first animates to the saved city centre and then
 * to the destination, while a reverse geocode request ends in initOverlay drawing the marker.
 * Navigation starts when MapUtils reports a location, relayed through the handler, or when the
 * marker is tapped.
 */
package com.brarinor.znzf.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvazo.chat.utils.MapUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.brarinor.znzf.R;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class BaiduMapActivity extends StatusBarActivity implements
		BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,BDLocationListener {
	@ViewInject(R.id.bmapView)
	private MapView bmapView;
	private BaiduMap baiduMap;
	@ViewInject(R.id.activity_back)
	private ImageView back;
	@ViewInject(R.id.activity_title)
	private TextView title;
	private Intent intent;
	private String name;
	private String address;
	private Float lng;
	private Float lat;
	/**
	 * Latest position from onReceiveLocation; stays 0 until the first fix arrives.
	 */
	double CurlLat;
	double CurLng;
	private Message message;
	private final int fristLocation = 0;
	private MapUtils mapUtils;
	LocationClient mLocClient;
	/**
	 * Created in a field initializer, so it is bound to the main thread's looper and handleMessage
	 * runs on the UI thread whatever thread posted the message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case fristLocation:
				BDLocation location = (BDLocation) msg.obj;
				// Launches navigation as soon as MapUtils delivers a location, from that location
				// to the destination.
				startRoutePlanDriving(location.getLatitude(),location.getLongitude());
				break;
			}
		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidumap);
		ViewUtils.inject(this);
		intent = getIntent();
		name = intent.getStringExtra("title");
		address = intent.getStringExtra("address");
		// The lng and lat extras must be present numeric strings; Float.valueOf throws otherwise
		// and the activity fails to start.
		lng = Float.valueOf(intent.getStringExtra("lng"));
		lat = Float.valueOf(intent.getStringExtra("lat"));
		title.setText(name);
		
		try {
			mLocClient = new LocationClient(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mLocClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型

		// Interval between periodic fixes in milliseconds: 360000 ms is 6 minutes.
		option.setScanSpan(360000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		InitMapParameters();
		mapUtils = new MapUtils(this);
		// The callback may run off the UI thread, so the location is wrapped in a Message and
		// handled by the handler.
		mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {

			@Override
			public void ReceiveLocation(BDLocation location) {
				message = new Message();
				message.obj = location;
				message.what = fristLocation;
				handler.sendMessage(message);
			}
		});
		mapUtils.FristLocationStrat();
		
		
		if (address != null) {
			// A 25-character address becomes its first 18 characters, a newline, and the last 7.
			// Readers after this point see the split text, including the navigation call.
			if (address.length() > 18) {
				String adf = address.substring(0, 18);
				String df = address.substring(18, address.length());
				address = adf + "\n" + df;
			}
		}

	}

	private GeoCoder mSearch = null;

	/**
	 * Starts an asynchronous reverse geocode of the destination. It then jumps to the stored city
	 * view at zoom 11 and immediately schedules the zoom-18 move to the destination, so the view
	 * ends on the destination.
	 */
	private void InitMapParameters() {
		bmapView.showZoomControls(false);
		bmapView.showScaleControl(false);
		baiduMap = bmapView.getMap();
		baiduMap.setOnMarkerClickListener(this);
		// 覆盖物点击事件监听者
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption()
				.location(new LatLng(lat, lng)));
		Rest_Map();
		setMapStatus(0,new LatLng(lat, lng),18f);
	}

	// 此方法就是让地图界面移动到指定位置并设置地图缩放级别
	public void setMapStatus(final int time,final LatLng latLng,final float zoom) {
		// Runs on a new thread so the delay in time milliseconds does not block the caller; with
		// time 0 the animation is requested at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(time);
					MapStatus mapStatus = new MapStatus.Builder().target(latLng)
							.zoom(zoom).overlook(0).build();
					MapStatusUpdate update = MapStatusUpdateFactory
							.newMapStatus(mapStatus);
					baiduMap.animateMapStatus(update);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 重置地图到已保存的城市中心点
	public void Rest_Map() {
		// Both values come from shared preferences as strings and must parse as floats.
		String longitude = SharedPreferencesUtil.getString(
				BaiduMapActivity.this, "CityLng");
		String latitude = SharedPreferencesUtil.getString(
				BaiduMapActivity.this, "CityLat");
		MapStatus mapStatus = new MapStatus.Builder().target(
				new LatLng(Float.parseFloat(latitude), Float
						.parseFloat(longitude))).zoom(11f).overlook(0).build();
		MapStatusUpdate update = MapStatusUpdateFactory
				.newMapStatus(mapStatus);
		baiduMap.animateMapStatus(update);
	}

	public synchronized void initOverlay(String address) {
		// Clearing first keeps at most one marker on the map even if this runs again.
		baiduMap.clear();
		View view = View.inflate(this, R.layout.item_baidu, null);
		// 标题
		TextView dt_title = (TextView) view.findViewById(R.id.dt_title);
		// 内容
		TextView dt_content = (TextView) view.findViewById(R.id.dt_content);
		// 地图导航
		ImageView dt_dh = (ImageView) view.findViewById(R.id.dt_dh);
		dt_title.setText(name);
		// Parameter shadows the field; a null or empty address leaves the layout's own content
		// text.
		if (address != null&&!address.equals("")) {
			dt_content.setText(address);
		}
		// View转换成Bitmap
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromView(view);
		LatLng latLng = new LatLng(lat, lng);
		// The custom view becomes the marker icon at the destination, drawn at z-index 9.
		MarkerOptions ooA = new MarkerOptions().position(latLng)
				.icon(bitmapDescriptor).zIndex(9);

		// 添加
		baiduMap.addOverlay(ooA);
		// The descriptor is released once the overlay has been added.
		bitmapDescriptor.recycle();
	}

	@Override
	protected void onResume() {
		bmapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		bmapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the location client, geocoder and map view so no callbacks reach the destroyed
		// activity.
		mLocClient.unRegisterLocationListener(this);
		mLocClient.stop();
		mSearch.destroy();
		bmapView.onDestroy();
		super.onDestroy();
	}

	@OnClick( { R.id.activity_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}
	
	// 获取位置转换为地址 初始化图标位置
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Success and failure both call initOverlay with the intent address, so the marker appears
		// even when geocoding fails.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			initOverlay(address);
			return;
		}
		result.getAddressDetail();

		initOverlay(address);

	}

	// 点击覆盖物开启地图
	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Uses the last cached fix, which is 0,0 until onReceiveLocation has run; returning true
		// marks the tap as consumed.
		startRoutePlanDriving(CurlLat, CurLng);
		return true;
	}

	/**
	 * 启动地图导航
	 */
	public void startRoutePlanDriving(double lat_x, double lon_x) {
		MapUtil map = new MapUtil();
		// Passes the destination from the extras, its address, and the given origin coordinates to
		// MapUtil.toMap.
		map.toMap(this, lat, lng, address, lat_x, lon_x);
	}

	/**
	 * 提示未安装百度地图app或app版本过低
	 */
	public void showDialog() {
		// The confirm button dismisses the dialog and calls OpenClientUtil.getLatestBaiduMapApp;
		// cancel only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BaiduMapActivity.this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				OpenClientUtil.getLatestBaiduMapApp(BaiduMapActivity.this);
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
	public void onReceiveLocation(BDLocation pLocation) {
		// Called for each fix from mLocClient, first after start and then about every 6 minutes;
		// it only caches and logs.
		CurlLat = pLocation.getLatitude();
		CurLng = pLocation.getLongitude();
		Log.i("main", "CurlLat::" + CurlLat);
		Log.i("main", "CurLng::" + CurLng);
	}

}
