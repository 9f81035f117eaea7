/*
 * Base fragment whose view is a vertical column with an optional title bar and a body container
 * holding the subclass's createSuccessView. onActivityCreated wraps the body container in a
 * LoadingAndRetryManager and starts in the loading state when InternetUtils reports a connection,
 * otherwise in the retry state. Retry clicks reach the abstract setRetryEvent. The show* methods
 * delegate to that manager, so they may only be called after onActivityCreated. Visibility hints
 * are forwarded to setUserVisHint, and menu visibility toggles the whole root view.
 */
package com.brarinor.znzf.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.view.loading.LoadingAndRetryManager;
import com.brarinor.znzf.view.loading.OnLoadingAndRetryListener;

/**
 * 服务fragment的基类
 */
public abstract class AppBaseFragment extends Fragment {

    /**
     * Log tag taken from the class name.
     */
    private static final String TAG = AppBaseFragment.class.getSimpleName();

    public InternetUtils internetUtils;
    public Gson gson;

    private boolean mHasLoadedOnce = false;// 判断当前是否已经第一次加载过了
    /**
     * Body container handed to the loading manager; the title bar is added outside it, in the
     * root.
     */
    private LinearLayout child;
    private LoadingAndRetryManager mLoadingAndRetryManager;//加载管理类
    /**
     * Root view returned from onCreateView, kept so onDestroyView can detach it.
     */
    private  View parent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, where getActivity already returns the host activity for the
        // InternetUtils context.
        initTool();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.i(TAG,"onCreateView...");
        // The root is rebuilt on every onCreateView, which also replaces the child container.
        parent=initView();
        return parent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
          /*创建加载与重试管理类，并按网络状态显示加载中或重试*/
        mLoadingAndRetryManager =
                LoadingAndRetryManager.generate(child, new OnLoadingAndRetryListener() {
                    @Override
                    public void setRetryEvent(View retryView) {
                        AppBaseFragment.this.setRetryEvent(retryView);
                    }
                });
        // Chooses the first state: connected shows loading, offline shows the retry layout
        // straight away.
        if(internetUtils.getNetConnect()) {
            showLoading();
        }else {
            showRetry();
        }
    }



    @Override
    public void onDestroyView() {
        Log.i(TAG,"onDestroyView...");
        //将根View从其父容器中移除
        if(parent!=null){
            ((ViewGroup)parent.getParent()).removeView(parent);
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG,"setUserVisibleHint..."+isVisibleToUser);
        // Each hint change, true or false, is passed on unchanged to the subclass hook.
        setUserVisHint(isVisibleToUser);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView, so the guard skips the call then. When it is
        // hidden, GONE also frees the space it took.
        if (this.getView() != null) {
            this.getView()
                    .setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /*
     * 初始化工具类
     */
    private void initTool() {
        internetUtils = new InternetUtils(getActivity());
        gson = new Gson();
    }
    
    /**
     * 初始化主界面
     */
    private View initView() {
        // Local name shadows the parent field; onCreateView stores the returned value in the
        // field.
        LinearLayout parent= new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);

        // setTitleBarView is called twice here, once for the null check and once for the view that
        // is added.
        if (setTitleBarView() != null) {
            parent.addView(setTitleBarView());
        }
        child = new LinearLayout(getActivity(
        ));
        child.setOrientation(LinearLayout.VERTICAL);
        // createSuccessView must return a non-null view, since ViewGroup.addView rejects null.
        child.addView(createSuccessView());
        parent.addView(child, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Log.d("base","parent..."+parent.getChildCount());
        return parent;
    }

    /**
     * 显示加载中 的布局
     */
    public void showLoading() {
        // mLoadingAndRetryManager is null until onActivityCreated has run, and the same holds for
        // the other show* methods.
        mLoadingAndRetryManager.showLoading();
    }

    /**
     * 显示正确加载的布局
     */
    public void showContent() {
        mLoadingAndRetryManager.showContent();
    }

    /**
     * 显示出错误，显示点击重试的布局
     */
    public void showRetry() {
        mLoadingAndRetryManager.showRetry();
    }

    /**
     * 显示无数据的布局
     */
    public void showEmpty() {
        mLoadingAndRetryManager.showEmpty();
    }

    /**
     * Returning null means the root has no title bar.
     */
    public abstract View setTitleBarView();// 设置标题
    public abstract View createSuccessView();//需要实例化的view显示

    /**
     * Receives the retry view from the loading manager so the subclass can attach its click
     * handling.
     */
    public abstract void setRetryEvent(View retryView); //设置重复点击的事件

    /**
     * Called from setUserVisibleHint with each visibility change.
     */
    public abstract void setUserVisHint(boolean isVisibleToUser);// 返回当前vie的显示状态，用于在fragment中执行某些操作

}
