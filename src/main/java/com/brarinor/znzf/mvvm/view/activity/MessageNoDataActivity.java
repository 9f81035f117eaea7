/*
 * Shows a fixed empty-state screen saying the article has been taken down. It is opened from the
 * news list when a tapped item is offline. It reuses the coupon layout, makes its no-data block
 * visible with its own text and image, and finishes when the title-bar back view is clicked.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 消息
 */
public class MessageNoDataActivity extends BaseActivity<BaseViewModel> implements View.OnClickListener {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_coupon;
    }

    @Override
    public void initData() {
        super.initData();
        TextView data = (TextView) findViewById(R.id.tv_data);
        LinearLayout ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        // The no-data container is shown directly here, because this screen has no other content
        // to display.
        ll_nodata.setVisibility(View.VISIBLE);

        data.setText("文章已下架，去别的看看吧~");
        findViewById(R.id.iv_title_bar_back).setOnClickListener(this);
        ImageView img_image = findViewById(R.id.iv_image);
        img_image.setImageResource(R.mipmap.no_data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_back:
                finish();
                break;
        }
    }
}
