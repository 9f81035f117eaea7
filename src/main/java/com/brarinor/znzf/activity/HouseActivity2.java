/*
 * Hosts a property search screen that flips between a native map of listing counts and an H5 list
 * page, both driven by one shared filter state. The area, usage, price and "more" pickers write
 * into area_history, privce_history and more_history, and add removable chips to select_ll2.
 * get_http_parameters turns that state into a query string. SendHttp_H5 loads the query into
 * list_web, while SendHttp sends it to the map endpoints and stores the reply through HouseDao.
 * Handler message 0 then calls initOverlay to draw markers for the current level (1 area, 2 plate,
 * 3 estate). Zoom changes, marker taps and reverse geocoding move level between tiers, and Flag()
 * blocks new actions while work is pending.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.brarinor.znzf.MainActivity;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MyBaseAdapter;
import com.brarinor.znzf.base.BaseActivity;
import com.brarinor.znzf.bean.MapOverlay_area_Info;
import com.brarinor.znzf.bean.MapOverlay_plate_house_Info;
import com.brarinor.znzf.bean.Map_House_Info;
import com.brarinor.znzf.bean.Map_Plate_Info;
import com.brarinor.znzf.bean.Map_area_Info;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.fragment.FristFragment;
import com.brarinor.znzf.map.MyOrientationListener;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.RotateAnimationUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.utils.UIUtils;
import com.brarinor.znzf.utils.WebAppInterface;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.Select_bar;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.brarinor.znzf.view.list_select.ValuePicker;
import com.brarinor.znzf.view.list_select.ValuePicker2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registers itself in onCreate as the map status, reverse geocode, marker click and map click
 * listener, so every map callback below runs on this instance and shares its fields.
 */
