package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class SpecialPriceHouseInfo {

    private List<String> propertyTags;
    private String areaName;
    private String id;
    private List<String> propertyUsage;
    private boolean showAll;
    private String discountInfoList;
    private String propertyImg;
    private String propertyName;
    private String showPrice;
    private String subItems;

    public List<String> getPropertyTags() {
        return propertyTags;
    }

    public void setPropertyTags(List<String> propertyTags) {
        this.propertyTags = propertyTags;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getPropertyUsage() {
        return propertyUsage;
    }

    public void setPropertyUsage(List<String> propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public String getDiscountInfoList() {
        return discountInfoList;
    }

    public void setDiscountInfoList(String discountInfoList) {
        this.discountInfoList = discountInfoList;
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

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getSubItems() {
        return subItems;
    }

    public void setSubItems(String subItems) {
        this.subItems = subItems;
    }
}
