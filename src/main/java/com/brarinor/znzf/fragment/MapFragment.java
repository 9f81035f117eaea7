/*
 * Runs a property map screen that drills from area markers (level 1) to plate markers (level 2) to
 * estate markers (level 3), and can flip with a rotate animation to a WebView list built from the
 * same filter parameters. Filter changes from the title bar and the chip row call SendHttp, which
 * fetches overlay data, stores it through MapDao and posts to the handler; the handler then calls
 * initOverlay, which diffs the tracked markers against the database rows on a pool thread. Each
 * finished map move can trigger reverse geocoding, whose district and zoom-derived level decide
 * whether to redraw from the database or fetch again. Tapping an estate shrinks the map and opens
 * a paged house list in a bottom popup. A panorama mode checks street-view coverage at an anchor
 * point and shows a thumbnail that opens the panorama activity.
 */
package com.brarinor.znzf.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;
import com.baidu.location.BDLocation;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.BaiduPanoActivity;
import com.brarinor.znzf.activity.SearchEnginesActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.MyBaseAdapter;
import com.brarinor.znzf.adapter.PanoViewHouseDetailAdapter;
import com.brarinor.znzf.base.BaseFragment;
import com.brarinor.znzf.bean.BaiduPanoViewHouseDetailBean;
import com.brarinor.znzf.bean.MapCityHouseinfoBean;
import com.brarinor.znzf.bean.MapOverlay_area_Info;
import com.brarinor.znzf.bean.MapOverlay_plate_house_Info;
import com.brarinor.znzf.bean.Map_House_Info;
import com.brarinor.znzf.bean.Map_Plate_Info;
import com.brarinor.znzf.bean.Map_area_Info;
import com.brarinor.znzf.bean.PanoBean;
import com.brarinor.znzf.dao.MapDao;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.RotateAnimationUtil;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.utils.WebAppInterface;
import com.brarinor.znzf.view.Map_BottonPopupWindow;
import com.brarinor.znzf.view.MyRoll_Select;
import com.brarinor.znzf.view.MyWebView;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshLayout;
import com.brarinor.znzf.view.Select_bar;
import com.brarinor.znzf.view.Select_title_bar;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The four listener interfaces are wired to the map and geocoder in initView, so marker taps, map
 * taps, finished map moves and reverse-geocode results all arrive as callbacks on this fragment.
 */