@Instrumented
public class HouseActivity2 extends BaseActivity implements
		BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener,BaiduMap.OnMarkerClickListener,BaiduMap.OnMapClickListener {
	@ViewInject(R.id.horizontalScrollView)
	private HorizontalScrollView horizontalScrollView;// 集合框的滚动
	@ViewInject(R.id.AutoSearch)
	private TextView autoSearch;// topview的搜索文字
	@ViewInject(R.id.condition1)
	private TextView condition1;// 区域列表
	@ViewInject(R.id.condition1_1)
	private TextView condition1_1;// 区域列表镜像
	@ViewInject(R.id.condition2)
	private TextView condition2;// 美居列表
	@ViewInject(R.id.condition3)
	private TextView condition3;// 价格列表
	@ViewInject(R.id.condition3_1)
	private TextView condition3_1;// 价格列表镜像
	@ViewInject(R.id.condition4)
	private TextView condition4;// 更多列表
	@ViewInject(R.id.back)
	private ImageView new_house_back;// 列表退出按钮
	@ViewInject(R.id.new_house_map)
	private LinearLayout new_house_map;// 地图按钮
	@ViewInject(R.id.bmapView)
	private MapView mMapView;// 地图控件
	@ViewInject(R.id.house_mylocation)
	private Button house_mylocation;// 定位按钮
	@ViewInject(R.id.house_myrest)
	private Button house_myrest;// 复位按钮
	@ViewInject(R.id.house_contain)
	private RelativeLayout house_contain;// 布局
	@ViewInject(R.id.house_contain1)
	private RelativeLayout house_contain1;// 滤镜布局
	@ViewInject(R.id.house_contain2)
	private RelativeLayout house_contain2;// 百度地图父布局
	@ViewInject(R.id.house_background)
	private ImageView house_background;// 滤镜
	@ViewInject(R.id.titile)
	private LinearLayout title;// 标题布局
	@ViewInject(R.id.map_left)
	private Button map_left;//地图向左的按纽
	@ViewInject(R.id.map_right)
	private Button map_right;//地图向右的按纽
	@ViewInject(R.id.list2map)
	private ImageView list2map;//地图饼的翻转
	@ViewInject(R.id.MyCollection)
	private TextView myCollection;//我的收藏
	@ViewInject(R.id.house_list_progressBar)
	private ProgressBar house_list_progressBar;// H5进度条
	@ViewInject(R.id.house_webview)
	private WebView list_web;// h5幕布
	@ViewInject(R.id.house_view)
	private RelativeLayout view;  //整张图布局
	@ViewInject(R.id.all_bottom)
	private LinearLayout all_bottom;// 集合布局
	@ViewInject(R.id.edittext_search)
	private EditText edittext_search;// 搜索输入框
	@ViewInject(R.id.b1)
	private LinearLayout area_filter;
	@ViewInject(R.id.b2)
	private LinearLayout property_filter;
	@ViewInject(R.id.b3)
	private LinearLayout price_filter;
	@ViewInject(R.id.b4)
	private LinearLayout more_filter;

	private InternetUtils internetUtils;// 网络工具类
	private ListView popu_lv;// 下拉列表
	/**
	 * Shared layout for every chip added to select_ll2; onCreate gives it 5dp left and right
	 * margins, and one instance is reused for all chips.
	 */
	private LinearLayout.LayoutParams params;

	public String cityId; // 城市ID
	public String Click_plateId;// 点击的板块id

	/** 选择栏 **/
	@ViewInject(R.id.select_ll)
	private LinearLayout select_ll;// 选择栏的父布局
	@ViewInject(R.id.select_ll2)
	private LinearLayout select_ll2;// 选择栏的子布局
	/**
	 * Records whether the chip bar was visible before onMarkerClick hid it for the detail panel,
	 * so hide_datail can put it back the way it was.
	 */
	private Boolean select_bar_show = false;// 控制选择栏是否显示
	private select_OnClick select_OnClick;// 选择栏点击事件
	@ViewInject(R.id.select_cancel_all)
	private ImageView select_cancel_all;// 选择栏全部取消按纽

	/**
	 * Holds "min" and "max" plus a "自定义" flag, which is "true" only after the typed range is
	 * confirmed; dao.find_priceId refills it when a list price is chosen.
	 */
	private Map<String, String> privce_history = new HashMap<String, String>();// 自定义价格历史记录
	private Map<String, List<String>> more_history = new HashMap<String, List<String>>();// 更多条件历史记录
	/**
	 * Normally holds a single entry, keyed by area name (or "不限"/"附近"), with the plate name or
	 * "不限" as value; getArea reads that single entry back.
	 */
	private Map<String, String> area_history = new HashMap<String, String>();// 区域板块历史记录
	private Map<String, List<String>> find_area_right = new HashMap<String, List<String>>();// 数据库返回的板块数据容器

	/*** 地图定位 ***/
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	private BaiduMap mBaiduMap;

	private MyOrientationListener myOrientationListener;
	private float mXDirection;
	private float mCurrentRadius;
	private double mCurrentLantitude;
	private double mCurrentLongitude;
	LocationClient mLocClient;
	private String addrStr;
	private String province;
	private String city;
	private String district;

	/**
	 * Set only in onMapStatusChangeFinish, so changeZoom works from the zoom of the last finished
	 * movement, not the live camera.
	 */
	private float lastZoom;// 地图上一次的缩放等级
	/**
	 * District the plate data was last requested for; reverse geocode results are compared with it
	 * to decide whether a new request is needed or only a redraw.
	 */
	private String lastDistrict = "";
	private String plateId = "";// 板块id
	/**
	 * Plate id from the last plate marker tap or initOverlay argument; onGetReverseGeoCodeResult
	 * passes it back to initOverlay when staying at the estate tier.
	 */
	private String history_plateId = null;
	private String areaID = "";// 区域id

	private MapOverlay_area_Info map_area_Info;// 区域覆盖物数据

	/** 地图上下文切换 **/
	public boolean Animation_Showing = false;// 控制动画是否执行
	public boolean showOut = false;// 控制底部列表是否显示
	public boolean MAP_SHOW = false;// 控制地图或列表显示的标示
	public boolean H5_Finish = false;// 控制H5交换显示
	public boolean locationing = false;// 控制定位
	public boolean Resting = false;// 控制复位;
	public boolean area2plate = false;//控制缩放到板块
	public boolean plate2house = false;//控制缩放到楼盘
	public boolean area_selectionbar = false;//控制滑动区域板块是否跳转
	public boolean onMarkerclick = false;//控制点击缩放显示
	
	
	GeoCoder mSearch = null;// 反地理编码搜索模块
	public MyLocationListenner myListener = new MyLocationListenner();

	private HouseDao dao;// 数据库类
	private Dialog loadingDialog;// 网络请求动画对话框
	private int level = 1;// 地图上下文等级；1为区域，2为板块，3为楼盘详细
	private String keyword;// 从热搜跳过来的关键字标签
	private String type;// 列表类型；新盘，二手房，租房，商铺，写字楼
	private String fromtype;// 表面从哪里跳过来的
	private String housetype;// 从哪个搜索类型跳过来的

	/**
	 * Created on the main thread, so the overlay worker posts here by message code instead of
	 * touching dialogs, toasts or the chip bar directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Select_bar select_bar;
			switch (msg.what) {
			case 0:// 调用数据库完成地图覆盖物刷新
				initOverlay(null);
				break;
			case 1:// 关闭动画
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				break;
			case 2:// 关闭动画
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				break;
			case 3:// 网络请求异常
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
					Toast.makeText(HouseActivity2.this, "网络异常，请稍后再试...",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:// 请求响应，但没有数据
				Toast.makeText(HouseActivity2.this, "没找到相关数据",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:// 定位异常
				Toast.makeText(HouseActivity2.this, "定位不成功，请稍后再试...",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:// 调整选择栏
				// In map mode a lone chip whose key is "排序" hides the bar, because sorting is not
				// offered on the map; in H5 mode any chip shows it. Scrolling to FOCUS_RIGHT keeps
				// the newest chip in view.
				select_bar = (Select_bar) select_ll2.getChildAt(0);
				if (MAP_SHOW) {
					if (select_ll2.getChildCount() > 0) {
						if (select_ll2.getChildCount() == 1
								&& select_bar.key.equals("排序")) {
							select_ll.setVisibility(View.GONE);
						} else {
							select_ll.setVisibility(View.VISIBLE);
						}
					} else {
						select_ll.setVisibility(View.GONE);
					}
				} else {
					select_ll
							.setVisibility(select_ll2.getChildCount() > 0 ? View.VISIBLE
									: View.GONE);
				}
				horizontalScrollView
						.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
				break;
			case 7:
				Toast.makeText(HouseActivity2.this, msg.obj+"", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	private PopupWindow popupWindow;
	private String URL="";
	
	/**
	 * Order matters here: ViewUtils.inject must run before any injected view is used, and
	 * mBaiduMap must exist before initData, which calls Rest_Map and snapshot on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house);
		ViewUtils.inject(this);
		internetUtils = new InternetUtils(this);
		MainActivity.changeStatusbar(HouseActivity2.this, getWindow());
		// TYPE_NULL stops the soft keyboard from opening on this field; taps on it are handled by
		// onClick instead.
		edittext_search.setInputType(InputType.TYPE_NULL);
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapStatusChangeListener(this);
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		
		mCurrentMarker = null;
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, null));
		initData();
		mBaiduMap.setOnMarkerClickListener(HouseActivity2.this);
		mBaiduMap.setOnMapClickListener(this);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int dip2px = DensityUtil.dip2px(this, 5);
		params.setMargins(dip2px, 0, dip2px, 0);

		house_contain1.setVisibility(View.GONE);
		select_ll.setVisibility(View.GONE);
		select_OnClick = new select_OnClick();
		house_contain.setVisibility(View.VISIBLE);
		// AnimationEnd runs when a flip started by transform completes. transform has already
		// toggled MAP_SHOW, so the false branch finishes a map-to-list flip and the true branch a
		// list-to-map flip; Animation_Showing is cleared first so Flag() can pass again.
		rotateAnimationUtil = new RotateAnimationUtil(300, house_contain,house_background,house_contain2) {
			@Override
			public void AnimationEnd() {//动画结束回调
				Animation_Showing = false;
				if (!MAP_SHOW) {// MAP -> H5
					house_background.setImageBitmap(null);
					house_background.setBackgroundColor(0x55555555);
					SendHttp_H5();
					// The sort chip is hidden on the map, so it is shown again once the list is
					// visible.
					if (more_history.size() > 0) {// H5 地图显示都可排序
						if (select_ll2.getChildCount() > 0) {
							for (int j = 0; j < select_ll2.getChildCount(); j++) {
								Select_bar sele = (Select_bar) select_ll2
										.getChildAt(j);
								if (sele.type.equals("more")
										&& sele.key.equals("排序")) {
									sele.setVisibility(View.VISIBLE);
									break;
								}
							}
						}
					}
					handler.sendEmptyMessage(6);
				} else {// H5 -> MAP
					house_background.setImageBitmap(null);
					house_background.setBackgroundColor(0x55555555);
					house_background.setVisibility(View.GONE);
					house_contain1.setVisibility(View.VISIBLE);
					// area_history normally has one entry, so this loop acts once. "不限" resets and
					// reloads the whole city at level 1, "附近" clears markers and restarts
					// location, and a named area reloads its plates at level 2 with area2plate set
					// so initOverlay recenters on the busiest plate.
					if (!area_history.isEmpty()) {
						for (Entry<String, String> i : area_history.entrySet()) {//不限  不区分区域和板块，查全城
							if (i.getKey().equals("不限")) {
								AllRest();
								level = 1;
								SendHttp(1, null);
							} else if( i.getKey().equals("附近")) {
								mBaiduMap.clear();//附近
								mLocClient.start();
							}else{
								level=2;
								mBaiduMap.clear();
								lastDistrict = getArea(area_history, 0);
								areaID = dao.find_areaId(lastDistrict);
								SendHttp(2, areaID);
								area2plate = true;
							}
						}
					} else {
						//没有区域记录时按当前城市复位
						AllRest();
					}
					// Mirrors onClick, which drops "排序" from the more list while the map shows, by
					// hiding any sort chip already present.
					if (MAP_SHOW) {
						if (more_history.size() > 0) {// 地图显示不可排序
							if (select_ll2.getChildCount() > 0) {
								for (int j = 0; j < select_ll2.getChildCount(); j++) {
									Select_bar sele = (Select_bar) select_ll2
											.getChildAt(j);
									if (sele.type.equals("more")
											&& sele.key.equals("排序")) {
										sele.setVisibility(View.GONE);
										break;
									}
								}

							}
						}
					}
					handler.sendEmptyMessage(6);
				}

			}
		};
	}

	private RotateAnimationUtil rotateAnimationUtil;

	/**
	 * Called once from onCreate. Rest_Map runs while area_history is still empty, so the map opens
	 * at city zoom 12 and level 1; dao.delete_all runs before any map data is fetched, so cached
	 * overlays start empty.
	 */
	private void initData() {
		level = 1;
		Intent intent = getIntent();
		type = intent.getStringExtra("type"); // 租房，新盘，二手房，商铺，写字楼
		keyword = intent.getStringExtra("keyword");
		fromtype = intent.getStringExtra("fromtype");
		housetype = intent.getStringExtra("housetype");// 租房出租
		
		
		dao = new HouseDao(this, type);
		Rest_Map();
		dao.delete_all();
		InitPrograma();

		// Prefills the search text only when all three extras exist and the launch came from hot
		// search or search; for a search launch a rent or sale house type also preselects the
		// usage label.
		if ((fromtype != null) && (housetype != null) && (keyword != null)) {
			if (fromtype.equals("hot") || fromtype.equals("search")) {
				if (keyword.length() > 0) {
					edittext_search.setText(keyword);
				}
			}
			if (fromtype.equals("search") && housetype != null) {
				if (housetype.equals("商铺出租")|| housetype.equals("写字楼出租")) {
					condition2.setText("出租");
				} else if (housetype.equals("商铺出售") || housetype.equals("写字楼出售")) {
					condition2.setText("出售");
				}
			}
		}
		// Requires the "fromtype" extra; any value other than "normal" hides the map button, so
		// hot and search launches stay in list mode.
		if (!fromtype.equals("normal")) {// 如果不是正常进入列表
			new_house_map.setVisibility(View.INVISIBLE);
		}

		List<String> find_area = dao.find_area();

		// Example: with no saved district and find_area returning ["不限", "附近", "A区"], lastDistrict
		// becomes "A区". A saved district that is missing from find_area is replaced in the same
		// way.
		lastDistrict = SharedPreferencesUtil.getString(this, "district");
		if (lastDistrict == null || lastDistrict.equals("")) {// 没值
			for (String string : find_area) {
				if (!string.equals("不限") && !string.equals("附近")
						&& !string.equals("其它")) {
					lastDistrict = string;
					break;
				}
			}
		} else {
			if (!find_area.contains(lastDistrict)) {// has值，不包含查询区域
				for (String string : find_area) {
					if (!string.equals("不限") && !string.equals("附近")
							&& !string.equals("其它")) {
						lastDistrict = string;
						break;
					}
				}
			}
		}
		// Seeding "不限" makes getArea return "不限", so later reloads treat the whole city as
		// unfiltered.
		area_history.put("不限", "不限");

		/** 获得第一个区域的H5 第一个区域可能是任何地方 **/
		SendHttp_H5();
		house_background.setVisibility(View.INVISIBLE);
		
		if (!fromtype.equals("normal")) {// 如果不是正常进入列表
			// For non-normal launches a composite of the map and its overlay layer is prepared in
			// copyPic ahead of any later flip.
			mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {// 先生成截图，进行过渡处理
				public void onSnapshotReady(Bitmap snapshot) {

					house_contain1.setDrawingCacheEnabled(true);
					Bitmap viewBitmap = house_contain1.getDrawingCache(); // 复制百度地图到新的bitmap
					copyPic = Bitmap.createBitmap(snapshot.getWidth(),
							snapshot.getHeight(), snapshot.getConfig());
					Canvas canvas = new Canvas(copyPic);
					Paint paint = new Paint();
					paint.setColor(Color.BLACK);
					canvas.drawBitmap(snapshot, new Matrix(), paint);
					canvas.drawBitmap(viewBitmap, new Matrix(), paint);
					house_contain1.setDrawingCacheEnabled(false);
				}
			});
		}
	}

	/***
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * A null location is reported through message 5 as a failed fix; once onDestroy has set
		 * mMapView to null, the same branch keeps late callbacks off the map.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// MapView 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				handler.sendEmptyMessage(5);
				return;
			}
			mCurrentLantitude = location.getLatitude();
			mCurrentLongitude = location.getLongitude();
			mCurrentRadius = location.getRadius();
			addrStr = location.getAddrStr();
			province = location.getProvince();
			city = location.getCity();
			district = location.getDistrict();

			// The saved district later seeds lastDistrict in initData and supplies the "附近" area
			// in get_http_parameters.
			SharedPreferencesUtil.saveString(HouseActivity2.this, "district",
					district);
			SharedPreferencesUtil.saveString(HouseActivity2.this,
					"USER_USERSLNG", mCurrentLongitude + "");
			SharedPreferencesUtil.saveString(HouseActivity2.this,
					"USER_USERSLAT", mCurrentLantitude + "");

			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(mCurrentRadius)
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(mXDirection)
					.latitude(mCurrentLantitude)
					.longitude(mCurrentLongitude).build();
			mBaiduMap.setMyLocationData(locData);
			// Zoom 18 is above 17, so the following onMapStatusChangeFinish sees changeZoom() == 3
			// and steers toward the estate tier.
			setMapStatus(0, new LatLng(mCurrentLantitude, mCurrentLongitude),
					18);
			// Stopping after the first fix makes each mLocClient.start() give one centering even
			// though the scan span is 1000 ms. Clearing MyApplication.Location and locationing
			// re-enables the location button and Flag().
			mLocClient.stop();
			MyApplication.Location = false;
			locationing = false;
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	/**
	 * Builds a fresh LocationClient on every onStart with GPS, bd09ll coordinates, address and
	 * direction. It only starts from the location button or the "附近" path in AnimationEnd, and
	 * onStop stops it.
	 */
	public void InitMapLocation() {
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		// 注册监听函数
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);// 设置返回详细地址
		option.setNeedDeviceDirect(true);
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
	}

	/** 初始化定位方向 **/
	public void InitMyOrientation() {
		myOrientationListener = new MyOrientationListener(this);
		myOrientationListener
				.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
					@Override
					public void onOrientationChanged(float x) {
						// The int cast truncates the heading, for example 123.7 becomes 123.0. The
						// marker is rebuilt with the last stored coordinates and radius.
						mXDirection = (int) x;
						MyLocationData locData = new MyLocationData.Builder()
								.accuracy(mCurrentRadius).
								// 此处设置开发者获取到的方向信息，顺时针0-360
								direction(mXDirection)
								.latitude(mCurrentLantitude)
								.longitude(mCurrentLongitude).build();
						mBaiduMap.setMyLocationData(locData);
					}
				});

	}

	/**
	 * Pans the map to the point without changing zoom.
	 */
	private void center2myLoc(Double mylatitude, Double mylontitude) {
		LatLng ll = new LatLng(mylatitude, mylontitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
	}

	/** 按区域记录把地图复位到城市中心 **/
	public void Rest_Map() {
		// The zoom comes from the last area_history entry: "不限" gives zoom 12 and level 1, and any
		// named area gives zoom 15 and level 2. An empty map keeps 12, with level left as it was.
		int zoom=12;
		for (Entry<String, String> i : area_history.entrySet()) {
			if (i.getKey().equals("不限")) {
				zoom =12;
				level=1;
			}else{
				zoom =15;
				level=2;
			}
		}
		SharedPreferencesUtil.getString(this, "city");
		Point point = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
		// CityLat and CityLng must be stored as numeric strings, since Double.valueOf throws on
		// anything else. targetScreen pins the target to the view center.
		String CityLat = SharedPreferencesUtil.getString(this, "CityLat");
		String CityLng = SharedPreferencesUtil.getString(this, "CityLng");

		MapStatus mMapStatus = new MapStatus.Builder()
				.target(new LatLng(Double.valueOf(CityLat), Double.valueOf(CityLng)))
				.zoom(zoom) 
				.overlook(0)
				.targetScreen(point)
				.build();
		
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate);
	}

	/**
	 * Clearing overlays before recentering stops markers from the old tier from showing during the
	 * animation.
	 */
	public void AllRest() {
		mBaiduMap.clear();
		Rest_Map();
	}

	/*** 比较并建议缩放 **/
	public int changeZoom() {
		int index = 0;
		if (lastZoom <= 14) {
			index = 1;
		} else if (14 < lastZoom && lastZoom <= 17) {
			index = 2;
		} else if (17 < lastZoom) {
			index = 3;
		}
		return index;
	}

	private List<String> list_b1, list_b2, list_b3, list_b4;// list_b1 区域，list_b2
															// 美居，list_b3 价格，list_b4
															// 更多

	private void InitPrograma() {

		list_b1 = new ArrayList<String>();
		list_b2 = new ArrayList<String>();
		list_b3 = new ArrayList<String>();
		list_b4 = new ArrayList<String>();

		list_b1 = dao.find_area();
		find_area_right = dao.find_area_right(list_b1);
		list_b2 = dao.find_property();
		list_b3 = dao.find_priceType(list_b2.get(0));

		condition1.setText("区域");
		condition2.setText(list_b2.get(0));

		if (type.equals("NEW_PROPERTY_TYPE")) {// 新盘
			condition3.setText("单价");
			condition3_1.setText("单价");
		} else if (type.equals("SECOND_PROPERTY_TYPE")) {// 二手房
			condition3.setText("总价");
			condition3_1.setText("总价");
		} else if (type.equals("RENT_PROPERTY_TYPE")) {// 租房
			condition3.setText("租价");
			condition3_1.setText("租价");
		} else if (type.equals("STORE_SALES")) {// 商铺
			condition3.setText("单价");
			condition3_1.setText("单价");
		} else if (type.equals("OFFICE_SALES")) {// 写字楼
			condition3.setText("单价");
			condition3_1.setText("单价");
		}

	}

	@Override
	public void onStart() {
		// Each start creates a new orientation listener and location client, matching the stops in
		// onStop.
		InitMyOrientation();
		myOrientationListener.start();
		InitMapLocation();
		super.onStart();
	}

	@Override
	public void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * Stops location and orientation while hidden and turns the location layer off; the location
	 * button turns it on again.
	 */
	@Override
	public void onStop() {
		// 当不需要定位图层时关闭定位图层
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		myOrientationListener.stop();
		super.onStop();

	}

	/**
	 * Nulling mMapView lets MyLocationListenner detect a destroyed map and bail out.
	 */
	@Override
	public void onDestroy() {
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
		mMapView.onDestroy();
		mMapView = null;
		mSearch.destroy();
		super.onDestroy();
	}

	/**
	 * Callers check Flag() first, and Animation_Showing stays true until AnimationEnd. Map to
	 * list: the snapshot callback draws the map image and house_contain1's drawing cache into
	 * copyPic, shows it in house_background, then starts the flip. List to map: the stored copyPic
	 * is shown and flipped the other way.
	 */
	public void transform() {// 动画控制
		Animation_Showing = true;// 进入动画，不能进行操作
		if (MAP_SHOW) {
			MAP_SHOW = false;// H5SHOW
			mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {// 先生成截图，进行过渡处理
						public void onSnapshotReady(Bitmap snapshot) {
							list2map.setBackgroundResource(R.drawable.dt_t);
							house_contain1.setDrawingCacheEnabled(true);
							Bitmap viewBitmap = house_contain1.getDrawingCache(); // 复制底图
							copyPic = Bitmap.createBitmap(snapshot.getWidth(),
									snapshot.getHeight(), snapshot.getConfig());
							Canvas canvas = new Canvas(copyPic);
							Paint paint = new Paint();
							paint.setColor(Color.BLACK);
							canvas.drawBitmap(snapshot, new Matrix(), paint);
							canvas.drawBitmap(viewBitmap, new Matrix(), paint);
							house_background.setImageBitmap(copyPic);
							house_background.setVisibility(View.VISIBLE);
							house_contain1.setVisibility(View.INVISIBLE);
							rotateAnimationUtil.applyRotateAnimation(1, 0,90);
						}
					});
		} else {
			MAP_SHOW = true;// MAPSHOW
			house_contain1.setVisibility(View.GONE);
			list2map.setBackgroundResource(R.drawable.lb);
			house_background.setImageBitmap(copyPic);
			rotateAnimationUtil.applyRotateAnimation(-1, 0,-90);
		}
	}

	/**
	 * True only when no overlay is drawing, no loading dialog is open, no location request is
	 * running, no flip is running, the H5 page has finished loading and no reset is in progress.
	 */
	public Boolean Flag() {
		if (!Overlay_Showing && loadingDialog == null && !locationing
				&& !Animation_Showing && H5_Finish && !Resting)
			return true;
		else
			return false;

	}

	private Bitmap copyPic;// 截图

	@OnClick({ R.id.new_house_map, R.id.back, R.id.edittext_search,
			R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.house_mylocation,
			R.id.house_myrest, R.id.map_left, R.id.map_right,
			R.id.select_cancel_all, R.id.AutoSearch, R.id.MyCollection })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_house_map:
			if (Flag()) {
				transform();
			}
			break;
		// Result code 2 with "znzf" "false" tells the caller to do nothing more; the AutoSearch
		// branch sends "znzf" "true" instead.
		case R.id.back:// 原生代码，返回
			Intent intent3 = new Intent();
			intent3.putExtra("znzf", "false");
			intent3.putExtra("wdsc", "false");
			setResult(2, intent3);
			finish();
			break;
		case R.id.edittext_search:// 热搜
			// Text is only set by initData for hot and search launches, so a filled field returns
			// to that search by finishing; an empty field opens HotSearchActivity.
			if (edittext_search.length() > 0) {
				finish();
			} else {
				Intent intent = new Intent(HouseActivity2.this,
						HotSearchActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.b1:// 区域
			if (Flag()) {
				index = 1;
				changeBG();
				// Flag() is checked again inside the condition, so a state change between the two
				// checks still ends in the "没有数据" toast rather than a picker.
				if (list_b1 == null || find_area_right == null
						|| list_b1.size() <= 0 || find_area_right.size() <= 0
						|| !Flag()) {
					Toast.makeText(HouseActivity2.this, "没有数据",
							Toast.LENGTH_SHORT).show();
				} else {
					View data1 = initAreaData(list_b1, find_area_right);
					initPopupWindow(data1, v);
				}
			}
			break;
		case R.id.b2:// 美居
			if (Flag()) {
				index = 2;
				changeBG();
				View view2 = initPropertyData(v, list_b2);
				initPopupWindow(view2, v);
			}

			break;
		case R.id.b3:// 价格
			if (Flag()) {
				index = 3;
				changeBG();
				View data3 = initSelcetPrice(v, list_b3);
				initPopupWindow(data3, v);
			}
			break;
		case R.id.b4:// 更多
			if (Flag()) {
				index = 4;
				changeBG();
				// Builds the lookup key from the type and the usage code; for example type
				// SECOND_PROPERTY_TYPE with code X gives "SECOND_X_MORE".
				String t = DataProvider.more.get(condition2.getText());
				String value = "";
				if (type.equals("NEW_PROPERTY_TYPE")) {// 新盘
					value = "NEW_" + t + "_MORE";
				} else if (type.equals("SECOND_PROPERTY_TYPE")) {// 二手房
					value = "SECOND_" + t + "_MORE";
				} else if (type.equals("RENT_PROPERTY_TYPE")) {// 租房
					value = "RENT_" + t + "_MORE";
				} else if (type.equals("STORE_SALES")) {// 商铺
					value = "STORE_" + t + "_MORE";
				} else if (type.equals("OFFICE_SALES")) {// 写字楼
					value = "OFFICE_" + t + "_MORE";
				}

				String[] strings = DataProvider.morelist.get(value);
				list_b4.clear();
				// list_b4 is rebuilt on every open, so switching between map and list changes
				// whether "排序" is offered.
				for (int i = 0; i < strings.length; i++) {
					if (MAP_SHOW) {// 地图模式去掉“排序”
						if (!strings[i].equals("排序")) {
							list_b4.add(strings[i]);
						}
					} else {
						list_b4.add(strings[i]);
					}
				}

				if (list_b4.size() > 0) {
					Map<String, List<String>> find_more_right = dao
							.find_more_right(condition2.getText().toString(),
									list_b4);
					if (find_more_right.size() > 0) {
						View data4 = Select_more_list(4, list_b4,
								find_more_right);
						initPopupWindow(data4, v);
					} else {
						Toast.makeText(HouseActivity2.this, "没有更多数据",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(HouseActivity2.this, "没有更多数据",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.house_mylocation:// 定位
			// MyApplication.Location stops a second request while one is pending. This toast also
			// appears when Flag() is false, not only when the network is down.
			if (Flag() && getNetConnect(HouseActivity2.this)
					&& !MyApplication.Location) {
				MyApplication.Location = true;
				locationing = true;
				mBaiduMap.setMyLocationEnabled(true);
				condition1.setText("附近");
				mLocClient.start();
			} else {
				Toast.makeText(HouseActivity2.this, "定位失败，请检查网络...",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.house_myrest:// 复位
			// Resting blocks Flag() during the reset. "不限" recenters on the city at zoom 12 and
			// reloads areas; an area with plate "不限" recenters on that area at zoom 12; a chosen
			// plate recenters on it at zoom 15.
			if (Flag()) {
				Resting = true;
				mBaiduMap.setMyLocationEnabled(false);
				if (getArea(area_history, 0).equals("不限")) {
					String city2 = SharedPreferencesUtil.getString(this, "city");
					setMapStatus(0, dao.find_latlng(city2), 12);
					level = 1;
					SendHttp(1, null);
				} else if(getArea(area_history, 1).equals("不限")){
					setMapStatus(0, dao.find_LatLng_area(getArea(area_history, 0)), 12);	
				}else {
					setMapStatus(0, dao.find_LatLng_plate(getArea(area_history, 1)), 15);	
				}
				Resting = false;
			}
			break;
		case R.id.map_left:
			// left_right_button blocks repeat presses until the map movement ends or the step
			// finds nothing to move to.
			if (!left_right_button) {
				onClick_left();
			}
			break;
		case R.id.map_right:
			if (!left_right_button) {
				onClick_right();
			}
			break;
		case R.id.select_cancel_all:// 全部取消
			// Restores every filter to its default: area "不限", the first usage and price, and an
			// empty more map. It then reloads whichever view is showing.
			if (Flag() && internetUtils.getNetConnect()) {
				select_ll2.removeAllViews();
				area_history.clear();
				area_history.put("不限", "不限");
				condition2.setText(list_b2.get(0));
				condition3.setText(list_b3.get(0));
				privce_history.clear();
				privce_history = dao.find_priceId(condition2.getText()
						.toString(), condition3.getText().toString());
				privce_history.put("自定义", "false");

				more_history.clear();
				select_ll.setVisibility(View.GONE);
				if (MAP_SHOW) {
					AllRest();
					level = 1;
					SendHttp(1, null);
				} else {
					SendHttp_H5();
				}
			}
			break;
		case R.id.AutoSearch:// 搜索
			Intent intent1 = new Intent();
			intent1.putExtra("znzf", "true");
			intent1.putExtra("wdsc", "false");
			setResult(2, intent1);
			finish();
			break;
		case R.id.MyCollection:// 收藏
			startActivity(new Intent(this,MyCollectionActivity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * Set at the start of each step and cleared by onMapStatusChangeFinish, or at once when the
	 * map will not move.
	 */
	public boolean left_right_button=false;//控制左右按纽避免多点触发
	public int left_right_plateId=0;//底部模式，左右切换控制记录plateId;
	/**
	 * -1 means no item visited yet; onGetReverseGeoCodeResult resets it to -1 when the zoom tier
	 * changes and to 0 after a marker tap.
	 */
	public int b_position=-1;//存放当前索引
	public int b_count=0;//存放其中索引
	/**
	 * Steps forward through the cached items of the current tier and wraps at the end. Example:
	 * with 3 plates and b_position 2, the next press moves to 3, which resets to 0.
	 */
	public void onClick_right() {//区域按区域移动；板块按板块移动；楼盘以拥有最多楼盘移动
		left_right_button = true;
		MapStatus mapStatus = mBaiduMap.getMapStatus();
		LatLng target = mapStatus.target;
		if (level == 1) {
			List<Map_area_Info> get_area_Info = dao.Get_area_Info();
			if (get_area_Info.size() > 1) {
				b_position++;
				b_position=b_position>=get_area_Info.size()?0:b_position;//重置
				Map_area_Info area_Info = get_area_Info
						.get(b_position);
				setMapStatus(0, new LatLng(area_Info.lat, area_Info.lng),
						mapStatus.zoom);
				// When the new center is within 10 m of the current one, the lock is released here
				// instead of waiting for onMapStatusChangeFinish.
				if (DistanceUtil.getDistance(
						target,
						new LatLng(area_Info.lat, area_Info.lng)) < 10) {
					left_right_button = false;
				}
			} else {
				Toast.makeText(HouseActivity2.this, "没有更多数据",
						Toast.LENGTH_SHORT).show();
				left_right_button=false;
			}
		} else if (level == 2) {
			List<Map_Plate_Info> get_plate_Info = dao.Get_plate_Info();
			if (get_plate_Info.size() > 1) {
				b_position++;
				b_position=b_position>=get_plate_Info.size()?0:b_position;//重置
				Map_Plate_Info plate_Info = get_plate_Info
						.get(b_position);
				setMapStatus(0, new LatLng(plate_Info.lat, plate_Info.lng),
						mapStatus.zoom);
				if (DistanceUtil.getDistance(
						target,
						new LatLng(plate_Info.lat, plate_Info.lng)) < 10) {
					left_right_button = false;
				}
			}else if(b_position== -1 && get_plate_Info.size()==1){
				b_position = 0;
				setMapStatus(0, new LatLng(get_plate_Info.get(0).lat,get_plate_Info.get(0).lng),mapStatus.zoom);
			} else {
				Toast.makeText(HouseActivity2.this, "没有更多数据",
						Toast.LENGTH_SHORT).show();
				left_right_button=false;
			}
		} else if (level == 3) {
			// At the estate tier the items come from the plate nearest the current map center, so
			// panning to another plate changes which list is cycled.
			int find_nearby_plateid = dao.find_nearby_plateid(target);
			if(left_right_plateId!=0&&find_nearby_plateid!=left_right_plateId){
				left_right_plateId = find_nearby_plateid;				
				b_position = 0;
			}
			List<Map_House_Info> house_Infos = dao
					.Get_house_Info(find_nearby_plateid);
			b_count = house_Infos.size();
			if (b_count > 1) {
				b_position++;
				b_position=b_position>=house_Infos.size()?0:b_position;//重置
				Map_House_Info house_Info = house_Infos
						.get(b_position);
				setMapStatus(0, new LatLng(house_Info.lat,
						house_Info.lng), mapStatus.zoom);
				if (DistanceUtil.getDistance(
						target,
						new LatLng(house_Info.lat,
								house_Info.lng)) < 10) {
					left_right_button = false;
				}
				// When the detail panel is open, its counter, name, count and H5 page follow the
				// newly centered estate.
				if (showOut) {
					detail_tv.setText((b_position + 1) + "/" + b_count
							+ "个");
					detail_name.setText(house_Info.estateName);
					detail_number.setText("共" + house_Info.count + "套房源");
					Init_detail_web(house_Info.id+"");
				}
			}else if(b_position== -1 && house_Infos.size()==1){
				b_position = 0;
				setMapStatus(0, new LatLng(house_Infos.get(0).lat,house_Infos.get(0).lng),mapStatus.zoom);
			} else {
				Toast.makeText(HouseActivity2.this, "没有更多数据",
						Toast.LENGTH_SHORT).show();
				left_right_button=false;
			}
		}

	}

	/**
	 * Steps backward and wraps at the start. Example: with 4 items, a first press from -1 goes to
	 * -2 and wraps to 3, and a press from 0 also wraps to 3.
	 */
	public void onClick_left() {
		left_right_button = true;
		MapStatus mapStatus = mBaiduMap.getMapStatus();
		LatLng target = mapStatus.target;
		if (level == 1) {
			List<Map_area_Info> get_area_Info = dao.Get_area_Info();
			if (get_area_Info.size() > 1) {
				b_position--;
				b_position = b_position < 0 ? get_area_Info.size() - 1
						: b_position;
				Map_area_Info area_Info = get_area_Info.get(b_position);
				setMapStatus(0, new LatLng(area_Info.lat, area_Info.lng),
						mapStatus.zoom);
				if (DistanceUtil.getDistance(
						target,
						new LatLng(area_Info.lat, area_Info.lng)) < 10) {
					left_right_button = false;
				}
			}  else {
				Toast.makeText(HouseActivity2.this, "没有更多数据",
						Toast.LENGTH_SHORT).show();
				left_right_button=false;
			}
		} else if (level == 2) {
			List<Map_Plate_Info> get_plate_Info = dao.Get_plate_Info();
			if (get_plate_Info.size() > 1) {
				b_position--;
				b_position = b_position < 0 ? get_plate_Info.size() - 1
						: b_position;
				Map_Plate_Info plate_Info = get_plate_Info.get(b_position);
				setMapStatus(0, new LatLng(plate_Info.lat, plate_Info.lng),
						mapStatus.zoom);
				if (DistanceUtil.getDistance(
						target,
						new LatLng( plate_Info.lat,
								plate_Info.lng)) < 10) {
					left_right_button = false;
				}
			}else if(b_position== -1 && get_plate_Info.size()==1){
				b_position = 0;
				setMapStatus(0, new LatLng(get_plate_Info.get(0).lat,get_plate_Info.get(0).lng),mapStatus.zoom);
			} else {
				Toast.makeText(HouseActivity2.this, "没有更多数据",
						Toast.LENGTH_SHORT).show();
				left_right_button=false;
			}
		} else if (level == 3) {
			int find_nearby_plateid = dao.find_nearby_plateid(target);
			if(left_right_plateId!=0&&find_nearby_plateid!=left_right_plateId){
				left_right_plateId = find_nearby_plateid;				
				b_position = 0;
			}
			List<Map_House_Info> house_Infos = dao
					.Get_house_Info(find_nearby_plateid);
			b_count = house_Infos.size();
			if (b_count > 1) {
				b_position--;
				b_position = b_position < 0 ? house_Infos.size() - 1
						: b_position;
				Map_House_Info house_Info = house_Infos.get(b_position);
				setMapStatus(0, new LatLng(house_Info.lat, house_Info.lng),
						mapStatus.zoom);
				if (DistanceUtil.getDistance(
						target,
						new LatLng( house_Info.lat,
								house_Info.lng)) < 10) {
					left_right_button = false;
				}
				if (showOut) {
					detail_tv.setText((b_position + 1) + "/" + b_count
							+ "个");
					detail_name.setText(house_Info.estateName);
					detail_number.setText("共" + house_Info.count + "套房源");
					Init_detail_web(house_Info.id+"");
				}
			}else if(b_position== -1 && house_Infos.size()==1){
				b_position = 0;
				setMapStatus(0, new LatLng(house_Infos.get(0).lat,house_Infos.get(0).lng),mapStatus.zoom);
			}  else{
				Toast.makeText(HouseActivity2.this, "没有更多数据",
						Toast.LENGTH_SHORT).show();
				left_right_button = false;
			}
		}

	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return true可用，false不可用
	 */
	public static boolean getNetConnect(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * 是否有处于已连接状态的网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Reports true as soon as any network reports CONNECTED; a missing service or empty list
		// gives false.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
				return false;
			} else {
				return false;
			}
		}
	}

	/**
	 * Resets all filter labels, including the mirror labels, to black before changeBG highlights
	 * one.
	 */
	public void rest_selectBG() {
		condition1.setTextColor(Color.BLACK);
		condition1_1.setTextColor(Color.BLACK);
		condition2.setTextColor(Color.BLACK);
		condition3.setTextColor(Color.BLACK);
		condition3_1.setTextColor(Color.BLACK);
		condition4.setTextColor(Color.BLACK);
	}

	/**
	 * index holds the tapped filter (1 area, 2 usage, 3 price, 4 more); its label and any mirror
	 * turn red until the popup's dismiss listener resets them.
	 */
	public void changeBG() {
		rest_selectBG();
		switch (index) {
		case 1:
			condition1.setTextColor(Color.RED);
			condition1_1.setTextColor(Color.RED);
			break;
		case 2:
			condition2.setTextColor(Color.RED);
			break;
		case 3:
			condition3.setTextColor(Color.RED);
			condition3_1.setTextColor(Color.RED);
			break;
		case 4:
			condition4.setTextColor(Color.RED);
			break;
		default:
			break;
		}
	}

	/**
	 * Back closes the detail panel first, then cancels a pending map request together with its
	 * dialog, and only then leaves with result code 2.
	 */
	@Override
	public void onBackPressed() {
		if (showOut) {
			hide_datail();
		} else if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
			http_handler.cancel();
		} else {
			Intent intent = new Intent();
			intent.putExtra("znzf", "false");
			intent.putExtra("wdsc", "false");
			setResult(2, intent);
			super.onBackPressed();
		}
	}

	/** 获得list web **/
	private void init_list_web(String parameters) {
		String url = "";
		String new_housetype = housetype;
		if (new_housetype != null
				&& !new_housetype.equals("")
				&& (new_housetype.indexOf("出租") > 0 || new_housetype
						.indexOf("出售") > 0)) {
			new_housetype = new_housetype.replace("出租", "").replace("出售", "");
			new_housetype += condition2.getText().toString();
		}
		String new_keyword = keyword;
		// A "normal" launch sends only the filter query; hot and search launches also pass keyword
		// and house type. For any other fromtype url stays empty.
		if (fromtype.equals("normal")) {
			if (dao.find_type().equals("NEW")) {// 新房
				url = "https://appweb.example/app_web/wap/v2property/estateList.htm?appType=ANDROID"
						+"&ukey="+ parameters;
			} else {
				url = "https://appweb.example/app_web/wap/property/propertyList.htm?appType=ANDROID"
						+"&ukey="+ parameters;
			}
		} else if (fromtype.equals("hot")) {
			if (dao.find_type().equals("NEW")) {// 新房
				url = "https://appweb.example/app_web/wap/property/estateList.htm?appType=ANDROID"
						+"&ukey=" +parameters
						+"&keyword="+new_keyword
						+"&searchHouseType="+new_housetype
						+"&showResult=noShow";
			} else {
				url = "https://appweb.example/app_web/wap/property/propertyList.htm?appType=ANDROID"
							+"&ukey=" + parameters
							+"&keyword=" +new_keyword 
							+"&searchHouseType="+ new_housetype
							+"&showResult=noShow";
			}
		} else if (fromtype.equals("search")) {
			if (dao.find_type().equals("NEW")) {// 新房
				url = "https://appweb.example/app_web/wap/property/estateList.htm?appType=ANDROID"
							+"&ukey=" + parameters
							+"&keyword=" + new_keyword 
							+"&searchHouseType="+new_housetype 
							+"&showResult=noShow";
			} else {
				url = "https://appweb.example/app_web/wap/property/propertyList.htm?appType=ANDROID"
						+"&ukey="+parameters
						+"&keyword="+ new_keyword
						+"&searchHouseType="+ new_housetype
						+"&showResult=noShow";
			}
		}
		Init_WevView(list_web, url, house_list_progressBar);
	}
	/**
	 * 加载H5页面
	 * @param web
	 * @param url
	 * @param mprogressBar
	 */
	public void Init_WevView(final WebView web, String url, final ProgressBar mprogressBar) {
		// The URL goes through WebViewActivity.urlparam before loading and is kept in URL for the
		// error page.
		url = WebViewActivity.urlparam(this, url);
		if("http://appweb.example".indexOf("test.")>0){
			Toast.makeText(this, "H5="+url, Toast.LENGTH_LONG).show();
		}
		LogUtils.d("H5");
		LogUtils.d(url);
		URL=url;
		// With no network the bundled error page loads instead, so the retry in onPageFinished can
		// later load the stored URL.
		if (FristFragment.getNetConnect(HouseActivity2.this)) {
			if (!(web instanceof WebView)) {
				web.loadUrl(url);
			} else {
				WebviewInstrumentation.loadUrl(web, url);
			}
		} else {
			if (!(web instanceof WebView)) {
				web.loadUrl("file:///android_asset/error.html");
			} else {
				WebviewInstrumentation.loadUrl(web, "file:///android_asset/error.html");
			}
		}
		final WebView webView = web;
		final ProgressBar progressBar = mprogressBar;
		// The JavaScript interface "APP" is attached on every call, bound to this web view and
		// URL.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new WebAppInterface(this,webView,url), "APP");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(0);
				H5_Finish = false;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (!(webView instanceof WebView)) {
					webView.loadUrl("file:///android_asset/error.html");
				} else {
					WebviewInstrumentation.loadUrl(
							webView,
							"file:///android_asset/error.html");
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.INVISIBLE);
				H5_Finish = true;// 加载完毕后才允许操作
				// When the error page finishes and the network is back, its sethref script is
				// called with URL, the last URL requested by either web view.
				if (url.equals("file:///android_asset/error.html")&& FristFragment.getNetConnect(HouseActivity2.this)) {
					String l="javascript:sethref('"+URL+"')";
					if (!( webView instanceof WebView)) {
						webView.loadUrl(l);
					} else {
						WebviewInstrumentation.loadUrl(
								( webView), 
								l);
					}
				}

			}

		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress is only pushed while the bar is visible, that is between onPageStarted
				// and onPageFinished.
				if (progressBar != null
						&& progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setProgress(newProgress);
					progressBar.postInvalidate();
				}
			}

		});
	}

	/**
	 * Builds the two-column area picker: rightOnClick commits an area and plate choice, and
	 * LeftOnClick handles the left-column "不限" and "附近" entries directly.
	 */
	public View initAreaData(List<String> left, Map<String, List<String>> right) {
		ValuePicker2 data1 = new ValuePicker2(this) {
			@Override
			public void rightOnClick() {
				area_history.clear();
				area_history = getValue();
				for (Entry<String, String> string : area_history.entrySet()) {
					// Label rules: "不限:不限" shows "区域", an area with plate "不限" shows just the
					// area, and anything else shows "area:plate".
					condition1.setText(string.getKey() + ":" + string.getValue());
					if (string.getKey().equals("不限")&& string.getValue().equals("不限")) {
						condition1.setText("区域");
					}
					if (!string.getKey().equals("不限")&& string.getValue().equals("不限")) {
						condition1.setText(string.getKey());
					}
					lastDistrict = string.getKey();
					// In map mode any area pick jumps to the plate tier of that area; area2plate
					// makes initOverlay center on its busiest plate.
					if (MAP_SHOW) {
						area_selectionbar=true;
						if (string.getValue().equals("不限")) {
							
						}
						level = 2;
						mBaiduMap.clear();
						lastDistrict = getArea(area_history, 0);
						areaID = dao.find_areaId(lastDistrict);
						SendHttp(2, areaID);
						area2plate=true;
					} else {
						SendHttp_H5();
					}
					// Old area chips are collected first and removed afterwards, because removing
					// views while indexing select_ll2 would skip children. Then an area chip and,
					// when a plate is set, a plate chip are added.
					List<Select_bar> list = new ArrayList<Select_bar>();
					for (int i = 0; i < select_ll2.getChildCount(); i++) {
						Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
						if (bar.type.equals("area")) {
							list.add(bar);
						}
					}
					for (int i = 0; i < list.size(); i++) {
						select_ll2.removeView(list.get(i));
					}
					Select_bar select_bar = new Select_bar(HouseActivity2.this);
					select_bar.setdate("area", "area", getArea(area_history, 0));
					select_bar.setOnClickListener(select_OnClick);
					select_ll2.addView(select_bar, params);

					if (!getArea(area_history, 1).equals("不限")) {
						Select_bar select_bar1 = new Select_bar(HouseActivity2.this);
						select_bar1.setdate("area", "plate", getArea(area_history, 1));
						select_bar1.setOnClickListener(select_OnClick);
						select_ll2.addView(select_bar1, params);
					}
					handler.sendEmptyMessage(6);
				}
				dismissPopupWindow();
			}
			@Override
			public void LeftOnClick(View view) {
				String left_tv = ((TextView) view).getText().toString();
				//点击的为不限或者是附近的时候处理的相关逻辑
				if (left_tv.equals("不限") || left_tv.equals("附近")) {
					condition1.setText(left_tv);
					area_history.clear();
					area_history.put(left_tv, "不限");
					dismissPopupWindow();
					if (MAP_SHOW) {
						// Only "不限" reloads the map at city level; "附近" just records the choice
						// and leaves the map as it is.
						if(left_tv.equals("不限")){
							level = 1;
							Rest_Map();
							area_selectionbar=true;
							SendHttp(1, null);
						}
					} else {
						SendHttp_H5();
					}
					List<Select_bar> list = new ArrayList<Select_bar>();
					for (int i = 0; i < select_ll2.getChildCount(); i++) {
						Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
						if (bar.type.equals("area")) {
							list.add(bar);
						}
					}
					for (int i = 0; i < list.size(); i++) {
						select_ll2.removeView(list.get(i));
					}
					handler.sendEmptyMessage(6);
				}
			}
		};
		// The current selection must be set before initialize so the picker opens with it marked.
		data1.setValue(area_history);
		data1.initialize(left, right);
		return data1;
	}

	/**
	 * Builds the multi-key "more" picker; only sure() applies a choice, and rest() clears the
	 * stored selection.
	 */
	public View Select_more_list(int number, List<String> left,Map<String, List<String>> right) {
		ValuePicker data4 = new ValuePicker(HouseActivity2.this) {
			public void rightOnClick() {
			}
			public void LeftOnClick() {
			}
			public void sure() {
				Map<String, List<String>> more_info = getValue();
				// HashMap.clone is shallow, so more_history shares the value lists that getValue
				// returned.
				more_history = (Map<String, List<String>>) ((HashMap<String, List<String>>) more_info)
						.clone();
				dismissPopupWindow();
				if (MAP_SHOW) {
					if (getArea(area_history, 0).equals("不限")) {
						level = 1;
						AllRest();
						SendHttp(1, null);
					} else {
						level = 2;
						lastDistrict = getArea(area_history, 0);
						area2plate = true;
						SendHttp(2, dao.find_areaId(getArea(area_history, 0)));
					}

				} else {
					SendHttp_H5();
				}
				List<Select_bar> list = new ArrayList<Select_bar>();

				for (int i = 0; i < select_ll2.getChildCount(); i++) {
					Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
					if (bar.type.equals("more")) {
						list.add(bar);
					}
				}
				for (int i = 0; i < list.size(); i++) {
					select_ll2.removeView(list.get(i));
				}
				list.clear();

				for (Entry<String, List<String>> string : more_history.entrySet()) {
					for (String item : string.getValue()) {
						Select_bar select_bar = new Select_bar(HouseActivity2.this);
						select_bar.setdate("more", string.getKey(), item);
						select_bar.setOnClickListener(select_OnClick);
						// "不限" and "默认排序" stand for no filter and get no chip.
						if (!item.equals("不限")&& !item.equals("默认排序")) {
							select_ll2.addView(select_bar, params);
						}
					}
				}
				if (MAP_SHOW && more_history.size() > 0) {// 地图显示不可排序
					if (select_ll2.getChildCount() > 0) {
						for (int j = 0; j < select_ll2.getChildCount(); j++) {
							Select_bar sele = (Select_bar) select_ll2
									.getChildAt(j);
							if (sele.type.equals("more")
									&& sele.key.equals("排序")) {
								sele.setVisibility(View.GONE);
								break;
							}
						}

					}
				}
				handler.sendEmptyMessage(6);
			}

			public void rest() {
				more_history.clear();
			}
		};
		data4.setValue(more_history);
		data4.initialize(left, right);
		return data4;
	}

	/**
	 * Returns the key (value 0) or the value (any other number) of the last entry iterated; with
	 * area_history's single entry that is the current area or plate, and an empty map gives "".
	 */
	public String getArea(Map<String, String> map, int value) {
		String re = "";
		for (Entry<String, String> i : map.entrySet()) {
			if (value == 0) {// key
				re = i.getKey();
			} else {// Value
				re = i.getValue();
			}
		}
		return re;
	}

	// 美居
	public View initPropertyData(View view, final List<String> list) {
		final List<String> l = list;
		dismissPopupWindow();
		View popu = View.inflate(HouseActivity2.this,R.layout.item_popupwindow, null);
		popu_lv = (ListView) popu.findViewById(R.id.popu_lv);
		popu_lv.setAdapter(new MypopuAdapter(list, HouseActivity2.this));
		popu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				condition2.setText(l.get(position).toString());
				list_b3 = dao
						.find_priceType(condition2.getText().toString());
				if (type.equals("NEW_PROPERTY_TYPE")) {// 新盘
					condition3.setText("单价");
					condition3_1.setText("单价");
				} else if (type.equals("SECOND_PROPERTY_TYPE")) {// 二手房
					condition3.setText("单价");
					condition3_1.setText("总价");
				} else if (type.equals("RENT_PROPERTY_TYPE")) {// 租房
					condition3.setText("租价");
					condition3_1.setText("租价");
				} else if (type.equals("STORE_SALES")) {// 商铺
					if (l.get(position).toString().equals("出售")) {
						condition3.setText("单价");
						condition3_1.setText("单价");
					}
					if (l.get(position).toString().equals("出租")) {
						condition3.setText("租价");
						condition3_1.setText("租价");
					}
				} else if (type.equals("OFFICE_SALES")) {// 写字楼
					if (l.get(position).toString().equals("出售")) {
						condition3.setText("单价");
						condition3_1.setText("单价");
					}
					if (l.get(position).toString().equals("出租")) {
						condition3.setText("租价");
						condition3_1.setText("租价");
					}
				}
				// 美居值改变时 价格与更多清空
				privce_history.clear();
				more_history.clear();
				dismissPopupWindow();
				if (MAP_SHOW) {
					if (getArea(area_history, 0).equals("不限")) {
						level = 1;
						AllRest();
						SendHttp(1, null);
					} else {
						level = 2;
						lastDistrict = getArea(area_history, 0);
						area2plate = true;
						SendHttp(2, dao.find_areaId(getArea(area_history, 0)));
					}

				} else {
					SendHttp_H5();
				}
				List<Select_bar> list = new ArrayList<Select_bar>();
				for (int i = 0; i < select_ll2.getChildCount(); i++) {
					Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
					// Price and more chips are dropped to match the cleared histories; area chips
					// stay.
					if (bar.type.equals("more") || bar.type.equals("price")) {
						list.add(bar);
					}
				}
				for (int i = 0; i < list.size(); i++) {
					select_ll2.removeView(list.get(i));
				}
				handler.sendEmptyMessage(6);
			}
		});
		return popu;
	}

	// 价格
	public View initSelcetPrice(View view,final  List<String> list) {
		final List<String> l = list;
		dismissPopupWindow();
		View popu = View.inflate(HouseActivity2.this, R.layout.item_price, null);
		final EditText min = (EditText) popu.findViewById(R.id.min);
		final EditText max = (EditText) popu.findViewById(R.id.max);

		final TextView danwei = (TextView) popu.findViewById(R.id.danwei);
		boolean falg = false;
		// The unit is taken from the first list entry containing a DataProvider.danwei unit past
		// its first character; if none is found, danwei keeps its layout text.
		for (String string : list) {
			for (String x : DataProvider.danwei) {
				if (string.indexOf(x) > 0) {// 去找到那个有单位的值
					danwei.setText(x);
					falg = true;
					break;
				}
			}
			if (falg) {// 如果找打单位，则跳出循环
				break;
			}
		}
		// Refills the boxes only if the last price choice was a typed range.
		if (privce_history.get("自定义") != null
				&& privce_history.get("自定义").equals("true")) {
			min.setText(privce_history.get("min"));
			max.setText(privce_history.get("max"));
		}
		Button queding = (Button) popu.findViewById(R.id.queding);
		popu_lv = (ListView) popu.findViewById(R.id.popu_lv);
		popu_lv.setAdapter(new MypopuAdapter(list, HouseActivity2.this));
		popu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				condition3.setText(l.get(position).toString());
				privce_history.clear();
				// 价格唯一确定
				privce_history = dao.find_priceId(condition2.getText()
						.toString(), condition3.getText().toString());
				privce_history.put("自定义", "false");
				// Choosing "不限" resets the label to the type's default price name, which
				// MypopuAdapter highlights as row 0.
				if (l.get(position).toString().equals("不限")) {
					if (type.equals("NEW_PROPERTY_TYPE")) {// 新盘
						condition3.setText("单价");
					} else if (type.equals("SECOND_PROPERTY_TYPE")) {// 二手房
						condition3.setText("单价");
					} else if (type.equals("RENT_PROPERTY_TYPE")) {// 租房
						condition3.setText("租价");
					} else if (type.equals("STORE_SALES")) {// 商铺
						condition3.setText("租价");
					} else if (type.equals("OFFICE_SALES")) {// 写字楼
						condition3.setText("租价");
					}
				}
				dismissPopupWindow();
			
				if (MAP_SHOW) {
					if (getArea(area_history, 0).equals("不限")) {
						level = 1;
						AllRest();
						SendHttp(1, null);
					} else {
						level = 2;
						lastDistrict = getArea(area_history, 0);
						area2plate = true;
						SendHttp(2, dao.find_areaId(getArea(area_history, 0)));
					}

				} else {
					SendHttp_H5();
				}
				List<Select_bar> list = new ArrayList<Select_bar>();

				for (int i = 0; i < select_ll2.getChildCount(); i++) {
					Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
					if (bar.type.equals("price")) {
						list.add(bar);
					}
				}
				for (int i = 0; i < list.size(); i++) {
					select_ll2.removeView(list.get(i));
				}
				Select_bar select_bar = new Select_bar(HouseActivity2.this);
				select_bar.setdate(
						"price",
						"",
						privce_history.get("min") + "-"
								+ privce_history.get("max") + danwei.getText().toString());
				select_bar.setOnClickListener(select_OnClick);
				// The chip text is "min-max" plus the unit; no chip is added for "不限".
				if (!list_b3.get(position).equals("不限")) {
					select_ll2.addView(select_bar, params);
				}
				handler.sendEmptyMessage(6);
			}
		});
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// At least one box must have text; an empty side is stored as "".
				if (min.getText().length() != 0 || max.getText().length() != 0) {
				} else {
					Toast.makeText(UIUtils.getContext(), "价格不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				privce_history.clear();
				// 价格唯一确定
				if (min.getText().toString().trim().length() > 0) {
					privce_history.put("min", min.getText().toString().trim());
				} else {
					privce_history.put("min", "");
				}
				if (max.getText().toString().trim().length() > 0) {
					privce_history.put("max", max.getText().toString().trim());
				} else {
					privce_history.put("max", "");
				}

				privce_history.put("自定义", "true");
				condition3.setText("自定义");
				KeyBoardUtils.closeKeybord(min, HouseActivity2.this);
				KeyBoardUtils.closeKeybord(max, HouseActivity2.this);
				dismissPopupWindow();
			
				if (MAP_SHOW) {
					if (getArea(area_history, 0).equals("不限")) {
						level = 1;
						AllRest();
						SendHttp(1, null);
					} else {
						level = 2;
						lastDistrict = getArea(area_history, 0);
						area2plate = true;
						SendHttp(2, dao.find_areaId(getArea(area_history, 0)));
					}

				} else {
					SendHttp_H5();
				}
				List<Select_bar> list = new ArrayList<Select_bar>();

				for (int i = 0; i < select_ll2.getChildCount(); i++) {
					Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
					if (bar.type.equals("price")) {
						list.add(bar);
					}
				}
				for (int i = 0; i < list.size(); i++) {
					select_ll2.removeView(list.get(i));
				}
				Select_bar select_bar = new Select_bar(HouseActivity2.this);
				// Example with unit U: min 100 and max 300 give "100-300U", only min gives
				// "100U以上", and only max gives "300U以下".
				if (min.getText().toString().trim().length() > 0
						&& max.getText().toString().trim().length() > 0) {
					select_bar.setdate("price", "",privce_history.get("min") + "-" + privce_history.get("max")+ danwei.getText());
				}
				else if (min.getText().toString().trim().length() > 0
						&& max.getText().toString().trim().length() <= 0) {
					select_bar.setdate("price", "", privce_history.get("min")
							 + danwei.getText() + "以上");
				} else if (min.getText().toString().trim().length() <= 0
						&& max.getText().toString().trim().length() > 0) {
					select_bar.setdate("price", "", privce_history.get("max")
							 + danwei.getText() + "以下");
				}
				select_bar.setOnClickListener(select_OnClick);
				select_ll2.addView(select_bar, params);
				handler.sendEmptyMessage(6);
			}
		});
		return popu;
	}

	/** 初始化弹出框，动画，监听事件 **/
	public void initPopupWindow(View popu, View view) {
		house_background.setVisibility(View.VISIBLE);
		int py = DensityUtil.dip2px(HouseActivity2.this,250);
		if (index == 2) {// 美居弹出框为wrap
			popupWindow = new PopupWindow(popu, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			popupWindow = new PopupWindow(popu, ViewGroup.LayoutParams.MATCH_PARENT, py);
		}
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		//setOutsideTouchable(boolean touchable)需要设置为true，否则点击外面没有反应
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// 软键盘弹出时调整布局
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int px = DensityUtil.dip2px(HouseActivity2.this,1);		
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1]+view.getHeight()+px);
		// 动画
		ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1f,0.0f, 0.0f);
		sa.setDuration(300);
		popu.startAnimation(sa);
		// 弹窗消失监听事件 取消阴影 清空下拉框变红色
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				house_background.setVisibility(View.INVISIBLE);
				rest_selectBG();
			}
		});
	}

	/**
	 * Also used before showing the detail panel, so only one popup is held in popupWindow at a
	 * time.
	 */
	private void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			house_background.setVisibility(View.INVISIBLE);
		}
	}

	public void getViewChange(TextView text) {
		text.setTextColor(Color.RED);
		text.setBackgroundResource(R.color.white);
	}

	/**
	 * Shared by changeBG, initPopupWindow and MypopuAdapter, so it must be set before the popup is
	 * built.
	 */
	private int index = 0;

	private class MypopuAdapter extends MyBaseAdapter<String, ListView> {
		public MypopuAdapter(List<String> lists, Context context) {
			super(lists, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(HouseActivity2.this,
					R.layout.item_list_popupwindow, null);
			TextView text = (TextView) view.findViewById(R.id.tv);
			text.setTextColor(Color.BLACK);
			text.setBackgroundResource(R.color.select_button);
			// Marks the row matching the current usage or price label. When the price label is
			// still the type's default name, row 0 is marked as well.
			if (index == 2) {
				if (lists.get(position).equals(condition2.getText())) {
					getViewChange(text);
				}
			}
			if (index == 3) {
				if (lists.get(position).equals(condition3.getText())) {
					getViewChange(text);
				}
			}
			if (type.equals("NEW_PROPERTY_TYPE")) {// 新盘
				if (index == 3) {
					if (condition3.getText().equals("单价")) {
						if (position == 0) {
							getViewChange(text);
						}
					}
				}
			} else if (type.equals("SECOND_PROPERTY_TYPE")) {// 二手房
				if (index == 3) {
					if (condition3.getText().equals("总价")) {
						if (position == 0) {
							getViewChange(text);
						}
					}
				}
			} else if (type.equals("RENT_PROPERTY_TYPE")) {// 租房
				if (index == 3) {
					if (condition3.getText().equals("租价")) {
						if (position == 0) {
							getViewChange(text);
						}
					}
				}
			} else if (type.equals("STORE_SALES")) {// 商铺
				if (index == 3) {
					if (condition3.getText().equals("租价")
							|| condition3.getText().equals("单价")) {
						if (position == 0) {
							getViewChange(text);
						}
					}
				}
			} else if (type.equals("OFFICE_SALES")) {// 写字楼
				if (index == 3) {
					if (condition3.getText().equals("租价")
							|| condition3.getText().equals("单价")) {
						if (position == 0) {
							getViewChange(text);
						}
					}
				}
			}
			text.setText(lists.get(position));
			return view;
		}
	}

	/** 选择栏条目点击事件 **/
	public class select_OnClick implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			Select_bar list = (Select_bar) arg0;
			if (list.type.equals("area")) {
				// The area chip clears both area and plate, back to city level.
				if (list.key.equals("area")) {// 区域
					area_history.clear();
					area_history.put("不限", "不限");

					if (MAP_SHOW) {
						Rest_Map();
						level = 1;
						SendHttp(1, null);
					} else {
						SendHttp_H5();
					}
					List<Select_bar> list_bar = new ArrayList<Select_bar>();
					for (int i = 0; i < select_ll2.getChildCount(); i++) {
						Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
						if (bar.type.equals("area")) {
							if (bar.key.equals("plate") || bar.key.equals("area")) {
								list_bar.add(bar);
							}
						}
					}
					for (Select_bar select_bar : list_bar) {
						select_ll2.removeView(select_bar);
					}
					handler.sendEmptyMessage(6);
				} else if (list.key.equals("plate")) {// 板块
					String area = getArea(area_history, 0);
					area_history.clear();
					area_history.put(area, "不限");
					if (MAP_SHOW) {
						level = 2;
						mBaiduMap.clear();
						lastDistrict = getArea(area_history, 0);
						areaID = dao.find_areaId(lastDistrict);
						SendHttp(2, areaID);
						area2plate=true;
					} else {
						SendHttp_H5();
					}
					for (int i = 0; i < select_ll2.getChildCount(); i++) {
						Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
						if (bar.type.equals("area")) {
							if (bar.key.equals("plate")) {
								select_ll2.removeView(bar);
								break;
							}
						}
					}
					handler.sendEmptyMessage(6);
				}
			} else if (list.type.equals("price")) {// 价格
				condition3.setText(list_b3.get(0));
				privce_history.clear();
				privce_history = dao.find_priceId(condition2.getText()
						.toString(), condition3.getText().toString());
				privce_history.put("自定义", "false");
				
				
				if (MAP_SHOW) {
					if (getArea(area_history, 0).equals("不限")) {
						level = 1;
						AllRest();
						SendHttp(1, null);
					} else {
						level = 2;
						lastDistrict = getArea(area_history, 0);
						area2plate=true;
						SendHttp(2, dao.find_areaId(getArea(area_history, 0)));
					}

				} else {
					SendHttp_H5();
				}

				for (int i = 0; i < select_ll2.getChildCount(); i++) {
					Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
					if (bar.type.equals("price")) {
						select_ll2.removeView(bar);
						break;
					}
				}
				handler.sendEmptyMessage(6);
			} else if (list.type.equals("more")) {// 更多
				// Removes the tapped value; an emptied list gets "不限", or "默认排序" for sorting, so
				// the key stays present and maps to no filter.
				List<String> list2 = more_history.get(list.key);
				for (int i = 0; i < list2.size(); i++) {
					if (list2.get(i).equals(list.value)) {
						list2.remove(i);
						if (list2.size() == 0 && !list.key.equals("排序")) {// 不是排序的情况下，没有选择则为不限
							list2.add("不限");
						} else if (list2.size() == 0 && list.key.equals("排序")) {// 排序的情况下，没有选择则为默认排序
							list2.add("默认排序");
						}
						break;
					}
				}
				for (int i = 0; i < select_ll2.getChildCount(); i++) {
					Select_bar bar = (Select_bar) select_ll2.getChildAt(i);
					if (bar.type.equals("more")) {
						if (bar.key.equals(list.key)) {
							if (bar.value.equals(list.value)) {
								select_ll2.removeView(bar);
								break;
							}
						}
					}
				}
				handler.sendEmptyMessage(6);
				if (MAP_SHOW) {
					if (getArea(area_history, 0).equals("不限")) {
						level = 1;
						AllRest();
						SendHttp(1, null);
					} else {
						level = 2;
						lastDistrict = getArea(area_history, 0);
						area2plate=true;
						SendHttp(2, dao.find_areaId(getArea(area_history, 0)));
					}

				} else {
					SendHttp_H5();
				}
			}
		}
	}

	/**
	 * True while initOverlay's worker is drawing; SendHttp and initOverlay skip their work while
	 * it is set.
	 */
	private Boolean Overlay_Showing = false;
	
	/**
	 * Runs only in map mode with no dialog open and no drawing in progress, so calls made in list
	 * mode or during a load are dropped. mlevel 0 means the current level; level 2 and level 3
	 * both request plate data for an area.
	 */
	public void SendHttp(int mlevel, String areaId) {
		if (MAP_SHOW && (loadingDialog == null) && !Overlay_Showing) {
			loadingDialog = new ProgressDialog()
					.reateLoadingDialog(HouseActivity2.this);
			loadingDialog.show();
			loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					loadingDialog = null;
				}
			});
			mBaiduMap.clear();
			String parameters = get_http_parameters();
			int i = 0;
			if (mlevel == 0) {
				i = level;
			} else {
				i = mlevel;
			}
			switch (i) {
			case 1:
				cityId = SharedPreferencesUtil.getString(this, "CityID");
				parameters = "http://appweb.example/app_web/app/map/getMapArea.htm?ukey="+parameters+"&cityId="+cityId;
				break;
			case 2:
				if (areaId != null) {
					parameters = "http://appweb.example/app_web/app/map/getMapPlate.htm?ukey="+parameters +"&areaId="+areaId;
				} else {
					// Without an explicit areaId the area comes from lastDistrict, as set by
					// reverse geocoding.
					String areaid = dao.find_areaId(lastDistrict);
					parameters = "http://appweb.example/app_web/app/map/getMapPlate.htm?ukey="+parameters  +"&areaId="+areaid;
				}
				break;
			case 3:
				if (areaId != null) {
					parameters = "http://appweb.example/app_web/app/map/getMapPlate.htm?ukey="+parameters  +"&areaId="+areaId;
				} else {
					String areaid = dao.find_areaId(lastDistrict);
					parameters = "http://appweb.example/app_web/app/map/getMapPlate.htm?ukey="+parameters   +"&areaId="+areaid;
				}
				break;
			default:
				break;
			}
			final int request = i;
			if (internetUtils.getNetConnect()) {
				http(parameters, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						handler.sendEmptyMessage(1);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONTokener jsonParser1 = new JSONTokener(result);
							JSONObject data = (JSONObject) jsonParser1
									.nextValue();
							// A result of 10000 is treated as success; any other code or a JSON
							// error closes the dialog through message 1 and keeps the old cache.
							if (data.getInt("result") == 10000) {
								Gson gson = new Gson();
								if (request == 1) {
									dao.delete_all();
									map_area_Info = gson.fromJson(result,
											MapOverlay_area_Info.class);
									if (map_area_Info.getData().size() == 0) {
										handler.sendEmptyMessage(4);
									}
									dao.Save_area_Info(map_area_Info);
								} else if (request == 2 || request == 3) {
									// With area "不限" only plate and estate rows are cleared so the
									// area rows stay; a named area clears every table before
									// saving.
									if (getArea(area_history, 0).equals("不限")) {
										// 区域为不限的情况下清除plate，house的缓存数据，其他表不可以清除
										dao.delete_plate_house();
									} else {
										dao.delete_all();
									}
									MapOverlay_plate_house_Info plate_house_Info = gson
											.fromJson(result,
													MapOverlay_plate_house_Info.class);
									dao.Save_plate_house(getArea(area_history, 0), getArea(area_history, 1), plate_house_Info);
									// No plates for the chosen plate name posts message 4
									// ("没找到相关数据") but still redraws.
									int plateCount = dao.find_plateCount(getArea(area_history, 1));
									if (plateCount == 0) {
										handler.sendEmptyMessage(4);
									}
								}
								// Message 0 makes the handler call initOverlay(null) on the main
								// thread after the database is updated.
								handler.sendEmptyMessage(0);
							} else {
								handler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(1);
						}
					}
				});
			} else {
				handler.sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * synchronized together with Overlay_Showing stops overlapping redraws. The plate id comes
	 * from area_history: a named plate replaces the argument, and "附近" uses lastDistrict's plate.
	 */
	public  synchronized void initOverlay(String plateId) {
		if (!Overlay_Showing) {
			if (MAP_SHOW) {
				Overlay_Showing = true;
				history_plateId = plateId;
				for (Entry<String, String> i : area_history.entrySet()) {
					if (i.getValue() != null && !i.getValue().equals("") 
							&& !i.getValue().equals("不限")) {
						plateId = dao.find_plateId(i.getValue());
					}
					if(i.getValue().equals("附近")){//到附近时，history区域只能存放一个值，所以可以用plateId保存
						plateId = dao.find_plateId(lastDistrict);
					}
				}
				final String id = plateId;
				// Markers are built on a pool thread; message 2 closes the dialog and
				// Overlay_Showing is then cleared so new redraws can run.
				ThreadManager.getPoolProxy().execute(new Runnable() {
					public void run() {
						mBaiduMap.clear();
						View vi;
						LatLng ll;
						BitmapDescriptor bdA;
						OverlayOptions ooA;
						Bundle extraInfo;
						switch (level) {
						case 1://区域
							List<Map_area_Info> Info1 = dao.Get_area_Info();
							// Each marker's bundle holds id, name and center, which onMarkerClick
							// reads back to drill down.
							for (int i2 = 0; i2 < Info1.size(); i2++) {
								 vi = View.inflate(HouseActivity2.this,
										R.layout.map_overlay, null);
								TextView yuan_tv = (TextView) vi.findViewById(R.id.yuan_tv);
								yuan_tv.setText(Info1.get(i2).areaName + "\n"+ Info1.get(i2).count + "套");
								 bdA = BitmapDescriptorFactory.fromView(vi);
								 extraInfo = new Bundle();
								extraInfo.putString("id", Info1.get(i2).id + "");
								extraInfo.putString("areaName",
										Info1.get(i2).areaName);
								extraInfo.putDouble("childlng",
										Info1.get(i2).lng);
								extraInfo.putDouble("childlat",
										Info1.get(i2).lat);
								 ll = new LatLng(Info1.get(i2).lat,
										Info1.get(i2).lng);
								 ooA = new MarkerOptions().position(ll)
										.icon(bdA).zIndex(9)
										.extraInfo(extraInfo);
								mBaiduMap.addOverlay(ooA);
								bdA.recycle();
							}
							break;
						case 2://板块
							int averagePrice=0;
							double lat=0;
							double lng=0;
							List<Map_Plate_Info> Info2 = dao.Get_plate_Info();
							for (int i = 0; i < Info2.size(); i++) {
								 vi = View.inflate(
										HouseActivity2.this,
										R.layout.map_overlay, null);
								TextView yuan_tv = (TextView) vi
										.findViewById(R.id.yuan_tv);
								yuan_tv.setText(Info2.get(i).plateName
										+ "\n" + Info2.get(i).count + "套");
								 bdA = BitmapDescriptorFactory.fromView(vi);
								 extraInfo = new Bundle();
								extraInfo
										.putString("id", Info2.get(i).id + "");
								extraInfo.putString("plateName",
										Info2.get(i).plateName);
								extraInfo.putDouble("childlng",
										Info2.get(i).lng);
								extraInfo.putDouble("childlat",
										Info2.get(i).lat);
								ll = new LatLng(Info2.get(i).lat,
										Info2.get(i).lng);
								ooA = new MarkerOptions().position(ll)
										.icon(bdA).zIndex(9)
										.extraInfo(extraInfo);
								mBaiduMap.addOverlay(ooA);
								bdA.recycle();
								// Example: after an area pick with plates counting 40, 75 and 12
								// in that area, the map centers on the plate with 75 at zoom 15.
								if (area2plate&&areaID.equals(Info2.get(i).areaId+"")) {
									if(averagePrice<Info2.get(i).count){
										averagePrice = Info2.get(i).count;
										lat = Info2.get(i).lat;
										lng = Info2.get(i).lng;
									}
								}
							}
							if(area2plate){
								area2plate=false;
								if(lat!=0&&lng!=0){									
									setMapStatus(0, new LatLng( lat, lng),15);	
								}else if(!getArea(area_history, 1).equals("不限")){
									setMapStatus(0, dao.find_latlng(getArea(area_history, 1)),15);	
								}
							}
							break;
						case 3://楼盘
							// Estates are limited to the plate id and the visible screen bounds
							// from getXY.
							List<LatLng> xy = getXY();
							List<Map_House_Info> Info3 = dao.Get_house_Info(id,xy);
							for (int i = 0; i < Info3.size(); i++) {
								vi = View.inflate(HouseActivity2.this,R.layout.map_overlay2, null);
								TextView yuan_tv = (TextView) vi.findViewById(R.id.yuan_tv2);
								yuan_tv.setText(Info3.get(i).estateName + "\n"+ Info3.get(i).count + "套");
								bdA = BitmapDescriptorFactory.fromView(vi);
								 extraInfo = new Bundle();
								if(bdA!=null){										
									extraInfo.putString("id",Info3.get(i).id + "");
									extraInfo.putString("plateId",Info3.get(i).plateId + "");
									extraInfo.putString("estateName",Info3.get(i).estateName);
									extraInfo.putString("count",Info3.get(i).count + "");
									ll = new LatLng(Info3.get(i).lat,Info3.get(i).lng);
									ooA = new MarkerOptions().position(ll).icon(bdA)
											.zIndex(9).extraInfo(extraInfo);
									mBaiduMap.addOverlay(ooA);
									bdA.recycle();
								}
							}
							break;
						default:
							break;
						}
						handler.sendEmptyMessage(2);
						Overlay_Showing = false;
					}
				});
			}
		}
	}

	/**
	 * Converts the top-left (map left, title top) and bottom-right screen corners to coordinates
	 * for the estate query.
	 */
	public List<LatLng> getXY() {// 用于获得地图边界的经纬度
		Point p1 = new Point();
		p1.x = (int) mMapView.getX();
		p1.y = (int) title.getY();// 以屏幕左上角为原点

		Point p2 = new Point();
		p2.x = (int) mMapView.getX() + mMapView.getWidth();
		p2.y = (int) mMapView.getY() + mMapView.getHeight();// 以屏幕左上角为原点

		Projection projection = mBaiduMap.getProjection();
		LatLng real1 = projection.fromScreenLocation(p1);
		LatLng real2 = projection.fromScreenLocation(p2);

		List<LatLng> xy = new ArrayList<LatLng>();
		xy.add(real1);
		xy.add(real2);
		return xy;
	}
	// 手势操作地图，设置地图状态等操作导致地图状态开始改变。
	@Override
	public void onMapStatusChange(MapStatus arg0) {
	}

	// MapStatus 状态改变结束
	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		// Map movement caused by the arrow buttons skips geocoding: it only clears the lock and
		// redraws estates at level 3.
		if (!left_right_button) {
			if (loadingDialog == null) {
				MapStatus ms = mBaiduMap.getMapStatus();
				lastZoom = ms.zoom;
				// After a plate tap the camera is already at zoom 18, so estates are drawn
				// straight away without geocoding.
				if(plate2house){
					plate2house=false;
					initOverlay(null);
				}else{
					// With the whole city selected, the new center is geocoded so its district
					// decides the tier; a named area just recomputes the level from zoom and
					// redraws.
					if (getArea(area_history, 0).equals("不限") && MAP_SHOW) {
						LatLng target = new LatLng(ms.target.latitude,ms.target.longitude);
						mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(target));
					} else if (!getArea(area_history, 0).equals("不限")&& MAP_SHOW) {
						level = changeZoom();
						initOverlay(null);
					}
				}
			}
		} else {// 按钮操作
			left_right_button = false;
			if (level == 3) {
				initOverlay(null);
			}
		}
	}

	// 地图 status 状态开始改变
	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
	}
	

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(HouseActivity2.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}
		ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
		//由于缩放到一定等级的时候，会导致两个脚标都被触发，导致翻页从头开始，所以此处先对触发的次数进行
		if(level!=changeZoom()){//如果缩放变化，则将地图左右触发次数归0，（左右触发时，地图层次不会发生改变，所以只考虑缩放或者拖拽）
			b_position=-1;
		}else{             //范围缩放到楼盘时，点击marker触发次数也会看到跳动，所以同样的处理
			if(onMarkerclick&&level!=3){
				onMarkerclick=false;
				b_position=0;
			}
		}
		// For two specific stored UID values the geocoded district is shown through message 7.
		if(SharedPreferencesUtil.getString(this,"UID").equals("00000000001") ||  SharedPreferencesUtil.getString(this,"UID").equals("00000000002")){
			Message m = new Message();
			m.obj = addressDetail.district;
			m.what=7;
			handler.sendMessage(m);
		}
		String District = addressDetail.district;
		// Only the local District is renamed, and only the same-tier check below uses it; the
		// later branches compare the raw addressDetail.district.
		if(District.equals("萝岗区")){
			District="黄埔区";//黄埔搜不到萝岗
		}
		// Same tier and same district: only at the estate tier are the markers redrawn, reusing
		// history_plateId when set.
		if (level == changeZoom()&& District.equals(lastDistrict)) {// 在区域或者板块有数据，缩放到楼盘这一级
			if(level==3&&changeZoom()==3){
				if(history_plateId==null){
					initOverlay(null);
				}else{
					initOverlay(history_plateId);
				}
			}
		} else {
			// Example: at level 1 a zoom to 15 makes changeZoom() 2, so level becomes 2,
			// lastDistrict takes the geocoded district and SendHttp(0, null) fetches that
			// district's plates.
			if (level == 1) {// 上一级为区域层，
				if (changeZoom() == 1) {// 此区域，再循环
					// 此次区域不变，别的可以不操作
				} else if (changeZoom() == 2) {// 进入板块
					level = changeZoom();
					lastDistrict = addressDetail.district;
					SendHttp(0, null);
				} else if (changeZoom() == 3) {// 直接进入楼盘
					level = changeZoom();
					lastDistrict = addressDetail.district;
					SendHttp(0, null);
				}
			} else if (level == 2) {// 上一级为板块层，
				// Zooming back out from plates to areas only redraws; area rows were kept when
				// plates were saved.
				if (changeZoom() == 1) {// 不限
					level = changeZoom();
					lastDistrict = addressDetail.district;
					initOverlay(null);
				} else if (changeZoom() == 2& addressDetail.district.equals(lastDistrict)) {// 此次板块，再循环
					// 此次板块不变，别的可以不操作
				} else if (changeZoom() == 2& !addressDetail.district.equals(lastDistrict)) {// 板块
					level = changeZoom();
					lastDistrict = addressDetail.district;
					SendHttp(0, null);
				} else if (changeZoom() == 3) {// 进入楼盘
					if (addressDetail.district.equals(lastDistrict)) {
						level = changeZoom();
						lastDistrict = addressDetail.district;
						initOverlay(null);
					} else {
						level = changeZoom();
						lastDistrict = addressDetail.district;
						SendHttp(0, null);
					}
				}
			} else if (level == 3) {// 上一级为楼盘层，
				if (changeZoom() == 2) {
					if (addressDetail.district.equals(lastDistrict)) {// 此次板块，再循环
						level = changeZoom();
						lastDistrict = addressDetail.district;
						initOverlay(null);									
					} else {
						level = changeZoom();
						lastDistrict = addressDetail.district;
						SendHttp(0, null);
					}
				} else if (changeZoom() == 3& !addressDetail.district.equals(lastDistrict)) {// 板块
					level = changeZoom();
					lastDistrict = addressDetail.district;
					SendHttp(0, null);
				}
			}
		}
	}
	/**
	 * Sleeps time milliseconds on a pool thread, then animates to latLng at zoom, centered on the
	 * view; onMarkerClick uses 300 ms to wait for the resized map.
	 */
	public void setMapStatus(final int time, final LatLng latLng, final float zoom) {
		ThreadManager.getPoolProxy().execute(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(time);
					
					Point point = new Point(mMapView.getWidth() / 2,mMapView.getHeight() / 2);
					MapStatus mMapStatus = new MapStatus.Builder()
					.target(latLng)
					.zoom(zoom) 
					.overlook(0)
					.targetScreen(point)
					.build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
					mBaiduMap.animateMapStatus(mMapStatusUpdate);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		onMarkerclick = true;//onMarkerclick 记录次数的变化
		MapStatus mapStatus = mBaiduMap.getMapStatus();
		Bundle extraInfo = marker.getExtraInfo();
		LatLng target = new LatLng(extraInfo.getDouble("childlat"),extraInfo.getDouble("childlng"));
		switch (level) {
		case 1:
			level = 2;
			mBaiduMap.clear();
			lastDistrict = marker.getExtraInfo().getString("areaName");
			areaID = marker.getExtraInfo().getString("id");
			SendHttp(2, areaID);
			area2plate=true;
			break;
		case 2:
			level = 3;
			mBaiduMap.clear();
			history_plateId = marker.getExtraInfo().getString("id");
			setMapStatus(0, dao.find_LatLng_MoreHoue(Integer.parseInt(history_plateId)), 18);
			// plate2house makes the next onMapStatusChangeFinish draw estates directly rather than
			// geocoding.
			plate2house=true;
			Click_plateId = marker.getExtraInfo().getString("id");
			break;
		case 3:
			Bundle info = marker.getExtraInfo();
			// The first estate tap hides the title, shrinks the map to one third of the view and
			// opens the detail panel below it.
			if (!showOut) {
				showOut = true;
				title.setVisibility(View.GONE);

				ViewGroup.LayoutParams params = mMapView.getLayoutParams();
				params.height = view.getHeight()/3;
				mMapView.setLayoutParams(params);
				
				ShowBottonPopupWindow();
			}

			List<Map_House_Info> house_Infos = dao.Get_house_Info(Integer.valueOf(info.getString("plateId")));
			b_count = house_Infos.size();
			// Finds the tapped estate's index within its plate so the arrows page from it; the
			// counter shows it one-based, for example "2/5个".
			for(int i=0;i<b_count;i++){
				if(String.valueOf(house_Infos.get(i).id).equals(info.getString("id"))){
					b_position=i;
				}
		   }
			detail_tv.setText((b_position + 1) + "/" + b_count+"个");
			detail_name.setText(info.getString("estateName"));
			detail_number.setText("共" + info.getString("count") + "套房源");
			select_bar_show = select_ll.getVisibility() == View.VISIBLE;
			select_ll.setVisibility(View.GONE);
			Init_detail_web(info.getString("id"));
			setMapStatus(300, marker.getPosition(), 19);
			break;
		default:
			break;
		}

		return true;
	}

	private TextView detail_name, detail_number, detail_tv;
	private ImageView detail_left, detail_right;
	private WebView detail_web;
	private ProgressBar detail_progressBar;
	/**
	 * Builds the H5 estate detail query: ukey, estate id, type, usage, status, price and more
	 * filters, mirroring get_http_parameters in list mode.
	 */
	private void Init_detail_web(String id) {
		String ukey = MD5Utils.md5("APP_UKEY_PLACEHOLDER");
		String url = "https://appweb.example/app_web/wap/property/propertyList.htm?appType=ANDROID"
					+"&ukey="+ukey
					+"&estateId="+id 
					+"&showResult=noShow";
		String type = dao.find_type();
		if (type.equals("NEW")) {// 新房
			url += "&type=NEW";
		} else if (type.equals("SECOND")) {// 二手房
			url += "&type=SECOND";
		}
		String property = condition2.getText().toString();
		String propet_id = dao.find_propert_id(property);
		// A missing database usage id falls back to DataProvider.propert_ID for the label text.
		if (type.equals("NEW") || type.equals("SECOND") || type.equals("RENT")) {
			if (propet_id == null) {
				url +="&propertyUsage="+DataProvider.propert_ID.get(property);
			} else {
				url +="&propertyUsage="+propet_id;
			}
		} else if (type.equals("SHOP")) {// 商铺
			url += "&propertyUsage=SHOP";
		} else if (type.equals("OFFICE")) {// 写字楼
			url += "&propertyUsage=OFFICE";
		}

		property = condition2.getText().toString();
		if (type.equals("NEW") || type.equals("SECOND")) {
			url += "&status=SALE";
		} else if (type.equals("RENT")) {
			url += "&status=RENT";
		} else if (type.equals("SHOP") || type.equals("OFFICE")) {// 商铺
			if (property.equals("出租")) {
				url += "&status=RENT";
			} else if (property.equals("出售")) {
				url += "&status=SALE";
			}
		}

		if (privce_history.isEmpty()) {
			url +="&minPrice=&maxPrice=";
		} else {
			String Min = "";
			String Max = "";
			// The range is sent only when both values exist and not both are "0"/null. Example:
			// min "0" with max "0" sends blank values, while min "0" with max "200" sends both.
			if (!(privce_history.get("min") == null
					|| privce_history.get("max") == null || (privce_history
					.get("min") == null || privce_history.get("min").equals(
					"0"))
					&& (privce_history.get("max") == null || privce_history
							.get("max").equals("0")))) {// 说明有值
				Min = privce_history.get("min");
				Max = privce_history.get("max");
			}
			url +="&minPrice="+Min +"&maxPrice="+Max ;
		}

		if (!more_history.isEmpty()) {
			for (Entry<String, List<String>> item : more_history.entrySet()) {
				// Values are joined with commas but "不限" entries are left out, so ["不限", "A"]
				// gives ",A".
				if (item.getKey().equals("特色标签")) {
					String values = "";
					for (int j = 0; j < item.getValue().size(); j++) {
						if (j != 0)
							values += ",";
						if (!item.getValue().get(j).equals("不限"))
							values += item.getValue().get(j);
					}
					url +="&tag="+values ;
				} else if (item.getKey().equals("面积")) {
					Map<String, String> area = dao.find_min2maxArea(item
							.getValue().get(0));
					url += "&minSquare=";
					if (!(area.get("minArea") == null || area.get("minArea")
							.equals("0"))) {
						url += area.get("minArea");
					}
					url += "&maxSquare=";
					if (!(area.get("maxArea") == null || area.get("maxArea")
							.equals("0"))) {
						url += area.get("maxArea");
					}

				} else {
					// Keys without a DataProvider.more_ID entry are skipped, and only the first
					// value is sent.
					String id2 = DataProvider.more_ID.get(item.getKey());
					if(id2!=null){
						if (item.getValue().get(0).equals("不限")) {
							url += "&" + id2 + "=";
						} else {
							url += "&" + id2 + "=" + item.getValue().get(0);
						}						
					}
				}
			}
		}
		Init_WevView(detail_web, url, detail_progressBar);
	}

	/**
	 * The panel takes two thirds of the view height and its arrows share onClick_left and
	 * onClick_right with the map buttons. Dismissing it restores the title and resets the map to
	 * the view height minus 75dp.
	 */
	public void ShowBottonPopupWindow() {
		dismissPopupWindow();
		View popu = View.inflate(this, R.layout.map_list, null);
		detail_name = (TextView) popu.findViewById(R.id.detail_name);
		detail_number = (TextView) popu.findViewById(R.id.detail_number);
		detail_left = (ImageView) popu.findViewById(R.id.detail_left);
		detail_right = (ImageView) popu.findViewById(R.id.detail_right);
		detail_tv = (TextView) popu.findViewById(R.id.detail_tv);
		detail_progressBar = (ProgressBar) popu .findViewById(R.id.detail_progressBar);
		detail_web = (WebView) popu.findViewById(R.id.detail_web);
		
		detail_tv.setText(b_position + "/" + b_count+"个");
		detail_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_left();
			}
		});
		detail_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_right();
			}
		});
		
		int h1 = view.getHeight()*2/3;//让底部详细是2/3,地图是1/3
		popupWindow = new PopupWindow(popu, ViewGroup.LayoutParams.MATCH_PARENT, h1);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(false);
		int h = popupWindow.getHeight()-DensityUtil.dip2px(this, 50);
		// 显示
		popupWindow.showAtLocation(view,Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				showOut = false;
				title.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params = mMapView.getLayoutParams();
				params.height = view.getHeight()-DensityUtil.dip2px(HouseActivity2.this, 75);
				mMapView.setLayoutParams(params);
			}
		});
	}
	@Override
	public void onMapClick(LatLng arg0) {
		hide_datail();
	}

	/**
	 * Same restore as the popup's dismiss listener, plus the chip bar's earlier visibility, and it
	 * only acts while the panel is open.
	 */
	public void hide_datail() {
		if (showOut) {
			showOut = false;
			title.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = mMapView.getLayoutParams();
			params.height = view.getHeight()-DensityUtil.dip2px(HouseActivity2.this, 75);
			mMapView.setLayoutParams(params);
			select_ll.setVisibility(select_bar_show ? View.VISIBLE : View.GONE);
			dismissPopupWindow();
		}
	}

	@Override
	public void onMapPoiClick(MapPoi arg0) {
	}
	

	/**
	 * Builds the shared query string starting with the MD5 of a fixed key. List mode adds area and
	 * plate ids, type, usage and status; map mode leaves area to the endpoint and uses tags,
	 * minArea/maxArea and sales.
	 */
	public String get_http_parameters() {
		String parameters = "";
		String ukey = MD5Utils.md5("APP_UKEY_PLACEHOLDER");
		parameters += ukey;
		for (Entry<String, String> i : area_history.entrySet()) {
			if (!i.getKey().equals("不限")&& !i.getKey().equals("附近")) {
				if (!MAP_SHOW) {
					parameters +="&areaId="+dao.find_areaId(i.getKey());
					if (!i.getValue().equals("不限")) {
						parameters +="&plateId="+dao.find_plateId(i.getValue());
					}
				}
			}else{
				// In list mode "不限" sends an empty areaId and "附近" sends the saved located
				// district's id.
				if (!MAP_SHOW) {
					if (i.getKey().equals("不限")) {
						parameters +="&areaId=" ;
					} else if (i.getKey().equals("附近")) {
						String district = SharedPreferencesUtil.getString(this,"district");
						parameters +="&areaId="+dao.find_areaId(district);
					}
				}
			}						
		}
		// 解析价格
		if (privce_history.isEmpty()) {
			parameters +="&minPrice=&maxPrice=" ;
		} else {
			String Min = "";
			String Max = "";
			if (!(privce_history.get("min") == null
					|| privce_history.get("max") == null || (privce_history
					.get("min") == null || privce_history.get("min").equals(
					"0"))
					&& (privce_history.get("max") == null || privce_history
							.get("max").equals("0")))) {// 说明有值
				Min = privce_history.get("min");
				Max = privce_history.get("max");
			}
			parameters +="&minPrice="+Min+"&maxPrice="+Max ;
		}
		// 解析 更多
		if (!more_history.isEmpty()) {
			for (Entry<String, List<String>> item : more_history.entrySet()) {
				if (item.getKey().equals("特色标签")) {
					String values = "";
					for (int j = 0; j < item.getValue().size(); j++) {
						if (j != 0)
							values += ",";
						if (!item.getValue().get(j).equals("不限"))
							values += item.getValue().get(j);
					}
					if (!MAP_SHOW) {
						parameters +="&tag="+values ;
					} else {
						parameters +="&tags="+ values ;
					}
				} else if (item.getKey().equals("面积")) {
					Map<String, String> area = dao.find_min2maxArea(item.getValue().get(0));
					if (!MAP_SHOW) {
						parameters += "&minSquare=";
						if (!(area.get("minArea") == null || area.get("minArea").equals("0"))) {
							parameters += area.get("minArea");
						}
						parameters += "&maxSquare=";
						if (!(area.get("maxArea") == null || area.get("maxArea").equals("0"))) {
							parameters += area.get("maxArea");
						}
					} else {
						parameters += "&minArea=";
						if (!(area.get("minArea") == null || area.get("minArea").equals("0"))) {
							parameters += area.get("minArea");
						}
						parameters +="&maxArea=" ;
						if (!(area.get("maxArea") == null || area.get("maxArea").equals("0"))) {
							parameters += area.get("maxArea");
						}
					}

				} else {
					String id = DataProvider.more_ID.get(item.getKey());
					if(id!=null){
						if (item.getValue().get(0).equals("不限")) {
							parameters += "&" + id + "=";
						} else {
							parameters +="&" + id + "=" + item.getValue().get(0);
						}
					}
				}
			}
		}
		// List mode adds type only for NEW and SECOND; map mode always adds it.
		if (!MAP_SHOW) {
			// 解析type
			String type = dao.find_type();
			if (type.equals("NEW") || type.equals("SECOND")) {
				parameters += "&type=" + type;
			}

			// 解析美居
			String property = condition2.getText().toString();
			String propet_id = dao.find_propert_id(property);
			if (type.equals("NEW") || type.equals("SECOND") || type.equals("RENT")) {
				if (propet_id == null) {
					parameters +="&propertyUsage="+DataProvider.propert_ID.get(property);
				} else {
					parameters +="&propertyUsage="+propet_id;
				}
			} else if (type.equals("SHOP")) {// 商铺
				parameters += "&propertyUsage=SHOP";
			} else if (type.equals("OFFICE")) {// 写字楼
				parameters += "&propertyUsage=OFFICE";
			}

			property = condition2.getText().toString();
			if (type.equals("NEW") || type.equals("SECOND")) {
				parameters += "&status=SALE";
			} else if (type.equals("RENT")) {
				parameters += "&status=RENT";
			} else if (type.equals("SHOP") || type.equals("OFFICE")) {// 商铺
				if (property.equals("出租")) {
					parameters += "&status=RENT";
				} else if (property.equals("出售")) {
					parameters += "&status=SALE";
				}
			}
		} else {
			// 解析type
			String type = dao.find_type();
			parameters += "&type=" + type;
			// 解析美居
			String property = condition2.getText().toString();
			String propet_id = dao.find_propert_id(property);
			if (type.equals("NEW") || type.equals("SECOND") || type.equals("RENT")) {
				if (propet_id == null) {
					 parameters +="&propertyUsage="+DataProvider.propert_ID.get(property);
				} else {
					parameters +="&propertyUsage="+propet_id;
				}
			} else if (type.equals("SHOP")) {// 商铺
				parameters += "&propertyUsage=SHOP";
			} else if (type.equals("OFFICE")) {// 写字楼
				parameters += "&propertyUsage=OFFICE";
			}
			// Shops and offices signal rent or sale as "sales" on the map but as "status" in the
			// list.
			if (type.equals("SHOP") || type.equals("OFFICE")) {
				if (property.equals("出租")) {
					parameters += "&sales=RENT";
				} else if (property.equals("出售")) {
					parameters += "&sales=SALE";
				}
			}
		}
		return parameters;
	}

	/**
	 * Rebuilds the filter query and reloads the H5 list; H5_Finish turns false until the page
	 * finishes.
	 */
	public void SendHttp_H5() {
		String parameters = get_http_parameters();
		init_list_web(parameters);
	}
}
