/*
 * Fetches a page of the user's mortgage applications by forwarding paging values, a mobile number
 * and a key string to the injected ApiService.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.bean.MortgageInfo;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

public class MortgageProgressOfModel extends BaseModel {
    private ApiService apiService;

    public MortgageProgressOfModel(ApiService apiService) {
        this.apiService = apiService;
    }


    //贷款列表
    public Observable<HttpResult<MortgageInfo.Data>> toMortgageList(int pageNum, int pageSize, String
            mobile, String privateKey){
        // All four arguments pass through unchanged, so the caller chooses both the page number
        // and the page size.
        return apiService.toMortgageList(pageNum, pageSize, mobile, privateKey);
    }

}
