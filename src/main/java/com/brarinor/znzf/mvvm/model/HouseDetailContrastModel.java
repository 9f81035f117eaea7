/*
 * Fetches comparison attributes for one house by turning a ContrastDataPara into a string map and
 * passing it to ApiService.getContrastData, returning the Observable.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.para.ContrastDataPara;
import com.brarinor.znzf.mvvm.model.bean.result.ContrastDataResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class HouseDetailContrastModel extends BaseModel {
    private ApiService apiService;

    public HouseDetailContrastModel(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 查询houseId对应的村 属性
     * @param para 参数
     */
    public Observable<HttpResult<ContrastDataResult>> getContrastData(ContrastDataPara para) {
        // The map holds whatever keys the para exposes, and this method adds nothing of its own.
        Map<String, String> mapParams = para.getMapParams();
        return apiService.getContrastData(mapParams);
    }
}
