/*
 * Plain data holder for a response made of result, msg and a nested DataBean of flags and
 * counters, with no logic beyond getters and setters.
 */
package cn.belvazo.chat.bean;

import java.io.Serializable;

public class BottomTagStatus {

    private String msg;
    private String result;
    /**
     * Null until set. Callers must check it before reading any DataBean field.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only this nested bean implements Serializable. The outer BottomTagStatus does not, so only
     * the DataBean can be serialized on its own.
     */
    public static class DataBean implements Serializable {

        /**
         * Several flags here are Strings rather than booleans, so they are compared as text and
         * stay null when absent, unlike the boolean fields.
         */
        private String authPhoneFlag;
        private boolean tenantFlag;
        private String commonWorksFlag;
        /**
         * The int counters default to 0 and the boolean flags to false until they are set.
         */
        private int saleSendCount;
        private int customerSendCount;
        private String evaluationFlag;
        private String invitationFlag;
        private String gainIndividualMedal;
        private String tenantButtonFlag;
        private boolean isAuthPhone;
        private String year;
        private String reSer;
        private boolean isRecordGuests;
        private int sendPhoneAuthCount;
        private String customerPhone;

        /**
         * Unlike the other fields, clueId is declared apart from the rest, but it is read and
         * written the same way.
         */
        private String clueId;

        public String getGainIndividualMedal() {
            return gainIndividualMedal;
        }

        public void setGainIndividualMedal(String gainIndividualMedal) {
            this.gainIndividualMedal = gainIndividualMedal;
        }

        public String getTenantButtonFlag() {
            return tenantButtonFlag;
        }

        public void setTenantButtonFlag(String tenantButtonFlag) {
            this.tenantButtonFlag = tenantButtonFlag;
        }

        public boolean isTenantFlag() {
            return tenantFlag;
        }

        public void setTenantFlag(boolean tenantFlag) {
            this.tenantFlag = tenantFlag;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getAuthPhoneFlag() {
            return authPhoneFlag;
        }

        public void setAuthPhoneFlag(String authPhoneFlag) {
            this.authPhoneFlag = authPhoneFlag;
        }

        public String getCommonWorksFlag() {
            return commonWorksFlag;
        }

        public void setCommonWorksFlag(String commonWorksFlag) {
            this.commonWorksFlag = commonWorksFlag;
        }

        public int getCustomerSendCount() {
            return customerSendCount;
        }

        public void setCustomerSendCount(int customerSendCount) {
            this.customerSendCount = customerSendCount;
        }

        public int getSaleSendCount() {
            return saleSendCount;
        }

        public void setSaleSendCount(int saleSendCount) {
            this.saleSendCount = saleSendCount;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public int getSendPhoneAuthCount() {
            return sendPhoneAuthCount;
        }

        public void setSendPhoneAuthCount(int sendPhoneAuthCount) {
            this.sendPhoneAuthCount = sendPhoneAuthCount;
        }

        public String getEvaluationFlag() {
            return evaluationFlag;
        }

        public void setEvaluationFlag(String evaluationFlag) {
            this.evaluationFlag = evaluationFlag;
        }

        public String getReSer() {
            return reSer;
        }

        public void setReSer(String reSer) {
            this.reSer = reSer;
        }

        public String getInvitationFlag() {
            return invitationFlag;
        }

        public void setInvitationFlag(String invitationFlag) {
            this.invitationFlag = invitationFlag;
        }

        /**
         * The boolean field isAuthPhone is read through isAuthPhone() and written through
         * setAuthPhone.
         */
        public boolean isAuthPhone() {
            return isAuthPhone;
        }

        public void setAuthPhone(boolean authPhone) {
            isAuthPhone = authPhone;
        }

        public boolean isRecordGuests() {
            return isRecordGuests;
        }

        /**
         * Same naming as setAuthPhone: the field isRecordGuests is written through
         * setRecordGuests.
         */
        public void setRecordGuests(boolean recordGuests) {
            isRecordGuests = recordGuests;
        }

        public String getClueId() {
            return clueId;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
        }
    }
}
