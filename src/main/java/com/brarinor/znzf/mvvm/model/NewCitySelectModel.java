/*
 * Loads the full city list for the city picker through the injected ApiService.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseModel;

public class NewCitySelectModel extends BaseModel {
    private ApiService apiService;
    public NewCitySelectModel(ApiService apiService) {
        this.apiService = apiService;
    }
    /**
     * 获取城市列表
     */
    public Observable<HttpResult<List<City>>> getCityData(){
        // Calls the same endpoint as HomeModel.getCityData and returns the same List<City> result.
        return apiService.getCityData();
    }
}
