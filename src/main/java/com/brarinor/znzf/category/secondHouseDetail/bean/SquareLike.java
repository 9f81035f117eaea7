/*
 * Stores one SquareLike record as strings, flags and tags. Only the VR flag has logic: it is kept
 * in two fields, which isHaveVr() combines with a logical OR and setHaveVr writes together. Every
 * other accessor reads or writes a single field unchanged. Prices and units are kept as text, and
 * id is an int, unlike the String id in ShopInfoBean.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The key list names isHaveVr, and the class also keeps a haveVr field, so a value written under
 * either name is reported by isHaveVr().
 */
public class SquareLike implements Serializable {
    /**
     * buildingType : xx
     * propertyName : xx
     * propertyStatus : xx
     * averageRentPrice : xx
     * averagePriceUnit : $
     * showSquareArea : $$
     * priceUnit : $$$
     * id : 1
     * averagePrice : xx
     * isHaveVr : xx
     * propertyImg : xx
     * price : xx
     * areaName :  xxx
     * originalPrice : $$$~
     * isNewUp : false
     * plateName : fs
     * rentPriceUnit : xx
     * originalPriceUnit : xx
     * rentPrice : xx
     * averageRentPriceUnit : xx
     * isReducePrice : false
     * propertyTags : ["sdf","sdfa"]
     */
    private String buildingType;
    private String propertyName;
    private String propertyStatus;
    private String averageRentPrice;
    private String averagePriceUnit;
    private String showSquareArea;
    private String priceUnit;
    /**
     * Primitive int, so it reads as 0 when never set.
     */
    private int id;
    private String averagePrice;
    /**
     * Two fields hold the same flag; neither is read alone, and only isHaveVr() combines them.
     */
    private boolean haveVr;
    private boolean isHaveVr;
    private String propertyImg;
    /**
     * price and originalPrice are separate strings; nothing here compares them or sets
     * isReducePrice from them.
     */
    private String price;
    private String areaName;
    private String originalPrice;
    private boolean isNewUp;
    private String plateName;
    private String rentPriceUnit;
    private String originalPriceUnit;
    private String rentPrice;
    private String averageRentPriceUnit;
    private boolean isReducePrice;
    /**
     * Returned as the stored reference; null when never set.
     */
    private List<String> propertyTags;

    /**
     * Not in the key list above; defaults to false and is independent of the VR flag.
     */
    private boolean haveVideo;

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

    /**
     * Example: with haveVr false and isHaveVr true this returns true; it returns false only when
     * both fields are false.
     */
    public boolean isHaveVr() {
        return haveVr || isHaveVr;
    }

    /**
     * Writing both fields keeps them equal after any call, so setHaveVr(false) also clears a true
     * left in either one.
     */
    public void setHaveVr(boolean haveVr) {
        this.haveVr = haveVr;
        this.isHaveVr = haveVr;
    }

    public String getPropertyImg() {
        return propertyImg;
    }

    public void setPropertyImg(String propertyImg) {
        this.propertyImg = propertyImg;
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
     * Under JavaBeans naming this pair exposes a property called isNewUp, and isIsReducePrice
     * below does the same for isReducePrice.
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

    public boolean isIsReducePrice() {
        return isReducePrice;
    }

    public void setIsReducePrice(boolean isReducePrice) {
        this.isReducePrice = isReducePrice;
    }

    public List<String> getPropertyTags() {
        return propertyTags;
    }

    public void setPropertyTags(List<String> propertyTags) {
        this.propertyTags = propertyTags;
    }
}
