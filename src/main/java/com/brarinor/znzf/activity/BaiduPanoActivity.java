/*
 * Shows a street-level panorama of a location handed in by the caller, next to a small map that
 * both follows and steers the panorama. Startup reads the coordinates from the intent extras, aims
 * the panorama at them and shows the map as a small square. When the panorama description loads,
 * its Mercator position becomes the shared centre: the map recentres on it, a reverse geocode
 * matches the address against local area names, and nearby estates from the local database become
 * tappable panorama markers. Tapping a marker opens a bottom popup that pages house listings from
 * the server. Most SDK and network callbacks are routed through one Handler keyed by message
 * codes, and the isManualSetData flag tells code-driven map moves apart from user drags, which
 * re-aim the panorama.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.lbsapi.panoramaview.ImageMarker;
import com.baidu.lbsapi.panoramaview.OnTabMarkListener;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.PanoViewHouseDetailAdapter;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.bean.BaiduPanoViewHouseDetailBean;
import com.brarinor.znzf.bean.Map_House_Info;
import com.brarinor.znzf.bean.Map_area_Info;
import com.brarinor.znzf.dao.MapDao;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.RefreshLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度全景页面
 */
public class BaiduPanoActivity extends BaseActivity3 implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener {

    private TextView back, title;
    private String TAG = "BaiduPanoActivity", houseType;
    private PanoramaView mPanoView;
    private ImageView iv_small_loc, iv_small_overlay;
    private View panoview;
    private PopupWindow popupWindow;
    private BaiduMap mBaiduMap;
    private boolean contentViewIsShow = false;
    /**
     * Message codes sent by the panorama listener. The handler also switches on the network codes
     * declared further down, so all values must stay distinct across both sets (0, 1, 2 and 25
     * against 5, 6, 8, 9, 10 and 66).
     */
    private final int PANOEND = 0, PANOERROR = 1, DescriptionLoadEnd = 2, PANOONMSG = 25;
    private ImageMarker imgMarker;
    private int defaultrootViewPanoHeiht;
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.tab_icon02_on);
    private MapView mMapViewBottom;
    /**
     * The two map layouts: a full-width strip at the bottom or a small square. The initial value
     * is replaced at once, because onCreate calls showRightMap.
     */
    private int MAP_STATUS_BOTTOM = 19, MAP_STATUS_SMALL_RIGHT = 20, CURRENT_MAP_STATUS = MAP_STATUS_BOTTOM;
    private RelativeLayout bottomRightContent;
    /**
     * Current centre shared by the map, the panorama and the result returned on back. It is set
     * from the intent, from each panorama description load and from user map drags.
     */
    private LatLng centerLatlg;
    /**
     * Mercator coordinates from the intent; they are converted only for the log line in onCreate.
     */
    int xx, yy;
    /**
     * Search radius handed to dao.Get_PanoHouse_Info when the markers are rebuilt.
     */
    double lats, lons, distance;
    GeoCoder mSearch = null;
    private List<Map_House_Info> qanoList;
    private MapDao dao;
    /**
     * Area names loaded at the end of onCreate; isContainsArea scans them in list order.
     */
    List<Map_area_Info> map_area_Infos;
    /**
     * Stays true until the first reverse geocode whose address matches a known area. While true,
     * setMapStatusBottom uses a fixed zoom of 18.
     */
    private boolean firstEnter = true;
    private RelativeLayout li_pano;
    private LinearLayout li;
    /**
     * page is 1-based. It is reset to 1 on refresh and on marker tap, and incremented after each
     * response that holds at least one listing.
     */
    private int pageSize = 10, page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView adds content, or the window feature request is rejected.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pano);
        // Creates mSearch, which initEvents -> setGeoListner dereferences, so this call has to
        // come before initEvents.
        initBMapManager();
        initViews();
        initEvents();
        setPanoParams();
        // Without extras, lats and lons stay 0.0 and parameters stays null, yet the panorama is
        // still aimed at (0, 0) below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Called only for its side effect; the returned instance is discarded.
            PanoramaRequest.getInstance(this);
            houseType = bundle.getString("houseType");
            parameters = bundle.getString("parameters");
            xx = bundle.getInt("x");
            yy = bundle.getInt("y");
            lats = bundle.getDouble("lat");
            lons = bundle.getDouble("lg");
            distance = bundle.getDouble("distance");
            centerLatlg = new LatLng(lats, lons);
            LogUtils.d(TAG, centerLatlg.toString());
            Point mDesPoint = CoordinateConverter.MCConverter2LL(xx, yy);
            LogUtils.i(TAG, "转换后的坐标：lat:" + mDesPoint.x + "lg:" + mDesPoint.y);
        }
        // Set so that the finish event from the map animation started by showRightMap does not
        // re-aim the panorama.
        isManualSetData = true;
        // The panorama SDK takes longitude first, then latitude.
        mPanoView.setPanorama(lons, lats);
        showRightMap();
        map_area_Infos = dao.Get_area_Name();
    }

    /**
     * Returns the index of the first area whose name occurs as a substring of the address, or -1
     * if none does. For example, with areas [A, B] and an address containing only B, the result is
     * 1.
     */
    private int isContainsArea(String address) {
        for (int i = 0; i < map_area_Infos.size(); i++) {
            if (address.contains(map_area_Infos.get(i).areaName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Used by both layouts, not only the bottom one. It recentres the map on centerLatlg with a
     * flat overlook. Before the first area match the zoom is 18; afterwards the current zoom is
     * kept, truncated to int (17.6 becomes 17). isManualSetData is raised first, so the resulting
     * onMapStatusChangeFinish is ignored.
     */
    private void setMapStatusBottom() {
        isManualSetData = true;
        if (firstEnter) {
            zoom = 18;
        } else {
            zoom = (int) mBaiduMap.getMapStatus().zoom;
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(centerLatlg).zoom(zoom).overlook(0).build());
        mMapViewBottom.getMap().animateMapStatus(mapStatusUpdate);
    }

    private void showBottomMap() {
        // The caller in onClick already set this; it is set again here so that any other caller
        // also records the state.
        CURRENT_MAP_STATUS = MAP_STATUS_BOTTOM;
        // In the expanded strip, a tap on the map collapses it back to the small square.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                showRightMap();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        // The overlay is visible only in small mode, where its click is what expands the map.
        iv_small_overlay.setVisibility(View.GONE);
        RelativeLayout.LayoutParams mlayoutParams = (RelativeLayout.LayoutParams) bottomRightContent.getLayoutParams();
        int h = ScreenUtil.getScreenHeight(this);
        LogUtils.i(TAG, "h:" + h);
        // The strip is 23% of the screen height, for example 1920 px gives (int) 441.6 = 441 px.
        mlayoutParams.height = (int) (h * 0.23);
        mlayoutParams.leftMargin = 0;
        mlayoutParams.rightMargin = 0;
        mlayoutParams.bottomMargin = 0;
        mlayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        bottomRightContent.setLayoutParams(mlayoutParams);
        setMapStatusBottom();
    }


    /**
     * Shrinks the map to a square one fifth of the screen width (1080 px gives 216 px) with 8 dp
     * margins on every side. The map click listener is removed, so in this mode only the overlay
     * click reacts.
     */
    private void showRightMap() {
        CURRENT_MAP_STATUS = MAP_STATUS_SMALL_RIGHT;
        mBaiduMap.setOnMapClickListener(null);
        iv_small_overlay.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams mlayoutParams = (RelativeLayout.LayoutParams) bottomRightContent.getLayoutParams();
        mlayoutParams.height = mlayoutParams.width = ScreenUtil.getScreenWidth(getApplicationContext()) / 5;
        mlayoutParams.leftMargin = DensityUtil.dip2px(getApplicationContext(), 8f);
        mlayoutParams.bottomMargin = DensityUtil.dip2px(getApplicationContext(), 8f);
        mlayoutParams.rightMargin = DensityUtil.dip2px(getApplicationContext(), 8f);
        mlayoutParams.topMargin = DensityUtil.dip2px(getApplicationContext(), 8f);
        bottomRightContent.setLayoutParams(mlayoutParams);
        setMapStatusBottom();
    }

    /**
     * Maps each panorama marker key to its estate id as a string. addImgAreaMarker fills it, and
     * the MARKETONCLICK case reads it.
     */
    HashMap<String, String> houeseIdMap = new HashMap<>();

    /**
     * For each house, this inflates the overlay layout, labels it with the estate name and the
     * distance (mapHeight truncated to whole metres, 152.7 gives "152m"), turns it into a bitmap
     * and places it at the house's position. Old markers are cleared only when the new list is
     * non-empty, so an empty result leaves the previous markers in place.
     */
    private void addImgAreaMarker(List<Map_House_Info> data) {
        LogUtils.w(TAG, "附近的房源：" + data.size());
        if (data != null && data.size() != 0) {
            mPanoView.removeAllMarker();
            for (int i = 0; i < data.size(); i++) {
                /**
                 * 得到一个view 如果需要显示图片自行进行处理
                 */
                View mView = View.inflate(this, R.layout.panoview_map_overlay, null);
                TextView yuan_tv = mView.findViewById(R.id.yuan_tv);
                yuan_tv.setText(data.get(i).estateName + "\n距离" + (int) data.get(i).mapHeight + "m");
                BitmapDescriptor bitmap_kai = BitmapDescriptorFactory.fromView(mView);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap_kai.getBitmap());
                imgMarker = new ImageMarker();
                // Point takes longitude first, as in setPanorama.
                imgMarker.setMarkerPosition(new Point(data.get(i).lng, data.get(i).lat));
                imgMarker.setMarker(bitmapDrawable);    //设置图标
                imgMarker.setMarkerHeight(30);          //锚点离底部距离
                // After the loop this holds the last house's id. A marker tap replaces it with the
                // tapped estate's id before any request is made.
                currntPlateId = data.get(i).id + "";
                imgMarker.setOnTabMarkListener(new OnTabMarkListener() {
                    @Override
                    public void onTab() {
                    }
                });
                mPanoView.addMarker(imgMarker);
                // The key is read after addMarker and matches the string onCustomMarkerClick later
                // delivers to the handler.
                houeseIdMap.put(imgMarker.mKey, data.get(i).id + "");
            }
        }
    }

    /**
     * Redraws the direction icon rotated by pa degrees about its centre onto a new bitmap of the
     * same size and config. Rotated corners that fall outside that size are cut off. The resource
     * is decoded again on every call; the handler limits calls to heading changes of at least 1°.
     */
    private void setRotate(int pa) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.pano_dir);
        Bitmap dstbmp = Bitmap.createBitmap(bmp.getWidth(),
                bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(dstbmp);
        Matrix matrix = new Matrix();
        matrix.setRotate(pa, dstbmp.getWidth() / 2, dstbmp.getHeight() / 2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bmp, matrix, paint);
        iv_small_loc.setImageBitmap(dstbmp);
    }


    @Override
    protected void initViews() {
        back = (TextView) findViewById(R.id.tv_right_back);
        title = (TextView) findViewById(R.id.title_bar_centerTitle);
        mPanoView = (PanoramaView) findViewById(R.id.panorama);
        iv_small_loc = (ImageView) findViewById(R.id.iv_small_loc);
        iv_small_overlay = (ImageView) findViewById(R.id.iv_small_overlay);
        // Same view as mPanoView, kept as a plain View for its layout params.
        panoview = findViewById(R.id.panorama);
        mMapViewBottom = (MapView) findViewById(R.id.bmapView_bottom);
        mBaiduMap = mMapViewBottom.getMap();
        bottomRightContent = (RelativeLayout) findViewById(R.id.linear_map_right);
        mMapViewBottom.showZoomControls(false);
        mMapViewBottom.showScaleControl(false);
        dao = new MapDao(this);
        // Removes the map view's second child view; which child that is depends on the order in
        // which the map SDK adds them.
        mMapViewBottom.removeViewAt(1);
        li_pano = (RelativeLayout) findViewById(R.id.li_pano);
    }


    private void setDefualtHeight() {
        defaultrootViewPanoHeiht = panoview.getLayoutParams().height;
    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        iv_small_overlay.setOnClickListener(this);
        setGeoListner();
    }

    private void startRevserLatlg(LatLng point) {
        // Asynchronous; the result arrives in the listener installed by setGeoListner.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }

    private void setGeoListner() {
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    int k = isContainsArea(reverseGeoCodeResult.getAddress());
                    if (k != -1) {
                        if (firstEnter) {
                            firstEnter = false;
                            firstArea = map_area_Infos.get(k).areaName;
                        } else {
                            if (map_area_Infos.get(k).areaName.equals(firstArea)) {
                                LogUtils.i(TAG, "同一个区域内");
                            } else {
                                LogUtils.e(TAG, "到另一个区了");
                                firstArea = map_area_Infos.get(k).areaName;
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort("抱歉，未能找到结果");
                }
            }
        });
    }

    /**
     * 设置全景参数及监听
     */
    private void setPanoParams() {
        // Listener callbacks mostly post message codes instead of touching views. The handler was
        // created on the activity's thread with its default looper, so the view work happens
        // there.
        mPanoView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        mPanoView.setPanoramaViewListener(new PanoramaViewListener() {
            @Override
            public void onLoadPanoramaBegin() {
                LogUtils.i(TAG, "onLoadPanoramaStart...");
            }

            @Override
            public void onLoadPanoramaEnd(String s) {
                handler.sendEmptyMessage(PANOEND);
            }

            @Override
            public void onLoadPanoramaError(String s) {
                LogUtils.e(TAG, "onLoadPanoramaError : " + s);
                handler.sendEmptyMessage(PANOERROR);
            }

            @Override
            public void onDescriptionLoadEnd(String s) {
                // The description JSON carries Mercator X/Y; optDouble yields NaN for a missing
                // key. centerLatlg is updated first because the reverse geocode, the map recentre
                // and the marker query all read it. The estate query runs synchronously on this
                // callback's thread.
                LogUtils.i(TAG, "onDescriptionLoadEnd");
                try {
                    JSONObject json = new JSONObject(s);
                    double x = json.optDouble("X");
                    double y = json.optDouble("Y");
                    LogUtils.i(TAG, "全景查询后得到的墨卡托坐标--x:" + x + " y:" + y);
                    rName = json.optString("Rname");
                    Point point = CoordinateConverter.MCConverter2LL(x, y);
                    // The converted Point holds longitude in x and latitude in y, hence the
                    // swapped order.
                    centerLatlg = new LatLng(point.y, point.x);
                    LogUtils.i(TAG, "墨卡托转换成经纬度：" + centerLatlg.toString());
                    startRevserLatlg(centerLatlg);
                    setMapStatusBottom();
                    List<Map_House_Info> data;
                    data = dao.Get_PanoHouse_Info(centerLatlg, distance);
                    addImgAreaMarker(data);
                    handler.obtainMessage(DescriptionLoadEnd).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(String s, int i) {
                // Every panorama message, whatever its text or code, triggers a heading check for
                // the map's direction icon.
                handler.sendEmptyMessage(PANOONMSG);
            }

            @Override
            public void onCustomMarkerClick(String s) {
                LogUtils.i(TAG, "onCustomMarkerClick--key:" + s);
                // Marker taps open the listing popup only when AppUtils.isSubstation is false;
                // otherwise they are only logged.
                if (!AppUtils.isSubstation(BaiduPanoActivity.this)) {
                    handler.obtainMessage(MARKETONCLICK, s).sendToTarget();
                }
            }

            @Override
            public void onMoveStart() {

            }

            @Override
            public void onMoveEnd() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopupWindow();
        } else {
            if (CURRENT_MAP_STATUS == MAP_STATUS_BOTTOM) {
                showRightMap();
            } else {
                Intent mIntent = getIntent();
                Bundle mBundle = new Bundle();
                mBundle.putDouble("clat", centerLatlg.latitude);
                mBundle.putDouble("clg", centerLatlg.longitude);
                mIntent.putExtras(mBundle);
                BaiduPanoActivity.this.setResult(RESULT_OK, mIntent);
                super.onBackPressed();
            }
        }
    }

    private void initBMapManager() {
        //逆地理编码，用来定位区县名称的
        mSearch = GeoCoder.newInstance();
    }

    private void dismissPopupWindow() {
        // Dismisses only a showing popup and clears the reference so that later checks see no
        // popup.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_right_back) {
            if ((popupWindow != null && popupWindow.isShowing())) {
                dismissPopupWindow();
            } else {
                if (CURRENT_MAP_STATUS == MAP_STATUS_BOTTOM) {
                    showRightMap();
                } else {
                    Intent mIntent = getIntent();
                    Bundle mBundle = new Bundle();
                    mBundle.putDouble("clat", centerLatlg.latitude);
                    mBundle.putDouble("clg", centerLatlg.longitude);
                    mIntent.putExtras(mBundle);
                    BaiduPanoActivity.this.setResult(RESULT_OK, mIntent);
                    super.onBackPressed();
                }
            }
        } else if (i == R.id.iv_small_overlay) {
            // Expands only from small mode; in bottom mode the overlay is hidden anyway.
            if (CURRENT_MAP_STATUS == MAP_STATUS_SMALL_RIGHT) {
                CURRENT_MAP_STATUS = MAP_STATUS_BOTTOM;
                showBottomMap();
            }

        }
    }

    private void getNextAreaInfo(int i) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    //为true时表示地图状态由代码设置，此次变化不更新全景
    private boolean isManualSetData = false;
    /**
     * Stays -1 until the first setMapStatusBottom sets it.
     */
    private int zoom = -1;

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (!isManualSetData) {
            LogUtils.i(TAG, "更新全景中心画面：" + centerLatlg.toString());
            mPanoView.setPanorama(mBaiduMap.getMapStatus().target.longitude, mBaiduMap.getMapStatus().target.latitude);
            centerLatlg = mBaiduMap.getMapStatus().target;
        } else {
            isManualSetData = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mPanoView.destroy();
        mSearch.destroy();
        mMapViewBottom.onDestroy();
        super.onDestroy();
    }

    /**
     * Heading last drawn on the direction icon; PANOONMSG compares new headings against it.
     */
    private float lastRotation = 0;
    /**
     * Assigned when a SelectPopupWindow is built. requestHouseDetail and the handler's result and
     * error cases all use it.
     */
    private RefreshLayout refreshLayout;

    /**
     * Bottom sheet, full width and two thirds of the screen height, listing the houses of the
     * tapped estate. Pull-to-refresh reloads page 1 and load-more fetches the next page, and both
     * send their results through the activity handler. Tapping either header opens the detail page
     * for the estate or house.
     */
    public class SelectPopupWindow extends PopupWindow implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

        private View mMenuView;
        private LinearLayout firstContent;
        private RelativeLayout secondContent;
        private TextView msgCount;
        private TextView tv_top_item_title;
        private TextView tv_top_item_title_msg;
        private TextView tv_left;
        private TextView tv_right;
        private TextView tv_top_item_title_msg_right;
        private ListView listview_top_msg;

        public SelectPopupWindow(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.popupwinow_pano, null);
            firstContent = (LinearLayout) mMenuView.findViewById(R.id.li_firstcontent);
            secondContent = (RelativeLayout) mMenuView.findViewById(R.id.rela_secondcontent);
            msgCount = (TextView) mMenuView
                    .findViewById(R.id.tv_top_item_title_msg_count);
            tv_top_item_title = (TextView) mMenuView
                    .findViewById(R.id.tv_top_item_title);
            tv_top_item_title_msg = (TextView) mMenuView
                    .findViewById(R.id.tv_top_item_title_msg);
            tv_left = (TextView) mMenuView.findViewById(R.id.tv_left);
            tv_right = (TextView) mMenuView.findViewById(R.id.tv_right);
            tv_top_item_title_msg_right = (TextView) mMenuView
                    .findViewById(R.id.tv_top_item_title_msg_right);
            listview_top_msg = (ListView) mMenuView.findViewById(R.id.listView);
            refreshLayout = (RefreshLayout)mMenuView.findViewById(R.id.refreshLayout);
            // A fresh adapter per popup, so every marker tap starts from an empty list.
            panoViewHouseDetailAdapter = new PanoViewHouseDetailAdapter(context, houseType);
            refreshLayout.setAdapter(panoViewHouseDetailAdapter);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadListener(this);
            setContentView(mMenuView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ScreenUtil.getScreenHeight(context) * 2 / 3);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            firstContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityFromTitleBar();
                }
            });
            secondContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityFromTitleBar();
                }
            });
            // Releasing a touch above the top of pop_layout dismisses the sheet; for example, with
            // the top at 120 px an ACTION_UP at y = 80 closes it. Returning true consumes every
            // touch on the root view.
            mMenuView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < top) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }

        private void setData(List<BaiduPanoViewHouseDetailBean.DataBean.PropertyList> data) {
            // The header is chosen from substrings of parameters. RENT, SHOP or OFFICE use the
            // second header with the estate name and a count ("套房源" for rent, "个户型" for shop or
            // office). Otherwise SECOND or NEW use the first header with name, address and a count
            // line. Rent is tested first, so a string containing both RENT and NEW gets the second
            // header. This reads baiduPanoViewHouseDetailBean, which the handler sets just before
            // calling.
            if (parameters.contains("RENT") || parameters.contains("SHOP") || parameters.contains("OFFICE")) {
                secondContent.setVisibility(View.VISIBLE);
                msgCount.setVisibility(View.GONE);
                firstContent.setVisibility(View.GONE);
                tv_left.setText(baiduPanoViewHouseDetailBean.getEstateName());
                if (parameters.contains("RENT")){
                    tv_right.setText(baiduPanoViewHouseDetailBean.getPropertyCount() + "套房源");
                }else if (parameters.contains("SHOP") || parameters.contains("OFFICE")){
                    tv_right.setText(baiduPanoViewHouseDetailBean.getPropertyCount() + "个户型");
                }
            } else if (parameters.contains("SECOND") || parameters.contains("NEW")) {
                firstContent.setVisibility(View.VISIBLE);
                msgCount.setVisibility(View.VISIBLE);
                secondContent.setVisibility(View.GONE);
                tv_top_item_title_msg_right.setText("小区\n详情");
                tv_top_item_title.setText(baiduPanoViewHouseDetailBean.getEstateName());
                tv_top_item_title_msg.setText(baiduPanoViewHouseDetailBean.getEstateAddress());
            }
            // Sets the count line in every case, but it is visible only in the SECOND/NEW header,
            // because the other branch hides msgCount.
            if (parameters.contains("NEW") || parameters.contains("OFFICE") || parameters.contains("SHOP")) {
                msgCount.setText("共" + baiduPanoViewHouseDetailBean.getPropertyCount() + "个户型");
            } else {
                msgCount.setText("共" + baiduPanoViewHouseDetailBean.getPropertyCount() + "套房源");
            }
            panoViewHouseDetailAdapter.setmList(data);
        }

        @Override
        public void onLoad() {
            // Reuses the current page and the timeStamp saved from the previous response.
            requestHouseDetail(currntPlateId, GET_MORE);
        }

        @Override
        public void onRefresh() {
            page = 1;
            requestHouseDetail(currntPlateId, GET_REFRESH);
        }
    }

    /**
     * Data part of the latest successful response; it is replaced by each GET_REFRESH or GET_MORE.
     */
    BaiduPanoViewHouseDetailBean.DataBean baiduPanoViewHouseDetailBean;
    private PanoViewHouseDetailAdapter panoViewHouseDetailAdapter;


    /**
     * 跳转详情页表头
     */
    private void startActivityFromTitleBar(){
        // The page to open depends on the type of the first listing. Rent opens the rent detail by
        // estate id, second-hand opens the estate detail with isOldEstate, and new opens the
        // new-house detail by houseInfoId. Any other type, or an empty list, does nothing.
        if (baiduPanoViewHouseDetailBean.getPropertyList().isEmpty()) {
            return;
        }
        BaiduPanoViewHouseDetailBean.DataBean.PropertyList list = baiduPanoViewHouseDetailBean.getPropertyList().get(0);
        String type = list.getPropertyType();
        if(type.equals(AppUtils.TYPE_RENT) || type.equals(AppUtils.TYPE_SECOND)){
            if(type.equals(AppUtils.TYPE_RENT)){
                JumpUtils.jumpToSecondRentHouseDetail(BaiduPanoActivity.this, baiduPanoViewHouseDetailBean.getId() + "", "");
            }else{
                JumpUtils.jumpToSecondEstateDetail(BaiduPanoActivity.this, baiduPanoViewHouseDetailBean.getIsOldEstate(), String.valueOf(baiduPanoViewHouseDetailBean.getId()));
            }
        }else if(type.equals(AppUtils.TYPE_NEW)){
            JumpUtils.jumpToNewHouseDetail(BaiduPanoActivity.this, String.valueOf(baiduPanoViewHouseDetailBean.getHouseInfoId()));
        }
    }

    private void requestHouseDetail(String plateId, final int type) {
        // The endpoint depends on isSubstation. The parameters string is appended verbatim, so it
        // must already be a query fragment; when it is empty, an MD5 digest of a fixed string is
        // appended instead. City, estate, page and pageSize follow, so page 2 gives
        // "&page=2&pageSize=10". Load-more also echoes timeStamp and shows the loading footer,
        // while refresh shows the spinner.
        String cityId = SharedPreferencesUtil.getString(this, "CityID");
        String url = AppUtils.isSubstation(this)? IP.panoHouseDetailNew : IP.panoHouseDetail;
        url = !parameters.isEmpty() ? url + parameters : url + MD5Utils.md5("APP_KEY_PLACEHOLDER");
        url = url + "&cityId=" + cityId + "&estateId=" + plateId+"&page="+page+"&pageSize="+pageSize;
        if(type == GET_MORE){
            url = url + "&timeStamp=" + timeStamp;
            refreshLayout.setLoading(true);
        }else{
            refreshLayout.setRefreshing(true);
        }
        // The URL is passed through WebViewActivity.urlparam last, after every query value is in
        // place.
        url = WebViewActivity.urlparam(this,url);
        LogUtils.d(TAG, url);
        if (internetUtils.getNetConnect() && !url.equals("")) {
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.i(TAG, "房源详情页：" + responseInfo.result);
                    // A body counts as success when the text 10000 appears anywhere in it. The
                    // parsed bean is posted with what = type, so the handler routes it to
                    // GET_REFRESH or GET_MORE.
                    if (responseInfo.result.contains("10000")) {
                        try {
                            BaiduPanoViewHouseDetailBean baiduPanoViewHouseDetailBean = gson.fromJson(responseInfo.result, BaiduPanoViewHouseDetailBean.class);
                            handler.obtainMessage(type, baiduPanoViewHouseDetailBean).sendToTarget();
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.obtainMessage(JSON_ERROR).sendToTarget();
                        }
                    } else {
                        handler.obtainMessage(DATA_ERROR).sendToTarget();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.e(TAG, msg);
                    handler.obtainMessage(DATA_ERROR).sendToTarget();
                }
            });
        } else {
            handler.obtainMessage(NETWORK_ERROR).sendToTarget();
        }
    }

    /**
     * Network result codes; they share the handler with the panorama codes above and must not
     * collide with them.
     */
    private static final int NETWORK_ERROR = 8;
    private static final int DATA_ERROR = 9;
    private static final int JSON_ERROR = 10;
    private static final int GET_REFRESH = 5;
    private static final int GET_MORE = 6;
    private static final int MARKETONCLICK = 66;

    private String currntPlateId;
    private String firstArea;
    /**
     * Taken from each response and sent back with the next load-more request.
     */
    private Long timeStamp;
    private String parameters;
    String rName;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PANOEND: {
                    close_dialog();
                    break;
                }
                case PANOERROR:
                    close_dialog();
                    break;
                case PANOONMSG:
                    //全景改变时加载小地图旋转角度
                    float pa = mPanoView.getPanoramaHeading();
                    float p = mPanoView.getPanoramaPitch(); //跟地平面的角度，90°r正上方，-90dd正下方
                    float cha = Math.abs(lastRotation - pa);
                    if (cha >= 1) {
                        setRotate((int) pa);
                        lastRotation = pa;
                    }
                    break;
                case DescriptionLoadEnd: {
                    // A missing or empty road name clears the title rather than keeping the
                    // previous one.
                    if (rName != null && !rName.equals("")) {
                        title.setText(rName);
                    } else {
                        title.setText("");
                    }
                }
                break;
                case MARKETONCLICK: {
                    // Builds a new popup on every tap, shows it, resets paging, resolves the
                    // estate id from the marker key and requests page 1. The popup must exist
                    // before the response arrives, because GET_REFRESH drops results while
                    // menuWindow is null.
                    menuWindow = new SelectPopupWindow(BaiduPanoActivity.this);
                    menuWindow.showAtLocation(mPanoView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    page = 1;
                    currntPlateId = houeseIdMap.get((String) msg.obj);
                    requestHouseDetail(currntPlateId, GET_REFRESH);

                }
                break;
                // Each error case stops both the refresh spinner and the loading footer before
                // showing its message.
                case DATA_ERROR:
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    showMsg("连接服务器异常，请稍后重试");
                    break;
                case JSON_ERROR:
                    close_dialog();
                    LogUtils.e(TAG, "JSON_ERROR");
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    showMsg("数据格式解析出错");
                    break;
                case NETWORK_ERROR:
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    close_dialog();
                    showMsg("网络异常");
                    break;
                case GET_MORE:
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    // Appends the new page to the adapter's current list in place. page advances
                    // only when the page is non-empty, so an empty page is requested again next
                    // time. setResultSize gets the loaded and total counts, for example 20 of 35.
                    if(menuWindow!=null){
                        BaiduPanoViewHouseDetailBean houseDetailBean = (BaiduPanoViewHouseDetailBean) msg.obj;
                        baiduPanoViewHouseDetailBean = houseDetailBean.getData();
                        if(baiduPanoViewHouseDetailBean.getPropertyList().size()>0){
                            page++;
                        }
                        List<BaiduPanoViewHouseDetailBean.DataBean.PropertyList> list=panoViewHouseDetailAdapter.getmList();
                        list.addAll(baiduPanoViewHouseDetailBean.getPropertyList());
                        timeStamp = baiduPanoViewHouseDetailBean.getTimeStamp();
                        refreshLayout.setResultSize(list.size(), baiduPanoViewHouseDetailBean.getPropertyCount());
                        menuWindow.setData(list);
                    }

                    break;
                case GET_REFRESH:
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    // Replaces the list with page 1 and shows a toast when the estate has no
                    // listings.
                    if(menuWindow!=null) {
                        BaiduPanoViewHouseDetailBean houseDetailBean = (BaiduPanoViewHouseDetailBean) msg.obj;
                        baiduPanoViewHouseDetailBean = houseDetailBean.getData();
                        if (baiduPanoViewHouseDetailBean.getPropertyList().size() > 0) {
                            page++;
                        }else{
                            ToastUtils.showShort("没有楼盘数据");
                        }
                        LogUtils.d(TAG,"GET_REFRESH:"+baiduPanoViewHouseDetailBean.getPropertyList().size());
                        timeStamp = baiduPanoViewHouseDetailBean.getTimeStamp();
                        refreshLayout.setResultSize(baiduPanoViewHouseDetailBean.getPropertyList().size(), baiduPanoViewHouseDetailBean.getPropertyCount());
                        menuWindow.setData(baiduPanoViewHouseDetailBean.getPropertyList());
                    }
                    break;

            }
        }
    };

    /**
     * The most recent popup. Result cases skip their data while it is null, but still stop the
     * spinners.
     */
    private SelectPopupWindow menuWindow;

}
