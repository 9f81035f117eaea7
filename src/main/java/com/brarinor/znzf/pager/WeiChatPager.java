/*
 * A web page inside a pull-to-refresh layout, used as one page of a pager. initView inflates the
 * layout and links the two views, initData loads the URL given to the constructor, and a pull
 * reloads that same URL. initView must run before initData or onRefresh, because both use the
 * views it looks up.
 */
package com.brarinor.znzf.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BasePager;
import com.brarinor.znzf.view.MySwipeRefreshLayout;
import com.brarinor.znzf.view.MyWebView;

/**
 * 微店一个区域的页面：下拉刷新里的网页
 */
public class WeiChatPager extends BasePager implements SwipeRefreshLayout.OnRefreshListener {

    private MySwipeRefreshLayout refreshLayout;
    private MyWebView myWebView;
    private String url;

    public WeiChatPager(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pic, null);
        refreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        myWebView = (MyWebView) view.findViewById(R.id.myWebView);
        refreshLayout.setViewGroup(myWebView.getWebView());
        refreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void initData() {
        myWebView.SetUrl(url);
    }

    @Override
    public void onRefresh() {
        initData();
        // The spinner is cleared as soon as SetUrl returns, because nothing here waits for the
        // page to finish loading.
        refreshLayout.setRefreshing(false);
    }
}
