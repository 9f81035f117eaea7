/*
 * Base class for callbacks that receive the response as a string. It stores the request address
 * and parameters, then in onSuccess it strips a leading BOM, lets the subclass transform the text
 * and parses it as JSON. Result 10020 triggers the kicked-login handler; anything else goes to the
 * subclass's render. Any exception on that path sets error to -1, uploads an exception report with
 * the stored address and parameters, and shows a fixed failure text through renderError. onFailed
 * sets -2 and shows the same text. config has to run before the response arrives for the report to
 * name the request.
 */
package cn.belvazo.chat.utils.http;

import android.text.TextUtils;

import cn.belvazo.chat.utils.http.interfaces.ICallBack;
import cn.belvazo.chat.utils.http.interfaces.IChatParams;
import cn.belvazo.chat.utils.http.interfaces.IExceptionCallback;
import cn.belvazo.utils.ChatManager;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public abstract class ChatExceptionICallback implements ICallBack, IExceptionCallback {
    private String ip;
    /**
     * Holds the request parameters as a JSON string, or the raw string that was given. It is used
     * only in exception reports.
     */
    private String params;

    public ChatExceptionICallback() { }

    public ChatExceptionICallback(String ip, Object data) {
        config(ip, data);
    }

    public ChatExceptionICallback(IChatParams params) {
        config(params);
    }

    @Override
    public ChatExceptionICallback config(String ip, Object data){
        this.ip = ip;
        // A Map is serialized to JSON and a String is stored as it is. Anything else, null
        // included, leaves params null.
        if (data instanceof Map) {
            params = new Gson().toJson(data);
        } else if (data instanceof String) {
            params = (String) data;
        } else{
            params = null;
        }
        return this;
    }

    @Override
    public ChatExceptionICallback config(IChatParams params){
        this.ip = params.getRequestIP();
        this.params = new Gson().toJson(params.getParams());
        return this;
    }

    /**
     * 正常上行的时候
     * @param response   http 返回的字符串， 一般是json
     */
    @Override
    public final void onSuccess(String response) {
        try {
            /*
                在这里对http解析流程做一点定制，如果没发生异常，则记录一次； 如果发生异常，先上报发生了的异常，在返回
            */
            error.setError(0); // 成功

            // 去除可能存在的BOM标志头
            response = removeBOM(response);

            // 子类自己决定如何转码, 先转码，在转对实体对象
            String value = encodeResult(response);

            JSONObject object = new JSONObject(value);
            String result = object.optString("result");
            // 10020 ends handling here: render is never called, and if no chat config is set, the
            // response is dropped without any callback.
            if ("10020".equalsIgnoreCase(result)){ // 另一个设备登录，被挤下来， 注销
                if (ChatManager.getInstance().getChatConfig() != null) {
                    String msg = "";
                    try {
                        msg = object.optString("msg");
                    } catch (Exception e) {
                        msg = "";
                    }
                    ChatManager.getInstance().getChatConfig().onAppKickedBy10020(msg);
                }
                return;
            }

            // Passing both the text and the parsed object spares the subclass a second parse.
            render(value, object); // 交给需要对data做判断的子类
        } catch (Exception e) {
            error.setError(-1); // 解析异常
            // response here is the BOM-stripped text from before encodeResult, so the report shows
            // what the server sent rather than the transformed value.
            ChatExceptionUploadUtils.uploadException(ip, params, response, e);

            // renderError runs for every exception, whether or not it has a message.
            try {
                renderError("请求失败，请稍后重试");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    public static String removeBOM(String str) {
        if (str != null && str.startsWith("\ufeff")) {
            return str.substring(1);
        }
        return str;
    }

    /**
     * 返回value的字符串编码
     * @param res
     * @return
     */
    protected String encodeResult(String res) {
        return res;
    }

    protected abstract void render(String response, JSONObject object) throws Exception;

    /**
     * 显示一个错误消息
     * @param err
     */
    protected abstract void renderError(String err) throws Exception;

    @Override
    public final void onFailed(String err) {
        try {
            error.setError(-2); // 网络错误
            renderError("请求失败，请稍后重试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
