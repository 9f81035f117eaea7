/*
 * A response holder with result and msg strings and a data block whose only field is a url string.
 * Here result is text, whereas AppointmentNewHouseBean keeps it as an int.
 */
package com.brarinor.znzf.bean;

public class AutH5Result {

    private DataBean data;
    private String result;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * Reached through getData, which returns null until setData is called.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
