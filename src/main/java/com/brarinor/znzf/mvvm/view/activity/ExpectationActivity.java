/*
 * Shows a titled screen from activity_expectation whose only action is the back button. The title
 * comes from the intent's "title" extra and falls back to a fixed default.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 优惠券数据
 */

public class ExpectationActivity extends BaseActivity<BaseViewModel> implements View.OnClickListener{

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_expectation;
    }
    @Override
    public void initData() {
        super.initData();
        TextView title_tv = findViewById(R.id.tv_title_bar_title);
        // getExtras must be non-null, so callers have to pass a bundle; when only the title key is
        // missing, the default title is used.
        if(getIntent().getExtras().getString("title") != null){
            title_tv.setText(getIntent().getExtras().getString("title"));
        }else {
            title_tv.setText("优惠券");
        }
        findViewById(R.id.iv_title_bar_back).setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_back:
                finish();
                break;
        }

    }
}
