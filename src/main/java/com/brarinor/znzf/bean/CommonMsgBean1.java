/*
 * Has the same result and msg fields as CommonMsgBean plus a data string, but the two classes
 * share no type, so neither can stand in for the other; data reads null until set.
 */
package com.brarinor.znzf.bean;

public class CommonMsgBean1 {

    private int result;
    private String msg;
    private String data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
