/*
 * Base for response callbacks that keep the request address and parameters so that a failed
 * response can be reported with its context. config stores them, turning a Map into JSON text and
 * keeping a String as it is. onSuccess passes the text through encodeResult, parses it and stops
 * on result code "10020" after showing the kicked-offline dialog; any other code goes to render.
 * An exception anywhere in that path is uploaded together with ip, params and the raw result, and
 * the callback then reports a generic failure through onFailed, which calls renderError.
 */
package com.brarinor.znzf.utils.http;

import android.text.TextUtils;

import cn.belvazo.chat.utils.http.ChatExceptionUploadUtils;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.LogOutUtils;
import com.brarinor.znzf.utils.http.interfaces.IExceptionCallback;
import com.brarinor.znzf.utils.http.interfaces.IParams;

import java.util.Map;

import org.json.JSONObject;

public abstract class ExceptionICallback implements IExceptionCallback {
    private String ip;
    private String params;

    public ExceptionICallback(String ip,Object params) {
        config(ip,params);
    }

    public ExceptionICallback(IParams param) {
        config(param);
    }

    /**
     * Returns this so calls can be chained; HttpHelper calls it just before handing the callback
     * to the processor. Params that are neither a Map nor a String are stored as null.
     */
    @Override
    public final ExceptionICallback config(String ip,Object params) {
        this.ip = ip;
        if(params instanceof Map)
            this.params = new Gson().toJson(params);
        else if(params instanceof String) {
            this.params = (String)params;
        }else
            this.params = null;
        return this;
    }

    @Override
    public final ExceptionICallback config(IParams params) {
        this.ip = params.getRequestIP();
        this.params = new Gson().toJson(params.getParams());
        return this;
    }

    /**
     * Leaves ip and params null until config is called.
     */
    public ExceptionICallback() {
    }

    @Override
    public final void onSuccess(String result) {
        try {
            String r = encodeResult(result);
            JSONObject json = new JSONObject(r);
            // optString returns "" for a missing key, so a response without "result" simply goes
            // on to render.
            if("10020".equalsIgnoreCase(json.optString("result"))){
                String msg = TextUtils.isEmpty(json.optString("msg"))?
                        "您的账号已在其他设备上登录": json.optString("msg");
                // Uses the current activity when there is one and otherwise the application
                // context for the dialog.
                LogOutUtils.dialogKickedOffline(MyApplication.getActivity()!=null?
                        MyApplication.getActivity() : MyApplication.getContext(), msg);
                return;
            }
            render(r,json);
        }catch (Exception e) {
            // The raw result, not the encoded text, is what gets uploaded.
            String appendDes = appendDescribe(result,ip,params);
            ChatExceptionUploadUtils.uploadException(ip,params,result,e,appendDes);
            // onFailed runs for every exception, whether or not it has a message.
            onFailed("请求失败，请稍后重试");
           e.printStackTrace();
        }
    }

    @Override
    public final void onFailed(String ex) {
        try {
            renderError(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hook for extra description attached to uploaded exceptions; returns null by default.
     */
    protected String appendDescribe(String result,String ip,String params){
        return null;
    }

    /**
     * Hook that changes the raw text before JSON parsing; the default returns it unchanged.
     */
    protected String encodeResult(String result){
        return result;
    }

    protected abstract void render(String result, JSONObject json) throws Exception;

    protected abstract void renderError(String ex) throws Exception;
}
