/*
 * Turns a response into an instance of the class that the subclass gives as T, and hands it to
 * render(T). If data is absent, an empty string or an empty object, Gson is skipped: a blank
 * instance is built by reflection, and only result and msg are copied into fields found on the
 * class or its superclasses. Otherwise the whole response is parsed with Gson. This class plugs
 * into the base callback's onSuccess, which calls render(String, JSONObject) after the BOM strip,
 * encodeResult and the kicked-login check. The replaceTo helpers rewrite an empty data value in a
 * raw response string.
 */
package cn.belvazo.chat.utils.http;

import android.text.TextUtils;

import cn.belvazo.chat.utils.ChatGsonUtil;
import cn.belvazo.chat.utils.http.interfaces.IChatParams;
import cn.belvazo.utils.ChatLogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 返回参数有 data 的类型专用的回调 T实体的data 类型是泛型或者可变类型
 */
public abstract class ChatExceptionHttpCallback<T> extends ChatExceptionICallback {

    public ChatExceptionHttpCallback() {}

    public ChatExceptionHttpCallback(String ip, Object data) {
        super(ip, data);
    }

    public ChatExceptionHttpCallback(IChatParams params) {
        super(params);
    }

    @Override
    protected void render(String json, JSONObject jsonObject) throws Exception {
        // 解析T的class  (通过反射)
        Class<?> clazz = analysisClazzInfo(this);    // 如果是T的话 需要用这个去解析出正确的class
        //外层propertys的object 可能为null
        Object object =jsonObject.opt("data");
        // An empty string counts as empty data, so {"data":""} takes the reflective branch, just
        // as {"data":{}} does through jsonObjFlag.
        boolean dataFlag = (object instanceof String && TextUtils.isEmpty((String)object)) ;
        // An empty array is left to Gson, which gives an empty list for a list field.
        boolean jsonObjFlag = (object instanceof JSONObject && ((JSONObject) object).length() == 0) ;
        if (dataFlag || jsonObjFlag  || object == null) {
            // 处理情况   json:   {"msg":"\u6210\u529f","data":{},"result":"10000"}      data 是泛型

            // data 为空时，只把 result 和 msg 两个字段的值赋给新建的实体
            emptyData(jsonObject);

            // 处理clazz
            Object data = clazz.newInstance(); // 类Data是泛型，不能直接实例化
            // Only these two keys are copied. Every other field of the new instance keeps whatever
            // default its class gives it.
            String[] fields = new String[]{"result", "msg"};

            for (int i = 0; i < fields.length; i++) {
                String fieldName = fields[i];
                // getField walks up the superclasses, so result and msg may be declared on a
                // shared base class rather than on clazz itself.
                Field field = getField(fieldName, clazz);

                if (field == null){
                    ChatLogUtils.e("类 【" + clazz + "】 和他的父类都没有名为 【"+fieldName+"】 的乘员变量");
                    continue;
                }
                field.setAccessible(true); // 并且把他赋值
                // The match is by exact Type. Only the boxed Integer, Boolean, Double and Long
                // classes get typed values, and any other type, including a primitive int,
                // receives optString's value.
                Type type = field.getGenericType();

                Object value;
                if (type == Integer.class){
                    // optInt coerces a numeric string, so "result":"10000" becomes 10000, and a
                    // missing key gives 0.
                    value = jsonObject.optInt(fieldName);
                }else if (type == Boolean.class){
                    value = jsonObject.optBoolean(fieldName);
                }else if (type == Double.class) {
                    value = jsonObject.optDouble(fieldName);
                }else if (type == Long.class) {
                    value = jsonObject.optLong(fieldName);
                }else{
                    value = jsonObject.optString(fieldName);
                }

                field.set(data, value);
            }
            render((T) data);
            return;
        }
        // The full response text, not only data, is parsed, so T has to model the whole envelope
        // of result, msg and data.
        T json_t = (T) ChatGsonUtil.fromJson(json, clazz);
        render(json_t);
    }

    /**
     * 遍历所有的父类，如果全都拿不到变量，那么返回null
     *
     * @param fieldName
     * @param clazz
     * @return
     */
    private Field getField(String fieldName, Class<?> clazz) {
        Field field = null;

        try {
            // getDeclaredField finds a field of any access level, but only one declared on this
            // exact class. getField then finds public fields, including inherited ones.
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            try {
                field = clazz.getField(fieldName);  // 这个不会得到非public修饰的乘员变量，所以上一个可以先获取，如果获取不到再通过这个去获取。
            } catch (NoSuchFieldException e2) {
                e2.printStackTrace();
            }
        }
        if (field != null){
            return field;
        }else{
            Class<?> superClazz = clazz.getSuperclass();
            // The search stops at Object, so a name missing from the whole chain returns null, and
            // render logs it and moves on to the next key.
            if (superClazz == null || superClazz == Object.class){
                return null;
            }else{ // 递归的去父类去找传入的变量名的对象， 如果父类没有继续寻找它的父类，否则直接返回。
                return getField(fieldName, superClazz);
            }
        }
    }

    /**
     * 获取对应的实体
     * @param object
     * @return
     */
    protected Class<?> analysisClazzInfo(Object object) {
        // Reads T from the direct superclass of the runtime class, so the callback must be a
        // direct subclass that fixes T to a plain class, such as new
        // ChatExceptionHttpCallback<SomeBean>() {...}. A raw subclass fails the ParameterizedType
        // cast, and a generic T such as List<X> fails the Class cast.
        return (Class<?>) ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private void emptyData(JSONObject jsonObject) {}


    /**
     * 数据处理
     * @param res
     */
    protected abstract void render(T res) throws Exception;

    /**
     * 返回value的字符串编码
     * @param res
     * @return
     */
    @Override
    protected String encodeResult(String res){
        return res;
    }

    // 转集合的方法
    // 如果 data为空时，把data替换为集合
    protected String replaceToArray(String response){
        // Rewrites "data":"" and "data":{} to "data":[] so that Gson can read an empty payload
        // into a list field, e.g. {"result":"1","data":{}} becomes {"result":"1","data":[]}. Only
        // this compact spelling with no spaces matches, and replace changes every occurrence,
        // nested ones included.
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
        // The reverse rewrite: "data":"" and "data":[] both become "data":{}, so that an
        // object-typed data field parses.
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
}
