/*
 * Serves the profile screen with two parameterless ApiService calls, one for the
 * viewing-appointment record and one for contact details, each returning an Observable.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.result.CcontactUsResult;
import com.brarinor.znzf.mvvm.model.bean.result.MyBookResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

public class MyFragmentModel extends BaseModel {
    private ApiService apiService;

    public MyFragmentModel(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 获取个人中心约看记录
     */
    public Observable<HttpResult<MyBookResult>> myBookCount(){
        // No user id is passed here, so this call does not say which user the record belongs to.
        return apiService.myBookCount();
    }

    /**
     * 联系产品
     */
    public Observable<HttpResult<CcontactUsResult>> contactUs(){
        // A parameterless call whose result type is CcontactUsResult.
        return apiService.contactUs();
    }
}
