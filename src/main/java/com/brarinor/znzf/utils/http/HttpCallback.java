/*
 * An ICallBack that deserializes the response with Gson into the subclass's type argument. The
 * text first passes through encodeResult. Parsing uses the full generic Type, so an argument such
 * as List<Foo> keeps its element type. Any exception, including one thrown by the subclass's
 * onSuccess(Result), turns into onFailed with the "数据解析失败" message.
 */
package com.brarinor.znzf.utils.http;

import com.google.gson.Gson;
import com.brarinor.znzf.utils.http.interfaces.ICallBack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings("unchecked")
public abstract class HttpCallback<Result> implements ICallBack {

    @Override
    public void onSuccess(String result) {
        String r = encodeResult(result);
        try {
            // Because the typed onSuccess call sits inside this try, errors in subclass handling
            // are also reported as parse failures.
            onSuccess((Result) new Gson().fromJson(r,analysisTypeInfo(this)));
        } catch (Exception e) {
            onFailed("数据解析失败");
            e.printStackTrace();
        }
    }

    public abstract void onSuccess(Result result) throws Exception;

    /**
     * Returns the first type argument as a Class; it throws ClassCastException when the argument
     * is itself parameterized, as in List<Foo>.
     */
    public static Class<?> analysisClazzInfo(Object object) {
        return (Class<?>) ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Returns the Type unchanged so Gson can build generic collections; the subclass must directly
     * extend HttpCallback with a concrete argument.
     */
    private static Type analysisTypeInfo(Object object) {
        return ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Turns an empty data value ("" or {}) into [] for array-typed results; a match at index 0 is
     * skipped.
     */
    protected String replaceToArray(String result){
        if(result != null){
            if(result.indexOf("\"data\":\"\"") > 0)
                result = result.replace("\"data\":\"\"","\"data\":[]");
            if(result.indexOf("\"data\":{}") > 0)
                result = result.replace("\"data\":{}","\"data\":[]");
        }
        return result;
    }

    protected String replaceToObj(String result){
        if(result != null){
            if(result.indexOf("\"data\":\"\"") > 0)
                result = result.replace("\"data\":\"\"","\"data\":{}");
            if(result.indexOf("\"data\":[]") > 0)
                result = result.replace("\"data\":[]","\"data\":{}");
        }
        return result;
    }

    /**
     * Public hook applied before parsing; it returns the text unchanged by default.
     */
    public String encodeResult(String result){
        return result;
    }
}
