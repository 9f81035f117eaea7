/*
 * Adapts OkHttp's Callback so that subclasses only implement render and failure. A transport
 * failure passes the exception message to failure. A response goes to render after the request is
 * logged. If render throws, the exception is uploaded with the response and any appendDescribe
 * text, and failure gets a generic message. Both entry points are final and catch everything, so
 * no exception reaches OkHttp.
 */
package com.brarinor.znzf.utils.http;

import cn.belvazo.chat.utils.http.ChatExceptionUploadUtils;

import com.brarinor.znzf.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class ExceptionOkHttpCallback implements Callback {

    public ExceptionOkHttpCallback() {
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        try {
            // e.getMessage() can be null, so failure must accept a null argument.
            failure(e.getMessage());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            LogUtils.i("请求体: " + call.request().toString());
            render(response);
        } catch (Exception e) {
            // A second try keeps errors from uploading or from failure itself contained.
            try {
                ChatExceptionUploadUtils.uploadExceptionFromOkHttp(response, e, appendDescribe(response));
                failure("请求失败，请稍后重试");
                e.printStackTrace();
            }catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    protected String appendDescribe(Response response){
        return null;
    }
    protected abstract void render(Response response) throws Exception;
    protected abstract void failure(String exception) throws Exception;
}
