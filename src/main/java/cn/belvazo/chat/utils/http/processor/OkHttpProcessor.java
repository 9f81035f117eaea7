/*
 * Implements IhttpProcessor by handing each call to the matching static method of ChatOkHttpUtils.
 * Each method wraps the caller's ICallBack in an anonymous StringCallback, so a failure reaches
 * onFailed as the exception's text and a response string reaches onSuccess unchanged. The four
 * methods differ only in which ChatOkHttpUtils entry point they call and in which arguments they
 * forward. The class holds no state apart from the TAG constant, so one instance can serve any
 * number of requests.
 */
package cn.belvazo.chat.utils.http.processor;

import cn.belvazo.chat.utils.http.ChatOkHttpUtils;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.utils.http.interfaces.ICallBack;
import cn.belvazo.chat.utils.http.interfaces.IhttpProcessor;
import cn.belvazo.chat.utils.http.interfaces.ProgressListener;

import java.io.IOException;
import java.util.Map;

public class OkHttpProcessor implements IhttpProcessor {
    public final static String TAG = "OkHttpProcessor";

    @Override
    public void get(String url, Map<String, String> parmas, final ICallBack callback, ExtraParam extraParam) {
        // url, parmas and extraParam are forwarded as they are; this class adds nothing to them.
        ChatOkHttpUtils.getAsyn(url, parmas, extraParam, new ChatOkHttpUtils.StringCallback() {
            @Override
            public void onFailure(IOException e) {
                // Throwable.toString yields the exception class name, followed by ": " and the
                // message when there is one, so callers receive a type-qualified error string
                // rather than a bare message.
                callback.onFailed(e.toString());
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }


    @Override
    public void post(String url, final Map<String, String> parmas, final ICallBack callback, ExtraParam extraParam) {
        // Same adapter as get, but routed to postAsyn; the caller's map is passed by reference,
        // not copied.
        ChatOkHttpUtils.postAsyn(url, parmas, extraParam, new ChatOkHttpUtils.StringCallback() {
            @Override
            public void onFailure(IOException e) {
                callback.onFailed(e.toString());
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void postInBody(String url, final Map<String, String> parmas, final ICallBack callback, ExtraParam extraParam) {
        // Routed to postAsynInBody; the success and failure handling is the same as in post.
        ChatOkHttpUtils.postAsynInBody(url, parmas, extraParam, new ChatOkHttpUtils.StringCallback() {
            @Override
            public void onFailure(IOException e) {
                callback.onFailed(e.toString());
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void postFile(String url, Map<String, String> parmas, Map<String, String> fileParmas, ProgressListener listener, final ICallBack callback) {
        // No ExtraParam is forwarded here; the progress listener goes straight to
        // ChatOkHttpUtils.postFile, which decides when to call it.
        ChatOkHttpUtils.postFile(url, parmas, fileParmas, listener, new ChatOkHttpUtils.StringCallback() {
            @Override
            public void onFailure(IOException e) {
                callback.onFailed(e.toString());
            }

            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        });
    }
}
