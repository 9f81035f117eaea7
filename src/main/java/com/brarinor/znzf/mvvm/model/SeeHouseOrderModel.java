/*
 * Model for the appointment page. Its one method sends a string map the caller builds through
 * ApiService.seeHouseOrder and returns the raw HttpResult Observable without reading or checking
 * the response.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

/**
 * 预约页数据模型
 **/
public class SeeHouseOrderModel extends BaseModel {
    private ApiService apiService;

    public SeeHouseOrderModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult> seeHouseOrder(Map<String, String> map) {
        return apiService.seeHouseOrder(map);
    }
}
