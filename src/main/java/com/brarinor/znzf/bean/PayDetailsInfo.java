/*
 * Carries one bill's details: a result String beside a DataBean with amount, address, number,
 * status, type, message, pay time and pay type. Every value, the amount included, is a String that
 * is never parsed, so any arithmetic or date handling happens outside this class.
 */
package com.brarinor.znzf.bean;

public class PayDetailsInfo {

    private DataBean data;
    /**
     * result lives on the outer object, so it can be read even when data is null.
     */
    private String result;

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

    public static class DataBean {

        /**
         * billAmount is a String here, while PayListInfo.DataBean holds the same name as an int,
         * so moving a value between the two needs an explicit conversion.
         */
        private String billAmount;
        private String address;
        private String billNo;
        private String billStatus;
        private String billType;
        private String message;
        /**
         * payTime stays a raw String, and no format is enforced.
         */
        private String payTime;
        private String payType;

        public String getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(String billAmount) {
            this.billAmount = billAmount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(String billStatus) {
            this.billStatus = billStatus;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }
}
