/*
 * Requests the user's browsing history from the injected ApiService, adding a fixed count and the
 * current time to each request.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.result.MyBrowseResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

public class MyBrowseModel extends BaseModel {
    private ApiService apiService;

    public MyBrowseModel(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 获取个人中心我的浏览历史
     * @param userId 用户ID
     */
    public Observable<HttpResult<MyBrowseResult>> getMyBrowseLog(String userId,String type) {
        // Sends "10" as the count and the current epoch milliseconds as a string. A clock reading
        // of 1700000000000 becomes "1700000000000", so each call carries a different value.
        return apiService.getMyBrowseLog(userId, type, "10", System.currentTimeMillis() + "");
    }

}
