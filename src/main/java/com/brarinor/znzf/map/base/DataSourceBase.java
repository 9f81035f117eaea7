package com.brarinor.znzf.map.base;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图数据源基础接口

 */
public interface DataSourceBase {
    double LATLNGRADUIS = 0.001074;

    void getDate();
    /**
     * 地图逆地址编码
     * @param loader
     * @param latLng
     */
    void mapReverseGeoCode(LoadDataCallback loader,LatLng latLng);

    /**
     * 开始百度导航
     * @param loadDataCallback
     * @param latitude
     * @param longitude
     * @param address
     */

    void navigator(LoadDataCallback loadDataCallback, double latitude, double longitude,String address);


    /**
     * 根据名字搜索数据
     * @param latLng
     * @param name
     * @param radius
     * @param type
     * @param loader
     */
    void searchNearBy(LatLng latLng, String name, int radius, MapPoiType type, LoadDataCallback loader);

    void searchPoiFromLocDB(LatLng latLng, int radius, String type, LoadDataCallback callback);


    /**
     * 数据回调接口
     * @param <T>
     */
    public interface LoadDataCallback<T> {
        /**
         * Results arrive through this callback instead of a return value. A failure carries no
         * detail.
         */
        void onLoadSuccess(T data);

        void onLoalFail();
    }
}
