/*
 * Carries a SearchCommutingModel into BaseViewModel through its constructor and adds no requests
 * or LiveData of its own.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.brarinor.znzf.mvvm.model.SearchCommutingModel;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SearchCommutingViewModel extends BaseViewModel<SearchCommutingModel> {
    public SearchCommutingViewModel(@NonNull Application application, SearchCommutingModel model) {
        super(application, model);
    }
}
