/*
 * Mediates between the map POI view and MapPoiDataManager. Each action shows a loading dialog and
 * calls the data manager; the callback hides the dialog and updates the view. It remembers the
 * last searched POI type, so a repeated request for that type only recenters the map instead of
 * searching again.
 */
package com.brarinor.znzf.map.base;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brarinor.znzf.bean.BaiduPoiResult;

public class MapPoiPresenter implements MapPoiContract.Presenter {

    MapPoiDataManager mMapPoiDataManager;
    MapPoiContract.View mMapPoiView;
    private MapPoiType lastPoiType;
    private int lastRadius = -1;

    /**
     * Runs the view's setup in this fixed order on every start, from reading intent data through
     * to initView.
     */
    @Override
    public void onPresenterStart() {
        mMapPoiView.getIntentData();
        mMapPoiView.setUpMapParameter();
        mMapPoiView.restSetMap();
        mMapPoiView.setUpListner();
        mMapPoiView.initMapStatus();
        mMapPoiView.initView();
    }

    @Override
    public void mapNavigator(double latitude, double longitude, String address) {
        mMapPoiView.showLoadingDialog("初始化导航");
        // Both callbacks only hide the dialog. The data manager opens the route itself once the
        // location fix arrives, so the dialog stays up until then.
        mMapPoiDataManager.navigator(new DataSourceBase.LoadDataCallback<BDLocation>() {
            @Override
            public void onLoadSuccess(BDLocation data) {
                mMapPoiView.hideLoadingDialog();
            }

            @Override
            public void onLoalFail() {
                mMapPoiView.hideLoadingDialog();
            }


        }, latitude, longitude, address);
    }

    @Override
    public void mapReverseGeoCode(LatLng latLng, String poiTypes) {
        // A null point does nothing, and no dialog is shown.
        if (latLng != null) {

            mMapPoiView.showLoadingDialog("加载中");
            mMapPoiDataManager.mapReverseGeoCode(new DataSourceBase.LoadDataCallback<ReverseGeoCodeResult>() {
                @Override
                public void onLoadSuccess(ReverseGeoCodeResult data) {
                    mMapPoiView.hideLoadingDialog();
                    if (data != null && data.error == SearchResult.ERRORNO.NO_ERROR) {
                        //获得地址的详细信息
                        ReverseGeoCodeResult.AddressComponent mAddressComponent = data.getAddressDetail();
                        String address = data.getAddress();
                        // Removes every occurrence of the city, then of the province; for example
                        // "广东省广州市天河路" with city "广州市" and province "广东省" becomes "天河路".
                        address = address.replace(mAddressComponent.city, "");
                        address = address.replace(mAddressComponent.province, "");
                        mMapPoiView.setAddress(address);
                    }
                }

                // A failure only hides the dialog.
                @Override
                public void onLoalFail() {
                    mMapPoiView.hideLoadingDialog();
                }
            }, latLng);
        }

    }

    @Override
    public void onPoiClicked(LatLng mapStatus, BaiduPoiResult poiResult, int position) {
        // Marks only the item at position as checked and clears the rest; for example, position 2
        // of five items leaves just index 2 checked, and an out-of-range position leaves none
        // checked.
        for (int i = 0; i < poiResult.getBaiduPoiInfos().size(); i++) {
            BaiduPoiResult.BaiduPoiInfo RData = poiResult.getBaiduPoiInfos().get(i);
            if (i == position) {
                RData.setCheak(true);
            } else {
                if (RData.isCheak()) {
                    RData.setCheak(false);
                }
            }
        }
        mMapPoiView.drawPoi(poiResult, true);
    }

    @Override
    public void mapSearchNearbyInfoByLatlng(LatLng mapStatus, String poiTypes, int radius, MapPoiType type, boolean isdeforeFresh) {
        if (mapStatus == null || poiTypes == null)
            mMapPoiView.showToast("搜索参数信息异常");
        else if (!isdeforeFresh && lastPoiType == type) {
            mMapPoiView.moveToCenter();
        } else {
            // The type is recorded before the search completes. A failed search clears it, so a
            // repeat of the same type searches again.
            lastPoiType = type;
            lastRadius = radius;

            mMapPoiView.showLoadingDialog("加载中");
            mMapPoiDataManager.searchNearBy(mapStatus, poiTypes, radius, type, new DataSourceBase.LoadDataCallback<BaiduPoiResult>() {
                @Override
                public void onLoadSuccess(BaiduPoiResult data) {
                    mMapPoiView.hideLoadingDialog();
                    mMapPoiView.initMapStatus();
                    boolean isNeedclick = false;
                    // The click-center flag follows whether the view currently shows an info
                    // window.
                    if (mMapPoiView.getShowInfoWindow()) {
                        isNeedclick = true;
                    }
                    data.setClickCenter(isNeedclick);
                    mMapPoiView.drawPoi(data, true);
                }

                @Override
                public void onLoalFail() {
                    lastPoiType = null;
                    mMapPoiView.emptyListData();
                    mMapPoiView.resetCenterMarker();
                    mMapPoiView.hideLoadingDialog();

                }
            });
        }
    }

    @Override
    public void loadData() {


    }

    /**
     * Registers itself with the view here, so the view has its presenter as soon as this object
     * exists.
     */
    public MapPoiPresenter(MapPoiDataManager mMapPoiDataManager, MapPoiContract.View mMapPoiView) {
        this.mMapPoiDataManager = mMapPoiDataManager;
        this.mMapPoiView = mMapPoiView;
        this.mMapPoiView.setPresenter(this);
    }
}
