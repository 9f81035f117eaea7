/*
 * Shows the user's second-hand-house favourites in a WebView with pull-to-refresh. initView builds
 * the favourites URL with enshrineType=SECOND, the push ID and the stored USERID, runs it through
 * WebViewActivity.urlparam and logs it. It then loads that URL, or the bundled error page when no
 * network is available. The WebViewClient shows and hides the progress bar, falls back to the
 * error page on failure and passes the real URL to it once online again. The WebChromeClient feeds
 * the progress value and stops the refresh spinner, and onRefresh reloads the saved URL.
 */
package com.brarinor.znzf.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.WebAppInterface;
import com.brarinor.znzf.view.ScrollSwipeRefreshLayout;

/**
 * 二手房收藏列表
 */
public class SecondHousecollectFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private WebView mWebView;
    private ProgressBar myProgressBar;
    private ScrollSwipeRefreshLayout refreshLayout = null;
    /**
     * url is the list address used for loading and refresh; URL holds the same string for the
     * error page's sethref call. Both are assigned only in initView.
     */
    private String url = "";
    private String URL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messagechild, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Rebuilt on every view creation, so the USERID stored at that moment is used.
        url = IP.SELECT_WAP_MY_STORE + MD5Utils.md5("YOUR_APP_KEY") + "&enshrineType=SECOND&userPushToken=" + AppUtils.getJpushID(getActivity()) + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID");
        url = WebViewActivity.urlparam(getActivity(), url);
        // Logs the final URL after urlparam has added its parameters.
        LogUtils.i("SecondHousecollectFragment", url);
        URL = url;
        mWebView = (WebView) view.findViewById(R.id.webview_messageCenter);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the WebAppInterface as "APP"; it receives the activity, this WebView
        // and the list URL.
        mWebView.addJavascriptInterface(new WebAppInterface(getActivity(), mWebView, url), "APP");
        myProgressBar = (ProgressBar) view.findViewById(R.id.myProgressBar);
        refreshLayout = (ScrollSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setViewGroup(mWebView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.white, R.color.white, R.color.white, R.color.white);
        // Offline at creation, the local error.html is loaded instead of the list.
        if (AppUtils.isNetworkAvailable(getActivity()))
            mWebView.loadUrl(url);
        else
            mWebView.loadUrl("file:///android_asset/error.html?appType=android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                myProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                myProgressBar.setProgress(0);//每次开始刷新网页的时候都要让进度条从0开始
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error switches the WebView to the bundled error page.
                mWebView.loadUrl("file:///android_asset/error.html?appType=android");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The following line hides the progress bar anyway, so this content-height test
                // has no separate effect.
                if (mWebView.getContentHeight() != 0)
                    myProgressBar.setVisibility(View.GONE);
                myProgressBar.setVisibility(View.GONE);//网页加载结束时隐藏进度条
                // Once the error page has loaded and the network is available again, the page's
                // sethref receives the real list URL.
                if (url.equals("file:///android_asset/error.html?appType=android") && AppUtils.isNetworkAvailable(getActivity())) {
                    mWebView.loadUrl("javascript:sethref('" + URL + "')");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回 true 由这里处理：本应用的网页在 WebView 打开，其它网站交给系统浏览器
                WebViewActivity.loadAppPage(view, url);
                // Returning true keeps the WebView from loading the link itself;
                // WebViewActivity.loadAppPage chooses where it opens.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                myProgressBar.setProgress(newProgress);//设置进度值
                myProgressBar.postInvalidate();
                // The pull-to-refresh spinner ends only when progress reaches 100.
                if (newProgress == 100) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Always reloads the saved list URL, not whichever page is currently shown.
        mWebView.loadUrl(url);
    }
}
