/*
 * Wraps one DataBean holding three Strings: errCode, billNo and appPayRequest, all kept as given
 * with no parsing or checks.
 */
package com.brarinor.znzf.bean;

public class ParamsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * errCode is held as a String, so checking it against a code means a text comparison; it
         * stays null until set.
         */
        private String errCode;
        private String billNo;
        private String appPayRequest;

        public String getErrCode() {
            return errCode;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getAppPayRequest() {
            return appPayRequest;
        }

        public void setAppPayRequest(String appPayRequest) {
            this.appPayRequest = appPayRequest;
        }
    }
}
