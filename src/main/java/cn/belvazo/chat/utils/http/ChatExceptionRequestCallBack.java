/*
 * Wraps the xUtils RequestCallBack so that a subclass's render receives a successful ResponseInfo
 * and renderError receives failures. The address and parameters stored by config are kept for
 * exception reports. An exception from render sets error to -1, uploads a report with the result
 * converted to a string, and calls renderError with the exception text and either the hint or a
 * default text. A network failure sets -2. The string onSuccess and onFailed from the shared
 * callback interface are empty here, so only the xUtils methods do work.
 */
package cn.belvazo.chat.utils.http;

import android.text.TextUtils;

import cn.belvazo.chat.utils.ChatGsonUtil;
import cn.belvazo.chat.utils.http.interfaces.IChatParams;
import cn.belvazo.chat.utils.http.interfaces.IExceptionCallback;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public abstract class ChatExceptionRequestCallBack<T> extends RequestCallBack<T> implements IExceptionCallback {
    private String hint;
    private String ip;
    private String params;

    public ChatExceptionRequestCallBack() { }

    public ChatExceptionRequestCallBack(String ip, Object data) {
        config(ip, data);
    }

    @Override
    public final ChatExceptionRequestCallBack<T> config(String ip, Object data){
        this.ip = ip;
        if (data instanceof Map) {
            params = ChatGsonUtil.toJson(data);
        } else if (data instanceof String) {
            params = (String) data;
        }else if (data instanceof RequestParams){
            params = ChatGsonUtil.toJson(data);
        }else{
            params = null;
        }
        return this;
    }

    @Override
    public final ChatExceptionRequestCallBack<T> config(IChatParams params){
        this.ip = params.getRequestIP();
        this.params = new Gson().toJson(params.getParams());
        return this;
    }

    /**
     * The hint replaces the default text only for parse errors; onFailure always passes its own
     * text.
     */
    protected void setHint(String alertText) {
        hint =  alertText;
    }


    /**
     * 正常上行的时候  成功
     * @param responseInfo  http 返回的字符串， 一般是json
     */
    @Override
    public final void onSuccess(ResponseInfo<T> responseInfo) {
        try {
            /*
                在这里对http解析流程做一点定制，如果没发生异常，则记录一次； 如果发生异常，先上报发生了的异常，在返回
            */
            error.setError(0); // 成功

            render(responseInfo);
        } catch (Exception e) {
            error.setError(-1); // 解析异常
            // String.valueOf turns a null result into the text "null" instead of throwing.
            ChatExceptionUploadUtils.uploadException(ip, params, String.valueOf(responseInfo.result), e);  // 解析异常

            try {
                // A NullPointerException with no message, for example, passes
                // "java.lang.NullPointerException" as the first argument.
                renderError(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage(), TextUtils.isEmpty(hint) ? "数据解析异常" : hint);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }



    protected abstract void render(ResponseInfo<T> responseInfo) throws Exception;



    /**
     * 显示一个错误消息
     * @param resp
     * @param alertText
     */
    protected abstract void renderError(String resp, String alertText) throws Exception;



    /**
     * 失败回调
     * @param e
     * @param resp
     */
    @Override
    public final void onFailure(HttpException e, String resp) {
        try {
            error.setError(-2); // 网络错误
            renderError(resp, "请求失败，请稍后重试");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onFailed(String s){}

    @Override
    public final void onSuccess(String s){}
}
