/*
 * Shows new-house listings on a Baidu map at three levels, district areas, plates and single
 * estates, chosen from the current zoom. onCreate builds the filter parameters, restores any saved
 * plugin-city area or plate, centres the map and calls changeHouseType, which starts
 * fetchServerData. The response is stored through MapDao. proccessData then moves the camera, and
 * each finished camera move calls onMapStatusChangeFinish; it works out the level with changeZoom
 * and calls renderOverlay. renderOverlay diffs the stored rows inside the visible bounds against
 * overlayList on a pool thread. Tapping an area zooms to estate level, and tapping an estate loads
 * its detail into a bottom card. The filter popups rewrite newHousePara and fetch again, and the
 * panorama toggle asks the panorama service for a thumbnail, reporting back through handler.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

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
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.PanoViewHouseDetailAdapter;
import com.brarinor.znzf.base.BaseActivity;
import com.brarinor.znzf.bean.BaiduPanoViewHouseDetailBean;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.MapCityHouseinfoBean;
import com.brarinor.znzf.bean.MapOverlay_area_Info;
import com.brarinor.znzf.bean.Map_House_Info;
import com.brarinor.znzf.bean.Map_Plate_Info;
import com.brarinor.znzf.bean.Map_area_Info;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.PanoBean;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseMapNearbyInfoActivity;
import com.brarinor.znzf.category.newHouseDetail.module.NewHouseDetailHouseListModule;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.dao.MapDao;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.HouseMapBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.MoreCallBackData;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.moduleview.NewAreaSelectModule;
import com.brarinor.znzf.mvvm.moduleview.NewHouseTypeModule;
import com.brarinor.znzf.mvvm.moduleview.NewMoreModule;
import com.brarinor.znzf.mvvm.moduleview.NewPriceModule;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AttentionHouseUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.RefreshLayout;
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
import com.lxj.xpopup.XPopup;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.goldze.mvvmhabit.utils.RxUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Registers itself as the marker-click, geocoder-result, map-click and map-status listener in
 * initView, so all map callbacks land on this activity's methods and share its fields.
 */
public class SubstationHouseMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener {
    private final String TAG = "SubstationHouseMapActivity";
    /**
     * proccessData compares the server's mapLevel directly with LEVEL_PLATE and LEVEL_HOUSE, so
     * these three numbers are also the server's level codes, besides being the values
     * CURRENT_MARKER_LEVEL and changeZoom use.
     */
    private final static int LEVEL_AREA = 1;// 显示为区域级
    private final static int LEVEL_PLATE = 2;// 显示为板块级
    private final static int LEVEL_HOUSE = 3;// 显示为楼盘级
    /**
     * The message codes below are the "what" values handled by handler; codes 0 to 5 are used
     * there as bare literals.
     */
    private final static int NETWORK_ERROR = 8;// 网络异常
    private final static int JSON_ERROR = 10;// 数据解析异常
    private final static int GET_MORE = 6;// 加载更多
    private final static int DATA_ERROR = 9;// 数据解析错误
    /**
     * The handler shows the message's obj, a district name from reverse geocoding, as a toast.
     */
    private static final int MSG_DISTRICT = 7;
    private static final int GET_REFRESH = 45;// 刷新
    @ViewInject(R.id.rl_root)
    RelativeLayout view;//根View
    public String houseType;
    private HttpUtils httpUtils;
    private Gson gson;
    private InternetUtils internetUtils;
    /**
     * Holds every active filter; getMapParams feeds fetchServerData, getURLParams goes to the
     * panorama screen, and its area and plate ids decide where Rest_Map and proccessData centre
     * the map.
     */
    private NewHouseListPara newHousePara;//发送网络请求参数模型
    /**
     * Taken from Constant.headers3; entries 1 and 2 are put back as the price and house-type
     * labels when those filters are cleared.
     */
    private String[] headers;//筛选条件文字描述
    private BaiduMap mBaiduMap;
    /**
     * Local store of the area, plate and house rows from the last response; fetchServerData
     * empties it with delete_all before proccessData saves new rows, and every renderer reads from
     * it.
     */
    private MapDao dao;
    /**
     * The handler dismisses this dialog and sets it back to null, and Flag() treats a non-null
     * value as busy.
     */
    public Dialog loadingDialog;
    private MessageReceiver mMessageReceiver;//广播接受者
    private MapUtils mapUtils;//封装地图工具类
    private BitmapUtils bitmapUtils;
    /**
     * Id of the estate whose card was open before the current one; renderHouseMarker removes the
     * marker with this id so it can be drawn again without the selected style.
     */
    private int lastSelectMarketId = -1;//上一次点击的marker
    public String cityId;
    public String Click_plateId;
    /**
     * Name of the plugin city read from preferences; it is also the prefix of the saved keys
     * pluginCity+"areaId" and pluginCity+"plateId".
     */
    String pluginCity = "";//当前插件城
    private ImageView iv_back;//左上角的回退键
    private TextView tv_top_item_title_msg;
    private TextView tv_top_item_title_msg_right;
    private TextView tv_top_item_title;
    private RelativeLayout secondContent;
    private TextView msgCount;
    private PopupWindow popupWindow;
    private ListView popu_lv;
    private ListView listview_top_msg;
    private LinearLayout firstContent;
    private Bitmap copyPic;
    private MapCityHouseinfoBean mapCityHouseinfoBean;
    private MapOverlay_area_Info map_area_Info;
    private PanoViewHouseDetailAdapter panoViewHouseDetailAdapter;
    private RefreshLayout refreshLayout;
    private NewHouseDetailHouseListModule recommendModule;
    /**
     * Set when the user picks the plain "区域" entry; it is checked only when the area popup is
     * first built, where it stops the plugin city from being preselected.
     */
    private boolean clickCityReset = false;//点击区域cityReset，置为true,否则为false
    /**
     * Static, so its value is shared by every instance of this activity; it holds LEVEL_AREA,
     * LEVEL_PLATE or LEVEL_HOUSE and picks the renderer in renderOverlay.
     */
    private static int CURRENT_MARKER_LEVEL = 1;    // 控制当前地图上Overlay显示的级别
    /**
     * Replaced by the server's mapLevel when that is positive; LEVEL_PLATE switches changeZoom to
     * a two-level scheme with no plate level.
     */
    private int MAP_SERVER_LEVEL = 2;
    /**
     * Used only to recentre on the city after a failed fetch; the three zoom thresholds below are
     * replaced by the server's values whenever those are non-zero.
     */
    private float INITMAP_ZOOM = 11f;//从服务器获取的地图显示级别
    private float MAP_LEVEL_AREA = 11f;//从服务器获取的地图显示级别
    private float MAP_LEVEL_PLATE = 15f;//从服务器获取的地图显示级别
    private float MAP_LEVEL_HOUSE = 17f;//从服务器获取的地图显示级别
    public String businessType = "";//业务类型
    public String luxuryType = "";//物业类型
    /**
     * Handed to NewMoreModule when it is built, so the popup and this activity hold the same set.
     */
    public Set<String> tags = new HashSet<String>();//更多筛选中标签set类型，防止重复
    /**
     * Every estate whose card has been opened is put here, and markerHouse draws these titles in
     * grey.
     */
    HashMap<Integer, String> seletedList = new HashMap<Integer, String>();//记录已经选中的楼盘id
    private MenuBaseBean menuBaseBean;//筛选条件辅助类
    /**
     * Zoom level at the end of the last camera move; changeZoom reads only this value.
     */
    private float lastZoom;
    /**
     * Location of the first area in the last response with areas; Rest_Map uses it as a fallback
     * centre, and an empty area list clears it.
     */
    private LatLng mapAreaFirstLoc ;

    // 地理编码
    GeoCoder mSearch = null;

    @ViewInject(R.id.bmapView)
    private MapView mMapView;
    @ViewInject(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @ViewInject(R.id.linear_reset)
    private LinearLayout linearReset;
    @ViewInject(R.id.iv_area)
    ImageView ivArea;
    @ViewInject(R.id.tv_area)
    TextView tvArea;
    @ViewInject(R.id.ll_area)
    RelativeLayout ll_area;
    @ViewInject(R.id.iv_house_type)
    ImageView ivHouseType;
    @ViewInject(R.id.tv_house_type)
    TextView tvHouseType;
    @ViewInject(R.id.ll_house_type)
    RelativeLayout ll_house_type;
    @ViewInject(R.id.iv_price)
    ImageView ivPrice;
    @ViewInject(R.id.tv_price)
    TextView tvPrice;
    @ViewInject(R.id.ll_price)
    RelativeLayout ll_price;
    @ViewInject(R.id.iv_more)
    ImageView ivMore;
    @ViewInject(R.id.tv_more)
    TextView tvMore;
    @ViewInject(R.id.ll_more)
    LinearLayout llMore;
    @ViewInject(R.id.v_t)
    LinearLayout v_t;
    @ViewInject(R.id.linear_loc)
    private LinearLayout linearLoc;
    @ViewInject(R.id.map_right)
    private Button map_right;
    private Button map_left;
    private TextView tv_left;
    private TextView tv_right;
    @ViewInject(R.id.map_background)
    private ImageView map_background;
    @ViewInject(R.id.transition)
    private RelativeLayout transition;
    @ViewInject(R.id.linear_pano)
    private LinearLayout linearPano;
    @ViewInject(R.id.lipano)
    LinearLayout liPano;
    @ViewInject(R.id.img_qano_marker_img)
    ImageView ivPanoImg;
    @ViewInject(R.id.iv_pano_button)
    private ImageView iv_pano_button;
    @ViewInject(R.id.left_right_ll)
    private LinearLayout left_right_ll;
    @ViewInject(R.id.iv_pano_anro)
    ImageView iv_pano_anro;
    @ViewInject(R.id.ll_card_list)
    LinearLayout ll_card_list;//展示楼盘列表
    @ViewInject(R.id.rl_bottom_pop)
    RelativeLayout rl_bottom_pop;//底部地图楼盘详情
    @ViewInject(R.id.ll_nearby)
    LinearLayout ll_nearby;
    @ViewInject(R.id.ll_collection)
    LinearLayout ll_collection;
    @ViewInject(R.id.titile)
    private LinearLayout titile;
    @ViewInject(R.id.view_ancro)
    View view_ancro;//地图中心点
    @ViewInject(R.id.ll_select)
    LinearLayout ll_select;//筛选区
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.img_circle)
    ImageView img_circle;
    /**
     * Read only by startActivityFromTitleBar, which requires it to be set.
     */
    BaiduPanoViewHouseDetailBean.DataBean baiduPanoViewHouseDetailBean;//户型数据
    public NewAreaSelectModule newAreaSelectModule;
    public NewHouseTypeModule newHouseTypeModule;
    public NewPriceModule newPriceModule;
    public NewMoreModule newMoreModule;
    @ViewInject(R.id.contain1)
    private RelativeLayout contain1;
    @ViewInject(R.id.contain2)
    private RelativeLayout contain2;
    @ViewInject(R.id.condition0)
    private TextView condition0;
    @ViewInject(R.id.iv_map_col)
    ImageView iv_map_col;
    @ViewInject(R.id.tv_map_col)
    TextView tv_map_col;
    /**
     * Last estate detail received by showPlateInfoCard; renderHouseCard builds the card from it
     * and hides the card when it is null.
     */
    HouseNewHouseBean houseBean;
    private Long timeStamp;
    /**
     * Set by the MSG_PANO_SUCCESS branch; enterPano reads its content x and y, so a panorama
     * lookup must have succeeded before the thumbnail is tapped.
     */
    private PanoBean panoBean;
    /**
     * When true, renderPlateMarker tracks the plate with the largest count inside areaID.
     */
    private boolean area2plate = false;
    private String areaID = "";
    private int index = -1;
    /**
     * Area id from the last area-marker tap, or the argument of the last renderOverlay call;
     * onGetReverseGeoCodeResult passes it back to renderOverlay when the level and district are
     * unchanged.
     */
    private String history_plateId = null;//上一次plateId

