/*
 * Wraps one DataBean describing a document and its payment: an int id, sign and pay status
 * strings, an address, money amounts, account and bill numbers, a flow id, a file URL and an empty
 * flag. All amounts are strings, and nothing here checks that amount, amountPaid and amountWait
 * add up. Every field reads null, 0 or false until its setter runs.
 */
package com.brarinor.znzf.bean;

public class EleContractDocDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        /**
         * signStatusVal and payStatus are free text; no set of allowed values is enforced here.
         */
        private String signStatusVal;
        private String payStatus;
        /**
         * The field and its accessors are spelled adress, with one d, so code that maps by name
         * must use that spelling.
         */
        private String adress;
        private String agentAmount;
        private String agentAmountDesc;
        /**
         * amount, amountPaid and amountWait are separate strings; amount "100" with amountPaid
         * "30" does not make amountWait "70" unless a setter stores it.
         */
        private String amount;
        private String amountPaid;
        private String amountWait;
        private String accountId;
        private String billNo;
        private String eleFlowId;
        private String fileUrl;
        /**
         * empty is a stored flag, not a check of the other fields: isEmpty returns false until
         * setEmpty(true), even when every other field is null.
         */
        private boolean empty;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSignStatusVal() {
            return signStatusVal;
        }

        public void setSignStatusVal(String signStatusVal) {
            this.signStatusVal = signStatusVal;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getAdress() {
            return adress;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public String getAgentAmount() {
            return agentAmount;
        }

        public void setAgentAmount(String agentAmount) {
            this.agentAmount = agentAmount;
        }

        public String getAgentAmountDesc() {
            return agentAmountDesc;
        }

        public void setAgentAmountDesc(String agentAmountDesc) {
            this.agentAmountDesc = agentAmountDesc;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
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

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getEleFlowId() {
            return eleFlowId;
        }

        public void setEleFlowId(String eleFlowId) {
            this.eleFlowId = eleFlowId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }
    }
}
