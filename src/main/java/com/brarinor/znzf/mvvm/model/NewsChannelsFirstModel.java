/*
 * Wraps the API service so callers get a paged news-info request as an RxJava Observable.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannelsResuIt;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

public class NewsChannelsFirstModel extends BaseModel {

    private ApiService apiService;

    public NewsChannelsFirstModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult<NewsChannelsResuIt>> getAppNewsInfo(int page, int pageSize) {

        // The current time in milliseconds goes as a decimal string in the third argument, so
        // every call sends a new value.
        return apiService.getAppNewsInfo(page, pageSize, System.currentTimeMillis() + "");
    }
}
