/*
 * Model with a single method that calls ApiService.searchAgents with a newly built HashMap and
 * returns the result typed as SearchAgentsResult.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.SearchAgentBean;
import com.brarinor.znzf.mvvm.model.bean.SearchAgentsResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseModel;

public class SearchAgentsModel extends BaseModel {

    private ApiService apiService;

    public SearchAgentsModel(ApiService apiService) {
        this.apiService=apiService;
    }

    public Observable<HttpResult<SearchAgentsResult>> searchAgents(SearchAgentBean searchAgentBean) {
        HashMap<String,String> map=new HashMap<>();
        // Casting through the raw Observable lets the declared return type compile. Generics are
        // erased, so nothing checks the element type here, and a payload of another type fails
        // only where it is read.
        return (Observable<HttpResult<SearchAgentsResult>>) (Observable) apiService.searchAgents(map);
    }
}
