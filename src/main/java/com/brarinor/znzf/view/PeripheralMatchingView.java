/*
 * Shows the map block at the bottom of a house detail page: an embedded map, the house address, a
 * nearest-subway row and five category tabs whose icons, labels and search categories depend on
 * the bottom type. The constructor inflates the layout and injects the views. setActivity then
 * relabels the tabs and starts a nearby subway search through PoiSearch. setDate stores the title,
 * address and coordinates that the click handlers read; tab, subway, address and map-mask clicks
 * open BaiduNearbyInfoActivity, while a marker click waits for a location fix and hands a driving
 * route to the Baidu Map app. The host must forward onResume, onPause and onDestroy so the map and
 * the search are released.
 */
package com.brarinor.znzf.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.BaiduNearbyInfoActivity;
import com.brarinor.znzf.map.MapUtils;
import com.brarinor.znzf.map.base.MapPoiType;
import com.brarinor.znzf.utils.AppUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//房源详情底部周边配套
public class PeripheralMatchingView extends RelativeLayout implements BaiduMapWithNaviView.OnNaviMarkerClick {
    private static final String TAG = "PeripheralMatchingView";
    private Context mContext;
    @ViewInject(R.id.mymapView)
    private BaiduMapWithNaviView mymapView;
    private Activity mActivity;
    /**
     * Tab layout types. Each one picks a different set of five categories, and checkType and
     * OnClick must stay in step with each other.
     */
    public static final int BOOTOMITEMTYPE1 = 1;
    public static final int BOOTOMITEMTYPE2 = 2;
    public static final int BOOTOMITEMTYPE3 = 3;
    //-1无参，1-3为底部tab类型
    public int currentBottomType = -1;
    MapUtils mapUtils;
    @ViewInject(R.id.tv_map_addree)
    TextView tv_map_addree;
    @ViewInject(R.id.tv_map_top_distance)
    TextView tv_map_top_distance;
    private String title = "";
    private String address = "";
    @ViewInject(R.id.rela_subway)
    RelativeLayout rela_subway;
    @ViewInject(R.id.rela_head_address)
    RelativeLayout rela_head_address;
    @ViewInject(R.id.map_mask)
    View map_mask;
    @ViewInject(R.id.map_iconlist)
    private LinearLayout detail_item3_more;

    /**
     * Both coordinates start at 0.0 because targetLng is assigned inside targetLat's initializer.
     * The activity launchers below treat zero as "no position", so a click before setDate only
     * shows a toast.
     */
    private Double targetLng, targetLat = targetLng = 0.0;
    @ViewInject(R.id.house_detail_rb1)
    MapPoiBottomItem rb1;
    @ViewInject(R.id.house_detail_rb2)
    MapPoiBottomItem rb2;
    @ViewInject(R.id.house_detail_rb3)
    MapPoiBottomItem rb3;
    @ViewInject(R.id.house_detail_rb4)
    MapPoiBottomItem rb4;
    @ViewInject(R.id.house_detail_rb5)
    MapPoiBottomItem rb5;

    /**
     * Must run after construction, because checkType writes into the injected tab views. It
     * creates mPoiSearch before searchSubway uses it. The search reads targetLat and targetLng at
     * this moment, so it uses whatever setDate stored before this call.
     */
    public void setActivity(Activity mActivity, int type) {
        this.mActivity = mActivity;
        mapUtils = new MapUtils(mContext);
        currentBottomType = type;
        mPoiSearch = PoiSearch.newInstance();
        checkType();
        searchSubway();

    }

    /**
     * Only types 1 to 3 relabel the tabs; any other value leaves the layout's own icons and text.
     * In all three types, slots 4 and 5 are shop and restaurant.
     */
    private void checkType() {
        switch (currentBottomType) {
            case BOOTOMITEMTYPE1:
                setTextImage(rb1, R.drawable.icon_shcool1_gray, R.string.school);
                setTextImage(rb2, R.drawable.icon_bus_gray, R.string.bus);
                setTextImage(rb3, R.drawable.icon_hospital_gray, R.string.hospital);
                setTextImage(rb4, R.drawable.icon_shop_gray, R.string.shop);
                setTextImage(rb5, R.drawable.icon_restaurant_gray, R.string.restaurant);
                break;
            case BOOTOMITEMTYPE2:
                setTextImage(rb1, R.drawable.icon_intertament_grey, R.string.intertament);
                setTextImage(rb2, R.drawable.icon_bus_gray, R.string.bus);
                setTextImage(rb3, R.drawable.icon_part_gray, R.string.part);
                setTextImage(rb4, R.drawable.icon_shop_gray, R.string.shop);
                setTextImage(rb5, R.drawable.icon_restaurant_gray, R.string.restaurant);
                break;
            case BOOTOMITEMTYPE3:
                setTextImage(rb1, R.drawable.icon_bus_gray, R.string.bus);
                setTextImage(rb2, R.drawable.icon_part_gray, R.string.part);
                setTextImage(rb3, R.drawable.icon_bank_grey, R.string.bank);
                setTextImage(rb4, R.drawable.icon_shop_gray, R.string.shop);
                setTextImage(rb5, R.drawable.icon_restaurant_gray, R.string.restaurant);
                break;
        }
        invalidate();
    }

