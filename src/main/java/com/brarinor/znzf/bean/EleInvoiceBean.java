/*
 * Holds a result code, a message and a single nested payload that carries a url and an invoiceNo;
 * every accessor reads or overwrites its field directly, with no checks.
 */
package com.brarinor.znzf.bean;

public class EleInvoiceBean {

    /**
     * Stays null until setData is called, so callers must check it before reading url or
     * invoiceNo.
     */
    private DataBean data;
    private String msg;
    private int result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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

    public static class DataBean {

        private String url;
        private String invoiceNo;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInvoiceNo() {
            return invoiceNo;
        }

        public void setInvoiceNo(String invoiceNo) {
            this.invoiceNo = invoiceNo;
        }
    }
}
