/*
 * Forwards requests for the user's comparison lists of houses and communities. Each method asks
 * its para object for a String-to-String map via getMapParams and passes it to the matching
 * ApiService call. The Observable comes back unsubscribed. The injected service is the only state,
 * so the four calls can be made in any order.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.para.DeleteInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.para.FindInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.para.SaveInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.result.SaveInventoryContrastResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class HouseContrastModel extends BaseModel {
    private ApiService apiService;

    public HouseContrastModel(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 保存库存对比--房源、楼盘
     * @param para 参数
     */
    public Observable<HttpResult<SaveInventoryContrastResult>> saveInventoryContrast(SaveInventoryContrastPara para) {
        // The para object decides which house or community fields go into the map, so saving
        // either kind goes through this one call.
        Map<String, String> mapParams = para.getMapParams();
        return apiService.saveInventoryContrast(mapParams);
    }

    /**
     * 通过userId查找对比库存房源列表
     * @param para 参数
     */
    public Observable<HttpResult<List<HouseNewHouseBean>>> findInventoryContrastByUserId(FindInventoryContrastPara para) {
        // Returns house entries as HouseNewHouseBean items, while the community variant below
        // returns CommunityBean items, although both take the same FindInventoryContrastPara.
        Map<String, String> mapParams = para.getMapParams();
        return apiService.findInventoryContrastByUserId(mapParams);
    }

    /**
     * 通过userId查找对比楼盘列表
     * @param para 参数
     */
    public Observable<HttpResult<List<CommunityBean>>> findCommunityInventoryContrastByUserId(FindInventoryContrastPara para) {
        Map<String, String> mapParams = para.getMapParams();
        // Uses the same para type as the house lookup, so whatever user id it carries reaches this
        // endpoint unchanged.
        return apiService.findCommunityInventoryContrastByUserId(mapParams);
    }

    /**
     * 删除对比库存，可批量删除，
     * 参数houseId接收多个Id,Id之间用’_’分隔，houseId传-1：清除所有，CommunityId同理
     * @param para 参数
     */
    public Observable<HttpResult<String>> deleteInventoryContrast(DeleteInventoryContrastPara para) {
        // The id string is forwarded as built by the para, with no splitting or checking in this
        // method. For example, "7_9" reaches the service exactly as written.
        Map<String, String> mapParams = para.getMapParams();
        return apiService.deleteInventoryContrast(mapParams);
    }
}
