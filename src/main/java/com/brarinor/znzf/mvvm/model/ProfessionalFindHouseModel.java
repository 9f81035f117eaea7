/*
 * Model for the exclusive house-finding card page. It forwards each call straight to the
 * ApiService given to its constructor and returns that Observable unchanged, with no caching or
 * threading of its own. saveOrUpdateCard sends a parameter map the caller builds, and getCalTaxes
 * sends two strings.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.result.CalTaxes;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

/**
 * 我的专属找房卡片页流程
 **/
public class ProfessionalFindHouseModel extends BaseModel {

    private ApiService apiService;

    public ProfessionalFindHouseModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult> saveOrUpdateCard(Map<String, String> map) {
        return apiService.saveOrUpdateCard(map);
    }

    public Observable<HttpResult<CalTaxes>> getCalTaxes(String priceTotal, String otherChapter) {
        return apiService.getCalTaxes(priceTotal, otherChapter);
    }
}
