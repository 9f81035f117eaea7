/*
 * Adds squareList and showPrice strings to HouseBean and always reports ITEM_HAOZHAI, so
 * setItemType on an instance changes the stored field but not the view type.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;

public class HouseLuxuryListBean extends HouseBean implements Serializable {

    private String squareList;
    private String showPrice;

    public String getSquareList() {
        return squareList;
    }

    public void setSquareList(String squareList) {
        this.squareList = squareList;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }
    @Override
    public int getItemType() {
        return HouseBean.ITEM_HAOZHAI;
    }
}
