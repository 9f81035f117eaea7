/*
 * Converts an object's own declared fields into an ordered name-to-string map through reflection.
 */
package com.brarinor.znzf.utils;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapUtils {
    public static Map<String,String> ObjectToMap(Object obj) {
        // LinkedHashMap keeps the entries in the order getDeclaredFields returns them.
        Map<String,String> map = new LinkedHashMap<String,String>();
        Class<?> cls = obj.getClass();
        System.out.println(cls);

        // Only fields declared on this class are read, so inherited fields are left out.
        Field[] field = cls.getDeclaredFields();

        for (Field f : field) {
            f.setAccessible(true);
            try {
                // Null fields are skipped, so every entry holds a field's toString value.
                if (f.get(obj) == null) {
                    continue;
                }
                String key =  f.getName();
                String value = f.get(obj).toString();
                if (value == null) {
                    value = "";
                }
                map.put(key,value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
