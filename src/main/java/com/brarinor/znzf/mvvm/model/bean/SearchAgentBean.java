/*
 * Models a nested result with three levels. The outer object carries a status code, a message, a
 * count and a time stamp next to a list of DataBean entries, and each DataBean carries user fields
 * plus its own list of ListBean items. No level has any logic, so the incoming data must match the
 * field names, and a missing value stays null, 0 or false. Nothing ties count to the size of data,
 * and either list may be null.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class SearchAgentBean {

    /**
     * Stays null rather than empty when never set, so callers must check before iterating.
     */
    private List<DataBean> data;
    /**
     * Kept apart from data; the class never compares it with data.size(), so the two can differ.
     */
    private int count;
    private String msg;
    /**
     * Numeric status with no meaning assigned here; it defaults to 0 when absent.
     */
    private int result;
    /**
     * Held as a String, not a number, so no parsing or comparison happens here.
     */
    private String timeStamp;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * One entry of data: user fields, with an int userId and a String score, plus the entry's own
     * list of ListBean items.
     */
    public static class DataBean {

        /**
         * Nested list of ListBean items for this entry; null when never set.
         */
        private List<ListBean> list;
        private String userName;
        private String maxim;
        /**
         * An int here, while the other ids in this file, such as houseInfoId and objId, are
         * Strings.
         */
        private int userId;
        private String phone;
        private String photo;
        /**
         * Score is a String here, whereas VisitHouseRecordBean stores score as a long, so moving a
         * value between the two needs parsing.
         */
        private String score;
        private String userType;
        private String wdUrl;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMaxim() {
            return maxim;
        }

        public void setMaxim(String maxim) {
            this.maxim = maxim;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getWdUrl() {
            return wdUrl;
        }

        public void setWdUrl(String wdUrl) {
            this.wdUrl = wdUrl;
        }

        /**
         * One item under a DataBean: price, unit, status, type and naming fields, all Strings,
         * plus two booleans, haveVideo and haveVr, that default to false.
         */
        public static class ListBean {

            /**
             * Price and priceUnit, like rentPrice and unit, are separate Strings; nothing here
             * combines them or checks that they are numeric.
             */
            private String price;
            private String priceUnit;
            private String propertyStatus;
            private String propertyType;
            private String rentPrice;
            private String unit;
            private String houseInfoId;
            private String objId;
            private String houseName;
            private String title;
            private String focusPicture;
            private String propertyUsage;
            private String type;
            /**
             * The boolean flags use is-prefixed getters, isHaveVideo and isHaveVr, the form
             * JavaBean-style readers expect for boolean properties.
             */
            private boolean haveVideo;
            private boolean haveVr;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public void setPriceUnit(String priceUnit) {
                this.priceUnit = priceUnit;
            }

            public String getPropertyStatus() {
                return propertyStatus;
            }

            public void setPropertyStatus(String propertyStatus) {
                this.propertyStatus = propertyStatus;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }

            public String getRentPrice() {
                return rentPrice;
            }

            public void setRentPrice(String rentPrice) {
                this.rentPrice = rentPrice;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getObjId() {
                return objId;
            }

            public void setObjId(String objId) {
                this.objId = objId;
            }

            public String getHouseName() {
                return houseName;
            }

            public void setHouseName(String houseName) {
                this.houseName = houseName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFocusPicture() {
                return focusPicture;
            }

            public void setFocusPicture(String focusPicture) {
                this.focusPicture = focusPicture;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isHaveVideo() {
                return haveVideo;
            }

            public void setHaveVideo(boolean haveVideo) {
                this.haveVideo = haveVideo;
            }

            public boolean isHaveVr() {
                return haveVr;
            }

            public void setHaveVr(boolean haveVr) {
                this.haveVr = haveVr;
            }
        }
    }
}
