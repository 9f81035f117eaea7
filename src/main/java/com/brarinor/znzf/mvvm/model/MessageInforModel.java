/*
 * Loads one page of the user's message list by forwarding a page number, with a fixed page size,
 * to the injected ApiService.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.bean.MsgNewCenterListBean;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

public class MessageInforModel extends BaseModel {
    private ApiService apiService;

    public MessageInforModel(ApiService apiService) {
        this.apiService = apiService;
    }


    /**
     * 消息列表
     */
    public Observable<HttpResult<MsgNewCenterListBean.DataBean>> getPushByUserId(int page) {
        // The page size is fixed at 10 here, so the caller supplies only the page number and
        // cannot change how many items a page holds.
        return apiService.getPushByUserId(page, 10);
    }


}
