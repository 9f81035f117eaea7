/*
 * Wraps a result code, a message and one Search record of seventeen fields: sixteen Strings and a
 * list of PictureList items. Search is an inner class, so it can only be created through a
 * SearchDetailBean instance, as in bean.new Search(), and it keeps a hidden reference to that
 * instance. The accessors store and return values unchanged, with no checks.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class SearchDetailBean {

    /**
     * Null until setData is called, so calling getData().getPictureList() on a fresh bean throws
     * NullPointerException.
     */
    private Search data;
    private String msg;
    private int result;

    public Search getData() {
        return data;
    }

    public void setData(Search data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public class Search {

        private String affStatus;
        /**
         * The getter returns this list itself; it is null when never set, so iterate only after a
         * null check.
         */
        private List<PictureList> pictureList;
        private String searchResult;
        /**
         * isPhoto is a String, not a boolean, so checking it means comparing text and allowing for
         * null.
         */
        private String isPhoto;
        private String pptNo;
        private String searchRemark;
        private String pptAddr;
        /**
         * printNumber and pptRegNo are Strings, so leading zeros and non-digit characters are kept
         * exactly as given.
         */
        private String printNumber;
        /**
         * area is a String, so numeric use needs parsing first.
         */
        private String area;
        private String pptAddrUser;
        private String pptRegNo;
        private String regType;
        /**
         * handleUserId and handlerId are two separate fields with separate accessors; setting one
         * does not change the other.
         */
        private String handleUserId;
        /**
         * regDate is a plain String; no date format or parsing is applied here.
         */
        private String regDate;
        private String handleUserName;
        private String handlerId;
        /**
         * userId is stored independently of handleUserId and handlerId, with no check that any of
         * them is set.
         */
        private String userId;

        public String getAffStatus() {
            return affStatus;
        }

        public void setAffStatus(String affStatus) {
            this.affStatus = affStatus;
        }

        public List<PictureList> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<PictureList> pictureList) {
            this.pictureList = pictureList;
        }

        public String getSearchResult() {
            return searchResult;
        }

        public void setSearchResult(String searchResult) {
            this.searchResult = searchResult;
        }

        public String getIsPhoto() {
            return isPhoto;
        }

        public void setIsPhoto(String isPhoto) {
            this.isPhoto = isPhoto;
        }

        public String getPptNo() {
            return pptNo;
        }

        public void setPptNo(String pptNo) {
            this.pptNo = pptNo;
        }

        public String getSearchRemark() {
            return searchRemark;
        }

        public void setSearchRemark(String searchRemark) {
            this.searchRemark = searchRemark;
        }

        public String getPptAddr() {
            return pptAddr;
        }

        public void setPptAddr(String pptAddr) {
            this.pptAddr = pptAddr;
        }

        public String getPrintNumber() {
            return printNumber;
        }

        public void setPrintNumber(String printNumber) {
            this.printNumber = printNumber;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPptAddrUser() {
            return pptAddrUser;
        }

        public void setPptAddrUser(String pptAddrUser) {
            this.pptAddrUser = pptAddrUser;
        }

        public String getPptRegNo() {
            return pptRegNo;
        }

        public void setPptRegNo(String pptRegNo) {
            this.pptRegNo = pptRegNo;
        }

        public String getRegType() {
            return regType;
        }

        public void setRegType(String regType) {
            this.regType = regType;
        }

        public String getHandleUserId() {
            return handleUserId;
        }

        public void setHandleUserId(String handleUserId) {
            this.handleUserId = handleUserId;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getHandleUserName() {
            return handleUserName;
        }

        public void setHandleUserName(String handleUserName) {
            this.handleUserName = handleUserName;
        }

        public String getHandlerId() {
            return handlerId;
        }

        public void setHandlerId(String handlerId) {
            this.handlerId = handlerId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
