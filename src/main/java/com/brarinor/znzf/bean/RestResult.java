/*
 * Carries a result code, a message and a payload whose type T each caller picks; T is erased at
 * run time, so the field is an Object underneath.
 */
package com.brarinor.znzf.bean;

public class RestResult<T> {

    private T data;
    private String msg;
    private int result;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
