/*
 * Holds a result code, a message and a list of Data items; each item has codeType and codeValue
 * like HotTagBean but is a separate type.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class HotSearchInfo {

    private List<Data> data;
    private int result;
    private String msg;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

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

    /**
     * Declared without static, so each Data instance needs an enclosing HotSearchInfo; outside
     * code must write outer.new Data() rather than new HotSearchInfo.Data().
     */
    public class Data {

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
}
