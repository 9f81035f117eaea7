/*
 * Binds a SearchAgentsModel to the framework's BaseViewModel by passing the application and model
 * to the superclass constructor.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.brarinor.znzf.mvvm.model.SearchAgentsModel;
import com.brarinor.znzf.mvvm.model.bean.SearchAgentBean;
import com.brarinor.znzf.mvvm.model.bean.SearchAgentsResult;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SearchAgentsViewModel extends BaseViewModel<SearchAgentsModel> {
    public SearchAgentsViewModel(@NonNull Application application, SearchAgentsModel model) {
        super(application, model);
    }
    public SearchAgentsResult searchAgents(SearchAgentBean param){
        return null;
    }
}
