/*
 * Wraps a single untyped Map<Object, Object>, so a caller must cast both keys and values.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import java.util.Map;

public class MyBrowseResult {

    private Map<Object, Object> list;

    public Map<Object, Object> getList() {
        return list;
    }

    public void setList(Map<Object, Object> list) {
        this.list = list;
    }
}