    private void setTextImage(MapPoiBottomItem item, int imageid, int text) {
        item.setIcon(imageid);
        item.setText(text);
    }

    public PeripheralMatchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        InitUI();
    }


    /**
     * Inflating with this view as root attaches the layout directly to it. The inject call must
     * run before setListner, which dereferences the injected views.
     */
    private void InitUI() {
        View view = View.inflate(getContext(), R.layout.item_of_house_detail_map, this);
        ViewUtils.inject(view, this);
        setListner();
    }

    /**
     * Maps the tapped slot to a category based on currentBottomType, mirroring the labels set in
     * checkType. For example, with type 2, slot 3 yields PART, and with type 3, slot 1 yields BUS.
     * When the type is not 1 to 3, slots 1 to 4 pass null, while slot 5 always passes RESTAURANTE.
     */
    @OnClick({R.id.house_detail_rb1, R.id.house_detail_rb2, R.id.house_detail_rb3, R.id.house_detail_rb4, R.id.house_detail_rb5})
    public void OnClick(View view) {
        MapPoiType building = null;
        switch (view.getId()) {
            case R.id.house_detail_rb1:
                building = (currentBottomType == BOOTOMITEMTYPE1) ? MapPoiType.SCHOOL : building;
                building = (currentBottomType == BOOTOMITEMTYPE2) ? MapPoiType.INTERTAMENT : building;
                building = (currentBottomType == BOOTOMITEMTYPE3) ? MapPoiType.BUS : building;
                toNearBy(building);
                break;
            case R.id.house_detail_rb2:
                building = (currentBottomType == BOOTOMITEMTYPE1 || currentBottomType == BOOTOMITEMTYPE2) ? MapPoiType.BUS : building;
                building = (currentBottomType == BOOTOMITEMTYPE3) ? MapPoiType.PART : building;
                toNearBy(building);
                break;
            case R.id.house_detail_rb3:
                building = (currentBottomType == BOOTOMITEMTYPE1) ? MapPoiType.HOSPITAL : building;
                building = (currentBottomType == BOOTOMITEMTYPE2) ? MapPoiType.PART : building;
                building = (currentBottomType == BOOTOMITEMTYPE3) ? MapPoiType.BANK : building;
                toNearBy(building);
                break;
            case R.id.house_detail_rb4:
                building = (currentBottomType == BOOTOMITEMTYPE1 || currentBottomType == BOOTOMITEMTYPE2) ? MapPoiType.SHOP : building;
                building = (currentBottomType == BOOTOMITEMTYPE3) ? MapPoiType.SHOP : building;
                toNearBy(building);
                break;
            case R.id.house_detail_rb5:
                toNearBy(MapPoiType.RESTAURANTE);
                break;
        }
    }

    /**
     * Sends the house title, address, category and coordinates to the nearby-info screen. The
     * launch happens only when both coordinates are non-zero. A house lying exactly on latitude or
     * longitude 0 is therefore rejected with the same toast.
     */
    private void toNearBy(MapPoiType mapPoiType) {
        Intent b = null;
        b = new Intent(mContext, BaiduNearbyInfoActivity.class);
        b.putExtra("title", title);
        b.putExtra("address", address);
        b.putExtra("mapPoiType", mapPoiType);
        b.putExtra("showBottomItem", true);
        if (targetLat != 0 && targetLng != 0) {
            b.putExtra("lng", targetLng);
            b.putExtra("lat", targetLat);
            mContext.startActivity(b);
        } else {
            AppUtils.showShortToast("位置信息异常");
        }
    }

    /**
     * The address header and the map mask both call showNoPoi. The subway row repeats toNearBy
     * with the SUB category and the same zero-coordinate guard. Registering this view as
     * OnNaviMarkerClick routes marker taps to onMarkerClick.
     */
    private void setListner() {
        rela_head_address.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoPoi();
            }
        });
        map_mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoPoi();
            }
        });

        rela_subway.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapPoiType building = null;
                building = MapPoiType.SUB;
                Intent b = null;
                b = new Intent(mContext, BaiduNearbyInfoActivity.class);
                b.putExtra("title", title);
                b.putExtra("address", address);
                b.putExtra("mapPoiType", building);
                b.putExtra("showBottomItem", true);
                if (targetLat != 0 && targetLng != 0) {
                    b.putExtra("lng", targetLng);
                    b.putExtra("lat", targetLat);
                    mContext.startActivity(b);
                } else {
                    AppUtils.showShortToast("位置信息异常");
                }
            }
        });
        mymapView.setOnNaviMarkerClick(this);
    }

    //显示该房源的信息
    public void showNoPoi() {
        // Unlike toNearBy, the category extra is null and isShowInfoWindow is added. The other
        // extras and the zero-coordinate guard are the same.
        MapPoiType rt = null;
        Intent b = null;
        b = new Intent(mContext, BaiduNearbyInfoActivity.class);
        b.putExtra("title", title);
        b.putExtra("address", address);
        b.putExtra("mapPoiType", rt);
        b.putExtra("showBottomItem", true);
        b.putExtra("isShowInfoWindow", true);
        if (targetLat != 0 && targetLng != 0) {
            b.putExtra("lng", targetLng);
            b.putExtra("lat", targetLat);
            mContext.startActivity(b);
        } else {
            AppUtils.showShortToast("位置信息异常");
        }
    }

    /**
     * Stores the values that the launchers and the route planner read, and pushes them to the
     * embedded map. It does not rerun the subway search.
     */
    public void setDate(String title, String address, Double lat, Double lng) {
        this.targetLng = lng;
        this.targetLat = lat;
        this.title = title;
        this.address = address;
        tv_map_addree.setText(address);
        mymapView.setDate(lat, lng, title, address);
    }

    public void onResume() {
        mymapView.onResume();
    }

    public void onPause() {
        mymapView.onPause();
    }

    /**
     * Releases the map and the search. Setting mPoiSearch to null makes a second call skip the
     * destroy.
     */
    public void onDestroy() {
        mymapView.onDestroy();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    @Override
    public void onMarkerClick(LatLng latLng, String title) {
        // Does nothing until setActivity has supplied an activity, which is also where mapUtils is
        // created. The tapped marker's own position and title are not used: the route always ends
        // at targetLat and targetLng.
        if (mActivity != null) {
            showLoadingDialog("初始化导航");
            // When a location fix arrives, the listener closes the loading dialog and plans the
            // drive starting from the fix's latitude and longitude.
            mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
                @Override
                public void ReceiveLocation(BDLocation bdLocation) {
                    hideLoadingDialog();
                    startRoutePlanDriving(bdLocation.getLatitude(), bdLocation.getLongitude());
                }
            });
            // A new location request is started only when MyApplication.Location_Falg is false.
            if (!MyApplication.Location_Falg) {
                mapUtils.FristLocationStrat();
            }
        }

    }

    /**
     * Radius in metres for the subway search.
     */
    private int searchRadius = 1000;
    private PoiSearch mPoiSearch = null;

    private void searchSubway() {
        // Results are sorted nearest first, and only the first page is requested.
        PoiNearbySearchOption build = new PoiNearbySearchOption().keyword("地铁")
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(new LatLng(targetLat, targetLng))
                .radius(searchRadius).pageNum(0);
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null result or RESULT_NOT_FOUND hides the subway row. Other outcomes go to the
                // else branch, and a null POI list there changes nothing.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    rela_subway.setVisibility(GONE);
                } else {
                    if (poiResult.getAllPoi() != null) {
                        // last stays -1 until the first POI, then holds the smallest whole-metre
                        // distance seen so far, and fname holds the matching label of name, suffix
                        // and address. Each distance is recomputed from the target point, so the
                        // minimum does not depend on the result order. Example: POIs at 820, 450
                        // and 600 m leave last at 450 and the second POI's label in fname.
                        int last = -1;
                        String fname = "";
                        for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                            LatLng southwest = new LatLng(targetLat, targetLng);
                            int distance = (int) DistanceUtil.getDistance(southwest,
                                    poiResult.getAllPoi().get(i).location);
                            if (last == -1) {
                                last = distance;
                                fname = poiResult.getAllPoi().get(i).name + "站("
                                        + poiResult.getAllPoi().get(i).address + ")";
                            } else {
                                if (distance < last) {
                                    last = distance;
                                    fname = poiResult.getAllPoi().get(i).name + "站("
                                            + poiResult.getAllPoi().get(i).address + ")";
                                }
                            }
                        }
                        // The row is shown only for distances from 1 to 999 m; a distance of 0, or
                        // of 1000 and above, leaves the row as it was. With last at 450, the text
                        // becomes the prefix, the station label, then 450 and the metre suffix.
                        if (last > 0 && last < 1000) {
                            rela_subway.setVisibility(VISIBLE);
                            tv_map_top_distance.setText("距离" + fname + last + "米");
                        }
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        mPoiSearch.searchNearby(build);
    }

    private Dialog loadingDialog;

    /**
     * Dismisses any dialog that is still showing before creating a new one, so this view never
     * stacks two loading dialogs.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new ProgressDialog().reateLoadingDialogs(mContext, msg);
        loadingDialog.show();
    }

    /**
     * Dismisses the dialog but keeps the reference. Because of the isShowing check,
     * showLoadingDialog later only replaces a dialog that is still visible.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * lat and lng are the user's position from the location fix, and the end point is the house,
     * named by its address. Any exception thrown while opening the Baidu Map driving route falls
     * back to the prompt in showDialog.
     */
    public void startRoutePlanDriving(double lat, double lng) {
        // 构建 导航参数
        LatLng endPt = new LatLng(targetLat, targetLng);
        LatLng startPt = new LatLng(lat, lng);
        RouteParaOption para = new RouteParaOption().startPoint(startPt)
                .endPoint(endPt).endName(address);
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            showDialog();
        }
    }

    public void showDialog() {
        // The confirm button dismisses the dialog and calls OpenClientUtil.getLatestBaiduMapApp,
        // and the cancel button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(getContext());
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
}
