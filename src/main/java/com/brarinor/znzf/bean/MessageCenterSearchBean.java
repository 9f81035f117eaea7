/*
 * Holds a message-center search reply: a String result code, a message, and a list of DataBean
 * groups. Each group carries a card title, a house-type flag, a total count and its list of
 * message entries. Every class here only stores values through plain getters and setters, with no
 * checks, defaults or derived fields, so unset objects read null, 0 or false. Each group's entries
 * are typed as MsgCenterListBean.DataBean.ListBean. ResultDataBean is a separate static record
 * with its own message fields. MessageCenterSearchListBean keeps a list of these DataBean groups
 * next to chat search results.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class MessageCenterSearchBean {

    /**
     * The result code is kept as a String, so compare it as text with equals, not with == or as a
     * number.
     */
    private String result;
    private String msg;
    /**
     * This is null until setData runs. The getter hands back this same list rather than a copy, so
     * callers who edit it change this bean.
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
     * One group of search hits. It is a static nested class, so it can be created without a
     * MessageCenterSearchBean instance.
     */
    public static class DataBean {

        /**
         * An int, so an unset total reads 0. Nothing ties it to resultData.size(): a group may
         * report a total of 25 while resultData holds 10 entries, so code that shows a count
         * cannot assume the two match.
         */
        private int total;
        private String cardTitle;
        private String houseTypeFlag;
        /**
         * The entries of this group are typed as the list item of MsgCenterListBean, so the same
         * item class serves both beans' lists.
         */
        private List<MsgCenterListBean.DataBean.ListBean> resultData;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public void setCardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
        }

        public String getHouseTypeFlag() {
            return houseTypeFlag;
        }

        public void setHouseTypeFlag(String houseTypeFlag) {
            this.houseTypeFlag = houseTypeFlag;
        }

        /**
         * Returns the stored list or null. No empty-list default is set, so check for null before
         * iterating.
         */
        public List<MsgCenterListBean.DataBean.ListBean> getResultData() {
            return resultData;
        }

        public void setResultData(List<MsgCenterListBean.DataBean.ListBean> resultData) {
            this.resultData = resultData;
        }

        /**
         * A static record for one message. Ids and dates are Strings, and the two flags are
         * primitive booleans, so an unset flag reads false rather than null.
         */
        public static class ResultDataBean {

            /**
             * All ids here are Strings, so compare them with equals. An id such as "0012" stays
             * distinct from "12".
             */
            private String id;
            private String cityId;
            private String allCityId;
            private String userType;
            private String allUserType;
            private String msgType;
            private String content;
            private String regUsersId;
            /**
             * regDate and pushDate are raw text that nothing here parses or checks. Sorting them
             * as strings orders them correctly only if every value shares one fixed-width layout.
             */
            private String regDate;
            private String pushDate;
            private String isValid;
            /**
             * A primitive boolean, so an unset value reads false, and false cannot be told apart
             * from a missing value.
             */
            private boolean isWinPush;
            private String usersId;
            private String imageUrl;
            private String listImage;
            private String goUrl;
            private String version;
            private String picPosition;
            /**
             * Like isWinPush, this is a primitive that reads false when never set. setIsRead is
             * the only code shown that changes it.
             */
            private boolean isRead;
            /**
             * jumpType, jumpUrl, jumpId and jumpHouseType are four independent Strings. No rule
             * here makes jumpUrl or jumpId required for any given jumpType.
             */
            private String jumpType;
            private String jumpUrl;
            private String jumpId;
            private String jumpHouseType;
            private String msgTitle;
            /**
             * valid and isValid are two separate String fields with their own accessors, and
             * setting one never changes the other.
             */
            private String valid;
            private String msgTypeName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getAllCityId() {
                return allCityId;
            }

            public void setAllCityId(String allCityId) {
                this.allCityId = allCityId;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getAllUserType() {
                return allUserType;
            }

            public void setAllUserType(String allUserType) {
                this.allUserType = allUserType;
            }

            public String getMsgType() {
                return msgType;
            }

            public void setMsgType(String msgType) {
                this.msgType = msgType;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getRegUsersId() {
                return regUsersId;
            }

            public void setRegUsersId(String regUsersId) {
                this.regUsersId = regUsersId;
            }

            public String getRegDate() {
                return regDate;
            }

            public void setRegDate(String regDate) {
                this.regDate = regDate;
            }

            public String getPushDate() {
                return pushDate;
            }

            public void setPushDate(String pushDate) {
                this.pushDate = pushDate;
            }

            public String getIsValid() {
                return isValid;
            }

            public void setIsValid(String isValid) {
                this.isValid = isValid;
            }

            /**
             * The accessor name adds "is" to the field name isWinPush, which gives isIsWinPush.
             * JavaBeans-style tools therefore see a property named isWinPush.
             */
            public boolean isIsWinPush() {
                return isWinPush;
            }

            public void setIsWinPush(boolean isWinPush) {
                this.isWinPush = isWinPush;
            }

            public String getUsersId() {
                return usersId;
            }

            public void setUsersId(String usersId) {
                this.usersId = usersId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getListImage() {
                return listImage;
            }

            public void setListImage(String listImage) {
                this.listImage = listImage;
            }

            public String getGoUrl() {
                return goUrl;
            }

            public void setGoUrl(String goUrl) {
                this.goUrl = goUrl;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getPicPosition() {
                return picPosition;
            }

            public void setPicPosition(String picPosition) {
                this.picPosition = picPosition;
            }

            /**
             * The same naming applies here: isIsRead reads the field isRead, and bean tools see a
             * property named isRead.
             */
            public boolean isIsRead() {
                return isRead;
            }

            public void setIsRead(boolean isRead) {
                this.isRead = isRead;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public String getJumpId() {
                return jumpId;
            }

            public void setJumpId(String jumpId) {
                this.jumpId = jumpId;
            }

            public String getJumpHouseType() {
                return jumpHouseType;
            }

            public void setJumpHouseType(String jumpHouseType) {
                this.jumpHouseType = jumpHouseType;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public void setMsgTitle(String msgTitle) {
                this.msgTitle = msgTitle;
            }

            public String getValid() {
                return valid;
            }

            public void setValid(String valid) {
                this.valid = valid;
            }
        }
    }
}
