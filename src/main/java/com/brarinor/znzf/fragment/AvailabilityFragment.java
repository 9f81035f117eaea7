/*
 * Shows a server page from the SELECT_WAP_MY_STATUS address in a WebView with a JavaScript bridge
 * named APP, a progress bar, pull-to-refresh and a bundled offline error page. initView builds the
 * address once from the stored user ID and push ID, passed through WebViewActivity.urlparam, and
 * that one string is what pull-to-refresh, broadcasts and the error page's sethref call reload. It
 * also listens for the message_center1 broadcast action. The receiver is registered on the host
 * activity when the view is created and unregistered when the view is destroyed, and each matching
 * broadcast reloads the page.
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
 * Lint's NewApi check is turned off for the whole class, so calls above the minimum API level are
 * not flagged here.
 */
@SuppressLint("NewApi")
public class AvailabilityFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ScrollSwipeRefreshLayout refreshLayout = null;
    private ProgressBar myProgressBar;
    private WebView mWebView;
    /**
     * Package-private; filled in initView and reloaded by onRefresh and by the receiver.
     */
    String url = "";
    /**
     * Holds the same final address and is what the error page's sethref script receives.
     */
    String URL;
    private MessageReceiver mMessageReceiver;
    /**
     * Public so that senders can build a matching Intent; the receiver checks incoming actions
     * against it again.
     */
    public static final String messagecenter_ACTION = "com.brarinor.znzf.message_center1";

    /***************************[Fragment重写的方法]****************************/


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messagechild, container, false);
        initView(view);
        // Registration comes after initView so that mWebView and url already exist when a
        // broadcast arrives.
        registerMessageReceiver();
        return view;
    }


    //注册刷新页面的广播接收器
    public void registerMessageReceiver() {

        // A new receiver is made each time the view is created; onDestroyView unregisters this
        // same instance, so registrations stay paired across view recreation.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();

        // 优先级加最高
        filter.setPriority(1000);

        // Only this one action is matched by the filter.
        filter.addAction(messagecenter_ACTION);
        // Needs the fragment to be attached, since it uses the host activity; the same activity is
        // used to unregister.
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    /***************************[自定义的初始化相关方法]****************************/


    @SuppressLint("JavascriptInterface")
    private void initView(View view) {

        //加载wap页面
        url = IP.SELECT_WAP_MY_STATUS + MD5Utils.md5("ihkapp_web") + "&userPushToken=" + AppUtils.getJpushID(getActivity()) + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID");
        // Both fields take the address returned by urlparam, so the first load, refreshes and
        // broadcasts use one string.
        URL = url = WebViewActivity.urlparam(getActivity(), url);
        mWebView = (WebView) view.findViewById(R.id.webview_messageCenter);
        mWebView.getSettings().setAllowFileAccess(true);
        //使能javascript
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Page script reaches the bridge object under the name APP, which is also given the final
        // address.
        mWebView.addJavascriptInterface(new WebAppInterface(getActivity(), mWebView, url), "APP");
        myProgressBar = (ProgressBar) view.findViewById(R.id.myProgressBar);
        //下拉刷新
        refreshLayout = (ScrollSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        //因为本布局是frameLayout所以需要手动设置引用，没有的话滚动影响子不影响父。设置后点那个子布局父布局跟着滚。
        refreshLayout.setViewGroup(mWebView);

        // The fragment itself receives refresh gestures and answers them in onRefresh.
        refreshLayout.setOnRefreshListener(AvailabilityFragment.this);
        refreshLayout.setColorScheme(R.color.white, R.color.white, R.color.white, R.color.white);

        //如果网络可用则加载网页,否则则加载assets中的离线页面
        if (AppUtils.isNetworkAvailable(getActivity())) {
            mWebView.loadUrl(url);
        } else {
            // Without network the bundled error page loads instead; its address must match the one
            // compared in onPageFinished.
            mWebView.loadUrl("file:///android_asset/error.html?appType=android");
        }

        //设置WebView监听器

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Every new page load shows the bar again and resets it to 0.
                myProgressBar.setVisibility(View.VISIBLE);
                myProgressBar.setProgress(0);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error replaces the content with the error page, whose own finish runs the
                // return check below.
                mWebView.loadUrl("file:///android_asset/error.html?appType=android");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (mWebView.getContentHeight() != 0) {
                    myProgressBar.setVisibility(View.GONE);

                }
                // The bar is hidden on every finish, whatever the content height.
                myProgressBar.setVisibility(View.GONE);

                //离线页面加载完成后,若网络已可用则让其跳回原页面
                if (url.equals("file:///android_asset/error.html?appType=android")) {

                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        // Runs sethref, which the error page's script must define, to go back to
                        // the original address once the network works.
                        mWebView.loadUrl("javascript:sethref('" + URL + "')");
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                WebViewActivity.loadAppPage(view, url);
                // Returning true stops the WebView from loading clicked links itself, so each one
                // goes through loadAppPage.
                return true;
            }
        });

        //设置WebChromeClient监听器，获取网页当前的加载进度
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                myProgressBar.setProgress(newProgress);
                myProgressBar.postInvalidate();
                // Reaching 100 stops the refresh spinner, for refresh-started and other loads
                // alike.
                if (newProgress == 100) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /***************************[上*自定义的初始化相关方法]****************************/
    /***************************[下*重写SwipeRefreshLayout的监听事件的方法]****************************/

    /**
     * 重写SwipeRefreshLayout的监听事件的方法
     */
    @Override
    public void onRefresh() {
        //下拉刷新则重新加载初始URL
        mWebView.loadUrl(url);
    }

    //收到广播后重新加载页面

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again even though the filter admits only this one, then reloads
            // the initView address.
            if (messagecenter_ACTION.equals(intent.getAction())) {
                mWebView.loadUrl(url);
            }

        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass call, using the same activity the receiver was
        // registered on.
        getActivity().unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
