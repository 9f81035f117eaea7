/*
 * Drives the house search page: fuzzy and keyword suggestions, saving a search term, hot-search
 * lists, per-category lists and category counts. Most methods convert a SearchAllHousePara or
 * AllHotSearchAndThreeListsPara to a string map and forward it to one call on the injected
 * ApiService. setES separately builds a second service against IP.BASE_URL. Every method returns
 * the Observable for the caller to subscribe to.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.para.AllHotSearchAndThreeListsPara;
import com.brarinor.znzf.mvvm.model.bean.para.SearchAllHousePara;
import com.brarinor.znzf.mvvm.model.bean.result.AllHotSearchAndThreeLists;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessTypeNumResult;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoFirst;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.IP;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class HouseResourcesSearchModel extends BaseModel {
    private ApiService apiService;
    /**
     * Assigned only by setES and null until that runs.
     */
    private ApiService esApiService;

    public HouseResourcesSearchModel(ApiService apiService) {
        this.apiService = apiService;
    }
    public void setES(){
        // Creates another ApiService from RetrofitClient with its base URL set to IP.BASE_URL and
        // stores it in esApiService.
        esApiService=RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);
    }
    /**
     * 模糊搜索楼盘、商圈、地铁
     *
     * @param para 参数
     */
    public Observable<HttpResult<List<SearchHouseInfoFirst>>> getSearchAllHouse(SearchAllHousePara para) {
        Map<String, String> mapParams = para.getMapParams();
        // The fuzzy and keyword variants below take the same para type and differ only in the
        // endpoint they call.
        return apiService.getSearchAllHouse(mapParams);
    }

    /**
     * 关键字搜索楼盘、商圈、地铁
     * @param para 参数
     */
    public Observable<HttpResult<List<SearchHouseInfoFirst>>> getSearchAllHousekeyword(SearchAllHousePara para) {
        Map<String, String> mapParams = para.getMapParams();
        // Sends the same kind of map as the fuzzy search, so one para instance can drive either
        // call.
        return apiService.getSearchAllHousekeyword(mapParams);
    }

    /**
     * 保存用户搜索记录
     * @param hashMap 参数
     */
    public Observable<HttpResult<String>> saveSearchKeyword(HashMap hashMap) {
        // The raw HashMap is passed as is, with no conversion, so the caller alone decides its
        // keys and values.
        return apiService.saveSearchKeyword(hashMap);
    }


    /**
     * 搜索页面热搜列表、全部结果(3个列表)
     * type 获取房源类型 1-新房
     * type 获取房源类型 2-二手房
     * type 获取房源类型 3-租房
     * @param para 参数
     */
    public Observable<HttpResult<AllHotSearchAndThreeLists>> getAllHotSearchAndThreeLists(AllHotSearchAndThreeListsPara para) {
        Map<String, String> mapParams = para.getMapParams();
        // In this call type 1 means new houses and 3 means rentals, matching the codes in the
        // comment above.
        return apiService.getAllHotSearchAndThreeLists(mapParams);
    }

    /**
     * 二手房、租房、商圈买房
     * type 获取房源类型 1-租房
     * type 获取房源类型 2-二手房
     * type 获取房源类型 3-商圈
     * @param para 参数
     */
    public Observable<HttpResult<AllHotSearchAndThreeLists>> getSecondAndRentAndBusinessLists(AllHotSearchAndThreeListsPara para) {
        Map<String, String> mapParams = para.getMapParams();
        // This call uses the same para class, but here type 1 means rentals and 3 means business
        // districts, so the same number selects different lists than in the call above.
        return apiService.getSecondAndRentAndBusinessLists(mapParams);
    }

    /**
     * 二手、商圈、租房
     */
    public Observable<HttpResult<BusinessTypeNumResult>> getBusinessTypeNum(){
        // Takes no arguments and returns the per-category counts in one BusinessTypeNumResult.
        return apiService.getBusinessTypeNum();
    }
}
