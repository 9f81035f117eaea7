/*
 * Shows the cloud call record page in a MyWebView inside a pull-to-refresh container. InitDate
 * builds the page URL from IP.cloudcall, an MD5 digest of the app key and the stored ENCRYPT
 * value, passes it through WebViewActivity.urlparam and loads it. When no network is available, it
 * loads a bundled error page instead. A pull reloads a freshly built URL, and the load-finished
 * callback stops the refresh spinner.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.MyWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 云呼记录
 */
public class CloudCallActivity extends StatusBarActivity implements SwipeRefreshLayout.OnRefreshListener{
	@ViewInject(R.id.myWebView)
	private MyWebView myWebView = null;

	@ViewInject(R.id.title_bar_leftback)
	private TextView title_bar_leftback;
	@ViewInject(R.id.title_bar_centre)
	private TextView title_bar_centre ;

	@ViewInject(R.id.swipe_container)
	private SwipeRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		setContentView(R.layout.activity_cloudcall);
		ViewUtils.inject(CloudCallActivity.this);
		InitDate();
	}


	private void InitDate()
	{
		title_bar_centre.setText("云呼记录");
		title_bar_leftback.setVisibility(View.VISIBLE);
		refreshLayout.setOnRefreshListener(this);
		// All four spinner colours use the same resource, so the indicator shows a single colour.
		refreshLayout.setColorScheme(R.color.white,R.color.white,R.color.white,R.color.white);


		if (AppUtils.isNetworkAvailable(CloudCallActivity.this))
		{
			String url =  IP.cloudcall + MD5Utils.md5("YOUR_APP_KEY") +"&encrypt="+
					SharedPreferencesUtil.getString(CloudCallActivity.this,"ENCRYPT");

			// urlparam is applied to this first load and to the refresh URL below.
			url = WebViewActivity.urlparam(this,url);

			myWebView.SetUrl(url);
		}
		else
		{
			// The network check runs only here, so a later pull still builds and loads the online
			// URL.
			myWebView.SetUrl("file:///android_asset/error.html?"+"appType=android");
		}

		myWebView.SetOnWebViewLoadFinished(new MyWebView.OnWebViewFinishedListener() {
			@Override
			public void WebViewLoadFinished(WebView webView, String url) {

				// Stops the spinner that a pull started once the page reports it has finished.
				refreshLayout.setRefreshing(false);

			}
		});

	}



	@OnClick({R.id.title_bar_leftback})
	public void OnClick(View  v){
		switch (v.getId()) {
			case R.id.title_bar_leftback:
				finish();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onRefresh() {

		// The URL is rebuilt on each pull, so a changed ENCRYPT value is picked up.
		myWebView.SetUrl(WebViewActivity.urlparam(this, IP.cloudcall + MD5Utils.md5("YOUR_APP_KEY") +"&encrypt="+
				SharedPreferencesUtil.getString(CloudCallActivity.this,"ENCRYPT")));

	}

}
