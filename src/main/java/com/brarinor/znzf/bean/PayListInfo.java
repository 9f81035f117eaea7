/*
 * Holds a list of bill summaries together with a timeStamp and a result String. Each summary keeps
 * type, address, amount, number, status and pay time, and only the amount is numeric.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class PayListInfo {

    /**
     * The list is returned as the same reference that was set, with no copy and no swap of null
     * for an empty list, so iterating it needs a null check.
     */
    private List<DataBean> data;
    /**
     * timeStamp is a String, and nothing here parses it.
     */
    private String timeStamp;
    private String result;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        private String billType;
        private String address;
        /**
         * An int, so an amount that was never set reads as 0 and cannot be told apart from a real
         * zero.
         */
        private int billAmount;
        private String billNo;
        private String billStatus;
        private String payTime;

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(int billAmount) {
            this.billAmount = billAmount;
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

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }
}
