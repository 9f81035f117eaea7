/*
 * Parses a response string with Gson into the class that the subclass gives as Result, and passes
 * the object to onSuccess(Result). Before that, it reads the same text as BaseResult so that the
 * kicked-login check sees result and msg; a failure there is ignored. A failure in the main parse,
 * or an exception thrown by onSuccess(Result), is reported through onFailed with a fixed message.
 */
package cn.belvazo.chat.utils.http;

import cn.belvazo.chat.bean.BaseResult;
import cn.belvazo.chat.utils.http.interfaces.ICallBack;
import cn.belvazo.utils.ChatAppUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

/**
 * 把返回的 json 解析为 Result 实体的回调
 */
public abstract class ChatHttpCallback<Result> implements ICallBack {
    @Override
    public void onSuccess(String resp) {
        // Subclasses can override encodeResult, for example to apply replaceToArray, and its
        // output feeds both parses.
        String json = encodeResult(resp);

        Gson gson = new Gson();

        try {
            BaseResult obj = gson.fromJson(json, BaseResult.class);
            if(obj != null){
                ChatAppUtils.checkKicked(obj.getResult(), obj.getMsg());
            }
        }catch (Exception e) {
            // 解析失败时跳过被挤下线的检查
        }

        try {
            // Gson returns null for empty text, so onSuccess(Result) can receive null.
            Result result = (Result) gson.fromJson(json, analysisClazzInfo(this));
            onSuccess(result);
        } catch (Exception e) {
            onFailed("数据解析失败");
            e.printStackTrace();
        }
    }

    public abstract void onSuccess(Result result);

    /**
     * 获取对应的实体
     * @param object
     * @return
     */
    public static Class<?> analysisClazzInfo(Object object) {
        // Only works when the runtime class directly extends ChatHttpCallback with Result fixed to
        // a plain class. A raw or deeper subclass makes a cast throw, and that exception
        // propagates out of onSuccess(String) unreported.
        return (Class<?>) ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    // 转集合的方法
    // 如果 data为空时，把data替换为集合
    protected String replaceToArray(String response){
        // Turns "data":"" and "data":{} into "data":[], so an empty payload parses as an empty
        // list. Only the compact spelling matches.
        String emptyStr = "\"data\":\"\"";
        String emptyStr2 = "\"data\":{}";
        String replaceStr = "\"data\":[]";
        if (response != null){
            int findFlag = response.indexOf(emptyStr);
            if (findFlag > 0){
                response = response.replace(emptyStr, replaceStr);
            }
            int findFlag2 = response.indexOf(emptyStr2);
            if (findFlag2 > 0){
                response = response.replace(emptyStr2, replaceStr);
            }
        }
        return response;
    }

    protected String replaceToObj(String response){
        // The reverse rewrite: "data":"" and "data":[] become "data":{}, so an object field
        // parses.
        String emptyArrayStr = "\"data\":\"\"";
        String emptyArrayStr2 = "\"data\":[]";
        String replaceStr = "\"data\":{}";
        if (response != null){
            int findFlag = response.indexOf(emptyArrayStr);
            if (findFlag > 0){
                response = response.replace(emptyArrayStr, replaceStr);
            }
            int findFlag2 = response.indexOf(emptyArrayStr2);
            if (findFlag2 > 0){
                response = response.replace(emptyArrayStr2, replaceStr);
            }
        }
        return response;
    }


    /**
     * 返回value的字符串编码
     * @param res
     * @return
     */
    public String encodeResult(String res){
        return res;
    }


}
