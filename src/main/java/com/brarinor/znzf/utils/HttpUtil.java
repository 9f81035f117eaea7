/*
 * Sends GET and POST requests through xUtils HttpUtils and hands the string response to the
 * caller's callback. A callback that is a ChatExceptionRequestCallBack is first configured with
 * the URL and parameters. GET folds the parameters into the URL, while POST passes them through
 * AppUtils.appendUrlParams as the request parameters and reads the response as UTF-8.
 */
package com.brarinor.znzf.utils;

import cn.belvazo.chat.utils.http.ChatExceptionRequestCallBack;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

    public static void get(String url, RequestCallBack<String> callback) {
        get(url, null, callback);
    }

    public static void get(String url, Map<String, String> params, RequestCallBack<String> callback) {
        if (callback instanceof ChatExceptionRequestCallBack) {
            ((ChatExceptionRequestCallBack) callback).config(url, params);
        }
        LogUtils.i(AppUtils.appendUrlParams(url, params));
        // A new client is built for each request; GET passes 10000 to the constructor and leaves
        // the response charset at its default.
        HttpUtils http = new HttpUtils(10000);
        http.send(HttpRequest.HttpMethod.GET, AppUtils.appendUrlParams(url, params), callback);
    }

    public static void post(String url, RequestCallBack<String> callback) {
        if (callback instanceof ChatExceptionRequestCallBack) {
            ((ChatExceptionRequestCallBack) callback).config(url, null);
        }
        HttpUtils http = new HttpUtils();
        http.configResponseTextCharset("utf-8");
        // Even with no parameters, the POST still goes through appendUrlParams, using an empty
        // map.
        http.send(HttpRequest.HttpMethod.POST, url, AppUtils.appendUrlParams(new HashMap<String, String>()), callback);
    }

    public static void post(String url, Map<String, String> params, RequestCallBack<String> callback) {
        if (callback instanceof ChatExceptionRequestCallBack) {
            ((ChatExceptionRequestCallBack) callback).config(url, params);
        }
        HttpUtils http = new HttpUtils();
        http.configResponseTextCharset("utf-8");
        http.send(HttpRequest.HttpMethod.POST, url, AppUtils.appendUrlParams(params), callback);
    }

}
