/*
 * Groups a list of SearchList records with msg, an int result and a timestamp string. Each
 * SearchList carries its own list of PictureList entries, so data nests two list levels deep:
 * outer object, then records, then pictures. Nothing is computed or checked; the lists are stored
 * and returned by reference, and any of them reads null until set, so callers check before
 * iterating.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class CheckBookBean {

    private List<SearchList> data;
    private String msg;
    /**
     * result is a primitive int, so it reads 0 until set and cannot show that no value was ever
     * stored.
     */
    private int result;
    private String timestamp;

    public List<SearchList> getData() {
        return data;
    }

    public void setData(List<SearchList> data) {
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static, so instances exist without an enclosing CheckBookBean; each holds one record's
     * fields, all strings except the picture list.
     */
    public static class SearchList {

        private String affStatus;
        private String regDate;
        private String pptAddr;
        private String pptAddrUser;
        private String areaName;
        /**
         * isPhoto is a String rather than a boolean, so callers compare its text; no set of values
         * is enforced here.
         */
        private String isPhoto;
        private String handlerId;
        private String id;
        /**
         * May be null or empty; getPictureList returns this same list object, so edits made
         * through it change this record.
         */
        private List<PictureList> pictureList;
        private String sole;
        private String userType;

        public String getAffStatus() {
            return affStatus;
        }

        public void setAffStatus(String affStatus) {
            this.affStatus = affStatus;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getPptAddr() {
            return pptAddr;
        }

        public void setPptAddr(String pptAddr) {
            this.pptAddr = pptAddr;
        }

        public String getPptAddrUser() {
            return pptAddrUser;
        }

        public void setPptAddrUser(String pptAddrUser) {
            this.pptAddrUser = pptAddrUser;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getIsPhoto() {
            return isPhoto;
        }

        public void setIsPhoto(String isPhoto) {
            this.isPhoto = isPhoto;
        }

        public String getHandlerId() {
            return handlerId;
        }

        public void setHandlerId(String handlerId) {
            this.handlerId = handlerId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<PictureList> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<PictureList> pictureList) {
            this.pictureList = pictureList;
        }

        public String getSole() {
            return sole;
        }

        public void setSole(String sole) {
            this.sole = sole;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        /**
         * Pairs a picture URL with an isCheck string; isCheck is text, not a flag, and both read
         * null until set.
         */
        public static class PictureList {

            private String isCheck;
            private String pictureUrl;

            public String getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(String isCheck) {
                this.isCheck = isCheck;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }
        }
    }
}
