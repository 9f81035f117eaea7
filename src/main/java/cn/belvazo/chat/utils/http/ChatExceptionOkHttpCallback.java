/*
 * Adapts OkHttp's Callback to two subclass hooks: render for a response and failure for a message.
 * A network IOException goes straight to failure with its message. Any exception thrown by render
 * is uploaded as an exception report, with an optional extra description from the subclass, and
 * then turned into a fixed failure message.
 */
package cn.belvazo.chat.utils.http;

import cn.belvazo.utils.ChatLogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class ChatExceptionOkHttpCallback implements Callback {

    /**
     * 返回的是String
     * @param call
     * @param e
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        try {
            // getMessage may be null, so failure has to accept a null message.
            failure(e.getMessage());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {


        try {
            ChatLogUtils.i("请求体: " + call.request().toString());
            // 走渲染
            render(response);
        } catch (Exception e) {
            try {
                ChatLogUtils.i(call.request().toString());
                // The upload recovers the address and parameters from response.request(). A null
                // from appendDescribeWhenException adds no extra description line.
                ChatExceptionUploadUtils.uploadExceptionFromOkHttp(response, e, appendDescribeWhenException(response));
                // failure runs for every exception, whether or not it has a message.
                failure("请求失败，请稍后重试");
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 当 response 解析时，抛出异常，则可通过该接口来追加异常描述
     * @param response
     * @return
     */
    protected String appendDescribeWhenException(Response response) {
        // Subclasses override this to attach context to the report, for example part of the body
        // they failed to read.
        return null;
    }

    protected abstract void render(Response resp) throws Exception;

    protected abstract void failure(String msg) throws Exception;
}
