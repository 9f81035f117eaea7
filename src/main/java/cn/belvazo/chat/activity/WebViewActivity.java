/*
 * Shows a web page whose address comes from the "URL" extra, with JavaScript and DOM storage
 * enabled. The header reads "隐私政策" until a loaded page supplies a non-empty title. The back button
 * closes the screen.
 */
package cn.belvazo.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvazo.chat.R;

/**
 * 隐私政策界面
 */
public class WebViewActivity extends MyBaseLoadingActivity {


    private ImageView back;
    private TextView tv_title;
    private WebView wb_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        String url = getIntent().getStringExtra("URL");
        // A null URL leaves the view blank.
        if(url != null){
            wb_content.loadUrl(url);
        }
    }

    @Override
    public int getContentLayoutId() {
        // requestWindowFeature only takes effect before the content view is set, so it runs here
        // ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.webview_activity;
    }


    @Override
    public void initData() {

    }

    private void initViews(){
        back = findViewById(R.id.back);
        tv_title = findViewById(R.id.tv_title);
        wb_content = findViewById(R.id.wb_content);
        tv_title.setText("隐私政策");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = wb_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wb_content.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Replaces the header text with the page's own title when the page has one.
                String title = wb_content.getTitle();
                if (title != null && !title.isEmpty()) {
                    tv_title.setText(title);
                }
            }
        });
        wb_content.setWebChromeClient(new WebChromeClient());
    }

}
