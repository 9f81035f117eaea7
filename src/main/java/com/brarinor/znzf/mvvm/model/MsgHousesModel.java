/*
 * Backs the message screens for hot property recommendations, house and community updates, and
 * click logging. Each list method forwards a page number, with the page size fixed at 10, to the
 * injected ApiService. saveDynamicClickLog passes three string ids to the service. Every method
 * returns the Observable.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.MsgListBean;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

public class MsgHousesModel extends BaseModel {
    private ApiService apiService;

    public MsgHousesModel(ApiService apiService) {
        this.apiService = apiService;
    }


    /**
     * 热门楼盘推荐列表接口
     */
    public Observable<HttpResult<MsgListBean>> getHotPropertyList(int page) {
        // Page size is fixed at 10, and only the page number comes from the caller.
        return apiService.getHotPropertyList(page, 10);
    }


    /**
     * 房源动态列表接口
     */
    public Observable<HttpResult<MsgListBean>> houseDynamicList(int page) {
        // Uses the same fixed page size of 10 and the same MsgListBean result as the hot list.
        return apiService.houseDynamicList(page, 10);
    }

    /* *
     * *   楼盘动态列表接口
     * */
    public Observable<HttpResult<MsgListBean>> communityDynamicList(int page) {
        // Paged the same way as the two lists above.
        return apiService.communityDynamicList(page, 10);
    }

    /**
     * 楼盘动态点击量记录接口
     */
    public Observable<HttpResult> saveDynamicClickLog(String dynamicId, String
            dynamicType, String userId) {
        // The result is an untyped HttpResult, so only the response envelope is available to the
        // caller.
        return apiService.saveDynamicClickLog(dynamicId, dynamicType, userId);
    }
}
