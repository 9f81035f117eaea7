/*
 * Pairs the map POI presenter and view interfaces. MapPoiPresenter implements Presenter and calls
 * back into View. On start it runs the view's setup. It shows and hides loading dialogs around
 * reverse geocoding, navigation and nearby searches, and hands results to setAddress, drawPoi or
 * emptyListData.
 */
package com.brarinor.znzf.map.base;

import com.baidu.mapapi.model.LatLng;
import com.brarinor.znzf.bean.BaiduPoiResult;

public class MapPoiContract {
    /**
     * Takes map coordinates and POI keywords; a nearby search with isdeforeFresh false and an
     * unchanged type only recenters the map.
     */
    public interface Presenter extends BasePresenter {

        //开始导航
        void mapNavigator(double latitude, double longitude, String address);

        //逆地址
        void mapReverseGeoCode(LatLng latLng, String poiTypes);

        //点击标注
        void onPoiClicked(LatLng mapStatus, BaiduPoiResult poiResult, int position);

        //搜索
        void mapSearchNearbyInfoByLatlng(LatLng mapStatus, String poiTypes, int radius, MapPoiType type, boolean isdeforeFresh);

        //加载Data数据
        void loadData();


    }

    public interface View extends BaseView<Presenter> {

        void showToast(String text);

        void showLoadingDialog(String text);

        void hideLoadingDialog();

        void restSetMap();

        //初始化地图
        void setUpMapParameter();

        void moveToCenter();

        void drawPoi(BaiduPoiResult poiResult, boolean center);

        boolean getShowInfoWindow();

        void initView();


        //设置地址 View相关
        void setAddress(String address);

        //设置Map状态
        void setMapStatus(int statusId,LatLng llTemp,float radiu);

        //重置中心标注
        void resetCenterMarker();

        //初始化地图状态
        void initMapStatus();

        //没有数据
        void emptyListData();

        void checkPermission();

        void   setUpListner();

        void getIntentData();

        void startSearch();

    }

}
