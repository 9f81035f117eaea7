/*
 * Describes a contract document: its files, each a real path with a voucher type, a list of
 * messages each with a time, plus a status, a fixed type name and a registration date.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class EleContractDocMessageBean {

    /**
     * Both lists are null rather than empty when never set, so callers should check before
     * iterating.
     */
    private List<FileListBean> fileList;
    /**
     * Status is a free string; nothing here lists or checks its values.
     */
    private String comStatus;
    private String fixedTypeName;
    private List<MessageListBean> messageList;
    /**
     * Dates and times here are strings, so a caller needing a date must parse them and handle a
     * null or bad format.
     */
    private String regDate;

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public String getComStatus() {
        return comStatus;
    }

    public void setComStatus(String comStatus) {
        this.comStatus = comStatus;
    }

    public String getFixedTypeName() {
        return fixedTypeName;
    }

    public void setFixedTypeName(String fixedTypeName) {
        this.fixedTypeName = fixedTypeName;
    }

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageListBean> messageList) {
        this.messageList = messageList;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public static class FileListBean {

        /**
         * A path string; nothing here checks that it points to a readable file.
         */
        private String realPath;
        private String voucherType;

        public String getRealPath() {
            return realPath;
        }

        public void setRealPath(String realPath) {
            this.realPath = realPath;
        }

        public String getVoucherType() {
            return voucherType;
        }

        public void setVoucherType(String voucherType) {
            this.voucherType = voucherType;
        }
    }

    public static class MessageListBean {

        private String msg;
        private String time;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
