/*
 * Declares an activity bound to the same contract-detail view model as
 * EleContractDocMessageActivity, with a layout id of 0 and an empty click handler, so it sets up
 * no views or actions of its own.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.viewmodel.EleContractDocMessageViewModel;

import me.goldze.mvvmhabit.base.BaseActivity;

public class ElePDFActivity extends BaseActivity<EleContractDocMessageViewModel> implements View.OnClickListener {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public EleContractDocMessageViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(EleContractDocMessageViewModel.class);
    }

    @Override
    public void onClick(View view) {

    }
}
