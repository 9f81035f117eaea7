/*
 * Detail reply for one message: an int result plus a DataBean holding the message title, content,
 * type name, date, an image URL with its position, and the jump and house fields. Everything is
 * stored as given, and no field is derived from another.
 */
package com.brarinor.znzf.bean;

public class MsgDetailBean {

    private DataBean data;
    /**
     * result is a primitive int and reads 0 when never set.
     */
    private int result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Shares the field names of MsgCenterListBean.DataBean.ListBean and adds imageUrl and
     * picPosition, but it is a separate class, so values must be copied field by field to move
     * between the two.
     */
    public static class DataBean {

        /**
         * jumpType, jumpHouseType, jumpId and jumpUrl are independent strings; nothing here
         * requires any of them to be set, so each may be null.
         */
        private String jumpType;
        /**
         * picPosition is a string, not a number, so any code that uses it as a position must parse
         * it.
         */
        private String picPosition;
        private String houseId;
        private String imageUrl;
        private String jumpHouseType;
        private String jumpId;
        private String jumpUrl;
        private String msgTitle;
        /**
         * wdUserId is stored and returned unchanged as a string.
         */
        private String wdUserId;
        private String content;
        private String msgTypeName;
        private String regDate;

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getPicPosition() {
            return picPosition;
        }

        public void setPicPosition(String picPosition) {
            this.picPosition = picPosition;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getJumpHouseType() {
            return jumpHouseType;
        }

        public void setJumpHouseType(String jumpHouseType) {
            this.jumpHouseType = jumpHouseType;
        }

        public String getJumpId() {
            return jumpId;
        }

        public void setJumpId(String jumpId) {
            this.jumpId = jumpId;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getWdUserId() {
            return wdUserId;
        }

        public void setWdUserId(String wdUserId) {
            this.wdUserId = wdUserId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMsgTypeName() {
            return msgTypeName;
        }

        public void setMsgTypeName(String msgTypeName) {
            this.msgTypeName = msgTypeName;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }
    }
}
