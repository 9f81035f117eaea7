/*
 * Serves the ranking screens: new-house hot-sale and occupancy lists, a greeting list, second-hand
 * and rental listings, and a top advert. Methods that take a para object convert it with
 * getMapParams and hand the map to the matching ApiService call. Methods without a para call the
 * service with no arguments. All of them return the Observable unsubscribed.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseHotSaleListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.CommunityTopResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseHotSaleListResult;
import com.brarinor.znzf.mvvm.model.bean.result.RentHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.SecondHouseListResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class HouseResourceRankingListModel extends BaseModel {
    private ApiService apiService;

    public HouseResourceRankingListModel(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 获取新房热销榜/新房入住率
     * 参数：type= 1是新房热销榜 （默认）
     * 2是新房入住率
     *
     * @param para 参数
     */
    public Observable<HttpResult<NewHouseHotSaleListResult>> getNewHouseHotSaleList(NewHouseHotSaleListPara para) {
        // The para's type field selects the list on the server, so one method serves both
        // rankings.
        Map<String, String> mapParams = para.getMapParams();
        return apiService.getNewHouseHotSaleList(mapParams);
    }

    /**
     * 新房问候列表
     */
    public Observable<HttpResult<NewHouseHotSaleListResult>> getNewHouseGreetList() {
        // Takes no parameters and returns the same result type as the hot-sale list, so callers
        // can reuse one handler.
        return apiService.getNewHouseGreetList();
    }

    /**
     * 二手房列表
     * @param para 参数
     */
    public Observable<HttpResult<SecondHouseListResult>> getSecondHouseLists(SecondHouseListPara para) {
        // Second-hand listings are fetched through their own para and result types, separate from
        // the rent call below.
        Map<String, String> mapParams = para.getMapParams();
        return apiService.getSecondHouseLists(mapParams);
    }

    /**
     * 二手房列表 租房列表
     * 参数：type租售类型 0租 1 售
     * @param para 参数
     */
    public Observable<HttpResult<RentHouseListResult>> getRentHouseLists(RentHouseListPara para) {
        // The type field in the map chooses rent or sale, so the same call can return either set.
        Map<String, String> mapParams = para.getMapParams();
        return apiService.getRentHouseLists(mapParams);
    }
    /**
     * 顶部广告接口
     */
    public Observable<HttpResult<CommunityTopResult>> getCommunityTop(){
        // A parameterless call, which the ranking screen can issue independently of the list
        // requests.
        return apiService.getCommunityTop();
    }

}
