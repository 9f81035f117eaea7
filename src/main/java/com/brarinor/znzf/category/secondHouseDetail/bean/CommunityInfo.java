/*
 * Serializable value holder for one community's summary figures, read and written only through
 * plain getter and setter pairs with no validation or conversion.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;

public class CommunityInfo implements Serializable{

    private String areaPriceStr;
    private String estateId;
    private String regDate;
    /**
     * The only numeric field; it defaults to 0.0 when never set, so an unset value cannot be told
     * apart from a real zero.
     */
    private double priceFloating;
    /**
     * price and soldNum are kept as text, so any arithmetic on them needs parsing by the caller.
     */
    private String price;
    private String soldNum;

    public String getAreaPriceStr() {
        return areaPriceStr;
    }

    public void setAreaPriceStr(String areaPriceStr) {
        this.areaPriceStr = areaPriceStr;
    }

    public String getEstateId() {
        return estateId;
    }

    public void setEstateId(String estateId) {
        this.estateId = estateId;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getPriceFloating() {
        return priceFloating;
    }

    public void setPriceFloating(double priceFloating) {
        this.priceFloating = priceFloating;
    }

    public String getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(String soldNum) {
        this.soldNum = soldNum;
    }
}
