/*
 * Holds a count and a list of ListBean entries, each a flat listing record of price strings, unit
 * strings, names, boolean flags and an int id. The count is stored independently of the list, so
 * getCount() and getList().size() can differ, and neither is updated when the other changes. All
 * data sits in private fields behind getters and setters with no checks, and both classes
 * implement Serializable so a whole result can pass through Java serialization.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;
import java.util.List;

public class EstateProperty implements Serializable{

    /**
     * An int, so it reads 0 when never set, the same as a result whose count really is zero.
     */
    private int count;
    /**
     * Null until set; a positive count does not guarantee this list is non-null or holds that many
     * entries.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so instances exist without an outer EstateProperty; serializing one requires
     * only its own fields to be serializable.
     */
    public static class ListBean implements Serializable {

        /**
         * Prices and their units are separate Strings, so showing a figure needs both the price
         * getter and the matching unit getter; nothing here converts, formats or pairs them.
         */
        private String averagePriceUnit;
        private String originalPrice;
        private String averagePrice;
        private String plateName;
        private String averageRentPriceUnit;
        /**
         * isReducePrice and isNewUp each have two accessor pairs below, such as
         * isReducePrice/setReducePrice and isIsReducePrice/setIsReducePrice; both pairs read and
         * write the same field, so a value set through one is seen through the other.
         */
        private boolean isReducePrice;
        private String areaName;
        private String propertyImg;
        /**
         * haveVideo, haveVr and the two flags above are primitives and read false when never set.
         */
        private boolean haveVideo;
        private boolean haveVr;
        private String originalPriceUnit;
        private String priceUnit;
        private boolean isNewUp;
        private String averageRentPrice;
        private String propertyName;
        private String propertyStatus;
        private String rentPriceUnit;
        private String price;
        private String rentPrice;
        private String showSquareArea;
        /**
         * A primitive int that reads 0 when never set.
         */
        private int id;

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public boolean isHaveVideo() {
            return haveVideo;
        }

        public void setHaveVideo(boolean haveVideo) {
            this.haveVideo = haveVideo;
        }

        public String getAverageRentPriceUnit() {
            return averageRentPriceUnit;
        }

        public void setAverageRentPriceUnit(String averageRentPriceUnit) {
            this.averageRentPriceUnit = averageRentPriceUnit;
        }

        public String getAveragePriceUnit() {
            return averagePriceUnit;
        }

        public void setAveragePriceUnit(String averagePriceUnit) {
            this.averagePriceUnit = averagePriceUnit;
        }

        public boolean isNewUp() {
            return isNewUp;
        }

        /**
         * Writes the same isNewUp field as setIsNewUp.
         */
        public void setNewUp(boolean newUp) {
            isNewUp = newUp;
        }

        public boolean isReducePrice() {
            return isReducePrice;
        }

        /**
         * Writes the same isReducePrice field as setIsReducePrice.
         */
        public void setReducePrice(boolean reducePrice) {
            isReducePrice = reducePrice;
        }

        public String getPropertyImg() {
            return propertyImg;
        }

        public void setPropertyImg(String propertyImg) {
            this.propertyImg = propertyImg;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getPropertyStatus() {
            return propertyStatus;
        }

        public void setPropertyStatus(String propertyStatus) {
            this.propertyStatus = propertyStatus;
        }

        public String getAverageRentPrice() {
            return averageRentPrice;
        }

        public void setAverageRentPrice(String averageRentPrice) {
            this.averageRentPrice = averageRentPrice;
        }

        public String getShowSquareArea() {
            return showSquareArea;
        }

        public void setShowSquareArea(String showSquareArea) {
            this.showSquareArea = showSquareArea;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(String averagePrice) {
            this.averagePrice = averagePrice;
        }

        public boolean isHaveVr() {
            return haveVr;
        }

        public void setHaveVr(boolean haveVr) {
            this.haveVr = haveVr;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        /**
         * Returns the same field as isNewUp().
         */
        public boolean isIsNewUp() {
            return isNewUp;
        }

        public void setIsNewUp(boolean isNewUp) {
            this.isNewUp = isNewUp;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getRentPriceUnit() {
            return rentPriceUnit;
        }

        public void setRentPriceUnit(String rentPriceUnit) {
            this.rentPriceUnit = rentPriceUnit;
        }

        public String getOriginalPriceUnit() {
            return originalPriceUnit;
        }

        public void setOriginalPriceUnit(String originalPriceUnit) {
            this.originalPriceUnit = originalPriceUnit;
        }

        public String getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(String rentPrice) {
            this.rentPrice = rentPrice;
        }

        /**
         * Returns the same field as isReducePrice().
         */
        public boolean isIsReducePrice() {
            return isReducePrice;
        }

        public void setIsReducePrice(boolean isReducePrice) {
            this.isReducePrice = isReducePrice;
        }
    }
}
