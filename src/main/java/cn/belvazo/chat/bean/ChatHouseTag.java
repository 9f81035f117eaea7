/*
 * Carries a house card's details inside a chat message, with descriptive values such as name,
 * price, area, layout counts, pictures and address. Every instance also carries the HOUSE message
 * type's special type, fixed when it is built. Some values are public fields with no accessors,
 * while others are private with getters and setters. The class implements Serializable, so all of
 * its non-transient fields are written, including specialType.
 */
package cn.belvazo.chat.bean;

import cn.belvazo.chat.enums.ChatNewMsgType;

import java.io.Serializable;

/**
 * Implementing Serializable needs every field to be serializable as well, which holds here because
 * each field is a String.
 */
public class ChatHouseTag implements Serializable {

    /**
     * Every card carries the HOUSE message type's special type, which the message list reads.
     */
    public final String specialType = ChatNewMsgType.HOUSE.getSpecialType();
    /**
     * These public fields have no accessors and are read and written directly. area and price are
     * also public but additionally have a getter and setter.
     */
    public String houseId;
    public String area;
    public String type;
    public String desc;
    public String price;
    public String houseType;
    public String name;
    public String picture;
    public String isOldEstate;
    public String zyHouseId;
    /**
     * The fields from here on are private and reached only through their accessors.
     */
    private String direction;
    private String plate;
    private String squareDesc;
    /**
     * The three layout counts are Strings, so they are not validated or summed here.
     */
    private String countF;
    private String countT;
    private String countW;
    private String estateName;
    /**
     * These two ids are public fields with no accessors, like houseId above.
     */
    public String houseInfoId;
    public String wdUserId;
    private String ftwStr;
    private String id;
    /**
     * Several picture fields exist (picture, picUrl, propertyImageUrl), each stored on its own;
     * none is filled from another.
     */
    private String picUrl;
    /**
     * Price information is likewise split across price, priceDesc, priceUnit and
     * referenceAveragePrice, all plain text with no conversion between them.
     */
    private String priceDesc;
    private String propertyAddress;
    private String referenceAveragePrice;
    private String year;
    private String priceUnit;
    private String propertyImageUrl;
    private String propertyTitle;
    private String areaPlateStr;
    private String propertyTypeStr;
    private String propertyDesc;
    private String propertyType;

    /**
     * The accessors simply store and return values; setting one field never updates a related one.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getSquareDesc() {
        return squareDesc;
    }

    public void setSquareDesc(String squareDesc) {
        this.squareDesc = squareDesc;
    }

    public String getCountF() {
        return countF;
    }

    public void setCountF(String countF) {
        this.countF = countF;
    }

    public String getCountT() {
        return countT;
    }

    public void setCountT(String countT) {
        this.countT = countT;
    }

    public String getCountW() {
        return countW;
    }

    public void setCountW(String countW) {
        this.countW = countW;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getFtwStr() {
        return ftwStr;
    }

    public void setFtwStr(String ftwStr) {
        this.ftwStr = ftwStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getPropertyAddress() {
        return propertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }

    public String getReferenceAveragePrice() {
        return referenceAveragePrice;
    }

    public void setReferenceAveragePrice(String referenceAveragePrice) {
        this.referenceAveragePrice = referenceAveragePrice;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPropertyImageUrl() {
        return propertyImageUrl;
    }

    public void setPropertyImageUrl(String propertyImageUrl) {
        this.propertyImageUrl = propertyImageUrl;
    }

    public String getPropertyTitle() {
        return propertyTitle;
    }

    public void setPropertyTitle(String propertyTitle) {
        this.propertyTitle = propertyTitle;
    }

    public String getAreaPlateStr() {
        return areaPlateStr;
    }

    public void setAreaPlateStr(String areaPlateStr) {
        this.areaPlateStr = areaPlateStr;
    }

    public String getPropertyTypeStr() {
        return propertyTypeStr;
    }

    public void setPropertyTypeStr(String propertyTypeStr) {
        this.propertyTypeStr = propertyTypeStr;
    }

    public String getPropertyDesc() {
        return propertyDesc;
    }

    public void setPropertyDesc(String propertyDesc) {
        this.propertyDesc = propertyDesc;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }
}
