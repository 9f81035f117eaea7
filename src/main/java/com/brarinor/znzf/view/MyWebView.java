/*
 * Adds a 2dp horizontal progress bar at the top of the page, fed by a WebChromeClient and hidden
 * when a load finishes. The WebViewClient routes link taps: links that WebViewActivity.isAppPage
 * accepts and URLs not starting with http stay in this view, and other links go out through an
 * ACTION_VIEW intent. Script calls to APP.showToast are posted to the main thread before they
 * reach the listener. Both listeners are set after construction and may be null, so each callback
 * checks for null first.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.brarinor.znzf.activity.WebViewActivity;

/**
 * WebView with a thin progress bar on top. The page reaches the app through the "APP" script
 * object (showToast), which is passed to the {@link OnWebViewClickedListener}; the end of each
 * page load is reported to the {@link OnWebViewFinishedListener}.
 */
public class MyWebView extends WebView {

    /**
     * A child of the WebView itself; both clients below show, advance and hide it.
     */
    private final ProgressBar progressBar;
    /**
     * JavascriptInterface methods run on a WebView thread rather than the UI thread, so bridge
     * calls are posted through this main-looper handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnWebViewClickedListener onWebViewClickedListener;
    private OnWebViewFinishedListener onWebViewFinishedListener;

    public interface OnWebViewClickedListener {
        void showToast(String string);
    }

    public interface OnWebViewFinishedListener {
        void WebViewLoadFinished(WebView view, String url);
    }

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The AbsoluteLayout params place the bar at (0,0), full width and 2dp high, which is 4px
        // at density 2.0.
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                (int) (2 * context.getResources().getDisplayMetrics().density), 0, 0));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Exposes JsBridge to page scripts as the global APP object; only its @JavascriptInterface
        // methods can be called.
        addJavascriptInterface(new JsBridge(), "APP");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // startsWith("http") also matches https, so a web link stays here only when it is
                // an app page; any other URL scheme loads here as well.
                if (WebViewActivity.isAppPage(url) || !url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true means this view has handled the URL itself, whichever branch ran.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                if (onWebViewFinishedListener != null) {
                    onWebViewFinishedListener.WebViewLoadFinished(view, url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 so it does not sit at full width after a load, and it shows
                // again for any lower value.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public WebView getWebView() {
        return this;
    }

    public void SetUrl(String url) {
        loadUrl(url);
    }

    public void SetOnWebViewClickedListener(OnWebViewClickedListener listener) {
        this.onWebViewClickedListener = listener;
    }

    public void SetOnWebViewLoadFinished(OnWebViewFinishedListener listener) {
        this.onWebViewFinishedListener = listener;
    }

    private class JsBridge {
        @JavascriptInterface
        public void showToast(final String message) {
            // The listener field is read when the posted runnable runs, not when the script
            // called, so a listener set in between receives the message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onWebViewClickedListener != null) {
                        onWebViewClickedListener.showToast(message);
                    }
                }
            });
        }
    }
}
