/*
 * Builds each tab's root view, keeps it shown or hidden in step with the visible hint, and loads
 * its data once the host activity exists. The hint can be set before the view exists, so
 * onCreateView applies it at creation and setUserVisibleHint applies any later change. Each http
 * call cancels this fragment's unfinished request before sending the next.
 */
package com.brarinor.znzf.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarinor.znzf.utils.SSLFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 首页各 tab fragment 的基类：initView 建出根 View，initData 在 Activity 建好后加载数据；
 * http 发 GET 请求，与 BaseActivity.http 相同
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Handler of the latest request, kept so the next http call can cancel it.
     */
    public HttpHandler<String> http_handler = null;
    private HttpUtils http = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView();
        // initView may return null; there is then no view to show or hide.
        if (view != null) {
            view.setVisibility(getUserVisibleHint() ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    /**
     * The tabs share one frame and a pager adapter marks the tab shown: its page is visible, the
     * other pages are hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after onCreateView, so the view from initView already exists when data loading
        // starts.
        initData();
    }

    /**
     * 建出本页的根 View
     */
    public abstract View initView();

    /**
     * 加载本页数据
     */
    public abstract void initData();

    public void http(String data, RequestCallBack requestCallBack) {
        // Any state other than these three means the request is still pending or loading.
        if (http_handler != null && http_handler.getState() != HttpHandler.State.FAILURE
                && http_handler.getState() != HttpHandler.State.SUCCESS
                && http_handler.getState() != HttpHandler.State.CANCELLED) {
            http_handler.cancel();
        }
        http = new HttpUtils();
        http.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getActivity()));
        // An expiry of 0 keeps a repeated GET of the same URL from being answered from the cache.
        http.configDefaultHttpCacheExpiry(0);
        http_handler = http.send(HttpRequest.HttpMethod.GET, data, requestCallBack);
    }
}
