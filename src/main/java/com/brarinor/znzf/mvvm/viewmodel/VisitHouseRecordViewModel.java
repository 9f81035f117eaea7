/*
 * Passes a ViewHouseRecordModel to BaseViewModel through its constructor, with no requests or
 * LiveData added here.
 */
package com.brarinor.znzf.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.brarinor.znzf.mvvm.model.ViewHouseRecordModel;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class VisitHouseRecordViewModel extends BaseViewModel<ViewHouseRecordModel> {
    public VisitHouseRecordViewModel(@NonNull Application application, ViewHouseRecordModel model) {
        super(application, model);
    }
}
