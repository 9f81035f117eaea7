package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class PropertyInfo {

    private String areaName;
    private String plateName;
    private String ftw;
    private List<String> propertyTags;
    private List<String> propertyUsage;
    private String showSquareArea;
    private boolean averagePrice;
    private String averagePriceUnit;
    private boolean newUp;
    private String price;
    private String priceUnit;
    private String propertyImg;
    private String propertyName;
    private String propertyStatus;
    private String rentPrice;
    private String rentPriceUnit;
    private String showPrice;
    private boolean haveVr;
    private String id;
    private String originalPrice;
    private String originalPriceUnit;
    private String reducePrice;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getFtw() {
        return ftw;
    }

    public void setFtw(String ftw) {
        this.ftw = ftw;
    }

    public List<String> getPropertyTags() {
        return propertyTags;
    }

    public void setPropertyTags(List<String> propertyTags) {
        this.propertyTags = propertyTags;
    }

    public List<String> getPropertyUsage() {
        return propertyUsage;
    }

    public void setPropertyUsage(List<String> propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    public String getShowSquareArea() {
        return showSquareArea;
    }

    public void setShowSquareArea(String showSquareArea) {
        this.showSquareArea = showSquareArea;
    }

    public boolean getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(boolean averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getAveragePriceUnit() {
        return averagePriceUnit;
    }

    public void setAveragePriceUnit(String averagePriceUnit) {
        this.averagePriceUnit = averagePriceUnit;
    }

    public boolean getNewUp() {
        return newUp;
    }

    public void setNewUp(boolean newUp) {
        this.newUp = newUp;
    }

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

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getRentPriceUnit() {
        return rentPriceUnit;
    }

    public void setRentPriceUnit(String rentPriceUnit) {
        this.rentPriceUnit = rentPriceUnit;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public boolean getHaveVr() {
        return haveVr;
    }

    public void setHaveVr(boolean haveVr) {
        this.haveVr = haveVr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getOriginalPriceUnit() {
        return originalPriceUnit;
    }

    public void setOriginalPriceUnit(String originalPriceUnit) {
        this.originalPriceUnit = originalPriceUnit;
    }

    public String getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }
}