@Deprecated
public class MapFragment extends BaseFragment implements BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,BaiduMap.OnMapClickListener,BaiduMap.OnMapStatusChangeListener{
    private final String TAG = "MapFragment";
    @ViewInject(R.id.bmapView)
    private MapView mMapView;
    /**
     * Registered in initView through registerMessageReceiver and unregistered in onDestroy, so the
     * two calls must stay paired.
     */
    private MapFragment.MessageReceiver mMessageReceiver;
    @ViewInject(R.id.map_background)
    private ImageView map_background;
    @ViewInject(R.id.map_webview_list)
    private MyWebView list_web;
    @ViewInject(R.id.linear_loc)
    private LinearLayout linearLoc;
    @ViewInject(R.id.linear_reset)
    private LinearLayout linearReset;
    @ViewInject(R.id.Select_title_bar)
    private Select_title_bar select_title_bar;
    @ViewInject(R.id.my_rollSelect)
    private MyRoll_Select my_rollSelect;
    @ViewInject(R.id.condition0)
    private TextView condition0;
    @ViewInject(R.id.re_img)
    private LinearLayout re_img;
    @ViewInject(R.id.transition)
    private RelativeLayout transition;
    @ViewInject(R.id.transition_tu)
    private ImageView transition_tu;
    @ViewInject(R.id.map_search)
    private EditText map_search;
    @ViewInject(R.id.map_left)
    private Button map_left;
    @ViewInject(R.id.map_right)
    private Button map_right;
    @ViewInject(R.id.left_right_ll)
    private LinearLayout left_right_ll;
    @ViewInject(R.id.contain)
    private RelativeLayout contain;
    @ViewInject(R.id.contain1)
    private RelativeLayout contain1;
    @ViewInject(R.id.contain2)
    private RelativeLayout contain2;
    private RelativeLayout secondContent;
    private LinearLayout firstContent;
    private ImageView iv_back;
    private TextView tv_top_item_title_msg;
    private TextView tv_top_item_title_msg_right;
    private TextView tv_top_item_title;
    private TextView tv_left;
    private TextView tv_right;
    private TextView msgCount;
    /**
     * A non-null value means a SendHttp request is in flight. SendHttp refuses to start while it
     * is set, and Flag() returns false. It is nulled both by the dismiss listener and by the
     * handler cases that dismiss it.
     */
    public Dialog loadingDialog;
    //marker是否被点击
    public boolean onMarkerclick;
    /**
     * True while the map is shown and false in list mode. transform flips it before the animation
     * starts, so AnimationEnd reads the new mode.
     */
    private boolean MAP_SHOW=true;
    private MapUtils mapUtils;
    private InternetUtils internetUtils;
    private BitmapUtils bitmapUtils;
    /**
     * Property type constant passed to the search activity. The type popup sets it to the
     * new-house, second-hand or rental constant to match the chosen label.
     */
    private String type = "SECOND_PROPERTY_TYPE";
    private Boolean select_bar_show=false;
    private MapOverlay_area_Info map_area_Info;
    private HttpUtils httpUtils;
    private BaiduMap mBaiduMap;
    /**
     * Current drill level: 1 for areas, 2 for plates, 3 for estates. It selects the MapDao table
     * that initOverlay reads, the branch SendHttp takes and the meaning of marker taps and
     * left/right steps.
     */
    private int level=1;
    /**
     * Markers currently on the map, matched to database rows by the "markerId" extra. clearMap and
     * the initOverlay pool task both lock on this list, so neither works on it while the other is
     * changing it.
     */
    private List<Marker> overlayList = new ArrayList<>();
    /**
     * Set when a location request starts and cleared by the location listener on a fix. While it
     * is true, Flag() blocks the guarded actions.
     */
    public boolean locationing=false;
    private List<String> list_b0;
    public String cityId;
    GeoCoder mSearch=null;
    private Bitmap copyPic;
    private ListView popu_lv;
    private ListView listview_top_msg;
    private MapDao dao;
    /**
     * Set when the map drills from an area into its plates. The level-2 branch of initOverlay then
     * tracks the plate with the largest count inside areaID.
     */
    private boolean area2plate=false;
    /**
     * Area id used for level-2 fetches and redraws. It is taken from an area marker's "id" extra
     * or looked up by district name through MapDao.
     */
    private String areaID="";
    private PopupWindow popupWindow;
    private Map_BottonPopupWindow map_BottonPopupWindow;
    private WebAppInterface webAppInterface;
    private RotateAnimationUtil rotateAnimationUtil;
    /**
     * Set to 0 before the type popup opens, which makes MypopuAdapter highlight the entry equal to
     * the current type label.
     */
    private int index=-1;
    //之前的marker,
    private String history_plateId=null;
    /**
     * True while an initOverlay pool task runs. It stops a second build from starting, makes
     * SendHttp skip its request and makes Flag() return false.
     */
    private Boolean Overlay_Showing=false;
    private Boolean Animation_Showing=false;
    /**
     * Cleared by SendHttp_H5 and set again by the WebView's load-finished callback, so Flag()
     * blocks the guarded actions while the list page loads.
     */
    private Boolean H5_Finish=true;
    /**
     * Set by the reset button. Handler cases 0 to 3 clear it, so the guarded actions stay blocked
     * until the reset's data request reports back.
     */
    private Boolean Resting=false;
    /**
     * Set when a plate marker is tapped. The next onMapStatusChangeFinish redraws straight from
     * the database and skips reverse geocoding.
     */
    private Boolean plate2house=false;
    /**
     * District last used for overlays. It is compared with each reverse-geocode result to decide
     * between redrawing and refetching.
     */
    private String lastDistrict="越秀区";
    private Gson gson;
    private MapCityHouseinfoBean mapCityHouseinfoBean;
    /**
     * Index into the current level's list for left/right stepping. -1 means nothing is selected
     * yet; reverse geocoding resets it when the zoom level changes.
     */
    public int b_position = -1;
    /**
     * Size of the current plate's estate list, shown as the denominator in the bottom popup's
     * "n/count" label.
     */
    public int b_count;
    private View view;
    private PanoViewHouseDetailAdapter panoViewHouseDetailAdapter;
    @ViewInject(R.id.titile)
    private LinearLayout titile;
    private RefreshLayout refreshLayout;
    /**
     * Server timestamp from the last house-list page. A GET_MORE request appends it so that paging
     * stays consistent.
     */
    private Long timeStamp;
    /**
     * Holds the tapped estate marker's "id" extra. Refresh and load-more requests for the bottom
     * list reuse it.
     */
    private int currntPlateId;
    /**
     * page is the next page to request: onRefresh and a new marker tap reset it to 1, and the
     * handler advances it only after a non-empty page.
     */
    private int pageSize = 10;
    private int page = 1;
    public boolean showOut = false;
    /**
     * What-codes for the panorama lookup results that isHasFullView posts to the handler.
     */
    private final int MSG_PANO_SUCCESS = 11;
    private final int MSG_PANO_NETWORK_ERROR = 12;
    private final int MSG_PANO_JSON_ERROR = 13;
    private final int MSG_PANO_WITHOUT_PANO = 14;
    private PanoBean panoBean;
    @ViewInject(R.id.lipano)
    LinearLayout liPano;
    @ViewInject(R.id.view_ancro)
    View view_ancro;
    @ViewInject(R.id.img_qano_marker_img)
    ImageView ivPanoImg;
    @ViewInject(R.id.img_circle)
    ImageView img_circle;
    @ViewInject(R.id.linear_pano)
    private LinearLayout linearPano;
    private boolean startLocFromPano = false;
    @ViewInject(R.id.iv_pano_anro)
    ImageView iv_pano_anro;
    @ViewInject(R.id.iv_pano_button)
    private ImageView iv_pano_button;
    private boolean isHasPanoSmallImg = false;
    int linearPanoClickCount = 0;
    /**
     * Message codes for the handler, next to the literal codes 0 to 5. GET_MORE and GET_REFRESH
     * are also passed to requestHouseDetail as its load method, which echoes them back as the
     * message code.
     */
    private static final int GET_MORE = 6;
    private final int TITLEPLATESELETED=83793;
    private final int TITLEPLATEDELET=8373;
    private static final int someone = 7;
    private static final int GET_REFRESH = 45;
    private static final int NETWORK_ERROR = 8;
    private static final int DATA_ERROR = 9;
    private static final int JSON_ERROR = 10;
    private String bottomListType = "";
    /**
     * Bound to the looper of the thread that creates the fragment. HTTP callbacks and pool-thread
     * tasks post here, so dialog, toast and view changes all run on that thread.
     */
    private Handler handler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Overlay data is ready: draws markers from the database, then closes the loading
                // dialog and ends any reset in progress.
                case 0:
                    initOverlay(null);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (Resting){
                        Resting = false;
                    }
                    break;
                // The request or its parsing failed. The toast only shows if the dialog was still
                // open, so a second failure message after the dialog closes stays silent.
                case 1:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        Toast.makeText(getActivity(), "读取数据异常，请稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                    if (Resting) {
                        Resting = false;
                    }
                    break;
                // Sent when initOverlay's task finishes, or when SendHttp made no network request.
                // It only closes the dialog and ends the reset.
                case 2:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (Resting){
                        Resting = false;
                    }
                    break;
                case 3:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        Toast.makeText(getActivity(), "网络异常，请稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                    if (Resting){
                        Resting = false;
                    }
                    break;
                // SendHttp or its response found no plate or area rows for the current filters.
                case 4:
                    Toast.makeText(getActivity(),"没找到相关数据",Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    Toast.makeText(getActivity(),"定位不成功，请稍后再试...",Toast.LENGTH_LONG).show();
                    break;
                // Shows msg.obj as text; onGetReverseGeoCodeResult sends the geocoded district
                // name this way.
                case someone:
                    Toast.makeText(getActivity(), msg.obj + "", Toast.LENGTH_LONG).show();
                    break;
                // Appends one page to the adapter's existing list. page only advances when the
                // page is non-empty, so the next load asks for the same page again. The result
                // size passed to the refresh layout is the accumulated count, for example 10 + 10
                // = 20 of a total of 35.
                case GET_MORE:
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    if (mapBottonPopupWindow2 != null) {
                        BaiduPanoViewHouseDetailBean  data = (BaiduPanoViewHouseDetailBean) msg.obj;
                        baiduPanoViewHouseDetailBean = data.getData();
                        if (baiduPanoViewHouseDetailBean.getPropertyList().size() > 0) {
                            page++;
                        }
                        List<BaiduPanoViewHouseDetailBean.DataBean.PropertyList>  list = panoViewHouseDetailAdapter.getmList();
                        LogUtils.w(TAG, "得到的adapter长度：" + list.size());
                        LogUtils.w(TAG, "" + baiduPanoViewHouseDetailBean.getPropertyList().size());
                        list.addAll(baiduPanoViewHouseDetailBean.getPropertyList());
                        LogUtils.w(TAG, "得到的adapter长度--：" + list.size());
                        timeStamp = baiduPanoViewHouseDetailBean.getTimeStamp();
                        refreshLayout.setResultSize(list.size(), baiduPanoViewHouseDetailBean.getPropertyCount());
                        mapBottonPopupWindow2.setData(list);
                    }

                    break;
                // Replaces the list with the first page and shows a toast when it is empty. Here
                // setResultSize uses only this page's size.
                case GET_REFRESH:
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    if (mapBottonPopupWindow2 != null) {
                        BaiduPanoViewHouseDetailBean  data = (BaiduPanoViewHouseDetailBean) msg.obj;
                        baiduPanoViewHouseDetailBean = data.getData();
                        if (baiduPanoViewHouseDetailBean.getPropertyList().size() > 0) {
                            page++;
                        } else {
                            AppUtils.showToast(getActivity(), "没有楼盘数据");
                        }
                        LogUtils.d(TAG, "GET_REFRESH:" + baiduPanoViewHouseDetailBean.getPropertyList().size());
                        timeStamp = baiduPanoViewHouseDetailBean.getTimeStamp();
                        refreshLayout.setResultSize( baiduPanoViewHouseDetailBean.getPropertyList().size(), baiduPanoViewHouseDetailBean.getPropertyCount());
                        mapBottonPopupWindow2.setData(baiduPanoViewHouseDetailBean.getPropertyList());
                    }

                    break;
                // Network, data and parse errors all stop both the refresh and load-more spinners,
                // so the list can be pulled again.
                case NETWORK_ERROR:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    break;
                case DATA_ERROR:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    AppUtils.showToast(getActivity(), "连接服务器异常，请稍后重试");
                    break;
                case JSON_ERROR:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    LogUtils.e(TAG, "JSON_ERROR");
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.setLoading(false);
                    }
                    AppUtils.showToast(getActivity(), "数据格式解析出错");
                    break;
                // The panorama record's X and Y are integer Mercator values scaled by 100, so
                // integer division removes the scale before conversion. For example, 1296000000
                // becomes 12960000. The converted Point carries longitude in x and latitude in y,
                // which is why LatLng takes (y, x).
                case MSG_PANO_SUCCESS:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    showPanoViewSmallMarker();
                    panoBean = (PanoBean) msg.obj;
                    //加载marker并且自动居中
                    String sId = panoBean.getContent().getId();
                    int x = panoBean.getContent().getX();
                    int y = panoBean.getContent().getY();
                    x/=100;
                    y/=100;
                    LogUtils.i(TAG, "得到的x:" + x + " y:" + y);
                    Point pointLL = CoordinateConverter.MCConverter2LL(x, y);
                    LatLng latLng = new LatLng(pointLL.y, pointLL.x);
                    LogUtils.d(TAG, "墨卡托转码：" + latLng.toString());
                    setMapStatus(0, latLng, mBaiduMap.getMapStatus().zoom);
                    // isHasPanoSmallImg tells onMapStatusChangeFinish to skip the panorama lookup
                    // once for the re-centring just requested. The default images are configured
                    // after the display call, so they apply to later bitmapUtils loads.
                    if (latLng.toString() != null && !latLng.toString().equals("")) {
                        isHasPanoSmallImg = true;
                        loadBaiduPanoViewImg(sId);
                        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
                        bitmapUtils.configDefaultLoadingImage(R.drawable.pictures_no);
                    }
                    break;
                case MSG_PANO_NETWORK_ERROR:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    hidePanoViewSamllMaker();
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_PANO_JSON_ERROR:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        Toast.makeText(getActivity(), "读取数据异常，请稍后再试...", Toast.LENGTH_LONG).show();

                    }
                    hidePanoViewSamllMaker();
                    Toast.makeText(getActivity(), "全景数据解析失败", Toast.LENGTH_SHORT).show();
                    break;
                // No coverage: hides both the thumbnail and the anchor, but leaves the pano button
                // image unchanged.
                case MSG_PANO_WITHOUT_PANO:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    liPano.setVisibility(View.GONE);
                    iv_pano_anro.setVisibility(View.GONE);
                    AppUtils.showToast(getActivity(), "此处没有全景");
                    break;
                // Posted by SendHttp after level-2 data is saved, and before message 0. It centres
                // at zoom 15 on the selected plate, or else the selected area, or else the current
                // centre, then clears the markers so message 0 can redraw them.
                case TITLEPLATESELETED:
                    if (!deletPlate) {
                        LogUtils.i(TAG, "TITLEPLATESELETED");
                        level = 2;
                        String plate = getArea(select_title_bar.area_history, 1);
                        if (!plate.equals("不限")) {
                            LatLng PLATE_latlng = dao.find_LatLng_plate(plate);
                            LogUtils.i(TAG,"板块经纬度："+ PLATE_latlng.toString());
                            // A plate or area lookup returning 0.0 for either coordinate leaves
                            // the map where it is.
                            if ((PLATE_latlng.latitude != 0.0) && (PLATE_latlng.longitude != 0.0)){
                                setMapStatus(0,PLATE_latlng,15);
                            }
                        } else {
                            String area = getArea(select_title_bar.area_history, 0);
                            if (!area.equals("不限")) {
                                LatLng AREA_latlng = dao.find_LatLng_area(getArea(select_title_bar.area_history, 0));
                                if ((AREA_latlng.latitude != 0.0) && (AREA_latlng.longitude != 0.0)) {
                                    LogUtils.i(TAG,"区域经纬度："+ AREA_latlng.toString());
                                    setMapStatus(0, AREA_latlng,15);

                                }
                            } else {
                                setMapStatus(0,mBaiduMap.getMapStatus().target,15);
                            }
                        }
                        clearMap();
                        lastDistrict = getArea(select_title_bar.area_history, 0);
                    } else {
                        deletPlate = false;
                        LatLng lng = mBaiduMap.getMapStatus().target;
                        setMapStatus(0,dao.find_nearby_latlng("plate",lng),15);
                    }
            }
        }
    };

    public String Click_plateId;
    private MapBottonPopupWindow mapBottonPopupWindow2;

    /**
     * Listens for the "refresh_map_data" broadcast on the context. onDestroy must unregister the
     * same receiver instance.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MapFragment.MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_map_data");
        getContext().registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Resets the chip row, the title bar and the MapDao parameters to the first type in list_b0.
     * It reads list_b0, so it needs initData to have run before the broadcast arrives.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i(TAG, "refresh_map_data 1");
            my_rollSelect.clean_all();
            select_title_bar.InitData(list_b0.get(0));
            dao.InitParameter(dao.transition(list_b0.get(0)), "map_area1", "map_house1");
        }
    }
    /**
     * Builds the thumbnail request from the panorama id with a fixed position and zoom of 0. Both
     * outcomes stop the loading spinner, and a failure also shows a toast.
     */
    private void loadBaiduPanoViewImg(String panoId){
        String  panoMapImg= "http://pcsv1.map.bdimg.com/scape/?qt=pdata&pos=" + 0 + "_" + 0 + "&z=" + 0 + "&sid=" + panoId;
        LogUtils.i(TAG, "加载全景略缩图:" + panoMapImg);
        bitmapUtils.display(ivPanoImg, panoMapImg, new BitmapLoadCallBack<View>() {

            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                ivPanoImg.setImageBitmap(bitmap);
                endPanoImgLoding();
            }

            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
                AppUtils.showToast(getActivity(), "加载全景略缩图失败");
                LogUtils.e(TAG, uri);
                endPanoImgLoding();
            }
        });

    }
    /**
     * Injection must run before initUI, which uses the injected views. mBaiduMap must be set
     * before Rest_Map and before the listeners are registered.
     */
    @Override
    public View initView() {
        view=View.inflate(getActivity(), R.layout.frame_map,null);
        ViewUtils.inject(MapFragment.this, view);
        initUI();
        registerMessageReceiver();
        // With InputType.TYPE_NULL the search box raises no keyboard; tapping it opens
        // SearchEnginesActivity through onClick.
        map_search.setInputType(InputType.TYPE_NULL);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        bitmapUtils = new BitmapUtils(getActivity());
        Rest_Map();
        gson = new Gson();
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        linearPanoClickCount = 0;
        // AnimationEnd runs once the flip finishes and clears Animation_Showing. In list mode it
        // loads the H5 list and shows the sort chip. In map mode it restores the map views and
        // reloads overlays according to the area filter.
        rotateAnimationUtil = new RotateAnimationUtil(300, contain, map_background, contain2) {
            @Override
            public void AnimationEnd() {
                Animation_Showing = false;
                if (!MAP_SHOW) {
                    select_title_bar.isMap = false;
                    map_background.setImageBitmap(null);
                    map_background.setBackgroundColor(0x55555555);
                    SendHttp_H5();
                    my_rollSelect.show("more", "排序");
                    my_rollSelect.Run(false);
                } else {
                    select_title_bar.isMap = true;
                    map_background.setImageBitmap(null);
                    map_background.setBackgroundColor(0x55555555);
                    map_background.setVisibility(View.INVISIBLE);
                    mMapView.setVisibility(View.VISIBLE);
                    linearLoc.setVisibility(View.VISIBLE);
                    linearReset.setVisibility(View.VISIBLE);
                    if (select_title_bar.area_history.isEmpty()) {
                        AllRest();
                    } else {
                        // Handles each area-filter entry: the "不限" key resets to city level, "附近"
                        // starts a location fix, and any other key is an area name whose plates
                        // are fetched through SendHttp(4).
                        for (Map.Entry<String, String> entry : select_title_bar.area_history.entrySet()) {
                            if (entry.getKey().equals("不限")) {
                                AllRest();
                                level = 1;
                                SendHttp(1, null);
                            } else if (entry.getKey().equals("附近")) {
                                mBaiduMap.clear();
                                mapUtils.FristLocationStrat();
                            } else {
                                level = 2;
                                mBaiduMap.clear();
                                lastDistrict = getArea(select_title_bar.area_history, 0);
                                areaID = dao.find_areaId(lastDistrict);
                                SendHttp(4, areaID);
                                area2plate = true;
                            }
                        }
                    }
                    my_rollSelect.hide("more", "排序");
                    my_rollSelect.Run(true);
                }
            }
        };
        // Keeps the container's drawing cache alive through the rotate animation.
        contain.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        // Top padding equal to the status bar height keeps the title bar below it.
        titile.setPadding(0, AppUtils.getStatusBarHeight(getActivity()), 0, 0);
        return view;
    }

    /**
     * Init_List_xingzhi must run first because it creates list_b0, which the last line reads.
     */
    @Override
    public void initData() {
        LogUtils.d(TAG, "initData");
        Init_List_xingzhi();
        InitOverlay_data();
        select_title_bar.InitData(list_b0.get(0));
    }

    /**
     * Builds helpers and wires listeners. The HttpUtils client gets the SSL socket factory from
     * SSLFactory, and it serves both the panorama lookups and the house-list requests.
     */
    public void initUI() {
        dao = new MapDao(getActivity());
        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getContext()));
        internetUtils = new InternetUtils(getActivity());
        webAppInterface = new WebAppInterface(getActivity());
        map_BottonPopupWindow = new Map_BottonPopupWindow(getActivity());
        map_BottonPopupWindow.setonLeftListener(new Map_BottonPopupWindow.setonLeftListener() {
            @Override
            public void onClick(View view) {
               onClick_left();
            }
        });
        map_BottonPopupWindow.setonRightListener(new Map_BottonPopupWindow.setonRightListener() {
            @Override
            public void onClick(View view) {
               onClick_right();
            }
        });
        list_web.SetOnWebViewClickedListener(new MyWebView.OnWebViewClickedListener() {
            @Override
            public void showToast(String msg) {
                webAppInterface.showToast(msg);
            }
        });
        list_web.SetOnWebViewLoadFinished(new MyWebView.OnWebViewFinishedListener() {
            @Override
            public void WebViewLoadFinished(WebView webView, String url) {
                H5_Finish = true;
            }
        });
        mapUtils = new MapUtils(getActivity());
        // A null location posts message 5. Otherwise it shows the location dot, saves the district
        // and coordinates to preferences for other screens, zooms to 18 on the fix and clears
        // locationing.
        mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
            @Override
            public void ReceiveLocation(BDLocation bdLocation) {
                if (bdLocation==null){
                    handler.sendEmptyMessage(5);
                }else {
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(bdLocation.getRadius())
                            .direction(0)
                            .latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude())
                            .build();
                    if (mBaiduMap.isMyLocationEnabled()==false) {
                        mBaiduMap.setMyLocationEnabled(true);
                    }
                    mBaiduMap.setMyLocationData(locData);
                    SharedPreferencesUtil.saveString(getActivity(),"district",bdLocation.getDistrict());
                    SharedPreferencesUtil.saveString(getActivity(),"USER_USERSLNG",bdLocation.getLongitude()+"");
                    SharedPreferencesUtil.saveString(getActivity(),"USER_USERSLAT",bdLocation.getLatitude()+"");
                    setMapStatus(0,new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude()),18);
                    locationing =false;
                }
            }
        });
        /*
            点击筛选条的作用
         */
        my_rollSelect.setonItemLisenter(new MyRoll_Select.setonItemLisenter() {
            @Override
            public void onClick(Select_bar select_bar1) {
                if (select_bar1.type.equals("area")) {
                    // Removing the area chip resets the area filter to the "不限" sentinel; in map
                    // mode this also returns to the city view.
                    if (select_bar1.key.equals("area")) {
                        select_title_bar.area_history.clear();
                        select_title_bar.area_history.put("不限", "不限");
                        if (MAP_SHOW) {
                            Rest_Map();
                            level = 1;
                            LogUtils.i(TAG,"删除 my_rollSelect:区域---区域");
                            AllRest();
                            SendHttp(1, null);
                        } else {
                            SendHttp_H5();
                        }
                    } else if (select_bar1.key.equals("plate")) {
                        String plate = getArea(select_title_bar.area_history, 0);
                        select_title_bar.area_history.clear();
                        select_title_bar.area_history.put(plate, "不限");
                        if (MAP_SHOW) {
                            level = 2;
                            lastDistrict = getArea(select_title_bar.area_history, 0);
                            areaID = dao.find_areaId(lastDistrict);
                            LogUtils.i(TAG,"删除 my_rollSelect:区域--楼盘");
                            deletPlate = true;
                            SendHttp(4, areaID);
                            area2plate = true;
                        } else {
                            SendHttp_H5();
                        }
                    }
                } else if (select_bar1.type.equals("price")) {
                    select_title_bar.cleanPrice();
                    if (MAP_SHOW) {
                        if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                            level = 1;
                            AllRest();
                            SendHttp(1, null);
                        } else {
                            level = 2;
                            lastDistrict = getArea(select_title_bar.area_history, 0);
                            area2plate = true;
                            SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                        }
                    } else {
                        SendHttp_H5();
                    }
                } else if (select_bar1.type.equals("more")) {
                    // Walks the list backwards so that removing an element does not shift a match
                    // past the index. Every copy of the value is removed, and the key is dropped
                    // once its list is empty.
                    List<String> list = select_title_bar.more_history.get(select_bar1.key);
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(select_bar1.value, list.get(i))) {
                            list.remove(i);
                        }
                    }
                    if (list.size() == 0) {
                        select_title_bar.more_history.remove(select_bar1.key);

                    }
                    if (MAP_SHOW) {
                        if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                            level = 1;
                            AllRest();
                            SendHttp(1, null);
                        } else {
                            level = 2;
                            lastDistrict = getArea(select_title_bar.area_history, 0);
                            area2plate = true;
                            SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                        }
                    } else {
                        SendHttp_H5();
                    }
                }
                my_rollSelect.Run(MAP_SHOW);
            }
        });
        /*
            清空全部
         */
        my_rollSelect.setonCancel_all(new MyRoll_Select.setonCancel_all() {
            @Override
            public void onClick(View v) {
                my_rollSelect.Run(MAP_SHOW);
                if (Flag()&&internetUtils.getNetConnect()) {
                    select_title_bar.area_history.clear();
                    select_title_bar.area_history.put("不限", "不限");
                    select_title_bar.cleanPrice();
                    select_title_bar.more_history.clear();
                    if (MAP_SHOW) {
                        AllRest();
                        level = 1;
                        SendHttp(1, null);
                    } else {
                        SendHttp_H5();
                    }
                }
            }
        });
          /*
            筛选条
         */
        select_title_bar.SetParameter(map_background);
        // key identifies the title-bar event: 0 asks for Flag(), 1 is an area choice, 2 a plate
        // choice, 3 a reset of price and more, 4 a preset price, 5 a custom price and 6 a "more"
        // choice.
        select_title_bar.SetonClickLintener(new Select_title_bar.setonClickLintener() {
            @Override
            public void onClick(final int key) {
                switch (key) {
                    case 0:
                        select_title_bar.flag = Flag();
                        break;
                    case 1:
                        // Choosing an area reloads city-level data, and clears the map when the
                        // area is the sentinel.
                        if (MAP_SHOW) {
                            LogUtils.i(TAG,"选择栏---选择区域");
                            Rest_Map();
                            if (getArea(select_title_bar.area_history, 0).equals("不限")){
                                mBaiduMap.clear();
                            }
                            level = 1;
                            SendHttp(1, null);
                        } else {
                            SendHttp_H5();
                        }
                        my_rollSelect.clean("area");
                        my_rollSelect.Run(MAP_SHOW);
                        break;
                    case 2:
                        // Choosing a plate fetches the area's plates with SendHttp(4). The chip
                        // row then shows the area, and the plate too unless it is the sentinel.
                        if (MAP_SHOW) {
                            LogUtils.i(TAG,"选择栏---选择板块:"+getArea(select_title_bar.area_history, 1));
                            clearMap();
                            lastDistrict = getArea(select_title_bar.area_history, 0);
                            areaID = dao.find_areaId(lastDistrict);
                            SendHttp(4, areaID);
                            area2plate = true;
                        } else {
                            SendHttp_H5();
                        }
                        my_rollSelect.clean("area");
                        my_rollSelect.add("area", "area", getArea(select_title_bar.area_history, 0));
                        if (!getArea(select_title_bar.area_history, 1).equals("不限")) {
                            my_rollSelect.add("area", "plate", getArea(select_title_bar.area_history, 1));
                        }
                        my_rollSelect.Run(MAP_SHOW);
                        break;
                    // Cases 3 to 6 share the same reload: city level when the area is the
                    // sentinel, otherwise a level-2 fetch for the chosen area. Each case then
                    // rebuilds its own chips.
                    case 3:
                        if (MAP_SHOW) {
                            if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                level = 1;
                                AllRest();
                                SendHttp(1, null);
                            } else {
                                level = 2;
                                lastDistrict = getArea(select_title_bar.area_history, 0);
                                area2plate = true;
                                SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                            }
                        } else {
                            SendHttp_H5();
                        }
                        my_rollSelect.clean("more");
                        my_rollSelect.clean("price");
                        my_rollSelect.Run(MAP_SHOW);
                        break;
                    case 4:
                        if (MAP_SHOW) {
                            if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                level = 1;
                                AllRest();
                                SendHttp(1, null);
                            } else {
                                level = 2;
                                lastDistrict = getArea(select_title_bar.area_history, 0);
                                area2plate = true;
                                SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                            }
                        } else {
                            SendHttp_H5();
                        }
                        my_rollSelect.clean("price");
                        // The preset chip label is built from min, then "-", then max, then the
                        // unit text, taken from the title bar's price history.
                        if (!select_title_bar.prive_text.equals("不限")) {
                            my_rollSelect.add("price", "", select_title_bar.privce_more_history.get("min") + "-" + select_title_bar.privce_more_history.get("max") + select_title_bar.danwei.getText().toString());
                        }
                        my_rollSelect.Run(MAP_SHOW);
                        break;
                    case 5:
                        if (MAP_SHOW) {
                            if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                level = 1;
                                AllRest();
                                SendHttp(1, null);
                            } else {
                                level = 2;
                                lastDistrict = getArea(select_title_bar.area_history, 0);
                                area2plate = true;
                                SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                            }
                        } else {
                            SendHttp_H5();
                        }

                        my_rollSelect.clean("price");
                        String min = select_title_bar.min.getText().toString();
                        String max = select_title_bar.max.getText().toString();
                        // Custom range labels: with min "100", max "300" and unit U the chip reads
                        // "100-300U"; with only min it gets the "以上" suffix; with only max it gets
                        // "以下". No chip is added when both are empty.
                        if (min.length() > 0 && max.length() > 0) {
                            my_rollSelect.add("price", "", min + "-" + max + select_title_bar.danwei.getText());
                        } else if (min.length() > 0 && max.length() <= 0) {
                            my_rollSelect.add("price", "", min + select_title_bar.danwei.getText() + "以上");
                        } else if (min.length() <= 0 && max.length() > 0) {
                            my_rollSelect.add("price", "", max + select_title_bar.danwei.getText() + "以下");
                        }
                        my_rollSelect.Run(MAP_SHOW);
                        break;
                    case 6:
                        if (MAP_SHOW) {
                            if (getArea(select_title_bar.area_history, 0).equals("不限")) {
                                level = 1;
                                AllRest();
                                SendHttp(1, null);
                            } else {
                                level = 2;
                                lastDistrict = getArea(select_title_bar.area_history, 0);
                                area2plate = true;
                                SendHttp(4, dao.find_areaId(getArea(select_title_bar.area_history, 0)));
                            }
                        } else {
                            SendHttp_H5();
                        }
                        my_rollSelect.clean("more");
                        // Rebuilds the "more" chips from every stored value except the "不限" and
                        // "默认排序" entries. On the map the sort chip is hidden while any "more"
                        // filter is stored.
                        Iterator<Map.Entry<String, List<String>>> it = select_title_bar.more_history.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, List<String>> entry = it.next();
                            for (String s : entry.getValue()) {
                                if (!s.equals("不限") && !s.equals("默认排序")) {
                                    my_rollSelect.add("more", entry.getKey(), s);
                                }
                            }
                        }
                        if (MAP_SHOW && select_title_bar.more_history.size() > 0) {
                            my_rollSelect.hide("more", "排序");
                        }
                        my_rollSelect.Run(MAP_SHOW);
                        break;
                }
            }
        });
        // Toggles panorama mode: while the thumbnail is hidden it looks up coverage at the map
        // centre, and while it is shown it hides it.
        linearPano.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (liPano.getVisibility() == View.GONE) {
                    isHasFullView(mBaiduMap.getMapStatus().target);
                } else {
                    hidePanoViewSamllMaker();
                }
            }
        });
        ivPanoImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                enterPano();
            }
        });

    }
    /**
     * First data load: level-1 city data in map mode, otherwise the H5 list.
     */
    public void InitOverlay_data(){
        if (MAP_SHOW){
            level=1;
            SendHttp(1,null);
        }else
        {
            SendHttp_H5();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }
    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * The map view's lifecycle must end with the fragment. The geocoder is destroyed and the
     * receiver unregistered here to pair with initView.
     */
    @Override
    public void onDestroy() {
        // 在onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView=null;
        mSearch.destroy();
        getContext().unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    /**
     * 切换列表模式
     */
    public void transform(){
        Animation_Showing=true;
        if (MAP_SHOW){
            MAP_SHOW=false;
            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    transition_tu.setBackgroundResource(R.drawable.dt_t);
                    Bitmap contain1_bitmap;
                    contain1.setDrawingCacheEnabled(true);
                    contain1_bitmap=contain1.getDrawingCache();
                    // copyPic is the map snapshot with contain1's drawing cache drawn on top at
                    // the origin, so the flip shows both the map and its overlaid controls.
                    copyPic = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(copyPic);
                    Paint paint = new Paint();
                    paint.setColor(Color.BLACK);
                    canvas.drawBitmap(bitmap, new Matrix(), paint);
                    canvas.drawBitmap(contain1_bitmap, new Matrix(), paint);
                    map_background.setImageBitmap(copyPic);
                    map_background.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.GONE);
                    linearLoc.setVisibility(View.GONE);
                    linearReset.setVisibility(View.GONE);
                    rotateAnimationUtil.applyRotateAnimation(1,0,90);
                }
            });
        }else {
            MAP_SHOW=true;
            transition_tu.setBackgroundResource(R.drawable.lb);
            map_background.setImageBitmap(copyPic);
            rotateAnimationUtil.applyRotateAnimation(-1, 0, -90);
        }
    }
    /**
     * True only when no overlay build, loading dialog, location request, flip animation, H5 load
     * or reset is in progress.
     */
    public Boolean Flag(){
        if (Overlay_Showing==false&&loadingDialog==null&&locationing==false&&Animation_Showing==false&&H5_Finish==true&&Resting==false){
            return true;
        }
        return false;
    }
    @OnClick({R.id.linear_reset,R.id.linear_loc,
            R.id.transition, R.id.re_img,R.id.map_search,R.id.map_left,R.id.map_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transition:
                if (Flag()){
                    transform();
                }
                break;
            case R.id.linear_loc:
                startLoc();
                break;
            // Resets only while Flag() allows it, and sets Resting so the guarded actions stay
            // blocked until the handler clears it. With no area it re-centres on the stored city
            // at zoom 12 and refetches. With an area but no plate it uses the area at zoom 12, and
            // with a plate it uses the plate at zoom 13.
            case R.id.linear_reset:
                if (Flag()){
                    clearMap();
                    Resting =true;
                    mBaiduMap.setMyLocationEnabled(false);
                    if (getArea(select_title_bar.area_history,0).equals("不限")){
                        String city=  SharedPreferencesUtil.getString(getActivity(),"city");
                        setMapStatus(0,dao.find_latlng(city),12);
                        level=1;
                        SendHttp(1,null);
                    }else if (getArea(select_title_bar.area_history,1).equals("不限")){
                        setMapStatus(0,dao.find_LatLng_area(getArea(select_title_bar.area_history,0)),12);
                    }else {
                        setMapStatus(0,dao.find_LatLng_plate(getArea(select_title_bar.area_history,1)),13);
                    }
                }
                break;
            case R.id.re_img:
                index = 0;
                initPopupWindow_leixing(initleixing(list_b0), view);
                break;
            case R.id.map_search:
                Intent intent = new Intent(getActivity(), SearchEnginesActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            // left_right_button stays true until the map move settles, so a second tap during a
            // step is ignored.
            case R.id.map_left:
                if (!left_right_button){
                    onClick_left();
                }
                break;
            case R.id.map_right:
                if (!left_right_button){
                    onClick_right();
                }
                break;
        }
    }

    /**
     * 开始定位
     */
    private void startLoc() {
        if (Flag()&&internetUtils.getNetConnect()) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    int REQUEST_CODE_CONTACT = MyApplication.LOCATION;
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                    //验证是否许可权限
                    for (String str : permissions) {
                        if (ActivityCompat.checkSelfPermission(getContext(), str) != PackageManager.PERMISSION_GRANTED) {
                            //申请权限
                            ActivityCompat.requestPermissions(((Activity) getContext()), permissions, REQUEST_CODE_CONTACT);
                        }
                    }
                } else {
                    locationing = true;
                    mapUtils.FristLocationStrat();
                }
            } else {
                locationing = true;
                mapUtils.FristLocationStrat();
            }
        }else {
            Toast.makeText(getActivity(),"定位失败，请检查网络...",Toast.LENGTH_LONG).show();
        }
    }

    //右移
    public void onClick_right(){
        left_right_button = true;
        MapStatus mapStatus=mBaiduMap.getMapStatus();
        LatLng lng = mapStatus.target;
        //区域
        if (level==1){
            List<Map_area_Info> map_area_infos=dao.Get_area_Info();
            if (map_area_infos.size()>1){
                b_position++;
                if (b_position>=map_area_infos.size()){
                    b_position=0;
                }
                Map_area_Info minfo=map_area_infos.get(b_position);
                setMapStatus(0,new LatLng(minfo.lat,minfo.lng),mapStatus.zoom);
                if (DistanceUtil.getDistance(lng,new LatLng(minfo.lat,minfo.lng))<10){
                    left_right_button = false;
                }
            }else {
                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_LONG).show();
                left_right_button = false;
            }
            //板块
        }else if (level==2){
            List<Map_Plate_Info> map_plate_infos=dao.Get_plate_Info();
            if (map_plate_infos.size()>1){
                b_position++;
                if (b_position>=map_plate_infos.size()){
                    b_position=0;
                }
                Map_Plate_Info minfo=map_plate_infos.get(b_position);
                setMapStatus(0,new LatLng(minfo.lat,minfo.lng),mapStatus.zoom);
                if (DistanceUtil.getDistance(lng,new LatLng(minfo.lat,minfo.lng))<10){
                    left_right_button = false;
                }
            }else if (b_position==-1&&map_plate_infos.size()==1){
                b_position=0;
                setMapStatus(0,new LatLng(map_plate_infos.get(0).lat,map_plate_infos.get(0).lng),mapStatus.zoom);
            }else {
                Toast.makeText(getActivity(),"没有更多数据", Toast.LENGTH_SHORT).show();
                left_right_button = false;
            }
            //楼盘
        }else if (level==3){
            // At level 3 the estates come from the plate nearest the centre. When that plate
            // differs from the last stepped one, b_position is reset to 1 before stepping, so a
            // right step lands on index 2, or wraps to 0 when the list has 2 items.
            int plateId=dao.find_nearby_plateid(lng);
            if (left_right_plateId!=0&&plateId!= left_right_plateId){
                left_right_plateId = plateId;
                b_position = 1;
            }
            left_right_plateId = plateId;
            List<Map_House_Info> map_house_infos=dao.Get_house_Info(plateId);
            b_count=map_house_infos.size();
            if (b_count>1){
                b_position++;
                if (b_position>=map_house_infos.size()){
                    b_position=0;
                }
                Map_House_Info minfo=map_house_infos.get(b_position);
                setMapStatus(0,new LatLng(minfo.lat,minfo.lng),mapStatus.zoom);
                if (DistanceUtil.getDistance(lng,new LatLng(minfo.lat,minfo.lng))<10){
                    left_right_button = false;
                }
                // While the detail popup is out, the old bottom window also gets the stepped
                // estate's name, count and "position/count" label, for example "2/5个".
                if (showOut) {
                    map_BottonPopupWindow.setData(minfo.estateName, "共" + minfo.count + "套房源", (b_position + 1) + "/" + b_count + "个", select_title_bar.Init_detail_web(minfo.id + ""));
                }
            }else if (b_position==-1&&map_house_infos.size()==1){
                b_position=0;
                setMapStatus(0,new LatLng(map_house_infos.get(0).lat,map_house_infos.get(0).lng),mapStatus.zoom);
            }else {
                Toast.makeText(getActivity(),"没有更多数据", Toast.LENGTH_SHORT).show();
                left_right_button = false;
            }
        }
    }
    private boolean deletPlate = false;
    public boolean left_right_button=false;
    public int left_right_plateId=0;
    /**
     * Mirror of onClick_right that walks backwards: from index 0 it wraps to size-1. A plate
     * change at level 3 sets b_position to 1, so the left step lands on index 0.
     */
    public void onClick_left(){
        left_right_button = true;
        MapStatus mapStatus=mBaiduMap.getMapStatus();
        LatLng lng = mapStatus.target;
        if (level==1){
            List<Map_area_Info> map_area_infos=dao.Get_area_Info();
            if (map_area_infos.size()>1){
                b_position--;
                if (b_position<0){
                    b_position= map_area_infos.size()-1;
                }
                Map_area_Info minfo=map_area_infos.get(b_position);
                setMapStatus(0,new LatLng(minfo.lat,minfo.lng),mapStatus.zoom);
                if (DistanceUtil.getDistance(lng,new LatLng(minfo.lat,minfo.lng))<10){
                    left_right_button = false;
                }
            }else {
                Toast.makeText(getActivity(),"没有更多数据", Toast.LENGTH_SHORT).show();
                left_right_button = false;
            }
        }else if (level==2){
            List<Map_Plate_Info> map_plate_infos=dao.Get_plate_Info();
            if (map_plate_infos.size()>1){
                b_position--;
                if (b_position<0){
                    b_position= map_plate_infos.size()-1;
                }
                Map_Plate_Info minfo=map_plate_infos.get(b_position);
                setMapStatus(0,new LatLng(minfo.lat,minfo.lng),mapStatus.zoom);
                if (DistanceUtil.getDistance(lng,new LatLng(minfo.lat,minfo.lng))<10){
                    left_right_button = false;
                }
            }else if (b_position==-1&&map_plate_infos.size()==1){
                b_position=0;
                setMapStatus(0,new LatLng(map_plate_infos.get(0).lat,map_plate_infos.get(0).lng),mapStatus.zoom);
            }else {
                Toast.makeText(getActivity(),"没有更多数据", Toast.LENGTH_SHORT).show();
                left_right_button = false;
            }
        }else if (level==3){
            int plateId=dao.find_nearby_plateid(lng);
            if (left_right_plateId!=0&&plateId!= left_right_plateId){
                left_right_plateId = plateId;
                b_position = 1;
            }
            left_right_plateId = plateId;
            List<Map_House_Info> map_house_infos=dao.Get_house_Info(plateId);
            b_count=map_house_infos.size();
            if (b_count>1){
                b_position--;
                if (b_position<0){
                    b_position= map_house_infos.size()-1;
                }
                Map_House_Info minfo=map_house_infos.get(b_position);
                setMapStatus(0,new LatLng(minfo.lat,minfo.lng),mapStatus.zoom);
                if (DistanceUtil.getDistance(lng,new LatLng(minfo.lat,minfo.lng))<10){
                    left_right_button = false;
                }
                if (showOut) {
                    map_BottonPopupWindow.setData(minfo.estateName, "共" + minfo.count + "套房源", (b_position + 1) + "/" + b_count + "个", select_title_bar.Init_detail_web(minfo.id + ""));
                }
            }else if (b_position==-1&&map_house_infos.size()==1){
                b_position=0;
                setMapStatus(0,new LatLng(map_house_infos.get(0).lat,map_house_infos.get(0).lng),mapStatus.zoom);
            }else {
                Toast.makeText(getActivity(),"没有更多数据", Toast.LENGTH_SHORT).show();
                left_right_button = false;
            }
        }
    }
    /**
     * 该方法返回H5房源列表的地址
     * @param parameters
     * @return
     */
    private String init_list_web(String parameters){
        String url="";
        if (dao.transition(condition0.getText().toString()).equals("NEW_PROPERTY_TYPE")){
            url=IP.SELECT_WAP_ESTATELIST+parameters;
        }else {
            url= IP.SELECT_WAP_PROPERTYLIST+parameters;
        }
        url= WebViewActivity.urlparam(getActivity(),url);
        return url;
    }

    /**
     * Builds the type-picker content. Picking a type other than the current label sets the type
     * constant and search hint, clears map and chips, re-centres on the city at zoom 12,
     * re-initialises title bar and MapDao, and reloads. Picking the current label does nothing.
     */
    public View initleixing(final List<String> list_b0) {
        dismissPopupWindow();
        final View view=View.inflate(getActivity(), R.layout.item_xingzhi_popupwindow,null);
        popu_lv = (ListView) view.findViewById(R.id.leixing_lv);
        popu_lv.setAdapter(new MypopuAdapter(list_b0,getActivity()));
        popu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!condition0.getText().toString().equals(list_b0.get(position))) {
                    if (list_b0.get(position).toString().equals("新房")) {
                        type = "NEW_PROPERTY_TYPE";
                    } else if (list_b0.get(position).toString().equals("二手房")) {
                        type = "SECOND_PROPERTY_TYPE";
                    } else if (list_b0.get(position).toString().equals("租房")) {
                        type = "RENT_PROPERTY_TYPE";
                    }
                    map_search.setHint(list_b0.get(position).toString().equals("新房")?"输入楼盘名/区域搜索":"输入小区名/区域/路段搜索");
                    clearMap();
                    condition0.setText(list_b0.get(position).toString());
                    dismissPopupWindow();
                    String city= SharedPreferencesUtil.getString(getActivity(),"city");
                    my_rollSelect.clean_all();
                    setMapStatus(0,dao.find_latlng(city),12);
                    select_title_bar.InitData(list_b0.get(position));
                    dao.InitParameter(dao.transition(list_b0.get(position)),"map_area1","map_house1");
                    if (MAP_SHOW) {
                        level = 1;
                        SendHttp(1, null);
                    } else {
                        SendHttp_H5();
                    }
                }
            }
        });
        return view;
    }
   /**
    * A background drawable is set so outside touches can dismiss the focusable popup. It drops
    * down offset by 15dp across and -10dp down. The translate uses absolute pixel values: it moves
    * 1px down over 50ms and keeps the end state.
    */
   public void initPopupWindow_leixing(View view,View showLocationView) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable cd = new ColorDrawable(0x000000);    //实例化一个透明的ColorDrawable
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location =new int[2];
        showLocationView.getLocationInWindow(location);
        int showlength = DensityUtil.dip2px(getActivity(),15);
        int showwidth = DensityUtil.dip2px(getActivity(),-10);
        popupWindow.showAsDropDown(showLocationView,showlength,showwidth);
       TranslateAnimation translateAnimation=new TranslateAnimation(1f, 1f, 0f, 1f);
       translateAnimation.setDuration(50);
       translateAnimation.setFillAfter(true);
       view.startAnimation(translateAnimation);
    }
    /**
     * Acts only when the popup is showing. It also hides map_background, which the title bar uses
     * as a dimming layer.
     */
    private void dismissPopupWindow(){
        if (popupWindow !=null &&popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow=null;
            map_background.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Inflates a fresh row for every position. With index 0 the current type's row is red on
     * white, and in any other mode rows get the select_button background.
     */
    private class MypopuAdapter extends MyBaseAdapter<String,ListView> {

        public MypopuAdapter(List<String> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getActivity(), R.layout.item_list_popupwindow, null);
            TextView mTextView = (TextView) view.findViewById(R.id.tv);
            mTextView.setTextColor(Color.BLACK);
            if(index!=0) {
                mTextView.setBackgroundResource(R.color.select_button);
            }
            if(index==0){
                if (lists.get(position).equals(condition0.getText().toString())){
                    mTextView.setTextColor(Color.RED);
                    mTextView.setBackgroundResource(R.color.white);
                }
            }
            mTextView.setText(lists.get(position));
            return view;
        }
    }
    /**
     * Returns the key (muber 0) or the value (any other muber) of the last entry in iteration
     * order, or "" for an empty map. With {"A":"B"}, muber 0 gives "A" and muber 1 gives "B".
     * Callers keep a single entry, so it reads as "area" and "plate".
     */
    public String getArea(Map<String, String> map,int muber){
        String key="";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (muber==0){
                key=entry.getKey();
            }else {
                key=entry.getValue();
            }
        }
        return key;
    }
    /**
     * Fixes the type list to three labels with second-hand first, and seeds the area filter with
     * the "不限" sentinel for both area and plate.
     */
    public void Init_List_xingzhi(){
        list_b0 = new ArrayList<>();
        list_b0.add("二手房");
        list_b0.add("新房");
        list_b0.add("租房");
        condition0.setText("二手房");
        select_title_bar.area_history.put("不限","不限");
        select_title_bar.InitData(list_b0.get(0));
        dao.InitParameter(dao.transition(list_b0.get(0)),"map_area1","map_house1");
    }
    /**
     * 初始化地图状态
     */
    public void Rest_Map(){
        String cityLat = SharedPreferencesUtil.getString(getActivity(),"CityLat");
        String cityLng = SharedPreferencesUtil.getString(getActivity(),"CityLng");
        android.graphics.Point tagxy = new android.graphics.Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus((new MapStatus.Builder()).target(new LatLng(Double.valueOf(cityLat), Double.valueOf(cityLng))).zoom(12.0F).overlook(0.0F).targetScreen(tagxy).build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }
    /**
     * Returns to city level: level 1, all overlays removed, and the map re-centred.
     */
    public void AllRest(){
        level=1;
        mBaiduMap.clear();
        Rest_Map();
    }
    /**
     * Zoom captured in onMapStatusChangeFinish; changeZoom reads this value, not the live map
     * status.
     */
    private float lastZoom;
    /**
     * 根据缩放级别返回对应的层级
     */
    public int changeZoom(){
        if (lastZoom<=14){
            return 1;
        }else if (14<lastZoom&&lastZoom<=16.5){
            return 2;
        }else if (16.5<lastZoom){
            return 3;
        }
        return 0;
    }

    /**
     * Drills down one level per tap and returns true, so the SDK does no default marker handling.
     * Area and plate markers store "childlat"/"childlng"; estate markers do not, so
     * Bundle.getDouble yields 0.0 for them.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        onMarkerclick = true;
        MapStatus mapStatus=mBaiduMap.getMapStatus();
        Bundle extraInfo = marker.getExtraInfo();
        final LatLng Child_lng=new LatLng(extraInfo.getDouble("childlat"),extraInfo.getDouble("childlng"));
        switch (level){
            // From an area: switch to plates, remember the area name and id, and centre at zoom 15
            // on the plate nearest the area point. clearMap lets the next redraw start empty.
            case 1:
                level=2;
                lastDistrict = marker.getExtraInfo().getString("areaName");
                areaID = marker.getExtraInfo().getString("id");
                setMapStatus(0,dao.find_nearby_latlng("plate", Child_lng),15);
                clearMap();
                area2plate = true;
                break;
            // From a plate: switch to estates, centre at zoom 17 on the plate's estate position,
            // and set plate2house so the next finished move redraws without geocoding.
            case 2:
                level=3;
                history_plateId=marker.getExtraInfo().getString("id");
                setMapStatus(0,dao.find_LatLng_MoreHoue(Integer.parseInt(history_plateId)),17);
                clearMap();
                plate2house=true;
                b_position = 0;
                break;
            case 3:
                Bundle extraInfo1 = marker.getExtraInfo();
                // Hides the panorama while the detail list is open, and records that it was shown
                // so onMapClick can bring it back.
                if (panoViewShow) {
                    isPanoViewShowWhenMarkerClick = true;
                    liPano.setVisibility(View.GONE);
                    panoViewShow = false;

                    iv_pano_anro.setVisibility(View.GONE);
                    iv_pano_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.new_pano));
                } else {
                    isPanoViewShowWhenMarkerClick = false;
                }

                // The first tap shrinks the map to a third of the root height, opens the bottom
                // list and loads page 1. Later taps only reload the list while the popup is
                // showing.
                if (showOut == false) {
                    showOut = true;
                    titile.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = mMapView.getLayoutParams();
                    layoutParams.height = view.getHeight() / 3;
                    mMapView.setLayoutParams(layoutParams);
                    ShowBottonPopupWindow2();
                    page = 1;
                    currntPlateId = Integer.valueOf((String) extraInfo1.get("id"));
                    requestHouseDetail(currntPlateId, GET_REFRESH);
                } else {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        LogUtils.i(TAG, "显示着popwindow");
                        //执行 请求值
                        page = 1;
                        currntPlateId = Integer.valueOf((String) extraInfo1.get("id"));
                        requestHouseDetail(currntPlateId, GET_REFRESH);
                    }
                }
                // Finds the tapped estate's index in its plate's list so left/right stepping
                // continues from it.
                List<Map_House_Info> map_house_infos = dao.Get_house_Info(Integer.valueOf(extraInfo1.getString("plateId")));
                b_count = map_house_infos.size();
                for (int i = 0; i < b_count; i++) {
                    if (String.valueOf(map_house_infos.get(i).id).equals(extraInfo1.getString("id"))) {
                        b_position = i;
                    }
                }
                // Remembers whether the chip row was visible so hide_detail can restore it.
                if (my_rollSelect.getVisibility() == View.VISIBLE) {
                    select_bar_show = true;
                } else {
                    select_bar_show = false;
                }
                my_rollSelect.setVisibility(View.GONE);
                // A 300ms delay lets the map resize before it centres on the marker at zoom 17.
                setMapStatus(300, marker.getPosition(), 17);
                break;
        }
        return true;
    }
    /**
     * Runs on a pool thread: it sleeps time ms, then animates the map to latLng at the given zoom,
     * centred on the map view's middle. It returns at once, so callers cannot rely on the move
     * having happened.
     */
    public void setMapStatus(final int time, final LatLng latLng, final float zoom) {
        ThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    android.graphics.Point tagxy = new android.graphics.Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus((new MapStatus.Builder()).target(latLng).targetScreen(tagxy).zoom(zoom).overlook(0.0F).build());
                    mBaiduMap.animateMapStatus(mapStatusUpdate);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Dismisses any other popup first. The height is two thirds of the root view plus 50dp: a
     * 1800px root at density 3 gives 1200 + 150 = 1350px. Outside touches do not dismiss it, so it
     * closes only through hide_detail.
     */
    public void ShowBottonPopupWindow2(){
        dismissPopupWindow();
        mapBottonPopupWindow2 = new MapBottonPopupWindow(getActivity());
        int length = (view.getHeight()*2/3)+DensityUtil.dip2px(getActivity(), 50);
        popupWindow = new PopupWindow(mapBottonPopupWindow2, ViewGroup.LayoutParams.MATCH_PARENT, length);
        ColorDrawable cd = new ColorDrawable(0x000000);    //实例化一个透明的ColorDrawable
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(false);
        int heihgt = popupWindow.getHeight();
        int height2 = DensityUtil.dip2px(getActivity(), 50);
        popupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
    }
    /**
     * Each instance assigns the fragment's header views, refreshLayout and adapter fields, so the
     * handler and setData always reach the popup created last. Pull-to-refresh reloads page 1, and
     * scrolling to the end loads the next page.
     */
    public class MapBottonPopupWindow extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {
        public MapBottonPopupWindow(Context contex)
        {
            super(contex);
            LayoutInflater mInflater = (LayoutInflater) contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View  topView = mInflater.inflate(R.layout.popupwinow_pano, null);
            this.addView(topView);
            firstContent = (LinearLayout) topView.findViewById(R.id.li_firstcontent);
            secondContent = (RelativeLayout) topView.findViewById(R.id.rela_secondcontent);
            msgCount = (TextView) topView.findViewById(R.id.tv_top_item_title_msg_count);
            tv_top_item_title = (TextView) topView.findViewById(R.id.tv_top_item_title);
            iv_back = (ImageView) topView.findViewById(R.id.iv_back);
            tv_top_item_title_msg = (TextView) topView.findViewById(R.id.tv_top_item_title_msg);
            tv_left = (TextView) topView.findViewById(R.id.tv_left);
            tv_top_item_title_msg_right = (TextView) topView.findViewById(R.id.tv_top_item_title_msg_right);
            tv_right = (TextView) topView.findViewById(R.id.tv_right);
            listview_top_msg = (ListView) topView.findViewById(R.id.listView);
            refreshLayout = (RefreshLayout) topView.findViewById(R.id.refreshLayout);
             panoViewHouseDetailAdapter = new PanoViewHouseDetailAdapter(contex,select_title_bar.getHouseType());
            refreshLayout.setAdapter(panoViewHouseDetailAdapter);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadListener(this);
            setFocusable(true);
            firstContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityFromTitleBar();
                }
            });
            iv_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //关闭PopupWindow
                    hide_detail();
                }
            });
            secondContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityFromTitleBar();
                }
            });
        }

        /**
         * 设置界面数据
         * @param list
         */
        private void setData(List<BaiduPanoViewHouseDetailBean.DataBean.PropertyList> list) {
            String parameters = select_title_bar.get_http_parameters();
            LogUtils.i(TAG, "parameters:" + parameters);
            if (parameters.contains("RENT") || parameters.contains("SHOP") || parameters.contains("OFFICE")) {
                 secondContent.setVisibility(View.VISIBLE);
                msgCount.setVisibility(View.GONE);
                 firstContent.setVisibility(View.GONE);
                tv_left.setText(baiduPanoViewHouseDetailBean.getEstateName());

                if (parameters.contains("RENT")) {
                    tv_right.setText(baiduPanoViewHouseDetailBean.getPropertyCount() + "套房源");
                } else if (parameters.contains("SHOP") || parameters.contains("OFFICE")) {
                    tv_right.setText(baiduPanoViewHouseDetailBean.getPropertyCount() + "个户型");

                }

            } else if (parameters.contains("SECOND") || parameters.contains("NEW")) {
                firstContent.setVisibility(View.VISIBLE);

                tv_top_item_title_msg_right.setText("小区\n详情");
                msgCount.setVisibility(View.VISIBLE);
                secondContent.setVisibility(View.GONE);
                LogUtils.d(TAG, baiduPanoViewHouseDetailBean.getEstateAddress());
                tv_top_item_title.setText(baiduPanoViewHouseDetailBean.getEstateName());
                tv_top_item_title_msg.setText(baiduPanoViewHouseDetailBean.getEstateAddress());
            }
            if (parameters.contains("NEW") || parameters.contains("OFFICE")||parameters.contains("SHOP")) {
                msgCount.setText("共" + baiduPanoViewHouseDetailBean.getPropertyCount() + "个户型");
            } else {
                msgCount.setText("共" + baiduPanoViewHouseDetailBean.getPropertyCount() + "套房源");
            }

            panoViewHouseDetailAdapter.setmList(list);
        }

        /**
         * Loads the next page for the same estate; page was already advanced by the previous
         * successful response.
         */
        @Override
        public void onLoad() {
            requestHouseDetail(currntPlateId, GET_MORE);
        }

        @Override
        public void onRefresh() {
            page = 1;
            requestHouseDetail(currntPlateId, GET_REFRESH);
        }

    }
    /**
     * Any map tap closes the detail view and brings back a panorama hidden by a marker tap.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        hide_detail();
        LogUtils.d(TAG,"onMapClick");
        if (isPanoViewShowWhenMarkerClick) {
            showPanoViewSmallMarker();
        }
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }
    /**
     * True when the panorama was showing at the moment an estate marker was tapped;
     * showPanoViewSmallMarker resets it.
     */
    public boolean isPanoViewShowWhenMarkerClick() {
        return isPanoViewShowWhenMarkerClick;
    }

    private boolean isPanoViewShowWhenMarkerClick = false;
    /**
     * Shows the thumbnail and anchor with the selected button image; panoViewShow makes later map
     * moves look up coverage again.
     */
    public void showPanoViewSmallMarker() {
        isPanoViewShowWhenMarkerClick = false;
        iv_pano_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.new_pano_selected));
        liPano.setVisibility(View.VISIBLE);
        iv_pano_anro.setVisibility(View.VISIBLE);
        panoViewShow = true;
    }

    public void hidePanoViewSamllMaker() {
        iv_pano_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.new_pano));
        liPano.setVisibility(View.GONE);
        iv_pano_anro.setVisibility(View.GONE);
        panoViewShow = false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0, int arg1) {
    }
    /**
     * In panorama mode each finished move looks up coverage, except the move that the panorama
     * success itself caused.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LogUtils.i(TAG,"onMapStatusChangeFinish:"+mBaiduMap.getMapStatus().zoom);
        if (panoViewShow) {
            if (isHasPanoSmallImg) {
                isHasPanoSmallImg = false;
            } else {
                getPanoImg();
            }
        }
        // Runs only when the move was not a left/right step and no request is loading. A plate tap
        // redraws directly. With no area filter, reverse geocoding decides the next step, and with
        // an area filter the level follows the zoom before a redraw.
        if (!left_right_button){
            if (loadingDialog == null) {
                MapStatus mapStatus1 = mBaiduMap.getMapStatus();
                lastZoom = mapStatus1.zoom;
                if (plate2house) {
                    plate2house = false;
                    initOverlay(null);
                } else if (getArea(select_title_bar.area_history, 0).equals("不限") && MAP_SHOW) {
                    LatLng latlng = new LatLng(mapStatus1.target.latitude,
                            mapStatus1.target.longitude);
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
                } else if (!getArea(select_title_bar.area_history, 0).equals("不限") && MAP_SHOW) {
                    level = changeZoom();
                    initOverlay(null);
                }
            }
        }else {
            left_right_button=false;
            if (level == 3){
                initOverlay(null);
            }
        }
    }

    /**
     * Reverse-geocode results drive level and district changes when no area filter is set. A null
     * or error result shows a toast and changes nothing.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(),"抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        } else {
            String district;
            ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
            String DeviceId = AppUtils.getJpushID(getActivity());
            // For the two registration ids in this check, the geocoded district is shown as a
            // toast via the someone message.
            if (DeviceId.equals("JPUSH_REGISTRATION_ID_1") || DeviceId.equals("JPUSH_REGISTRATION_ID_2")) {
                Message msg = new Message();
                msg.obj = component.district;
                msg.what = someone;
                handler.sendMessage(msg);
            }
            // A zoom that crosses levels clears the stepping selection. A marker-driven move at
            // level 1 or 2 restarts stepping at index 0 and consumes onMarkerclick.
            if (level != changeZoom()){
                b_position=-1;
            }else if (onMarkerclick&&level!=3){
                onMarkerclick = false;
                b_position=0;
            }
            LogUtils.e(TAG, "onGetReverseGeoCodeResult:level:" + level + "  changeZonm:" + changeZoom());
            // "萝岗区" also matches "黄埔区" in the test below. lastDistrict itself is always set
            // from the raw district name.
            if (component.district.equals("萝岗区")) {
                district = "黄埔区";
            } else {
                district = component.district;
            }
            // Same level and same district: only levels 2 and 3 redraw, scoped by areaID or
            // history_plateId when set. Level 1 keeps its markers.
            if ((level == changeZoom())&&(district.equals(lastDistrict) || component.district.equals(lastDistrict))){
                if (level == 2 && changeZoom() == 2){
                    if (areaID == null){
                        initOverlay(null);
                    }else {
                        initOverlay(areaID);
                    }
                }else if (level == 3 && changeZoom() == 3){
                    if (history_plateId == null){
                        initOverlay(null);
                    }else {
                        initOverlay(history_plateId);
                    }
                }
            } else{
                // Otherwise the old and new level choose the action. Zooming in from level 1
                // refetches. Level 2 zoomed out redraws areas from the database. A district change
                // at the same level, or a level change into another district, refetches with
                // SendHttp(0), while a level change within the district redraws.
                if (level == 1){
                    if (changeZoom() != 1) {
                        clearMap();
                        level = changeZoom();
                        lastDistrict = component.district;
                        SendHttp(0,null);
                    }
                }else if (level == 2){
                    if (changeZoom() == 1){
                        clearMap();
                        level = changeZoom();
                        lastDistrict = component.district;
                        initOverlay(null);
                    }else {
                        boolean is2 = changeZoom() == 2;
                        if (!(component.district.equals(lastDistrict)) & is2){
                            level = changeZoom();
                            lastDistrict = component.district;
                            SendHttp(0,null);
                        }else if (changeZoom() == 3){
                            clearMap();
                            if (component.district.equals(lastDistrict)){
                                level = changeZoom();
                                lastDistrict = component.district;
                                initOverlay(null);
                            }else {
                                level = changeZoom();
                                lastDistrict = component.district;
                                SendHttp(0,null);
                            }
                        }
                    }
                }else if (level == 3){
                    if (changeZoom() == 2){
                        clearMap();
                        if (component.district.equals(lastDistrict)){
                            level = changeZoom();
                            lastDistrict = component.district;
                            initOverlay(null);
                        }else {
                            level = changeZoom();
                            lastDistrict = component.district;
                            SendHttp(0,null);
                        }
                    }else if (changeZoom() == 3 && !(component.district.equals(lastDistrict))){
                        level = changeZoom();
                        lastDistrict = component.district;
                        SendHttp(0,null);
                    }
                }
            }
        }
    }
    /**
     * Locks the marker list so the initOverlay task never diffs against markers this call is
     * removing.
     */
    private void clearMap() {
        LogUtils.i(TAG,"清除地图");
        synchronized (overlayList) {
            mBaiduMap.clear();
            overlayList.clear();
        }
    }
    /**
     * Only acts while the popup is out. It restores the title bar and a map height of the root
     * height minus 75dp, closes the popup and restores the chip row's earlier visibility.
     */
    public void hide_detail(){
        LogUtils.d(TAG, "hide_detail");
        if (showOut) {
            showOut = false;
            titile.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mMapView.getLayoutParams();
            layoutParams.height = view.getHeight() - DensityUtil.dip2px(getActivity(),75);
            LogUtils.d(TAG, "隐藏弹出框(view高度):" + layoutParams.height);
            mMapView.setLayoutParams(layoutParams);
            dismissPopupWindow();
            my_rollSelect.setVisibility(select_bar_show == true ? View.VISIBLE : View.GONE);
        }
    }
    /*
        发送网络请求
     */
    public void SendHttp(int L,String areaID){
        LogUtils.d(TAG,"mlevel:"+L);
        if (loadingDialog==null&&Overlay_Showing==false){
            loadingDialog=new ProgressDialog().reateLoadingDialog(getActivity()) ;
            loadingDialog.show();
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadingDialog = null;
                }
            });
            String url="";
            String params=select_title_bar.get_http_parameters();
            if (L==0){
                L=level;
            }
            switch (L){
                case 1:
                    // Forgets the tracked markers, so the next initOverlay adds every area again.
                    overlayList.clear();
                    LogUtils.i(TAG, "SendHttp:level:" + L);
                    cityId=SharedPreferencesUtil.getString(getActivity(),"CityID");
                    url= IP.NEW_MAP_JieJ+params+"&cityId="+ cityId;
                    if (areaID!=null){
                        url=url+"&areaId="+areaID;
                    }
                    break;
                case 2:
                    LogUtils.i(TAG, "SendHttp:level:" + L);
                    // No plate rows for the selected plate posts message 4, then message 0
                    // redraws; the empty url later also posts message 2.
                    if(dao.find_plateCount(getArea(select_title_bar.area_history,1))== 0){
                        handler.sendEmptyMessage(4);
                    }
                    handler.sendEmptyMessage(0);
                    break;
                case 3:
                    LogUtils.i(TAG,"SendHttp:level:"+L);
                    if(dao.find_plateCount(getArea(select_title_bar.area_history,1))== 0){
                        handler.sendEmptyMessage(4);
                    }
                    handler.sendEmptyMessage(0);
                    break;
                case 4:
                    LogUtils.i(TAG,"SendHttp:level:"+L);
                    if (areaID!=null){
                        url=IP.NEW_MAP_JieJ+params+"&areaId="+areaID;
                    }else {
                        areaID = dao.find_areaId(lastDistrict);
                        url=IP.NEW_MAP_JieJ+params+"&areaId="+ areaID;
                    }
                    break;
            }
            // An area fetch returns plate and house data, so its response is handled as request 2.
            if (L==4){
                L=2;
            }
            LogUtils.d(TAG,url);
            // An empty url (levels 2 and 3) or no network posts message 2, which closes the dialog
            // that was just opened.
            if (internetUtils.getNetConnect()&&!url.equals("")) {
                final int request = L;
                http(url, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.e(TAG, e.getStackTrace().toString());
                        handler.sendEmptyMessage(1);
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String data = responseInfo.result;
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener(data).nextValue();
                            int result = jsonObject.getInt("result");
                            // A result code of 10000 marks success. City data replaces all stored
                            // rows. Plate data replaces only plate and house rows when no area is
                            // chosen, and all rows otherwise. TITLEPLATESELETED is queued before
                            // message 0, so re-centring and clearing happen before the redraw.
                            if (result == 10000) {
                                Gson gson = new Gson();
                                if (request == 1){
                                    dao.delete_all();
                                    try {
                                        mapCityHouseinfoBean = gson.fromJson(data, MapCityHouseinfoBean.class);
                                        LogUtils.d(TAG,"getMapArea:"+mapCityHouseinfoBean.getData().getMapArea().size());
                                        LogUtils.d(TAG,"getMapHouse:"+mapCityHouseinfoBean.getData().getMapHouse().size());
                                        LogUtils.d(TAG,"getMapPlate:"+mapCityHouseinfoBean.getData().getMapPlate().size());
                                        dao.SaveCityInfo2DB(mapCityHouseinfoBean);
                                        if (mapCityHouseinfoBean.getData().getMapArea().size()==0){
                                            handler.sendEmptyMessage(4);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        handler.sendEmptyMessage(1);
                                    }
                                }else if (request == 2 || request == 3){
                                    if (getArea(select_title_bar.area_history,0).equals("不限")) {
                                        LogUtils.w(TAG,"删除楼盘数据");
                                        dao.delete_plate_house();
                                    }else {
                                        LogUtils.w(TAG,"删除楼盘数据 全部");
                                        dao.delete_all();
                                    }
                                    MapOverlay_plate_house_Info info2 = gson.fromJson(data, MapOverlay_plate_house_Info.class);
                                    if (info2.data.MapPlate.size()==0){
                                        handler.sendEmptyMessage(4);
                                    }
                                    LogUtils.d(TAG,"level==2:    板块数据长度"+info2.data.MapPlate.size());
                                    dao.Save_plate_house(getArea(select_title_bar.area_history,0), getArea(select_title_bar.area_history,1), info2);
                                    if(dao.find_plateCount(getArea(select_title_bar.area_history,1))== 0){
                                        handler.sendEmptyMessage(4);
                                    }
                                    handler.sendEmptyMessage(TITLEPLATESELETED);
                                }
                                handler.sendEmptyMessage(0);
                            }else {
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
            }else {
                handler.sendEmptyMessage(2);
            }
        }
    }
    /**
     * Starts only when no build is running and the map is shown. The marker diff runs on a pool
     * thread while holding the overlayList lock; message 2 then closes the dialog and the flag is
     * released.
     */
    public synchronized void initOverlay(final String thisId) {
        LogUtils.w(TAG,"initOverlay");
        LogUtils.i(TAG, "Overlay_Showing:" + Overlay_Showing);
        if (Overlay_Showing==false) {
            Overlay_Showing = true;
            LogUtils.i(TAG, "MAP_SHOW:" + MAP_SHOW);
            if (MAP_SHOW) {
                history_plateId = thisId;
                // A real plate value in the area filter replaces thisId with that plate's id, and
                // the "附近" entry uses the plate matching lastDistrict. The result scopes the
                // level-3 estate query.
                Iterator<Map.Entry<String, String>> iterator = select_title_bar.area_history.entrySet().iterator();
                String history_areaId = thisId;
                while (iterator.hasNext()) {
                    Map.Entry<String, String> Entry = iterator.next();
                    if (Entry.getValue() != null && !Entry.getValue().equals("") && !Entry.getValue().equals("不限")) {
                        history_areaId = dao.find_plateId(Entry.getValue());
                    }
                    if (Entry.getValue().equals("附近")) {
                        history_areaId = dao.find_plateId(lastDistrict);
                    }
                }
                final String plateid = history_areaId;
                ThreadManager.getPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<BitmapDescriptor> bitmapDescriptorList = new ArrayList<>();
                        List<Marker> markersHud = new ArrayList<>();
                        synchronized (overlayList) {
                        if (level == 1) {
                            List<Map_area_Info> info = dao.Get_area_Info();
                            // Removes, from the back, every marker whose "markerId" no longer
                            // matches a database row, so later indices stay valid during removal.
                            for (int i = overlayList.size() - 1; i >= 0; i--) {
                                int j = 0;
                                while (j < info.size() && !(overlayList.get(i).getExtraInfo().get("markerId").equals(info.get(j).tab_id))) {
                                    j++;
                                }
                                if (j == info.size() && overlayList.get(i) != null) {
                                    overlayList.get(i).remove();
                                    overlayList.remove(i);
                                }
                            }
                            // Adds each row without a matching marker as a hidden marker. The new
                            // markers are appended, so they are exactly the last
                            // bitmapDescriptorList.size() entries.
                            for (int i = 0; i < info.size(); i++) {
                                int j = 0;
                                while (j < overlayList.size() && !(overlayList.get(j).getExtraInfo().get("markerId").equals(info.get(i).tab_id))) {
                                    j++;
                                }
                                if (j == overlayList.size()) {
                                    View view = View.inflate(getActivity(), R.layout.map_overlay, null);
                                    if (view != null) {
                                        TextView mtextview = (TextView) view.findViewById(R.id.yuan_tv);
                                        mtextview.setText(info.get(i).areaName + "\n" + info.get(i).count + "套");
                                        BitmapDescriptor marker = BitmapDescriptorFactory.fromView(view);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", "" + info.get(i).id);
                                        bundle.putString("areaName", info.get(i).areaName);
                                        bundle.putString("markerId", info.get(i).tab_id);
                                        bundle.putDouble("childlng", info.get(i).lng);
                                        bundle.putDouble("childlat", info.get(i).lat);
                                        LatLng latLng = new LatLng(info.get(i).lat, info.get(i).lng);
                                        MarkerOptions option = new MarkerOptions()
                                                .position(latLng)
                                                .icon(marker)
                                                .zIndex(9)
                                                .title(String.valueOf(info.get(i).id))
                                                .extraInfo(bundle)
                                                .visible(false);
                                        Marker marker1 = (Marker) mBaiduMap.addOverlay(option);
                                        overlayList.add(marker1);
                                        bitmapDescriptorList.add(marker);
                                    }
                                }
                            }
                            // Makes the new tail visible in one pass; with 5 kept and 3 added,
                            // indices 5 to 7 are shown. The icon descriptors are then recycled.
                            try {
                                for (int i = overlayList.size() - bitmapDescriptorList.size(); i < overlayList.size(); i++) {
                                    overlayList.get(i).setVisible(true);
                                }
                                for (int i = 0; i < bitmapDescriptorList.size(); i++) {
                                    bitmapDescriptorList.get(i).recycle();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } else if (level == 2) {
                            // Plates are limited to the visible bounds from getXY, so a pan only
                            // adds or removes the markers that differ.
                            List<Map_Plate_Info> info1 = dao.Get_plate_InfoByXY(getXY());
                            LogUtils.d(TAG,"数据库中的楼盘："+info1.size());
                            int max_count = 0;
                            LatLng hud_latLng;
                            for (int i = overlayList.size() - 1; i >= 0; i--) {
                                int j = 0;
                                while (j < info1.size() && !(overlayList.get(i).getExtraInfo().get("markerId").equals(info1.get(j).tab_id))) {
                                    j++;
                                }
                                if (j == info1.size() && overlayList.get(i) != null) {
                                    overlayList.get(i).remove();
                                    overlayList.remove(i);
                                }
                            }
                            for (int i = 0; i < info1.size(); i++) {
                                int j = 0;
                                while (j < overlayList.size() && !(overlayList.get(j).getExtraInfo().get("markerId").equals(info1.get(i).tab_id))) {
                                    j++;
                                }
                                if (j == overlayList.size()) {
                                    View view = View.inflate(getActivity(), R.layout.map_overlay, null);
                                    if (view != null) {
                                        TextView mtextview = (TextView) view.findViewById(R.id.yuan_tv);
                                        mtextview.setText(info1.get(i).plateName + "\n" + info1.get(i).count + "套");
                                        BitmapDescriptor marker = BitmapDescriptorFactory.fromView(view);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", "" + info1.get(i).id);
                                        bundle.putString("plateName", info1.get(i).plateName);
                                        bundle.putString("markerId", info1.get(i).tab_id);
                                        bundle.putDouble("childlng", info1.get(i).lng);
                                        bundle.putDouble("childlat", info1.get(i).lat);
                                        LatLng latLng = new LatLng(info1.get(i).lat, info1.get(i).lng);
                                        MarkerOptions option = new MarkerOptions()
                                                .position(latLng)
                                                .icon(marker)
                                                .zIndex(9)
                                                .extraInfo(bundle)
                                                .visible(false)
                                                .title(String.valueOf(info1.get(i).id));
                                        Marker marker1 = (Marker) mBaiduMap.addOverlay(option);
                                        overlayList.add(marker1);
                                        bitmapDescriptorList.add(marker);
                                        if (area2plate && areaID.equals(String.valueOf(info1.get(i).areaId))) {
                                            if (max_count < info1.get(i).count) {
                                                max_count = info1.get(i).count;
                                                hud_latLng = new LatLng(info1.get(i).lat, info1.get(i).lng);
                                            }
                                        }
                                    }
                                }
                            }
                            for (int i = overlayList.size() - bitmapDescriptorList.size(); i < overlayList.size(); i++) {
                                overlayList.get(i).setVisible(true);
                            }
                            for (int i = 0; i < bitmapDescriptorList.size(); i++) {
                                bitmapDescriptorList.get(i).recycle();
                            }
                        } else if (level == 3) {
                            bitmapDescriptorList.clear();
                            List<LatLng> latlngList = getXY();
                            // Estates are limited to the scoped plate id and the visible bounds;
                            // their markers use the second layout and also carry "plateId" and
                            // "count" for marker taps.
                            List<Map_House_Info> info3 = dao.Get_house_Info(plateid, latlngList);
                            LogUtils.d(TAG, "intiAreaOverlay长度 overlayList:" + overlayList.size());
                            LogUtils.d(TAG, "iinfo3长度 :" + info3.size());
                            for (int i = overlayList.size() - 1; i >= 0; i--) {
                                int j = 0;
                                while (j < info3.size() && !(overlayList.get(i).getExtraInfo().get("markerId").equals(info3.get(j).tab_id))) {
                                    j++;
                                }
                                if (j == info3.size() && overlayList.get(i) != null) {
                                    synchronized (MapFragment.class) {
                                        overlayList.get(i).remove();
                                        overlayList.remove(i);
                                    }
                                }
                            }
                            for (int i = 0; i < info3.size(); i++) {
                                int j = 0;
                                while (j < overlayList.size() && !(overlayList.get(j).getExtraInfo().get("markerId").equals(info3.get(i).tab_id))) {
                                    j++;
                                }
                                if (j == overlayList.size()) {
                                    View view = View.inflate(getActivity(), R.layout.map_overlay2, null);
                                    if (view != null) {
                                        TextView mtextview = (TextView) view.findViewById(R.id.yuan_tv2);
                                        mtextview.setText(info3.get(i).estateName + "\n" + info3.get(i).count + "套");
                                        BitmapDescriptor marker = BitmapDescriptorFactory.fromView(view);
                                        Bundle bundle = new Bundle();
                                        if (marker != null) {
                                            bundle.putString("id", "" + info3.get(i).id);
                                            bundle.putString("plateId", "" + info3.get(i).plateId);
                                            bundle.putString("estateName", info3.get(i).estateName);
                                            bundle.putString("markerId", info3.get(i).tab_id);
                                            bundle.putString("count", "" + info3.get(i).count);
                                            LatLng latLng = new LatLng(info3.get(i).lat, info3.get(i).lng);
                                            MarkerOptions option = new MarkerOptions()
                                                    .position(latLng)
                                                    .icon(marker)
                                                    .zIndex(9)
                                                    .extraInfo(bundle)
                                                    .visible(false)
                                                    .title(info3.get(i).id + "");
                                            Marker marker1 = (Marker) mBaiduMap.addOverlay(option);
                                            overlayList.add(marker1);
                                            bitmapDescriptorList.add(marker);
                                        }
                                    }
                                }
                            }
                            for (int i = overlayList.size() - bitmapDescriptorList.size(); i < overlayList.size(); i++) {
                                overlayList.get(i).setVisible(true);
                            }
                            for (int i = 0; i < bitmapDescriptorList.size(); i++) {
                                bitmapDescriptorList.get(i).recycle();
                            }
                        }
                        }
                        // Message 2 is posted before the flag is cleared.
                        handler.sendEmptyMessage(2);
                        Overlay_Showing = false;
                    }
                });
            }
        }
    }
    /**
     * Looks up panorama coverage at the screen anchor instead of the map centre.
     */
    public void getPanoImg(){
        LatLng  latlng = getCenter();
        LogUtils.d(TAG,"View屏幕中心的坐标："+latlng);
        isHasFullView(latlng);
    }
    /**
     * Centre of the anchor view in its parent's pixel coordinates, projected to a map position.
     */
    public LatLng getCenter(){
        int left = view_ancro.getLeft();
        int top = view_ancro.getTop();
        int width = view_ancro.getWidth();
        int height = view_ancro.getHeight();
        int x = left+width/2;
        int y = top + height/2;
        android.graphics.Point centerPoint = new android.graphics.Point(x,y);
        return mBaiduMap.getProjection().fromScreenLocation(centerPoint);
    }
    /**
     * Returns [top-left, bottom-right] as map positions. The top-left uses the map view's x and
     * the root view's y, and the bottom-right is the map view's far corner. The pair bounds
     * database queries and gives the longitude span in enterPano.
     */
    public List<LatLng> getXY(){
        android.graphics.Point lef_top = new android.graphics.Point();
        lef_top.x = (int) mMapView.getX();
        lef_top.y = (int) view.getY();
        android.graphics.Point right_bot = new android.graphics.Point();
        right_bot.x = (int) mMapView.getX() + mMapView.getWidth();
        right_bot.y = (int) mMapView.getY() + mMapView.getHeight();
        LatLng left_latLng = mBaiduMap.getProjection().fromScreenLocation(lef_top);
        LatLng right_latLng = mBaiduMap.getProjection().fromScreenLocation(right_bot);
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(left_latLng);
        latLngs.add(right_latLng);
        return latLngs;
    }

    /**
     * Clearing H5_Finish makes Flag() return false until the page finishes, so flips and resets
     * wait for the list.
     */
    public void SendHttp_H5(){
        // 拼接参数
        String parameters = select_title_bar.get_http_parameters();
        String url=init_list_web(parameters);
        LogUtils.d(url);
        H5_Finish=false;
        list_web.SetUrl(url);
    }
    /**
     * Any returned intent re-centres at the current zoom on its "clat"/"clg" extras, which default
     * to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LatLng latLng = new LatLng(data.getDoubleExtra("clat", 0),data.getDoubleExtra("clg", 0));
            setMapStatus(0, latLng, mBaiduMap.getMapStatus().zoom);
        }
    }
    private void startPanoImgLoading() {
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation);
        img_circle.clearAnimation();
        // 使用ImageView显示动画
        img_circle.setVisibility(View.VISIBLE);
        img_circle.startAnimation(operatingAnim);
    }
    private void endPanoImgLoding() {
        img_circle.clearAnimation();
        img_circle.setVisibility(View.GONE);
    }

    private boolean panoViewShow = false;

    /**
     * 是否有全景
     *
     * @param center
     */
    private void isHasFullView(LatLng center) {

        Point panoPoint = CoordinateConverter.LLConverter2MC(center.longitude, center.latitude);
             /*获取全景信息*/
        BigDecimal bdecimalX = new BigDecimal(panoPoint.x);
        String panoX = bdecimalX.toPlainString();
        if (panoX.length() > 17) {
            panoX = panoX.substring(0, 17);
        }
        BigDecimal bdecimalY = new BigDecimal(panoPoint.y);
        String panoY = bdecimalY.toPlainString();
        if (panoY.length() > 17) {
            panoY = panoY.substring(0, 17);
        }
        String panoLocationUrl = "http://sv.map.baidu.com/?qt=qsdata&x=" + panoX + "&y=" + panoY + "&action=0";
        LogUtils.w(TAG, panoLocationUrl);
        if (internetUtils.getNetConnect()) {
            httpUtils.send(HttpRequest.HttpMethod.GET, panoLocationUrl, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String data = responseInfo.result;
                    LogUtils.i(TAG, "全景得到的数据：" + data);

                    if (data.contains("content")) {
                        try {
                            PanoBean panoBean3 = gson.fromJson(data, PanoBean.class);
                            LogUtils.d(TAG, panoBean3.getContent().getId());
                            handler.obtainMessage(MSG_PANO_SUCCESS, panoBean3).sendToTarget();
                        } catch (Exception e) {
                            handler.obtainMessage(MSG_PANO_JSON_ERROR).sendToTarget();
                            e.printStackTrace();
                        }
                    } else {
                        handler.obtainMessage(MSG_PANO_WITHOUT_PANO).sendToTarget();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    handler.obtainMessage(MSG_PANO_NETWORK_ERROR).sendToTarget();
                }
            });
        } else {
            handler.obtainMessage(MSG_PANO_NETWORK_ERROR).sendToTarget();
        }
    }
    /**
     * Passes the current filters, the panorama's raw x/y, the anchor position, the visible
     * longitude span and the house type. Request code 77 leads back to onActivityResult, which
     * re-centres on the returned point.
     */
    private void enterPano(){
        Intent intent = new Intent(getActivity(), BaiduPanoActivity.class);
        List<LatLng> latLngList = getXY();
        double distance = latLngList.get(1).longitude - latLngList.get(0).longitude;
        LogUtils.v(TAG, "跳转到全景:lat：" + panoBean.getContent().getX() + " lg:" + panoBean.getContent().getY() + " distance:" + Math.abs(distance));
        LogUtils.v(TAG, "跳转到全景(中心点):lat：" + getCenter().latitude + " lg:" + getCenter().longitude + " distance:" + Math.abs(distance));
        String parameters=select_title_bar.get_http_parameters();
        LogUtils.i(TAG, "进入全景传递过去的参数:" + parameters);
        intent.putExtra("parameters", parameters);
        intent.putExtra("x", panoBean.getContent().getX());
        intent.putExtra("y", panoBean.getContent().getY());
        intent.putExtra("lat", getCenter().latitude);
        intent.putExtra("lg", getCenter().longitude);
        intent.putExtra("distance", distance);
        intent.putExtra("houseType",select_title_bar.getHouseType());
        startActivityForResult(intent, 77);
    }
    /**
     * Reads the map SDK key from the application meta-data, or returns "" when the package cannot
     * be found.
     */
    public static String getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public Boolean getShowOut() {
        return showOut;
    }

    /*
         请求网络数据
        */
    private void requestHouseDetail(int plateId ,int loadMethod) {
        String parameters1 = select_title_bar.get_http_parameters();
        String cityId = SharedPreferencesUtil.getString(getActivity(), "CityID");
        String url = IP.panoHouseDetail;
        if (!parameters1.isEmpty()) {
            url = url + parameters1;
        } else {
            url = url + MD5Utils.md5("YOUR_APP_SIGN");
        }
        url = url + "&cityId=" + cityId +
                "&estateId=" + plateId +
                "&page=" + page +
                "&pageSize=" + pageSize +
                "&isOldEstate=1";
        if (loadMethod == GET_MORE) {
            url = url + "&timeStamp=" + timeStamp;
            refreshLayout.setLoading(true);
        } else {
            refreshLayout.setRefreshing(true);
        }
        String url2 = WebViewActivity.urlparam(getActivity(), url);
        LogUtils.i(TAG, url2);
            if (internetUtils.getNetConnect()&&!url2.equals("")){
                httpUtils.send(HttpRequest.HttpMethod.GET, url2, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.e(TAG, s);
                        handler.obtainMessage(DATA_ERROR).sendToTarget();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String data = responseInfo.result;
                        // Any response containing "10000" counts as success and is parsed whole;
                        // parse errors and any other response each post their own error code.
                        if (data.contains("10000")) {
                            try {
                                BaiduPanoViewHouseDetailBean panoViewHouseDetailBean = gson.fromJson(data, BaiduPanoViewHouseDetailBean.class);
                                handler.obtainMessage(loadMethod, panoViewHouseDetailBean).sendToTarget();
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.obtainMessage(JSON_ERROR).sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(DATA_ERROR).sendToTarget();
                        }
                    }
                });
            }else {
            handler.obtainMessage(NETWORK_ERROR).sendToTarget();
        }

        }

    /**
     * Data of the last page received. It fills the popup header and decides where a header tap
     * navigates.
     */
    BaiduPanoViewHouseDetailBean.DataBean baiduPanoViewHouseDetailBean;

    /**
     * 顶部区域，跳转到对应的详情页
     */
    private void startActivityFromTitleBar() {
        if (baiduPanoViewHouseDetailBean != null && baiduPanoViewHouseDetailBean .getPropertyList()!= null && baiduPanoViewHouseDetailBean .getPropertyList().size() > 0) {
            String type = baiduPanoViewHouseDetailBean .getPropertyList().get(0).getPropertyType();
            if (type.equals(AppUtils.TYPE_RENT) || type.equals(AppUtils.TYPE_SECOND)) {
                if (type.equals(AppUtils.TYPE_RENT)) {
                    JumpUtils.jumpToSecondRentHouseDetail(getContext(), baiduPanoViewHouseDetailBean.getId() + "", "");
                } else {
                    JumpUtils.jumpToSecondEstateDetail(getContext(), baiduPanoViewHouseDetailBean.getIsOldEstate(), baiduPanoViewHouseDetailBean.getId() + "");
                }
            } else if (type.equals(AppUtils.TYPE_NEW)) {
                JumpUtils.jumpToNewHouseDetail(getContext(), baiduPanoViewHouseDetailBean.getHouseInfoId() + "");
            }
        } else {
            AppUtils.showShortToast("数据异常");
        }

    }
}
