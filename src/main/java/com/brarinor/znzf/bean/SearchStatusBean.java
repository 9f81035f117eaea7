/*
 * Holds a message, a result code and data as a list of maps from String keys to Object values, so
 * callers must cast each value to the type they expect.
 */
package com.brarinor.znzf.bean;

import java.util.List;
import java.util.Map;

public class SearchStatusBean {

    private String msg;
    private List<Map<String,Object>> data;
    private int result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Map<String,Object>> getData() {
        return data;
    }

    public void setData(List<Map<String,Object>> data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
