/*
 * Carries one subscription record as eighteen fields behind plain getters and setters, with no
 * logic or validation between them. Every value except id is a String, so prices, price units and
 * area ids are held as text and must be parsed by any code that compares them as numbers. The
 * class implements Serializable, so instances can pass through Java serialization; all of its
 * fields are Strings or an int.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or retyping a field changes it, and instances serialized before the change fail to
 * deserialize.
 */
public class MySubscriptionBean implements Serializable {

    /**
     * Several values come in pairs, such as areaId with areaName and propertyUsage with
     * propertyUsageName; each setter updates only its own field, so the caller must keep the two
     * halves of a pair consistent.
     */
    private String houseType;
    private String priceUnitName;
    private String type;
    private String areaName;
    private String propertyUsageName;
    private String squareName;
    private String estateNameStr;
    private String priceName;
    private String tag;
    private String areaId;
    /**
     * The min and max bounds and their units are four independent Strings; nothing here checks
     * that min is at most max or that either is numeric, so a null or empty bound is returned
     * unchanged.
     */
    private String maxPriceUnit;
    private String minPriceUnit;
    private String propertyUsage;
    /**
     * id is the only primitive field, so an instance that was never given an id reports 0 rather
     * than null, and an unset id cannot be told apart from a real id of 0.
     */
    private int id;
    private String maxPrice;
    private String minPrice;
    private String remarks;
    private String sendMsg;

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getPriceUnitName() {
        return priceUnitName;
    }

    public void setPriceUnitName(String priceUnitName) {
        this.priceUnitName = priceUnitName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPropertyUsageName() {
        return propertyUsageName;
    }

    public void setPropertyUsageName(String propertyUsageName) {
        this.propertyUsageName = propertyUsageName;
    }

    public String getSquareName() {
        return squareName;
    }

    public void setSquareName(String squareName) {
        this.squareName = squareName;
    }

    public String getEstateNameStr() {
        return estateNameStr;
    }

    public void setEstateNameStr(String estateNameStr) {
        this.estateNameStr = estateNameStr;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getMaxPriceUnit() {
        return maxPriceUnit;
    }

    public void setMaxPriceUnit(String maxPriceUnit) {
        this.maxPriceUnit = maxPriceUnit;
    }

    public String getMinPriceUnit() {
        return minPriceUnit;
    }

    public void setMinPriceUnit(String minPriceUnit) {
        this.minPriceUnit = minPriceUnit;
    }

    public String getPropertyUsage() {
        return propertyUsage;
    }

    public void setPropertyUsage(String propertyUsage) {
        this.propertyUsage = propertyUsage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }
}
