package com.brarinor.znzf.bean;

import java.io.Serializable;

public class UserSubscribeBean implements Serializable {

    private String type;
    private String propertyType;
    private String id;
    private String totalBudget;
    private String businessType;
    private String plateNames;
    private String minSquare;
    private String areaName;
    private String countF;
    private String stationNames;
    private String squareList;
    private String buyHouseUse;
    private String metroNames;
    private String rentMinPrice;
    private String priceName;
    private String rentMaxPrice;
    private String downTheBudget;
    private String associatedClues;
    private String flag;
    private String isFirst;
    private String maxSquare;
    private boolean select;
    private String priorityUserId;
    private String direction;
    private String floor;
    private String tags;
    private boolean haveCard;
    private String rentTheBudget;
    private String areaIds;
    private String houseInfoId;
    private String metroIds;
    private String propertyId;
    private String plateIds;
    private String stationIds;
    private String wdUserId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalBudget() {
        return totalBudget;
    }

    public void setTotalBudget(String totalBudget) {
        this.totalBudget = totalBudget;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getPlateNames() {
        return plateNames;
    }

    public void setPlateNames(String plateNames) {
        this.plateNames = plateNames;
    }

    public String getMinSquare() {
        return minSquare;
    }

    public void setMinSquare(String minSquare) {
        this.minSquare = minSquare;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCountF() {
        return countF;
    }

    public void setCountF(String countF) {
        this.countF = countF;
    }

    public String getStationNames() {
        return stationNames;
    }

    public void setStationNames(String stationNames) {
        this.stationNames = stationNames;
    }

    public String getSquareList() {
        return squareList;
    }

    public void setSquareList(String squareList) {
        this.squareList = squareList;
    }

    public String getBuyHouseUse() {
        return buyHouseUse;
    }

    public void setBuyHouseUse(String buyHouseUse) {
        this.buyHouseUse = buyHouseUse;
    }

    public String getMetroNames() {
        return metroNames;
    }

    public void setMetroNames(String metroNames) {
        this.metroNames = metroNames;
    }

    public String getRentMinPrice() {
        return rentMinPrice;
    }

    public void setRentMinPrice(String rentMinPrice) {
        this.rentMinPrice = rentMinPrice;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getRentMaxPrice() {
        return rentMaxPrice;
    }

    public void setRentMaxPrice(String rentMaxPrice) {
        this.rentMaxPrice = rentMaxPrice;
    }

    public String getDownTheBudget() {
        return downTheBudget;
    }

    public void setDownTheBudget(String downTheBudget) {
        this.downTheBudget = downTheBudget;
    }

    public String getAssociatedClues() {
        return associatedClues;
    }

    public void setAssociatedClues(String associatedClues) {
        this.associatedClues = associatedClues;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getMaxSquare() {
        return maxSquare;
    }

    public void setMaxSquare(String maxSquare) {
        this.maxSquare = maxSquare;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPriorityUserId() {
        return priorityUserId;
    }

    public void setPriorityUserId(String priorityUserId) {
        this.priorityUserId = priorityUserId;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isHaveCard() {
        return haveCard;
    }

    public void setHaveCard(boolean haveCard) {
        this.haveCard = haveCard;
    }

    public String getRentTheBudget() {
        return rentTheBudget;
    }

    public void setRentTheBudget(String rentTheBudget) {
        this.rentTheBudget = rentTheBudget;
    }

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }

    public String getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(String houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    public String getMetroIds() {
        return metroIds;
    }

    public void setMetroIds(String metroIds) {
        this.metroIds = metroIds;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getPlateIds() {
        return plateIds;
    }

    public void setPlateIds(String plateIds) {
        this.plateIds = plateIds;
    }

    public String getStationIds() {
        return stationIds;
    }

    public void setStationIds(String stationIds) {
        this.stationIds = stationIds;
    }

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }
}
