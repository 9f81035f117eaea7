/*
 * Wraps one PropertyTabBean as data beside a msg and a String result; nothing here ties data to
 * result, and data stays null until set.
 */
package com.brarinor.znzf.bean;

public class PropertyBean {

    private PropertyTabBean data;
    private String msg;
    private String result;

    public PropertyTabBean getData() {
        return data;
    }

    public void setData(PropertyTabBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
