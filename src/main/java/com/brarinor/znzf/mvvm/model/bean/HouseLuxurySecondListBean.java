/*
 * Adds a luxuryType string to HouseSecondListBean and always reports ITEM_LUXURY, the same view
 * type as HouseLuxuryNewListBean, whatever luxuryType holds.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;

public class HouseLuxurySecondListBean extends HouseSecondListBean implements Serializable {
    private String luxuryType;//luxury_luxury豪宅精选 luxury_s售后列表、luxury_r租房列表

    public String getLuxuryType() {
        return luxuryType;
    }

    public void setLuxuryType(String luxuryType) {
        this.luxuryType = luxuryType;
    }

    @Override
    public int getItemType() {
        return HouseBean.ITEM_LUXURY;
    }
}
