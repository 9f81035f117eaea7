/*
 * A lazily created singleton around one xUtils HttpUtils client, set to decode response text as
 * UTF-8. get appends params to the URL, and post hands them to send as a separate request-params
 * argument. Every send overwrites the stored handler, so cancelRequest can only stop the most
 * recently started request. Results arrive through the caller's RequestCallBack.
 */
package com.brarinor.znzf.utils.http;

import com.brarinor.znzf.utils.AppUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

public class XUtils {
    private static XUtils mInstance;
    private HttpUtils httpUtils;
    /**
     * Holds only the handler of the latest get or post.
     */
    private HttpHandler httpHandler;

    private XUtils() {
        httpUtils = new HttpUtils();
        httpUtils.configResponseTextCharset("utf-8");//设置中文乱码
    }

    public static XUtils getInstance() {
        if (mInstance == null) {
            synchronized (XUtils.class) {
                if (mInstance == null) {
                    mInstance = new XUtils();
                }
            }
        }
        return mInstance;
    }

    private void _get(String url, Map<String, String> params, RequestCallBack<String> callback) {
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, AppUtils.appendUrlParams(url, params), callback);
    }

    private void _post(String url, Map<String, String> params, RequestCallBack<String> callback) {
        // Here the one-argument appendUrlParams overload turns params into the value given to
        // send, and the URL stays unchanged.
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, url, AppUtils.appendUrlParams(params), callback);
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        // Does nothing before the first request is sent.
        if (httpHandler != null)
            httpHandler.cancel();
    }

    /**
     * Shorthand for a GET with no params.
     */
    public static void get(String url, RequestCallBack<String> callback) {
        get(url, null, callback);
    }

    public static void get(String url, Map<String, String> params, RequestCallBack<String> callback) {
        getInstance()._get(url, params, callback);
    }

    /**
     * Shorthand for a POST with no params.
     */
    public static void post(String url, RequestCallBack<String> callback) {
        post(url, null, callback);
    }

    public static void post(String url, Map<String, String> params, RequestCallBack<String> callback) {
        getInstance()._post(url, params, callback);
    }
}
