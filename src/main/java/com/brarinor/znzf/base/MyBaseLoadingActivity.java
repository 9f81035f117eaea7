/*
 * Base activity whose onCreate hides the soft keyboard unless hideSoftInput is overridden, sets
 * the subclass layout, injects views with ViewUtils and then calls initData. The waiting dialog is
 * shown and closed through AppUtils, and onDestroy closes any dialog still open.
 */
package com.brarinor.znzf.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.lidroid.xutils.ViewUtils;

public abstract class MyBaseLoadingActivity extends StatusBarActivity {

    protected Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(hideSoftInput()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // The layout must be set before ViewUtils.inject, which binds fields to views in it.
        setContentView(getContentLayoutId());
        // Assigned before inject and initData, so subclasses can already use mContext inside
        // initData.
        mContext = this;
        ViewUtils.inject(this);
        initData();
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
        // Closes the dialog before super.onDestroy, so a dialog opened by showLoading is not left
        // open after the activity goes away.
        AppUtils.close_dialog(this);
        super.onDestroy();
    }

    /**
     * 显示等待加载框
     *
     */
    protected synchronized void showLoading() {
        // Both methods lock on this activity, so showLoading and hideLoading calls from different
        // threads run one at a time.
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
