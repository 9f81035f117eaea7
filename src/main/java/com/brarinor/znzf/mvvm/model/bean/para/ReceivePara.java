/*
 * Holds the house and coupon ids, a coupon type, a user id and a page flag, each behind a plain
 * getter and setter.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

/**
 * 描述：领取入参
 */
public class ReceivePara extends BasePara {

    /**
     * The two ids are primitive longs, so an unset id reads as 0, not null.
     */
    private long houseInfoId;//房屋id
    private long newHouseCouponId;//新房礼券id
    /**
     * Starts with a fixed default, so the type is sent as "SPECIAL_PRICE_ROOM" unless
     * setSpecialAreaType replaces it.
     */
    private String specialAreaType = "SPECIAL_PRICE_ROOM";//新房礼券类型

    public long getNewHouseCouponId() {
        return newHouseCouponId;
    }

    public void setNewHouseCouponId(long newHouseCouponId) {
        this.newHouseCouponId = newHouseCouponId;
    }

    public long getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(long houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    public String getSpecialAreaType() {
        return specialAreaType;
    }

    public void setSpecialAreaType(String specialAreaType) {
        this.specialAreaType = specialAreaType;
    }

    private String priorityUserId;//新房房客id
    public String getPriorityUserId() {
        return priorityUserId;
    }

    public void setPriorityUserId(String priorityUserId) {
        this.priorityUserId = priorityUserId;
    }

    /**
     * A boxed Boolean that starts null, so unboxing getCurrentPageFlag() into a boolean before it
     * is set throws NullPointerException.
     */
    private Boolean currentPageFlag;//当前页面标识

    public Boolean getCurrentPageFlag() {
        return currentPageFlag;
    }

    public void setCurrentPageFlag(Boolean currentPageFlag) {
        this.currentPageFlag = currentPageFlag;
    }
}
