/*
 * Holds one listing record in private fields with getters and setters: prices and units as
 * Strings, three boolean flags, an int id and a list of tag strings. Its fields match
 * EstateProperty.ListBean one for one, plus buildingType and propertyTags, but the two are
 * unrelated types, so moving values between them means copying field by field. Nothing is computed
 * or checked, and the class implements Serializable for Java serialization.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure, and any field
 * change breaks reading back copies serialized before it.
 */
public class PriceListBean implements Serializable{

    private String averagePriceUnit;
    private String originalPrice;
    private String averagePrice;
    private String plateName;
    private String averageRentPriceUnit;
    /**
     * Booleans read false when unset. Unlike EstateProperty.ListBean, only the isIsReducePrice and
     * isIsNewUp accessor names exist here, so calls to setReducePrice or setNewUp will not compile
     * against this class.
     */
    private boolean isReducePrice;
    private String areaName;
    private String buildingType;
    private String propertyImg;
    private boolean haveVideo;
    private boolean haveVr;
    private String originalPriceUnit;
    private String priceUnit;
    private boolean isNewUp;
    private String averageRentPrice;
    private String propertyName;
    private String propertyStatus;
    private String rentPriceUnit;
    /**
     * price, rentPrice and the average prices are Strings paired with separate unit Strings;
     * compare or add them only after parsing.
     */
    private String price;
    private String rentPrice;
    private String showSquareArea;
    /**
     * Reads 0 when never set.
     */
    private int id;

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public String getPropertyImg() {
        return propertyImg;
    }

    public void setPropertyImg(String propertyImg) {
        this.propertyImg = propertyImg;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    /**
     * Declared between methods but initialized like any other field: null until setPropertyTags
     * runs, so iterating getPropertyTags() needs a null check, and serialization needs the list
     * object itself to be serializable.
     */
    private List<String> propertyTags;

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

    public boolean isIsReducePrice() {
        return isReducePrice;
    }

    public void setIsReducePrice(boolean isReducePrice) {
        this.isReducePrice = isReducePrice;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<String> getPropertyTags() {
        return propertyTags;
    }

    public void setPropertyTags(List<String> propertyTags) {
        this.propertyTags = propertyTags;
    }
}
