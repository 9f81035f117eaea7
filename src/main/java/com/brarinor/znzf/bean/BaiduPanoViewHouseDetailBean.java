/*
 * Holds an estate's details inside data: its id, name, address, house info id, an old-estate
 * marker, a timestamp, a property count and a list of PropertyList entries. Each entry describes
 * one property. It carries low and high reference prices and minimum and maximum square values.
 * Text fields hold the price, type, tag, usage, title, area and plate. There are also three int
 * counts and haveVideo and haveVr flags. All members are plain fields with getters and setters;
 * nothing is derived or checked.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class BaiduPanoViewHouseDetailBean {

    /**
     * The outer class holds nothing else; getData returns null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * null if never set. propertyCount is a separate int, and nothing here keeps it equal to
         * the list's size.
         */
        private List<PropertyList> propertyList;
        private int propertyCount;
        /**
         * An int here, while PropertyList.id and estateId are strings.
         */
        private int id;
        private String estateName;
        /**
         * A boxed Long, unlike the other numbers, so it can be null; getTimeStamp then returns
         * null, and unboxing that into a long throws a NullPointerException.
         */
        private Long timeStamp;
        private String estateAddress;
        /**
         * Shares its name with PropertyList.houseInfoId, but the two fields are independent.
         */
        private String houseInfoId;
        /**
         * Held as a String rather than a boolean, so callers get the text exactly as it was
         * stored.
         */
        private String isOldEstate;

        /**
         * Hands out the stored list itself, so changes made through it alter this bean.
         */
        public List<PropertyList> getPropertyList() {
            return propertyList;
        }

        public void setPropertyList(List<PropertyList> propertyList) {
            this.propertyList = propertyList;
        }

        public int getPropertyCount() {
            return propertyCount;
        }

        public void setPropertyCount(int propertyCount) {
            this.propertyCount = propertyCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public Long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(Long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getEstateAddress() {
            return estateAddress;
        }

        public void setEstateAddress(String estateAddress) {
            this.estateAddress = estateAddress;
        }

        public String getHouseInfoId() {
            return houseInfoId;
        }

        public void setHouseInfoId(String houseInfoId) {
            this.houseInfoId = houseInfoId;
        }

        public String getIsOldEstate() {
            return isOldEstate;
        }

        public void setIsOldEstate(String isOldEstate) {
            this.isOldEstate = isOldEstate;
        }

        /**
         * One property of the estate; its fields are independent of each other and of the outer
         * data.
         */
        public static class PropertyList {

            /**
             * Forms a price range with referencePriceLow, but nothing here ensures that low does
             * not exceed high; both default to 0.0.
             */
            private double referencePriceHigh;
            /**
             * maxSquare and minSquare form a numeric range with no ordering check; both default to
             * 0.0.
             */
            private double maxSquare;
            private double minSquare;
            /**
             * Price text kept apart from the two reference price numbers.
             */
            private String priceStr;
            /**
             * Plain text, like propertyTag and propertyUsage; no set of allowed values is enforced
             * here.
             */
            private String propertyType;
            private double referencePriceLow;
            /**
             * A picture address stored as a string; nothing here checks its form.
             */
            private String propertySmallPicUrl;
            private String propertyTitle;
            private String areaName;
            /**
             * countW, countF and countT are ints that read 0 when never set.
             */
            private int countW;
            /**
             * A String, although the outer DataBean id is an int.
             */
            private String estateId;
            private String houseInfoId;
            private String id;
            private String plateName;
            private String propertyTag;
            private String propertyUsage;
            /**
             * Text kept apart from minSquare and maxSquare; nothing derives one from the other.
             */
            private String square;
            /**
             * haveVideo and haveVr are primitives that are false until set and are read through
             * isHaveVideo and isHaveVr.
             */
            private boolean haveVideo;
            private boolean haveVr;
            private int countF;
            private int countT;

            public double getReferencePriceHigh() {
                return referencePriceHigh;
            }

            public void setReferencePriceHigh(double referencePriceHigh) {
                this.referencePriceHigh = referencePriceHigh;
            }

            public double getMaxSquare() {
                return maxSquare;
            }

            public void setMaxSquare(double maxSquare) {
                this.maxSquare = maxSquare;
            }

            public double getMinSquare() {
                return minSquare;
            }

            public void setMinSquare(double minSquare) {
                this.minSquare = minSquare;
            }

            public String getPriceStr() {
                return priceStr;
            }

            public void setPriceStr(String priceStr) {
                this.priceStr = priceStr;
            }

            public String getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(String propertyType) {
                this.propertyType = propertyType;
            }

            public double getReferencePriceLow() {
                return referencePriceLow;
            }

            public void setReferencePriceLow(double referencePriceLow) {
                this.referencePriceLow = referencePriceLow;
            }

            public String getPropertySmallPicUrl() {
                return propertySmallPicUrl;
            }

            public void setPropertySmallPicUrl(String propertySmallPicUrl) {
                this.propertySmallPicUrl = propertySmallPicUrl;
            }

            public String getPropertyTitle() {
                return propertyTitle;
            }

            public void setPropertyTitle(String propertyTitle) {
                this.propertyTitle = propertyTitle;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public int getCountW() {
                return countW;
            }

            public void setCountW(int countW) {
                this.countW = countW;
            }

            public String getEstateId() {
                return estateId;
            }

            public void setEstateId(String estateId) {
                this.estateId = estateId;
            }

            public String getHouseInfoId() {
                return houseInfoId;
            }

            public void setHouseInfoId(String houseInfoId) {
                this.houseInfoId = houseInfoId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPlateName() {
                return plateName;
            }

            public void setPlateName(String plateName) {
                this.plateName = plateName;
            }

            public String getPropertyTag() {
                return propertyTag;
            }

            public void setPropertyTag(String propertyTag) {
                this.propertyTag = propertyTag;
            }

            public String getPropertyUsage() {
                return propertyUsage;
            }

            public void setPropertyUsage(String propertyUsage) {
                this.propertyUsage = propertyUsage;
            }

            public String getSquare() {
                return square;
            }

            public void setSquare(String square) {
                this.square = square;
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
        }
    }
}
