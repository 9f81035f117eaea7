/*
 * Model that turns a SpecialPara into its map form through getMapParams, passes that map to
 * ApiService.getSpecial and returns the typed Observable unchanged.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.SpecialPriceHouse;
import com.brarinor.znzf.mvvm.model.bean.para.SpecialPara;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

public class SpecialPriceHouseModel extends BaseModel {

    private ApiService apiService;

    public SpecialPriceHouseModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult<SpecialPriceHouse>> getSpecial(SpecialPara specialPara) {
        // A null specialPara throws NullPointerException here, before any request is built.
        return apiService.getSpecial(specialPara.getMapParams());
    }
}
