/*
 * A singleton facade that forwards every get and post to a request processor installed through
 * init. The processor is held statically and shared by all callers, and the instance itself has no
 * state. Before forwarding, a callback that implements IExceptionCallback is configured with the
 * URL and params, so failure reports name the request. init must run before any request, or the
 * forwarded call has no processor.
 */
package com.brarinor.znzf.utils.http;

import com.brarinor.znzf.utils.http.interfaces.ICallBack;
import com.brarinor.znzf.utils.http.interfaces.IExceptionCallback;
import com.brarinor.znzf.utils.http.interfaces.IhttpProcessor;

import java.util.Map;

public class HttpHelper implements IhttpProcessor {
    private static HttpHelper _instance;
    /**
     * Set only by init; a later init replaces it for all subsequent requests.
     */
    private static IhttpProcessor mIhttpProcessor;//请求执行器

    private HttpHelper() {

    }

    public static HttpHelper obtain() {
        // Locking keeps two threads from creating separate instances on first use.
        synchronized (HttpHelper.class) {
            if (_instance == null) {
                _instance = new HttpHelper();
            }
        }
        return _instance;
    }

    /**
     * 初始化
     *
     * @param httpEngine 请求执行器
     */
    public static void init(IhttpProcessor httpEngine) {
        mIhttpProcessor = httpEngine;
    }

    @Override
    public void get(String url, Map<String, String> params, ICallBack callBack, boolean isMask) {
        // The same map passed to the processor is serialized by config into JSON for error
        // reports.
        if (callBack instanceof IExceptionCallback) {
            ((IExceptionCallback) callBack).config(url, params);
        }
        mIhttpProcessor.get(url, params, callBack, isMask);
    }

    @Override
    public void post(String url, Map<String, String> params, ICallBack callBack, boolean isMask) {
        if (callBack instanceof IExceptionCallback) {
            ((IExceptionCallback) callBack).config(url, params);
        }
        mIhttpProcessor.post(url, params, callBack, isMask);
    }

    @Override
    public void post(String url, Map<String, String> params, ICallBack callBack, boolean isMask, String flag) {
        if (callBack instanceof IExceptionCallback) {
            ((IExceptionCallback) callBack).config(url, params);
        }
        mIhttpProcessor.post(url, params, callBack, isMask, flag);
    }

}