    /**
     * The busy flags below all feed Flag(); Overlay_Showing also blocks overlapping renderOverlay
     * calls.
     */
    private Boolean Overlay_Showing = false;//是否正在刷新地图
    private Boolean Animation_Showing = false;//地图是否封闭
    /**
     * Set before a reset fetch and cleared once proccessData has recentred; while true, the
     * fallback centring uses area zoom instead of house zoom.
     */
    private Boolean Resting = false;//地图是否正在刷新
    private Boolean plate2house = false;//地图是否plate转house
    private Boolean area2house = false;//地图是否area转house
    /**
     * District from the last reverse-geocode result that changed level; comparisons against it
     * decide between a local re-render and a new fetch.
     */
    private String lastDistrict = "越秀区";//上次点击的地方
    /**
     * Set when a location request starts and cleared on any result, so Flag() stays false while
     * the fix is pending.
     */
    public boolean locationing = false;// 控制初始化定位

    @ViewInject(R.id.re_img)
    private LinearLayout re_img;
    @ViewInject(R.id.rl_new_house)
    RelativeLayout rl_new_house;
    @ViewInject(R.id.rl_second)
    RelativeLayout rl_second;
    @ViewInject(R.id.rl_rent)
    RelativeLayout rl_rent;
    @ViewInject(R.id.iv_line_new)
    ImageView iv_line_new;
    @ViewInject(R.id.tv_new)
    TextView tv_new;
    @ViewInject(R.id.iv_line_second)
    ImageView iv_line_second;
    @ViewInject(R.id.tv_second)
    TextView tv_second;
    @ViewInject(R.id.iv_line_rent)
    ImageView iv_line_rent;
    @ViewInject(R.id.tv_rent)
    TextView tv_rent;
    /**
     * True while the estate card is shown; hide_detail and the delayed title-bar hide both check
     * it.
     */
    public boolean showOut = false;
    private final int MSG_PANO_SUCCESS = 11;
    private final int MSG_PANO_NETWORK_ERROR = 12;
    private final int MSG_PANO_JSON_ERROR = 13;
    private final int MSG_PANO_WITHOUT_PANO = 14;
    private int pageSize = 10;
    private int page = 1;
    private boolean startLocFromPano = false;
    /**
     * Id of the estate whose card is open; markerHouse draws that marker with the red selected
     * background, and hideHouseInfoCard sets it to 0 so no marker matches.
     */
    private int currentMarkerId = -1;
    /**
     * Set after a successful lookup recentres the map; the next onMapStatusChangeFinish clears it
     * and skips one panorama lookup, so the recentre does not start another lookup.
     */
    private boolean isHasPanoSmallImg = false;//显示加载过的小图
    int linearPanoClickCount = 0;
    private final int TITLEPLATESELETED = 83793;
    private final int TITLEPLATEDELET = 8373;
    /**
     * Copied from houseType in changeHouseType; the house-list button picks its target screen from
     * it.
     */
    private String type = "NEW_PROPERTY_TYPE";//地图找房默认是新房

    /**
     * Created during construction of the activity, so it runs on the main thread; the pool threads
     * and network callbacks post here so that views and toasts are only touched on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Redraws the markers for the current level, then closes the dialog and ends a
                // reset.
                case 0:
                    renderOverlay(null);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (Resting) {
                        Resting = false;
                    }
                    break;
                // Cases 1 and 3 show their toast only when a dialog was still open; both end any
                // reset in progress.
                case 1:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        ToastUtils.showShort("读取数据异常，请稍后再试...");
                    }
                    if (Resting) {
                        Resting = false;
                    }
                    break;
                // Sent by renderOverlay's worker when drawing ends, successful or not, so the
                // dialog is closed on the main thread.
                case 2:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    break;
                case 3:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        ToastUtils.showShort("网络异常，请稍后再试...");
                    }
                    if (Resting) {
                        Resting = false;
                    }
                    break;
                case 4:
                    ToastUtils.showShort("没找到相关数据");
                    break;
                case 5://定位失败
                    ToastUtils.showShort("定位不成功，请稍后再试...");
                    break;
                case MSG_DISTRICT:
                    ToastUtils.showShort("" + msg.obj);
                    break;
                // The network, data and JSON error cases each close the dialog and stop
                // refreshLayout's refresh or load-more indicator.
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
                    ToastUtils.showShort("连接服务器异常，请稍后重试");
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
                    ToastUtils.showShort("数据格式解析出错");
                    break;
                // The panorama thumbnail panel is shown first, then the camera moves to the
                // panorama point and the thumbnail is loaded.
                case MSG_PANO_SUCCESS:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    showPanoViewSmallMarker();
                    panoBean = (PanoBean) msg.obj;
                    String id = panoBean.getContent().getId();
                    int x = panoBean.getContent().getX();
                    int y = panoBean.getContent().getY();
                    // Integer division drops the last two digits, e.g. x = 1296338765 gives mcX =
                    // 12963387, and only these reduced values go to the Mercator converter.
                    int mcX = x / 100;
                    int mcY = y / 100;
                    LogUtils.i(TAG, "得到的x:" + mcX + " y:" + mcY);
                    // 墨卡托坐标转经纬度
                    Point point = CoordinateConverter.MCConverter2LL(mcX, mcY);
                    // The converter's y is used as latitude and its x as longitude.
                    LatLng latLng = new LatLng(point.y, point.x);
                    LogUtils.d(TAG, "墨卡托转码：" + latLng.toString());
                    // Recentres with no delay and keeps the current zoom, so changeZoom's level
                    // does not change.
                    setMapStatus(0, latLng, mBaiduMap.getMapStatus().zoom);
                    if (latLng.toString() != null && !latLng.toString().equals("")) {
                        // Marks the coming camera move as caused by this recentre, so
                        // onMapStatusChangeFinish does not look up a panorama again.
                        isHasPanoSmallImg = true;
                        loadBaiduPanoViewImg(id);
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
                    ToastUtils.showShort("网络异常");
                    break;
                case MSG_PANO_JSON_ERROR:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        ToastUtils.showShort("读取数据异常，请稍后再试...");
                    }
                    hidePanoViewSamllMaker();
                    ToastUtils.showShort("全景数据解析失败");
                    break;
                case MSG_PANO_WITHOUT_PANO:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    liPano.setVisibility(View.GONE);
                    iv_pano_anro.setVisibility(View.GONE);
                    ToastUtils.showShort("此处没有全景");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * b_position is the index of the tapped estate in its plate's house list (-1 when the level
     * changed, 0 after an area tap), and b_count is that list's size.
     */
    public int left_right_plateId = 0;
    public int b_position = -1;
    public int b_count = 0;

