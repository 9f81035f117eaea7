/*
 * Model that keeps the ApiService handed to its constructor in a private field and declares no
 * other members.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.service.ApiService;

import me.goldze.mvvmhabit.base.BaseModel;

public class SearchCommutingModel extends BaseModel {

    private ApiService apiService;

    public SearchCommutingModel(ApiService apiService) {
        this.apiService=apiService;
    }
}
