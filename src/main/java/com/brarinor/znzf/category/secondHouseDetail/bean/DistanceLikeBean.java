/*
 * Serializable record for one property entry carrying location names, status, image, media flags
 * and several price figures, each exposed through a getter and setter that store and return the
 * field without checks. Prices are Strings paired with separate unit Strings, so a figure and its
 * unit must both be set for the entry to read coherently. No field is derived from another; every
 * value comes from whoever fills the object.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;
import java.util.List;

public class DistanceLikeBean implements Serializable {

    /**
     * Primitive int, so an entry whose id was never set reports 0 rather than null.
     */
    private int id;
    private String areaName;
    private String plateName;
    private String propertyStatus;
    private String buildingType;
    private String propertyName;
    private String propertyImg;
    /**
     * Boolean flags default to false when never set, so a missing value reads the same as an
     * explicit false.
     */
    private boolean isReducePrice;
    private boolean haveVideo;
    private boolean haveVr;
    private boolean isNewUp;
    /**
     * Each price field below pairs with its Unit field (price with priceUnit, originalPrice with
     * originalPriceUnit, and so on through averageRentPrice); both halves are plain text and
     * nothing here parses them.
     */
    private String price;
    private String priceUnit;
    private String originalPrice;
    private String originalPriceUnit;
    private String averagePrice;
    private String averagePriceUnit;
    private String rentPrice;
    private String rentPriceUnit;
    private String averageRentPrice;
    private String averageRentPriceUnit;
    /**
     * Area is kept as one text value with no separate unit field, unlike the prices.
     */
    private String showSquareArea;
    /**
     * Stored and returned by reference, so changes a caller makes to the list after setting it are
     * visible through getPropertyTags.
     */
    private List<String> propertyTags;

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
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

    public String getAveragePriceUnit() {
        return averagePriceUnit;
    }

    public void setAveragePriceUnit(String averagePriceUnit) {
        this.averagePriceUnit = averagePriceUnit;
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



    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Named isIsNewUp rather than isNewUp so that, under JavaBeans naming, the property is called
     * isNewUp and matches the field name; renaming this pair changes that property name.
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

    public String getAverageRentPriceUnit() {
        return averageRentPriceUnit;

    }

    public void setAverageRentPriceUnit(String averageRentPriceUnit) {
        this.averageRentPriceUnit = averageRentPriceUnit;
    }

    /**
     * Same doubled prefix as isIsNewUp: the bean property this pair exposes is isReducePrice,
     * matching the field.
     */
    public boolean isIsReducePrice() {
        return isReducePrice;
    }

    public void setIsReducePrice(boolean isReducePrice) {
        this.isReducePrice = isReducePrice;
    }

    public List<String> getPropertyTags() {
        return propertyTags;
    }

    /**
     * Accepts null; getPropertyTags then returns null, so callers iterating the tags must check
     * for it.
     */
    public void setPropertyTags(List<String> propertyTags) {
        this.propertyTags = propertyTags;
    }
}
