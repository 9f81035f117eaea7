/*
 * Model for the card list page. Each method passes its arguments to the matching ApiService call
 * and returns that Observable as is, so subscribing, threading and error handling stay with the
 * caller.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.result.GetPropertyByCardResult;
import com.brarinor.znzf.mvvm.model.bean.result.MyCardInfoResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

/**
 * 我的专属找房卡片列表页
 */
public class ProfessionalListModel extends BaseModel {

    private ApiService apiService;

    public ProfessionalListModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult<MyCardInfoResult>> myCardInfo() {
        return apiService.myCardInfo();
    }

    public Observable<HttpResult<GetPropertyByCardResult>> getPropertyByCard(String userId, String token, String cardId, String pageNum) {
        // The literal 10 fills the ApiService argument between cardId and pageNum, so callers
        // choose only the page number, passed as text, and never that value.
        return apiService.getPropertyByCard(userId, token, cardId, 10, pageNum);
    }

    public Observable<HttpResult<MyCardInfoResult>> sendLookHouseCardList(String userId, String cardId) {
        return apiService.sendLookHouseCardList(userId, cardId);
    }

    public Observable<HttpResult> deleteCard(String userId, String cardId) {
        return apiService.deleteCard(userId, cardId);
    }
}
