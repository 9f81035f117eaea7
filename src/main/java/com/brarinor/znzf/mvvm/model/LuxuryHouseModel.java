/*
 * Fetches the list of all luxury-house products from the injected ApiService, returning the
 * Observable unsubscribed.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.result.LuxuryHouseListResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

public class LuxuryHouseModel extends BaseModel {
    private ApiService apiService;

    public LuxuryHouseModel(ApiService apiService) {
        this.apiService = apiService;
    }

    //所有豪宅产品列表
    public Observable<HttpResult<LuxuryHouseListResult>> getLuxuryHouseList(){
        // No paging or filter is sent, so the whole list comes back in one response.
        return apiService.getLuxuryHouseList();
    }


}
