/*
 * Serves the expanded search results page, with general matches, fuzzy matches, agents, districts
 * and metro lines. Every request method takes a SearchAllHousePara, converts it with getMapParams
 * and forwards the map to one call on the injected ApiService, returning the Observable. setES
 * builds a separate service against IP.BASE_URL and stores it in a field of its own.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.para.SearchAllHousePara;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoFirst;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.utils.IP;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class MoreSearchResultModel extends BaseModel {
    private ApiService apiService;
    /**
     * Null until setES assigns it.
     */
    private ApiService esApiService;
    public void setES(){
        // Builds a new ApiService from RetrofitClient with its base URL set to IP.BASE_URL.
        esApiService=RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);
    }

    public MoreSearchResultModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult<List<SearchHouseInfoFirst>>> getMoreSearch(SearchAllHousePara para) {
        // The same para type feeds all five lookups here, so one para built by the page can be
        // reused for each.
        Map<String, String> mapParams = para.getMapParams();
        return apiService.getMoreSearch(mapParams);
    }



    /**
     * 模糊搜索楼盘、商圈、地铁
     * @param para 参数
     */
    public Observable<HttpResult<List<SearchHouseInfoFirst>>> getSearchAllHouse(SearchAllHousePara para) {
        Map<String, String> mapParams = para.getMapParams();
        // Calls the same endpoint as HouseResourcesSearchModel.getSearchAllHouse.
        return apiService.getSearchAllHouse(mapParams);
    }


    /**
     * 搜索页 经纪人
     * @param para 参数
     */
    public Observable<HttpResult<List<SearchHouseInfoFirst>>> getAgent(SearchAllHousePara para) {
        Map<String, String> mapParams = para.getMapParams();
        // The result type is the same SearchHouseInfoFirst list used for housing matches.
        return apiService.getAgent(mapParams);
    }

    /**
     * 搜索页 行政区
     * @param para 参数
     */
    public Observable<HttpResult<List<SearchHouseInfoFirst>>> getAreaList(SearchAllHousePara para) {
        Map<String, String> mapParams = para.getMapParams();
        // The map is forwarded unchanged, and the para's fields decide the scope of the district
        // query.
        return apiService.getAreaList(mapParams);
    }

    /**
     * 地铁列表
     */
    public Observable<HttpResult<List<SearchHouseInfoFirst>>> getMetroList(SearchAllHousePara para){
        Map<String, String> mapParams = para.getMapParams();
        // Like the other lookups, it returns a SearchHouseInfoFirst list.
        return apiService.getMetroList(mapParams);
    }
}
