/*
 * Holds one element of the saleList in SecondHouseDetailBean's data. Gson reads it from JSON,
 * filling each field from the key of the same name, since no field carries @SerializedName. The
 * accessors only store and return fields, and Gson does not use them.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any field
 * change makes data serialized before it fail to deserialize.
 */
public class SaleListBean implements Serializable {

    private String propertyImg;
    /**
     * An int here, unlike RentListBean's String id. A non-numeric or out-of-range JSON id makes
     * Gson throw JsonSyntaxException, and a missing id reads as 0.
     */
    private int id;
    /**
     * All prices and their units are text, so no numeric parsing or unit pairing happens in this
     * class. price, averagePrice, rentPrice and originalPrice each have a separate unit field.
     */
    private String averagePrice;
    private boolean haveVr;
    private String areaName;
    private String price;
    private String originalPrice;
    /**
     * Gson reads the key "isNewUp" into this field; the accessor names isIsNewUp and setIsNewUp
     * play no part in that. The same goes for isReducePrice, and absent keys read as false.
     */
    private boolean isNewUp;
    private String plateName;
    private String rentPriceUnit;
    private String originalPriceUnit;
    private String rentPrice;
    private String ftw;
    private boolean isReducePrice;
    private String propertyName;
    private String propertyStatus;
    private String averagePriceUnit;
    private String showSquareArea;
    private String priceUnit;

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

    public String getFtw() {
        return ftw;
    }

    public void setFtw(String ftw) {
        this.ftw = ftw;
    }

    public boolean isIsReducePrice() {
        return isReducePrice;
    }

    public void setIsReducePrice(boolean isReducePrice) {
        this.isReducePrice = isReducePrice;
    }
}
