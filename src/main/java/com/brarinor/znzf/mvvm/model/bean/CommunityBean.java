package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class CommunityBean {

    private String saleCount;
    private String averagePrice;
    private String id;
    private String rentCount;
    private String areaName;
    private String plateName;
    private String averagePriceUnit;
    private String governmentPrice;
    private String propertyName;
    private String year;
    private String propertyArea;
    private String propertyPlate;
    private String rentGap;
    private String saleGap;
    private String propertyImg;
    private String hotSort;
    private boolean follow;
    private String propertyPrice;
    private String referenceAveragePrice;
    private String sameCommunityName;
    private String showText;
    private boolean coll;
    private int itemType;
    private boolean showSortTag;
    private String appHouseId;
    private String elId;
    private int isOldEstate;
    private String neighborhoodId;
    private String neighborhoodName;
    private String propertyPriceUnit;
    private List<String> propertyTags;
    private String smallPicUrl;
    private boolean showContrastCheckBox;
    private int maxSelectNum;

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRentCount() {
        return rentCount;
    }

    public void setRentCount(String rentCount) {
        this.rentCount = rentCount;
    }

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

    public String getAveragePriceUnit() {
        return averagePriceUnit;
    }

    public void setAveragePriceUnit(String averagePriceUnit) {
        this.averagePriceUnit = averagePriceUnit;
    }

    public String getGovernmentPrice() {
        return governmentPrice;
    }

    public void setGovernmentPrice(String governmentPrice) {
        this.governmentPrice = governmentPrice;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPropertyArea() {
        return propertyArea;
    }

    public void setPropertyArea(String propertyArea) {
        this.propertyArea = propertyArea;
    }

    public String getPropertyPlate() {
        return propertyPlate;
    }

    public void setPropertyPlate(String propertyPlate) {
        this.propertyPlate = propertyPlate;
    }

    public String getRentGap() {
        return rentGap;
    }

    public void setRentGap(String rentGap) {
        this.rentGap = rentGap;
    }

    public String getSaleGap() {
        return saleGap;
    }

    public void setSaleGap(String saleGap) {
        this.saleGap = saleGap;
    }

    public String getPropertyImg() {
        return propertyImg;
    }

    public void setPropertyImg(String propertyImg) {
        this.propertyImg = propertyImg;
    }

    public String getHotSort() {
        return hotSort;
    }

    public void setHotSort(String hotSort) {
        this.hotSort = hotSort;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getPropertyPrice() {
        return propertyPrice;
    }

    public void setPropertyPrice(String propertyPrice) {
        this.propertyPrice = propertyPrice;
    }

    public String getReferenceAveragePrice() {
        return referenceAveragePrice;
    }

    public void setReferenceAveragePrice(String referenceAveragePrice) {
        this.referenceAveragePrice = referenceAveragePrice;
    }

    public String getSameCommunityName() {
        return sameCommunityName;
    }

    public void setSameCommunityName(String sameCommunityName) {
        this.sameCommunityName = sameCommunityName;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public boolean isColl() {
        return coll;
    }

    public void setColl(boolean coll) {
        this.coll = coll;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean getShowSortTag() {
        return showSortTag;
    }

    public void setShowSortTag(boolean showSortTag) {
        this.showSortTag = showSortTag;
    }

    public String getAppHouseId() {
        return appHouseId;
    }

    public void setAppHouseId(String appHouseId) {
        this.appHouseId = appHouseId;
    }

    public String getElId() {
        return elId;
    }

    public void setElId(String elId) {
        this.elId = elId;
    }

    public int getIsOldEstate() {
        return isOldEstate;
    }

    public void setIsOldEstate(int isOldEstate) {
        this.isOldEstate = isOldEstate;
    }

    public String getNeighborhoodId() {
        return neighborhoodId;
    }

    public void setNeighborhoodId(String neighborhoodId) {
        this.neighborhoodId = neighborhoodId;
    }

    public String getNeighborhoodName() {
        return neighborhoodName;
    }

    public void setNeighborhoodName(String neighborhoodName) {
        this.neighborhoodName = neighborhoodName;
    }

    public String getPropertyPriceUnit() {
        return propertyPriceUnit;
    }

    public void setPropertyPriceUnit(String propertyPriceUnit) {
        this.propertyPriceUnit = propertyPriceUnit;
    }

    public List<String> getPropertyTags() {
        return propertyTags;
    }

    public void setPropertyTags(List<String> propertyTags) {
        this.propertyTags = propertyTags;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public boolean getShowContrastCheckBox() {
        return showContrastCheckBox;
    }

    public void setShowContrastCheckBox(boolean showContrastCheckBox) {
        this.showContrastCheckBox = showContrastCheckBox;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }
}
