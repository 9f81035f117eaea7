/*
 * Model for the sell-my-house flow with two pass-through calls. putPropertyEnumData takes no
 * arguments and yields a PutPropertyEnumResult, while putPropertyV4 sends a PutPropertyRequestBean
 * and yields a PutPropertyBean. Neither changes the request or the response.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.bean.PutPropertyBean;
import com.brarinor.znzf.bean.PutPropertyRequestBean;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.result.PutPropertyEnumResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

/**
 * 我要卖房
 */
public class PutPropertyModel extends BaseModel {

    private ApiService apiService;

    public PutPropertyModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult<PutPropertyEnumResult>> putPropertyEnumData() {
        return apiService.putPropertyEnumData();
    }

    public Observable<HttpResult<PutPropertyBean>> putPropertyV4(PutPropertyRequestBean putPropertyRequestBean) {
        return apiService.putPropertyV4(putPropertyRequestBean);
    }
}
