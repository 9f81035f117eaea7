/*
 * Holds one point of a price trend: an estate price and an area price with their unit and
 * registration date. It also has public screen points and zero flags that drawing code can fill in
 * beside the prices. Only the four price fields have getters and setters; the points and flags are
 * written directly.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.estateTrend;

import android.graphics.Point;

public class EstateDealPriceItem {
    private float estatePrice;
    private float areaPrice;
    private String priceUnit;
    private String regDate;

    /**
     * Both constructors leave this null, and nothing in this class fills it.
     */
    public Point estatePoint;
    public Point areaPoint;
    public boolean estateIsZero;
    public boolean areaIsZero;

    public EstateDealPriceItem() {
    }

    /**
     * Sets only the four price fields; the points stay null and the flags false.
     */
    public EstateDealPriceItem(float estatePrice, float areaPrice, String priceUnit, String regDate) {
        this.estatePrice = estatePrice;
        this.areaPrice = areaPrice;
        this.priceUnit = priceUnit;
        this.regDate = regDate;
    }

    public float getEstatePrice() {
        return estatePrice;
    }

    public void setEstatePrice(float estatePrice) {
        this.estatePrice = estatePrice;
    }

    public float getAreaPrice() {
        return areaPrice;
    }

    public void setAreaPrice(float areaPrice) {
        this.areaPrice = areaPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
