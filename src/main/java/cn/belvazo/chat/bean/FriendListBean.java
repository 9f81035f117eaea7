/*
 * Holds a friend-list response: a result string, a message and a list of DataBean rows. Each row
 * carries a contact's ids, name, avatar URL, company, department and phone, the latest message
 * with its send time and type codes, and a friend id, a note and a Boolean flag. The field names
 * are upper case, so the accessors keep that case, e.g. getCUSTOMERNAME. Every method is plain
 * storage; none validates, converts or links values.
 */
package cn.belvazo.chat.bean;

import java.util.List;

public class FriendListBean {

    /**
     * A String here, unlike the int result in CommonWordListBean, so a success check must compare
     * text.
     */
    private String result;
    private String msg;
    /**
     * Null until setData is called or the field is filled, so callers should check it before
     * iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be created without an outer FriendListBean; every field starts
     * null.
     */
    public static class DataBean {

        private String PHONE;
        private String COMPANY;
        private String RN;
        private String LOGID;
        private String CUSTOMEROPENID;
        private String PPTID;
        /**
         * USERSID and CUSTOMERUID are separate text ids, so comparing rows needs equals rather
         * than ==.
         */
        private String USERSID;
        private String CUSTOMERNAME;
        private String MESSAGE;
        private String CUSTOMERHEADURL;
        private String USERTYPE;
        /**
         * Kept as text with no format imposed here, so sorting rows by time needs parsing by the
         * caller.
         */
        private String SENDTIME;
        /**
         * MSGTYPE and SPECIAL are raw codes; nothing in this class maps them to meanings.
         */
        private String MSGTYPE;
        private String SPECIAL;
        private String CUSTOMERUID;
        private String DEPARTMENTNAME;

        /**
         * FRIENDID, USER_NOTE and SENDID are independent of the ids above; no method derives one
         * from another.
         */
        private String FRIENDID;
        private String USER_NOTE;
        private String  SENDID        ;


        /**
         * A boxed Boolean, so besides true and false it can be null when unset; unboxing it to
         * boolean throws NullPointerException in that case.
         */
        private Boolean  RECORDGUESTS  ;


        public String getUSERSID() {
            return USERSID;
        }

        public void setUSERSID(String USERSID) {
            this.USERSID = USERSID;
        }

        public String getCUSTOMERUID() {
            return CUSTOMERUID;
        }

        public void setCUSTOMERUID(String CUSTOMERUID) {
            this.CUSTOMERUID = CUSTOMERUID;
        }

        public String getCUSTOMEROPENID() {
            return CUSTOMEROPENID;
        }

        public void setCUSTOMEROPENID(String CUSTOMEROPENID) {
            this.CUSTOMEROPENID = CUSTOMEROPENID;
        }

        public String getCUSTOMERNAME() {
            return CUSTOMERNAME;
        }

        public void setCUSTOMERNAME(String CUSTOMERNAME) {
            this.CUSTOMERNAME = CUSTOMERNAME;
        }

        public String getCUSTOMERHEADURL() {
            return CUSTOMERHEADURL;
        }

        public void setCUSTOMERHEADURL(String CUSTOMERHEADURL) {
            this.CUSTOMERHEADURL = CUSTOMERHEADURL;
        }

        public String getCOMPANY() {
            return COMPANY;
        }

        public void setCOMPANY(String COMPANY) {
            this.COMPANY = COMPANY;
        }

        public String getDEPARTMENTNAME() {
            return DEPARTMENTNAME;
        }

        public void setDEPARTMENTNAME(String DEPARTMENTNAME) {
            this.DEPARTMENTNAME = DEPARTMENTNAME;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getLOGID() {
            return LOGID;
        }

        public void setLOGID(String LOGID) {
            this.LOGID = LOGID;
        }

        public String getPPTID() {
            return PPTID;
        }

        public void setPPTID(String PPTID) {
            this.PPTID = PPTID;
        }

        public String getFRIENDID() {
            return FRIENDID;
        }

        public void setFRIENDID(String FRIENDID) {
            this.FRIENDID = FRIENDID;
        }

        public String getUSER_NOTE() {
            return USER_NOTE;
        }

        public void setUSER_NOTE(String USER_NOTE) {
            this.USER_NOTE = USER_NOTE;
        }

        public String getSENDID() {
            return SENDID;
        }

        public void setSENDID(String SENDID) {
            this.SENDID = SENDID;
        }

        public String getMSGTYPE() {
            return MSGTYPE;
        }

        public void setMSGTYPE(String MSGTYPE) {
            this.MSGTYPE = MSGTYPE;
        }

        public String getSPECIAL() {
            return SPECIAL;
        }

        public void setSPECIAL(String SPECIAL) {
            this.SPECIAL = SPECIAL;
        }

        public String getMESSAGE() {
            return MESSAGE;
        }

        public void setMESSAGE(String MESSAGE) {
            this.MESSAGE = MESSAGE;
        }

        public String getSENDTIME() {
            return SENDTIME;
        }

        public void setSENDTIME(String SENDTIME) {
            this.SENDTIME = SENDTIME;
        }

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }

        public String getUSERTYPE() {
            return USERTYPE;
        }

        public void setUSERTYPE(String USERTYPE) {
            this.USERTYPE = USERTYPE;
        }

        /**
         * Returns the field as is, null included. JavaBeans introspection accepts is-getters only
         * for primitive boolean, so tools that follow that rule see no getter here and treat
         * RECORDGUESTS as write-only.
         */
        public Boolean isRECORDGUESTS() {
            return RECORDGUESTS;
        }

        public void setRECORDGUESTS(Boolean RECORDGUESTS) {
            this.RECORDGUESTS = RECORDGUESTS;
        }
    }
}
