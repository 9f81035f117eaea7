/*
 * Loads a server web page into a WebView with swipe-to-refresh and reloads it when the shared
 * message-center broadcast arrives. The address is built in initView from a base, a hash, the push
 * id and the user id, and is kept in url for reloads. Offline start-up and load errors switch to a
 * bundled error page. That page's sethref script receives the real address once the network is
 * available. Link taps are handed to WebViewActivity.loadAppPage. The broadcast receiver lives
 * from onCreateView to onDestroyView.
 */
package com.brarinor.znzf.fragment;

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

public class FavorableFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private WebView mWebView;
    private ProgressBar myProgressBar;
    private MessageReceiver mMessageReceiver;
    /**
     * Same action string as ContactStateFragment; one broadcast refreshes both fragments.
     */
    public static final String messagecenter_ACTION = "com.brarinor.znzf.message_center1";
    private ScrollSwipeRefreshLayout refreshLayout=null ;
    /**
     * url drives refresh and broadcast reloads; URL holds the same value for the sethref call.
     */
    private String  url="";
    private String URL;
    /**
     * Uses the host activity for registration; onDestroyView unregisters from the same activity.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(messagecenter_ACTION);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }
    public FavorableFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messagechild, container, false);
        initView(view);
        registerMessageReceiver();
        return view;
    }

    private void initView(View view) {
        // The query parameters are the hash of the fixed string, the push id and the stored user
        // id, appended to this fragment's own base.
        url = IP.SELECT_WAP_MY_YH + MD5Utils.md5("ihkapp_web") + "&userPushToken=" + AppUtils.getJpushID(getActivity()) + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID");
        url= WebViewActivity.urlparam(getActivity(),url);
        URL=url;
        mWebView= (WebView) view.findViewById(R.id.webview_messageCenter);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes WebAppInterface to page JavaScript under the name APP, bound to this WebView and
        // address.
        mWebView.addJavascriptInterface(new WebAppInterface(getActivity(), mWebView, url), "APP");
        myProgressBar= (ProgressBar) view.findViewById(R.id.myProgressBar);
        refreshLayout = (ScrollSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setViewGroup(mWebView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.white,R.color.white,R.color.white,R.color.white);
        // Network availability is checked only at this first load.
        if (AppUtils.isNetworkAvailable(getActivity())){
            mWebView.loadUrl(url);
        }else{
            mWebView.loadUrl("file:///android_asset/error.html?appType=android");
        }
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                myProgressBar.setVisibility(View.VISIBLE);
                myProgressBar.setProgress(0);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error page's finish is what lets onPageFinished attempt recovery.
                mWebView.loadUrl("file:///android_asset/error.html?appType=android");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebView.getContentHeight()!=0){
                    myProgressBar.setVisibility(View.GONE);
                }
                myProgressBar.setVisibility(View.GONE);
                // On the error page with the network available, the page's sethref function
                // receives the real address; offline, nothing more happens.
                if (url.equals("file:///android_asset/error.html?appType=android")){
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        mWebView.loadUrl("javascript:sethref('"+URL+"')");
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True keeps the WebView from navigating, leaving each link to loadAppPage.
                WebViewActivity.loadAppPage(view, url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                myProgressBar.setProgress(newProgress);
                myProgressBar.postInvalidate();
                // Progress 100 ends the refresh spinner started by a swipe.
                if (newProgress==100){
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // reload repeats the current page, then loadUrl replaces it with the stored address, so a
        // refresh ends on that address even when the error page was showing.
        mWebView.reload();
        mWebView.loadUrl(url);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (messagecenter_ACTION.equals(intent.getAction())) {
                // Only the registered action triggers a reload.
                mWebView.loadUrl(url);
            }
        }
    }
    @Override
    public void onDestroyView() {
        // Runs before super while getActivity still returns the host that registered the receiver;
        // each new view registers a fresh receiver.
        getActivity().unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
