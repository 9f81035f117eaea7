package cn.belvazo.chat.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Json转换对象
 */

public class ChatGsonUtil<T> {
    /**
     * Shared Gson instance, created lazily on first use. Gson instances can be used from several
     * threads.
     */
    private static Gson gson;

    /**
     * Gson 单例模式，保证只有一个实例
     *
     * @return 返回Gson对象。
     */
    private static Gson getInstance() {
        if (gson == null) {
            synchronized (ChatGsonUtil.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    /**
     * 获取泛型的Class对象
     *
     * @param o 对象。
     * @return 返回Class对象。
     */
    private static Class<?> analysisClazzInfo(Object o) {
        // Works only when o's class directly extends a parameterized class, such as an anonymous
        // subclass. A plain class makes the cast throw ClassCastException. The first type argument
        // is returned.
        Type t = o.getClass().getGenericSuperclass();
        ParameterizedType p = (ParameterizedType) t;
        Class<?> clazz = (Class<?>) p.getActualTypeArguments()[0];
        return clazz;
    }

    /**
     * 将 Json 字符串转换为一个 Java 对象
     *
     * @param jsonString Json字符串。
     * @param clazz      T 类对象。
     * @return 返回T对象。
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        return getInstance().fromJson(jsonString, clazz);
    }

    /**
     * 将 Java 对象转换为 Json 字符串
     *
     * @param object Java 对象。
     * @return 返回Json字符串。
     */
    public static String toJson(Object object) {
        return getInstance().toJson(object);
    }

    /**
     * 将json 转换成 bean 对象
     *
     * @param cls     bean 对象
     * @param jsonStr json 数据
     * @return 返回bean对象
     */
    public static Object getInstanceByJson(Class<?> cls, String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, cls);
    }

    /**
     * 将json 转换成 bean 对象集合
     *
     * @param jsonStr json 数据
     * @param cl      bean 数组类
     * @return 返回bean对象集合
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> List<T> jsonToList(String jsonStr, Class<T[]> cl) {
        Gson gson = new Gson();
        T[] jsonToList = gson.fromJson(jsonStr, cl);
        // Arrays.asList gives a fixed-size list backed by the parsed array, so add or remove
        // throws.
        return Arrays.asList(jsonToList);
    }

    /**
     * 将json 转换成 bean 对象集合
     *
     * @param gsonString json串
     * @param cls        要转化的类
     * @return 返回bean对象集合
     */
    public static <T> ArrayList<T> jsonToArrayList(String gsonString, Class<T> cls) {
        ArrayList<T> list = null;
        // Each element is parsed as JsonObject first and then converted to cls. This way elements
        // come out as cls instances despite erasure. Every array element must be a JSON object.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        list = new ArrayList<T>();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(gsonString, type);
        if (jsonObjects == null) {
            return list;
        }

        for (JsonObject jsonElement : jsonObjects) {
            list.add(new Gson().fromJson(jsonElement, cls));
        }
        return list;
    }

}
