/*
 * Base activity that builds shared networking helpers in onCreate and gives subclasses title-bar,
 * loading-dialog, page-state and toast helpers. onCreate creates the InternetUtils, Gson,
 * RestResult and HttpUtils instances and gives HttpUtils the socket factory from SSLFactory, so
 * subclasses must call super.onCreate before sending any request. The title-bar helpers all search
 * children of HeadView, which getHeadView fills, and only showTitle copes with it being unset.
 * Both loadingDialog_show variants and close_dialog share the single loadingDialog field, so at
 * most one dialog created here is referenced at a time.
 */
package com.brarinor.znzf.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.LoadingPage;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;

/**
 * 重新抽象出来的BaseActivity，包含基本的初始化方法和标题栏操作
 */
public abstract class BaseActivity3 extends StatusBarActivity {

    private static final String TAG = "BaseActivity3";

    /**
     * Drives the empty, loading, error and success states in show, which does nothing at all while
     * this is null.
     */
    private LoadingPage loadingPage;

    /**
     * 加载中动画框
     */
    private Dialog loadingDialog;

    /**
     * 网络请求工具类
     */
    public InternetUtils internetUtils;

    public RestResult restResult;

    public Gson gson;

    public HttpUtils httpUtils;

    private View HeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internetUtils = new InternetUtils(this);
        gson = new Gson();
        restResult = new RestResult();
        // The socket factory is configured right after construction so every request sent through
        // this instance uses it.
        httpUtils = new HttpUtils();

        //https证书配置
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
    }

    /**
     * Must run after setContentView, because the id is searched in the activity's content, and
     * before showBackImg, showRightIcon or showRightIconWithRes, which use HeadView without a null
     * check.
     */
    protected void getHeadView(int headView) {
        HeadView = findViewById(headView);
    }

    public void loadingDialog_show() {
        // Any dialog still showing is dismissed before a new one is built, so the field never
        // drops its reference to a visible dialog; one that exists but is no longer showing is
        // simply replaced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new ProgressDialog().reateLoadingDialogs(BaseActivity3.this, "加载中…");
        loadingDialog.show();
    }

    /**
     * Same as the no-argument version, but shows the caller's text instead of the default 加载中…
     * label.
     */
    public void loadingDialog_show(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new ProgressDialog().reateLoadingDialogs(BaseActivity3.this, msg);
        loadingDialog.show();
    }

    public void close_dialog() {
        // Does nothing when no dialog is showing, so it may be called more than once, for example
        // from several callbacks.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 子类初始化控件
     */
    protected abstract void initViews();

    /**
     * 子类初始化事件
     */
    protected abstract void initEvents();

    /**
     * 展示返回图标并返回对象
     */
    protected TextView showBackImg() {
        // The layout given to getHeadView must contain title_bar_leftback as a TextView; otherwise
        // this cast or the next line throws.
        TextView tvBack = (TextView) HeadView.findViewById(R.id.title_bar_leftback);
        tvBack.setVisibility(View.VISIBLE);
        return tvBack;
    }

    /**
     * 展示右侧图标，但是不设置图片资源，在其他地方设置
     */
    protected ImageView showRightIcon() {
        ImageView imgRight = (ImageView) HeadView.findViewById(R.id.img_right);
        imgRight.setVisibility(View.VISIBLE);
        return imgRight;
    }

    /**
     * Like showRightIcon, but first sets the drawable from resourseid, then makes the icon
     * visible.
     */
    protected ImageView showRightIconWithRes(int resourseid) {
        ImageView imgRight = (ImageView) HeadView.findViewById(R.id.img_right);
        imgRight.setImageResource(resourseid);
        imgRight.setVisibility(View.VISIBLE);
        return imgRight;
    }


    /**
     * 展示标题并返回当前textview对象
     */
    protected TextView showTitle(String title) {
        // Accepts a header that uses either title_bar_centerTitle or title_bar_centre, and
        // title_bar_centerTitle wins when both exist. Returns null when HeadView is unset or has
        // neither id, so callers must check the result.
        if (HeadView != null && (HeadView.findViewById(R.id.title_bar_centerTitle) != null || HeadView.findViewById(R.id.title_bar_centre) != null)) {
            TextView tvTitle = (TextView) HeadView.findViewById(R.id.title_bar_centerTitle);
            if (tvTitle == null) {
                tvTitle = (TextView) HeadView.findViewById(R.id.title_bar_centre);
            }
            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                return tvTitle;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Matches only the exact strings "empty", "loading", "error" and "sucess" to LoadingPage
     * states and ignores any other value. A null state throws when loadingPage is set.
     */
    public void show(String state) {
        if (loadingPage != null) {
            if (state.equals("empty")) {
                loadingPage.show(LoadingPage.ResultState.RESULTSTATE_EMPTY);
            } else if (state.equals("loading")) {
                loadingPage.show(LoadingPage.ResultState.RESULTSTATE_LOADING);
            } else if (state.equals("error")) {
                loadingPage.show(LoadingPage.ResultState.RESULTSTATE_ERROR);
            } else if (state.equals("sucess")) {
                loadingPage.show(LoadingPage.ResultState.RESULTSTATE_SUCCESS);
            }
        }
    }

    /**
     * Delegates to ToastUtils.showShort, which takes no context from this activity.
     */
    protected void showMsg(String toastMsg) {
        ToastUtils.showShort(toastMsg);
    }

}
