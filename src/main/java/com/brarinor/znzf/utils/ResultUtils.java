package com.brarinor.znzf.utils;

/**
 * Reply of the older endpoints: result code, message and a payload that callers re-read through
 * Gson into the type they expect (for a booking, {@link Data}).
 */
public class ResultUtils<T> {

    private int result;
    private String msg;
    private T data;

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

    public class Data {
        public String searchId;
        public String tips;
    }
}
