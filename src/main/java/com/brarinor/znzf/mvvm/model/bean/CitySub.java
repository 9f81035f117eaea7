/*
 * Describes one row of a city list for a multi-type adapter. getItemType, required by
 * MultiItemEntity, selects the row layout, while location, city and the close and last flags hold
 * the row's data.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CitySub extends Object implements MultiItemEntity {

    private String location;
    /**
     * Reads 0 until set, so whoever builds a row must set the type the adapter expects.
     */
    private int itemType;
    private City city;
    /**
     * Both flags read false until set.
     */
    private boolean close;
    private boolean last;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public static class CityBean {

        private String cityName;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
