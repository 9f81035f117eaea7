/*
 * Holds a message and a result, both strings that read null until set, so compare result with
 * equals rather than ==.
 */
package com.brarinor.znzf.bean;

public class CancelWeitoBean {

    private String msg;
    private String result;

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
