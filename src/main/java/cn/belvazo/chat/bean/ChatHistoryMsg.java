/*
 * Mirrors a history response: a result, a message, a timestamp and a list of DataBean records.
 * Each record describes one logged message with sender, receiver, message and organisation fields,
 * all stored as strings. None of the accessors in either class checks, converts or defaults a
 * value, so any field that was never set reads back as null. Any parsing of times, counts or flags
 * has to happen in the code that reads these objects.
 */
package cn.belvazo.chat.bean;

import java.util.List;

public class ChatHistoryMsg {

    /**
     * Kept as a raw String with no check, so comparing it against a success value is left to the
     * caller.
     */
    private String result;
    private String msg;
    /**
     * Stored as text, not as a number, so ordering or arithmetic needs an explicit parse first.
     */
    private String timeStamp;
    /**
     * Null until setData is called; getData returns this same list reference, so changes made
     * through it change this object's records.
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created without an outer ChatHistoryMsg instance, which is
     * what a library building list elements one by one needs.
     */
    public static class DataBean {

        /**
         * Every field in this class is a String and none has an initial value, so each one reads
         * as null until its setter runs.
         */
        private String PPTID;
        private String VOICETIME;
        private String SENDTIME;
        private String RN;
        private String CUSTOMERUID;
        private String MSGTYPE;
        private String MESSAGE;
        private String CUSTOMERHEADURL;
        private String CUSTOMERNAME;
        private String RECEIVERNAME;
        private String RECEIVERPHONE;
        private String RECEIVERHEADURL;
        private String RECEIVERSTATUSTYPE;
        private String USERSID;
        private String COMPANY;
        private String CUSTOMEROPENID;
        private String RECEIVERID;
        private String LOGID;
        private String SPECIAL;
        private String PHONE;
        private String RECEIVERUSERTYPE;
        private String DEPARTMENTNAME;
        private String ISOWN;

        /**
         * Returns the field as stored, with no empty-string substitution like the one in
         * ChatGroupPerson's getters.
         */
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

        public String getSENDTIME() {
            return SENDTIME;
        }

        public void setSENDTIME(String SENDTIME) {
            this.SENDTIME = SENDTIME;
        }

        public String getRECEIVERID() {
            return RECEIVERID;
        }

        public void setRECEIVERID(String RECEIVERID) {
            this.RECEIVERID = RECEIVERID;
        }

        public String getRECEIVERNAME() {
            return RECEIVERNAME;
        }

        public void setRECEIVERNAME(String RECEIVERNAME) {
            this.RECEIVERNAME = RECEIVERNAME;
        }

        public String getRECEIVERHEADURL() {
            return RECEIVERHEADURL;
        }

        public void setRECEIVERHEADURL(String RECEIVERHEADURL) {
            this.RECEIVERHEADURL = RECEIVERHEADURL;
        }

        public String getRECEIVERUSERTYPE() {
            return RECEIVERUSERTYPE;
        }

        public void setRECEIVERUSERTYPE(String RECEIVERUSERTYPE) {
            this.RECEIVERUSERTYPE = RECEIVERUSERTYPE;
        }

        public String getRECEIVERSTATUSTYPE() {
            return RECEIVERSTATUSTYPE;
        }

        public void setRECEIVERSTATUSTYPE(String RECEIVERSTATUSTYPE) {
            this.RECEIVERSTATUSTYPE = RECEIVERSTATUSTYPE;
        }

        public String getRECEIVERPHONE() {
            return RECEIVERPHONE;
        }

        public void setRECEIVERPHONE(String RECEIVERPHONE) {
            this.RECEIVERPHONE = RECEIVERPHONE;
        }

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }

        public String getVOICETIME() {
            return VOICETIME;
        }

        public void setVOICETIME(String VOICETIME) {
            this.VOICETIME = VOICETIME;
        }

        public String getISOWN() {
            return ISOWN;
        }

        public void setISOWN(String ISOWN) {
            this.ISOWN = ISOWN;
        }
    }
}
