/*
 * A singleton that sends asynchronous HTTP requests through one shared OkHttpClient and delivers
 * results on the main thread. The static getAsyn and postAsyn methods build the request: GET
 * appends params to the URL, and POST sends a form body from AppUtils.appendParams. Both enqueue
 * it through deliveryResult. The response is read on OkHttp's worker thread, and only a 200 status
 * counts as success. The result is then posted through a main-looper Handler to the
 * StringCallback, so callbacks can touch UI code.
 */
package com.brarinor.znzf.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.LogUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.http.interceptor.logging.Level;
import me.goldze.mvvmhabit.http.interceptor.logging.LoggingInterceptor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final String TAG = "OkHttpUtils";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private OkHttpUtils() {
        // Connecting gives up after 15 seconds, while writes and reads may take up to 5 minutes
        // each, which leaves room for large uploads or slow responses.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(5, TimeUnit.MINUTES)//设置写超时时间
                .readTimeout(5, TimeUnit.MINUTES)//设置读超时时间
                //设置调试拦截器，方便log打印
                .addInterceptor(new LoggingInterceptor.Builder()//构建Logger拦截器
                        .loggable(false) //是否开启日志打印
                        .setLevel(Level.BASIC) //打印的等级
                        .log(4) // 打印类型
                        .request("Request") // request的Tag
                        .response("Response")// Response的Tag
                        .addHeader("log-header", "I am the log request header.") // 添加打印头, 注意 key 和 value 都不能是中文
                        .build()
                )
                .build();
        // Bound to the main looper, so every callback posted through it runs on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two racing threads from both creating one.
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    private void _getAsyn(String url, Map<String, String> params, final StringCallback callback) {
        // Params go into the query string; the overloads without params pass null here.
        final Request request = new Request.Builder().url(AppUtils.appendUrlParams(url, params)).build();
        deliveryResult(callback, request);
    }

    private void _postAsyn(String url, Map<String, String> params, final StringCallback callback) {
        Request request = buildPostRequest(url, params);
        deliveryResult(callback, request);
    }

    private void deliveryResult(final StringCallback callback, Request request) {
        // enqueue returns at once; the anonymous Callback methods run later on an OkHttp
        // dispatcher thread, never on the caller's thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sendFailedStringCallback(e, callback);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String string;
                try {
                    // Only exactly 200 succeeds, so a 204 or a redirect status that reaches here
                    // is still reported as a failure.
                    if (response.code() == 200) {
                        // The body is read fully into memory on the worker thread, because it
                        // can't be read after switching threads.
                        string = response.body().string();
                        sendSuccessStringCallback(string, callback);
                    } else {
                        // Closing the unread body releases the connection on the non-200 path.
                        response.body().close();
                        // The failure carries the HTTP reason phrase, for example "Not Found" for
                        // a 404.
                        sendFailedStringCallback(new IOException(response.message()), callback);
                    }
                } catch (final IOException e) {
                    sendFailedStringCallback(e, callback);
                }
            }
        });
    }

    private void sendFailedStringCallback(final IOException e, final StringCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed; the result is then dropped.
                if (callback != null)
                    callback.onFailure(e);
            }
        });
    }

    private void sendSuccessStringCallback(final String string, final StringCallback callback) {
        // Every successful body is logged in full before delivery.
        LogUtils.i(string);
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(string);
                }
            }
        });
    }

    private Request buildPostRequest(String url, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // AppUtils.appendParams builds the final map, and its result is what gets logged and sent;
        // each entry becomes one form field.
        Map<String, String> map = AppUtils.appendParams(params);
        LogUtils.i(map.toString());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        FormBody requestBody = builder.build();
        // The URL is used as given; POST params travel only in the form body.
        return new Request.Builder().url(url).post(requestBody).build();
    }

    /**
     * get请求
     *
     * @param url
     * @param callback
     */
    public static void getAsyn(String url, final StringCallback callback) {
        // Shorthand for a GET with no extra params.
        getAsyn(url, null, callback);
    }

    /**
     * get请求
     *
     * @param url
     * @param params
     * @param callback
     */
    public static void getAsyn(String url, Map<String, String> params, final StringCallback callback) {
        getInstance()._getAsyn(url, params, callback);
    }

    /**
     * post请求
     *
     * @param url
     * @param callback
     */
    public static void postAsyn(String url, final StringCallback callback) {
        // Shorthand for a POST with no extra params.
        postAsyn(url, null, callback);
    }

    /**
     * post请求
     *
     * @param url
     * @param params
     * @param callback
     */
    public static void postAsyn(String url, Map<String, String> params, final StringCallback callback) {
        getInstance()._postAsyn(url, params, callback);
    }

    /**
     * Both methods run on the main thread, and exactly one of them is called per request.
     */
    public interface StringCallback {
        void onFailure(IOException e);

        void onResponse(String result);
    }
}
