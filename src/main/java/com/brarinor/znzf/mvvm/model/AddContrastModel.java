/*
 * Forwards the requests for adding entries to a comparison list to ApiService. Each method
 * flattens its parameter object into a string map with getMapParams. It returns the service's
 * Observable as is and leaves subscribing and reading the HttpResult to the caller. The only state
 * is the service given to the constructor.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.para.GetAddContrastListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SaveInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.result.SaveInventoryContrastResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class AddContrastModel extends BaseModel {

    private ApiService apiService;

    public AddContrastModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult<List<HouseNewHouseBean>>> getAddContrastList(GetAddContrastListPara para) {
        Map<String, String> mapParams = para.getMapParams();
        return apiService.getAddContrastList(mapParams);
    }

    /**
     * Takes the same parameter type as getAddContrastList but asks for community entries instead
     * of new-house entries.
     */
    public Observable<HttpResult<List<CommunityBean>>> getAddContrastCommunityList(GetAddContrastListPara para) {
        Map<String, String> mapParams = para.getMapParams();
        return apiService.getAddContrastCommunityList(mapParams);
    }

    public Observable<HttpResult<SaveInventoryContrastResult>> saveInventoryContrast(SaveInventoryContrastPara para) {
        Map<String, String> mapParams = para.getMapParams();
        return apiService.saveInventoryContrast(mapParams);
    }
}
