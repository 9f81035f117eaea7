/*
 * Describes one entry with an int id and five Strings, among them requestParam and countNum,
 * through plain accessors; it is Serializable with no declared serialVersionUID, so changing its
 * fields changes the computed one.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

public class SearchEnginesListBean implements Serializable {

    private int id;
    private String name;
    private String type;
    private String requestParam;
    /**
     * countNum is a String, so numeric use needs parsing, and Integer.parseInt throws
     * NumberFormatException on non-digits.
     */
    private String countNum;
    private String describe;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
