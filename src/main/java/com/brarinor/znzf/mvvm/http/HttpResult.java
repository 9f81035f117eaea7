package com.brarinor.znzf.mvvm.http;

/**
 * Envelope of the server's JSON answers: result code (10000 = success), message, payload and,
 * for lists, the total count.
 */
public class HttpResult<T> {

    private int result;
    private String msg;
    private T data;
    private String total;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
