/*
 * Holds one string code, null until set.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class CodeBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