    /**
     * Listens for "refresh_map_data" and the login action with priority 1000; onDestroy
     * unregisters the receiver created here.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_map_data");
        filter.addAction("com.brarinor.znzf.Login");
        filter.setPriority(1000);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Must run after newHousePara exists and before Rest_Map, because Rest_Map centres on the area
     * or plate ids set here. With no plugin city, both ids are emptied and the area label is
     * reset.
     */
    private void checkPluginCity() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("pluginCity"))) {
            pluginCity = SharedPreferencesUtil.getString("pluginCity");
            //判断当前是否存在区域
            tvArea.setText(SharedPreferencesUtil.getString("pluginCity"));
            tvArea.setTextColor(getResources().getColor(R.color.red_main));
            // Saved ids are keyed by city name, e.g. city "X" reads "XareaId" and "XplateId".
            newHousePara.setAreaIds(SharedPreferencesUtil.getString(pluginCity + "areaId"));
            newHousePara.setPlateIds(SharedPreferencesUtil.getString(pluginCity + "plateId"));
        } else {
            newHousePara.setAreaIds("");
            newHousePara.setPlateIds("");
            tvArea.setText("区域");
            tvArea.setTextColor(getResources().getColor(R.color.black22));
        }
    }

    /**
     * Loads the thumbnail for one panorama id into ivPanoImg; both the success and the failure
     * callback stop the loading spinner.
     */
    private void loadBaiduPanoViewImg(String id) {
        String ImgUrl = "http://pcsv1.map.bdimg.com/scape/?qt=pdata&pos=0_0&z=0&sid=" + id;
        LogUtils.i(TAG, "加载全景略缩图:" + ImgUrl);
        bitmapUtils.display(ivPanoImg, ImgUrl, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                ivPanoImg.setImageBitmap(bitmap);
                endPanoImgLoding();
            }
            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
                ToastUtils.showShort("加载全景略缩图失败");
                LogUtils.e(TAG, uri);
                endPanoImgLoding();
            }
        });
    }

    /**
     * The order matters: initView creates the map, DAO and listeners; checkPluginCity then fills
     * the area and plate ids that Rest_Map reads to centre the map; changeHouseType, which needs
     * dao, starts the first fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_substation_baidumap);
        ViewUtils.inject(this);
        getIntent();
        newHousePara = new NewHouseListPara();
        houseType = "NEW_PROPERTY_TYPE";
        headers = Constant.headers3;
        newHousePara = new NewHouseListPara();
        initView();
        checkPluginCity();
        Rest_Map();//判断中心点
        changeHouseType("新房");
    }

    /**
     * Wires the map, geocoder and listeners and returns the injected root view; it relies on
     * ViewUtils.inject having run in onCreate.
     */
    public View initView() {
        initUI();
        registerMessageReceiver();
        /**
         * 隐藏缩放控件和比例尺
         */
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        mBaiduMap = mMapView.getMap();
        bitmapUtils = new BitmapUtils(this);
        gson = new Gson();

        /**
         * 设置地理编码监听器
         */
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        //中心点移动回调
        mBaiduMap.setOnMapStatusChangeListener(this);
        // 取消地图旋转
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        linearPanoClickCount = 0;
        return view;
    }

    /**
     * Builds the helpers that later calls rely on: dao for stored rows, httpUtils with the app's
     * SSL socket factory for panorama requests, internetUtils for connectivity checks, and
     * mapUtils with the location callback.
     */
    public void initUI() {
        dao = new MapDao(this);
        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
        internetUtils = new InternetUtils(this);
        mapUtils = new MapUtils(this);
        // 设置定位监听
        mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
            @Override
            public void ReceiveLocation(BDLocation location) {
                // A null location posts message 5, which shows a toast, and clears locationing.
                if (location == null) {
                    handler.sendEmptyMessage(5);//定位失败
                    locationing = false;
                } else {
                    // Builds the location dot from the fix, with its accuracy radius and a fixed
                    // direction of 0.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(0)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    // 显示定位小圆点
                    if (!mBaiduMap.isMyLocationEnabled()) {
                        mBaiduMap.setMyLocationEnabled(true);
                    }
                    mBaiduMap.setMyLocationData(locData);

                    // The district and the coordinates are saved under "district", "USER_USERSLNG"
                    // and "USER_USERSLAT".
                    SharedPreferencesUtil.saveString(SubstationHouseMapActivity.this, "district", location.getDistrict());
                    SharedPreferencesUtil.saveString(SubstationHouseMapActivity.this, "USER_USERSLNG", location.getLongitude() + "");
                    SharedPreferencesUtil.saveString(SubstationHouseMapActivity.this, "USER_USERSLAT", location.getLatitude() + "");


                    // Zoom 18 is above the default house threshold of 17 and above 16.5, so
                    // changeZoom gives LEVEL_HOUSE in both schemes once the move finishes.
                    setMapStatus(0,new LatLng(location.getLatitude(), location.getLongitude()),18f);
                    locationing = false;
                }
            }
        });

        /**切换为全景图浏览 -- 判断当前镜头周围是否存在全景图*/
        linearPano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(liPano.getVisibility() == View.GONE){
                    isHasFullView(mBaiduMap.getMapStatus().target);
                }else{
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
     * Puts the level back to the area level and fetches again.
     */
    public void InitOverlay_data() {
        CURRENT_MARKER_LEVEL = LEVEL_AREA;
        fetchServerData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * MapView has to follow the activity lifecycle, so onPause and onResume forward to it.
     */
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
     * The map view is destroyed and the geocoder released before the receiver registered in
     * initView is removed.
     */
    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        mMapView = null;
        mSearch.destroy();
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Every broadcast is logged, but only the login action does anything: when a card is open, its
     * detail is requested again from the selected marker's stored coordinates, so the card is
     * rebuilt after login.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            LogUtils.i(TAG, "refresh_map_data 1");
            if ("com.brarinor.znzf.Login".equals(arg1.getAction())) {
                if (showOut) {//显示出底部列表
                    LatLng ll = new LatLng(currentSelectMarker.getExtraInfo().getDouble("childlat"),
                            currentSelectMarker.getExtraInfo().getDouble("childlng"));
                    showPlateInfoCard(currentSelectMarker, ll);
                }
            }
        }

    }

    /**
     * True only when nothing is drawing, loading, locating, animating or resetting; startLoc
     * starts a location request only when this holds.
     */
    public Boolean Flag() {
        return Overlay_Showing == false && loadingDialog == null && locationing == false && Animation_Showing == false && Resting == false;
    }

    /**
     * Resets the map for a house type: the marker list and overlays are cleared, the DAO is
     * pointed at its "map_area1" and "map_house1" tables, and a fetch is started at the area level
     * with Resting set so the result recentres at area zoom.
     */
    private void changeHouseType(String change) {
        type = houseType;
        clearMap();
        dao.InitParameter(dao.transition(change), "map_area1",
                "map_house1");
        if (houseType.equals("NEW_PROPERTY_TYPE")) {
            newHousePara.setType("NEW");
        }
        CURRENT_MARKER_LEVEL = LEVEL_AREA;
        Resting = true;
        fetchServerData();
    }



    /**
     * Clicks are bound through the OnClick annotation, so each id listed there must exist in the
     * layout injected in onCreate.
     */
    @OnClick({R.id.iv_back, R.id.iv_search, R.id.linear_loc, R.id.linear_reset, R.id.rl_new_house, R.id.ll_area, R.id.ll_house_type, R.id.ll_price, R.id.ll_more, R.id.linear_house_list})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.linear_house_list://列表浏览
                if (type.equals("NEW_PROPERTY_TYPE")) {
                    JumpUtils.jumpToHouseResources(this, "NEW_PROPERTY_TYPE", null, null, null, false, null, null, false);
                } else if (type.equals("SECOND_PROPERTY_TYPE")) {
                    JumpUtils.jumpToHouseResources(this, "SECOND_PROPERTY_TYPE", null, null, null, false, null, null, false);
                } else if (type.equals("RENT_PROPERTY_TYPE")) {
                    JumpUtils.jumpToHouseResources(this, "RENT_PROPERTY_TYPE", null, null, null, false, null, null, false);
                }

                break;
            case R.id.linear_loc://定位按钮
                startLoc();
                break;
            case R.id.linear_reset://复原按钮
                // Reset clears the markers, hides the location dot and fetches at the area level
                // with Resting set, so proccessData recentres on the city or the selected filter.
                clearMap();
                Resting = true;
                mBaiduMap.setMyLocationEnabled(false);
                CURRENT_MARKER_LEVEL = LEVEL_AREA;
                fetchServerData();
                break;
            case R.id.iv_search://搜索
                // Request code 909; onActivityResult moves to the "clat" and "clg" coordinates in
                // the returned data.
                startActivityForResult(new Intent(this, MapSearcHouseActivity.class), 909);
                break;
            case R.id.rl_new_house://新房
                changeHouseType("新房");
                break;
            case R.id.ll_area://区域
                initNewAreaSelectModule(true);
                break;
            case R.id.ll_house_type://户型
                initNewHouseTypeModule();
                break;
            case R.id.ll_price://价格
                initNewPriceModule();
                break;
            case R.id.ll_more://更多
                initNewMoreModule();
                break;
        }
    }

    /**
     * 开启定位监听
     */
    private void startLoc() {
        if (Flag() && internetUtils.getNetConnect()) {
            getPermission(new PermissionGrantedCallback() {
                @Override
                public void permissionGranted() {
                    locationing = true;
                    mapUtils.FristLocationStrat();
                }
            }, PermissionFunction.SubstationHouseMapActivity_LOCATION.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.LOCATION);
        } else {
            ToastUtils.showShort("定位失败，请检查网络");
        }
    }

    /**
     * 复原
     */
    public void Rest_Map() {
        if (TextUtils.isEmpty(newHousePara.getPlateIds()) && TextUtils.isEmpty(newHousePara.getAreaIds())) {//分站复原
            String lat = "", lng = "";
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("pluginCity"))) {//插件站
                lat = SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "subCityLat");
                lng = SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "subCityLng");
            } else {
                lat = SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "CityLat");
                lng = SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "CityLng");
            }
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                // Before layout the map view is 0 by 0, e.g. when called from onCreate, so the
                // screen target is only set when both half-sizes are positive and the map's
                // default anchor is used otherwise.
                android.graphics.Point centerPoint = new android.graphics.Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                MapStatus.Builder builder = new MapStatus.Builder().target(new LatLng(Double.valueOf(lat), Double.valueOf(lng))).zoom(MAP_LEVEL_AREA).overlook(0f);
                if (centerPoint.x > 0 && centerPoint.y > 0) {
                    builder.targetScreen(centerPoint);
                }
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(builder.build());
                mBaiduMap.animateMapStatus(msu);

            }
        } else {
            LatLng ll = null;
            String lat="";
            String lng="";
            //该逻辑是，选择城市切换后的地图复原
            if (!TextUtils.isEmpty(newHousePara.getPlateIds())) {
                // The lookup takes two steps: the id maps to a name, and name+"lat" and name+"lng"
                // hold the coordinates, e.g. plateIds "12" gives name "N" and reads "Nlat" and
                // "Nlng".
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(newHousePara.getPlateIds()))) {//当前选取的为板块信息
                    lat = SharedPreferencesUtil.getString(SharedPreferencesUtil.getString(newHousePara.getPlateIds()) + "lat");
                    lng =SharedPreferencesUtil.getString(SharedPreferencesUtil.getString(newHousePara.getPlateIds()) + "lng") ;
                }
                // When the plate has no saved coordinates and the selected area name is the plugin
                // city itself, the plugin city's centre is used.
                if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lat)
                        && SharedPreferencesUtil.getString("pluginCity").equals(newHousePara.getSelectAreaName())){
                    lng = SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "subCityLng");
                    lat = SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "subCityLat");
                }
            } else {
                if (!TextUtils.isEmpty(newHousePara.getAreaIds())) {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(newHousePara.getAreaIds()))) {//当前选取的为区域信息
                        lat = SharedPreferencesUtil.getString(SharedPreferencesUtil.getString(newHousePara.getAreaIds()) + "lat");
                        lng =SharedPreferencesUtil.getString(SharedPreferencesUtil.getString(newHousePara.getAreaIds()) + "lng") ;
                    }
                }

            }


            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lat)){
                subLat = lat;
                subLng = lng;
                // When saved coordinates are found they are kept in subLat and subLng, and the map
                // moves there at area zoom after 300 ms.
                setMapStatus(300, new LatLng(Float.parseFloat(lat), Float.parseFloat(lng)),MAP_LEVEL_AREA);
            }else{
                if(mapAreaFirstLoc != null){
                    ll = mapAreaFirstLoc;
                }else{
                    lat = SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "CityLat");
                    lng = SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "CityLng");
                    ll = new LatLng(Float.parseFloat(lat), Float.parseFloat(lng));
                }
                // The zoom is chosen now, before the delayed move: area zoom during a reset, house
                // zoom otherwise.
                setMapStatus( 300, ll,Resting ? MAP_LEVEL_AREA : MAP_LEVEL_HOUSE);
            }
        }
    }

    //清除标签
    public void AllRest() {
        CURRENT_MARKER_LEVEL = LEVEL_AREA;
        mBaiduMap.clear();
        Rest_Map();
    }

    //根据服务器传过来的级别计算得出
    public int changeZoom() {
        int level;
        if (MAP_SERVER_LEVEL == LEVEL_PLATE) {
            if (lastZoom < MAP_LEVEL_HOUSE)
                level = LEVEL_AREA;
            else
                level = LEVEL_HOUSE;
            return level;
        } else {
            if (lastZoom <= 14f) {
                level = LEVEL_AREA;
            } else if (14f < lastZoom && lastZoom <= 16.5) {
                level = LEVEL_PLATE;
            } else if (16.5 < lastZoom)
                level = LEVEL_HOUSE;
            else
                level = 0;
        }
        return level;
    }

    // marker点击回调
    @Override
    public boolean onMarkerClick(final Marker marker) {
        onMarkerclick = true;
        mBaiduMap.getMapStatus();
        Bundle bundle = marker.getExtraInfo();
        LatLng latLng = new LatLng(bundle.getDouble("childlat"), bundle.getDouble("childlng"));
        switch (CURRENT_MARKER_LEVEL) {
            // An area tap switches straight to the house level and remembers the area id. The
            // camera move is queued on a pool thread, while clearMap runs at once, so the old
            // markers vanish before the zoom; the finished move then recomputes the level and
            // draws estates.
            case LEVEL_AREA:// 当前是区域级别时才能点击
                CURRENT_MARKER_LEVEL = LEVEL_HOUSE;
                history_plateId = marker.getExtraInfo().getString("id");
                List<Map_area_Info> temp = dao.Get_area_Info11(history_plateId);
                if(temp!=null && temp.size()>0){
                    setMapStatus(0, new LatLng(temp.get(0).lat, temp.get(0).lng), MAP_LEVEL_HOUSE);
                }
                clearMap();
                area2house = true;
                b_position = 0;
                break;

            case LEVEL_PLATE:// 当前为板块级别
                break;

            case LEVEL_HOUSE:
                Bundle bundle_info = marker.getExtraInfo();
                // An open panorama panel is hidden, and isPanoViewShowWhenMarkerClick records this
                // so that onMapClick can show it again when the card is closed.
                if (panoViewShow) {
                    isPanoViewShowWhenMarkerClick = true;
                    liPano.setVisibility(View.GONE);// 隐藏全景地图
                    panoViewShow = false;
                    iv_pano_anro.setVisibility(View.GONE);
                    iv_pano_button.setImageDrawable(getResources().getDrawable(R.drawable.new_pano));
                } else
                    isPanoViewShowWhenMarkerClick = false;

                // The detail is requested only when no card is open or another estate was tapped.
                // The previously selected marker becomes lastSelectMarker so renderHouseMarker can
                // redraw it unselected.
                int currentMark = Integer.valueOf((String) bundle_info.get("id"));
                if (!showOut || currentMark != currentMarkerId) {
                	if(showOut){
                        LogUtils.i("SubstationHouseMapActivity","弹出view  上次的 marker:"+currentSelectMarker.getExtraInfo().get("estateName"));
                        lastSelectMarketId = currentMarkerId;
                        lastSelectMarker = currentSelectMarker;
                    }
                    currentMarkerId = currentMark;
                    currentSelectMarker = marker;
                    showPlateInfoCard(marker, latLng);
                }

                //记录当前楼盘在所属板块楼盘中的位置
                List<Map_House_Info> list = dao.Get_house_Info(Integer.valueOf(bundle_info.getString("plateId")));
                b_count = list.size();
                for (int i = 0; i < b_count; i++) {
                    if (String.valueOf(list.get(i).id).equals(bundle_info
                            .getString("id"))) {
                        b_position = i;
                    }
                }
                break;
        }

        return true;
    }

    String subLat = "";
    String subLng = "";

    private Marker currentSelectMarker;
    private Marker lastSelectMarker;

    /**
     * Requests the estate detail by its "id" with the dialog shown on subscribe; on success the
     * bean is stored and renderHouseCard runs with the response's data source as the broker id. On
     * error the dialog is closed and a toast shows the code and message.
     */
    private void showPlateInfoCard(final Marker marker, final LatLng latLng) {
        HashMap<String, String> getRecomendParams = new HashMap<>();
        final String id = marker.getExtraInfo().getString("id");
        final String propertyName = marker.getExtraInfo().getString("estateName");
        getRecomendParams.put("houseInfoId", id);
        RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class).getNewJieJEstateInfo(getRecomendParams)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())  /// 异常处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SubstationHouseMapActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack<HouseNewHouseBean>() {
                    @Override
                    public void onResponse(HouseNewHouseBean houseBean, int code) {
                        SubstationHouseMapActivity.this.houseBean = houseBean;
                        AppUtils.close_dialog(SubstationHouseMapActivity.this);
                        renderHouseCard(id,propertyName,latLng,houseBean.getDataSources());

                    }
                        @Override

                    public void onErr(String msg, int code) {
                        AppUtils.close_dialog(SubstationHouseMapActivity.this);
                        ToastUtils.showShort("楼盘信息异常[" + code + "]" + msg);
                    }
                });
    }
    /**
     * With a detail bean, builds the bottom card from one NewHouseDetailHouseListModule, wires the
     * nearby, collect and close actions, and zooms to the estate after 1000 ms; without one it
     * removes the card. The tapped id is added to seletedList so its marker turns grey once it is
     * no longer selected.
     */
    private void renderHouseCard(final String id, String propertyName, final LatLng latLng, final String brokerID){
        if (houseBean != null) {
            showOut = true;
            currentMarkerId = Integer.parseInt(id);
            seletedList.put(Integer.valueOf(id), propertyName);
            ll_card_list.removeAllViews();
            List<HouseNewHouseBean> houseNewHouseBean = new ArrayList<>();
            houseBean.setHideTopMargin(true);
            houseNewHouseBean.add(houseBean);
            recommendModule = new NewHouseDetailHouseListModule(SubstationHouseMapActivity.this, houseNewHouseBean);
            recommendModule.hideTitle();
            ll_card_list.addView(recommendModule.getConvertView());
            ll_nearby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toNearby(houseBean, latLng, brokerID);
                }
            });
            ll_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collection(houseBean);
                }
            });
            v_t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide_detail();
                }
            });
            // The touch listener returns false, so the click listener still fires; hide_detail
            // acts only while showOut is true, so the second call does nothing.
            v_t.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        hide_detail();
                    }
                    return false;
                }
            });
            // The collect button starts from the detail's collection state and is updated later by
            // collection().
            iv_map_col.setImageResource(houseBean.isHasCollection() ? R.mipmap.icon_follow_on : R.drawable.btn_follow_2);
            tv_map_col.setText(houseBean.isHasCollection() ? "已收藏" : "收藏楼盘");
            setMapStatus(1000, latLng, MAP_LEVEL_HOUSE);
            rl_bottom_pop.setAnimation(AnimationUtils.loadAnimation(SubstationHouseMapActivity.this, R.anim.come_in));
            if (rl_bottom_pop.getVisibility() == View.GONE) {
                rl_bottom_pop.setVisibility(View.VISIBLE);
            }

            // The title bar is hidden 800 ms after the card appears if the card is still open,
            // and hide_detail shows it again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showOut) {
                        titile.setVisibility(View.GONE);
                    }

                }
            }, 800);
        } else {
            ll_card_list.removeAllViews();
            rl_bottom_pop.setVisibility(View.GONE);
            rl_bottom_pop.setAnimation(AnimationUtils.loadAnimation(SubstationHouseMapActivity.this, R.anim.go_out2));
        }

    }
    //点击收藏楼盘事件
    private void collection(HouseNewHouseBean houseBean) {
        if (SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "USERID").isEmpty()) {
            JiGunagTools JiGunagTools=new JiGunagTools(SubstationHouseMapActivity.this);
            JiGunagTools.loginAuthDialog(JiGuangLoginEnum.COLLECT);
            return;
        }
        new AttentionHouseUtils(SubstationHouseMapActivity.this).attention(null, houseBean.getElId(), String.valueOf(houseBean.getId()), "NEW", "", null, new AttentionHouseUtils.OnAttentionResult() {
            @Override
            public void onSuccess(boolean isAttention, String elId) {
                if (isAttention) {
                    ToastUtils.showShort("收藏成功");
                } else {
                    ToastUtils.showShort("已取消收藏");
                }
                iv_map_col.setImageResource(isAttention ? R.mipmap.icon_follow_on : R.drawable.btn_follow_2);
                tv_map_col.setText(isAttention ? "已收藏" : "收藏楼盘");

                houseBean.setHasCollection(isAttention);
                houseBean.setElId(elId);

            }
        }, houseBean.isHasCollection(), false);
    }

    /**
     * Opens the nearby-facilities screen for the estate; a null location, or a latitude or
     * longitude of exactly 0, shows a toast instead of starting it.
     */
    private void toNearby(HouseNewHouseBean bean, LatLng latLng,String brokerID) {
        Intent intent = new Intent(this, NewHouseMapNearbyInfoActivity.class);
        intent.putExtra("title", bean.getPropertyName());
        intent.putExtra("address", "");
        intent.putExtra("houseId",String.valueOf(bean.getId()));
        intent.putExtra("houseType", HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE);
        intent.putExtra("mapPoiType", (Serializable) null);
        intent.putExtra("brokerSource", brokerID);
        intent.putExtra("showBottomItem", true);
        intent.putExtra("isShowInfoWindow", true);
        intent.putExtra("searchType", "");
        try {
            if (latLng == null || latLng.latitude == 0 || latLng.longitude == 0) {
                ToastUtils.showShort("位置信息异常");
                return;
            }
            intent.putExtra("lng", latLng.longitude);
            intent.putExtra("lat", latLng.latitude);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("位置信息异常");
        }

    }


    //设置地图状态
    public void setMapStatus(final int time, final LatLng latLng, final float zoom) {
        ThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    android.graphics.Point centerPoint = new android.graphics.Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                    MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
                            new MapStatus.Builder().target(latLng).targetScreen(centerPoint).zoom(zoom).overlook(0f).build()
                    );
                    mBaiduMap.animateMapStatus(msu);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    //收起楼盘信息卡片
    private void hideHouseInfoCard() {
        if (rl_bottom_pop.getVisibility() == View.VISIBLE) {
            currentMarkerId = 0;
            clearMap();
            renderOverlay(null);
            rl_bottom_pop.setVisibility(View.GONE);
            rl_bottom_pop.setAnimation(AnimationUtils.loadAnimation(SubstationHouseMapActivity.this, R.anim.go_out2));
            return;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        } else {
            ReverseGeoCodeResult.AddressComponent address = reverseGeoCodeResult.getAddressDetail();

            // The district toast is shown only when the device's push id is one of two fixed
            // values.
            String id = AppUtils.getJpushID(SubstationHouseMapActivity.this);
            if (id.equals("YOUR_JPUSH_REGISTRATION_ID_1") || id.equals("YOUR_JPUSH_REGISTRATION_ID_2")) {
                Message message = new Message();
                message.obj = address.district;
                message.what = MSG_DISTRICT;
                handler.sendMessage(message);
            }
            // A level change forgets the estate index; after a marker tap that left the level
            // unchanged and below house level, the index resets to 0 once and the tap flag is
            // cleared.
            if (CURRENT_MARKER_LEVEL != changeZoom()) {//不是所在地图级别，清空指标
                b_position = -1;
            }else{
                if(onMarkerclick){
                    if(CURRENT_MARKER_LEVEL != LEVEL_HOUSE){
                        onMarkerclick = false;
                        b_position = 0;
                    }
                }
            }
            LogUtils.e(TAG, "onGetReverseGeoCodeResult:" + "CURRENT_MARKER_LEVEL:" + CURRENT_MARKER_LEVEL + "  changeZonm:" + changeZoom());
            String city = address.district;
            // "萝岗区" is compared as "黄埔区", so moving between the two counts as the same district.
            if (city.equals("萝岗区"))
                city = "黄埔区";//萝岗区按黄埔区处理
            // When level and district are both unchanged, only a redraw is needed, filtered by the
            // remembered area id at plate level or by history_plateId at house level.
            if ((CURRENT_MARKER_LEVEL == changeZoom()) && city.equals(lastDistrict)) {//地图级别和所在区都未变化，只需重新渲染
                if (CURRENT_MARKER_LEVEL == LEVEL_PLATE && changeZoom() == LEVEL_PLATE) {
                    if(areaID == null)
                        renderOverlay(null);
                    else
                        renderOverlay(areaID);
                } else if (CURRENT_MARKER_LEVEL == LEVEL_HOUSE && changeZoom() == LEVEL_HOUSE) {
                    if(history_plateId == null)
                        renderOverlay(null);
                    else
                        renderOverlay(history_plateId);
                }
            } else {
                // From the area level, any zoom-in clears the map and fetches for the new level;
                // staying at the area level does nothing.
                if (CURRENT_MARKER_LEVEL == LEVEL_AREA) {
                    if (changeZoom() != LEVEL_AREA) {//从区域级别转板块级别或者楼盘级别
                        clearMap();//清除标签
                        CURRENT_MARKER_LEVEL = changeZoom();
                        lastDistrict = address.district;
                        fetchServerData();
                    }
                } else if (CURRENT_MARKER_LEVEL == LEVEL_PLATE) {//控制板块级别
                    if (changeZoom() == LEVEL_AREA) {//当前为板块级别，切换为区域级别
                        clearMap();//清除标签
                        CURRENT_MARKER_LEVEL = changeZoom();
                        lastDistrict = address.district;
                        renderOverlay(null);
                    } else if (changeZoom() == LEVEL_PLATE) {//当前级别为板块级别，变化后的级别依然是板块级别
                        if (!address.district.equals(lastDistrict) & changeZoom() == LEVEL_PLATE) {
                            CURRENT_MARKER_LEVEL = changeZoom();
                            lastDistrict = address.district;
                            fetchServerData();
                        }
                    } else if (changeZoom() == LEVEL_HOUSE) {//如果是板块转楼盘
                        clearMap();//清除标签
                        if (address.district.equals(lastDistrict)) {//所在区未变化，直接渲染
                            CURRENT_MARKER_LEVEL = changeZoom();
                            lastDistrict = address.district;
                            renderOverlay(null);
                        } else {
                            CURRENT_MARKER_LEVEL = changeZoom();
                            lastDistrict = address.district;
                            fetchServerData();
                        }

                    }
                } else if (CURRENT_MARKER_LEVEL == LEVEL_HOUSE) {
                    if (changeZoom() == LEVEL_AREA) {
                        clearMap();//清除标签
                        CURRENT_MARKER_LEVEL = LEVEL_AREA;
                        fetchServerData();
                    } else if (changeZoom() == LEVEL_PLATE) {//当前级别为楼盘级别，变化后的地图级别则为板块级别
                        clearMap();//清除标签
                        if (address.district.equals(lastDistrict)) {
                            CURRENT_MARKER_LEVEL = changeZoom();
                            lastDistrict = address.district;
                            renderOverlay(null);
                        } else {
                            CURRENT_MARKER_LEVEL = changeZoom();
                            lastDistrict = address.district;
                            fetchServerData();
                        }
                    } else if (changeZoom() == LEVEL_HOUSE) {
                        if (!address.district.equals(lastDistrict)) {
                            CURRENT_MARKER_LEVEL = changeZoom();
                            lastDistrict = address.district;
                            fetchServerData();
                        }
                    }
                }
            }
        }
    }


    /**
     * Takes the overlayList lock, so it waits for a running renderer to finish before removing
     * every map overlay and forgetting the tracked markers.
     */
    private void clearMap() {
        LogUtils.i("SubstationHouseMapActivity", "清除地图");
        synchronized (overlayList) {
            mBaiduMap.clear();
            overlayList.clear();
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {

    }

    //地图点击回调接口
    @Override
    public void onMapClick(LatLng arg0) {
        hide_detail();
        LogUtils.d(TAG, "onMapClick");
        if (isPanoViewShowWhenMarkerClick){
            showPanoViewSmallMarker();
        }
    }

    public boolean isPanoViewShowWhenMarkerClick() {
        return isPanoViewShowWhenMarkerClick;
    }

    /**
     * Clears the flag that onMapClick checks, so the panel is not shown again on a later map tap.
     */
    public void showPanoViewSmallMarker() {
        isPanoViewShowWhenMarkerClick = false;
        iv_pano_button.setImageDrawable(getResources().getDrawable(R.drawable.new_pano_selected));
        liPano.setVisibility(View.VISIBLE);// 显示全景地图
        iv_pano_anro.setVisibility(View.VISIBLE);
        panoViewShow = true;
    }


    // 隐藏全景按钮
    public void hidePanoViewSamllMaker() {
        iv_pano_button.setImageDrawable(getResources().getDrawable(R.drawable.new_pano));
        liPano.setVisibility(View.GONE);
        iv_pano_anro.setVisibility(View.GONE);
        panoViewShow = false;
    }

    // 隐藏楼盘详情
    public void hide_detail() {
        LogUtils.d(TAG, "hide_detail");
        if (showOut) {
            showOut = false;
            titile.setVisibility(View.VISIBLE);
            hideHouseInfoCard();
            return;
        }

    }

    /**
     * 从网络获取地图楼盘数据
     */

    private void fetchServerData() {
        AppUtils.loadingDialog_show(this);
        synchronized (overlayList) {
            overlayList.clear();
        }
        RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class).getNewJieJEstate(newHousePara.getMapParams())
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())  /// 异常处理
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(SubstationHouseMapActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack<HouseMapBean>() {
                    @Override
                    public void onResponse(HouseMapBean houseMapBean, int code) {
                        AppUtils.close_dialog(SubstationHouseMapActivity.this);
                        if(code == 10000){
                            dao.delete_all();
                            try {
                                 proccessData(houseMapBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort("数据加载异常");
                            }
                        }else{
                            ToastUtils.showShort("数据加载异常，请稍后再试");
                            Resting = false;
                        }
                    }
                        @Override
                    public void onErr(String msg, int code) {
                        AppUtils.close_dialog(SubstationHouseMapActivity.this);
                        String city = SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "city");
                        LatLng ll = dao.find_latlng(city);
                        setMapStatus( 0, ll,INITMAP_ZOOM);
                        Resting = false;
                        ToastUtils.showShort("数据解析异常：[" + code + "]" + msg);
                    }
                });
    }

    /**
     * With no areas in the response, the houses are saved if there are any, and the map is reset
     * at area zoom. Otherwise the server's zoom thresholds are applied, the rows are saved, the
     * overlays are cleared and the camera is moved. The finished move then drives the drawing.
     */
    private void proccessData(HouseMapBean houseMapBean){
            if(houseMapBean.getMapArea().size() == 0){
                mapAreaFirstLoc = null;
                if (houseMapBean.getMapHouse().size() > 0) {//如果数据正常
                    dao.SaveCityInfo2DB_SubStation(houseMapBean);
                } else {
                    ToastUtils.showShort("没有找到相关数据");
                }
                clearMap();
                Resting = true;
                Rest_Map();
                if (Resting)
                    Resting = false;
            }else{
                // Only non-zero levels replace the defaults. E.g. mapLevel 3 with areaLevel 12,
                // estateLevel 0 and plateLevel 15 sets area zoom to 12 and plate zoom to 15 and
                // keeps house zoom; with mapLevel 2 the plate level is not read.
                if (houseMapBean.getMapLevel() > 0) {
                    MAP_SERVER_LEVEL = houseMapBean.getMapLevel();//服务器地图级别改变，初始级别不同
                    if (houseMapBean.getMapLevel() == LEVEL_PLATE) {
                        if (houseMapBean.getAreaLevel() != 0) {
                            MAP_LEVEL_AREA = houseMapBean.getAreaLevel();
                            float lastZoom = mBaiduMap.getMapStatus().zoom;
                        }
                        if (houseMapBean.getEstateLevel() != 0) {
                            MAP_LEVEL_HOUSE = houseMapBean.getEstateLevel();
                        }

                    } else if (houseMapBean.getMapLevel() == LEVEL_HOUSE) {
                        if (houseMapBean.getAreaLevel() != 0) {
                            MAP_LEVEL_AREA = houseMapBean.getAreaLevel();
                        }
                        if (houseMapBean.getEstateLevel() != 0) {
                            MAP_LEVEL_HOUSE = houseMapBean.getEstateLevel();
                        }
                        if (houseMapBean.getPlateLevel() != 0) {
                            MAP_LEVEL_PLATE = houseMapBean.getPlateLevel();
                        }
                    }
                }
                dao.SaveCityInfo2DB_SubStation(houseMapBean);


                clearMap();
                // With an area or plate selected, the saved name+"lat"/"lng" coordinates are used,
                // as in Rest_Map; if none are positive, the first area in the response is used and
                // remembered in mapAreaFirstLoc.
                if(!TextUtils.isEmpty(newHousePara.getPlateIds()) || !TextUtils.isEmpty(newHousePara.getAreaIds())){
                    Float mapLat = 0.f,mapLng = 0f;
                    if (!TextUtils.isEmpty(newHousePara.getPlateIds())) {
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(newHousePara.getPlateIds()))) {//当前选取的为板块信息
                            mapLat = Float.valueOf(SharedPreferencesUtil.getString(SharedPreferencesUtil.getString(newHousePara.getPlateIds()) + "lat"));
                            mapLng = Float.valueOf(SharedPreferencesUtil.getString(SharedPreferencesUtil.getString(newHousePara.getPlateIds()) + "lng"));
                        }
                        if (mapLat <= 0 && mapLat <= 0
                                && SharedPreferencesUtil.getString("pluginCity").equals(newHousePara.getSelectAreaName())){
                            mapLng = Float.valueOf( SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "subCityLng"));
                            mapLat = Float.valueOf( SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "subCityLat"));
                        }
                    } else {
                        if (!TextUtils.isEmpty(newHousePara.getAreaIds())) {
                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(newHousePara.getAreaIds()))) {//当前选取的为区域信息
                                mapLat = Float.valueOf( SharedPreferencesUtil.getString(SharedPreferencesUtil.getString(newHousePara.getAreaIds()) + "lat"));
                                mapLng = Float.valueOf( SharedPreferencesUtil.getString(SharedPreferencesUtil.getString(newHousePara.getAreaIds()) + "lng"));
                            }
                        }
                    }

                    if(mapLat > 0 && mapLat > 0){
                        subLat = String.valueOf(mapLat);
                        subLng = String.valueOf(mapLng);
                        setMapStatus( 300, new LatLng(mapLat, mapLng),MAP_LEVEL_AREA);
                    }else{
                        float lat = Float.valueOf(houseMapBean.getMapArea().get(0).getLat());
                        float lng = Float.valueOf(houseMapBean.getMapArea().get(0).getLng());
                        // The zoom argument is evaluated now, while Resting still holds its value,
                        // so clearing Resting just below does not change the zoom of this delayed
                        // move.
                        setMapStatus( 300, mapAreaFirstLoc = new LatLng(lat, lng),Resting ? MAP_LEVEL_AREA : MAP_LEVEL_HOUSE);
                    }


                }else {
                    // With no selection, the plugin city's centre is used at area zoom, or the
                    // main city's at area or house zoom depending on Resting.
                    float lat = 0f,lng =0f;
                    if(!TextUtils.isEmpty(SharedPreferencesUtil.getString("pluginCity"))){
                        lat = Float.valueOf( SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "subCityLat"));
                        lng = Float.valueOf( SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "subCityLng"));
                        subLat = String.valueOf(lat);
                        subLng = String.valueOf(lng);
                        setMapStatus( 300, new LatLng(lat, lng),MAP_LEVEL_AREA);

                    }else{
                        lat = Float.valueOf( SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "CityLat"));
                        lng = Float.valueOf( SharedPreferencesUtil.getString(SubstationHouseMapActivity.this, "CityLng"));
                        setMapStatus( 300, new LatLng(lat, lng),Resting ? MAP_LEVEL_AREA : MAP_LEVEL_HOUSE);
                    }
                }
                if (Resting)
                    Resting = false;
            }


    }

    /**
     * Set by onMarkerClick and cleared in onGetReverseGeoCodeResult once it has been used.
     */
    public boolean onMarkerclick = false;// 标记是否由点击marker引起的地图变化

    // 标记覆盖物
    public synchronized void renderOverlay(String plateId) {
        LogUtils.w(TAG, "initOverlay");
        LogUtils.i(TAG, "Overlay_Showing:" + Overlay_Showing);
        if (!Overlay_Showing) {
            Overlay_Showing = true;
            history_plateId =plateId;
            ThreadManager.getPoolProxy().execute(new Runnable() {
                @Override
                public void run() {
                    final List<BitmapDescriptor> descriptorList = new ArrayList<BitmapDescriptor>();
                    synchronized (overlayList) {
                    try {
                        if (CURRENT_MARKER_LEVEL == LEVEL_AREA) {
                            renderAreaMarker(descriptorList);
                        } else if (CURRENT_MARKER_LEVEL == LEVEL_PLATE) {
                            renderPlateMarker(descriptorList);
                        } else if (CURRENT_MARKER_LEVEL == LEVEL_HOUSE) {
                            renderHouseMarker(descriptorList,null);
                        }
                        // Overlay_Showing is cleared on both the normal and the exception path, so
                        // a failed render does not block later ones.
                        handler.sendEmptyMessage(2);
                        Overlay_Showing = false;
                    } catch (Exception e) {
                        handler.sendEmptyMessage(2);
                        Overlay_Showing = false;
                        e.printStackTrace();
                    }
                    }
                }
            });
        }

    }

    /**
     * Markers currently drawn for the current level. Each carries a Bundle with "id", "markerId"
     * and coordinates, used for diffing and click handling. The list also serves as the lock
     * between render workers and clearing.
     */
    private List<Marker> overlayList = new ArrayList<>();

    /**
     * Brings the house markers in line with the stored houses inside the visible bounds. Markers
     * whose markerId is no longer in the result are removed first, iterating backwards so removals
     * do not shift entries not yet checked. Houses without a marker get a new one. Markers for the
     * current and the previous selection are replaced, so their style follows the selection.
     */
    private void renderHouseMarker(List<BitmapDescriptor> descriptorList,String plateId) {
        descriptorList.clear();
        List<LatLng> list = getXY();
        List<Map_House_Info> info3 = dao.Get_house_Info(plateId, list);
        LogUtils.d(TAG, "overlayList:" + overlayList.size() + "  info3长度 :" + info3.size());

        for (int i = overlayList.size() - 1; i >= 0; i--) {
            int j;
            for (j = 0; j < info3.size()
                    && !overlayList.get(i).getExtraInfo().get("markerId").equals(info3.get(j).tab_id); j++) {
            }
            if (j == info3.size() && overlayList.get(i) != null) {
                synchronized (SubstationHouseMapActivity.class) {
                    overlayList.get(i).remove();
                    overlayList.remove(i);
                }
            }
        }
        LogUtils.d(TAG, "overlayList：" + overlayList.size() + "     info3长度:" + info3.size());
        LogUtils.i(TAG,"currntMarkerId:"+currentMarkerId+"    lastSelectMarketID:"+lastSelectMarketId);
        for (int i = 0; i < info3.size(); i++) {
            int j ,renderIndex= -1 ,lastRenderIndex = -1;
            // A match on an unselected estate breaks the loop, so nothing is created. A match on
            // the current or previous selection records its index and keeps scanning, so j reaches
            // the end and a new marker is made. E.g. list [id 5, id 7] with currentMarkerId 7:
            // renderIndex becomes 1, a red id-7 marker is appended, and the old one at index 1 is
            // removed.
            for (j = 0; j < overlayList.size(); j++) {
                if (overlayList.get(j).getExtraInfo().get("id").equals(String.valueOf(info3.get(i).id))) {
                    LogUtils.i(TAG,"有相同:"+info3.get(i).estateName);
                    if(j>=0 &&  overlayList.get(j).getExtraInfo().get("id").equals(String.valueOf(currentMarkerId))){
                        renderIndex = j;
                    }else{
                        if(j>=0 &&overlayList.get(j).getExtraInfo().get("id").equals(String.valueOf(lastSelectMarketId))) {
                            lastRenderIndex =j;
                        }else{
                            break;
                        }

                    }

                }
            }
            if (j == overlayList.size()) {
                LogUtils.d(TAG,"创建marker "+i);
                markerHouse(descriptorList, info3, i);
            }
            if(renderIndex>=0){
                LogUtils.i(TAG, "renderIndex:"+renderIndex);
                List<Marker> overlay = overlayList;
                overlay.get(renderIndex).remove();
                overlay.remove(overlay.get(renderIndex));
            }
            if(lastRenderIndex>=0){
                LogUtils.i(TAG, "lastRenderIndex:"+lastRenderIndex);
                List<Marker> overlay = overlayList;
                overlay.get(lastRenderIndex).remove();
                overlay.remove(overlay.get(lastRenderIndex));
                if(lastSelectMarker!=null){
                    LogUtils.i(TAG,"删除上次的markder:"+lastSelectMarker.getExtraInfo().getString("estateName"));
                    lastSelectMarker.remove();
                }
            }
        }
        try {
            // New markers are appended at the end and the removals above take earlier entries, so
            // the tail of descriptorList.size() markers holds the ones added in this pass; they
            // are shown together, and their bitmaps are recycled afterwards.
            if(overlayList!=null && overlayList.size()>0){
                for (int j = overlayList.size() - descriptorList.size(); j < overlayList.size(); j++) {
                    overlayList.get(j).setVisible(true);
                }
            }
            if(descriptorList!= null && descriptorList.size()>0){
                for (int j = 0; j < descriptorList.size(); j++) {
                    descriptorList.get(j).recycle();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Inflates the estate bubble and adds it as a hidden marker. Names longer than 10 characters
     * are cut, e.g. a 13-character name shows its first 10 followed by "...". The selected estate
     * gets the red background with white text, estates already opened get grey text, and all
     * others red text.
     */
    private void markerHouse(List<BitmapDescriptor> descriptorList, List<Map_House_Info> info3, int i) {
        View view2 = View.inflate(this, R.layout.map_overlay3, null);
        if (view2 != null) {
            LinearLayout bg = (LinearLayout) view2.findViewById(R.id.ll_bg);
            TextView title = (TextView) view2.findViewById(R.id.yuan_tv2);
            TextView title_num = (TextView) view2.findViewById(R.id.num_tv2);
            title.setText(info3.get(i).estateName.length() > 10 ? info3.get(i).estateName.substring(0, 10) + "..." : info3.get(i).estateName);
            if (currentMarkerId == info3.get(i).id) {
                LogUtils.d(TAG, "RED:"+info3.get(i).estateName);
                bg.setBackgroundResource(R.drawable.tri);
                title.setTextColor(getResources().getColor(R.color.white));
            } else {
                if (seletedList.containsKey(info3.get(i).id)) {
                    title.setTextColor(Color.parseColor("#FFAAAAAA"));
                } else {
                    title.setTextColor(getResources().getColor(R.color.red));
                }
                bg.setBackgroundResource(R.drawable.icon_map_marker_bg);
            }
            LogUtils.i(TAG, "渲染：" + info3.get(i).estateName);
            title_num.setVisibility(View.GONE);
            BitmapDescriptor chip2 = BitmapDescriptorFactory.fromView(view2);
            Bundle bundle2 = new Bundle();
            if (chip2 != null) {
                bundle2.putString("id", info3.get(i).id + "");
                bundle2.putString("plateId", info3.get(i).plateId + "");
                bundle2.putString("estateName", info3.get(i).estateName);
                // "markerId" holds the row's tab_id, which the renderers compare with stored rows;
                // "id" is the estate id that clicks and selection compare.
                bundle2.putString("markerId", info3.get(i).tab_id);
                bundle2.putString("count", info3.get(i).count + "");
                bundle2.putDouble("childlng", info3.get(i).lng);
                bundle2.putDouble("childlat", info3.get(i).lat);
                LatLng location2 = new LatLng(info3.get(i).lat, info3.get(i).lng);
                MarkerOptions options2 = new MarkerOptions().position(location2).
                        icon(chip2).zIndex(9).extraInfo(bundle2).visible(false).title(info3.get(i).id + "");

                Marker marker = (Marker) (mBaiduMap.addOverlay(options2));
                // When the new marker is for the selected estate, it replaces currentSelectMarker
                // and the old one is removed from the map, so the open card stays tied to a live
                // marker.
                if(currentSelectMarker !=null){
                    LogUtils.d(TAG,"删除旧的选中  currentSelectMarker:"+currentSelectMarker.getExtraInfo().getString("estateName"));
                    if(currentSelectMarker.getExtraInfo().get("id").equals(String.valueOf(info3.get(i).id))){
                        LogUtils.i(TAG, "新的红色的mark的:" + info3.get(i).estateName);
                        currentSelectMarker.remove();
                        currentSelectMarker = marker;
                    }
                }

                if(lastSelectMarker!= null){
                    lastSelectMarker.remove();
                    lastSelectMarker = null;
                }
                overlayList.add(marker);
                descriptorList.add(chip2);
            }
        }

    }

    /**
     * Same diff as the house renderer, by tab_id only, for the plates inside the visible bounds;
     * existing plate markers are kept, never redrawn. Plate names over 4 characters get a 9 dp top
     * margin so that the longer title fits above the count, which ends in "套".
     */
    private void renderPlateMarker(List<BitmapDescriptor> descriptorList) {

        List<Map_Plate_Info> info2 = dao.Get_plate_InfoByXY(getXY());
        LogUtils.d(TAG, "数据库中的楼盘：" + info2.size());
        for (int i = overlayList.size() - 1; i >= 0; i--) {
            int j;

            for (j = 0; j < info2.size()
                    && !overlayList.get(i).getExtraInfo().get("markerId").equals(info2.get(j).tab_id); j++) {
            }

            if (j == info2.size() && overlayList.get(i) != null) {
                overlayList.get(i).remove();
                overlayList.remove(i);
            }
        }
        int maxcount = 0;

        for (int i = 0; i < info2.size(); i++) {
            int j;
            for (j = 0; j < overlayList.size(); j++) {
                if (overlayList.get(j).getExtraInfo().get("markerId").equals(info2.get(i).tab_id)) {
                    break;
                }
            }
            if (j == overlayList.size()) {
                View view2 = View.inflate(this, R.layout.map_overlay, null);
                if (view2 != null) {
                    TextView title = (TextView) view2.findViewById(R.id.yuan_tv);
                    TextView title_num = (TextView) view2.findViewById(R.id.yuan_tv_num);
                    String s = info2.get(i).plateName;
                    if (s.length() > 4) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = DensityUtil.dip2px(9);
                        title.setLayoutParams(layoutParams);
                    }
                    title.setText(" " + info2.get(i).plateName);
                    title_num.setText(" " + info2.get(i).count + "套");
                    BitmapDescriptor chip2 = BitmapDescriptorFactory.fromView(view2);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", info2.get(i).id + "");
                    bundle2.putString("plateName", info2.get(i).plateName);
                    bundle2.putString("markerId", info2.get(i).tab_id);
                    bundle2.putDouble("childlng", info2.get(i).lng);
                    bundle2.putDouble("childlat", info2.get(i).lat);
                    LatLng location2 = new LatLng(info2.get(i).lat, info2.get(i).lng);
                    MarkerOptions options2 = new MarkerOptions().position(location2).
                            icon(chip2).zIndex(9).extraInfo(bundle2).visible(false).title(String.valueOf(info2.get(i).id));

                    Marker marker = (Marker) (mBaiduMap.addOverlay(options2));
                    overlayList.add(marker);
                    descriptorList.add(chip2);
                    // While area2plate is set, maxcount follows the largest house count among the
                    // new plates that belong to areaID.
                    if (area2plate && areaID.equals(String.valueOf(info2.get(i).areaId))) {
                        if (maxcount < info2.get(i).count) {
                            maxcount = info2.get(i).count;
                            float lat = info2.get(i).lat;
                            float lng = info2.get(i).lng;
                        }
                    }
                }
            }

        }
        // 显示新添加的Marker覆盖物
        for (int j = overlayList.size() - descriptorList.size(); j < overlayList.size(); j++) {
                overlayList.get(j).setVisible(true);
        }
        // 回收bitmap资源
            for (int j = 0; j < descriptorList.size(); j++) {
                descriptorList.get(j).recycle();
            }
    }

    /**
     * Same diff for areas, but the DAO query takes no bounds, so every stored area is considered
     * whatever the view. The count label ends in "个".
     */
    private void renderAreaMarker(List<BitmapDescriptor> descriptorList) {
        List<Map_area_Info> info = dao.Get_area_Info();
        for (int i = overlayList.size() - 1; i >= 0; i--) {
            int j;
            for (j = 0; j < info.size()
                    && !overlayList.get(i).getExtraInfo().get("markerId").equals(info.get(j).tab_id); j++) {
            }
            if (j == info.size() && overlayList.get(i) != null) {
                overlayList.get(i).remove();
                overlayList.remove(i);
            }
        }

        for (int i = 0; i < info.size(); i++) {
            int j;
            for (j = 0; j < overlayList.size(); j++) {
                if (overlayList.get(j).getExtraInfo().get("markerId").equals(info.get(i).tab_id)) break;
            }
            if (j == overlayList.size()) {
                View view2 = View.inflate(this, R.layout.map_overlay, null);
                if (view2 != null) {
                    TextView title = (TextView) view2.findViewById(R.id.yuan_tv);
                    TextView title_num = (TextView) view2.findViewById(R.id.yuan_tv_num);
                    title.setText(" " + info.get(i).areaName);
                    title_num.setText(" " + info.get(i).count + "个");
                    BitmapDescriptor chip2 = BitmapDescriptorFactory.fromView(view2);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", info.get(i).id + "");
                    bundle2.putString("areaName", info.get(i).areaName);
                    bundle2.putString("markerId", info.get(i).tab_id);
                    bundle2.putDouble("childlng", info.get(i).lng);
                    bundle2.putDouble("childlat", info.get(i).lat);
                    LatLng location2 = new LatLng(info.get(i).lat, info.get(i).lng);
                    MarkerOptions options2 = new MarkerOptions().position(location2).
                            icon(chip2).zIndex(9).title(String.valueOf(info.get(i).id)).extraInfo(bundle2).visible(false);
                    Marker marker = (Marker) (mBaiduMap.addOverlay(options2));
                    overlayList.add(marker);
                    descriptorList.add(chip2);
                }
            }
        }
        // 显示新添加的Marker覆盖物
        try {
            for (int j = overlayList.size() - descriptorList.size(); j < overlayList.size(); j++) {
                overlayList.get(j).setVisible(true);
            }
            // 回收bitmap资源
            for (int j = 0; j < descriptorList.size(); j++) {
                descriptorList.get(j).recycle();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 监听地图中心点移动回调
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus ms) {
        LogUtils.i(TAG, "onMapStatusChangeFinish:"+mBaiduMap.getMapStatus().zoom);
        if (panoViewShow) {
            if (isHasPanoSmallImg) {
                isHasPanoSmallImg = false;
            } else {
                getPanoImg();
            }
        }
        lastZoom = mBaiduMap.getMapStatus().zoom;
        if (area2house) {
            area2house = false;
        }
        CURRENT_MARKER_LEVEL = changeZoom();
        renderOverlay(null);
    }

    /**
     * 进入全景地图
     */
    private void enterPano() {
        Intent intent = new Intent(SubstationHouseMapActivity.this,
                BaiduPanoActivity.class);
        List<LatLng> list = getXY();
        double distance = list.get(1).longitude - list.get(0).longitude;
        LogUtils.v(TAG, "跳转到全景:lat：" + panoBean.getContent().getX() + " lg:" + panoBean.getContent().getY() + " distance:" + Math.abs(distance));
        LogUtils.v(TAG, "跳转到全景(中心点):lat：" + getCenter().latitude + " lg:" + getCenter().longitude + " distance:" + Math.abs(distance));
        String urlParams = newHousePara.getURLParams();
        LogUtils.i(TAG, urlParams);
        intent.putExtra("parameters", urlParams);
        //有全景的坐标点
        intent.putExtra("x", panoBean.getContent().getX());
        intent.putExtra("y", panoBean.getContent().getY());
        intent.putExtra("lat", getCenter().latitude);
        intent.putExtra("lg", getCenter().longitude);
        intent.putExtra("distance", distance);
        intent.putExtra("houseType", houseType);
        startActivityForResult(intent, 77);
    }

    /**
     * 判断当前镜头周围有没有全景地图,获得全景图片
     */
    private void isHasFullView(final LatLng latLng) {
        // Converts the point to Mercator and asks the panorama service whether a panorama exists
        // near it. BigDecimal.toPlainString keeps the values out of exponent form, and each value
        // is cut to 17 characters. The outcome goes to handler: MSG_PANO_SUCCESS with the parsed
        // bean, MSG_PANO_JSON_ERROR, MSG_PANO_WITHOUT_PANO, or MSG_PANO_NETWORK_ERROR when
        // offline or when the request fails.
        Point point = CoordinateConverter.LLConverter2MC(latLng.longitude, latLng.latitude);
        String x = new BigDecimal(point.x).toPlainString();
        String y = new BigDecimal(point.y).toPlainString();
        // E.g. a 21-character value such as "12963387.123456789012" keeps its first 17 characters,
        // "12963387.12345678".
        if (x.length() > 17) x = x.substring(0, 17);
        if (y.length() > 17) y = y.substring(0, 17);
        String url = "http://sv.map.baidu.com/?qt=qsdata&x=" + x + "&y=" + y + "&action=0";
        LogUtils.w(TAG, url);
        if (internetUtils.getNetConnect()) {
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    String panoUrl = response.result;
                        LogUtils.i(TAG, "全景得到的数据：" + panoUrl);

                        if (panoUrl.contains("content")) {
                            try {
                                PanoBean panoBean = gson.fromJson(panoUrl, PanoBean.class);
                                LogUtils.d(TAG, panoBean.getContent().getId());
                                handler.obtainMessage(MSG_PANO_SUCCESS, panoBean).sendToTarget();
                            } catch (Exception e) {
                                handler.obtainMessage(MSG_PANO_JSON_ERROR).sendToTarget();
                                e.printStackTrace();
                                return;
                            }

                        } else {
                            handler.obtainMessage(MSG_PANO_WITHOUT_PANO).sendToTarget();
                        }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    handler.obtainMessage(MSG_PANO_NETWORK_ERROR).sendToTarget();
                }

            });
        } else {
            handler.obtainMessage(MSG_PANO_NETWORK_ERROR).sendToTarget();
        }
    }

    /**
     * 当前View范围内的全景图片
     */
    public void getPanoImg() {
        LatLng latlng = getCenter();
        LogUtils.d(TAG, "View屏幕中心的坐标：" + latlng);
        isHasFullView(latlng);
    }

    /**
     * 获取view正中心经纬度
     *
     * @return
     */
    public LatLng getCenter() {
        int rx = view_ancro.getLeft();
        int ry = view_ancro.getTop();
        rx = rx + view_ancro.getWidth() / 2;
        ry = ry + view_ancro.getHeight() / 2;
        android.graphics.Point point = new android.graphics.Point(rx, ry);
        return mBaiduMap.getProjection().fromScreenLocation(point);
    }

    /**
     * 获取view的左上角经纬度和右下角经纬度
     *
     * @return
     */
    public List<LatLng> getXY() {
        android.graphics.Point pointLT = new android.graphics.Point();
        android.graphics.Point pointRB = new android.graphics.Point();
        if (mMapView != null) {
            pointLT.x = (int) mMapView.getX();
            pointRB.x = (int) mMapView.getX() + mMapView.getWidth();
            pointRB.y = (int) mMapView.getY() + mMapView.getHeight();

        }
        pointLT.y = (int) view.getY();

        Projection projection = mBaiduMap.getProjection();
        LatLng latlngLT = projection.fromScreenLocation(pointLT);
        LatLng latlngRB = projection.fromScreenLocation(pointRB);
        List<LatLng> list = new ArrayList<LatLng>();
        list.add(latlngLT);
        list.add(latlngRB);
        return list;
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    /**
     * Search results (909) and panorama results (77) are handled the same way: the "clat" and
     * "clg" extras, 0 when missing, are centred at house zoom after 500 ms.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            //地图展示全景后返回标注楼盘位置
            double lat = data.getDoubleExtra("clat", 0);
            double lng = data.getDoubleExtra("clg", 0);
            setMapStatus( 500, new LatLng(lat, lng),MAP_LEVEL_HOUSE);

        }
    }

    /**
     * True while the panorama thumbnail panel is shown; it decides whether camera moves refresh
     * the lookup and whether a marker tap hides the panel.
     */
    private boolean panoViewShow = false;

    /**
     * Restarts the loading animation on img_circle; endPanoImgLoding stops it and hides the view.
     */
    private void startPanoImgLoading() {
        Animation loading = AnimationUtils.loadAnimation(SubstationHouseMapActivity.this,R.anim.loading_animation);
        img_circle.clearAnimation();
        img_circle.setVisibility(View.VISIBLE);
        img_circle.startAnimation(loading);
    }

    private void endPanoImgLoding() {
        img_circle.clearAnimation();
        img_circle.setVisibility(View.GONE);
    }

    /**
     * Reads the "com.baidu.lbsapi.API_KEY" meta-data of this package and returns "" if the package
     * cannot be found.
     */
    public static String getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public Boolean getShowOut(){
        return showOut;
    }

    /**
     * Opens the detail screen for the first property type in the list: rent and second-hand go to
     * their own screens, new houses to the new-house screen, and an empty list shows a toast.
     */
    private void startActivityFromTitleBar() {
        if (baiduPanoViewHouseDetailBean.getPropertyList() != null && baiduPanoViewHouseDetailBean.getPropertyList().size() > 0) {
            String propertyType = baiduPanoViewHouseDetailBean.getPropertyList().get(0).getPropertyType();
            if (propertyType.equals(AppUtils.TYPE_RENT) || propertyType.equals(AppUtils.TYPE_SECOND)) {
                if (propertyType.equals(AppUtils.TYPE_RENT)) {
                    JumpUtils.jumpToSecondRentHouseDetail(SubstationHouseMapActivity.this, baiduPanoViewHouseDetailBean.getId() + "", "");
                } else {
                    JumpUtils.jumpToSecondEstateDetail(this, baiduPanoViewHouseDetailBean.getIsOldEstate(), String.valueOf(baiduPanoViewHouseDetailBean.getId()));
                }
            } else if (propertyType.equals(AppUtils.TYPE_NEW)) {
                JumpUtils.jumpToNewHouseDetail(SubstationHouseMapActivity.this, String.valueOf(baiduPanoViewHouseDetailBean.getHouseInfoId()));
            }
        } else {
            ToastUtils.showShort("数据异常");
        }

    }

    private boolean deletPlate = false;
    /**
     * The popup is built once. If a plugin city is set and the user has not picked the plain area
     * entry, it is preselected by storing the city name as min id and max id when saved area or
     * plate ids exist. Both listeners are registered again on every call, so the last registration
     * is the one that acts.
     */
    private void initNewAreaSelectModule(boolean isToggle) {

        if (newAreaSelectModule == null) {
            if(!TextUtils.isEmpty(pluginCity) && !clickCityReset){
                newAreaSelectModule = null;
                menuBaseBean = new MenuBaseBean();
                menuBaseBean.setId("区域");

                if(!TextUtils.isEmpty(SharedPreferencesUtil.getString(pluginCity+"areaId"))){
                    menuBaseBean.setMinId(pluginCity);
                }
                if(!TextUtils.isEmpty(SharedPreferencesUtil.getString(pluginCity+"plateId"))){
                    menuBaseBean.setMaxId(pluginCity);
                }
            }
            newAreaSelectModule = (NewAreaSelectModule) new XPopup.Builder(SubstationHouseMapActivity.this).atView(ll_select)
                    .asCustom(new NewAreaSelectModule(SubstationHouseMapActivity.this, "findAgent", houseType,menuBaseBean,false));
        }



        if (isToggle) {
            newAreaSelectModule.toggle();
        }
        newAreaSelectModule.onViewStateSelect(new NewAreaSelectModule.OnViewStateSelectListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isHighLight) {
                if (isShow) {
                    ivArea.setImageResource(R.mipmap.icon_drop_down003);
                    tvArea.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    ivArea.setImageResource(R.mipmap.icon_drop_down002);
                    if (isHighLight) {
                        tvArea.setTextColor(getResources().getColor(R.color.e82837));
                    } else {
                        tvArea.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });

        newAreaSelectModule.setOnDetermineListener(new NewAreaSelectModule.OnDetermineListener() {
            @Override
            public void onItemClick(MenuBaseBean menuBaseBean, MenuSelectBean menuSelectBean) {
                // Choosing the entry labelled "区域" sets clickCityReset; the label then shows the
                // chosen name, the filter is applied and the popup closes.
                if(menuBaseBean.getName().equals("区域")){
                    clickCityReset = true;
                }
                String hcName = menuBaseBean.getName();
                tvArea.setText(hcName);
                initAreaScreenPara(menuSelectBean);
                newAreaSelectModule.toggle();
            }
        });

    }

    /**
     * Built on first use with the current house, business and property types. An empty choice puts
     * headers[1] back as the label, otherwise the popup's text is shown before the price filter is
     * applied.
     */
    private void initNewPriceModule() {
        if (newPriceModule == null) {
            newPriceModule = (NewPriceModule) new XPopup.Builder(SubstationHouseMapActivity.this).atView(ll_select).asCustom(new NewPriceModule(SubstationHouseMapActivity.this, houseType, businessType, luxuryType));
        }
        newPriceModule.toggle();
        newPriceModule.onViewState(new NewPriceModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isHighLight) {
                if (isShow) {
                    ivPrice.setImageResource(R.mipmap.icon_drop_down003);
                    tvPrice.setTextColor(getResources().getColor(R.color.e82837));
                } else {
                    ivPrice.setImageResource(R.mipmap.icon_drop_down002);
                    if (isHighLight) {
                        tvPrice.setTextColor(getResources().getColor(R.color.e82837));
                    } else {
                        tvPrice.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });

        newPriceModule.setOnDetermineListener(new NewPriceModule.OnDetermineListener() {
            @Override
            public void onItemClick(List<String> ids, String type1, String str) {
                if (ids.size() == 0) {
                    tvPrice.setText(headers[1]);
                } else {
                    tvPrice.setText(str);
                }
                initPriceScreenPara(ids, type1);
                newPriceModule.toggle();
            }
        });

    }

    /**
     * An empty choice or "不限" clears the filter and restores headers[2]; otherwise commas are
     * shown as bars, e.g. "2,3" is labelled "2|3" but sent as "2,3".
     */
    private void initNewHouseTypeModule() {
        if (newHouseTypeModule == null) {
            newHouseTypeModule = (NewHouseTypeModule) new XPopup.Builder(SubstationHouseMapActivity.this).atView(ll_select).asCustom(new NewHouseTypeModule(SubstationHouseMapActivity.this, houseType, businessType, luxuryType));
        }
        newHouseTypeModule.toggle();
        newHouseTypeModule.onViewState(new NewHouseTypeModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isHighLight) {
                if (isShow) {
                    ivHouseType.setImageResource(R.mipmap.icon_drop_down003);
                    tvHouseType.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    ivHouseType.setImageResource(R.mipmap.icon_drop_down002);
                    if (isHighLight) {
                        tvHouseType.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        tvHouseType.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });
        newHouseTypeModule.setOnDetermineListener(new NewHouseTypeModule.OnDetermineListener() {
            @Override
            public void onItemClick(String ids) {
                if (TextUtils.isEmpty(ids) || ids.equals("不限")) {
                    tvHouseType.setText(headers[2]);
                    initHouseTypeScreenPara("");
                } else {
                    tvHouseType.setText(ids.replace(",", "|"));
                    initHouseTypeScreenPara(ids);
                }
                newHouseTypeModule.toggle();
            }
        });
    }

    //更多筛选
    private void initNewMoreModule()

    {
        // Built once with the shared tags set; the chosen data goes to initMoreScreenPara before
        // the popup closes.
        if (newMoreModule == null) {
            newMoreModule = (NewMoreModule) new XPopup.Builder(SubstationHouseMapActivity.this).atView(ll_select).asCustom(new NewMoreModule(SubstationHouseMapActivity.this, houseType, businessType, luxuryType, tags));
        }

        newMoreModule.toggle();
        newMoreModule.onViewState(new NewMoreModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isHighLight) {
                if (isShow) {
                    ivMore.setImageResource(R.mipmap.icon_drop_down003);
                    tvMore.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    ivMore.setImageResource(R.mipmap.icon_drop_down002);
                    if (isHighLight) {
                        tvMore.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        tvMore.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });
        newMoreModule.setOnDetermineListener(new NewMoreModule.OnDetermineListener() {
            @Override
            public void onItemClick(MoreCallBackData moreCallBackData) {
                initMoreScreenPara(moreCallBackData);
                newMoreModule.toggle();

            }
        });
    }

    /**
     * A plate wins over an area: with plate "41" the area id is cleared and the plate's area name
     * is kept, and with only area "3" the area name is cleared. Distances lose their unit, e.g.
     * "3公里" becomes "3", stored as radius for new houses and as distance otherwise; "周边" or empty
     * clears it. The refetch starts at the area level, and Resting is set only when neither id
     * remains.
     */
    public void initAreaScreenPara(MenuSelectBean menuSelectBean) {
        if (newHousePara == null) return;
        if (!TextUtils.isEmpty(menuSelectBean.getAreaId())) {
            newHousePara.setAreaIds(menuSelectBean.getAreaId());
            newHousePara.setSelectAreaName(menuSelectBean.getAreaName());
        } else {
            newHousePara.setAreaIds("");
        }
        if (!TextUtils.isEmpty(menuSelectBean.getPlateId())) {
            newHousePara.setPlateIds(menuSelectBean.getPlateId());
            newHousePara.setSelectAreaName(menuSelectBean.getAreaName());

            newHousePara.setAreaIds("");
        } else {
            newHousePara.setPlateIds("");
        }
        if(TextUtils.isEmpty(menuSelectBean.getPlateId()) && !TextUtils.isEmpty(menuSelectBean.getAreaId())){
            newHousePara.setSelectAreaName("");
        }
        if (!TextUtils.isEmpty(menuSelectBean.getDistanceName()) && !"周边".equals(menuSelectBean.getDistanceName())) {
            if ("NEW_PROPERTY_TYPE".equals(houseType)) {
                newHousePara.setRaidus(menuSelectBean.getDistanceName().replace("公里", ""));
            } else {
                newHousePara.setDistance(menuSelectBean.getDistanceName().replace("公里", ""));
            }
        } else {
            if ("NEW_PROPERTY_TYPE".equals(houseType)) {
                newHousePara.setRaidus("");
            } else {
                newHousePara.setDistance("");
            }

        }

        hide_detail();
        CURRENT_MARKER_LEVEL = LEVEL_AREA;
        clearMap();
        if (TextUtils.isEmpty(newHousePara.getAreaIds()) && TextUtils.isEmpty(newHousePara.getPlateIds())){
            Resting = true;
        }
        fetchServerData();

    }

    //点击价格模块

    public void initPriceScreenPara(List<String> ids, String type1) {
        String listStr = "";
        for (int i = 0; i < ids.size(); i++) {
            listStr += ids.get(i) + ",";
        }
        if (listStr.length() > 0) {
            listStr = listStr.substring(0, listStr.length() - 1);
        }
        if ("TOTAL_PRICE_TYPE".equals(type1)) {
            if ("NEW_PROPERTY_TYPE".equals(houseType) || "buyNewBusinessDo".equals(businessType) || "NEW".equals(luxuryType)) {
                newHousePara.setPriceTotals(listStr);
                newHousePara.setPrices("");
            } else {
                newHousePara.setPrices(listStr);
                newHousePara.setUnitPrices("");
            }
        } else if ("UNIT_PRICE_TYPE".equals(type1)) {
            if ("NEW_PROPERTY_TYPE".equals(houseType) || "buyNewBusinessDo".equals(businessType) || "NEW".equals(luxuryType)) {
                newHousePara.setPriceTotals("");
                newHousePara.setPrices(listStr);
            } else {//二手,租房,商铺买
                newHousePara.setPrices("");
                newHousePara.setUnitPrices(listStr);
            }
        } else if ("PRICE_TYPE".equals(type1)) {  //租房,商铺租
            newHousePara.setPrices(listStr);
            newHousePara.setUnitPrices("");
            newHousePara.setPriceTotals("");
        }
        // Every price change clears the card and markers and refetches at the area level with
        // Resting set.
        clearMap();
        hide_detail();
        CURRENT_MARKER_LEVEL = LEVEL_AREA;
        Resting = true;
        fetchServerData();
    }

    //户型模块

    public void initHouseTypeScreenPara(String listStr) {
        if (newHousePara == null) return;
        if ("NEW_PROPERTY_TYPE".equals(houseType) || "NEW".equals(luxuryType)) {
            newHousePara.setHouseType(listStr);
        } else {
            if ("STORE_SALES".equals(businessType) || "rentShops".equals(businessType) || "OFFICE_SALES".equals(businessType) || "rentOfficeBuilding".equals(businessType)) {
                newHousePara.setSquares(listStr);
            } else {
                newHousePara.setCountFs(listStr);
            }


        }
        hide_detail();
        CURRENT_MARKER_LEVEL = LEVEL_AREA;
        clearMap();
        Resting = true;
        fetchServerData();

    }

    //更多模块

    public void initMoreScreenPara(MoreCallBackData moreCallBackData) {
        if (newHousePara == null || moreCallBackData == null) return;
        if ("NEW_PROPERTY_TYPE".equals(houseType) ||  "buyNewBusinessDo".equals(businessType) || "rentNewBusinessDo".equals(businessType) || "NEW".equals(luxuryType)) {
            newHousePara.setPropertyUsage(moreCallBackData.getPROPERTY_TYPE());
            newHousePara.setSquares(moreCallBackData.getAREA());//面积
            newHousePara.setTag(moreCallBackData.getTAGS());//特色服务
            String saleWord = moreCallBackData.getON_SALE();
            if ("NEW_PROPERTY_TYPE".equals(houseType) || "NEW".equals(luxuryType)) {
                if (!TextUtils.isEmpty(saleWord)) {
                    if (saleWord.contains("最近开盘")) {
                        int position = saleWord.lastIndexOf(",");
                        if (position > 0) {
                            saleWord = saleWord.substring(0, position);
                            newHousePara.setSaleWord(saleWord);
                        } else {
                            newHousePara.setSaleWord("");
                        }
                        newHousePara.setRecent("1");
                    } else {
                        newHousePara.setSaleWord(moreCallBackData.getON_SALE());
                        newHousePara.setRecent("0");
                    }
                } else {
                    newHousePara.setSaleWord("");
                    newHousePara.setRecent("0");
                }

            }
            newHousePara.setFitment(moreCallBackData.getDECORATE());//装修程度
        } else {//租房(有写商铺)，二手，商铺买，
            if (("STORE_SALES".equals(businessType) || "rentShops".equals(businessType) || "OFFICE_SALES".equals(businessType) || "rentOfficeBuilding".equals(businessType))) {//商铺    //写字楼
                newHousePara.setBuildingType(moreCallBackData.getPROPERTY_TYPE());
                newHousePara.setPropertyUsage("");
            } else if ("buyBusinessDo".equals(businessType) || "rentBusinessDo".equals(businessType)) {
                newHousePara.setBuildingType(""); //商铺用途置空
            } else {
                newHousePara.setBuildingType(""); //商铺用途置空
                newHousePara.setPropertyUsage(moreCallBackData.getPROPERTY_TYPE());//物业类型
            }
            newHousePara.setDirections(moreCallBackData.getDIRECTION());//朝向
            newHousePara.setFloorTypes(moreCallBackData.getELEVATOR());//梯户比
            newHousePara.setYearBuilts(moreCallBackData.getAGE());//年代
            newHousePara.setFloors(moreCallBackData.getFLOOR());//楼层
            newHousePara.setDecorate(moreCallBackData.getDECORATE());//装修程度
            if ("随时看房".equals(moreCallBackData.getTAGS()) || "随时带看".equals(moreCallBackData.getTAGS())) {
                newHousePara.setTags("有匙即睇");
            } else {
                newHousePara.setTags(moreCallBackData.getTAGS());//特色服务
            }

            newHousePara.setSquares(moreCallBackData.getAREA());//面积
        }
        hide_detail();
        CURRENT_MARKER_LEVEL = LEVEL_AREA;
        clearMap();
        Resting = true;
        fetchServerData();

    }


    /**
     * Set when a marker tap hides an open panorama panel, and cleared when showPanoViewSmallMarker
     * runs, including the call from onMapClick.
     */
    private boolean isPanoViewShowWhenMarkerClick = false;
}
