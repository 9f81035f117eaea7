/*
 * Wraps a Map for reads. getPara prefixes a present value, so a key mapped to 5 with prefix "&id="
 * gives "&id=5", and it returns "" when the value is missing or null.
 */
package com.brarinor.znzf.utils.shareCountTime.map;

import java.util.Map;

public class ReadMap<K, V> {
    Map<K, V> map = null;

    public ReadMap(Map<K, V> map) {
        this.map = map;
    }

    public V get(K k) {
        return map.get(k);
    }

    public String getPara(K k, String beforeString) {
        V v = get(k);
        StringBuilder value = v != null ? new StringBuilder(beforeString).append(v) : null;
        return value != null ? value.toString() : "";
    }

}
