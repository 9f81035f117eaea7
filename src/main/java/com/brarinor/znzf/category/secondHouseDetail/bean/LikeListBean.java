package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.util.List;

public class LikeListBean {

    private String propertyId;
    private String house;
    private String utilPrice;
    private String areaName;
    private String plateName;
    private String strPrice;
    private String strRentPriceUnit;
    private String strSquare;
    private String estateName;
    private String picUrl;
    private String propertyTitle;
    private String strPriceUnit;
    private String strRentPrice;
    private List<String> tag;
    private boolean haveVr;
    private boolean isNew;

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getUtilPrice() {
        return utilPrice;
    }

    public void setUtilPrice(String utilPrice) {
        this.utilPrice = utilPrice;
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

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getStrRentPriceUnit() {
        return strRentPriceUnit;
    }

    public void setStrRentPriceUnit(String strRentPriceUnit) {
        this.strRentPriceUnit = strRentPriceUnit;
    }

    public String getStrSquare() {
        return strSquare;
    }

    public void setStrSquare(String strSquare) {
        this.strSquare = strSquare;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPropertyTitle() {
        return propertyTitle;
    }

    public void setPropertyTitle(String propertyTitle) {
        this.propertyTitle = propertyTitle;
    }

    public String getStrPriceUnit() {
        return strPriceUnit;
    }

    public void setStrPriceUnit(String strPriceUnit) {
        this.strPriceUnit = strPriceUnit;
    }

    public String getStrRentPrice() {
        return strRentPrice;
    }

    public void setStrRentPrice(String strRentPrice) {
        this.strRentPrice = strRentPrice;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public boolean isHaveVr() {
        return haveVr;
    }

    public void setHaveVr(boolean haveVr) {
        this.haveVr = haveVr;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
