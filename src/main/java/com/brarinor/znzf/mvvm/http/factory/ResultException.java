package com.brarinor.znzf.mvvm.http.factory;

/**
 * Thrown while converting a reply whose result code is not a success; keeps the server's message
 * and code.
 */
public class ResultException extends RuntimeException {

    private String msg;
    private int result;

    public ResultException(String msg, int result) {
        super(msg);
        this.msg = msg;
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }
}
