/*
 * Holds a result, a message and a payload in two parts: a CardInfoBean with four String
 * identifiers and a SalesInfoBean with company, departmentName, photo, userName and usersId.
 * Unlike several neighbouring holders, result is a String here, so callers compare it as text
 * rather than as a number. Every accessor reads or replaces its field without checks.
 */
package com.brarinor.znzf.bean;

public class GetVRSaleInfo {

    private DataBean data;
    private String msg;
    /**
     * Because this is a String, a check against a literal needs equals; comparing with == would
     * test identity, not content.
     */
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

        /**
         * Either part can be null independently of the other when only one has been set.
         */
        private CardInfoBean cardInfo;
        private SalesInfoBean salesInfo;

        public CardInfoBean getCardInfo() {
            return cardInfo;
        }

        public void setCardInfo(CardInfoBean cardInfo) {
            this.cardInfo = cardInfo;
        }

        public SalesInfoBean getSalesInfo() {
            return salesInfo;
        }

        public void setSalesInfo(SalesInfoBean salesInfo) {
            this.salesInfo = salesInfo;
        }

        /**
         * All five fields are Strings, so usersId is kept as text and is never parsed here.
         */
        public static class SalesInfoBean {

            private String company;
            private String departmentName;
            private String photo;
            private String userName;
            private String usersId;

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public void setDepartmentName(String departmentName) {
                this.departmentName = departmentName;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUsersId() {
                return usersId;
            }

            public void setUsersId(String usersId) {
                this.usersId = usersId;
            }
        }

        public static class CardInfoBean {

            /**
             * The field names start with a lowercase letter followed by upper case, while the
             * accessors use the all-upper-case form, for example field sEARCHID with getSEARCHID;
             * any code that looks up the field by name must use the exact spelling shown.
             */
            private String sEARCHID;
            private String pROPERTYTYPE;
            private String sEARCHTYPE;
            private String hOUSEINFOID;

            public String getSEARCHID() {
                return sEARCHID;
            }

            public void setSEARCHID(String sEARCHID) {
                this.sEARCHID = sEARCHID;
            }

            public String getPROPERTYTYPE() {
                return pROPERTYTYPE;
            }

            public void setPROPERTYTYPE(String pROPERTYTYPE) {
                this.pROPERTYTYPE = pROPERTYTYPE;
            }

            public String getSEARCHTYPE() {
                return sEARCHTYPE;
            }

            public void setSEARCHTYPE(String sEARCHTYPE) {
                this.sEARCHTYPE = sEARCHTYPE;
            }

            public String getHOUSEINFOID() {
                return hOUSEINFOID;
            }

            public void setHOUSEINFOID(String hOUSEINFOID) {
                this.hOUSEINFOID = hOUSEINFOID;
            }
        }
    }
}
