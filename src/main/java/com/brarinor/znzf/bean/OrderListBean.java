/*
 * Models a list of deals: a String result and message around a DataBean that holds the ListBean
 * entries and a timesTamp string. Each ListBean summarizes one deal with ids, an address, money
 * figures, parties and progress, all as Strings. The classes only store and return values, with no
 * parsing or validation.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class OrderListBean {

    private DataBean data;
    private String msg;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * timesTamp keeps this exact spelling, and its accessors are getTimesTamp and
         * setTimesTamp, so code that works by bean property name sees timesTamp, not timestamp.
         */
        private String timesTamp;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTimesTamp() {
            return timesTamp;
        }

        public void setTimesTamp(String timesTamp) {
            this.timesTamp = timesTamp;
        }

        public static class ListBean {

            private String address;
            /**
             * amount and dealPrice are Strings, so sums or comparisons need parsing first, and
             * text such as an empty string is kept as it is.
             */
            private String amount;
            private String clientType;
            /**
             * dealId and caseId are separate String identifiers, and setting one never fills the
             * other.
             */
            private String dealId;
            /**
             * isPay is a String, not a boolean, so its getter is getIsPay and checks against it
             * compare text; null means it was never set.
             */
            private String isPay;
            private String caseId;
            private String caseProgressName;
            /**
             * clients and owners are single Strings rather than lists, so several names, if
             * present, arrive combined in one value that this class does not split.
             */
            private String clients;
            private String dealPrice;
            private String owners;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getClientType() {
                return clientType;
            }

            public void setClientType(String clientType) {
                this.clientType = clientType;
            }

            public String getDealId() {
                return dealId;
            }

            public void setDealId(String dealId) {
                this.dealId = dealId;
            }

            public String getIsPay() {
                return isPay;
            }

            public void setIsPay(String isPay) {
                this.isPay = isPay;
            }

            public String getCaseId() {
                return caseId;
            }

            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }

            public String getCaseProgressName() {
                return caseProgressName;
            }

            public void setCaseProgressName(String caseProgressName) {
                this.caseProgressName = caseProgressName;
            }

            public String getClients() {
                return clients;
            }

            public void setClients(String clients) {
                this.clients = clients;
            }

            public String getDealPrice() {
                return dealPrice;
            }

            public void setDealPrice(String dealPrice) {
                this.dealPrice = dealPrice;
            }

            public String getOwners() {
                return owners;
            }

            public void setOwners(String owners) {
                this.owners = owners;
            }
        }
    }
}
