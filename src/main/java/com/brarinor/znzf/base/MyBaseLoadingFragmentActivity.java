/*
 * Same setup as MyBaseLoadingActivity, but built on StatusBarFragmentActivity, with a status-bar
 * colour call at the end of onCreate. The waiting dialog goes through AppUtils and is closed in
 * onDestroy.
 */
package com.brarinor.znzf.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.brarinor.znzf.activity.StatusBarFragmentActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.lidroid.xutils.ViewUtils;

public abstract class MyBaseLoadingFragmentActivity extends StatusBarFragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(hideSoftInput()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        setContentView(getContentLayoutId());
        ViewUtils.inject(this);
        // initData runs before mContext is assigned, so mContext is still null inside initData;
        // use this there instead.
        initData();
        mContext = this;

        // Runs last in onCreate, after the layout, injection and initData.
        StatusNavUtils.setStatusBarColor(this, 0);// 设置状态栏颜色
    }

    /**
     * 获取布局资源id
     * @return 当前页面的布局资源id
     */
    public abstract int getContentLayoutId();

    public abstract void initData();

    /**
     * 是否默认隐藏软键盘
     * @return
     */
    protected boolean hideSoftInput() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy, so one left open by showLoading goes away
        // with the activity.
        AppUtils.close_dialog(this);
        super.onDestroy();
    }

    /**
     * 显示等待加载框
     *
     */
    protected synchronized void showLoading() {
        // Synchronized on this activity, as hideLoading is, so the two never run at the same time.
        AppUtils.loadingDialog_show(this);
    }

    /**
     * 隐藏等待加载框
     */
    protected synchronized void hideLoading() {
        AppUtils.close_dialog(this);
    }

    protected void showView(View view){
        if(view != null){
            view.setVisibility(View.VISIBLE);
        }
    }
    protected void hideView(View view){
        if(view != null){
            view.setVisibility(View.GONE);
        }
    }


}
