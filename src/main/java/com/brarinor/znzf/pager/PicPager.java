/*
 * A pager page that shows a web page inside a pull-to-refresh container. initView inflates the
 * layout and wires the refresh gesture. initData loads the URL given to the constructor into the
 * web view, and a pull-down reloads it.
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

public class PicPager extends BasePager implements SwipeRefreshLayout.OnRefreshListener {

	/** 页面刷新布局 */
	private MySwipeRefreshLayout refreshLayout;

	private MyWebView myWebView;


	private String url = null; 

	/**
	 * 构造方法中向BasePager传入上下文对象Context
	 * 
	 * @param context
	 */
	public PicPager(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	public View initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_pic, null);
		refreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refreshLayout);

		myWebView = (MyWebView) view.findViewById(R.id.myWebView);

		// 设置WebView可滚动
		refreshLayout.setViewGroup(myWebView.getWebView());
		refreshLayout.setColorScheme(R.color.white, R.color.white, R.color.white, R.color.white);
		refreshLayout.setOnRefreshListener(this);
		return view;
	}


	@Override
	public void initData() {
		// myWebView is assigned only in initView, so this needs initView to have run first.
		myWebView.SetUrl(url);
	}

	@Override
	public void onRefresh() {
		// The spinner is stopped right after the load call, without waiting for the page to
		// finish.
		initData();
		refreshLayout.setRefreshing(false);
	}
}
