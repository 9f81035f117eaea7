/*
 * Wraps the map SDK's device location, place-name suggestion search and nearby building search,
 * and reports each result to the one OnLocationResultListener given at construction. init() must
 * run first. It initialises the SDK and creates the suggestion search, nearby search and location
 * client, which the other methods then use without null checks. startLocation() starts the client,
 * and MyLocationListener turns a fix into a LocationResult and stops the client again. onDestroy()
 * unregisters the listener and releases whatever init() created.
 */
package com.brarinor.znzf.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brarinor.znzf.bean.LocationResult;
import com.brarinor.znzf.listener.OnLocationResultListener;

public class LocationHelper {
    private static final String TAG = "LocationHelper";
    private Context mContext;
    private LocationClient mLocationClient = null;
    /**
     * Created once with the object, so the same instance is registered in init() and unregistered
     * in onDestroy().
     */
    private BDAbstractLocationListener mLocationListener = new MyLocationListener();
    /**
     * May be null; every callback checks it before delivering.
     */
    private OnLocationResultListener mListener;
    private SuggestionSearch suggestionSearch;//地址模糊搜索
    private PoiSearch mPoiSearch;//周边搜索

    public LocationHelper(Context context, OnLocationResultListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * 模糊查询
     */
    public void setSuggestionSearch(String city, String keyWord) {
        // citylimit(false) lets suggestions from outside the given city come back too.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(keyWord).citylimit(false));

        // Each call installs a new listener on the shared search object, replacing the previous
        // one; a response whose suggestion list is null is dropped without notice.
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult result) {
                if (result.getAllSuggestions() == null) {
                    return;
                }
                if (mListener != null) {
                    mListener.onGetSuggestionResult(result);
                }
            }
        });
    }

    /**
     * 周边搜索
     */
    public void setPoiSearch(String lat, String lon) {
        // The coordinates arrive as strings and are parsed with Double.valueOf. A null value
        // throws NullPointerException and a non-numeric one throws NumberFormatException, both
        // before any search starts. The query asks for places matching 楼 within radius 100 of the
        // point, with at most 30 per page.
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption()
                .keyword("楼")
                .location(new LatLng(Double.valueOf(lat), Double.valueOf(lon)))
                .radius(100)
                .pageCapacity(30);
        mPoiSearch.searchNearby(poiNearbySearchOption);
        // Only the list result is forwarded, and only when its POI list is not null; the detail
        // and indoor callbacks are left empty.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                if (result.getAllPoi() == null) {
                    return;
                }
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {

            }
        });
    }

    /**
     * 初始化
     */
    public void init() {
        // Runs on every init() call, while the null checks below keep any search or client objects
        // that already exist.
        SDKInitializer.initialize(mContext.getApplicationContext());

        if (suggestionSearch == null) {
            suggestionSearch = SuggestionSearch.newInstance();
        }

        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
        }

        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
        }
        // Fixes reach MyLocationListener only through this registration, so it must happen before
        // startLocation().
        mLocationClient.registerLocationListener(mLocationListener);
        // The whole option set is built first and applied once through setLocOption at the end of
        // init().
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(false);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置语义化结果

        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要周边POI信息

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程

        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否收集Crash信息，默认收集

        option.setEnableSimulateGps(false);
        //可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    /**
     * Each object is released only if init() created it, so calling this before init() does
     * nothing.
     */
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    public void startLocation() {
        // Requires init(). A running client is stopped and started again so a new request begins;
        // the listener stops the client after a fix, so results stop until the next call.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mLocationClient.start();
    }

    /**
     * Receives each fix from the location client and copies it into a LocationResult for
     * mListener.
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

            if (String.valueOf(bdLocation.getLatitude()).equals(AppUtils.LAT_ERR) || String.valueOf(bdLocation.getLongitude()).equals(AppUtils.LNG_ERR)) {
                // When the latitude or the longitude, turned into a string, equals the error
                // marker in AppUtils, both coordinates are replaced with the fallback pair from
                // AppUtils.
                bdLocation.setLongitude(Double.valueOf(AppUtils.LNG_GZ_IHK));
                bdLocation.setLatitude(Double.valueOf(AppUtils.LAT_GZ_IHK));
            }

            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            StringBuilder sb = new StringBuilder(256);
            sb.append("time : ");
            //获取定位时间
            sb.append(bdLocation.getTime());
            sb.append("\nerror code : ");
            //获取定位类型
            sb.append(bdLocation.getLocType());
            sb.append("\nlatitude : ");
            //获取纬度信息
            sb.append(bdLocation.getLatitude());
            sb.append("\nlontitude : ");
            //获取经度信息
            sb.append(bdLocation.getLongitude());
            sb.append("\nradius : ");
            //获取定位精准度
            sb.append(bdLocation.getRadius());
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                // GPS定位结果
                sb.append("\nspeed : ");
                // 单位：公里每小时
                sb.append(bdLocation.getSpeed());
                sb.append("\nsatellite : ");
                // 获取卫星数
                sb.append(bdLocation.getSatelliteNumber());
                sb.append("\nheight : ");
                // 获取海拔高度信息，单位米
                sb.append(bdLocation.getAltitude());
                sb.append("\ndirection : ");
                // 获取方向信息，单位度
                sb.append(bdLocation.getDirection());
                sb.append("\naddr : ");
                // 获取地址信息
                sb.append(bdLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                sb.append("\naddr : ");
                // 获取地址信息
                sb.append(bdLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                // 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationDescribe : ");
            sb.append(bdLocation.getLocationDescribe());
            //位置语义化信息
            mLocationClient.stop();
            // The client was stopped just above, so one fix is passed on per start. The city code
            // is written to two fields, through setCityCode and setCity_code, with the same value.
            LocationResult mLocationResult = new LocationResult();
            mLocationResult.setAddress(bdLocation.getAddrStr());
            mLocationResult.setCityCode(bdLocation.getCityCode());
            mLocationResult.setCity(bdLocation.getCity());
            mLocationResult.setDistrict(bdLocation.getDistrict());
            mLocationResult.setProvince(bdLocation.getProvince());
            mLocationResult.setStreet(bdLocation.getStreet());
            mLocationResult.setStreet_number(bdLocation.getStreetNumber());
            mLocationResult.setTown(bdLocation.getTown());
            mLocationResult.setCity_code(bdLocation.getCityCode());
            // Coordinates are passed on as text from String.valueOf, e.g. 23.125 becomes "23.125".
            mLocationResult.setLongitude(String.valueOf(bdLocation.getLongitude()));
            mLocationResult.setLatitude(String.valueOf(bdLocation.getLatitude()));
            mLocationResult.setBuildingName(bdLocation.getBuildingName());
            // With no listener set, the result is discarded.
            if (mListener != null) {
                mListener.onLocationResult(mLocationResult);
            }
        }
    }
}
