/*
 * Models a nested result/data/msg envelope: the outer class holds a result string, a message and
 * one DataBean; the DataBean holds a timeStamp, a total and a list of ListBean items; and each
 * ListBean is one house-type record. All three are mutable beans with only getters and setters.
 * Reading a record means walking getData(), then getList(), then an element, and each step can be
 * null when it was never set, because no field has an initializer. The nested classes are static,
 * so a DataBean or ListBean can be created on its own without an outer instance.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class HouseTypeBean {

    /**
     * result is kept as a String and nothing here interprets it, so any check on it is a string
     * comparison done by the caller, and null means it was never set.
     */
    private String result;
    /**
     * data has no initializer, so getData() returns null until setData runs, and callers must
     * check it before reaching into the list.
     */
    private DataBean data;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Groups a count with a list of items, but total and list are set separately and nothing keeps
     * total equal to list.size(). Total 50 with 10 list items, or total 0 with a non-empty list,
     * are both states this class allows.
     */
    public static class DataBean {

        /**
         * timeStamp is a String, not a number, so any ordering or age check on it needs parsing by
         * the caller.
         */
        private String timeStamp;
        private int total;
        private List<ListBean> list;

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing through the
         * returned list changes this DataBean; it is null until setList is called.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list reference as is, so later changes the caller makes to that list
         * show up here, and passing null clears it.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Carries the same fields as HouseTypeBase plus priceTitle, but it neither extends nor
         * converts to HouseTypeBase. Code that moves records between them copies each field by
         * hand and must be updated when either class gains a field.
         */
        public static class ListBean {

            /**
             * Ids and the three counts are int, so a value never set reads as 0, and there is no
             * way to tell it from an explicit 0.
             */
            private int id;
            private int estateId;
            private int propertyId;
            private int houseInfoId;
            private String tag;
            private int countF;
            private int countT;
            private int countW;
            private String propertyUsage;
            /**
             * minSquare and maxSquare are strings while square is a double; the class does not
             * check that min is at most max or that square lies between them.
             */
            private String minSquare;
            private String maxSquare;
            private double square;
            private String propertyLb;
            private String ftwStr;
            private String ftStr;
            private String priceStr;
            /**
             * priceTitle is the one field this type has that HouseTypeBase lacks, so a copy into a
             * HouseTypeBase has no field to hold it.
             */
            private String priceTitle;
            private String propertyUsageStr;
            private String squareStr;
            private String imageUrl;
            private String imageUrlTb;
            private String propertyTitle;
            private String referencePriceLow;
            private String referencePriceHigh;
            private String houseImage;
            private String propertyStatus;
            private String propertyStatusStr;
            private String dataSources;
            private String newHousePrice;
            private String buildingType;
            /**
             * isHaveVideo is text, not a boolean, so callers compare strings and must treat null
             * separately.
             */
            private String isHaveVideo;//是否有视频
            private String hRecommendTitle;//推荐理由

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getEstateId() {
                return estateId;
            }

            public void setEstateId(int estateId) {
                this.estateId = estateId;
            }

            public int getPropertyId() {
                return propertyId;
            }

            public void setPropertyId(int propertyId) {
                this.propertyId = propertyId;
            }

            public int getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(int houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getCountF() {
                return countF;
            }

            public void setCountF(int countF) {
                this.countF = countF;
            }

            public int getCountT() {
                return countT;
            }

            public void setCountT(int countT) {
                this.countT = countT;
            }

            public int getCountW() {
                return countW;
            }

            public void setCountW(int countW) {
                this.countW = countW;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getMinSquare() {
                return minSquare;
            }

            public void setMinSquare(String minSquare) {
                this.minSquare = minSquare;
            }

            public String getMaxSquare() {
                return maxSquare;
            }

            public void setMaxSquare(String maxSquare) {
                this.maxSquare = maxSquare;
            }

            public double getSquare() {
                return square;
            }

            public void setSquare(double square) {
                this.square = square;
            }

            public String getPropertyLb() {
                return propertyLb;
            }

            public void setPropertyLb(String propertyLb) {
                this.propertyLb = propertyLb;
            }

            public String getFtwStr() {
                return ftwStr;
            }

            public void setFtwStr(String ftwStr) {
                this.ftwStr = ftwStr;
            }

            public String getFtStr() {
                return ftStr;
            }

            public void setFtStr(String ftStr) {
                this.ftStr = ftStr;
            }

            public String getPropertyUsageStr() {
                return propertyUsageStr;
            }

            public void setPropertyUsageStr(String propertyUsageStr) {
                this.propertyUsageStr = propertyUsageStr;
            }

            public String getSquareStr() {
                return squareStr;
            }

            public void setSquareStr(String squareStr) {
                this.squareStr = squareStr;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getImageUrlTb() {
                return imageUrlTb;
            }

            public void setImageUrlTb(String imageUrlTb) {
                this.imageUrlTb = imageUrlTb;
            }

            public String getPropertyTitle() {
                return propertyTitle;
            }

            public void setPropertyTitle(String propertyTitle) {
                this.propertyTitle = propertyTitle;
            }

            public String getReferencePriceLow() {
                return referencePriceLow;
            }

            public void setReferencePriceLow(String referencePriceLow) {
                this.referencePriceLow = referencePriceLow;
            }

            public String getReferencePriceHigh() {
                return referencePriceHigh;
            }

            public void setReferencePriceHigh(String referencePriceHigh) {
                this.referencePriceHigh = referencePriceHigh;
            }

            public String getPriceStr() {
                return priceStr;
            }

            public void setPriceStr(String priceStr) {
                this.priceStr = priceStr;
            }

            public String getHouseImage() {
                return houseImage;
            }

            public void setHouseImage(String houseImage) {
                this.houseImage = houseImage;
            }

            public String getPropertyStatus() {
                return propertyStatus;
            }

            public void setPropertyStatus(String propertyStatus) {
                this.propertyStatus = propertyStatus;
            }

            public String getPropertyStatusStr() {
                return propertyStatusStr;
            }

            public void setPropertyStatusStr(String propertyStatusStr) {
                this.propertyStatusStr = propertyStatusStr;
            }

            public String getDataSources() {
                return dataSources;
            }

            public void setDataSources(String dataSources) {
                this.dataSources = dataSources;
            }

            public String getNewHousePrice() {
                return newHousePrice;
            }

            public void setNewHousePrice(String newHousePrice) {
                this.newHousePrice = newHousePrice;
            }

            public String getIsHaveVideo() {
                return isHaveVideo;
            }

            public void setIsHaveVideo(String isHaveVideo) {
                this.isHaveVideo = isHaveVideo;
            }

            public String getBuildingType() {
                return buildingType;
            }

            public void setBuildingType(String buildingType) {
                this.buildingType = buildingType;
            }

            /**
             * The accessor names use HRecommendTitle, so JavaBeans introspection exposes a
             * property named HRecommendTitle, which differs from the field name hRecommendTitle
             * that field-based reflection sees.
             */
            public String getHRecommendTitle() {
                return hRecommendTitle;
            }

            public void setHRecommendTitle(String hRecommendTitle) {
                this.hRecommendTitle = hRecommendTitle;
            }

            public String getPriceTitle() {
                return priceTitle;
            }

            public void setPriceTitle(String priceTitle) {
                this.priceTitle = priceTitle;
            }
        }
    }
}
