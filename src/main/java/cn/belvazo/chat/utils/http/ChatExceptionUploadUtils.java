/*
 * Builds an error report for a failed request and posts it as JSON to the exception URL, ignoring
 * the outcome. The report carries the address, parameters, server reply, exception message, push
 * id and user id. Its description joins an optional caller text, the app info and the stack trace
 * serialized as JSON. For OkHttp responses, the address and parameters are first recovered from
 * the request: the form fields of a POST become a JSON map, and a GET URL is split at a marker
 * with its query turned into JSON-like text.
 */
package cn.belvazo.chat.utils.http;

import android.text.TextUtils;
import android.util.ArrayMap;

import cn.belvazo.chat.utils.ChatGsonUtil;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChatExceptionUploadUtils {
    private static ChatExceptionUploadUtils instance;
    /**
     * Tried in order, and the first marker found in a GET URL decides where the address ends and
     * the query begins.
     */
    private final static String[] splitStr = new String[] { ".htm?" , "com" ,"cn"};
    // 上传异常信息不需要处理结果
    private final static ChatOkHttpUtils.StringCallback exceptionCallback =
            new ChatOkHttpUtils.StringCallback() {

                @Override
                public void onFailure(IOException e) {
                }

                @Override
                public void onResponse(String response) {
                }
            };

    private ChatExceptionUploadUtils() { }

    /**
     * Lazily creates the single instance, which holds no state and only gives access to the helper
     * methods.
     */
    private static ChatExceptionUploadUtils getInstance() {
        if(instance == null){
            synchronized(ChatExceptionUploadUtils.class){
                if (instance == null){
                    instance = new ChatExceptionUploadUtils();
                }
            }
        }
        return instance;
    }

    public static void uploadExceptionFromOkHttp(Response response, Exception e, String... describeArr) {
        String[] arr = getInstance()._getBodyJsonFromOKHttp(response.request());
        // _getBodyJsonFromOKHttp always returns a two-element array, but both entries stay null
        // when nothing could be extracted.
        if (arr != null && arr.length == 2){
            // response.toString() is OkHttp's summary of the response line and URL, not the body
            // text.
            uploadException(arr[0], arr[1], response.toString(), e, describeArr);
        }

    }

    /**
     * 上传异常
     * @param ip 请求地址
     * @param params 请求参数的 json 字符串
     * @param response 返回的字符串结果
     * @param exception 异常的信息
     * @param describeArr 额外的描述字符串，第一个会追加到异常描述中
     */
    public static void uploadException(String ip, String params, String response, Exception exception, String... describeArr) {
        try {
            ChatAppErrorInfoBean appErrorInfoBean = new ChatAppErrorInfoBean()
                    .setFunctionName(ip)
                    .setParameter(params)
                    .setErrorMsg(exception.getMessage())
                    .setResultMsg(response)
                    .setAppType("ANDROID")
                    .setLoginPushToken(ChatAppUtils.getJpushID())
                    .setUserId(ChatUserInfoUtils.getUserId());
            String discription = "";
            String logStr = null;
            StackTraceElement[] stackArr = exception.getStackTrace();
            // The whole stack is serialized as a JSON array of elements and added to the
            // description after the "日志: " label.
            if (stackArr != null
                    && stackArr.length > 0) {
                List<StackTraceElement> list = Arrays.asList(stackArr);
                logStr = ChatGsonUtil.toJson(list);
            }

            // Only the first extra description is used. A null first entry, as the OkHttp path
            // sends when appendDescribeWhenException returns null, adds nothing.
            if (describeArr != null
                    && describeArr.length > 0
                    && describeArr[0] != null){
                discription += "追加描述：" + describeArr[0] + "\n";

            }
            discription += ChatSDKManager.getInstance().getChatPageConfig().getAppInfo() + "\n";
            discription += "日志: " + logStr + "\n";

            appErrorInfoBean.setFunctionDescribe(discription);
            getInstance()._uploadException(appErrorInfoBean, exception);
        } catch (Exception e1) {
            // Prints the original exception, not e1, and the report is dropped.
            exception.printStackTrace();
        }
    }

    private void _uploadException(ChatAppErrorInfoBean exceptionInfo, Exception exception) throws Exception {
        // The post is asynchronous, so this returns before the upload finishes. The body is the
        // bean serialized by Gson.
        ChatOkHttpUtils.postAsyn(new Request.Builder()
                .url(IhkChatIpManager.getInstance().getExceptionUrl())
                .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), new Gson().toJson(exceptionInfo)))
                .build(), exceptionCallback);

    }

    /**
     *从okhttp的 Request 中分拣出来 params json 和 host ip字段
     *
     * @param request
     * @return
     */
    private String[] _getBodyJsonFromOKHttp(Request request){
        String[] arrResult = new String [2]; // 固定成2

        String method = request.method();
        // The method is compared without regard to case. Every method other than GET, such as PUT,
        // goes through the POST extractor.
        if ("get".equalsIgnoreCase(method)){ // get请求
            return _getBodyJsonFromOKHttpGetMethod(request, arrResult);
        }
        return _getBodyJsonFromOKHttpPostMethod(request, arrResult);
    }

    private String[] _getBodyJsonFromOKHttpPostMethod(Request request, String[] arrResult) {
        RequestBody requestBody = request.body();
        // Only a FormBody is read. Any other body, such as a JSON body, leaves both result entries
        // null.
        if (requestBody instanceof FormBody) {
            Map<String, String> params = new ArrayMap<>();
            FormBody formBody = (FormBody) requestBody;
            for (int i = 0; i < formBody.size(); i++) {
                String key = formBody.name(i);
                String value = formBody.value(i);
                params.put(key, value);
            }
            String url = request.url().toString();
            arrResult[0] = url;
            // The field map is serialized first and then the listed percent escapes are restored,
            // so a "%2F" in the JSON text becomes "/".
            arrResult[1] = parseHx(ChatGsonUtil.toJson(params));
        }
        return arrResult;
    }

    /**
     * Only these six escapes are restored; any other, such as %20, stays as it is.
     */
    private String parseHx(String json) {
        if (!TextUtils.isEmpty(json)){
            json = json.replace("%26", "&");
            json = json.replace("%3A", ":");
            json = json.replace("%2F", "/");
            json = json.replace("%3F", "?");
            json = json.replace("%3D", "=");
            json = json.replace("%2C", ",");
        }
        return json;
    }

    private String[] _getBodyJsonFromOKHttpGetMethod(Request request, String[] arrResult) {
        String url = request.url().toString();
        if (TextUtils.isEmpty(url)){
            return arrResult;
        }
        String[] split = null;
        String str = null;

        for (String s : splitStr) {
            if (url.contains(s)) {
                str = s;
                // For a URL ending in /a.htm?id=1&t=2, the ".htm?" marker matches first, giving
                // the address "…/a.htm?" and the query "id=1&t=2". split breaks at every
                // occurrence of the marker, and only the first two pieces are used.
                split = url.split(Pattern.quote(s));
                break;
            }
        }

        if (split != null && split.length > 1){
            arrResult[0] = split[0] + str;
            // 把查询参数拼成类似 json 的字符串，并还原转码的字符
            String body = split[1];
            // "&" and "=" are turned into separators before "%26" and "%3D" are restored, so
            // encoded characters inside values are not taken as separators. For example, id=1&t=2
            // becomes "{id : 1 , t : 2}".
            body = "{" + body.replace("&", " , ").replace("=" , " : ").replace("%26", "&").replace("%3A", ":").replace("%2F", "/").replace("%3F", "?").replace("%3D", "=").replace("%2C", ",") +"}";
            arrResult[1] = body;
        }
        return arrResult;
    }

}
