/*
 * Runs Baidu POI searches in two modes, nearby search around a coordinate and keyword search
 * within a city, and pages through their results. Paging state lives on the PoiSearchListener, not
 * on this class: refresh methods reset the page to 0 and cache the query, and load-more methods
 * add one to the page and repeat the cached query. Each result goes to the listener's
 * four-argument onGetPoiResult together with the mode flag, page and keyword held when the result
 * arrives.
 */
package cn.belvazo.chat.para;

import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatStringUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

/**
 * 地址搜索Para
 */
public class BDPoiPara {

    private PoiSearch mPoiSearch;
    private PoiSearchListener listener;
    private boolean changePoi;//是否可以修改poi

    // ? 设置搜索范围是否严格限制在当前城市 默认是
    private boolean cityLimit = true;
    public BDPoiPara setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public BDPoiPara(PoiSearchListener listener) {
        this.listener = listener;
        mPoiSearch = PoiSearch.newInstance();
        // The same listener both receives SDK results and stores the paging state that the methods
        // below read and change.
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
    }

    /**
     * 重置poi数据
     */
    public void resetPoi(LatLng latLng) {
        ChatLogUtils.i("test", "resetPoi 》》》");
        // The coordinate argument is not used; only the change flag and the search mode are reset.
        changePoi = false;
        setSearchByKey(false);
    }

    public boolean isChangePoi() {
        return changePoi;
    }

    public boolean isSearchKey() {
        if (listener == null) {
            return false;
        }
        return listener.searchByKey;
    }

    public void setSearchByKey(boolean searchKey) {
        if (listener != null) {
            listener.searchByKey = searchKey;
            ChatLogUtils.i("test", "修改searchByKey 》》》" + listener.searchByKey);
        }
    }

    public void loadMoreNearbySearchByKey(String city) {
        ChatLogUtils.i("test", "loadMoreNearbySearchByKey 》》》");
        // Reuses the keyword cached by refreshNearbySearchByKey; e.g. after a refresh at page 0,
        // two calls request pages 1 and 2.
        listener.page = listener.page + 1;
        setSearchByKey(true);
        nearbySearchByKey(city, listener.searchKey, listener.page);
    }

    private void nearbySearchByKey(String targetCity, String key, int page) {
        // A blank or whitespace-only city falls back to "广州".
        String city = ChatStringUtils.isTrimEmpty(targetCity) ? "广州" : targetCity;
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption()
                .city(city)
                .keyword(key)
                .cityLimit(cityLimit) // ? 设置搜索范围是否严格限制在当前城市
                .pageNum(page); //分页加载
        mPoiSearch.searchInCity(poiCitySearchOption);
    }

    /**
     * 周边搜索
     */
    public void nearbySearch(LatLng location, String address, int page) {
        // A blank keyword is replaced by a fixed set of category words joined with '$'; the
        // replacement is local, so the cached searchAddress stays blank and each load-more applies
        // it again.
        if (ChatStringUtils.isTrimEmpty(address)) {
            address = "大厦$写字楼$酒店$广场$学校$银行$便利店$地铁$公交站$超市$店";
        }
        // With no coordinate no request is sent, so no result callback follows, though
        // loadMoreNearbySearch has already advanced the page.
        if (location == null) {
            return;
        }
        // Results come sorted nearest first within a 2000 metre radius.
        PoiNearbySearchOption nearSearchOption = new PoiNearbySearchOption()
                .sortType(PoiSortType.distance_from_near_to_far)
                .keyword(address)
                .location(location)
                .pageNum(page)
                .radius(2000);

        //发起周边请求
        mPoiSearch.searchNearby(nearSearchOption);
    }

    /**
     * ? 用户输入搜索关键字 辅助搜索
     */
    public void refreshNearbySearchByKey(String targetCity, String searchKey) {
        ChatLogUtils.i("test", "refreshNearbySearchByKey 》》》");
        // The page resets before the keyword is cached, so a new keyword always starts from page
        // 0.
        listener.page = 0;
        setSearchByKey(true);
        listener.searchKey = searchKey;
        nearbySearchByKey(targetCity, searchKey,listener.page);
    }

    /**
     * 一般用于刷新位置信息
     */
    public void refreshNearbySearch(LatLng latLng, String locationDescribe) {
        ChatLogUtils.i("test", "refreshNearbySearch 》》》");
        listener.page = 0;
        setSearchByKey(false);
        // The coordinate and description are cached on the listener so loadMoreNearbySearch can
        // repeat the same query.
        listener.searchLatLng = latLng;
        listener.searchAddress = locationDescribe;
        nearbySearch(latLng, listener.searchAddress, listener.page);
    }

    public void loadMoreNearbySearch() {
        ChatLogUtils.i("test", "loadMoreNearbySearch 》》》");
        listener.page = listener.page + 1;
        setSearchByKey(false);
        nearbySearch(listener.searchLatLng, listener.searchAddress, listener.page);
    }

    public void destroy() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mPoiSearch = null;
    }

    public static abstract class PoiSearchListener implements OnGetPoiSearchResultListener {

        private int page = 0;//当前请求页
        private String searchAddress;//缓存搜索地址
        private LatLng searchLatLng;//缓存搜索地址坐标
        private String searchKey; //缓存搜索关键字
        private boolean searchByKey; //是否根据关键字搜索

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }

        protected void onGetPoiResult(PoiResult poiResult, boolean searchByKey, int page, String searchKey) {
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Fields are read at delivery time, so if the mode or page changes between a request
            // and its result, the subclass sees the changed values.
            this.onGetPoiResult(poiResult, searchByKey, page, searchKey);
        }
    }
}
