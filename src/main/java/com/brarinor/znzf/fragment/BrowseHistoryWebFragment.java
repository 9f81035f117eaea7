/*
 * Shows one category of the user's browsing history in a WebView, with the category taken from
 * getHistoryType in each subclass. onCreateView builds the page URL from the history endpoint, an
 * MD5 of a fixed string, the push id, the stored user id and the type, then loads it, or loads a
 * bundled error page when offline. The same URL is reloaded on pull-to-refresh and whenever a
 * COOKIES_ACTION broadcast arrives. The receiver is registered on the host activity in
 * onCreateView and unregistered in onDestroy. Page progress drives the progress bar and ends the
 * refresh animation.
 */
package com.brarinor.znzf.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.WebAppInterface;
import com.brarinor.znzf.view.ScrollSwipeRefreshLayout;

/**
 * 浏览记录（CookiesActivity）一个分类的页面：历史浏览记录网页，type 为分类。
 * 下拉或收到清空记录的广播（com.brarinor.znzf.Cookies）时重新加载。
 */
@SuppressLint("NewApi")
public abstract class BrowseHistoryWebFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String COOKIES_ACTION = "com.brarinor.znzf.Cookies";
    /**
     * Bundled offline page, loaded at start when there is no network and after any load error;
     * onPageFinished compares against this exact string, query included.
     */
    private static final String ERROR_PAGE = "file:///android_asset/error.html?appType=android";

    private ScrollSwipeRefreshLayout refreshLayout;
    private ProgressBar myProgressBar;
    private WebView mWebView;
    /**
     * Full history URL, built once in initView; every reload and the offline page's retry use this
     * value.
     */
    private String url = "";
    private MessageReceiver mMessageReceiver;

    /**
     * 记录分类：NEW、SECOND、RENT、SHANG_YE
     */
    protected abstract String getHistoryType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messagechild, container, false);
        initView(view);
        // If onCreateView runs again for the same fragment instance, the receiver from the earlier
        // run is unregistered first so only one stays registered.
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(COOKIES_ACTION);
        getActivity().registerReceiver(mMessageReceiver, filter);
        return view;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initView(View view) {
        url = IP.SELECT_WAP_HISTORY_NEW + MD5Utils.md5("ihkapp_web") + "&userPushToken=" + AppUtils.getJpushID(getActivity())
                + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID") + "&type=" + getHistoryType();
        // The built URL is passed through WebViewActivity.urlparam and replaced by its result, so
        // whatever it returns is what every reload uses.
        url = WebViewActivity.urlparam(getActivity(), url);
        mWebView = (WebView) view.findViewById(R.id.webview_messageCenter);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches WebAppInterface under the name APP; it is given the activity, this
        // WebView and the history URL.
        mWebView.addJavascriptInterface(new WebAppInterface(getActivity(), mWebView, url), "APP");
        myProgressBar = (ProgressBar) view.findViewById(R.id.myProgressBar);
        refreshLayout = (ScrollSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setViewGroup(mWebView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.white, R.color.white, R.color.white, R.color.white);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                myProgressBar.setVisibility(View.VISIBLE);
                myProgressBar.setProgress(0);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any failed load switches to the offline page; onPageFinished brings the history
                // back when that page finishes while the network is available.
                mWebView.loadUrl(ERROR_PAGE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                myProgressBar.setVisibility(View.GONE);
                // Back from the offline page once the network is there again.
                if (pageUrl.equals(ERROR_PAGE) && AppUtils.isNetworkAvailable(getActivity())) {
                    // Calls the offline page's own sethref script function with the history URL.
                    mWebView.loadUrl("javascript:sethref('" + url + "')");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Every link the page follows goes to WebViewActivity.loadAppPage; returning true
                // keeps this WebView from navigating there itself.
                WebViewActivity.loadAppPage(view, link);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                myProgressBar.setProgress(newProgress);
                // A complete load ends the pull-to-refresh spinner.
                if (newProgress == 100) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        if (AppUtils.isNetworkAvailable(getActivity())) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(ERROR_PAGE);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the stored history URL rather than the current page, so a refresh from the
        // offline page also retries the history.
        mWebView.loadUrl(url);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (COOKIES_ACTION.equals(intent.getAction())) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration on the host activity made in onCreateView.
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }
}
