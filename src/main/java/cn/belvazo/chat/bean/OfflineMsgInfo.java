/*
 * Holds an offline-message response: a result code, a message and a list of DataBean rows, one per
 * message. A row carries the customer and adviser ids, the message text with its type codes, two
 * time fields, an optional voice length, and receiver details that the field comments tie to
 * SPECIAL values 8 or 9. All values except the list are strings, and no method checks or converts
 * them. The accessors mirror the upper-case field names, except for the public sound_time field,
 * which has none.
 */
package cn.belvazo.chat.bean;

import java.util.List;

public class OfflineMsgInfo {

    /**
     * Both result and msg are strings, so a success check must compare text.
     */
    private String result; //返回的结果编码
    private String msg;       //返回的结果消息
    /**
     * Null until setData is called or the field is filled, so callers iterating the rows should
     * check it first.
     */
    private List<DataBean> data; //返回的结果集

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
     * Static nested, so rows can be built without an outer instance; every field starts null.
     */
    public static class DataBean {

        private String PPTID;
        private String USERSID;      // 置业顾问id
        private String CUSTOMERNAME; // 客户名字
        private String MESSAGE;      // 消息内容
        private String CUSTOMERHEADURL;  //客户头像地址
        private String APPTYPE;         //消息类型
        /**
         * TT and SENDTIME are separate strings, and this class never copies one into the other, so
         * a reader must pick the field that a row's SPECIAL value fills.
         */
        private String TT;              //消息时间
        private String MSGTYPE;         //消息来源
        private String SPECIAL;         //消息内容类型
        private String CUSTOMERUID;     //客户的id
        private String LOGID;           //云信的LOGID
        private String SENDTIME;        //消息时间【若SPECIAL=8或9有值】

        /**
         * Public, with no accessor, unlike the private VOICETIME below; the two are separate
         * fields, so writing one leaves the other unchanged.
         */
        public String sound_time;       //语音时长

        /**
         * The receiver fields form a second identity beside USERSID and CUSTOMERUID. Their
         * comments say they are filled only when SPECIAL is 8 or 9, so other rows may leave them
         * null.
         */
        private String RECEIVERDEPARTMENTNAME; //接收人部门名称
        private String RECEIVERCOMPANY;       //接收人公司
        private String RECEIVERID;           //接收方id
        private String RECEIVERNAME;        //接收方名字
        private String RECEIVERHEADURL;     //接收方头像
        private String RECEIVERUSERTYPE;    //接收方人员类型，当SPECIAL=8或9时有值【此时USERSID为接收方】。   F：置业顾问  B：客户
        private String RECEIVERSTATUSTYPE;  //接收方认证状态，当SPECIAL=8或9时有值【此时USERSID为接收方】。  0：没审核，1：审核成功， 2：审核失败
        private String RECEIVERPHONE;       //接收人电话【若SPECIAL=8或9有值】

        /**
         * A text flag, so callers compare strings rather than test a boolean, and null and empty
         * are distinct values here.
         */
        private String ISOWN;  //是否是自己的消息

        public String getRECEIVERDEPARTMENTNAME() {
            return RECEIVERDEPARTMENTNAME;
        }

        public void setRECEIVERDEPARTMENTNAME(String RECEIVERDEPARTMENTNAME) {
            this.RECEIVERDEPARTMENTNAME = RECEIVERDEPARTMENTNAME;
        }

        public String getRECEIVERCOMPANY() {
            return RECEIVERCOMPANY;
        }

        public void setRECEIVERCOMPANY(String RECEIVERCOMPANY) {
            this.RECEIVERCOMPANY = RECEIVERCOMPANY;
        }

        public String getLOGID() {
            return LOGID;
        }

        public void setLOGID(String LOGID) {
            this.LOGID = LOGID;
        }

        public String getAPPTYPE() {
            return APPTYPE;
        }

        public void setAPPTYPE(String APPTYPE) {
            this.APPTYPE = APPTYPE;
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

        /**
         * These accessors use COMPANY, DEPARTMENTNAME and PHONE, which are declared after them;
         * Java allows a method to refer to a field declared later in its class.
         */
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
        /**
         * These three sit beside RECEIVERCOMPANY, RECEIVERDEPARTMENTNAME and RECEIVERPHONE, and
         * the two sets are independent, so setting one does not fill the other.
         */
        private String COMPANY;
        private String DEPARTMENTNAME;
        private String PHONE;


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

        public String getTT() {
            return TT;
        }

        public void setTT(String TT) {
            this.TT = TT;
        }

        /**
         * Returns VOICETIME, declared just below; the value stays null for any row whose VOICETIME
         * was never set.
         */
        public String getVOICETIME() {
            return VOICETIME;
        }

        public void setVOICETIME(String VOICETIME) {
            this.VOICETIME = VOICETIME;
        }

        private String VOICETIME; //语音时长【若SPECIAL=5有值】

        public String getISOWN() {
            return ISOWN;
        }

        public void setISOWN(String ISOWN) {
            this.ISOWN = ISOWN;
        }
    }
}
