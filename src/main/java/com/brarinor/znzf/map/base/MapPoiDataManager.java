/*
 * Serves Baidu map data for the POI screen: reverse geocoding, nearby POI search and driving
 * navigation from the current position. One instance lives behind getInstance and keeps the
 * application context, one MapUtils, one PoiSearch and the latest activity. Results come back
 * asynchronously through LoadDataCallback. Nearby results are deduplicated by name and cut to
 * three. Navigation first gets a location fix, then opens the Baidu Map app route or, if that
 * throws, an install dialog.
 */
package com.brarinor.znzf.map.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.bean.BaiduPoiResult;
import com.brarinor.znzf.map.MapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MapPoiDataManager implements DataSourceBase {

    private final String TAG = "MapPoiDataManager";
    /**
     *     MapPoiDataManager 单例模式设计
     */
    private static MapPoiDataManager instance;
    /**
     *     地图基本数据
     */
    private MapUtils mapUtils;
    LoadDataCallback callback;
    GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
    private PoiSearch mPoiSearch = null;
    private Context context;
    private WeakReference<Activity> activity;

    /**
     * The first call's activity builds the instance. Each call's activity is kept weakly, as the
     * window of the install dialog. The check is not synchronized.
     */
    public static MapPoiDataManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new MapPoiDataManager(activity);
        }
        instance.activity = new WeakReference<>(activity);
        return instance;
    }

    @Override
    public void getDate() {

    }

    @Override
    public void mapReverseGeoCode(final LoadDataCallback callback, LatLng latLng) {
        // The previous coder is destroyed before a new one is made, so each call runs with its own
        // coder and listener; mSearch is null only before the first call.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult arg0) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
                // This method passes every reverse-geocode result, error or not, to onLoadSuccess;
                // the caller checks the error field.
                callback.onLoadSuccess(arg0);

            }
        });
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    @Override
    public void navigator(final LoadDataCallback loadDataCallback, final double eLat, final double eLng, final String eAddress) {
        // The single MapUtils listener is replaced on each call, so the next fix becomes a route
        // to the most recent call's destination; the callback gets the start location before the
        // route opens.
        mapUtils.SetonLocationListenner(new MapUtils.SetonLocationListenner() {
            @Override
            public void ReceiveLocation(BDLocation p) {
                loadDataCallback.onLoadSuccess(p);
                startRoutePlanDriving(p.getLatitude(), p.getLongitude(), p.getAddrStr(), eLat, eLng, eAddress);

            }
        });
        // A fix is requested only while MyApplication.Location_Falg is false.
        if (!MyApplication.Location_Falg) {

            mapUtils.FristLocationStrat();
        }


    }

    @Override
    public void searchNearBy(final LatLng latlng, String TYPE, final int radius, MapPoiType type, final LoadDataCallback callback) {
        this.callback = callback;
        // The keyword is the TYPE string. Results are sorted nearest first, ten per page, so the
        // later cut keeps the nearest names.
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .keyword(TYPE.toString())
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(latlng)
                .radius(radius).pageCapacity(10);

        // Each call replaces the listener on the one PoiSearch, so results reach the callback of
        // the most recent call.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null result or RESULT_NOT_FOUND reports failure; other error codes still go
                // through and end as failure only if they carry no POIs.
                if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    BaiduPoiResult result = new BaiduPoiResult();
                    result.mERRORNO = poiResult.error;
                    List<BaiduPoiResult.BaiduPoiInfo> Baiduinfos = new ArrayList<>();
                    // Each POI is wrapped unchecked, so no marker starts selected.
                    if (null != poiResult.getAllPoi() && poiResult.getAllPoi().size() > 0) {
                        for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                            BaiduPoiResult.BaiduPoiInfo mBaiduPoiInfo;
                            mBaiduPoiInfo = result.new BaiduPoiInfo();
                            mBaiduPoiInfo.setCheak(false);
                            mBaiduPoiInfo.setInfo(poiResult.getAllPoi().get(i));
                            Baiduinfos.add(mBaiduPoiInfo);
                        }
                    }
                    result.setBaiduPoiInfos(Baiduinfos);

                    // Example: six POIs named A, B, A, C, D, C dedupe to A, B, C, D; that is more
                    // than three, so only A, B and C are delivered, nearest first.
                    BaiduPoiResult ResultChecked = distData(result);

                    if (ResultChecked.getBaiduPoiInfos().size() > 0) {
                        try {
                            if (ResultChecked.getBaiduPoiInfos().size() > 3) {
                                List<BaiduPoiResult.BaiduPoiInfo> data = new ArrayList<>();
                                for (int i = 0; i < 3; i++) {
                                    data.add(ResultChecked.getBaiduPoiInfos().get(i));
                                }
                                ResultChecked.setBaiduPoiInfos(data);
                                callback.onLoadSuccess(ResultChecked);
                            } else {
                                // With three or fewer unique names, the raw result is deduplicated
                                // again, giving the same items.
                                callback.onLoadSuccess(distData(result));
                            }
                        } catch (Exception e) {
                            // If the cut throws, the whole deduplicated list is delivered instead.
                            callback.onLoadSuccess(distData(result));
                            e.printStackTrace();
                        }
                    } else {
                        // An empty POI list counts as failure.
                        callback.onLoalFail();
                    }


                } else {
                    callback.onLoalFail();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        mPoiSearch.searchNearby(option);

    }

    @Override
    public void searchPoiFromLocDB(LatLng latLng, int radius, String type, LoadDataCallback callback) {

    }


    /**
     * 去除名字重复的BaiduPoiResult
     *
     * @param result
     * @return
     */
    public static BaiduPoiResult distData(BaiduPoiResult result) {
        BaiduPoiResult resultInfo = new BaiduPoiResult();
        List<BaiduPoiResult.BaiduPoiInfo> baiduinfo = new ArrayList<>();
        List<String> Selistname = new ArrayList<>();
        for (int i = 0; i < result.getBaiduPoiInfos().size(); i++) {
            // Keeps the first POI of each name in the original order; names are compared with
            // equals, and null names count as one name, so only the first null-named POI stays.
            if (!Selistname.contains(result.getBaiduPoiInfos().get(i).getInfo().name)) {
                Selistname.add(result.getBaiduPoiInfos().get(i).getInfo().name);
                baiduinfo.add(result.getBaiduPoiInfos().get(i));
            }
        }
        // Only the click-center flag and the deduplicated list go into the new result; the input
        // is left unchanged.
        resultInfo.setClickCenter(result.isClickCenter());
        resultInfo.setBaiduPoiInfos(baiduinfo);
        return resultInfo;
    }
    /**
     * 开始百度导航
     * @param startLatitude
     * @param startLongitude
     * @param startAddress
     * @param endLatitude
     * @param endLongitude
     * @param endAddress
     */
    public void startRoutePlanDriving(double startLatitude, double startLongitude, String startAddress, double endLatitude, double endLongitude, String endAddress) {
        LatLng startTure = new LatLng(startLatitude, startLongitude);
        LatLng startpoint = startTure;
        LatLng endTure = new LatLng(endLatitude, endLongitude);
        LatLng endPoint = endTure;
        //起点
        RouteParaOption para = new RouteParaOption()
                .startPoint(startpoint)
                .endPoint(endPoint).startName(startAddress).endName(endAddress);

        // Any exception from opening the Baidu Map driving route is logged and answered with the
        // install prompt.
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, context);
        } catch (Exception e) {
            e.printStackTrace();
            showDialog();
        }
    }
    public void showDialog() {
        // The builder needs an activity window, so it uses the activity stored by the latest
        // getInstance call rather than the application context.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.get());
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirm asks the Baidu map utility to get the latest Baidu Map app, using the
                // application context.
                OpenClientUtil.getLatestBaiduMapApp(context);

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
    /**
     * Only the application context is kept strongly, so the singleton holds no activity beyond the
     * weak reference.
     */
    private MapPoiDataManager(Activity activity) {
        context = activity.getApplicationContext();
        mapUtils = new MapUtils(activity.getApplicationContext());
        mPoiSearch = PoiSearch.newInstance();
    }
}
