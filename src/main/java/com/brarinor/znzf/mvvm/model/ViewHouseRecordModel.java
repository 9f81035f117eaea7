/*
 * Model that stores the ApiService passed to its constructor in a private field and adds no
 * methods of its own.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.service.ApiService;

import me.goldze.mvvmhabit.base.BaseModel;

public class ViewHouseRecordModel extends BaseModel {

    private ApiService apiService;

    public ViewHouseRecordModel(ApiService apiService) {
        this.apiService=apiService;
    }
}
