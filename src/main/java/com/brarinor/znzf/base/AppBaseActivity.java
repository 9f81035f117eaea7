/*
 * Base activity that builds its screen in code as a vertical column, with an optional title bar
 * from getTitleBar on top and the body from getRealView below. Subclasses override those hooks and
 * setRetryEvent. The body is wrapped in a PageManager so the show* methods can switch between
 * content, empty, error and loading states, and a retry runs setRetryEvent. onCreate prepares the
 * shared tools (Gson, InternetUtils and an xUtils HttpUtils) before building the view, so the
 * hooks can already use them. The class also offers a modal loading dialog and asynchronous GET
 * requests.
 */
package com.brarinor.znzf.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.loading.PageCallBack;
import com.brarinor.znzf.view.loading.PageManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * activity 的基类
 */
public class AppBaseActivity extends FragmentActivity implements
        PageCallBack {
    /**
     * Holds the dialog from the latest showDialog call. closeDialog clears it only while it is
     * still showing; otherwise the old reference stays.
     */
    private Dialog loadingDialog;
    /**
     * Assigned in initTool with the value 10000, which the code's own comment names as the request
     * timeout.
     */
    public HttpUtils httpUtils;// xUtil框架网络请求工具
    public Gson gson;
    public InternetUtils internetUtils;// 网络工具类
    /**
     * 页面状态管理类
     */
    private PageManager pageStateManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tools are created before initView, so subclass getTitleBar and getRealView already see
        // non-null gson, httpUtils and internetUtils.
        initTool();
        initView(savedInstanceState);
    }

    /*
     * 初始化工具类
     */
    private void initTool() {
        internetUtils=new InternetUtils(this);
        gson = new Gson();
        // 设置请求的超时时间
        httpUtils = new HttpUtils(10000);
    }


    /**
     * 初始化顶部和主界面，并对 PageCallBack 中 <em> getRealView </em> 方法获取的 view
     * 绑定页面状态管理（含点击重新加载）
     */
    private void initView(Bundle savedInstanceState) {

        // Root container: the title bar, if any, is added first and the body second, so the title
        // sits above the content.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        setContentView(ll);
        /*
         * 获取顶部的view设置
         */
        View topView = getTitleBar();
        // The title bar is optional, and the default getTitleBar returns null, so a plain subclass
        // gets no bar.
        if (topView != null) {
            //添加到布局中
            ll.addView(topView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        /*
         * 获取中间部分的view设置
         */
        View contentView = getRealView(getLayoutInflater(), null,
                savedInstanceState);
        // getRealView gets the activity's inflater and a null container. When it returns null, no page manager is
        // made and every show* method does nothing.
        if (contentView != null) {
            // MATCH_PARENT height lets the body take the space left under the title bar.
            ll.addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // The runnable forwards to setRetryEvent, which the class comment ties to
            // click-to-reload handling in the page state manager.
            pageStateManager = PageManager.init(contentView, true,
                    new Runnable() {

                        @Override
                        public void run() {
                            setRetryEvent();
                        }
                    });
        }
    }

    @Override
    public View getTitleBar() {

        // The default is no title bar.
        return null;
    }

    @Override
    public View getRealView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {

        // The default null body means initView adds nothing and creates no page manager.
        return null;
    }

    /**
     * Empty by default; subclasses put their reload logic here.
     */
    @Override
    public void setRetryEvent() {

    }

    /**
     * 显示加载正常
     */
    protected void showContent() {

        // Null check needed because the manager only exists when getRealView returned a view; the
        // same guard repeats in every show* method.
        if (pageStateManager != null) {
            pageStateManager.showContent();
        }
    }

    /**
     * 显示加载正常，但是没有内容时显示
     */
    protected void showEmpty() {

        if (pageStateManager != null) {
            pageStateManager.showEmpty();
        }
    }

    /**
     * 显示加载错误
     */
    protected void showError() {

        if (pageStateManager != null) {
            pageStateManager.showError();
        }
    }

    /**
     * 显示加载错误
     */
    protected void showError(CharSequence errorMsg) {

        if (pageStateManager != null) {
            pageStateManager.showError(errorMsg);
        }
    }

    /**
     * 显示加载状态
     */
    protected void showLoading() {

        if (pageStateManager != null) {
            pageStateManager.showLoading();
        }
    }

    /**
     * 创建并显示加载框
     */
    public void showDialog() {
        // Each call builds a new dialog and replaces the stored reference. A dialog still showing
        // is closed first, so closeDialog and isShowing act on the one on screen.
        closeDialog();
        // Builds a fresh loading dialog with the fixed text "loading…" and this activity as owner.
        loadingDialog = new ProgressDialog().reateLoadingDialogs(this,
                "loading…");
        loadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void closeDialog() {
        // A dialog that was already dismissed some other way is left referenced, and isShowing
        // still reports false for it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 判断当前是否正在显示加载框
     */
    public boolean isShowing() {
        // True only while the stored dialog is actually on screen.
        return (loadingDialog != null && loadingDialog.isShowing());
    }

    /**
     * 网络请求的get请求
     *
     * @param url
     * @param callBack
     */
    public void get(String url, RequestCallBack<String> callBack) {
        // Sends asynchronously through xUtils, and results arrive in callBack. It must not run
        // before onCreate, because httpUtils is assigned there.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callBack);
    }

    /**
     * 网络请求的post请求
     */
    public void post() {

    }
}
