/*
 * Base for MVVMHabit activities that routes the framework's show and dismiss loading-dialog calls
 * to the app's shared AppUtils dialog helpers.
 */
package com.brarinor.znzf.mvvm.activity;

import com.brarinor.znzf.utils.AppUtils;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 *@Description:对话框
 */
public abstract class MvvmhabitBaseActivity<VM extends BaseViewModel> extends BaseActivity<VM> {
    @Override
    public void showDialog(String msg) {
        AppUtils.loadingDialog_shows(this,msg);
    }

    @Override
    public void dismissDialog() {
        AppUtils.close_dialog(this);
    }
}
