/*
 * Holds just an int result and a message; result reads 0 until set, so 0 cannot be told apart from
 * an unset value.
 */
package com.brarinor.znzf.bean;

public class CommonMsgBean {

    private int result;
    private String msg;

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
}
