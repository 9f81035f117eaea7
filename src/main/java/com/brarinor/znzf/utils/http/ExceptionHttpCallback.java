/*
 * Turns a JSON response into an object of the subclass's type argument and passes it to render(T).
 * ExceptionICallback.onSuccess calls the two-argument render after its own parsing and kick-out
 * check. When "data" is an empty string, an empty instance is built by reflection with only result
 * and msg copied in. Otherwise the whole text is parsed with GsonUtils. Any exception thrown here
 * goes back to the base class's upload-and-fail path.
 */
package com.brarinor.znzf.utils.http;

import android.text.TextUtils;

import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.http.interfaces.IParams;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public abstract class ExceptionHttpCallback<T> extends ExceptionICallback {
    public ExceptionHttpCallback(String ip,Object params) {
       super(ip,params);
    }

    public ExceptionHttpCallback(IParams param) {
        super(param);
    }

    public ExceptionHttpCallback() {
        super();
    }

    @Override
    protected final void render(String result,JSONObject json) throws Exception {
        Class<?> clazz =analysisClazzInfo(this);
        Object dataObj = json.opt("data");
        // Handles an empty-string data value such as {"result":"1","msg":"x","data":""}, which
        // would not map onto a typed data field.
        if(dataObj instanceof String && TextUtils.isEmpty((String)dataObj)) {//数据为空处理
            emptyData(json);
            // T must have a public no-argument constructor and public fields named result and msg,
            // because getField only finds public fields.
            T t = (T) clazz.newInstance();
            Field field = clazz.getField("result");
            field.setAccessible(true);
            field.set(t,json.opt("result"));
            field = clazz.getField("msg");
            field.setAccessible(true);
            field.set(t,json.opt("msg"));
            render(t);
        }else
            render((T)GsonUtils.fromJson(result,clazz));
    }

    protected void emptyData(JSONObject json) throws Exception{
        LogUtils.e(json.optString("msg"));
    }
    protected abstract void render(T t) throws Exception;

    private static Class<?> analysisClazzInfo(Object object) {
        // Reads the first type argument of the direct superclass, so the runtime class must extend
        // ExceptionHttpCallback<Foo> with a concrete class such as Foo; a parameterized argument
        // fails the cast to Class.
        return (Class<?>) ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Rewrites an empty data value to an empty array: {"data":""} or {"data":{}} becomes
     * {"data":[]}; a match at index 0 is not replaced.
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

    /**
     * Mirror of replaceToArray for object-typed data: "" or [] becomes {}.
     */
    protected String replaceToObj(String result){
        if(result != null){
            if(result.indexOf("\"data\":\"\"") > 0)
                result = result.replace("\"data\":\"\"","\"data\":{}");
            if(result.indexOf("\"data\":[]") > 0)
                result = result.replace("\"data\":[]","\"data\":{}");
        }
        return result;
    }
}
