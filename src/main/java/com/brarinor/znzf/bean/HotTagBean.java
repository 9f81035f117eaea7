/*
 * Holds a codeType and codeValue pair with plain accessors; HotHouseBean extends it and EsfTagBean
 * holds lists of it.
 */
package com.brarinor.znzf.bean;

public class HotTagBean {

    private String codeType;
    private String codeValue;

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }
}
