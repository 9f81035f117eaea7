/*
 * Holds one element of the rentList in SecondHouseDetailBean's data, filled by Gson from JSON and
 * carried as a Serializable value object. Gson matches JSON keys to field names, except for three
 * fields renamed with @SerializedName. Gson does not use the accessors, so only field names and
 * annotations decide the JSON mapping. Each getter returns its field unchanged and each setter
 * overwrites it with no checks or conversion, so values keep whatever form the JSON gave. Missing
 * keys leave Java defaults: 0 or 0.0 for numbers, false for booleans, and null for strings and the
 * list.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and data serialized before the change
 * then fails to deserialize with InvalidClassException.
 */
public class RentListBean implements Serializable {

    /**
     * The id is text here, while propertyId, estateId and the other ids are int. Gson accepts a
     * JSON number for this String field, but throws JsonSyntaxException if an int field gets a
     * non-numeric value or one outside int range.
     */
    private String id;
    private int propertyId;
    private int estateId;
    private int cityId;
    private int areaId;
    private String areaName;
    private int plateId;
    private String plateName;
    /**
     * countF, countT, countW and countY are four separate counters read from keys of the same
     * names. An absent key reads as 0, the same as an explicit zero.
     */
    private int countF;
    private int countT;
    private int countW;
    private int countY;
    /**
     * The JSON key "ftw" fills this field, so renaming the Java field keeps the mapping, but
     * changing the annotation value changes which key is read. SaleListBean reads the same key
     * into a field named ftw.
     */
    @SerializedName("ftw")
    private String house;
    private String shortHouse;
    private String propertyTitle;
    private String estateName;
    private String communityName;
    private String estateAddress;
    /**
     * totalPrice and square are doubles, while rentPrice, originalPrice and utilPrice stay as
     * text, so only these two are parsed to numbers while reading.
     */
    private double totalPrice;
    /**
     * Filled from the "propertyImg" key, the same key SaleListBean reads into its propertyImg
     * field.
     */
    @SerializedName("propertyImg")
    private String picUrl;
    private double square;
    private String priceInfo;
    /**
     * lng and lat read as 0.0 when absent, which cannot be told apart from a real zero coordinate.
     */
    private double lng;
    private double lat;
    private int enshrineLogId;
    private String distance;
    private String direction;
    private String rentPrice;
    private String rentPriceUnit;
    private String propertyType;
    private boolean haveVr;
    private String vrUrl;
    private String vrBigUrl;
    private String utilPrice;
    private String propertyStatus;
    /**
     * Gson maps this by field name, so the JSON key is "isNewUp" even though the accessors are
     * isIsNewUp and setIsNewUp. The same holds for isReducePrice.
     */
    private boolean isNewUp;
    private boolean isReducePrice;
    private String originalPrice;
    private String originalPriceUnit;
    private String browseDate;
    private String propertyUpDate;
    private String baiduMsg;
    /**
     * Filled from the "showSquareArea" key, which SaleListBean reads into a field of that name.
     */
    @SerializedName("showSquareArea")
    private String strSquare;
    private String strPrice;
    /**
     * With a wildcard element type Gson has no bean class to build, so elements come back as
     * generic values: strings, Double for numbers and maps for objects. Callers have to check
     * element types before casting.
     */
    private List<?> tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getEstateId() {
        return estateId;
    }

    public void setEstateId(int estateId) {
        this.estateId = estateId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getPlateId() {
        return plateId;
    }

    public void setPlateId(int plateId) {
        this.plateId = plateId;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public int getCountF() {
        return countF;
    }

    public void setCountF(int countF) {
        this.countF = countF;
    }

    public int getCountT() {
        return countT;
    }

    public void setCountT(int countT) {
        this.countT = countT;
    }

    public int getCountW() {
        return countW;
    }

    public void setCountW(int countW) {
        this.countW = countW;
    }

    public int getCountY() {
        return countY;
    }

    public void setCountY(int countY) {
        this.countY = countY;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getShortHouse() {
        return shortHouse;
    }

    public void setShortHouse(String shortHouse) {
        this.shortHouse = shortHouse;
    }

    public String getPropertyTitle() {
        return propertyTitle;
    }

    public void setPropertyTitle(String propertyTitle) {
        this.propertyTitle = propertyTitle;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getEstateAddress() {
        return estateAddress;
    }

    public void setEstateAddress(String estateAddress) {
        this.estateAddress = estateAddress;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getSquare() {
        return square;
    }

    public void setSquare(double square) {
        this.square = square;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getEnshrineLogId() {
        return enshrineLogId;
    }

    public void setEnshrineLogId(int enshrineLogId) {
        this.enshrineLogId = enshrineLogId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(String rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public boolean isHaveVr() {
        return haveVr;
    }

    public void setHaveVr(boolean haveVr) {
        this.haveVr = haveVr;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    public String getVrBigUrl() {
        return vrBigUrl;
    }

    public void setVrBigUrl(String vrBigUrl) {
        this.vrBigUrl = vrBigUrl;
    }

    public String getUtilPrice() {
        return utilPrice;
    }

    public void setUtilPrice(String utilPrice) {
        this.utilPrice = utilPrice;
    }

    public String getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(String propertyStatus) {
        this.propertyStatus = propertyStatus;
    }

    public boolean isIsNewUp() {
        return isNewUp;
    }

    public void setIsNewUp(boolean isNewUp) {
        this.isNewUp = isNewUp;
    }

    public boolean isIsReducePrice() {
        return isReducePrice;
    }

    public void setIsReducePrice(boolean isReducePrice) {
        this.isReducePrice = isReducePrice;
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

    public String getBrowseDate() {
        return browseDate;
    }

    public void setBrowseDate(String browseDate) {
        this.browseDate = browseDate;
    }

    public String getPropertyUpDate() {
        return propertyUpDate;
    }

    public void setPropertyUpDate(String propertyUpDate) {
        this.propertyUpDate = propertyUpDate;
    }

    public String getBaiduMsg() {
        return baiduMsg;
    }

    public void setBaiduMsg(String baiduMsg) {
        this.baiduMsg = baiduMsg;
    }

    public String getStrSquare() {
        return strSquare;
    }

    public void setStrSquare(String strSquare) {
        this.strSquare = strSquare;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no tag key, so code that iterates
     * it has to handle null.
     */
    public List<?> getTag() {
        return tag;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getTag.
     * For Java serialization to succeed, every element has to be Serializable.
     */
    public void setTag(List<?> tag) {
        this.tag = tag;
    }

    public String getRentPriceUnit() {
        return rentPriceUnit;
    }

    public void setRentPriceUnit(String rentPriceUnit) {
        this.rentPriceUnit = rentPriceUnit;
    }
}
