/*
 * Runs a news search by turning a SearchNewsPara into a string map, calling ApiService.searchNews,
 * and returning the result typed as RestResult items.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.mvvm.model.bean.para.SearchNewsPara;
import com.brarinor.znzf.mvvm.model.bean.result.SearchNewsResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class NewsSearchModel extends BaseModel {
    private ApiService apiService;

    public NewsSearchModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<RestResult<List<SearchNewsResult>>> searchNews(SearchNewsPara searchNewsPara) {
        Map<String, String> mapParams = searchNewsPara.getMapParams();
        // Casting to the raw Observable drops the service's declared generic type so the value can
        // be returned as this signature. Because of erasure nothing is checked at runtime, and any
        // mismatch surfaces only where the items are read.
        return (Observable) apiService.searchNews(mapParams);
    }
}
