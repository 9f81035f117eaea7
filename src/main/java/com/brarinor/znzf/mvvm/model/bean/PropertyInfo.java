/*
 * Adds a display price string to HouseBean and two bridges: getNewUp returns isNewUp, and
 * setId(int) passes the number on as its decimal string, so 42 becomes "42".
 */
package com.brarinor.znzf.mvvm.model.bean;

public class PropertyInfo extends HouseBean {

    private String showPrice;

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public boolean getNewUp() {
        return isNewUp();
    }

    public void setId(int id) {
        setId(String.valueOf(id));
    }
}
