/*
 * Fetches owner-service data by converting an OwnerServiceBean to a string map and sending it
 * through ApiService.searchAgents.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.OwnerServiceBean;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class OwnerServiceModel extends BaseModel {
    private ApiService apiService;

    public OwnerServiceModel(ApiService apiService) {
        this.apiService =apiService;
    }
    public Observable<HttpResult<OwnerServiceBean>> requestOwnerInfo(OwnerServiceBean para){
        Map<String,String> map=para.getMapParams();
         // The double cast through the raw Observable makes the searchAgents result fit this
         // return type without any runtime check on the element type.
         return (Observable<HttpResult<OwnerServiceBean>>)(Observable)apiService.searchAgents(map);
    }
}
