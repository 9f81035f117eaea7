/*
 * Holds one suggestion entry: an address, key, district, tag and a latitude and longitude pair. It
 * implements Serializable, and every field is a String or a double, so the whole object can go
 * through Java serialization.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

public class SuggestionResults implements Serializable {

    private String address;
    private String key;
    private String district;
    /**
     * Coordinates are primitive doubles, so an entry never given a position reports 0.0 for both
     * rather than null.
     */
    private double latitude;
    private double longitude;
    private String tag;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
