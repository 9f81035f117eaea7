// Stand-in for an APM agent's WebView hook (com.mato.sdk.instrumentation.WebviewInstrumentation), left in the code by
// its bytecode weaving: loads the URL into the WebView, with no measuring.
package com.mato.sdk.instrumentation;

import android.webkit.WebView;

public class WebviewInstrumentation {
    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
