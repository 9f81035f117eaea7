package cn.belvazo.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON checks with Gson.
 */
public class JsonUtil {

    /**
     * True when json parses as the given class.
     */
    public static boolean isJSONValid(String json, Class<?> clazz) {
        if (ChatStringUtils.isTrimEmpty(json)) {
            return false;
        }
        try {
            return new Gson().fromJson(json, clazz) != null;
        } catch (JsonSyntaxException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
