/*
 * Serves as the single entry point for HTTP calls. Each GET, POST, body POST and file POST is
 * forwarded to the processor registered through init. Before forwarding, an exception-aware
 * callback is given the URL and parameters so that a later failure report can name the request.
 * init has to be called before any request, because until it is, every method throws
 * NullPointerException. The processor is static, so it is shared by the one instance that obtain
 * returns, and a later init replaces it for every caller.
 */
package cn.belvazo.chat.utils.http;

import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.utils.http.interfaces.ICallBack;
import cn.belvazo.chat.utils.http.interfaces.IExceptionCallback;
import cn.belvazo.chat.utils.http.interfaces.IhttpProcessor;
import cn.belvazo.chat.utils.http.interfaces.ProgressListener;

import java.util.HashMap;
import java.util.Map;

public class ChatHttpHelper implements IhttpProcessor {

    private static ChatHttpHelper _instance;
    private static IhttpProcessor mIhttpProcessor;
    private Map<String, Object> mParams = new HashMap<String, Object>();

    /**
     * The lock is taken on every call, not only on first creation, so the instance is never seen
     * half-built.
     */
    public static ChatHttpHelper obtain() {
        synchronized (ChatHttpHelper.class) {
            if (_instance == null) {
                _instance = new ChatHttpHelper();
            }
        }

        return _instance;
    }

    public static void init(IhttpProcessor processor) {
        mIhttpProcessor = processor;
    }

    private ChatHttpHelper() {
    }



    @Override
    public void get(String url, Map<String, String> params, ICallBack callBack, ExtraParam extraParam) {
        // Configuring records the URL and a JSON copy of params on the callback, which its
        // exception report uses later. A plain ICallBack is passed on unchanged.
        if (callBack instanceof IExceptionCallback){
            ((IExceptionCallback) callBack).config(url, params);
        }else if (callBack instanceof  ChatExceptionICallback){
            ((ChatExceptionICallback) callBack).config(url, params);
        }
        mIhttpProcessor.get(url, params, callBack, extraParam);
    }

    @Override
    public void post(String url, Map<String, String> params, ICallBack callBack, ExtraParam extraParam) {
        if (callBack instanceof IExceptionCallback){
            ((IExceptionCallback) callBack).config(url, params);
        }else if (callBack instanceof  ChatExceptionICallback){
            ((ChatExceptionICallback) callBack).config(url, params);
        }
        mIhttpProcessor.post(url, params, callBack, extraParam);
    }

    @Override
    public void postInBody(String url, Map<String, String> params, ICallBack callBack, ExtraParam extraParam) {
        if (callBack instanceof IExceptionCallback){
            ((IExceptionCallback) callBack).config(url, params);
        }else if (callBack instanceof  ChatExceptionICallback){
            ((ChatExceptionICallback) callBack).config(url, params);
        }
        mIhttpProcessor.postInBody(url, params, callBack, extraParam);

    }

    @Override
    public void postFile(String url, Map<String, String> textParams, Map<String, String> fileParams, ProgressListener listener, ICallBack callBack) {
        // Only the text parameters are recorded, so file entries never appear in a failure report.
        if (callBack instanceof IExceptionCallback){
            ((IExceptionCallback) callBack).config(url, textParams);
        }else if (callBack instanceof  ChatExceptionICallback){
            ((ChatExceptionICallback) callBack).config(url, textParams);
        }
        mIhttpProcessor.postFile(url, textParams, fileParams, listener, callBack);
    }

}
