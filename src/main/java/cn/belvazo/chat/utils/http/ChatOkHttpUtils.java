/*
 * Sends asynchronous HTTP requests through one shared OkHttp client and hands each string result
 * or IOException back on the Android main thread. The public static entry points get the lazily
 * created singleton, build a GET, form POST, JSON-body POST or multipart upload request, and pass
 * it to deliveryResult, which enqueues the call. When the advanced log manager is open, an
 * HttpLogInfo record is built before sending and updated with the result or error when the call
 * ends. File uploads and prebuilt requests pass a null record instead, and a null callback means
 * the outcome is silently dropped.
 */
package cn.belvazo.chat.utils.http;

import android.os.Handler;
import android.os.Looper;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.utils.http.interceptor.logging.Level;
import cn.belvazo.chat.utils.http.interceptor.logging.LoggingInterceptor;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.utils.http.interfaces.ProgressListener;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.log.advancedLog.AdvLogDebugManager;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 采用单例模式的OkHttp请求工具类
 */
public class ChatOkHttpUtils {
    private static final String TAG = "OkHttpUtils";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile ChatOkHttpUtils mInstance;

    private Gson gson = new Gson();
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private ChatOkHttpUtils() {
        // Connecting gives up after 15 seconds, while reads and writes each allow five minutes;
        // the logging interceptor is tied to the application's debug flag.
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor.Builder()//构建拦截器
                        .loggable(IHKChatApplication.isDebug) //日志打开
                        .setLevel(Level.BASIC) //设置日志打印等级级别
                        .log(4) //设置日志级别
                        .request("Request") // 请求信息日志 TAG
                        .response("Response")// 响应信息日志TAG
                        .addHeader("log-header", "I am the log request header.")//添加配置好的表头信息
                        .build()
                )
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(5L, TimeUnit.MINUTES)
                .readTimeout(5L, TimeUnit.MINUTES)
                .build();
        // Bound to the main looper so callbacks run on the UI thread rather than on OkHttp's
        // worker threads.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both passed the first check from each building a client.
     */
    public static ChatOkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (ChatOkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new ChatOkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the advanced log manager is closed, so every later log update receives
     * null for this request; otherwise the record carries the user, start time and a description,
     * with a default one when extraParam is null.
     */
    private HttpLogInfo getHttpLogInfo(String url,Map<String, String> params,ExtraParam extraParam,boolean isPostRequest){
        HttpLogInfo httpLogInfo=null;
        if(AdvLogDebugManager.getInstance().isOpen()){
            if(extraParam==null){
                extraParam = ExtraParam.createExtraParam("默认描述");
            }
            // For POST the logged final URL is the plain url, a newline, then the JSON of the
            // params after ChatAppUtils.appendParams; for GET it is the url with params appended
            // as a query string.
            String finalUrl = isPostRequest?url+"\n"+gson.toJson(ChatAppUtils.appendParams(params)):ChatAppUtils.appendUrlParams(url, params);
            httpLogInfo =
                    new HttpLogInfo()
                            .setUrl(url)
                            .setHttpMethod(isPostRequest?"POST":"GET")
                            .setParam(gson.toJson(params))
                            .setFinalUrl(finalUrl)
                            .setDes(extraParam.getDes())
                            .setStartTime(System.currentTimeMillis())
                            .setUserId(ChatUserInfoUtils.getUserId())
                            .setUserName(ChatUserInfoUtils.getUserName());
        }
        return httpLogInfo;
    }

    /**
     * Params may be null here because the getAsyn overload without params passes null.
     */
    private void _getAsyn(String url, Map<String, String> params, ExtraParam extraParam,final StringCallback callback) {
        final Request request = new Request.Builder()
                .url(ChatAppUtils.appendUrlParams(url, params))
                .build();
        HttpLogInfo httpLogInfo =  getHttpLogInfo(url,params,extraParam,false);
        deliveryResult(callback, request,httpLogInfo);
    }

    private void _postAsyn(String url, Map<String, String> params,ExtraParam extraParam, final StringCallback callback) {
        Request request = buildPostRequest(url, params);
        HttpLogInfo httpLogInfo =  getHttpLogInfo(url,params,extraParam,true);
        deliveryResult(callback, request,httpLogInfo);
    }

    private void _postAsynInBody(String url, Map<String, String> params,ExtraParam extraParam, final StringCallback callback) {
        Request request = buildPostRequestPararmInBody(url, params);
        HttpLogInfo httpLogInfo =  getHttpLogInfo(url,params,extraParam,true);
        deliveryResult(callback, request,httpLogInfo);
    }

    private void _postFile(String url, Map<String, String> params, Map<String, String> fileParams, ProgressListener progressListener,
                           final StringCallback callback) {
        Request request = buildPostFileRequest(url, params, fileParams, progressListener);
        // No log record is made for uploads, so they never show in the advanced HTTP log.
        deliveryResult(callback, request,null);
    }

    /**
     * addHttpLog runs before enqueue even when the record is null; both outcomes post the callback
     * to the main thread first and then update the same record.
     */
    private void deliveryResult(final StringCallback callback, Request request, final HttpLogInfo httpLogInfo) {
        AdvLogDebugManager.getInstance().addHttpLog(httpLogInfo);//添加日志信息
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sendFailedStringCallback(e, callback);
                AdvLogDebugManager.getInstance().updateHttpLog(ChatAppUtils.updateErrMsgAndDate(httpLogInfo,e.getMessage()));//更新异常日志信息
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                try {
                    // string() reads the whole body into memory and may throw IOException; the
                    // status code is not checked, so any status reaches onResponse as long as the
                    // body can be read.
                    String resultStr = response.body().string();
                    sendSuccessStringCallback(resultStr, callback);
                    AdvLogDebugManager.getInstance().updateHttpLog(ChatAppUtils.updateResultMsgAndDate(httpLogInfo,resultStr));//更新结果日志信息
                } catch (IOException e) {
                    sendFailedStringCallback(e, callback);
                    AdvLogDebugManager.getInstance().updateHttpLog(ChatAppUtils.updateErrMsgAndDate(httpLogInfo,e.getMessage()));//更新异常日志信息
                }
            }
        });
    }

    /**
     * The null check runs inside the posted Runnable, so a null callback still costs one
     * main-thread post.
     */
    private void sendFailedStringCallback(final IOException e, final StringCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    private void sendSuccessStringCallback(final String result, final StringCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    /**
     * Form fields come from appendParams, so the entries ChatAppUtils adds are sent together with
     * the caller's params.
     */
    private Request buildPostRequest(String url, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : ChatAppUtils.appendParams(params).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        FormBody formBody = builder.build();
        return new Request.Builder().url(url).post(formBody).build();
    }

    private Request buildPostRequestPararmInBody(String url, Map<String, String> params) {
        // Only the "data" entry is sent, as a UTF-8 JSON body; all other keys are ignored and
        // params must not be null.
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params.get("data"));
        return new Request.Builder().url(url).post(formBody).build();
    }
    /**
     * Returns the text after the last slash, so "/sdcard/pic/a.jpg" gives "a.jpg"; a path with no
     * slash gives "" (start is -1), and null also gives "".
     */
    private String getFileName(String pathandname){
        if(pathandname==null){
            return "";
        }
        try {
            int start=pathandname.lastIndexOf("/");
            int end=pathandname.length();
            if(start!=-1 && end!=-1){
                return pathandname.substring(start+1,end);
            }else{
                return "";
            }
        } catch (Exception e) {
            return pathandname;
        }
    }
    /**
     * Appended params become plain form parts, then each file entry becomes a part named by its
     * key, and the whole body is wrapped for progress reporting when a listener is given.
     */
    private Request buildPostFileRequest(String url, Map<String, String> params, Map<String, String> files,
                                         ProgressListener progressListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        Map<String,String> appendParams=ChatAppUtils.appendParams(params);
        for (Map.Entry<String, String> entry : appendParams.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        ChatLogUtils.d("提交文件url="+url);
        ChatLogUtils.d("提交文件params="+new Gson().toJson(appendParams));
        ChatLogUtils.d("提交文件fileParams="+new Gson().toJson(files));
        if (files != null) {
            MediaType mediaType = MediaType.parse("multipart/form-data");
            for (Map.Entry<String, String> file : files.entrySet()) {
                File f = new File(file.getValue());
                // Paths that do not exist are skipped without any error reaching the callback.
                if (f.exists()) {
                    RequestBody fileBody = RequestBody.create(mediaType, f);
                    // The full path is kept only if encoding throws; otherwise the base name is
                    // URL-encoded, so "my pic.jpg" is sent as "my+pic.jpg".
                    String fileName = file.getValue();
                    try {
                        fileName = URLEncoder.encode(getFileName(file.getValue()),"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    builder.addFormDataPart(file.getKey(), fileName, fileBody);
                }
            }
        }

        RequestBody requestBody = builder.build();
        if (progressListener != null) {
            requestBody = new ProgressRequestBody(requestBody, progressListener);
        }

        return new Request.Builder().url(url).post(requestBody).build();
    }

    /**
     * 异步的get请求
     */
    public static void getAsyn(String url, ExtraParam extraParam,StringCallback callback) {
        // Delegates with null params, so the request URL is the given url as appendUrlParams
        // builds it from no params.
        getAsyn(url,null,extraParam,callback);
    }

    public static void getAsyn(String url, Map<String, String> params,ExtraParam extraParam,StringCallback callback) {
        getInstance()._getAsyn(url, params,extraParam, callback);
    }

    /**
     * 异步的post请求
     */
    public static void postAsyn(String url,ExtraParam extraParam, StringCallback callback) {
        postAsyn(url, null,extraParam, callback);
    }

    public static void postAsyn(String url,Map<String, String> params,ExtraParam extraParam, StringCallback callback) {
        getInstance()._postAsyn(url, params,extraParam, callback);
    }

    public static void postAsynInBody(String url, Map<String, String> params,ExtraParam extraParam, final StringCallback callback) {
        getInstance()._postAsynInBody(url, params,extraParam, callback);
    }

    /**
     * Sends a caller-built request as is, with no log record and no added params.
     */
    public static void postAsyn(Request request, StringCallback callback) {
        getInstance().deliveryResult(callback, request,null);
    }

    /**
     * 异步上传文件
     *
     * @param params 跟普通post请求不同，这个参数是额外的，提交的文件以外的参数
     * @param files  上传的文件，key为表单字段名，value为文件路径
     */
    public static void postFile(String url, Map<String, String> params, Map<String, String> files, StringCallback callback) {
        postFile(url, params, files, null, callback);
    }

    public static void postFile(String url, Map<String, String> params, Map<String, String> files, ProgressListener progressListener,
                                StringCallback callback) {
        getInstance()._postFile(url, params, files, progressListener, callback);
    }

    /**
     * Both methods are invoked on the main thread through mDelivery; exactly one of them runs per
     * request when a callback is given.
     */
    public interface StringCallback {
        void onFailure(IOException e);

        void onResponse(String result);
    }

}
