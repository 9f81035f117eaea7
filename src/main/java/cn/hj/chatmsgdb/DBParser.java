/*
 * Reads typed values out of one result-row map, such as those DBReadTask returns. Each getter
 * converts through the value's string form and falls back to 0 or an empty string.
 */
package cn.hj.chatmsgdb;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库操作帮助类
 */

public class DBParser {
    private Map<String, Object> objMap;
    
    public DBParser(Map<String, Object> objMap) {
        // A null map is replaced by an empty one, so every getter then returns its default.
        if (objMap == null)
            objMap = new HashMap<>();
        this.objMap = objMap;
    }

    public float getFloat(String key) {
        if (objMap == null || key == null)
            return 0;
        Object object = objMap.get(key);
        if (object == null)
            return 0;
        try {
            // A stored Long 7 parses to 7.0, while text that is not a number yields 0.
            return Float.valueOf(String.valueOf(object));
        } catch (Exception ignored) {}
        return 0;
    }

    public int getInt(String key) {
        if (objMap == null || key == null)
            return 0;
        Object object = objMap.get(key);
        if (object == null)
            return 0;
        try {
            // Parsing the string form means getInt of a stored Float 1.5 fails on "1.5" and
            // returns 0, as does a Long above the int range such as 3000000000.
            return Integer.valueOf(String.valueOf(object));
        } catch (Exception ignored) {}
        return 0;
    }

    public long getLong(String key) {
        if (objMap == null || key == null)
            return 0;
        Object object = objMap.get(key);
        if (object == null)
            return 0;
        try {
            return Long.valueOf(String.valueOf(object));
        } catch (Exception ignored) {}
        return 0;
    }

    public String getStr(String key) {
        if (objMap == null || key == null)
            return "";
        Object object = objMap.get(key);
        if (object == null)
            return "";
        return String.valueOf(object);
    }
}
