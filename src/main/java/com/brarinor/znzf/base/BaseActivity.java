/*
 * Base activity offering one GET helper. An unfinished earlier request is cancelled, then a new
 * client with the SSL socket factory and zero cache expiry sends the next request. The handler is
 * kept so the following call can check it.
 */
package com.brarinor.znzf.base;

import android.os.Bundle;

import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.utils.SSLFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BaseActivity extends StatusBarActivity
{
	public HttpHandler<String> http_handler=null;
	private HttpUtils http=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	public void http(String data, RequestCallBack requestCallBack) {
		// A handler not yet in FAILURE, SUCCESS or CANCELLED is still pending or running, so it is
		// cancelled before being replaced.
		if(http_handler != null && http_handler.getState() != HttpHandler.State.FAILURE
				&& http_handler.getState() != HttpHandler.State.SUCCESS
				&& http_handler.getState() != HttpHandler.State.CANCELLED){
			http_handler.cancel();
		}
		http = new HttpUtils();
		http.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
		http.configDefaultHttpCacheExpiry(0);
		http_handler=http.send(HttpRequest.HttpMethod.GET,data,requestCallBack);
	}
}
