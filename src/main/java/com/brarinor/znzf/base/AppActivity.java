/*
 * Base activity that stacks an optional title bar over a content view supplied by subclasses, and
 * hands that content view to a PageManager so subclasses can switch it between content, empty,
 * error and loading states. onCreate first builds the shared tools (network checker, Gson, and an
 * HTTP client with an SSL socket factory), then the views. One loading dialog is held in a field
 * and reused by showDialog and closeDialog. The get and post helpers log the URL and send it
 * through the shared client.
 */
package com.brarinor.znzf.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.activity.StatusBarFragmentActivity;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.loading.PageCallBack;
import com.brarinor.znzf.view.loading.PageManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class AppActivity extends StatusBarFragmentActivity implements PageCallBack {

    public InternetUtils internetUtils;
    public Gson gson;
    public HttpUtils httpUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tools are created before initView, so overrides of getTitleBar and getRealView, which
        // initView calls, can already use internetUtils, gson and httpUtils.
        initTool();
        initView(savedInstanceState);
    }

    private void initTool() {
        internetUtils = new InternetUtils(this);
        gson = new Gson();
        // The constructor argument 10 * 1000 is a timeout in milliseconds, so 10 seconds.
        httpUtils = new HttpUtils(10 * 1000);
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
    }

    private void initView(Bundle savedInstanceState) {
        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootView);

        View titleBar = getTitleBar();
        if (titleBar != null) {
            rootView.addView(titleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The container is null because rootView adds the view itself below. When a subclass
        // returns null, no PageManager is created, which is why every show method checks
        // pageStateManager for null.
        View realView = getRealView(LayoutInflater.from(this), null, savedInstanceState);
        if (realView != null) {
            rootView.addView(realView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The Runnable forwards to setRetryEvent, so subclasses override that hook rather than
            // handling retry here.
            pageStateManager = PageManager.init(realView, true, new Runnable() {
                @Override
                public void run() {
                    setRetryEvent();
                }
            });
        }
    }

    private Dialog loadingDialog;

    protected void showContent() {
        if (pageStateManager != null)
            pageStateManager.showContent();
    }

    protected void showEmpty() {
        if (pageStateManager != null)
            pageStateManager.showEmpty();
    }

    protected void showError() {
        if (pageStateManager != null)
            pageStateManager.showError();
    }

    protected void showError(CharSequence message) {
        if (pageStateManager != null)
            pageStateManager.showError(message);
    }

    protected void showLoading() {
        if (pageStateManager != null)
            pageStateManager.showLoading();
    }

    /**
     * The message is only used when the dialog is first created. Later calls reuse the same
     * dialog, dismissing it first if it is visible, so a new msg has no effect until closeDialog
     * clears the field.
     */
    public void showDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog().reateLoadingDialogs(this, msg);
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // The dialog's context is unwrapped to reach the owning activity, and the dialog is only
        // shown while that activity is neither finishing nor destroyed.
        Context cxt = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
        if (cxt instanceof Activity) {
            Activity ac = (Activity) cxt;
            if (!ac.isFinishing() && !ac.isDestroyed()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Dismisses only if the owning activity is still alive, or if the base context is not an
     * activity. The field is cleared in every case, so the next showDialog builds a fresh dialog
     * with its own message.
     */
    public void closeDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                Context cxt = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
                if (cxt instanceof Activity) {
                    Activity ac = (Activity) cxt;
                    if (!ac.isFinishing() && !ac.isDestroyed()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
            loadingDialog = null;
        }
    }

    public boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }





    /**
     * Logs the URL, then sends an asynchronous GET through the shared client; the result is
     * delivered to callback.
     */
    public void get(String url, RequestCallBack<String> callback) {
        LogUtils.i(url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }

    public void post(String url, RequestParams params, RequestCallBack<String> callback) {
        LogUtils.i(url);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /**
     * Subclass hook. Returning null adds no title bar.
     */
    @Override
    public View getTitleBar() {
        return null;
    }

    /**
     * Subclass hook for the main content. Returning null leaves the page without a PageManager, so
     * the show methods do nothing.
     */
    @Override
    public View getRealView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Assigned in initView only when getRealView returns a view.
     */
    private PageManager pageStateManager;

    /**
     * Invoked by the PageManager retry Runnable; it does nothing by default.
     */
    @Override
    public void setRetryEvent() {

    }


}
