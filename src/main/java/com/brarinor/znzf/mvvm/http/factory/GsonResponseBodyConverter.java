/*
 * Retrofit response converter that reads the body once as text and checks the result code of the
 * generic HttpResult envelope. Only after that check does it parse the text into the requested
 * type. Codes other than 10000, 10020, 100001 and 100002 become a ResultException, which
 * HttpResultCallBack.onError unwraps; a 10020 result therefore reaches onNext. The finally block
 * closes the body whether parsing succeeds or throws.
 */
package com.brarinor.znzf.mvvm.http.factory;

import android.util.Log;

import com.google.gson.Gson;
import com.brarinor.znzf.mvvm.http.HttpErrResult;
import com.brarinor.znzf.mvvm.http.HttpResult;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义Response 的 Converter
 */

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;
    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }
    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The body can be consumed only once, so this one string serves both the envelope check
        // and the final parse.
        String strResponse = responseBody.string();
        //结果判断
        try {
            HttpResult httpResult = gson.fromJson(strResponse, HttpResult.class);
            if (httpResult.getResult() != 10000
                    &&httpResult.getResult() != 10020
                    &&httpResult.getResult() != 100001
                    &&httpResult.getResult() != 100002) {
                Log.i("HttpManager", "返回err==：" + strResponse);
                HttpErrResult errResult = gson.fromJson(strResponse, HttpErrResult.class);
                // For code -1 the server message is replaced by a fixed text; any other failing
                // code keeps the server's message.
                if (httpResult.getResult() == -1) {
                    throw new ResultException("其他错误", httpResult.getResult());
                }else{
                    throw new ResultException(httpResult.getMsg(), httpResult.getResult());
                }
            }
            //空字符串的列表字段替换为空数组
            if(strResponse.indexOf("\"list\":\"\"") > 0){
                strResponse = strResponse.replace("\"list\":\"\"","\"list\":[]");
            }
            if(strResponse.indexOf("\"extraList\":\"\"") > 0){
                strResponse = strResponse.replace("\"extraList\":\"\"","\"extraList\":[]");
            }
            //解析为目标类型
            return gson.fromJson(strResponse, type);
        } finally {
            responseBody.close();
        }
    }
}
