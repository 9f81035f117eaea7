/*
 * Exposes one app-wide instance that checks estate and community data. It holds an ApiService
 * built from the RetrofitClient singleton when the instance is created, and haveVerify forwards to
 * it.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.VerifyBean;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

/**
 * 抵押估价
 */
public class MortgageModel {

    /**
     * Created lazily by getInstance on its first call.
     */
    private static MortgageModel model;
    /**
     * Built when the single instance is constructed, from whatever configuration RetrofitClient
     * holds at that moment.
     */
    private ApiService mApiService = RetrofitClient.getInstance().create(ApiService.class);

    private MortgageModel() {
    }

    public static MortgageModel getInstance(){
        // The instance is created on the first call, and later calls return the same object.
        if (model==null){
            model = new MortgageModel();
        }
        return model;
    }

    /**
     * 校验楼盘小区信息
     */
    public Observable<VerifyBean> haveVerify(){
        return mApiService.haveVerify();
    }
}
