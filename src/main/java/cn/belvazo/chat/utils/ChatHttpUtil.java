/*
 * Static helpers that send HTTP GET and POST requests through the xUtils HttpUtils client and log
 * each request first. Each GET overload configures a ChatExceptionRequestCallBack with the URL and
 * params, then hands off to the next overload. The last GET overload builds the full URL with
 * ChatAppUtils.appendUrlParams and sends it with a short timeout. POST sends the params as the
 * request body with a much longer timeout and reads the response as UTF-8. Every call creates its
 * own HttpUtils instance, so no client state is shared between requests.
 */
package cn.belvazo.chat.utils;

import cn.belvazo.chat.utils.http.ChatExceptionRequestCallBack;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.log.LogDebugManager;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:网络请求工具类
 */
public class ChatHttpUtil {
    /**
     * Configures the callback with an empty string as params, but the overload it calls configures
     * it again with null params.
     */
    public static void get(String url, RequestCallBack<String> callBack) {
        if (callBack instanceof ChatExceptionRequestCallBack) {
            ((ChatExceptionRequestCallBack) callBack).config(url, "");
        }
        get(url, null, callBack);
    }

    public static void get(String url,
                           Map<String, String> params,
                           RequestCallBack<String> callBack) {
        if (callBack instanceof ChatExceptionRequestCallBack) {
            ((ChatExceptionRequestCallBack) callBack).config(url, params);
        }
        get(url, params, true, callBack);
    }

    /**
     * needSort is passed to appendUrlParams, which decides whether the query parameters are
     * sorted; the shorter overload always passes true.
     */
    public static void get(String url,
                           Map<String, String> params,
                           boolean needSort,
                           RequestCallBack<String> callBack) {
        if (callBack instanceof ChatExceptionRequestCallBack) {
            ((ChatExceptionRequestCallBack) callBack).config(url, params);
        }
        // The params travel in the query string here, so the logged URL holds everything that is
        // sent.
        String authUrl = ChatAppUtils.appendUrlParams(url, params, needSort);
        ChatLogUtils.i(authUrl);
        LogDebugManager.getInstance().addHttpLog(authUrl);
        // 10 * 1000 gives a 10 000 millisecond timeout for GET requests.
        HttpUtils httpUtils = new HttpUtils(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, authUrl, callBack);
    }

    /**
     * With no params, an empty map still goes through appendUrlParams, so the body is built the
     * same way as in the overload with params.
     */
    public static void post(String url,
                            RequestCallBack<String> callBack) {
        if (callBack instanceof ChatExceptionRequestCallBack) {
            ((ChatExceptionRequestCallBack) callBack).config(url, "");
        }
        LogDebugManager.getInstance().addHttpLog(url);

        // 300 * 1000 gives a 300 000 millisecond (five minute) timeout, far longer than the GET
        // timeout.
        HttpUtils httpUtils = new HttpUtils(300 * 1000);
        httpUtils.configResponseTextCharset("utf-8");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, ChatAppUtils.appendUrlParams(new HashMap<String, String>()), callBack);
    }

    public static void post(String url,
                            Map<String, String> params,
                            RequestCallBack<String> callBack) {
        if (callBack instanceof ChatExceptionRequestCallBack) {
            ((ChatExceptionRequestCallBack) callBack).config(url, params);
        }
        ChatLogUtils.i(url);
        // The params go in the body rather than the URL, so they are encoded separately for the
        // debug log.
        LogDebugManager.getInstance().addHttpLog(url, ChatAppUtils.appendParams(params));
        HttpUtils httpUtils = new HttpUtils(300 * 1000);
        httpUtils.configResponseTextCharset("utf-8");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, ChatAppUtils.appendUrlParams(params), callBack);
    }
}
