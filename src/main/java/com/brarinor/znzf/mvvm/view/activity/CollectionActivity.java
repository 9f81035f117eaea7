/*
 * Hosts one CollectionFragment inside the shared fragment container layout. initParam reads the
 * fromMessage extra first, and initData reads it again before passing the flags to the fragment as
 * arguments.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.os.Bundle;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.fragment.CollectionFragment;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class CollectionActivity extends BaseActivity<BaseViewModel> {

    private boolean fromMessage =false;

    @Override
    public void initParam() {
        super.initParam();
        fromMessage = getIntent().getBooleanExtra("fromMessage",false);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_fragment;
    }

    @Override
    public void initData() {
        super.initData();
        CollectionFragment collectionFragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        // Here a missing extra defaults to true, so the fragment is told fromMessage unless the
        // caller explicitly passes false.
        fromMessage = getIntent().getBooleanExtra("fromMessage",true);
        bundle.putBoolean("fromMessage",fromMessage);
        // When hosted here, the fragment always receives fromActivity and goBack as true.
        bundle.putBoolean("fromActivity",true);
        bundle.putBoolean("goBack",true);
        collectionFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_content,collectionFragment).commit();
    }
}
