/*
 * Carries one subscription or preference record across many String fields: budgets, area, plate,
 * metro and station selections, a square range, direction, floor, tags, a rent range and more,
 * plus a few flags and ids. It implements Serializable, and every field is a String, a boolean or
 * a Boolean, so the whole record can go through Java serialization. The accessors are plain and do
 * no conversion or validation, so numeric-looking values such as minSquare or rentMinPrice stay
 * text.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

public class UserSubscribeBean implements Serializable {

    /**
     * flag, id and type are free-form Strings with no checks; their allowed values are not fixed
     * in this class.
     */
    private String flag;
    /**
     * houseInfoId, propertyId, priorityUserId and wdUserId are separate fields, and nothing in
     * this class links any of them to id.
     */
    private String id;
    private String type;
    private String propertyType;  //房屋类型
    private String downTheBudget;  //首付
    private String totalBudget;  //购房总预算
    private String countF;  //户型
    /**
     * areaIds and areaName are stored separately and never synced, so changing one without the
     * other leaves them out of step; the same holds for plateIds and plateNames, metroIds and
     * metroNames, and stationIds and stationNames.
     */
    private String areaIds;
    private String areaName;
    private String plateIds;
    private String plateNames;
    private String metroIds;
    private String metroNames;
    private String stationIds;
    private String stationNames;
    /**
     * minSquare and maxSquare are Strings, and nothing checks that min is at most max; compared as
     * text, "100" sorts before "90", so parse them before comparing.
     */
    private String minSquare;
    private String maxSquare;
    private String direction;
    private String floor;
    private String tags;  //标签
    /**
     * The rent bounds follow the same rule as the square bounds: they are text, unchecked, and
     * must be parsed before comparing.
     */
    private String rentMinPrice;
    private String rentMaxPrice;
    private String buyHouseUse;
    private String associatedClues;
    private String rentTheBudget;  //租金
    private String businessType;
    private String priceName;  //单价
    private String squareList;  //面积区间
    /**
     * Held as a String, so a check on it compares text with equals rather than reading a boolean.
     */
    private String isFirst;  //是否第一项
    /**
     * Primitive, so a new record starts unselected (false).
     */
    private boolean isSelect;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getDownTheBudget() {
        return downTheBudget;
    }

    public void setDownTheBudget(String downTheBudget) {
        this.downTheBudget = downTheBudget;
    }

    public String getTotalBudget() {
        return totalBudget;
    }

    public void setTotalBudget(String totalBudget) {
        this.totalBudget = totalBudget;
    }

    public String getCountF() {
        return countF;
    }

    public void setCountF(String countF) {
        this.countF = countF;
    }

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPlateIds() {
        return plateIds;
    }

    public void setPlateIds(String plateIds) {
        this.plateIds = plateIds;
    }

    public String getPlateNames() {
        return plateNames;
    }

    public void setPlateNames(String plateNames) {
        this.plateNames = plateNames;
    }

    public String getMetroIds() {
        return metroIds;
    }

    public void setMetroIds(String metroIds) {
        this.metroIds = metroIds;
    }

    public String getMetroNames() {
        return metroNames;
    }

    public void setMetroNames(String metroNames) {
        this.metroNames = metroNames;
    }

    public String getStationIds() {
        return stationIds;
    }

    public void setStationIds(String stationIds) {
        this.stationIds = stationIds;
    }

    public String getStationNames() {
        return stationNames;
    }

    public void setStationNames(String stationNames) {
        this.stationNames = stationNames;
    }

    public String getMinSquare() {
        return minSquare;
    }

    public void setMinSquare(String minSquare) {
        this.minSquare = minSquare;
    }

    public String getMaxSquare() {
        return maxSquare;
    }

    public void setMaxSquare(String maxSquare) {
        this.maxSquare = maxSquare;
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

    public String getRentMinPrice() {
        return rentMinPrice;
    }

    public void setRentMinPrice(String rentMinPrice) {
        this.rentMinPrice = rentMinPrice;
    }

    public String getRentMaxPrice() {
        return rentMaxPrice;
    }

    public void setRentMaxPrice(String rentMaxPrice) {
        this.rentMaxPrice = rentMaxPrice;
    }

    public String getBuyHouseUse() {
        return buyHouseUse;
    }

    public void setBuyHouseUse(String buyHouseUse) {
        this.buyHouseUse = buyHouseUse;
    }

    public String getAssociatedClues() {
        return associatedClues;
    }

    public void setAssociatedClues(String associatedClues) {
        this.associatedClues = associatedClues;
    }

    public String getRentTheBudget() {
        return rentTheBudget;
    }

    public void setRentTheBudget(String rentTheBudget) {
        this.rentTheBudget = rentTheBudget;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getSquareList() {
        return squareList;
    }

    public void setSquareList(String squareList) {
        this.squareList = squareList;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * With a boolean is-getter and setSelect, JavaBean introspection names this property select,
     * not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * These fields are declared after the accessors but belong to the object like the rest and are
     * serialized with it.
     */
    private String priorityUserId;
    /**
     * haveCard is primitive and defaults to false when it is never set.
     */
    private boolean haveCard;
    private String houseInfoId;
    private String propertyId;
    private String wdUserId;

    public String getPriorityUserId() {
        return priorityUserId;
    }

    public void setPriorityUserId(String priorityUserId) {
        this.priorityUserId = priorityUserId;
    }

    public boolean isHaveCard() {
        return haveCard;
    }

    public void setHaveCard(boolean haveCard) {
        this.haveCard = haveCard;
    }

    public String getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(String houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }

    /**
     * Boxed Boolean: it stays null until set, and unboxing it then, as in if
     * (getCurrentPageFlag()), throws NullPointerException.
     */
    private Boolean currentPageFlag;//当前页面标识

    public Boolean getCurrentPageFlag() {
        return currentPageFlag;
    }

    public void setCurrentPageFlag(Boolean currentPageFlag) {
        this.currentPageFlag = currentPageFlag;
    }
}
