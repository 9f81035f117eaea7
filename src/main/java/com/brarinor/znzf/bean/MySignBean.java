/*
 * A list of signing records plus a timestamp, a string result and an int total. Each DataBean
 * record holds a bill number, signStatus and signStatusVal, a payment status, several amounts, two
 * name fields, an address, a signing date, a file URL, a fixed type name and a company flag. The
 * outer class and DataBean both implement Serializable, which Java serialization needs for every
 * object it reaches; without it on DataBean, writing an outer object with records would throw
 * NotSerializableException.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

public class MySignBean implements Serializable {

    /**
     * Serializing the outer object also needs the list instance itself to be serializable, and the
     * setter stores whatever list it is given.
     */
    private List<DataBean> data;
    /**
     * result is a String here, unlike the int result of several other reply classes in this
     * package.
     */
    private String timeStamp;
    private String result;
    /**
     * total is a separate int, 0 until set; it is not derived from the size of data.
     */
    private int total;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class, so it carries no hidden reference to an outer instance and is
     * serialized on its own.
     */
    public static class DataBean implements Serializable {

        private String signStatusVal;
        private String id;
        private String payStatus;
        /**
         * amount, amountPaid, amountWait and agentAmount are all strings, and nothing here keeps
         * them consistent; any sum must parse them elsewhere and handle null or non-numeric text.
         */
        private String amount;
        private String adress;
        private String agentAmountDesc;
        private String amountPaid;
        private String amountWait;
        private String agentAmount;
        private String fileUrl;
        private String fixedTypeName;
        private String kehuName;
        private String signingDate;
        private String yezhuName;
        private String billNo;
        /**
         * signStatus and signStatusVal are set separately, and nothing here keeps the two in
         * agreement.
         */
        private String signStatus;
        /**
         * company is a primitive boolean and reads false when never set.
         */
        private boolean company;

        public String getSignStatusVal() {
            return signStatusVal;
        }

        public void setSignStatusVal(String signStatusVal) {
            this.signStatusVal = signStatusVal;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAdress() {
            return adress;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public String getAgentAmountDesc() {
            return agentAmountDesc;
        }

        public void setAgentAmountDesc(String agentAmountDesc) {
            this.agentAmountDesc = agentAmountDesc;
        }

        public String getAmountPaid() {
            return amountPaid;
        }

        public void setAmountPaid(String amountPaid) {
            this.amountPaid = amountPaid;
        }

        public String getAmountWait() {
            return amountWait;
        }

        public void setAmountWait(String amountWait) {
            this.amountWait = amountWait;
        }

        public String getAgentAmount() {
            return agentAmount;
        }

        public void setAgentAmount(String agentAmount) {
            this.agentAmount = agentAmount;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFixedTypeName() {
            return fixedTypeName;
        }

        public void setFixedTypeName(String fixedTypeName) {
            this.fixedTypeName = fixedTypeName;
        }

        public String getKehuName() {
            return kehuName;
        }

        public void setKehuName(String kehuName) {
            this.kehuName = kehuName;
        }

        public String getSigningDate() {
            return signingDate;
        }

        public void setSigningDate(String signingDate) {
            this.signingDate = signingDate;
        }

        public String getYezhuName() {
            return yezhuName;
        }

        public void setYezhuName(String yezhuName) {
            this.yezhuName = yezhuName;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(String signStatus) {
            this.signStatus = signStatus;
        }

        public boolean isCompany() {
            return company;
        }

        public void setCompany(boolean company) {
            this.company = company;
        }
    }
}
